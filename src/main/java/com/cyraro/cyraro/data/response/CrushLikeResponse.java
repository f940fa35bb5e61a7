/*
 * Combines a nested result (success, error text, match flag, remaining count) with a CrushStatus,
 * both mutable and null until assigned.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.CrushStatus;

public class CrushLikeResponse {
    public CrushLikeSubResponse response;
    public CrushStatus crushStatus;

    public class CrushLikeSubResponse {
        public boolean success;
        public String error;
        public boolean match;
        public int remaining;
    }
}
