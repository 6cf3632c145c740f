/*
 * Tests small helpers under Robolectric: date parsing and printing, reading fields from the
 * liteData object of a JSON event, ASCII-only JSON string encoding, a map-backed model, a Base64
 * variant round trip, and a holder for a value and an error. Each test builds its own input inline
 * and checks the helpers' results directly, so the tests share no state and can run in any order.
 */
package com.valsafen.android.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Shade and Range are targets for parseObjectFromLiteData: an enum read from a JSON string,
     * and a plain class whose double fields are read from a nested object.
     */
    enum Shade { LIGHT, DARK }

    static class Range {
        double start;
        double end;
    }

    @Test
    public void datesParseIsoTextAndMilliseconds() {
        // Both strings name the same instant, since 01:00:01.500 at +0100 is 00:00:01.500 UTC, or
        // 1500 ms after the epoch.
        assertEquals(new Date(1_500L), DateUtils.createDate("1970-01-01T00:00:01.500Z"));
        assertEquals(new Date(1_500L), DateUtils.createDate("1970-01-01T01:00:01.500+0100"));
        // Text that is not a date gives null rather than an exception.
        assertNull(DateUtils.createDate("yesterday"));
        assertNull(DateUtils.parseDate("null"));
        // Fractional milliseconds are dropped, not rounded: "1500.9" gives 1500, not 1501.
        assertEquals(new Date(1_500L), DateUtils.parseDate("1500.9"));
        assertEquals("new Date(1500)", DateUtils.stringifyDate(new Date(1_500L)));
    }

    @Test
    public void liteDataIsReadFromTheEvent() throws Exception {
        // The jsObjectRefId of 7 is the number the reference helpers put into the lookup
        // expressions asserted below.
        JSONObject event = new JSONObject("{\"jsObjectRefId\":7,\"liteData\":{"
                + "\"track\":{\"uid\":3},\"shade\":\"DARK\",\"range\":{\"start\":1.5,\"end\":4},"
                + "\"live\":true,\"cues\":[{\"uid\":9}]}}");
        JsonObjectReader reader = new JsonObjectReader(event);
        assertEquals(3, LiteDataUtils.extractLiteEventTrackUid(event));
        assertEquals("valsafenEventProcessors.trackMirroringMap.get(7)", LiteDataUtils.extractJsTrackObjectRef(reader));
        assertEquals("valsafenEventProcessors.cueMirroringMap.get(7)", LiteDataUtils.extractJsCueObjectRef(event));
        // A negative id of -1 yields null instead of a lookup expression.
        assertNull(LiteDataUtils.extractJsCueObjectRef(new JSONObject("{\"jsObjectRefId\":-1}")));
        assertEquals(Shade.DARK, LiteDataUtils.parseObjectFromLiteData(reader, "shade", Shade.class));
        Range range = LiteDataUtils.parseObjectFromLiteData(reader, "range", Range.class);
        // With start 1.5 and end 4, the sum 4 - 1.5 + 1.5 is 4.0, so this holds only if both
        // fields were read, including the integer 4 landing in a double.
        assertEquals(4.0, range.end - range.start + 1.5, 0.0);
        assertTrue(LiteDataUtils.extractBooleanFromLiteData(reader, "live"));
        assertEquals(9, LiteDataUtils.extractJSONArrayFromLiteData(reader, "cues").getJSONObject(0).getInt("uid"));
        // An event without liteData is rejected with IllegalArgumentException rather than yielding
        // null.
        assertThrows(IllegalArgumentException.class, () -> LiteDataUtils.extractLiteEventTrack(new JsonObjectReader(new JSONObject())));
    }

    @Test
    public void asciiJsonEscapesEverythingAboveAscii() {
        assertEquals("\"caf\\u00e9 \\u20ac\"", JsonAsciiEncoder.jsonStringifyAscii("caf\u00e9 \u20ac"));
        assertNull(JsonAsciiEncoder.jsonStringifyAscii(null));
    }

    @Test
    public void mapModelsCompareByDataAndShowALiveReadOnlyView() {
        Map<String, Object> data = new HashMap<>();
        data.put("a", 1);
        MapModel model = new MapModel(data);
        // Equality and hashCode depend on the entries, not on which map instance holds them.
        assertEquals(model, new MapModel(new HashMap<>(data)));
        assertEquals(model.hashCode(), new MapModel(new HashMap<>(data)).hashCode());
        assertNotEquals(model, new MapModel());
        // getData returns a live view, not a snapshot: a put made after the call shows through it,
        // and a write through the view throws.
        Map<String, Object> view = model.getData();
        model.put("b", 2);
        assertEquals(2, view.get("b"));
        assertEquals(Integer.valueOf(1), model.get("a"));
        assertThrows(UnsupportedOperationException.class, () -> view.put("c", 3));
    }

    @Test
    public void base64VariantRoundTripsText() {
        String text = "segment 42 of my own test";
        String encoded = Base64Variant.local.encode(text);
        assertNotEquals(text, encoded);
        assertEquals(text, Base64Variant.local.decode(encoded));
    }

    @Test
    public void valueResultCarriesValueAndErrorAsGiven() {
        // The constructor keeps both arguments, so a result can carry a value and an error at
        // once.
        Result<Integer> result = new ValueResult<>(5, "late");
        assertEquals(Integer.valueOf(5), result.getValue());
        assertEquals("late", result.getError());
    }
}
