package com.peltalia.mycity.view.utils;

import android.content.Context;

import imaging.ComponentRegistry;
import imaging.ImageLoader;

import loaders.LoaderFactory;

import modules.ImageModule;

// Registers a custom loader factory with the image loader's registry
public class UnsafeOkHttpGlideModule extends ImageModule {

    public void registerComponents(Context context, ImageLoader image, ComponentRegistry registry) {
        UnsafeOkHttpClient.getUnsafeOkHttpClient();
        registry.register(new LoaderFactory(1));
    }

}
