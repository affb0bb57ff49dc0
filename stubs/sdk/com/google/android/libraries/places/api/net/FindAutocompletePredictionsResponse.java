// Stand-in for the Google Places SDK (not served): part of a places client that answers from the
// replacement server's places (GET <valrivel.server.url>/places/...).
package com.google.android.libraries.places.api.net;

import java.util.List;

public final class FindAutocompletePredictionsResponse {
    private final List<com.google.android.libraries.places.api.model.AutocompletePrediction> autocompletePredictions;

    FindAutocompletePredictionsResponse(List<com.google.android.libraries.places.api.model.AutocompletePrediction> autocompletePredictions) {
        this.autocompletePredictions = autocompletePredictions;
    }

    public List<com.google.android.libraries.places.api.model.AutocompletePrediction> getAutocompletePredictions() {
        return autocompletePredictions;
    }
}
