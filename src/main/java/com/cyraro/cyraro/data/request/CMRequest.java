package com.cyraro.cyraro.data.request;

import com.cyraro.cyraro.CMApp;

import java.util.Locale;

/**
 * Base of every request body: the platform code and the device language go with each call.
 */
public class CMRequest {
    public int p = CMApp.PLATFORM;
    public String language = Locale.getDefault().getLanguage();
}
