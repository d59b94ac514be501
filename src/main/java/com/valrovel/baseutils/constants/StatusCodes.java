/*
 * Two int mode constants: none as 0x00 and all as 0x03.
 */
package com.valrovel.baseutils.constants;

public class StatusCodes {
    public static final int MODE_NONE = 0x00;
    public static final int MODE_ALL = 0x03;
}
