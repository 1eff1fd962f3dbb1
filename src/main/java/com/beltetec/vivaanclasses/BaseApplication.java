/*
 * Initializes Fresco once when the application process starts, so Fresco views such as
 * SimpleDraweeView can load images in any later activity.
 */
package com.beltetec.vivaanclasses;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
