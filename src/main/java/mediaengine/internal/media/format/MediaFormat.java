/*
 * Holds a stream's properties as a map from string keys to boxed ints, unboxed by getInteger on
 * read. The map is package-visible so MediaFormatUtil can compare two formats value by value.
 */
package mediaengine.internal.media.format;

import java.util.HashMap;
import java.util.Map;

/**
 * Integer properties of a media stream by key, such as "sample-rate", "channel-count" and
 * "pcm-encoding".
 */
public class MediaFormat {
    final Map<String, Integer> values = new HashMap<>();

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /**
     * A missing key throws NullPointerException.
     */
    public int getInteger(String key) {
        return values.get(key);
    }

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
