/*
 * Makes the image loader fetch GlideUrl images through the OkHttp client returned by
 * UnsafeOkHttpClient.
 */
package com.peltalia.mycity.view.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

// Registers a custom loader factory with the image loader's registry
public class UnsafeOkHttpGlideModule extends AppGlideModule {

    public void registerComponents(Context context, Glide image, Registry registry) {
        OkHttpClient client = UnsafeOkHttpClient.getUnsafeOkHttpClient();
        // replace removes the default loaders for GlideUrl to InputStream, so every URL load goes
        // through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
