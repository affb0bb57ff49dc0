// Stand-in for mobile-ffmpeg's media information (mobile-ffmpeg is not served): ffprobe's JSON
// answer about one file (its format and streams).
package com.arthenica.mobileffmpeg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds ffprobe's JSON format object (empty if absent) and a StreamInformation per stream; bitrate
 * comes in whole kilobits, or null if missing or non-numeric.
 */
public class MediaInformation {
    private final JsonObject format;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JsonObject json) {
        format = json.has("format") ? json.getAsJsonObject("format") : new JsonObject();
        if (json.has("streams")) {
            for (JsonElement stream : json.getAsJsonArray("streams")) streams.add(new StreamInformation(stream.getAsJsonObject()));
        }
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public String getBitrate() {
        return kilobits(format.has("bit_rate") ? format.get("bit_rate").getAsString() : null);
    }

    /** Seconds, as ffprobe gives them. */
    public String getDuration() {
        return format.has("duration") ? format.get("duration").getAsString() : null;
    }

    static String kilobits(String bitsPerSecond) {
        if (bitsPerSecond == null) return null;
        try {
            return String.valueOf(Long.parseLong(bitsPerSecond) / 1000);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
