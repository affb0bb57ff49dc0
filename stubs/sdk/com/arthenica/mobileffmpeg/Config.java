// Stand-in for mobile-ffmpeg's Config (mobile-ffmpeg is not served): runs each command with
// Debian's ffmpeg binary (ProcessBuilder, "ffmpeg" on the PATH), so conversions do the real work.
// The progress of the run goes to the statistics callback, its log is the last command output,
// and a cancel ends the process with the cancel return code.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput = "";
    private static volatile Process running;
    private static volatile boolean cancelled;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static int nativeFFmpegExecute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin", "-progress", "pipe:1", "-nostats"));
        command.addAll(Arrays.asList(arguments));
        return run(command, true);
    }

    public static void nativeFFmpegCancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    /** Runs a command of Debian's ffmpeg tools; its standard error becomes the last command output. */
    static synchronized int run(List<String> command, boolean progress) {
        cancelled = false;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Process process;
        try {
            process = new ProcessBuilder(command).start();
        } catch (IOException e) {
            lastCommandOutput = e.toString();
            // The real library runs ffmpeg in-process, but here the ffmpeg binary may fail to
            // start; that case returns 1, and the exception text becomes the last command output.
            return 1;
        }
        running = process;
        Thread errors = copy(process.getErrorStream(), log);
        try {
            if (progress) {
                readProgress(process.getInputStream());
            } else {
                copy(process.getInputStream(), out).join();
            }
            int rc = process.waitFor();
            errors.join();
            lastCommandOutput = progress ? log.toString("UTF-8") : out.toString("UTF-8");
            return cancelled ? RETURN_CODE_CANCEL : rc;
        } catch (InterruptedException | IOException e) {
            process.destroy();
            lastCommandOutput = e.toString();
            return RETURN_CODE_CANCEL;
        } finally {
            running = null;
        }
    }

    private static Thread copy(InputStream in, ByteArrayOutputStream into) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            int read;
            try {
                while ((read = in.read(buffer)) != -1) into.write(buffer, 0, read);
            } catch (IOException ignored) {
            }
        }, "ffmpeg-output");
        thread.start();
        return thread;
    }

    private static void readProgress(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> block = new HashMap<>();
        String line;
        while ((line = reader.readLine()) != null) {
            int equals = line.indexOf('=');
            if (equals < 0) continue;
            String key = line.substring(0, equals).trim();
            block.put(key, line.substring(equals + 1).trim());
            if (key.equals("progress")) {
                StatisticsCallback callback = statisticsCallback;
                if (callback != null) {
                    callback.apply(new Statistics((int) number(block.get("frame")), (float) number(block.get("fps")),
                            (long) number(block.get("total_size")), (int) (number(block.get("out_time_us")) / 1000),
                            number(strip(block.get("bitrate"), "kbits/s")), number(strip(block.get("speed"), "x"))));
                }
                block.clear();
            }
        }
    }

    private static String strip(String text, String unit) {
        return text == null ? null : text.replace(unit, "");
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
