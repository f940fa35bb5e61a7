/*
 * Holds a count kept as a string and a numeric cpt value as a long.
 */
package com.cyraro.cyraro.data.response;

public class FBInviteResponse {
    public String count;
    public long cpt;
}
