// Stand-in for the Google Places SDK (not served): part of a places client that answers from the
// replacement server's places (GET <valrivel.server.url>/places/...).
package com.google.android.libraries.places.api.model;

/** One photo of a place: the key of a picture in the replacement server's storage. */
public final class PhotoMetadata {
    private final String key;

    public PhotoMetadata(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getAttributions() {
        return "";
    }
}
