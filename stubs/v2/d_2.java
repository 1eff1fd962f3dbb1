package v2;

/**
 * Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), under the name the code
 * uses. MPAndroidChart is not served here. {@code a} is the entry's value.
 */
public class d_2 {

    public float a;
    public Object data;

    public d_2(float value, Object data) {
        this.a = value;
        this.data = data;
    }
}
