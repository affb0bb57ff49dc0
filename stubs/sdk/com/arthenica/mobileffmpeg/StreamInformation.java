// Stand-in for mobile-ffmpeg's stream information (mobile-ffmpeg is not served): one stream of
// ffprobe's JSON answer, with bitrates in kb/s and frame rates as decimals, as mobile-ffmpeg gives them.
package com.arthenica.mobileffmpeg;

import com.google.gson.JsonObject;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamInformation {
    private final JsonObject stream;

    StreamInformation(JsonObject stream) {
        this.stream = stream;
    }

    private String text(String key) {
        return stream.has(key) && !stream.get(key).isJsonNull() ? stream.get(key).getAsString() : null;
    }

    public String getType() {
        return text("codec_type");
    }

    public Long getWidth() {
        return stream.has("width") ? stream.get("width").getAsLong() : null;
    }

    public Long getHeight() {
        return stream.has("height") ? stream.get("height").getAsLong() : null;
    }

    public String getBitrate() {
        return MediaInformation.kilobits(text("bit_rate"));
    }

    public String getSampleRate() {
        return text("sample_rate");
    }

    public String getChannelLayout() {
        return text("channel_layout");
    }

    public String getAverageFrameRate() {
        return decimal(text("avg_frame_rate"));
    }

    public String getRealFrameRate() {
        return decimal(text("r_frame_rate"));
    }

    /** The whole stream as ffprobe gives it (side_data_list with the display matrix's rotation among it). */
    public JSONObject getAllProperties() {
        try {
            return new JSONObject(stream.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private static String decimal(String fraction) {
        if (fraction == null) return null;
        String[] parts = fraction.split("/");
        if (parts.length != 2) return fraction;
        double denominator = Double.parseDouble(parts[1]);
        if (denominator == 0) return "0";
        double value = Double.parseDouble(parts[0]) / denominator;
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
