/*
 * Loads images into a Fresco view through a controller built for each URI that carries
 * resizeListener, rotates images by their metadata when drawing them and passes the previous
 * controller along for reuse.
 */
package com.beltetec.vivaanclasses.utils;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.imagepipeline.common.RotationOptions;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import app.drawee.WrapContentControllerListener;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Every image set through setImageURI gets resizeListener attached to its controller.
 */
public class WrapContentDraweeView extends SimpleDraweeView {
    public final WrapContentControllerListener resizeListener = new WrapContentControllerListener(this);

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // The cast assumes Fresco's pipeline builder; every call sets the listener, caller context
        // and request again, so nothing from a previous call carries over.
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();
        controllerBuilder.setControllerListener(resizeListener);
        controllerBuilder.setCallerContext(callerContext);
        if (uri == null) {
            // A null URI clears the request instead of building one.
            controllerBuilder.setImageRequest(null);
        } else {
            ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(uri);
            // The rotation from the image's metadata is applied when drawing rather than when
            // decoding.
            imageRequest.setRotationOptions(RotationOptions.autoRotateAtRenderTime());
            controllerBuilder.setImageRequest(imageRequest.build());
        }
        // Lets Fresco reuse the current controller where it can instead of creating a new one each
        // call.
        controllerBuilder.setOldController(getController());

        setController(controllerBuilder.build());
    }
}
