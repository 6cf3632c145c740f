/*
 * Static helpers for media formats: isSameFormat compares two formats by their stored values, and
 * getBytesPerSample gives the byte width of one PCM sample for an android.media.AudioFormat
 * encoding constant.
 */
package mediaengine.internal.media.format;

import android.media.AudioFormat;

public class MediaFormatUtil {

    /**
     * Two formats are the same when they hold the same values; null is the same only as null.
     */
    public static boolean isSameFormat(MediaFormat a, MediaFormat b) {
        // a == b covers two nulls and the same object; otherwise map equality ignores insertion
        // order, so the same keys and values in any order match.
        return a == b || (a != null && b != null && a.values.equals(b.values));
    }

    /**
     * Bytes of one sample of one channel in a PCM encoding; other encodings throw
     * IllegalArgumentException.
     */
    public static int getBytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            // The default encoding is counted as 16-bit, two bytes.
            case AudioFormat.ENCODING_DEFAULT:
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 3;
            case AudioFormat.ENCODING_PCM_32BIT:
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                throw new IllegalArgumentException("not a PCM encoding: " + encoding);
        }
    }
}
