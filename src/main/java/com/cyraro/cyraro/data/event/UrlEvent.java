/*
 * Carries a Uri and an optional photo Uri in mutable fields.
 */
package com.cyraro.cyraro.data.event;

import android.net.Uri;

public class UrlEvent {
    public Uri uri;
    public Uri photoUri;

    /**
     * Delegates with a null photoUri.
     */
    public UrlEvent(Uri uri) {
        this(uri, null);
    }

    public UrlEvent(Uri uri, Uri photoUri) {
        this.uri = uri;
        this.photoUri = photoUri;
    }
}
