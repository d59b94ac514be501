/*
 * Turns an ImageView's content into a Bitmap, reusing the drawable's own bitmap when it has one
 * and otherwise rendering into a new one.
 */
package com.valrovel.baseutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapUtils {

    /**
     * The bitmap shown by the view's drawable; other drawables are drawn into a new bitmap.
     */
    public static Bitmap getBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as ColorDrawable, report -1, and a view that is not laid
        // out has width 0. Math.max(1, ...) turns either into 1.
        int width = Math.max(1, drawable != null ? drawable.getIntrinsicWidth() : view.getWidth());
        int height = Math.max(1, drawable != null ? drawable.getIntrinsicHeight() : view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With no drawable the bitmap stays fully transparent at the view's size.
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
