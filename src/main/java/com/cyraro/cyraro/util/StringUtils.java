/*
 * Encodes text as UTF-8 for URL query strings; UTF-8 always exists, so the fallback branch is
 * unreachable.
 */
package com.cyraro.cyraro.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
