// Stand-in for Mp4Composer (not served; the app used a build with a voice-over track, an output
// frame rate and a known duration): a MediaCodec and GL renderer, which this host does not have.
// A plain renderer: start() hands the job to the mobile-ffmpeg stand-in (Debian's ffmpeg) on a
// thread of its own, so the output file is really written: trimmed, sped up, fitted, cropped (the
// custom fill's region, in source pixels) or flipped, at the frame rate asked, with the original
// sound, the voice-over, both mixed, or none. GL filters are kept and not drawn (no GL here), and
// the custom fill's scale and rotation, already part of its region, are not applied again. The
// listener hears the end as completed, canceled or failed (ffmpeg's log in the message).
package com.daasuu.mp4compose.composer;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.daasuu.mp4compose.filter.GlFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Unlike Mp4Composer, whose listener hears onProgress many times as frames are encoded, this class
 * reports progress only twice: 0 as ffmpeg starts and 1 when it succeeds.
 */
public class Mp4Composer {
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Listener listener;
    private boolean started;
    private volatile boolean cancelled;
    private volatile boolean running;

    private int width;
    private int height;
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private FillModeCustomItem fillModeCustomItem;
    private GlFilter filter;
    private boolean mute;
    private boolean flipHorizontal;
    private float timeScale = 1f;
    private long trimStartMs;
    private long trimEndMs = -1;
    private float durationMs;
    private int maxFrameRate;
    private Integer frameRate;
    private String audioPath;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Mp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public Mp4Composer customFillMode(FillModeCustomItem item) {
        this.fillModeCustomItem = item;
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public Mp4Composer flipHorizontal(boolean flip) {
        this.flipHorizontal = flip;
        return this;
    }

    public Mp4Composer timeScale(float timeScale) {
        this.timeScale = timeScale;
        return this;
    }

    public Mp4Composer trim(long trimStartMs, long trimEndMs) {
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        return this;
    }

    /** The expected output length: the output is cut there. */
    public Mp4Composer durationMs(float durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public Mp4Composer maxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
        return this;
    }

    public Mp4Composer frameRate(Integer frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public Mp4Composer audioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isStarted() {
        return started;
    }

    public Mp4Composer start() {
        if (started) return this;
        started = true;
        Thread thread = new Thread(this::compose, "Mp4Composer");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void cancel() {
        cancelled = true;
        if (running) FFmpeg.cancel();
    }

    private void compose() {
        int rc;
        String[] arguments;
        try {
            arguments = arguments();
        } catch (RuntimeException e) {
            if (listener != null) listener.onFailed(e);
            return;
        }
        // This lock makes the jobs of every instance wait for one another, while Mp4Composer runs
        // each composer's encoding on its own executor, so several can run at once there.
        synchronized (Mp4Composer.class) {
            if (cancelled) {
                rc = Config.RETURN_CODE_CANCEL;
            } else {
                running = true;
                if (listener != null) listener.onProgress(0);
                rc = FFmpeg.execute(arguments);
                running = false;
            }
        }
        if (listener == null) return;
        if (cancelled || rc == Config.RETURN_CODE_CANCEL) {
            listener.onCanceled();
        } else if (rc == Config.RETURN_CODE_SUCCESS) {
            listener.onProgress(1);
            listener.onCompleted();
        } else {
            String log = Config.getLastCommandOutput();
            listener.onFailed(new RuntimeException("ffmpeg failed (" + rc + ") for " + srcPath + ": "
                    + log.substring(Math.max(0, log.length() - 400))));
        }
    }

    private String[] arguments() {
        List<String> args = new ArrayList<>(Arrays.asList("-y"));
        if (trimEndMs > trimStartMs) {
            args.addAll(Arrays.asList("-ss", seconds(trimStartMs), "-to", seconds(trimEndMs)));
        }
        args.addAll(Arrays.asList("-i", srcPath));
        if (audioPath != null) args.addAll(Arrays.asList("-i", audioPath));

        List<String> video = new ArrayList<>();
        if (timeScale != 1f) video.add("setpts=PTS/" + number(timeScale));
        if (fillMode == FillMode.CUSTOM && fillModeCustomItem != null) {
            FillModeCustomItem item = fillModeCustomItem;
            video.add("crop=" + even(item.videoWidth) + ":" + even(item.videoHeight) + ":"
                    + Math.round(item.translateX) + ":" + Math.round(item.translateY));
            if (width > 0 && height > 0) video.add("scale=" + width + ":" + height);
        } else if (width > 0 && height > 0) {
            if (fillMode == FillMode.PRESERVE_ASPECT_CROP) {
                video.add("scale=" + width + ":" + height + ":force_original_aspect_ratio=increase");
                video.add("crop=" + width + ":" + height);
            } else {
                video.add("scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease");
                video.add("pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2");
            }
        }
        if (flipHorizontal) video.add("hflip");
        if (frameRate != null) {
            video.add("fps=" + (maxFrameRate > 0 ? Math.min(frameRate, maxFrameRate) : frameRate));
        }
        video.add("setsar=1");

        boolean sourceSound = !mute && hasAudio(srcPath);
        String tempo = tempo(timeScale);
        StringBuilder graph = new StringBuilder("[0:v]").append(String.join(",", video)).append("[v]");
        String audioOut = null;
        if (sourceSound && audioPath != null) {
            graph.append(";[0:a]").append(tempo).append("[s];[s][1:a]amix=inputs=2:duration=first[a]");
            audioOut = "[a]";
        } else if (sourceSound) {
            graph.append(";[0:a]").append(tempo).append("[a]");
            audioOut = "[a]";
        } else if (audioPath != null) {
            audioOut = "1:a";
        }
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (audioOut != null) {
            args.addAll(Arrays.asList("-map", audioOut, "-c:a", "aac"));
        } else {
            args.add("-an");
        }
        if (frameRate == null && maxFrameRate > 0) args.addAll(Arrays.asList("-fpsmax", String.valueOf(maxFrameRate)));
        long outputMs = (long) durationMs;
        if (outputMs <= 0 && trimEndMs > trimStartMs) outputMs = (long) ((trimEndMs - trimStartMs) / timeScale);
        if (outputMs > 0) args.addAll(Arrays.asList("-t", seconds(outputMs)));
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-movflags", "+faststart", destPath));
        return args.toArray(new String[0]);
    }

    private static boolean hasAudio(String path) {
        MediaInformation information = FFprobe.getMediaInformation(path);
        if (information == null) throw new IllegalArgumentException("Not a media file: " + path);
        for (StreamInformation stream : information.getStreams()) {
            if ("audio".equals(stream.getType())) return true;
        }
        return false;
    }

    /** atempo takes 0.5 to 100 at a time, so slower speeds are chained. */
    private static String tempo(float timeScale) {
        List<String> steps = new ArrayList<>();
        float rest = timeScale;
        while (rest < 0.5f) {
            steps.add("atempo=0.5");
            rest /= 0.5f;
        }
        steps.add("atempo=" + number(rest));
        return String.join(",", steps);
    }

    private static int even(float size) {
        int value = Math.round(size);
        return value - value % 2;
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    private static String number(float value) {
        return String.format(Locale.US, "%.4f", value);
    }
}
