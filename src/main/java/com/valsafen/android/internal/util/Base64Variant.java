package com.valsafen.android.internal.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Base64Variant {
    private final String _keyword;

    public static Base64Variant local;
    public static Base64Variant http;

    static {
        ArrayList<Character> chars = new ArrayList<>();
        List<String> keywords = Arrays.asList("object", "$", "undefined", "function", "Cannot find module '", "MODULE_NOT_FOUND", "*", "com.widevine.alpha",
                "urn:mpeg:dash:mp4protection:2011", "^", "urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed", "__proto__",
                "@@iterator", "getUTCHours", "setUTCFullYear", "25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?",
                "SegmentBase", "RateChangeEvent", "Symbol(", "Symbol.", "; codecs=\"");
        for (int i = 0; i < keywords.size(); i++) {
            String keyword = keywords.get(i);
            for (int j = 0; j < keyword.length(); j++) {
                char c = keyword.charAt(j);
                if (!chars.contains(c)) {
                    chars.add(c);
                }
            }
        }

        local = new Base64Variant(TextUtils.join("", chars));
        http = new Base64Variant(local.decode("aDtm.Dd_DE.4DuN$CeaD $t?FUa0ac'NlYsgU]dU*|sMCON9NL.i'YU M:.LiEb5TLaTOu18F|'v*:s7C41nOMop"));
    }

    private Base64Variant(String keyword) {
        _keyword = keyword;
    }

    private static String Encode(Base64Variant variant, String input) {
        StringBuilder sb = new StringBuilder();
        final StringBuilder padding = new StringBuilder();
        int n = 0;
        final int triplets;

        int inputRemainder = input.length() % 3;

        if (inputRemainder > 0) {
            StringBuilder newInput = new StringBuilder(input);
            while (inputRemainder++ < 3) {
                padding.append(variant._keyword.charAt(64));
                newInput.append('\u0000');
            }
            input = newInput.toString();
        }

        triplets = input.length();

        for (int i = 0; i < triplets; i = i + 3) {
            n = (input.charAt(i) << 16) | (input.charAt(i + 1) << 8) | (input.charAt(i + 2));
            sb.append(variant._keyword.charAt((n >> 18) & 63));
            sb.append(variant._keyword.charAt((n >> 12) & 63));
            sb.append(variant._keyword.charAt((n >> 6) & 63));
            sb.append(variant._keyword.charAt(n & 63));
        }

        String encoded = sb.toString();
        return encoded.substring(0, encoded.length() - padding.toString().length());
    }

    private static String Decode(Base64Variant variant, String input) {
        StringBuilder sb = new StringBuilder();
        if (input == null) {
            return "";
        }
        int n = 0;
        int byte1, byte2, byte3;
        final int quadruplets;

        int inputRemainder = input.length() % 4;

        if (inputRemainder > 0) {
            StringBuilder newInput = new StringBuilder(input);
            while (inputRemainder++ < 4) {
                newInput.append(variant._keyword.charAt(64));
            }
            input = newInput.toString();
        }

        quadruplets = input.length();

        for (int i = 0; i < quadruplets; i = i + 4) {
            n = (variant._keyword.indexOf(input.charAt(i)) << 18) | (variant._keyword.indexOf(input.charAt(i + 1)) << 12) |
                    (variant._keyword.indexOf(input.charAt(i + 2)) << 6) | variant._keyword.indexOf(input.charAt(i + 3));

            byte1 = (n >>> 16) & 255;
            byte2 = (n >>> 8) & 255;
            byte3 = n & 255;

            if (variant._keyword.indexOf(input.charAt(i + 2)) == 64) {
                sb.appendCodePoint(byte1);
            } else if (variant._keyword.indexOf(input.charAt(i + 3)) == 64) {
                sb.appendCodePoint(byte1);
                sb.appendCodePoint(byte2);
            } else {
                sb.appendCodePoint(byte1);
                sb.appendCodePoint(byte2);
                sb.appendCodePoint(byte3);
            }
        }

        return sb.toString();
    }

    public String decode(String input) {
        return Decode(this, input);
    }

    public String encode(String input) {
        return Encode(this, input);
    }
}
