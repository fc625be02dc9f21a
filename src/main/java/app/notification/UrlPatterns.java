/*
 * Holds the integer constant zero, assigned in a static initializer.
 */
package app.notification;

import java.util.regex.Pattern;

 public abstract class UrlPatterns {
    public static final int zero;

    static {
        zero = 0;
        Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    }
}
