/*
 * A process-wide map shared through one instance. Every access locks that instance, a second put
 * under a key replaces the first, and entries stay until remove is called.
 */
package com.valrovel.cn.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects between components of the one process by key.
 */
public class DataTransfer {
    private static final DataTransfer INSTANCE = new DataTransfer();
    private final Map<String, Object> data = new HashMap<>();

    public static DataTransfer get() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns null for an absent key, and the caller has to handle that before casting.
     */
    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void remove(String key) {
        data.remove(key);
    }
}
