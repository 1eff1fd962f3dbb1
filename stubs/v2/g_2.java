package v2;

/**
 * Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data): value, label, data.
 * MPAndroidChart is not served here.
 */
public class g_2 extends d_2 {

    public String label;

    public g_2(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }
}
