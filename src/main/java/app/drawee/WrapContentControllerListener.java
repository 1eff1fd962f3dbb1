/*
 * Takes the image-set events from the Fresco image pipeline and sends both intermediate and final
 * images to one sizing step. The view can therefore resize first to a preview and again when the
 * full image arrives.
 */
package app.drawee;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import com.beltetec.vivaanclasses.utils.WrapContentDraweeView;

/**
 * Controller listener of a WrapContentDraweeView: once an image (or an intermediate one) is
 * known, the view takes the image's aspect ratio, so its height follows its width.
 */
public class WrapContentControllerListener extends BaseControllerListener<ImageInfo> {

    public final WrapContentDraweeView view;

    public WrapContentControllerListener(WrapContentDraweeView view) {
        this.view = view;
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        updateViewSize(imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        updateViewSize(imageInfo);
    }

    public void updateViewSize(ImageInfo imageInfo) {
        // A zero height would divide by zero and give Infinity, so such an image, like a null
        // info, leaves the ratio unchanged; an image 1200 wide and 800 high gives 1.5.
        if (imageInfo != null && imageInfo.getHeight() > 0) {
            view.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }
}
