/*
 * Receives keypad input: the string value of each key, or a finish signal.
 */
package app.attachment;

public interface KeyPadListener {
    void keyValue(String str);

    void keyClickFinished();
}
