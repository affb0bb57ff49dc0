// Stand-in for mobile-ffmpeg (not served): what ffprobe tells of a file; duration in ms, bitrate in
// kb/s.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class MediaInformation {
    private final Long duration;
    private final Long bitrate;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JSONObject json) {
        JSONObject format = json.optJSONObject("format");
        duration = format == null ? null : Math.round(format.optDouble("duration", 0) * 1000);
        bitrate = format == null ? null : format.optLong("bit_rate", 0) / 1000;
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) {
            streams.add(new StreamInformation(array.optJSONObject(i)));
        }
    }

    public Long getDuration() {
        return duration;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }
}
