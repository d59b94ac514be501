/*
 * Subclass with only the three standard view constructors, each passing its arguments to the
 * circleimageview library's view. The layouts can therefore inflate it by this class name with
 * their attributes.
 */
package com.welveria.circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view of the layouts (covers, avatars): hdodenhof's CircleImageView under the name the
 * layouts use.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
