/*
 * Wraps a ComplaintsAdapter in a single final field for passing along.
 */
package app.attachments;

public final class ComplaintAdapterHolder {
    public final ComplaintsAdapter adapter;

    public ComplaintAdapterHolder(ComplaintsAdapter project) {
        adapter = project;
    }
}
