/*
 * Wraps one version string, fixed at construction, in a CMRequest subtype.
 */
package com.cyraro.cyraro.data.request;

public class VersionRequest extends CMRequest {

    public final String version;

    public VersionRequest(String version) {
        this.version = version;
    }
}
