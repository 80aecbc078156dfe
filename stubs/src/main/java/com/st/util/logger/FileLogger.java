/*
 * Stand-in for the host program's API (com.st.util.logger): the host's logger that writes to files.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Options (keys as the callers put them): "directory" folder of the files, "prefix" and "suffix"
 * of the file name, "periodicity" "Daily" for one file a day (prefix + yyyyMMdd + suffix),
 * "displayTime" "true" to put the time before each line. The flag appends to an existing file
 * (true) or starts it anew the first time this logger writes to it (false).
 */
public class FileLogger extends Logger {

    private static final String[] LEVELS = {"FATAL", "ERROR", "WARNING", "INFO", "MESSAGE", "", "DEBUG"};

    private final String directory;
    private final String prefix;
    private final String suffix;
    private final boolean daily;
    private final boolean displayTime;
    private boolean append;

    public FileLogger(boolean append, Map options) {
        this.append = append;
        this.directory = option(options, "directory", ".");
        this.prefix = option(options, "prefix", "log");
        this.suffix = option(options, "suffix", ".log");
        this.daily = "Daily".equalsIgnoreCase(option(options, "periodicity", ""));
        this.displayTime = "true".equalsIgnoreCase(option(options, "displayTime", "false"));
    }

    private static String option(Map options, String key, String defaultValue) {
        Object value = options == null ? null : options.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The file written now. */
    private File getFile() {
        String date = daily ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : "";
        return new File(directory, prefix + date + suffix);
    }

    protected synchronized void write(String message, int level) {
        File file = getFile();
        file.getParentFile().mkdirs();
        StringBuilder line = new StringBuilder();
        if (displayTime) {
            line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ');
        }
        if (level >= 0 && level < LEVELS.length && LEVELS[level].length() > 0) {
            line.append('[').append(LEVELS[level]).append("] ");
        }
        line.append(message).append(System.lineSeparator());
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(line.toString());
        } catch (IOException e) {
            System.err.println("FileLogger: can't write " + file + ": " + e + " - " + line);
        }
        append = true;
    }
}
