package com.beltetec.vivaanclasses.utils;

import A1.d_2;

import F1.f_2;

import Q1.e_2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import app.drawee.WrapContentControllerListener;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Every image set through c gets resizeListener attached to its controller.
 */
public class WrapContentDraweeView extends SimpleDraweeView {
    public final WrapContentControllerListener resizeListener = new WrapContentControllerListener(this);

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void c(Uri uri) {
        f_2 controllerBuilder = (d_2) getControllerBuilder();
        controllerBuilder.e = resizeListener;
        controllerBuilder.c = null;
        // A null uri sets no image request on the builder.
        if (uri == null) {
            controllerBuilder.d = null;
        } else {
            X1.d_2 imageRequest = X1.d_2.b(uri);
            imageRequest.d = e_2.c;
            controllerBuilder.d = imageRequest.a();
        }
        controllerBuilder.f = getController();

        setController(controllerBuilder.a());
    }
}
