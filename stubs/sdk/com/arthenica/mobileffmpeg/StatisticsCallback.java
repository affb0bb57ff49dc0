// Stand-in for mobile-ffmpeg's statistics callback (mobile-ffmpeg is not served).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
