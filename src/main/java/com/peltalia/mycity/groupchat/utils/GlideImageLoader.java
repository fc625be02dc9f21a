package com.peltalia.mycity.groupchat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a chat image from its URL into an ImageView, showing the download's progress in a
 * ProgressBar that is hidden once the load ends.
 */
public class GlideImageLoader {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    public GlideImageLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(final String url, RequestOptions options) {
        if (url == null || options == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ImageUtils.ProgressAppGlideModule.expect(url, new ImageUtils.ProgressAppGlideModule.UIonProgressListener() {
            @Override
            public float getGranualityPercentage() {
                return 1.0f;
            }

            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                if (expectedLength > 0) {
                    progressBar.setProgress((int) (100 * bytesRead / expectedLength));
                }
            }
        });
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        onFinished(url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        onFinished(url);
                        return false;
                    }
                })
                .into(imageView);
    }

    private void onFinished(String url) {
        ImageUtils.ProgressAppGlideModule.forget(url);
        progressBar.setVisibility(View.GONE);
    }
}
