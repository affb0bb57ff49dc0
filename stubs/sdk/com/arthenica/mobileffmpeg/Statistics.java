// Stand-in for mobile-ffmpeg's progress statistics (mobile-ffmpeg is not served): one progress
// report of a running ffmpeg, read by Config from ffmpeg's -progress output.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int videoFrameNumber;
    private final float videoFps;
    private final long size;
    private final int time;
    private final double bitrate;
    private final double speed;

    public Statistics(int videoFrameNumber, float videoFps, long size, int time, double bitrate, double speed) {
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public long getSize() {
        return size;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }

    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }
}
