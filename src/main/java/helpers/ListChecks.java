package helpers;

import java.util.List;

/**
 * List lookups shared by the list screens.
 */
public final class ListChecks {

    private ListChecks() {
    }

    /**
     * The element n places from the end: n = 1 gives the last one.
     */
    public static Object fromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}
