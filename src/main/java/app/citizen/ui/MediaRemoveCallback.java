/*
 * Carries out a delete once the user confirms, choosing the action by a mode fixed at
 * construction. Mode 0 removes an attachment through the media grid's activity, modes 1 and 2
 * remove one from a push-event screen, and any other mode deletes a complaint through the
 * complaints API. The position given to onYes is the index to remove. target holds the listener
 * that raised the dialog and is cast back to the type the mode expects. The media modes catch and
 * print every exception, so a bad cast or index ends silently apart from the stack trace.
 */
package app.citizen.ui;

import android.content.Context;
import android.content.Intent;

import com.gmda.citizen.R;
import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;

import app.attachments.ComplaintAdapterHolder;
import app.attachments.ComplaintMenuClickListener;
import app.attachments.ComplaintMenuItemClickListener;
import app.attachments.ComplaintsAdapter;
import app.attachments.DeleteAttachmentListener;
import app.attachments.DeleteMediaListener;
import app.common.ConfirmCallback;
import app.incident.Incident;
import network.ComplaintsApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MediaRemoveCallback extends ConfirmCallback {
    /**
     * 0 expects a DeleteAttachmentClickListener, 1 a DeleteAttachmentListener, 2 a
     * DeleteMediaListener, and any other value a ComplaintMenuItemClickListener.
     */
    public final int mode;
    public final Object target;

    public MediaRemoveCallback(Object source, int position, int callbackMode) {
        // The position is kept by ConfirmCallback, which gives it back through getPosition.
        super(position);
        mode = callbackMode;
        target = source;
    }

    @Override
    public final void onYes(int position, String msg) {
        switch (mode) {
            default -> {
                ComplaintMenuClickListener menuListener = ((ComplaintMenuItemClickListener) target).listener;
                // The complaint is looked up by position in the adapter's current list, so the
                // position must still index that list when the user confirms.
                Incident complaint = (Incident) menuListener.adapter.complaints.get(position);
                ComplaintsAdapter adapter = menuListener.adapter;
                Context context = adapter.context;
                // Offline, no request is sent and only a toast is shown.
                if (Utilities.isOnline(context)) {
                    // The progress dialog stays up until the success path dismisses it.
                    ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.colorPrimaryDark));
                    String taskId = complaint.getTaskId();
                    ComplaintAdapterHolder adapterHolder = new ComplaintAdapterHolder(adapter);
                    ComplaintsApiClient.getApiService(context).deletIssue(taskId).enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            // Retrofit counts only 2xx replies as successful; anything else shows
                            // the same generic error as a network failure.
                            if (!response.isSuccessful()) {
                                adapterHolder.adapter.showError(context.getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                return;
                            }
                            // The complaints screen loads its lists anew on this broadcast.
                            ProgressDialogUtils.dismissDialog();
                            context.sendBroadcast(new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.grevencies"));
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            adapterHolder.adapter.showError(context.getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                        }
                    });
                    return;
                }
                Utilities.showToast(context, context.getString(com.peltalia.mycity.commonresources.R.string.no_internet));
                return;
            }
            case 1 -> {
                // The cast through Object lets the owner's activity be cast to PushEventActivity;
                // any exception, including a ClassCastException, is printed and swallowed.
                try {
                    ((PushEventActivity) (Object) ((DeleteAttachmentListener) target).owner.activity).removeMedia(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 0 -> {
                try {
                    ((DeleteAttachmentClickListener) target).holder.activity.removeMedia(position);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2 -> {
                try {
                    ((PushEventActivity) ((DeleteMediaListener) target).owner.activity).removeMedia(position);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    @Override
    public void onYes(int position) {
        switch (mode) {
            // The default mode (a complaint's delete) is confirmed with no remark.
            default -> {
                onYes(position, null);
                return;
            }
            case 2 -> {
                try {
                    BaseActivity activity = ((DeleteMediaListener) target).owner.activity;
                    // Mode 2 serves two screens; for any other activity type it does nothing.
                    if (activity instanceof PushEventActivity) {
                        ((PushEventActivity) activity).removeMedia(position);
                        return;
                    } else if (activity instanceof CFOGPushEventActivity) {
                        CFOGPushEventActivity cfogActivity = (CFOGPushEventActivity) activity;
                        // attachments and attachmentPaths are parallel lists. The same index is
                        // removed from both before the grid is refreshed, so they stay aligned:
                        // removing position 1 from three entries leaves two in each.
                        ArrayList paths = cfogActivity.attachments;
                        // A null or empty list means there is nothing to remove.
                        if (paths == null) {
                            return;
                        }
                        if (paths.size() > 0) {
                            paths.remove(position);
                            cfogActivity.attachmentPaths.remove(position);
                            cfogActivity.imagesAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // An index past the end throws inside the try and only reaches this trace.
                    e.printStackTrace();
                    return;
                }
            }
            case 1 -> {
                try {
                    ((PushEventActivity) (Object) ((DeleteAttachmentListener) target).owner.activity).removeMedia(position);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 0 -> {
                try {
                    ((DeleteAttachmentClickListener) target).holder.activity.removeMedia(position);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
