package helpers;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Small list and text helpers shared by the screens: items counted from the end of a list, and
 * builders that start a joined or formatted text.
 */
public final class ListChecks {

    private ListChecks() {
    }

    /**
     * The item fromEnd places before the end: 1 is the last item.
     */
    public static Object fromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /**
     * A builder holding text followed by separator, ready for the next part: ("a", ", ") then
     * append("b") gives "a, b".
     */
    public static StringBuilder withSeparator(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder builderOf(String text, String separator) {
        return withSeparator(text, separator);
    }

    /**
     * The prefix's text, the value in the given format and the unit: (0.0, 30.04, "Min ", "℃")
     * gives "Min 30.0℃".
     */
    public static String formatTemperature(DecimalFormat format, double value, StringBuilder prefix, String unit) {
        return prefix.append(format.format(value)).append(unit).toString();
    }

    /**
     * A builder capacity: base characters plus the length of text.
     */
    public static int capacity(int base, String text) {
        return base + String.valueOf(text).length();
    }
}
