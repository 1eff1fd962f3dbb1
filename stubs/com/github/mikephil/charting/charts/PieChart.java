// Stand-in for MPAndroidChart's PieChart (not served here): it draws the first data set as a pie with a
// centre hole, the slices' values (as percentages when setUsePercentValues(true)) and a legend row.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {

    public final ChartAnimator mAnimator;
    public Object[] mIndicesToHighlight;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues = false;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        holePaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * The description is kept but onDraw never draws it, whereas the library's chart draws its
     * text in a corner when the description is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = Utils.convertDpToPixel(left);
        extraOffsets[1] = Utils.convertDpToPixel(top);
        extraOffsets[2] = Utils.convertDpToPixel(right);
        extraOffsets[3] = Utils.convertDpToPixel(bottom);
    }

    /**
     * The friction, rotation and tap-highlight settings are only stored; this view handles no
     * touches, so a drag never spins the pie and a tap never highlights a slice, unlike the
     * library's chart.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setLastHighlighted(Object[] highs) {
        mIndicesToHighlight = highs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - extraOffsets[0] - extraOffsets[2];
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - extraOffsets[1] - extraOffsets[3];
        float left = getPaddingLeft() + extraOffsets[0];
        float top = getPaddingTop() + extraOffsets[1];
        if (data == null || data.mDataSets == null || data.mDataSets.isEmpty() || width <= 0 || height <= 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTypeface(null);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        DataSet set = (DataSet) data.mDataSets.get(0);
        List<Entry> entries = set.mEntries;
        if (entries == null || entries.isEmpty()) {
            return;
        }
        float legendTextSize = Utils.convertDpToPixel(11f);
        float legendHeight = legend.mEnabled ? legendTextSize * 2f : 0f;
        float diameter = Math.min(width, height - legendHeight);
        if (diameter <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + (height - legendHeight) / 2f;
        float radius = diameter / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0f;
        for (Entry entry : entries) {
            total += Math.abs(entry.y);
        }
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // the slices
        float angle = rotationAngle * phaseX;
        float[] middles = new float[entries.size()];
        for (int k = 0; k < entries.size(); k++) {
            float sweep = total == 0f ? 0f : Math.abs(entries.get(k).y) / total * 360f * phaseY;
            slicePaint.setColor(colorAt(set.mColors, k, Color.rgb(140, 234, 255)));
            if (sweep > 0f) {
                canvas.drawArc(oval, angle, sweep, true, slicePaint);
            }
            middles[k] = angle + sweep / 2f;
            angle += sweep;
        }
        // the hole (50 % of the radius, as the library's default)
        canvas.drawCircle(cx, cy, radius * 0.5f, holePaint);

        // the values, between the hole and the rim
        if (set.mDrawValues) {
            textPaint.setTextSize(set.mValueTextSize > 0f ? set.mValueTextSize : Utils.convertDpToPixel(13f));
            textPaint.setTypeface(set.mValueTypeface);
            float textRadius = radius * 0.75f;
            for (int k = 0; k < entries.size(); k++) {
                float value = entries.get(k).y;
                if (value == 0f) {
                    continue;
                }
                float shown = usePercentValues && total != 0f ? Math.abs(value) / total * 100f : value;
                String text = format(set.mValueFormatter, shown);
                if (text == null || text.isEmpty()) {
                    continue;
                }
                double rad = Math.toRadians(middles[k]);
                float x = cx + (float) (textRadius * Math.cos(rad));
                float y = cy + (float) (textRadius * Math.sin(rad)) - (textPaint.ascent() + textPaint.descent()) / 2f;
                textPaint.setColor(colorAt(set.mValueColors, k, Color.BLACK));
                canvas.drawText(text, x, y, textPaint);
                // Entry labels appear only under a drawn value, so with the data set's value
                // drawing off no labels show at all, unlike the library, where the two switches
                // are separate.
                if (drawEntryLabels && entries.get(k) instanceof PieEntry) {
                    canvas.drawText(((PieEntry) entries.get(k)).label, x, y + textPaint.getTextSize(), textPaint);
                }
            }
        }

        // the legend: a colour square and the label of each entry, in one centred row
        if (legend.mEnabled) {
            Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            legendPaint.setTextSize(legendTextSize);
            legendPaint.setColor(Color.BLACK);
            float box = legendTextSize * 0.8f;
            float gap = Utils.convertDpToPixel(legend.mXEntrySpace);
            float rowWidth = 0f;
            for (int k = 0; k < entries.size(); k++) {
                rowWidth += box + gap / 2f + legendPaint.measureText(label(entries.get(k))) + gap;
            }
            float x = left + Math.max(0f, (width - rowWidth) / 2f);
            float baseline = top + height - legendTextSize * 0.5f;
            for (int k = 0; k < entries.size(); k++) {
                slicePaint.setColor(colorAt(set.mColors, k, Color.rgb(140, 234, 255)));
                canvas.drawRect(x, baseline - box, x + box, baseline, slicePaint);
                x += box + gap / 2f;
                String text = label(entries.get(k));
                canvas.drawText(text, x, baseline, legendPaint);
                x += legendPaint.measureText(text) + gap;
            }
        }
    }

    private static String label(Entry entry) {
        return entry instanceof PieEntry && ((PieEntry) entry).label != null ? ((PieEntry) entry).label : "";
    }

    private static int colorAt(List<Integer> colors, int index, int fallback) {
        if (colors == null || colors.isEmpty()) {
            return fallback;
        }
        return colors.get(index % colors.size());
    }

    private static String format(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        return String.format(Locale.ENGLISH, "%.1f", value);
    }
}
