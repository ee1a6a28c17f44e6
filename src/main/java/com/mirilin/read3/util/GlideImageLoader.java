/*
 * Adapts the banner library's ImageLoader to Glide, so each banner image path is loaded by Glide
 * into its ImageView.
 */
package com.mirilin.read3.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
