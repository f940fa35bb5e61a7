package com.cyraro.cyraro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * The app's C2D_MESSAGE permission name, used by push messaging.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.cyraro.cyraro.permission.C2D_MESSAGE";
    }
}
