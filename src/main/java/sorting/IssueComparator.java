package sorting;

import app.incident.Incident;

import java.util.Comparator;

/**
 * Orders complaints (Incident) as the dashboard asks the service for them, most recently updated
 * first, so that the last item of a loaded list stays the one whose cursor continues the list.
 * Dates are the service's ISO-8601 texts, which sort as text; a complaint without a date goes
 * last. kind tells the dashboard's two loads apart (2: first page, 3: further pages); both keep
 * the same order.
 */
public final class IssueComparator implements Comparator<Object> {

    public final int kind;

    public IssueComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        String a = ((Incident) first).getLastUpdated();
        String b = ((Incident) second).getLastUpdated();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.compareTo(a);
    }
}
