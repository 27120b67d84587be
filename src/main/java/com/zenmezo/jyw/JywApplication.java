/*
 * Sets up Fresco once per process in onCreate, using the image cache settings that
 * ImageCacheConfig builds for this context.
 */
package com.zenmezo.jyw;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenmezo.jyw.utils.ImageCacheConfig;

/**
 * Initializes Fresco before any layout with a SimpleDraweeView inflates.
 */
public class JywApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so every later Fresco view
        // finds the library ready.
        Fresco.initialize(this, ImageCacheConfig.getConfig(this));
    }
}
