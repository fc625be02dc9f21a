/*
 * Builds and shows a non-cancelable alert dialog from a custom layout, taking its title, message
 * and two button labels from a static Bundle. One shared instance lives in a static field:
 * newInstance creates it once and afterwards only swaps the bundle, so a listener or object set
 * for an earlier dialog stays attached unless replaced. Callers set the bundle, listener and
 * object first, then call updateDialog, which captures all three at that moment. A button press
 * reports the bundle's requestId to the listener and dismisses the dialog built in that call.
 */
package com.peltalia.mycity.view.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gmda.citizen.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.callback.IDialogCallbacks;

public class MessageDialog{

    /**
     * Shared by every caller; created lazily by newInstance and never cleared.
     */
    private static MessageDialog dialog;
    private AlertDialog alertDialog;
    private IDialogCallbacks mCallbacks;
    private Object mObject;
    /**
     * Read only by updateDialog; each newInstance replaces it outright, and passing null makes the
     * readers below fall back to empty strings and 0.
     */
    public static Bundle bundleData = new Bundle();

    public static Object getObject(MessageDialog messageDialog) {
        return messageDialog.mObject;
    }

    public static AlertDialog getAlertDialog(MessageDialog messageDialog) {
        return messageDialog.alertDialog;
    }

    public static IDialogCallbacks getCallbacks(MessageDialog messageDialog) {
        return messageDialog.mCallbacks;
    }


    /**
     * Returns 0 when the bundle is null or lacks "requestId".
     */
    public static int getRequestId(MessageDialog messageDialog, Bundle mBundleData) {
        return messageDialog.getInt("requestId",mBundleData,0);
    }

    /**
     * A null bundle returns 0 even if defaultValue differs; the one caller passes 0, so both cases
     * agree.
     */
    private int getInt(String key, Bundle mArgs, int defaultValue) {
        if (mArgs == null) {
            return 0;
        }
        return mArgs.getInt(key, defaultValue);
    }

    /**
     * Never returns null: a null bundle or missing key gives an empty string, which updateDialog
     * treats as a signal to hide that part.
     */
    private String getString(String key, Bundle mArgs) {
        if (mArgs == null) {
            return "";
        }

        String value = mArgs.getString(key);
        if (value == null) {
            return "";
        }

        return value;
    }

    /**
     * The bundle argument replaces the static one on every call, while the instance is built only
     * the first time.
     */
    public static MessageDialog newInstance(Bundle mBundleData) {
        if(dialog==null) {
            dialog = new MessageDialog();
        }
        bundleData = mBundleData;
        return dialog;
    }


    public void setIDialogListener(IDialogCallbacks callback) {
        this.mCallbacks = callback;
    }

    public void setObject(Object object) {
        this.mObject = object;
    }

    public void updateDialog(Context context) {
        try{

            // Snapshots the shared state into finals so the handlers keep these values even if
            // newInstance or the setters run again before a button is pressed.
            final Bundle mArgs = bundleData;
            final IDialogCallbacks callbacks = mCallbacks;
            final Object object = mObject;
            // One-slot holder lets the click handlers, written before the dialog exists, reach the
            // dialog assigned further down.
            final AlertDialog[] created = new AlertDialog[1];
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.app_updates, null);
            builder.setView(view);
            builder.setCancelable(false);

            ((TextView) view.findViewById(R.id.dialog_title)).setText(Html.fromHtml(getString("title", mArgs)));
            String message = getString("message", mArgs);
            ((TextView) view.findViewById(R.id.dialog_content)).setText(Html.fromHtml(message));

            // An empty message hides the content view; e.g. a bundle with only title and
            // positiveBut yields a title and a single yes button.
            if (message.isEmpty()) {
                view.findViewById(R.id.dialog_content).setVisibility(View.GONE);
            }

            String positiveBut = getString("positiveBut", mArgs);

            // No label hides the button entirely, so its listener below can never fire.
            if (positiveBut.length()>0) {
                ((TextView) view.findViewById(R.id.yes_btn)).setText(positiveBut);
            }
            else{
                view.findViewById(R.id.yes_btn).setVisibility(View.GONE);
            }
            String negativeBut = getString("negativeBut", mArgs);

            if (negativeBut.length()>0) {
                ((TextView) view.findViewById(R.id.no_btn)).setText(negativeBut);
            }
            else{
                view.findViewById(R.id.no_btn).setVisibility(View.GONE);
            }

            view.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        // The listener runs before dismiss, with the request id reread from the
                        // captured bundle (0 if absent).
                        callbacks.onOK(getRequestId(MessageDialog.this, mArgs), object);
                    }
                    created[0].dismiss();
                }
            });

            view.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        // Same order as the yes button, but reported through onCancel.
                        callbacks.onCancel(getRequestId(MessageDialog.this, mArgs), object);
                    }
                    created[0].dismiss();
                }
            });

            // Overwrites any earlier AlertDialog reference; the handlers dismiss the dialog they
            // were built with.
            alertDialog = builder.create();
            created[0] = alertDialog;
            // With outside taps and the back key both disabled, only the two buttons close the
            // dialog from the UI.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

            // A dialog just returned by create() is not showing yet, so this check passes and
            // show() runs.
            if (!alertDialog.isShowing()){
                alertDialog.show();
            }
        }catch (Exception e){
            // Any exception, such as a missing view id or an unusable context, is logged rather
            // than passed to the caller.
            Logger.logException(e);
        }
    }
}
