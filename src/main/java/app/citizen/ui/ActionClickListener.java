/*
 * Dispatches a click to one of seven actions, picked by an int mode fixed at construction. The
 * actions are confirming a dialog, opening a complaint's details, opening a media URL in the
 * browser from one of three adapters, checking and accepting an email address, and opening an SWM
 * complaint. The two Object fields carry that mode's collaborators and are cast back inside
 * onClick. The objects passed in must match the types that mode's branch casts to, or the click
 * throws ClassCastException.
 */
package app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.gmda.citizen.R;
import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalDetailsActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;

import java.util.regex.Pattern;

import app.attachment.EmailDialogHelper;
import app.attachments.ComplaintViewHolder;
import app.attachments.ComplaintsAdapter;
import app.attachments.ImagePagerAdapter;
import app.attachments.PendingMediaAdapter;
import app.attachments.PendingMediaViewHolder;
import app.common.ConfirmCallback;
import app.incident.Incident;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * For most modes this is the adapter or helper whose state the branch reads; for the confirm
     * dialog it is the dialog.
     */
    public final Object target;
    public final Object data;
    public final int mode;

    /**
     * Uses mode 6, which no case names, so the click lands in the default branch.
     */
    public ActionClickListener(ConfirmCallback callback, AlertDialog dialog) {
        mode = 6;
        data = callback;
        target = dialog;
    }

    /**
     * The first argument becomes target and the second becomes data; any mode outside 0 to 5 takes
     * the default branch.
     */
    public ActionClickListener(Object source, Object targetHolder, int initialMode) {
        mode = initialMode;
        target = source;
        data = targetHolder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // The callback runs before the dismiss, so it runs while the dialog is still showing;
            // the position comes from the callback itself, not from the clicked view.
            default -> {
                AlertDialog dialog = (AlertDialog) target;
                ConfirmCallback callback = (ConfirmCallback) data;
                callback.onYes(callback.getPosition());
                dialog.dismiss();
            }
            case 5 -> {
                ComplaintViewHolder holder = (ComplaintViewHolder) data;
                ComplaintsAdapter adapter = (ComplaintsAdapter) target;
                // Nothing happens unless the context is an Activity, which startActivityForResult
                // needs; the context is also cast to ComplaintsDashboardActivity to read its
                // title.
                if (adapter.context instanceof Activity) {
                    // Both layouts are disabled for the launch to block a second tap, and enabled
                    // again once the launch call returns.
                    holder.issuesLayout.setEnabled(false);
                    holder.feedbackLayout.setEnabled(false);
                    if (holder.swipeLayout != null) {
                        holder.swipeLayout.reset();
                    }
                    if (adapter.openSwipeLayout != null) {
                        adapter.openSwipeLayout.reset();
                    }
                    // The clicked view's tag must hold the row's Incident.
                    Incident incident = (Incident) v.getTag();
                    Intent intent = new Intent(adapter.context, ComplaintDetails.class);
                    intent.putExtra(adapter.issueResponseKey, incident);
                    intent.putExtra("issueId", incident.getTaskId());
                    String title = ((ComplaintsDashboardActivity) adapter.context).title;
                    // Drops one trailing s or S, so "Complaints" becomes "Complaint"; a null title
                    // is passed on as null.
                    if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
                        title = title.substring(0, title.length() - 1);
                    }
                    intent.putExtra("title", title);
                    intent.putExtra(adapter.mapListTypeKey, adapter.allowSwipe);
                    intent.putExtra("showLike", adapter.allowFeedback);
                    intent.putExtra("showComment", adapter.allowRating);
                    ((Activity) adapter.context).startActivityForResult(intent, 3000);
                    ((Activity) adapter.context).overridePendingTransition(0, 0);
                    holder.issuesLayout.setEnabled(true);
                    holder.feedbackLayout.setEnabled(true);
                }
            }
            case 4 -> {
                PendingMediaViewHolder mediaViewHolder = (PendingMediaViewHolder) data;
                PendingMediaAdapter adapter = (PendingMediaAdapter) target;
                // The play icon's tag must hold the media URL, since toString is called on it
                // directly.
                Object url = mediaViewHolder.videoPlay.getTag();
                adapter.activity.navigateTOBrowser(url.toString());
            }
            case 3 -> {
                ImageView image = (ImageView) data;
                ImagePagerAdapter adapter = (ImagePagerAdapter) target;
                Object url = image.getTag();
                adapter.activity.navigateTOBrowser(url.toString());
            }
            case 2 -> {
                BaseActivity baseActivity = (BaseActivity) data;
                EmailDialogHelper helper = (EmailDialogHelper) target;
                // Trimming first means "   " counts as empty.
                String emailText = helper.emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(emailText)) {
                    helper.emailInput.requestFocus();
                    helper.emailInput.setError(baseActivity.getString(R.string.empty_email));
                } else {
                    Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
                    if (!pattern.matcher(emailText).matches()) {
                        helper.emailInput.requestFocus();
                        helper.emailInput.setError(baseActivity.getString(R.string.valid_email));
                    } else {
                        // The keyboard is hidden only for a valid address; on either error it
                        // stays up so the field can be corrected.
                        View view = helper.emailInput;
                        if (view != null) {
                            ((InputMethodManager) baseActivity.getSystemService("input_method"))
                                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // The address is stored before the callback runs, so onPositivebuttonClick
                        // can read it from the helper.
                        helper.emailAddress = emailText;
                        helper.callback.onPositivebuttonClick();
                    }
                }
            }
            case 1 -> {
                Object item = data;
                SwmComplaintsAdapter adapter = (SwmComplaintsAdapter) target;
                Intent intent = new Intent(adapter.context, SWMComplaintsImphalDetailsActivity.class);
                // data must be an SWMComplaints; the title is always "Complaint".
                intent.putExtra("complaint_details", (SWMComplaints) item);
                intent.putExtra("title", "Complaint");
                adapter.context.startActivity(intent);
            }
            case 0 -> {
                MediaViewHolder holder = (MediaViewHolder) data;
                MediaGridAdapter adapter = (MediaGridAdapter) target;
                Object url = holder.playImage.getTag();
                adapter.activity.navigateTOBrowser(url.toString());
            }
        }
    }
}
