package com.cyraro.cyraro.data.constant;

/**
 * The server reads and writes the constant names, which toString() also gives.
 */
public enum Gender {
    MALE, FEMALE;

    public Gender getOppositeGender() {
        // With only two constants, this always returns the other one.
        return this == MALE ? FEMALE : MALE;
    }
}
