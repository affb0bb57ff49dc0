// Stand-in for mobile-ffmpeg (not served): one stream as ffprobe tells it; bitrate in kb/s, the
// average frame rate as a number ("30", "29.97").
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject json;

    StreamInformation(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return json.optString("codec_type", null);
    }

    public Long getWidth() {
        return json.has("width") ? json.optLong("width") : null;
    }

    public Long getHeight() {
        return json.has("height") ? json.optLong("height") : null;
    }

    public Long getBitrate() {
        return json.optLong("bit_rate", 0) / 1000;
    }

    public Long getSampleRate() {
        return json.has("sample_rate") ? json.optLong("sample_rate") : null;
    }

    public String getChannelLayout() {
        return json.optString("channel_layout", null);
    }

    public String getAverageFrameRate() {
        String rate = json.optString("avg_frame_rate", null);
        if (rate == null || !rate.contains("/")) return rate;
        String[] parts = rate.split("/");
        double den = Double.parseDouble(parts[1]);
        if (den == 0) return null;
        double value = Double.parseDouble(parts[0]) / den;
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
