// Stand-in for mobile-ffmpeg (not served): FFmpeg's entry points, handed on to Config, which runs
// Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

public class FFmpeg {
    /** Splits the command at spaces, as mobile-ffmpeg does for a one-string command. */
    public static int execute(String command) {
        return execute(command.trim().split(" +"));
    }

    public static int execute(String[] arguments) {
        return Config.nativeFFmpegExecute(arguments);
    }

    public static void cancel() {
        Config.nativeFFmpegCancel();
    }
}
