// Stand-in for Mp4Composer (not served; the app used a build with a voice-over track, an output
// frame rate and a known duration): a MediaCodec and GL renderer, which this host does not have.
// It keeps its settings, and start() reports at once to the listener that rendering failed, so
// the caller's own fallback (ffmpeg) takes over; as nothing is left running, cancel() only flags.
package com.daasuu.mp4compose.composer;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.daasuu.mp4compose.filter.GlFilter;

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

    public int width;
    public int height;
    public FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    public FillModeCustomItem fillModeCustomItem;
    public GlFilter filter;
    public boolean mute;
    public boolean flipHorizontal;
    public float timeScale = 1f;
    public long trimStartMs;
    public long trimEndMs = -1;
    public float durationMs;
    public int maxFrameRate;
    public Integer frameRate;
    public String audioPath;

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
        if (listener != null) {
            listener.onFailed(new UnsupportedOperationException(
                    "No MediaCodec/GL renderer on this host for " + srcPath + " -> " + destPath));
        }
        return this;
    }

    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
