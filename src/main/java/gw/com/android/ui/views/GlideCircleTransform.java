/*
 * Circle-crops bitmaps through Glide's TransformationUtils and keys the result by a fixed ID
 * string. Glide's memory and disk caches therefore treat every instance as the same
 * transformation.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a circle (avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "gw.com.android.ui.views.GlideCircleTransform";

    /**
     * The context argument is not used.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal because the transform has no parameters; this matches hashCode
        // and the disk key, both taken from ID.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing ID invalidates cached results made by this transform.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
