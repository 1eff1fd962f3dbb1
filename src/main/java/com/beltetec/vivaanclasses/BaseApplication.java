package com.beltetec.vivaanclasses;

import imaging.DraweeBuilderSupplier;
import imaging.ImageInitializer;

import util.PermissionUtils;

import core.ConfigBase;
import core.ConfigFactory;
import core.ConfigHolder;
import core.ContextConfig;

import tracing.Tracer;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.facebook.imagepipeline.nativecode.c_2;

import java.lang.reflect.InvocationTargetException;

import helper.DatabaseHelper;

import logging.LogPrinter;
import logging.LogRegistry;

public class BaseApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Tracer.trace();
        if (ImageInitializer.initialized) {
            if (LogRegistry.logger.isLoggable(5)) {
                LogPrinter.log(ImageInitializer.class.getSimpleName(), 5,
                        "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
            }
        } else {
            ImageInitializer.initialized = true;
        }
        c_2.d = true;
        if (!DatabaseHelper.isInitialized()) {
            Tracer.trace();
            try {
                // Load the native image code; fall back to the default loader when that fails
                NativeCodeInitializer.class.getMethod("init", Context.class).invoke(null, this);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                DatabaseHelper.initialize(new PermissionUtils(25));
            } finally {
                Tracer.trace();
            }
        }
        Context applicationContext = getApplicationContext();
        synchronized (ConfigFactory.class) {
            Tracer.trace();
            ConfigBase defaultConfig = ConfigHolder.defaultConfig;
            ContextConfig contextConfig = new ContextConfig(applicationContext);
            ConfigFactory.initialize(new ConfigHolder(contextConfig));
            Tracer.trace();
        }
        Tracer.trace();
        SimpleDraweeView.h = new DraweeBuilderSupplier(applicationContext);
        Tracer.trace();
        Tracer.trace();
    }
}
