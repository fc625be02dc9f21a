/*
 * Shared UTF-8 Charset constant, looked up once when the class loads.
 */
package app.util.constants;

import java.nio.charset.Charset;

public abstract class Charsets {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

}
