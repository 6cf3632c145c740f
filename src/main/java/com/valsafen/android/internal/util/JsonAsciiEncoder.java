/*
 * Serializes an object to JSON and escapes every character from 127 upward, so the output is plain
 * ASCII. A null object gives null rather than the text "null".
 */
package com.valsafen.android.internal.util;

import com.valsafen.android.internal.util.serialization.JsonSerializer;

public class JsonAsciiEncoder {

    public static String jsonStringifyAscii(Object obj) {
        if(obj == null)
            return null;
        String json = JsonSerializer.toJson(obj);
        StringBuilder encoded = new StringBuilder();
        for(char c : json.toCharArray()) {
            if(c < 127)
                encoded.append(c);
            else
                encoded.append("\\u"+Integer.toHexString(c | 0x10000).substring(1));
        }
        return encoded.toString();
    }
}
