package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.Gender;

/**
 * A failed registration; values holds what the server already knows, to prefill the form.
 */
public class RegisterError {
    public Values values;

    public static class Values {
        public String birthday;
        public Gender gender;
    }
}
