/*
 * Builds the host list fresh on every call from the stored setting, so a newly saved list applies
 * on the next call.
 */
package com.valrovel.baseutils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * API base URLs as scheme://host[:port], the first one being the default host. The list is a
 * setting: a comma-separated list stored under AppConstants.hostListKey replaces the default.
 */
public class BackupHosts {

    private static final String DEFAULT_HOSTS = "https://api.reader.example";

    public static List<String> getHostList() {
        String stored = SpUtils.getString(AppConstants.hostListKey, "");
        String hosts = TextUtils.isEmpty(stored) ? DEFAULT_HOSTS : stored;
        List<String> list = new ArrayList<>();
        // Entries are trimmed and blanks dropped, so " a, ,b" gives [a, b]. A stored value of only
        // commas gives an empty list, not the default.
        for (String host : hosts.split(",")) {
            if (!TextUtils.isEmpty(host.trim())) {
                list.add(host.trim());
            }
        }
        return list;
    }
}
