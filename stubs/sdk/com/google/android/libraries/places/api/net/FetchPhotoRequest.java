// Stand-in for the Google Places SDK (not served): part of a places client that answers from the
// replacement server's places (GET <valrivel.server.url>/places/...).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PhotoMetadata;

/**
 * Builder that records photo metadata and an optional max width and height; unset sizes stay null
 * and build() checks nothing.
 */
public final class FetchPhotoRequest {
    final PhotoMetadata photoMetadata;
    final Integer maxWidth;
    final Integer maxHeight;

    private FetchPhotoRequest(PhotoMetadata photoMetadata, Integer maxWidth, Integer maxHeight) {
        this.photoMetadata = photoMetadata;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public static Builder builder(PhotoMetadata photoMetadata) {
        return new Builder(photoMetadata);
    }

    public static final class Builder {
        private final PhotoMetadata photoMetadata;
        private Integer maxWidth;
        private Integer maxHeight;

        Builder(PhotoMetadata photoMetadata) {
            this.photoMetadata = photoMetadata;
        }

        public Builder setMaxWidth(Integer maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(Integer maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public FetchPhotoRequest build() {
            return new FetchPhotoRequest(photoMetadata, maxWidth, maxHeight);
        }
    }
}
