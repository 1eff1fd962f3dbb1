package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

import resources.ResourceReader;

public final class DisplayConfig {

    /**
     * Every config value is read once in the constructor, and each read is given a fallback of
     * false or 0.
     */
    public final boolean enabled;
    public final int columnCount; 
    public final int rowCount;
    public final int maxItems;
    public final float density;

    /**
     * Math.round gives 5.
     */
    public static final int padding = (int) Math.round(5.1000000000000005D);

    public DisplayConfig(Context ctx) {
        this.enabled = ResourceReader.readBoolean(ctx, 2130903498, false);
        this.columnCount = ResourceReader.readInt(ctx, 2130903497, 0);
        this.rowCount = ResourceReader.readInt(ctx, 2130903496, 0);
        this.maxItems = ResourceReader.readInt(ctx, 2130903354, 0);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        this.density = metrics.density;
    }
}
