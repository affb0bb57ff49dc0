// Stand-in for mobile-ffmpeg (not served): reads a file's format and streams with Debian's ffprobe
// (JSON output); null when the file cannot be probed.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.json.JSONObject;

public class FFprobe {
    public static MediaInformation getMediaInformation(String path) {
        if (path == null) return null;
        try {
            Process process = new ProcessBuilder(Config.program("ffprobe"), "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            if (process.waitFor() != 0) return null;
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            return json.has("format") ? new MediaInformation(json) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
