/*
 * Reports a crush settings update split into a settings part and a photos part; getErrors and
 * checkSuccess read the same nested response, which must be non-null before either is called. A
 * part that is null counts as not failed.
 */
package com.cyraro.cyraro.data.response;

import java.util.List;

public class CrushSettingsUpdateResponse {

    public UpdateResponse response;

    private class UpdateResponse {
        SettingsResponse settings;
        PhotosResponse photos;

        private class SettingsResponse {
            boolean success;
            List<String> errors;
        }

        private class PhotosResponse {
            boolean success;
            String error;
        }
    }

    public String getErrors() {
        String error = "";

        // The photos message comes first, then each settings message; a null error text is
        // appended as "null".
        if ((response.photos != null) && (!response.photos.success)) {
            error += response.photos.error + "\n";
        }

        if ((response.settings != null) && (!response.settings.success)) {
            // Every message in the list is added on its own line, so errors must be non-null
            // whenever settings failed.
            for (String value : response.settings.errors) {
                error += value + "\n";
            }
        }

        // Drop the trailing line break
        if (error.length() > 0) {
            // Example: only photos failing with "too big" builds "too big\n", trimmed to "too
            // big"; no failures returns an empty string.
            error = error.substring(0, error.length() - 1);
        }

        return error;
    }

    public boolean checkSuccess() {
        boolean success = true;

        if ((response.photos != null) && (!response.photos.success)) {
            success = false;
        }

        if ((response.settings != null) && (!response.settings.success)) {
            success = false;
        }

        return success;
    }

}
