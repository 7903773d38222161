/*
 * Receives a fetched image as a BitmapCallback and forwards it to an OnFetchImageListener, with
 * the mode fixed at construction choosing how: mode 0 posts a q task to the main looper, mode 1
 * converts and delivers only when the image and drawable type are both non-null, and any other
 * mode converts and delivers directly.
 */
package com.payu.checkoutpro.layers;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.q;

import com.payu.assetprovider.BitmapCallback;
import com.payu.assetprovider.model.ImageDetails;
import com.payu.base.listeners.OnFetchImageListener;
import com.payu.base.models.DrawableType;
import com.payu.checkoutpro.utils.CheckoutProUtils;

public final class ImageDetailsDispatcher implements BitmapCallback {
    /**
     * Only 0 and 1 have their own paths; every other value takes the default branch.
     */
    public final int mode;
    public final OnFetchImageListener listener;

    public ImageDetailsDispatcher(OnFetchImageListener imageListener, int mode) {
        this.mode = mode;
        this.listener = imageListener;
    }

    @Override // com.payu.assetprovider.BitmapCallback
    public final void onBitmapReceived(String url, ImageDetails imageDetail) {
        OnFetchImageListener onFetchImageListener = this.listener;
        switch (this.mode) {
            case 0:
                // Deliver the result on the main thread
                new Handler(Looper.getMainLooper()).post(new q(onFetchImageListener, 13, imageDetail));
                return;
            case 1:
                // A null image or drawable type means no callback at all in this mode.
                if (imageDetail.getImage() != null && imageDetail.getDrawableType() != null) {
                    DrawableType drawableType = CheckoutProUtils.toBaseDrawableType(imageDetail.getDrawableType());
                    Object image = imageDetail.getImage();
                    onFetchImageListener.onImageGenerated(new com.payu.base.models.ImageDetails(drawableType, image));
                    return;
                }
                return;
            // No null checks here, unlike mode 1, and delivery runs on the calling thread.
            default:
                DrawableType drawableType = CheckoutProUtils.toBaseDrawableType(imageDetail.getDrawableType());
                Object image = imageDetail.getImage();
                onFetchImageListener.onImageGenerated(new com.payu.base.models.ImageDetails(drawableType, image));
                return;
        }
    }
}
