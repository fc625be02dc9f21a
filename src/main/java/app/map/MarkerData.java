package app.map;

import app.incident.Incident;

/**
 * The complaint a map marker stands for.
 */
public final class MarkerData {

    public final String issueId;
    public final Incident issue;

    public MarkerData(String issueId, Incident issue) {
        this.issueId = issueId;
        this.issue = issue;
    }
}
