/*
 * Lets a list item set its follow state from a flag and return it.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.constant.FollowStatus;

public interface Followable {

    FollowStatus follow(boolean isFollowing);
}
