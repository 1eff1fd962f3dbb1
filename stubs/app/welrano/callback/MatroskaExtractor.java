// Stand-in for ExoPlayer's MatroskaExtractor and its Track (their private fields and helpers), read by
// MultiCallback's element callbacks (kind 0). Nothing in the app builds one.
package app.welrano.callback;

import android.util.SparseArray;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

public class MatroskaExtractor {

    /** The state of one track entry. */
    public static class Track {
        public int number, type, defaultSampleDurationNs, width, height, displayWidth, displayHeight,
                displayUnit, stereoMode, colorSpace, colorTransfer, colorRange, maxContentLuminance,
                maxFrameAverageLuminance, channelCount, audioBitDepth, sampleRate;
        public boolean hasContentEncryption, hasColorInfo, flagDefault, flagForced;
        public long codecDelayNs, seekPreRollNs;
        public float primaryRChromaticityX, primaryRChromaticityY, primaryGChromaticityX, primaryGChromaticityY,
                primaryBChromaticityX, primaryBChromaticityY, whitePointChromaticityX, whitePointChromaticityY,
                maxMasteringLuminance, minMasteringLuminance;
        public byte[] sampleStrippedBytes, codecPrivate, projectionData;
        public TrackOutput.CryptoData cryptoData;
        public String language;
    }

    public Track currentTrack;
    public SparseArray<Track> tracks = new SparseArray<>();
    public VarintReader varintReader = new VarintReader();
    public ParsableByteArray scratch = new ParsableByteArray(8);
    public ParsableByteArray seekEntryIdBytes = new ParsableByteArray(8);
    public ExtractorOutput extractorOutput;
    public LongArray cueTimesUs;
    public LongArray cueClusterPositions;
    public boolean seekForCuesEnabled, sentSeekMap, seekForCues, seenClusterPositionForCurrentCuePoint,
            blockHasReferenceBlock;
    public long segmentContentSize = -1L, segmentContentPosition = -1L, timecodeScale = 1000000L, durationUs,
            seekEntryPosition = -1L, cuesContentPosition = -1L, clusterTimecodeUs, blockTimeUs, blockDurationUs;
    public int seekEntryId = -1, blockState, blockSampleIndex, blockSampleCount, blockTrackNumber,
            blockTrackNumberLength, blockFlags;
    public int[] blockSampleSizes;

    /**
     * ExoPlayer's version starts timecodeScale unset and throws until it is read, then scales with
     * Util.scaleLargeTimestamp; this stub starts at 1000000 and multiplies directly, so a large
     * timecode can overflow long.
     */
    public long scaleTimecodeToUs(long unscaledTimecode) {
        return unscaledTimecode * timecodeScale / 1000L;
    }

    /** Reads until at least requiredLength bytes of the block header are in scratch. */
    public void readScratch(ExtractorInput input, int requiredLength) {
    }

    /** Writes one sample of the given size for the track. */
    public void writeSampleData(ExtractorInput input, Track track, int size) {
    }

    /** Commits the sample written last at the given time. */
    public void commitSampleToOutput(Track track, long timeUs) {
    }
}
