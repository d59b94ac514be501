/*
 * Plain Serializable holder of the page look that BookPageFactory reads back through
 * SaveHelper.getObject and changes in place in its update methods.
 */
package com.valrovel.cn.read.util.bookPageUtil;

import java.io.Serializable;

/**
 * The page look BookPageFactory draws with, saved under "BookPageFactory_paint_info": text size
 * (0-100 between the smallest and the largest size), theme (3 = night), a chosen background colour
 * (0 = the theme's), the extra line spacing in px (-1 = default) and the font (index into
 * download/font/).
 */
public class PaintInfo implements Serializable {
    /**
     * A fixed id keeps saved copies readable when fields are added; an incompatible change makes
     * getObject return null, so defaults apply.
     */
    private static final long serialVersionUID = 1L;
    public int textSizePercent = 40;
    public int theme;
    public int bgColor;
    public int paddingHeight = -1;
    public int fontIndex;
}
