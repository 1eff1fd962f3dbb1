/*
 * Resolves the theme's elevation-overlay settings and surface color, plus the screen density, once
 * in the constructor into final fields that callers then read. An attribute that does not resolve
 * gives false or 0 instead of failing.
 */
package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.beltetec.vivaanclasses.R;

public final class DisplayConfig {

    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;
    public final float displayDensity;

    /**
     * Two percent of full alpha: 0.02 × 255 = 5.1, which Math.round turns into 5.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(0.02 * 255);

    public DisplayConfig(Context ctx) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(ctx, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(ctx, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = MaterialColors.getColor(ctx, 2130903496, 0);
        this.colorSurface = MaterialColors.getColor(ctx, R.attr.colorSurface, 0);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        this.displayDensity = metrics.density;
    }
}
