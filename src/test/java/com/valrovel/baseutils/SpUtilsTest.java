/*
 * Checks that SpUtils gives back each value type it stores, and that FileUtils.convertSize keeps
 * its numeric result when the default locale writes decimals with a comma.
 */
package com.valrovel.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void keepsEachType() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SpUtils.putString("s", "a,b");
        SpUtils.putBoolean("b", true);
        SpUtils.putInt("i", 7);
        // 1L << 40 is 1099511627776, which is beyond int range, so reading it back proves the
        // value is kept as a long and not truncated.
        SpUtils.putLong("l", 1L << 40);
        SpUtils.put("ps", "x");
        SpUtils.put("pi", 3);
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // putObject takes the value first and the key second, the reverse of the other put
        // methods.
        SpUtils.putObject(list, "o");

        assertEquals("a,b", SpUtils.getString("s", ""));
        assertTrue(SpUtils.getBoolean("b", false));
        assertEquals(7, SpUtils.getInt("i", 0));
        assertEquals(1L << 40, SpUtils.getLong("l", 0));
        // Assigning the result to a String makes the generic get infer String, which matches the
        // default "".
        String ps = SpUtils.get("ps", "");
        assertEquals("x", ps);
        // The expected 3 is boxed so that it matches the Integer that get returns for an int
        // default.
        assertEquals(Integer.valueOf(3), SpUtils.get("pi", 0));
        assertEquals(list, SpUtils.getObject("o"));
        // A missing key gives null from getObject and the supplied default from the primitive
        // getters.
        assertNull(SpUtils.getObject("missing"));
        assertFalse(SpUtils.getBoolean("missing", false));
    }

    @Test
    public void convertSizeUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // A delta of 0 demands exactly 1.5; the finally block restores the previous default
            // locale so that later tests in the same JVM are unaffected.
            assertEquals(1.5, FileUtils.convertSize(1536, 2), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
