/*
 * Shows the details of one complaint, read from a serialized response passed in the intent extra
 * "data", with an optional "title" extra that prefixes most labels. onCreate inflates the layout
 * and sets up the toolbar, then calls initUI to bind the views, and only then calls initview,
 * which reads the intent and fills them. The first of the complaint's comma-separated image URLs
 * is loaded with Glide. The creation time is shown as relative time. The fields item and titleKey
 * are set in initview and used only there.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class GurugramComplaintDetailsActivity extends BaseGurugramComplaintsActivity {
    public TextView issueTicketText;
    public TextView issueTypeText;
    public TextView issueDuration;
    public TextView issueTimeTxt;
    public TextView authorNameView;
    public TextView descriptionView;
    public TextView issuePriority;
    public TextView issueLocation;
    public ImageView issueImage;
    public TextView issueArea;
    public TextView issueWard;
    /**
     * Null unless the intent carries "data"; in that case only the title is set and the other
     * views keep the content their layout gives them.
     */
    private GetComplaintsRaisedByUserResponse item;
    /**
     * Holds the "title" extra; when it is non-null it is put before the category, sub-category,
     * area, ward, location and priority labels, so a title "Water" gives "Water " + label + ": " +
     * value.
     */
    private String titleKey;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    private void initUI() {
        issueTicketText = findViewById(R.id.issue_ticket);
        issueTypeText = findViewById(R.id.issue_type);
        issueDuration = findViewById(R.id.issue_duration);
        issueTimeTxt = findViewById(R.id.issue_time);
        authorNameView = findViewById(R.id.author);
        issueLocation = findViewById(R.id.issue_location);
        descriptionView = findViewById(R.id.issue_description);
        issueImage = findViewById(R.id.issue_image);
        issueArea = findViewById(R.id.issue_area);
        issueWard = findViewById(R.id.issue_ward);
        mTitleTV = findViewById(R.id.title_tv);
        issuePriority = findViewById(R.id.issue_priority);
        // Hides this view on the details screen; if the inflated layout lacks this id,
        // findViewById returns null and this line throws.
        View view = findViewById(R.id.map_list_cb);
        view.setVisibility(View.GONE);
    }

    public void initview() {

        mTitleTV.setSpacing(10);
        if (getIntent() != null) {
            if (getIntent().hasExtra("title")) {
                titleKey = getIntent().getStringExtra("title");
                // The title and the details string are joined with a space, and the whole text is
                // then upper-cased.
                String title = titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.details);
                mTitleTV.setText(title.toUpperCase());
            } else {
                mTitleTV.setText(getString(com.peltalia.mycity.commonresources.R.string.grievance_details).toUpperCase());
            }

            if (getIntent().hasExtra("data"))
                item = (GetComplaintsRaisedByUserResponse) getIntent().getSerializableExtra("data");

            if (item != null) {
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage())) {
                    String imageUrl = item.getImage();
                    // Only the first of the comma-separated images is shown
                    String[] split = imageUrl.split("\\,");
                    // The guard matters because a string made only of commas, such as ",,", splits
                    // to an empty array, and then the full string is kept; "a.jpg,b.jpg" gives
                    // "a.jpg".
                    if (split.length > 0)
                        imageUrl = split[0];

                    imageUrl = imageUrl.replace("\\", "");
                    // The same placeholder is shown while the image loads and when the load fails.
                    RequestOptions requestOptions = new RequestOptions()
                            .dontTransform()
                            .placeholder(R.mipmap.complaints_placeholder_main)
                            .error(R.mipmap.complaints_placeholder_main)
                            .dontAnimate()
                            .centerCrop();


                    // Glide ties the request to this activity's lifecycle, so the load stops when
                    // the activity is destroyed.
                    Glide.with(GurugramComplaintDetailsActivity.this)

                            .load(imageUrl)
                            .apply(requestOptions)
                            .into(issueImage);

                }

                // Unlike the lines below, the ticket line never gets the title prefix; a null
                // ticket number shows as "null" through string concatenation.
                issueTicketText.setText(getString(com.peltalia.mycity.commonresources.R.string.ticket_camelcase) + ": " + item.getTicketNo());
                if (titleKey != null)
                    issueTypeText.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.category_camelcase) + ": " + item.getGrivCate());
                else
                    issueTypeText.setText(getString(com.peltalia.mycity.commonresources.R.string.category_camelcase) + ": " + item.getGrivCate());
                if (titleKey != null)
                    issueDuration.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.sub_category_camelcase) + ": " + item.getGrivSubCate());
                else
                    issueDuration.setText(getString(com.peltalia.mycity.commonresources.R.string.sub_category_camelcase) + ": " + item.getGrivSubCate());
                authorNameView.setText(getString(com.peltalia.mycity.commonresources.R.string.name_camelcase) + ": " + item.getUserName());
                if (titleKey != null)
                    issueArea.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.area_under_camelcase) + ": " + item.getArea());
                else
                    issueArea.setText(getString(com.peltalia.mycity.commonresources.R.string.area_under_camelcase) + ": " + item.getArea());
                if (titleKey != null)
                    issueWard.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.ward_camelcase) + ": " + item.getWardNo());
                else
                    issueWard.setText(getString(com.peltalia.mycity.commonresources.R.string.ward_camelcase) + ": " + item.getWardNo());
                String desc = item.getDescription();


                // Concatenating with "" turns a null description into the text "null" instead of
                // passing null to setText.
                descriptionView.setText(desc + "");

                if (titleKey != null)
                    issueLocation.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.location_camelcase) + ": " + item.getLocation());
                else
                    issueLocation.setText(getString(com.peltalia.mycity.commonresources.R.string.location_camelcase) + ": " + item.getLocation());
                String created = item.getCreated();


                // The created value must follow the pattern yyyy-MM-dd HH:mm:ss, with 24-hour
                // time; the milliseconds it yields are turned by getTimeAgo into the relative text
                // shown.
                long millisFromDateFormat = Utilities.getMillisFromDateFormat(created, "yyyy-MM-dd HH:mm:ss", false);
                String passedTime = Utilities.getTimeAgo(millisFromDateFormat, this);
                issueTimeTxt.setText(passedTime);

                // The row under the priority label is shown only when the status is non-null, and
                // it displays that status value; otherwise the row is removed from the layout with
                // GONE.
                if (item.getStatus() != null) {
                    issuePriority.setVisibility(View.VISIBLE);
                    if (titleKey != null)

                        issuePriority.setText(titleKey + " " + getString(com.peltalia.mycity.commonresources.R.string.priority_camelcase) + ": " + item.getStatus());
                    else

                        issuePriority.setText(getString(com.peltalia.mycity.commonresources.R.string.priority_camelcase) + ": " + item.getStatus());

                } else {
                    issuePriority.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initUI, because findViewById needs the inflated layout;
        // initUI must come before initview, which writes to the fields that initUI binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurugram_complaint_details);
        // The notification flag is passed on only when a user is logged in; otherwise false is
        // passed, whatever BuildConfig.SHOW_NOTIFICATION holds.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcomplaintsdetails");
        initUI();
        initview();
    }


}
