// Stand-in for mobile-ffmpeg's FFprobe (mobile-ffmpeg is not served): asks Debian's ffprobe for a
// file's format and streams as JSON; null when ffprobe can't read the file.
package com.arthenica.mobileffmpeg;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;

public class FFprobe {
    public static MediaInformation getMediaInformation(String path) {
        int rc = Config.run(Arrays.asList("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams", path), false);
        if (rc != 0) return null;
        try {
            JsonObject json = JsonParser.parseString(Config.getLastCommandOutput()).getAsJsonObject();
            return new MediaInformation(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
