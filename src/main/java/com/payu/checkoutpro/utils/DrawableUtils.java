package com.payu.checkoutpro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable helpers of the checkout.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable with this id, or null when the app has none under it. */
    public static Drawable getDrawable(Context context, int drawableId) {
        try {
            return ContextCompat.getDrawable(context, drawableId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
