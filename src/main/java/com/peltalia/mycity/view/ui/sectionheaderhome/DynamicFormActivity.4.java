/*
 * Asks the user to confirm and then sends a dynamic form's data to the server, and offers a prompt
 * to discard unsaved changes. The confirmation dialog chooses "Update" or "Submit" wording from
 * whether the request object already has an id. On confirm, the form JSON goes into the shared
 * request object. One of three calls is then queued: a wrapped POST to an adapter for the blood
 * donor module, a PUT for an existing record, or a POST for a new one. The asynchronous callbacks
 * set resultCode, the next and submit buttons, and the form-changed flag, and either keep the
 * screen open for the next section or finish it.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import app.dialog.AlertDialogListener;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicFormActivity extends BaseAppActivity{

    /**
     * Starts at 0, which is the value of Activity.RESULT_CANCELED. The callbacks set it to
     * RESULT_OK or RESULT_CANCELED after a network call completes.
     */
    int resultCode = 0;
    /**
     * Filled from the "id" field of a successful PUT or POST response body.
     */
    String cmsContentid;
    /**
     * Replaced with a new Dialog each time showLogoutDialog runs, so it refers to the most
     * recently built confirmation dialog.
     */
    private Dialog mLogoutDialog;
    /**
     * Read here only to choose the dialog wording. If it is null, the call on it throws and the
     * catch block chooses the submit wording.
     */
    private CMSContentRequest mSubmitToServerObject;

    /**
     * Uses the shared alert dialog from the base activity. initDialog attaches the listener first,
     * then the title, message and button texts are set, and show comes last. Cancel only closes
     * the prompt. Discard closes the whole activity without sending anything.
     */
    public void showDiscardDialogue() {
        getPeltaliaAlertDialog().initDialog(DynamicFormActivity.this, new AlertDialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

            @Override
            public void onPositivebuttonClick() {
                // The transition override comes right after finish so that the slide-out animation
                // applies to this activity as it closes.
                finish();
                overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left,
                        com.peltalia.mycity.commonresources.R.anim.slide_out_right);
            }
        });
        getPeltaliaAlertDialog().setTitle("Discard Changes");
        getPeltaliaAlertDialog().setMessage("Would you like to discard the changes?");
        // Only the cancel label is upper-cased at runtime. The discard label is used exactly as
        // the resource gives it.
        getPeltaliaAlertDialog().setNegativeButtonText(getString(com.peltalia.mycity.commonresources.R.string.cancel).toUpperCase());
        getPeltaliaAlertDialog().setPositiveButtonText(getString(com.peltalia.mycity.commonresources.R.string.discard));

        getPeltaliaAlertDialog().show();
    }

    /**
     * Builds a fresh confirmation dialog on every call. Choosing "yes" sends dataJSJsonObject as
     * the form data through one of three requests. Each request clears the progress dialog in both
     * onResponse and onFailure.
     */
    public void showLogoutDialog(final Context mContext, final String message,
                                 final JSONObject dataJSJsonObject) {
        mLogoutDialog = new Dialog(mContext);
        // Dialog without a title bar
        mLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, so the user has to press one of its two
        // buttons.
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setContentView(R.layout.dialog_form_submission);

        Window dialogWindow = mLogoutDialog.getWindow();
        // The dialog is 85 percent of the device width, and its height wraps the content. For a
        // device width of 1080 this gives 918.0, which the cast below truncates to 918.
        double width = (getDeviceWidth() * 0.85);
        dialogWindow.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView heading = (TextView) mLogoutDialog.findViewById(R.id.dialog_title);
        TextView contentMSg = (TextView) mLogoutDialog.findViewById(R.id.editTextPhone);
        TextView no = (TextView) mLogoutDialog.findViewById(R.id.cancel);
        TextView yes = (TextView) mLogoutDialog.findViewById(R.id.send);

        try {
            // A non-empty id means the record already exists, so the dialog offers an update. A
            // null or empty id gives the submit wording. The same test picks PUT or POST further
            // down.
            if (mSubmitToServerObject.getId() != null && mSubmitToServerObject.getId().length() > 0){
                contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_update));
                heading.setText("Update Record");
            }else {
                contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
                heading.setText("Submit Record");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
            heading.setText("Submit Record");
        }

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog through getLogoutDialog rather than the mLogoutDialog field.
                getLogoutDialog(DynamicFormActivity.this).dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is closed before the progress dialog appears, whether or
                // not the device is online.
                getLogoutDialog(DynamicFormActivity.this).dismiss();
                try {
                    // When the device is offline, nothing is sent and no message is shown. The
                    // user just sees the confirmation dialog close.
                    if (Utilities.isOnline(DynamicFormActivity.this)) {
                        ProgressDialogUtils.showDialog(DynamicFormActivity.this,
                                DynamicFormActivity.this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),
                                DynamicFormActivity.this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                        try {
                            // The form JSON is stored in the request as a string. If that fails,
                            // data is set to null so the request does not carry an earlier value.
                            getSubmitToServerObject(DynamicFormActivity.this).setData(dataJSJsonObject.toString());
                        } catch (Exception e) {
                            try {
                                getSubmitToServerObject(DynamicFormActivity.this).setData(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();
                        // The tree is built after setData, so it includes the new data string.
                        // Only the PUT and POST branches use it.
                        JsonElement jsonElement = gson.toJsonTree(getSubmitToServerObject(DynamicFormActivity.this));
                        // Upper-casing before equalsIgnoreCase has no extra effect: the comparison
                        // ignores case anyway. If "moduleType" is missing, getString throws, the
                        // outer catch handles it, and no request is sent.
                        if (getDataObject(DynamicFormActivity.this).getString("moduleType").toUpperCase().
                                equalsIgnoreCase("Blood Donor Registration")) {
                            // Builds an envelope for the adapter call: payload.input is the
                            // serialized request, encrypted is false, and headers, method and url
                            // describe the call the adapter is to make.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject payloadJsonObject = new JSONObject();
                            String submitToserverObject = new Gson().toJson(getSubmitToServerObject(DynamicFormActivity.this));
                            JSONObject jsinputobject = new JSONObject(submitToserverObject);
                            // Replaces the string form of data in the serialized request with the
                            // JSON object itself, so the adapter receives the data nested as an
                            // object rather than as a string.
                            jsinputobject.put("data", dataJSJsonObject);
                            payloadJsonObject.put("input", jsinputobject);
                            jsonObject.put("payload", payloadJsonObject);
                            jsonObject.put("encrypted", false);
                            // Create HTTP headers
                            JSONObject jsonHeader = new JSONObject();
                            jsonHeader.put("Content-Type", "application/json");
                            jsonObject.put("headers", jsonHeader);
                            jsonObject.put("method", "POST");
                            jsonObject.put("url", "/adapters/inbound/BloodModulePushAdapter");
                            // The envelope is turned from org.json into a Gson JsonElement because
                            // pushAdapter takes a JsonElement body.
                            JsonElement jsonElementNew = gson.fromJson(jsonObject.toString(), JsonElement.class);
                            // The bearer token is read from app preferences each time a request is
                            // built.
                            Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().pushAdapter("tenant.example",
                                    "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElementNew);
                            response.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ProgressDialogUtils.dismissDialog();
                                    if (response.isSuccessful()) {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));
                                    } else {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                    }
                                    // The screen closes after any HTTP response, success or not;
                                    // only the toast differs. resultCode and the activity result
                                    // are not set on this path.
                                    finish();

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    resultCode = 0;
                                    ProgressDialogUtils.dismissDialog();
                                    try {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // An existing id chooses PUT, and the id is passed into the call.
                            if (getSubmitToServerObject(DynamicFormActivity.this).getId() != null && getSubmitToServerObject(DynamicFormActivity.this).getId().length() > 0) {
                                Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().
                                        putCMSContentData(getSubmitToServerObject(DynamicFormActivity.this).getId(), "tenant.example",
                                                "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElement);
                                response.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        ProgressDialogUtils.dismissDialog();
                                        if (response.isSuccessful()) {
                                            try {
                                                // body().string() reads the whole response body,
                                                // which can only be read once. A body with no "id"
                                                // field throws and goes to the catch below.
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                cmsContentid = jsonObject.getString("id");
                                                // Enabling next and disabling submit after success
                                                // stops the same form from being sent again.
                                                getNextButton(DynamicFormActivity.this).setEnabled(true);
                                                getSubmitButton(DynamicFormActivity.this).setEnabled(false);
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.updated_successfully));
                                                // Clearing the changed flag means the form is no
                                                // longer treated as having unsaved changes.
                                                setFormChanged(DynamicFormActivity.this, false);
                                                // If more dashboard sections follow, the screen
                                                // stays open and asks the user to press next.
                                                // Otherwise it returns RESULT_OK to the caller and
                                                // closes.
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    resultCode = RESULT_OK;
                                                    setFormChanged(DynamicFormActivity.this, false);
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    setFormChanged(DynamicFormActivity.this, false);
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }

                                            } catch (Exception e) {
                                                // The server replied with a success status, so an
                                                // error while parsing its body is still treated as a
                                                // successful update. This path does not change the
                                                // buttons or set cmsContentid.
                                                resultCode = RESULT_OK;
                                                setFormChanged(DynamicFormActivity.this, false);
                                                e.printStackTrace();
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }


                                        } else {
                                            // A non-success status keeps the form marked as
                                            // changed, so the user's edits still count as unsaved.
                                            resultCode = RESULT_CANCELED;
                                            try {
                                                setFormChanged(DynamicFormActivity.this, true);
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Sets 0, the same value as RESULT_CANCELED, and keeps the
                                        // screen open.
                                        resultCode = 0;
                                        ProgressDialogUtils.dismissDialog();
                                        try {
                                            Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                // With no id, a POST creates a new record from the same request
                                // tree.
                                Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().
                                        postCMSContentData("tenant.example", "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElement);
                                response.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        ProgressDialogUtils.dismissDialog();
                                        if (response.isSuccessful()) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                cmsContentid = jsonObject.getString("id");
                                                getNextButton(DynamicFormActivity.this).setEnabled(true);
                                                getSubmitButton(DynamicFormActivity.this).setEnabled(false);
                                                // Unlike the update path, a successful create does
                                                // not touch the form-changed flag.
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));

                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {

                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                    resultCode = RESULT_OK;

                                                } else {
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // As with the update path, a 2xx response whose body
                                                // cannot be parsed still counts as a successful
                                                // submit. It decides between staying for the next
                                                // section and finishing.
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    resultCode = RESULT_OK;
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }


                                        } else {
                                            // A non-success status only shows a toast. The buttons
                                            // and the screen stay as they are.
                                            resultCode = RESULT_CANCELED;
                                            try {
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        resultCode = RESULT_OK;
                                        ProgressDialogUtils.dismissDialog();
                                        try {
                                            Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The dialog is shown only after both click listeners are in place.
        mLogoutDialog.show();
    }

}
