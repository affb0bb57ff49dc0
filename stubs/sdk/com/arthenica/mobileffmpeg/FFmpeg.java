// Stand-in for mobile-ffmpeg's FFmpeg (mobile-ffmpeg is not served): a command line is split into
// its arguments and run by Debian's ffmpeg through Config (the stand-in beside it).
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    public static int execute(String command) {
        return execute(split(command));
    }

    public static int execute(String[] arguments) {
        return Config.nativeFFmpegExecute(arguments);
    }

    public static void cancel() {
        Config.nativeFFmpegCancel();
    }

    /** Splits on spaces outside single or double quotes; the quotes are dropped. */
    static String[] split(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (Character.isWhitespace(c)) {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}
