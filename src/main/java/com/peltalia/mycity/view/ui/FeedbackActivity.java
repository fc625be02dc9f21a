/*
 * Lets a signed-in user rate the app and leave a comment, then either creates a new feedback
 * record or updates the existing one on the server. Three preference keys, feedback_id,
 * feedback_rating and feedback_comment, act as a local cache shared by the initial load and the
 * submit handler. On open, the form is filled from that cache or, when no rating is cached, from a
 * server query that also fills the cache. On submit, a usable cached feedback_id selects the
 * update request, and otherwise a create request is sent. initUI must run before initViews,
 * because initViews uses the views that initUI looks up.
 */
package com.peltalia.mycity.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.feedback.AppFeedbackRequest;
import com.peltalia.mycity.service.feedback.AppFeedbackResponse;
import com.peltalia.mycity.service.repository.CitizenRepository;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseAppActivity {
    /**
     * Zero leaves the bar blank, and the submit check rejects any rating below 1, so the user must
     * choose at least one star.
     */
    public static final int INITIAL_VALUE = 0;
    private RatingBar mRatingBar;
    private EditText mComment;
    private TextView mSubmitButton;
    private TextView mTitleTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initUI();
        initViews();
    }

    private void initUI() {
        // When the user is not logged in, the notification flag is forced to false before the
        // toolbar is built.
        boolean hideMyGroupAction = BuildConfig.SHOW_GROUP, hideNotificationAction = BuildConfig.SHOW_NOTIFICATION,
                hideEmergencyCallAction = BuildConfig.SHOW_CALL_EMERGENCY, hideLanguageAction = true;
        boolean isUserLoggedIn = false;
        if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
            isUserLoggedIn = true;
        }
        if (!isUserLoggedIn) {
            hideNotificationAction = false;
        }
        setToolBar(true, hideMyGroupAction, hideNotificationAction, hideEmergencyCallAction, hideLanguageAction,
                "fromFeedback");
        mRatingBar = findViewById(R.id.ratingBar);
        mComment = findViewById(R.id.searchEditTxt);
        mSubmitButton = findViewById(R.id.proceed_button);

        mTitleTV = findViewById(R.id.title_tv);
        // Resets the bar before initViews may fill it from the cache or from the server.
        mRatingBar.setRating(INITIAL_VALUE);
    }

    @Override
    public void onBackPressed() {
        // Only the presence of the "isFromLogin" extra is checked, not its value, and in that case
        // the dashboard opens instead of the default back handling.
        if (getIntent() != null) {
            if (getIntent().hasExtra("isFromLogin")) {
                navigateToDashboard(FeedbackActivity.this);
                return;
            }
        }
        super.onBackPressed();
    }


    private void initViews() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order: rating of at least 1, then a non-blank comment,
                // then connectivity, and each failure shows its own toast and sends nothing.
                if (mRatingBar.getRating() >= 1) {
                    // The comment must contain something other than whitespace, so "   " is
                    // rejected while " ok " passes and is sent as "ok".
                    if (mComment.getText().toString() != null && mComment.getText().toString().length() > 0 && mComment.getText().toString().trim() != null && mComment.getText().toString().trim().length() > 0) {
                        if (Utilities.isOnline(FeedbackActivity.this)) {
                            // A cached id other than "none" (compared ignoring case) means
                            // feedback already exists on the server, so it is updated rather than
                            // created again.
                            if (getAppPreferences().getString(getApplicationContext(), "feedback_id") != null && !getAppPreferences().getString(getApplicationContext(), "feedback_id").equalsIgnoreCase("none")) {

                                // Nothing is sent when the input matches the cache, e.g. cached
                                // rating 4 with "Good" against a new rating of 4.0 and " good ":
                                // the trimmed texts are equal ignoring case, so only a toast
                                // appears.
                                if (getAppPreferences().getInt(getApplicationContext(), "feedback_rating") == (int) mRatingBar.getRating() && getAppPreferences().getString(getApplicationContext(), "feedback_comment").trim().equalsIgnoreCase(mComment.getText().toString().trim())) {
                                    Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_update_feedback_comment_rating));
                                } else {
                                    {

                                        // The dialog stays up until one of the two callbacks below
                                        // dismisses it.
                                        ProgressDialogUtils.showDialog(FeedbackActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                                        AppFeedbackRequest request = new AppFeedbackRequest();
                                        request.setUserId(getAppPreferences().getUDuserID((getApplicationContext())));
                                        // The float rating is truncated by the int cast, so 3.5
                                        // would be sent as 3.
                                        request.setRating((int) mRatingBar.getRating());
                                        request.setDescription(mComment.getText().toString().trim());
                                        request.setTenantId("tenant.example");
                                        // The cached id goes both in the request body and, below,
                                        // as the separate id argument of updateFeedback.
                                        request.setId(getAppPreferences().getString(getApplicationContext(), "feedback_id"));
                                       request.setUserName(getAppPreferences().getUDuserName(getApplicationContext()));
                                        // The call carries the tenant, the feedback id, the
                                        // request and a bearer header built from the stored token.
                                        Call<AppFeedbackResponse> call = new CitizenRepository().getCitizenService(FeedbackActivity.this,"https://api.example/").updateFeedback("tenant.example",
                                                getAppPreferences().getString(getApplicationContext(), "feedback_id"),
                                                request,
                                                "Bearer " + getAppPreferences().getToken(FeedbackActivity.this));
                                        // Both callbacks run after the network call finishes and
                                        // touch the views and preferences from there.
                                        call.enqueue(new Callback<AppFeedbackResponse>() {
                                            @Override
                                            public void onFailure(Call<AppFeedbackResponse> call, Throwable t) {
                                                ProgressDialogUtils.dismissDialog();
                                                Utilities.showToast(getApplicationContext(), getString(com.peltalia.mycity.commonresources.R.string.unable_to_update_feedback));
                                            }

                                            @Override
                                            public void onResponse(Call<AppFeedbackResponse> call, Response<AppFeedbackResponse> response) {
                                                ProgressDialogUtils.dismissDialog();
                                                if (response.isSuccessful()) {
                                                    // Only values the server took count as sent.
                                                    getAppPreferences().setStringValue(getApplicationContext(), "feedback_comment", mComment.getText().toString().trim());
                                                    getAppPreferences().setIntValue(getApplicationContext(), "feedback_rating", (int) mRatingBar.getRating());
                                                    if (response.body() != null) {
                                                        // The cached id changes only when the server sends a
                                                        // body, and otherwise the old id is kept.
                                                        getAppPreferences().setStringValue(getApplicationContext(), "feedback_id", response.body().getId());
                                                    }
                                                    Utilities.showToast(getApplicationContext(), getString(com.peltalia.mycity.commonresources.R.string.feedback_update));
                                                } else {

                                                    Utilities.showToast(getApplicationContext(), getString(com.peltalia.mycity.commonresources.R.string.unable_to_update_feedback));
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {

                                // Create path, taken when there is no cached id or it is "none",
                                // so the request carries no id.
                                ProgressDialogUtils.showDialog(FeedbackActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                                AppFeedbackRequest request = new AppFeedbackRequest();
                                request.setUserId(getAppPreferences().getUDuserID((getApplicationContext())));
                                request.setRating((int) mRatingBar.getRating());
                                request.setDescription(mComment.getText().toString().trim());
                                request.setTenantId("tenant.example");
                                request.setUserName(getAppPreferences().getUDuserName(getApplicationContext()));
                                // postFeedback takes the tenant, the request and the bearer
                                // header, with no feedback id.
                                Call<AppFeedbackResponse> call = new CitizenRepository().getCitizenService(FeedbackActivity.this,"https://api.example/").postFeedback("tenant.example", request, "Bearer " + getAppPreferences().getToken(FeedbackActivity.this));
                                call.enqueue(new Callback<AppFeedbackResponse>() {
                                    @Override
                                    public void onFailure(Call<AppFeedbackResponse> call, Throwable t) {
                                        ProgressDialogUtils.dismissDialog();
                                        Utilities.showToast(getApplicationContext(), getString(R.string.unable_to_submit_feedback));
                                    }

                                    @Override
                                    public void onResponse(Call<AppFeedbackResponse> call, Response<AppFeedbackResponse> response) {
                                        ProgressDialogUtils.dismissDialog();
                                        if (response.isSuccessful()) {
                                            // As on the update path, only values the server took
                                            // are cached.
                                            getAppPreferences().setStringValue(getApplicationContext(), "feedback_comment", mComment.getText().toString().trim());
                                            getAppPreferences().setIntValue(getApplicationContext(), "feedback_rating", (int) mRatingBar.getRating());
                                            if (response.body() != null) {
                                                // Storing the returned id means the next submit in
                                                // this or a later session takes the update path.
                                                getAppPreferences().setStringValue(getApplicationContext(), "feedback_id", response.body().getId());
                                            }
                                            Utilities.showToast(getApplicationContext(), getString(R.string.feedback_submit));
                                        } else {

                                            Utilities.showToast(getApplicationContext(), getString(R.string.unable_to_submit_feedback));
                                        }
                                    }
                                });
                            }
                        } else {
                            Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
                        }
                    } else {
                        Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_comment));
                    }
                } else {
                    Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_rating));
                }
            }

        });


        // A cached rating below 1 means no feedback is cached yet, so the server is asked for it,
        // and otherwise the form is filled from the cache with no network call.
        if (getAppPreferences().getInt(getApplicationContext(), "feedback_rating") < 1) {
            // When offline, no fetch is made, and the button keeps its label from the layout.
            if (Utilities.isOnline(this)) {
                ProgressDialogUtils.showDialog(FeedbackActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                // Query filter selecting the current user's feedback for the tenant
                Call<List<AppFeedbackResponse>> call = new CitizenRepository().getCitizenService(this,"https://api.example/").getFeedback("tenant.example", "{\"where\":{\"tenantId\":\"tenant.example\",\"userId\":\"" + getAppPreferences().getUDuserID(getApplicationContext()) + "\"}}", "Bearer " + getAppPreferences().getToken((this)));
                call.enqueue(new Callback<List<AppFeedbackResponse>>() {

                    @Override
                    public void onFailure(Call<List<AppFeedbackResponse>> call, Throwable t) {
                        // A transport failure leaves the button label unchanged, unlike an HTTP
                        // error response below.
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<List<AppFeedbackResponse>> call, Response<List<AppFeedbackResponse>> response) {
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().size() > 0) {
                                // Only the first record in the list is used, and any others are
                                // ignored.
                                AppFeedbackResponse feedbackResponse = response.body().get(0);
                                mComment.setText(feedbackResponse.getDescription());
                                mRatingBar.setRating(feedbackResponse.getRating().intValue());
                                // Puts the cursor at the end of the loaded text so typing
                                // continues after it.
                                mComment.setSelection(mComment.getText().toString().length());
                                getAppPreferences().setStringValue(getApplicationContext(), "feedback_comment", mComment.getText().toString().trim());
                                getAppPreferences().setIntValue(getApplicationContext(), "feedback_rating", (int) mRatingBar.getRating());
                                // Caching the id here lets a later submit update this record
                                // instead of creating a duplicate.
                                getAppPreferences().setStringValue(getApplicationContext(), "feedback_id", feedbackResponse.getId());
                                // The label shows "update" because a record now exists.
                                mSubmitButton.setText(getString(R.string.update));
                            } else {
                                // An empty list means the user has no feedback yet, so the button
                                // offers to submit.
                                mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
                            }
                        } else {
                            // An HTTP error response shows a toast and still sets the submit
                            // label, so the form stays usable.
                            Utilities.showToast(getApplicationContext(), getString(com.peltalia.mycity.commonresources.R.string.unable_to_fetch_feedback));
                            mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
                        }
                    }
                });
            } else {
                Utilities.showToast(FeedbackActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            }

        } else {

            // Restores the last comment and rating that were cached from the server or saved after
            // a successful send.
            mComment.setText(getAppPreferences().getString(getApplicationContext(), "feedback_comment"));
            mRatingBar.setRating(getAppPreferences().getInt(getApplicationContext(), "feedback_rating"));
            // Puts the cursor at the end of the restored comment.
            mComment.setSelection(mComment.getText().length());
            mSubmitButton.setText(getString(R.string.update));
        }
    }
}
