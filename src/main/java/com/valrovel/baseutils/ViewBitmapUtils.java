/*
 * Snapshots a view into an opaque bitmap by filling a background colour first and then drawing the
 * view over it.
 */
package com.valrovel.baseutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;

public class ViewBitmapUtils {

    /**
     * Draws the laid-out view into a bitmap over the reader's background: the colour of the
     * nearest ancestor with a plain colour background, else white for theme 3 (day) and black
     * otherwise. Null when the view has no size yet.
     */
    public static Bitmap captureView(View view, int themeMode) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int background = themeMode == 3 ? Color.WHITE : Color.BLACK;
        // The walk stops once a parent is not a View, as at the window root; the view's own
        // background is not checked.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            // Only a ColorDrawable counts. Gradient or image backgrounds are passed over, and the
            // walk goes on upward.
            if (((View) p).getBackground() instanceof ColorDrawable) {
                background = ((ColorDrawable) ((View) p).getBackground()).getColor();
                break;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fill comes first so view.draw paints over it, and any pixel the view leaves
        // transparent shows this colour.
        canvas.drawColor(background);
        view.draw(canvas);
        return bitmap;
    }
}
