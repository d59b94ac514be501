// Stand-in for the Umeng SDK (com.umeng), written from the app's calls; the service is not rebuilt.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message: what to do when it is opened and its custom key/value pairs.
 */
public class UMessage {
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
