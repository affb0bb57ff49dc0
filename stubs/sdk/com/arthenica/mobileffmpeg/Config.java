// Stand-in for mobile-ffmpeg (not served): runs each command with Debian's ffmpeg (the program
// named by the system property "ffmpeg.path", else "ffmpeg" on the PATH), keeps its output and
// passes its progress to the statistics callback. Return codes: ffmpeg's own, 255 when cancelled.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput;
    private static volatile Process running;
    private static volatile boolean cancelled;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static String program(String name) {
        return System.getProperty(name + ".path", name);
    }

    public static int nativeFFmpegExecute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program("ffmpeg"));
        command.add("-nostdin");
        command.add("-hide_banner");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        cancelled = false;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running = process;
            readOutput(process.getInputStream(), output);
            int rc = process.waitFor();
            return cancelled ? RETURN_CODE_CANCEL : rc;
        } catch (IOException | InterruptedException e) {
            output.append(e);
            return 1;
        } finally {
            running = null;
            lastCommandOutput = output.toString();
        }
    }

    public static void nativeFFmpegCancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    /** Collects the output; each progress line ("frame= ... time=...") goes to the callback. */
    private static void readOutput(InputStream in, StringBuilder output) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            output.append((char) c);
            if (c == '\r' || c == '\n') {
                progress(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        progress(line.toString());
    }

    private static void progress(String line) {
        StatisticsCallback callback = statisticsCallback;
        Matcher time = TIME.matcher(line);
        if (callback == null || !time.find()) return;
        Matcher frame = FRAME.matcher(line);
        int frameNumber = frame.find() ? Integer.parseInt(frame.group(1)) : 0;
        long ms = ((Long.parseLong(time.group(1)) * 60 + Long.parseLong(time.group(2))) * 60
                + Long.parseLong(time.group(3))) * 1000
                + Math.round(Double.parseDouble("0." + time.group(4)) * 1000);
        callback.apply(new Statistics(frameNumber, (int) ms));
    }
}
