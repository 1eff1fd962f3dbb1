/*
 * ViewPager calls transformPage for each attached page on every scroll step. Position is 0 for the
 * centred page, and -1 or 1 for a page one width to the left or right. Scale, translation and
 * alpha are all derived from that one number, so a page near the centre gets larger and more
 * opaque.
 */
package app.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zoom-out page transformer of the home banner pager: pages next to the current one shrink to
 * scaleFactor and fade, the current page is shown at full size.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    public static float scaleFactor = 0.85f;
    public static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Outside -1..1 only alpha is set, so such a page keeps the scale and translation from its
        // last in-range call.
        if (position < -1 || position > 1) {
            // A page far off-screen to the left or right.
            view.setAlpha(0f);
        } else {
            // Example: position 0.1 gives scale max(0.85, 0.9) = 0.9, and any position from 0.15
            // outward stays at 0.85. scaleFactor must stay below 1, because the alpha formula
            // divides by 1 - scaleFactor.
            float scale = Math.max(scaleFactor, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scale) / 2;
            float horizontalMargin = pageWidth * (1 - scale) / 2;
            if (position < 0) {
                // A 1000 by 500 px page at scale 0.9 has margins 50 and 25. A left page therefore
                // shifts 37.5 px right, and a right page 37.5 px left, toward the centre.
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Alpha runs from 0.5 at scaleFactor up to 1 at full size; for example, scale 0.9
            // gives 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.67.
            view.setAlpha(MIN_ALPHA + (scale - scaleFactor) / (1 - scaleFactor) * (1 - MIN_ALPHA));
        }
    }
}
