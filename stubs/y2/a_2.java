package y2;

/**
 * Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets), under
 * the name the code uses. MPAndroidChart is not served here.
 */
public interface a_2 {
}
