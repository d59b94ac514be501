/*
 * Closes resources in argument order from finally blocks; an IOException from one close does not
 * stop the rest.
 */
package com.valrovel.baseutils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes each non-null argument and ignores close errors.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
