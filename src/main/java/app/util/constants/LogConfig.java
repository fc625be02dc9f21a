/*
 * Static holder for a logger named after the OkHttpClient class and a default integer value of
 * zero.
 */
package app.util.constants;

import com.squareup.okhttp.OkHttpClient;

import java.util.logging.Logger;

public abstract class LogConfig {

    private static final Logger httpLogger = Logger.getLogger(OkHttpClient.class.getName());
    public static final int DEFAULT_VALUE = 0;

    //Utility class

}
