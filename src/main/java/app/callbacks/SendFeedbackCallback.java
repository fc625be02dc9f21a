/*
 * Handles the reply to a feedback submission. On success it dismisses the progress dialog and
 * shows a cancelable thank-you popup inflated from a layout. A Runnable posted on a Handler closes
 * the popup later, and a DialogDismissHandler is given both the handler and that Runnable. Error
 * bodies are translated by ServiceHelper and shown through the adapter's showError, with the
 * generic message when that fails. The listener field must be set before the call completes.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import app.attachments.ComplaintsAdapter;

import dialogs.DialogDismissHandler;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendFeedbackCallback implements Callback {
    /**
     * Set after construction; every path calls it directly, so it must be non-null when a result
     * arrives.
     */
    public ComplaintsAdapter listener;
    public final Context context;
    public final AppPreferences preferences = new AppPreferences();

    public SendFeedbackCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        this.listener.showError(this.context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ComplaintsAdapter complaintsAdapter = this.listener;
            ProgressDialogUtils.dismissDialog();
            // The popup is built on the adapter's context rather than on the context passed to
            // this callback's constructor.
            Context context = complaintsAdapter.context;
            String message = context.getResources().getString(R.string.thanks_for_feedback);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View inflate = LayoutInflater.from(context).inflate(com.gmda.citizen.R.layout.feedback_popup_thankyou, null);
            builder.setView(inflate);
            ((TextView) inflate.findViewById(com.gmda.citizen.R.id.tv_content)).setText(message);
            AlertDialog create = builder.create();
            create.setCancelable(true);
            create.show();
            // The thank-you popup closes itself after five seconds
            Handler handler = new Handler();
            // The thanks closes itself after five seconds; closed earlier, the pending close is
            // dropped.
            final AlertDialog thanksDialog = create;
            Runnable cameraIdleRunnable = new Runnable() {
                @Override
                public void run() {
                    // The isShowing check makes the timed close do nothing if the popup is already
                    // gone.
                    if (thanksDialog.isShowing()) {
                        thanksDialog.dismiss();
                    }
                }
            };
            // The dismiss listener is attached before the delayed post, so any dismissal, by the
            // user or by the timer, goes through DialogDismissHandler.
            create.setOnDismissListener(new DialogDismissHandler(handler, cameraIdleRunnable));
            // The no-argument Handler above binds to the current thread's Looper, so this code
            // must run on a thread that has one, such as the main thread.
            handler.postDelayed(cameraIdleRunnable, 5000L);
            return;
        } else if (response.errorBody() != null) {
            try {
                this.listener.showError(ServiceHelper.handleServiceError(response.errorBody().string()));
                return;
            } catch (Exception e) {
                Logger.error("SendFeedback", e.getMessage());
                this.listener.showError(this.context.getString(R.string.some_thing_went_wrong));
                return;
            }
        } else {
            // An unsuccessful response without an error body shows nothing and leaves the progress
            // dialog open.
            return;
        }
    }
}
