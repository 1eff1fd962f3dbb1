// Stand-in for MPAndroidChart's value formatter (ValueFormatter.getFormattedValue), which no registry
// here serves; ActivityCallback kind 3 formats the quiz result pie chart's slice values with it.
package progress;

public interface ProgressListener {
    String formatPercent(float value);
}
