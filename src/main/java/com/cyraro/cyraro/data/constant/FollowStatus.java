/*
 * Three follow states with no data; only the constant itself carries meaning.
 */
package com.cyraro.cyraro.data.constant;

public enum FollowStatus {
    FOLLOWING, NOTFOLLOWING, STARTEDFOLLOWING
}
