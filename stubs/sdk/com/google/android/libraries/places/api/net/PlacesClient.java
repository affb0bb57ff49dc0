// Stand-in for the Google Places SDK (not served): the places client. It answers from the
// replacement server's places (GET <valrivel.server.url>/places/autocomplete?input=,
// /places/details?placeId=, and each photo from /images/<name>), on a background thread.
package com.google.android.libraries.places.api.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each call starts its own thread and fails its task on any exception, including a non-200 answer
 * or a null place. Unlike the real SDK, the requested fields are ignored, address is always null
 * and predictions have empty secondary text. A photo uses only the key's last path segment and is
 * only scaled down, keeping its ratio: an 800x600 image with max width 400 becomes 400x300.
 */
public class PlacesClient {
    private static <T> Task<T> background(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "places").start();
        return source.getTask();
    }

    private static InputStream open(String path) throws Exception {
        String server = System.getProperty("valrivel.server.url");
        if (server == null) throw new IllegalStateException("No places server configured (valrivel.server.url)");
        HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + path).openConnection();
        if (connection.getResponseCode() != 200) throw new IllegalStateException("Places answered HTTP " + connection.getResponseCode() + " for " + path);
        return connection.getInputStream();
    }

    private static JsonElement json(String path) throws Exception {
        try (InputStream in = open(path)) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return background(() -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (JsonElement e : json("/places/autocomplete?input=" + URLEncoder.encode(request.query, "UTF-8")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                predictions.add(new AutocompletePrediction(o.get("placeId").getAsString(), o.get("name").getAsString(), ""));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return background(() -> {
            JsonElement answer = json("/places/details?placeId=" + URLEncoder.encode(request.placeId, "UTF-8"));
            if (answer.isJsonNull()) throw new IllegalStateException("No place " + request.placeId);
            JsonObject o = answer.getAsJsonObject();
            List<PhotoMetadata> photos = new ArrayList<>();
            for (JsonElement key : o.getAsJsonArray("photos")) photos.add(new PhotoMetadata(key.getAsString()));
            LatLng latLng = o.get("latitude").isJsonNull() || o.get("longitude").isJsonNull() ? null : new LatLng(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
            return new FetchPlaceResponse(new Place(o.get("placeId").getAsString(), o.get("name").isJsonNull() ? null : o.get("name").getAsString(), null, latLng, photos));
        });
    }

    public Task<FetchPhotoResponse> fetchPhoto(FetchPhotoRequest request) {
        return background(() -> {
            String key = request.photoMetadata.getKey();
            try (InputStream in = open("/images/" + URLEncoder.encode(key.substring(key.lastIndexOf('/') + 1), "UTF-8"))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && (request.maxWidth != null || request.maxHeight != null)) {
                    float scale = Math.min(request.maxWidth == null ? 1f : request.maxWidth / (float) bitmap.getWidth(), request.maxHeight == null ? 1f : request.maxHeight / (float) bitmap.getHeight());
                    if (scale < 1f) bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                }
                return new FetchPhotoResponse(bitmap);
            }
        });
    }
}
