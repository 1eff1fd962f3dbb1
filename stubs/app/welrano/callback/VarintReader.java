// Stand-in for ExoPlayer's VarintReader (package-private there), used by MultiCallback's block reader (kind 0).
package app.welrano.callback;

import com.google.android.exoplayer2.extractor.ExtractorInput;

public class VarintReader {
    /** Length in bytes of the last varint read. */
    public int length;

    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask,
            int maximumAllowedLength) {
        // Always returns 0 without reading any bytes and never sets length, unlike ExoPlayer,
        // whose reader consumes the varint from the input and can report end of input.
        return 0L;
    }
}
