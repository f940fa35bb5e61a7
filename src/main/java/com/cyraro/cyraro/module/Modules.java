package com.cyraro.cyraro.module;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.response.UserResponse;

/**
 * The lists of modules used to build the object graph.
 */
public final class Modules {

    /**
     * These are the base modules for the application-wide graph.
     */
    public static Object[] list(CMApp app) {
        return new Object[]{
                new BasicModule(app)
        };
    }

    /**
     * These modules need the logged-in user's response, so they can only be added after the user
     * is loaded.
     */
    public static Object[] extendedList(UserResponse userResponse) {
        return(new Object[]{
                new UserModule(userResponse)
        });
    }

    private Modules() { }
}
