/*
 * A confirmation callback for ComplaintsAdapter. On "yes" it looks up the incident at the given
 * position in the owner's complaints list and sends the entered feedback text for it.
 */
package app.attachments;

import app.common.ConfirmCallback;
import app.incident.Incident;

public final class ConfirmYesListener extends ConfirmCallback {
	public final int kind;
	public final ComplaintsAdapter owner;

	public ConfirmYesListener(final ComplaintsAdapter adapter, final int pos, final int k) {
		super(pos);
		kind = k;
		owner = adapter;
	}

	@Override
	public final void onYes(final int pos, final String feedback) {
		// Whatever kind was passed in, the result is the same sendFeedback call with the incident
		// at pos.
		switch (kind) {
			case 0: {
				ComplaintsAdapter.sendFeedback(owner, (Incident) owner.complaints.get(pos), feedback);
				return;
			}

			default:
				ComplaintsAdapter.sendFeedback(owner, (Incident) owner.complaints.get(pos), feedback);
				return;
		}
	}
}
