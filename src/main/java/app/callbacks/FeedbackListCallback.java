/*
 * Receives the feedback already given for a complaint and opens a confirmation dialog for the
 * adapter's open row. The progress dialog is dismissed only on a successful response. An empty
 * list passes flag 0 to the dialog's listener. Error bodies are turned into a message by
 * ServiceHelper and shown through the adapter's showError, with the generic message as fallback.
 */
package app.callbacks;

import android.content.Context;

import app.attachments.ComplaintsAdapter;
import app.attachments.ConfirmYesListener;
import listeners.RowActionListener;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import app.common.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FeedbackListCallback implements Callback {
    /**
     * Must hold a ComplaintsAdapter by the time the call completes, because every path that uses
     * it casts it to that type.
     */
    public RowActionListener listener;
    public final Context context;
    public final AppPreferences preferences = new AppPreferences();

    public FeedbackListCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        RowActionListener rowActionListener = this.listener;
        String string = this.context.getString(R.string.some_thing_went_wrong);
        ((ComplaintsAdapter) rowActionListener).showError(string);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            RowActionListener rowActionListener = this.listener;
            List list = (List) response.body();
            ComplaintsAdapter complaintsAdapter = (ComplaintsAdapter) rowActionListener;
            Context context = complaintsAdapter.context;
            ProgressDialogUtils.dismissDialog();
            // A successful response with no body only closes the progress dialog and opens
            // nothing.
            if (list == null) {
                return;
            }
            if (list.size() == 0) {
                // Flag 0 tells the dialog's listener that no feedback exists yet for the open row.
                ConfirmDialog.show(context, new ConfirmYesListener(complaintsAdapter, complaintsAdapter.openPosition, 0));
                return;
            }
            // Feedback was given before: the dialog opens with flag 1.
            ConfirmDialog.show(context, new ConfirmYesListener(complaintsAdapter, complaintsAdapter.openPosition, 1));
            return;
        } else if (response.errorBody() != null) {
            try {
                RowActionListener rowActionListener = this.listener;
                String handleServiceError = ServiceHelper.handleServiceError(response.errorBody().string());
                ((ComplaintsAdapter) rowActionListener).showError(handleServiceError);
                return;
            } catch (Exception e) {
                Logger.error("GetFeedback", e.getMessage());
                RowActionListener rowActionListener = this.listener;
                String string = this.context.getString(R.string.some_thing_went_wrong);
                ((ComplaintsAdapter) rowActionListener).showError(string);
                return;
            }
        } else {
            // An unsuccessful response without an error body shows nothing and leaves any progress
            // dialog open.
            return;
        }
    }
}
