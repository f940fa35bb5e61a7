/*
 * Holds the excludeIds value as one string, not a list.
 */
package com.cyraro.cyraro.data.response;

public class FBInviteExcludeResponse {
    public String excludeIds;
}
