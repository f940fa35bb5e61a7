package com.cyraro.cyraro.data.request;

import com.cyraro.cyraro.data.constant.Gender;

public class BlockUserRequest extends CMRequest {
    public String userId;
    public Gender gender;

    public BlockUserRequest(String userId, Gender gender) {
        this.userId = userId;
        this.gender = gender;
    }
}
