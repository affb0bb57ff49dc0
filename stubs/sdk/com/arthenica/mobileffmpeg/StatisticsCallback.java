// Stand-in for mobile-ffmpeg (not served): the callback that receives the statistics of a running
// command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
