// Stand-in for ExoPlayer's VarintReader, used by the merged MultiCallback block reader (kind 0).
package app.welrano.callback;

public class h_2 {
    /** Length in bytes of the last varint read. */
    public int c;

    /** readUnsignedVarint(input, allowEndOfInput, removeLengthMask, maximumAllowedLength). */
    public long c(V2.b_2 input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        return 0L;
    }
}
