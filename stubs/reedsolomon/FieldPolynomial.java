// Stand-in for ZXing's com.google.zxing.common.reedsolomon.GenericGFPoly (package-private there), used by
// TaskHost kind 22. Coefficients run from the highest power down, leading zeros stripped.
package reedsolomon;

public final class FieldPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An empty array is kept here, whereas ZXing rejects it.
     */
    public FieldPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = first == 0 ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * No same-field check here, which ZXing makes.
     */
    public FieldPolynomial addOrSubtract(FieldPolynomial other) {
        if (coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }
        int[] small = coefficients;
        int[] large = other.coefficients;
        if (small.length > large.length) {
            int[] temp = small;
            small = large;
            large = temp;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) {
            sum[i] = small[i - diff] ^ large[i];
        }
        return new FieldPolynomial(field, sum);
    }
}
