package com.peltalia.mycity.utils;

/**
 * A class: Logger with logging hooks; they produce no output.
 */

public class Logger {

    /**
     * method is used for debug message.
     */
    public static void debug(String tag, String message) {
    }

    /**
     * method is used for info message.
     */
    public static void info(String tag, String message) {
    }

    /**
     * method is used for error message.
     */
    public static void error(String tag, String message) {
    }

    /**
     * method is used for exception message.
     */
    public static void logException(Exception e) {
    }

    /**
     * method is used for warning message.
     */
    public static void warn(String tag, String message) {
    }

}
