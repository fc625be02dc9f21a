/*
 * Binds a RecyclerView of records whose fields are described by DynamicKeyOrderSchemaObject lists.
 * Each row is one inner list, and the view type from getItemViewType decides how it is drawn: a
 * generic list card, a helpline card, a city-contact card, an event card, or a paging progress
 * row. Binding walks the row's fields in order and inflates one small layout per field into the
 * holder's content container. The layout is chosen from the field's type, element key and key
 * name, and phone, email, browser, calendar and delete actions are wired through the host
 * activity. Several adapter fields are shared across binds (the current field list, the isImage
 * flag, the event time strings and the calendar values), so each bind resets or overwrites them
 * before use. Host activities are reached by casting the context, so the adapter must be built
 * with one of the dynamic list activities, which are all treated as BaseActivity subclasses.
 */
package com.peltalia.mycity.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheStore;

import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDependantRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Pattern;


import com.bumptech.glide.load.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Row data lives in dynamicKeyOrderSchemaObjectsArrArrList, one inner list per adapter position
 * and one schema object per field. Every row in one adapter uses the same dynamicViewType; the
 * only exception is the trailing progress row shown while isLoading is set.
 */
public class DynamicRecyclerviewAapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, Glide, resources and as the host. Click handlers cast it to Activity,
     * BaseActivity or a specific dynamic activity, so it must be such an activity and not an
     * application context.
     */
    private Context context;
    private JSONArray schemaJsonArray;
    /**
     * Scratch reference to the field list of the row currently being bound. Each bind method
     * reassigns it from the outer list, so it only describes the most recently bound row. Click
     * handlers read the row through their captured position instead.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Adapter data: element i is the field list for adapter position i. The list passed to the
     * constructor is kept by reference, so the host edits it and then notifies the adapter, and
     * removePagingPlaceholder works on it directly.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Formatted start and end times for the event row being bound. They are cleared at the start
     * of setDataToEventsRecyclerView so that a row without dates does not show another row's
     * times.
     */
    private String startDateMain, endDateMain;
    /**
     * Values handed to the calendar insert intent. checkEventAdded rewrites them for the row it is
     * called with, so they belong to whichever row was checked last.
     */
    private String finalTitle, finalDescription, finalLocation;
    private long finalStartTime, finalEndTime;
    /**
     * isEditable and isDeletable come from the constructor and decide whether list rows can be
     * swiped open and which of the edit and delete icons show. isImage is cleared at every bind
     * and set by the image branches of the bind methods.
     */
    private boolean  isEditable, isDeletable,isImage;
    /**
     * Gate for the calendar lookup at the end of checkEventAdded. It is false until
     * callCalendarChecking() is called, and nothing in this class sets it back.
     */
    private boolean callCalendarChecking;
    /**
     * View type returned for every normal row; onCreateViewHolder and onBindViewHolder both switch
     * on it.
     */
    private int dynamicViewType;
    /**
     * Becomes true the first time isEventAdded runs and is never cleared here. The add-to-calendar
     * click only fires the insert intent once it is true.
     */
    public boolean isEventInCalendarChecked;



    /**
     * Request code used when an event row starts the calendar insert screen for a result.
     */
    public final int CALENDAR_REQUEST_CODE = 301;

    /**
     * Reverse-geocoded location of the row last checked. It is reset at the start of every
     * checkEventAdded call.
     */
    private String totalAddress = "";

    /**
     * Request code used when an event card opens the details screen for a result.
     */
    private final int EVENT_DETAILS_REQUEST_CODE = 401;

    /**
     * Turns on calendar lookups for later checks. Rows that are already bound keep their icons
     * until they are bound again or their calendar icon is tapped.
     */
    public void callCalendarChecking(){
        callCalendarChecking = true;
    }


    /**
     * Stores the arguments without validation. A null row list is allowed and yields zero items.
     * isLoading starts false, so no progress row appears until the host sets it.
     */
    public DynamicRecyclerviewAapter(int dynamicViewType, Context context, JSONArray schemaJsonArray,
                                     ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList, boolean isEditable, boolean isDeletable) {
        this.context = context;
        this.schemaJsonArray = schemaJsonArray;
        this.dynamicViewType = dynamicViewType;
        this.dynamicKeyOrderSchemaObjectsArrArrList = dynamicKeyOrderSchemaObjectsArrArrList;
        this.isEditable = isEditable;
        this.isDeletable = isDeletable;

    }

    /**
     * Callback contract that reports either a LinkPreview or the exception that prevented one.
     */
    public interface GetLinkPreviewListener {
        void onFailed(Exception ex);

        void onSuccess(LinkPreview linkPreview);
    }

    /**
     * While isLoading is true, the last position is reported as type 0 so that onCreateViewHolder
     * gives it a ProgressHolder. Example: with 11 rows and isLoading set, position 10 is type 0
     * and positions 0 to 9 use dynamicViewType. With isLoading false, every row uses
     * dynamicViewType.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLoading) {
            if (position == dynamicKeyOrderSchemaObjectsArrArrList.size() - 1) {
                return 0;
            } else {
                return dynamicViewType;
            }
        }
        return dynamicViewType;
    }

    /**
     * Maps view types to layouts and holders. Types 42 and the default case share the list item
     * layout and ListViewHolder; 43 uses the helpline layout, 47 the city-contacts layout, 12 the
     * event layout and 0 the progress layout. Any unknown type falls back to the default list
     * holder, so the holder casts in the bind helpers rely on this table matching
     * onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (viewType) {
            case 42:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                vh = new ListViewHolder(view);
                break;
            case 43:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item_helpline, viewGroup, false);
                vh = new HelplineListViewHolder(view);
                break;

            case 47:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item_city_contacts, viewGroup, false);
                vh = new ContactListViewHolder(view);
                break;
            // Progress row shown at the end while isLoading is set. Its layout comes from the
            // common resources R imported at the top, not the app module's R used by the other
            // cases.
            case 0: {

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyler_row_progress_holder, viewGroup, false);
                vh = new ProgressHolder(view);
                break;
            }

            case 12: {

                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.events_row_item, viewGroup, false);
                vh = new EventsViewHolder(view);
                break;
            }

            // Types 1, 14 and 15 get the same holder; they differ only in the flags
            // onBindViewHolder passes when binding them.
            case 1:
            case 14:
            case 15:
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                vh = new ListViewHolder(view);
                break;
        }
        return vh;
    }



    /**
     * Dispatches on the same view type as onCreateViewHolder and passes two flags to the bind
     * helpers. isListMode false makes the helper open the detail screen instead of drawing fields,
     * and enableOnClick is forwarded to bindData. Any exception from binding is caught and
     * printed, which leaves the row partly filled instead of ending the app.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Cleared per bind so that image state from the previously bound row does not carry
            // over into this one.
            isImage = false;
            final int dV = getItemViewType(position);

            switch (dV) {
                // Types 42 and 14 bind with isListMode false. Binding such a row starts the detail
                // activity for it and finishes the host at once.
                case 42:
                    setDataToRecyclerView(holder, position, 42, false,true);
                    break;
                case 12:
                    setDataToEventsRecyclerView((EventsViewHolder) holder, position);

                    break;
                case 14:
                    setDataToRecyclerView(holder, position, 14, false, true);
                    break;
                // Type 15 binds in list mode; bindData checks uiType 15 to render textarea fields
                // in a WebView.
                case 15:
                    setDataToRecyclerView(holder, position, 15, true,false);
                    break;
                case 47:
                    setCityContactsDataToRecyclerView(holder, position, 47,true, false);
                    break;
                case 43:
                    setDataToHelplineRecyclerView(holder, position, 43,true, false);
                    break;
                // The progress row (type 0) also reaches this branch. setDataToRecyclerView casts
                // its ProgressHolder to ListViewHolder, the cast throws ClassCastException, and
                // the catch below prints it, so the progress layout stays exactly as inflated.
                case 1:
                default:
                    setDataToRecyclerView(holder, position, 1,true, false);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a contact card. Each field goes through bindCityCOntactsData into contentLayout, and
     * the same pass collects phone numbers and email addresses for the card's phone and email
     * icons. The card click always opens DynamicDetailsViewActivity with the row's full field
     * list.
     */
    private void setCityContactsDataToRecyclerView(@NonNull final RecyclerView.ViewHolder holder, final int position,
                                                   int uiType, boolean isListMode, boolean enableOnClick) {
        if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
            ContactListViewHolder listViewHolder = (ContactListViewHolder) holder;
            // Holders are recycled, so views added for a previous row are removed before this
            // row's fields are added. Skipping this would stack old fields under new ones.
            listViewHolder.contentLayout.removeAllViews();
            dynamicKeyOrderSchemaObjectsList = dynamicKeyOrderSchemaObjectsArrArrList.get(position);
            ArrayList<String> mPhoneNumber = new ArrayList<>();
            ArrayList<String> mEmail = new ArrayList<>();
            // Each field is passed together with the next field (null for the last one) and the
            // row's field count.
            for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                if (i < (dynamicKeyOrderSchemaObjectsList.size() - 1)) {
                    bindCityCOntactsData(i, dynamicKeyOrderSchemaObjectsList.get(i), dynamicKeyOrderSchemaObjectsList.get(i + 1), listViewHolder,enableOnClick, uiType, dynamicKeyOrderSchemaObjectsList.size());
                } else {
                    bindCityCOntactsData(i, dynamicKeyOrderSchemaObjectsList.get(i), null, listViewHolder, enableOnClick, uiType, dynamicKeyOrderSchemaObjectsList.size());
                }
                // A field counts as a phone number only if its type is exactly "string" and its
                // element key is "Phone Number". A field counts as an email only if its type is
                // not "string" and its HTML-stripped value passes isEmailValid. So string fields
                // are never collected as emails here, even when they hold one.
                if ((dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue() != null)&&
                        !dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue().toString().equalsIgnoreCase("")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(i).getType().equalsIgnoreCase("string")) {
                        if (dynamicKeyOrderSchemaObjectsList.get(i).getElementKey().equalsIgnoreCase("Phone Number")) {
                            // Html.fromHtml(...).toString() strips any markup so that the dialer
                            // and the chooser get plain text.
                            mPhoneNumber.add(Html.fromHtml(dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue().toString()).toString());
                        }
                    }
                    else if (isEmailValid(Html.fromHtml(dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue().toString()).toString())) {
                        mEmail.add(Html.fromHtml(dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue().toString()).toString());

                    }
                }
            }


            // Visibility is set in both directions on every bind, because a recycled holder keeps
            // the previous row's icon state.
            if (mPhoneNumber.size() > 0) {
                listViewHolder.phoneImage.setVisibility(View.VISIBLE);

                listViewHolder.phoneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two or more numbers open a chooser dialog. Exactly one number dials
                        // straight away through the host's permission check. The list is captured
                        // per bind, so each card dials its own numbers.
                        if (mPhoneNumber.size() > 1) {
                            showAllPhoneNumbers("Select Phone Number", mPhoneNumber);
                        } else {
                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(mPhoneNumber.get(0));
                        }
                    }
                });
            } else{
                listViewHolder.phoneImage.setVisibility(View.GONE);
            }


            // Same rule as for phones: several addresses open a chooser, and a single address goes
            // straight to navigateToEmail with two empty strings for its other arguments.
            if (mEmail.size() > 0) {
                listViewHolder.emailImage.setVisibility(View.VISIBLE);
                listViewHolder.emailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmail.size() > 1) {
                            showAllEmail("Select Email", mEmail);
                        } else {
                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).navigateToEmail(mEmail.get(0), "", "");
                        }
                    }
                });

            } else {
                listViewHolder.emailImage.setVisibility(View.GONE);
            }

        }

        ((ContactListViewHolder) holder).eventsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set even when the row list is empty. It reads the row through the position
                // captured at bind time and sends the whole field list as a Serializable extra
                // named schemaObjectList.
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);

                intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                context.startActivity(intent);

            }
        });


    }

    /**
     * Adds the views for one contact field. Type matching uses contains, so "textarea" also
     * satisfies a "text" test. A file or image field with a known image extension fills the
     * circular banner, and any other non-empty file becomes a link. Text-like fields are split by
     * element key and key name into email, department, designation, address, phone, extension and
     * name layouts.
     */
    private void bindCityCOntactsData(int position, final DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject,
                                      DynamicKeyOrderSchemaObject nextDynamicKeyOrderSchemaObject,
                                      final RecyclerView.ViewHolder holder, boolean enableOnclick, int uiType, int count) {
        Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_black));
        Typeface lato_black_regular = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_medium));
        // Values are compared after HTML stripping, and both empty text and the literal "null"
        // count as missing, so no image or link is drawn for them. getKeyValue() is dereferenced
        // before any null check, so a field of this type must carry a value.
        if ((dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image"))
                && Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString() != null
                && !Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString().equalsIgnoreCase("")
                && !Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString().equalsIgnoreCase("null")) {
            // The field is treated as an image when AdapterUtils.keyValueContains matches any of
            // these six extensions. Otherwise it is shown as a link in the else branch.
            if (dynamicKeyOrderSchemaObject.getKeyValue() != null &&
                    (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpeg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".svg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".bmp"))) {

                ((ContactListViewHolder) holder).bannerImg.setVisibility(View.VISIBLE);
                String imgUrl = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                // Relative paths are prefixed with the file service base URL
                if(imgUrl != null && imgUrl.length() > 0 && !imgUrl.contains("http")){
                    imgUrl = "https://smartcity.example/afs/1.0.0".concat(imgUrl);
                }
                if(imgUrl != null && imgUrl.length() > 0){
                    RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.image_place_holder)
                                    .error(R.mipmap.image_place_holder));
                    // The listener takes over both outcomes. Returning true tells Glide the event
                    // was handled, and the Drawable overload sets the image on the banner itself.
                    request.listener(new RequestListener() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning true reports the failure as handled, so Glide does not
                            // pass it on to the target.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The raw listener type is untyped, so this override casts and
                            // forwards to the Drawable overload below, which Java picks as the
                            // more specific match.
                            return this.onResourceReady((Drawable) resource, model, target, dataSource,isFirstResource);
                        }
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            ((ContactListViewHolder) holder).bannerImg.setImageDrawable(resource);
                            return true;
                        }
                    });
                    request.into(((ContactListViewHolder) holder).bannerImg);
                }
                // Sets the shared flag for this bind; onBindViewHolder clears it before the next
                // row is bound.
                isImage = true;
            } else{
                ((ContactListViewHolder) holder).bannerImg.setVisibility(View.GONE);
                // A non-image file is shown as a text link whose visible label is the capitalized
                // description.
                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);
                PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                valueTV.setLinksClickable(true);
                valueTV.setLinkTextColor(Color.BLUE);
                valueTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                valueTV.setClickable(true);
                // The href is built from the raw value, but the next setText prepends "" to the
                // result, which turns the Spanned into a plain String. Only the anchor text is
                // shown, with its surrounding spaces, and navigation comes from the click listener
                // rather than from a link span.
                String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";

                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                valueTV.setText("" + Html.fromHtml(text));
                valueTV.setTextColor(Color.BLUE);

                // Opens the browser only when the value passes URLUtil.isValidUrl or matches
                // Patterns.WEB_URL; anything else shows the invalid-URL toast.
                valueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                        Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                            ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        } else {
                            Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                        }
                    }
                });
                ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
            }
        }else if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") ||
                dynamicKeyOrderSchemaObject.getType().contains("textarea") ||
                dynamicKeyOrderSchemaObject.getType().contains("number") ||dynamicKeyOrderSchemaObject.getType().contains("date") ) {

                // Text-like fields whose stripped value is empty or "null" add nothing. Branch
                // order matters: the email test runs first, so an email stored in any of these
                // types uses the email layout. A number or date field that is not an email falls
                // through every branch below and adds no view.
                if (Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString() != null && !Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString().equalsIgnoreCase("") &&!Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString().equalsIgnoreCase("null") ) {
                    if (isEmailValid("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()))) {
                        // Emails are linked through the EMAIL_ADDRESSES auto-link mask, which
                        // applies to text set after it; the view then shows the raw value.
                        View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_email, null);

                        PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                        Linkify.addLinks(valueTV, Linkify.EMAIL_ADDRESSES);
                        valueTV.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                        valueTV.setLinksClickable(true);
                        valueTV.setLinkTextColor(Color.BLUE);
                        valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                        ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);

                    } else if (dynamicKeyOrderSchemaObject.getType().contains("textarea")&&(dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase(""))) {
                        // Textarea fields pick their layout by key name, compared
                        // case-insensitively. Department, Designation and Address each have a
                        // dedicated layout, and any other key uses the generic text layout.
                        if(dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("Department")) {
                            View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_department, null);
                            PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);

                            valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                            ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                        }else{
                            if(dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("Designation")){
                                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_designation, null);
                                    TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                    // Designation, Address and other textarea values use the
                                    // medium face and render their HTML markup through
                                    // Html.fromHtml.
                                    valueTV.setTypeface(lato_black_regular);
                                    valueTV.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                                    ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                            }else{
                                if(dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("Address")) {
                                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_address, null);
                                    TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                    valueTV.setTypeface(lato_black_regular);
                                    valueTV.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                                    ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                                }else{
                                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);
                                    TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                    valueTV.setTypeface(lato_black_regular);
                                    valueTV.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                                    ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                                }
                            }
                        }
                    }else if(dynamicKeyOrderSchemaObject.getType().contains("string")){
                        // Only string fields whose element key is "Phone Number" become dialable
                        // rows. A null element key is checked first, so such a field goes to the
                        // name layout instead of throwing.
                        if(dynamicKeyOrderSchemaObject.getElementKey()!=null&&dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("Phone Number")) {
                            // The Landline Number and Extension keys use the extension layout.
                            // Other phone keys use the phone-number layout. Both get identical
                            // linking and click handling.
                            if(dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("Landline Number") || dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("Extension")){
                                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_extension, null);

                                PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                valueTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                                Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                                valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                                valueTV.setLinksClickable(true);
                                valueTV.setLinkTextColor(Color.BLUE);
                                // This plain-text setText is replaced on the next line by a
                                // Spanned anchor whose href and text are both the number. The last
                                // call decides what is shown.
                                valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                valueTV.setText(Html.fromHtml("<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString()+"'> "+dynamicKeyOrderSchemaObject.getKeyValue().toString()+" </a>"));

                                valueTV.setTextColor(Color.BLUE);
                                // Dialing goes through the host BaseActivity's
                                // checkCallPhonePermissionDetails with the raw value, so the
                                // permission check happens before any call.
                                valueTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                        } else {
                                            Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                                        }
                                    }
                                });

                                ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);

                            }else {
                                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_phone_number, null);

                                PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                valueTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                                Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                                valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                                valueTV.setLinksClickable(true);
                                valueTV.setLinkTextColor(Color.BLUE);
                                valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                valueTV.setText(Html.fromHtml("<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString()+"'> "+dynamicKeyOrderSchemaObject.getKeyValue().toString()+" </a>"));

                                valueTV.setTextColor(Color.BLUE);
                                valueTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                        } else {
                                            Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                                        }
                                    }
                                });

                                ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                            }
                        }  else{

                            // Any other non-empty string field is treated as the contact's name
                            // line, and the layout's designation view is hidden for it.
                            View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_city_contact_name, null);
                            PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            PeltaliaTextView desigTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.designation_tv);
                            desigTV.setVisibility(View.GONE);
                            valueTV.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                            ((ContactListViewHolder) holder).contentLayout.addView(itemLayout);
                        }
                    }


                }

        }
    }

    /**
     * Copies the object's keys into an array in the order its key iterator returns them; an empty
     * object gives an empty array. bindData uses it to turn a dropdown value stored as a JSON
     * object into one labelled row per key.
     */
    private String[] getkeys(JSONObject json) {
        Iterator<String> keys = json.keys();
        ArrayList<String> keyList = new ArrayList<>();
        while (keys.hasNext()) {
            keyList.add(keys.next());
        }
        return keyList.toArray(new String[keyList.size()]);
    }

    /**
     * Helpline rows follow the same detail-screen redirect as setDataToRecyclerView when
     * isListMode is false, but return straight after it. In list mode every field of the row is
     * bound, with no limit on how many.
     */
    private void setDataToHelplineRecyclerView(@NonNull final RecyclerView.ViewHolder holder, final int position, int uiType, boolean isListMode, boolean enableOnClick) {
        if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
            HelplineListViewHolder helplineViewHolder = (HelplineListViewHolder) holder;
            helplineViewHolder.contentLayout.removeAllViews();
            dynamicKeyOrderSchemaObjectsList = dynamicKeyOrderSchemaObjectsArrArrList.get(position);
            // With isListMode false the row is never drawn. The detail activity is started with
            // the row's fields and uiType, plus the host's dependant form list when it has one,
            // and then the host activity is finished.
            if (!isListMode) {
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                // Only these three host types are checked for dashbpoardsectionwithoutcategory.
                // Any other host, or an empty list, sends no dependantform extra.
                if(context instanceof DynamicRecyclerviewActivity ) {
                    if (((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }else if (context instanceof DynamicListMapViewActivity ) {
                    if (((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }else if (context instanceof DynamicMapViewActivity ) {
                    if (((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }
                intent.putExtra("UITYPE", uiType);
                intent.putExtra("schemaObjectList", dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                context.startActivity(intent);
                ((Activity) context).finish();
                return;
            }
            // This local flag shadows the adapter field. Once the first image file is seen it
            // stays true for all later fields of this row.
            boolean isImage = false;
            for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                if (dynamicKeyOrderSchemaObjectsList.get(i).getType().equalsIgnoreCase("file") && !isImage && dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue() != null
                        && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpeg")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".svg")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".bmp"))) {
                    isImage = true;
                }
                // Each field is bound with the row's field count, and enableOnClick passes through
                // unchanged.
                bindData(i, isImage, dynamicKeyOrderSchemaObjectsList.get(i), helplineViewHolder, enableOnClick, uiType, dynamicKeyOrderSchemaObjectsList.size());
            }
        }
    }

    /**
     * Binds a generic list card. In list mode it draws the first few fields through bindData, then
     * sets up the swipe actions (edit opens DynamicFormActivity for a result, delete asks for
     * confirmation) and the card click that opens DynamicDetailsViewActivity. With isListMode
     * false it instead starts the detail screen for the row and finishes the host, then still
     * wires the swipe and click handlers.
     */
    private void setDataToRecyclerView(@NonNull final RecyclerView.ViewHolder holder, final int position, int UIType, boolean isListMode, boolean enableOnClick) {
        if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {

            ListViewHolder listViewHolder = (ListViewHolder) holder;
            listViewHolder.contentLayout.removeAllViews();
            dynamicKeyOrderSchemaObjectsList = dynamicKeyOrderSchemaObjectsArrArrList.get(position);
            if (!isListMode) {
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                if(context instanceof DynamicRecyclerviewActivity ) {
                    if (((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }else if (context instanceof DynamicListMapViewActivity ) {
                    if (((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }else if (context instanceof DynamicMapViewActivity ) {
                    if (((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                        intent.putExtra("dependantform", ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory);
                    }
                }

                intent.putExtra("UITYPE", UIType);
                intent.putExtra("schemaObjectList", dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                context.startActivity(intent);
                ((Activity) context).finish();

            } else {
                // Shadows the isImage field. bindData receives this local value and uses it to
                // show or hide the card's image area.
                boolean isImage = false;
                // Show the first three fields, one more once an image field has been found
                int maxLength = 3;
                // Worked example: fields [image file, a, b, c, d] bind indexes 0 to 3, because
                // finding the image at index 0 raises the limit to 4. Fields [a, b, c, image file]
                // bind only indexes 0 to 2, because the loop breaks at index 3 before it reaches
                // the image.
                for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                    if (i >= maxLength) break;
                    // Only a type of exactly "file" (any case) can raise the limit. The first
                    // image found sets the flag; later images do not raise the limit again.
                    if (dynamicKeyOrderSchemaObjectsList.get(i).getType().equalsIgnoreCase("file")) {
                        if (!isImage && dynamicKeyOrderSchemaObjectsList.get(i).getKeyValue() != null && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpeg")
                                || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".svg")
                                || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".bmp"))) {
                            isImage = true;
                            maxLength++;
                        }
                    }
                    bindData(i, isImage, dynamicKeyOrderSchemaObjectsList.get(i), listViewHolder, enableOnClick, UIType, dynamicKeyOrderSchemaObjectsList.size());
                }
            }

            // Right swipe is enabled when at least one action is allowed, and each icon shows only
            // for its own permission. When neither action is allowed, swiping is disabled and icon
            // visibility is left as it was.
            if( isEditable || isDeletable ) {
                listViewHolder.swipeLayout.setRightSwipeEnabled(true);
                if(isEditable)
                    ((ListViewHolder) holder).editImageView.setVisibility(View.VISIBLE);
                else
                    ((ListViewHolder) holder).editImageView.setVisibility(View.GONE);

                if(isDeletable)
                    ((ListViewHolder) holder).deleteImageView.setVisibility(View.VISIBLE);
                else
                    ((ListViewHolder) holder).deleteImageView.setVisibility(View.GONE);

            } else {
                listViewHolder.swipeLayout.setRightSwipeEnabled(false);
            }

            ((ListViewHolder) holder).editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this row and the last swiped row before leaving, so that no row is
                    // still open when the user comes back. Errors from reset are printed and do
                    // not stop the navigation.
                    try{
                        if (((ListViewHolder) holder).swipeLayout != null) {
                            ((ListViewHolder) holder).swipeLayout.reset();
                        }

                        if (previousSwipeLayout != null) {
                            previousSwipeLayout.reset();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The form screen gets the row's fields, the host's schema JSON and, where
                    // present, its dependant form list and the CMS record at the same index as
                    // this row. It is started for a result with request code 1 and no transition
                    // animation. The index lookup assumes cmsContentJsonArray is in the same order
                    // as the adapter rows. An index out of range throws JSONException, which is
                    // caught, so only the cmscontent extra is left out.
                    Intent intent = new Intent(context, DynamicFormActivity.class);
                    intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));

                    // Host types are checked in this order. A host that is none of the four sends
                    // no schemajson extra.
                    if(context instanceof DynamicRecyclerviewActivity ) {
                        intent.putExtra("schemajson", ((DynamicRecyclerviewActivity) context).getSchemaJsonArray.toString());
                    }else if (context instanceof DynamicListMapViewActivity ) {
                        intent.putExtra("schemajson", ((DynamicListMapViewActivity) context).getSchemaJsonArray.toString());
                    }else if (context instanceof DynamicMapViewActivity ) {
                        intent.putExtra("schemajson", ((DynamicMapViewActivity) context).getSchemaJsonArray.toString());
                    }else if (context instanceof DynamicDependantRecyclerviewActivity ) {
                        intent.putExtra("schemajson", ((DynamicDependantRecyclerviewActivity) context).getSchemaJsonArray.toString());
                    }

                    if(context instanceof DynamicRecyclerviewActivity ) {
                        if (((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                        try{
                            if ( ((DynamicRecyclerviewActivity) context).cmsContentJsonArray != null && ((DynamicRecyclerviewActivity) context).cmsContentJsonArray.length() > 0) {
                                intent.putExtra("cmscontent", ((DynamicRecyclerviewActivity) context).cmsContentJsonArray.getJSONObject(position).toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (context instanceof DynamicListMapViewActivity ) {
                        if (((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                        try{
                            if ( ((DynamicListMapViewActivity) context).cmsContentJsonArray != null && ((DynamicListMapViewActivity) context).cmsContentJsonArray.length() > 0) {
                                intent.putExtra("cmscontent", ((DynamicListMapViewActivity) context).cmsContentJsonArray.getJSONObject(position).toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (context instanceof DynamicMapViewActivity ) {
                        if (((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                        try{
                            if ( ((DynamicMapViewActivity) context).cmsContentJsonArray != null && ((DynamicMapViewActivity) context).cmsContentJsonArray.length() > 0) {
                                intent.putExtra("cmscontent", ((DynamicMapViewActivity) context).cmsContentJsonArray.getJSONObject(position).toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else if (context instanceof DynamicDependantRecyclerviewActivity ) {
                        if (((DynamicDependantRecyclerviewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicDependantRecyclerviewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicDependantRecyclerviewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                        try{
                            if ( ((DynamicDependantRecyclerviewActivity) context).cmsContentJsonArray != null && ((DynamicDependantRecyclerviewActivity) context).cmsContentJsonArray.length() > 0) {
                                intent.putExtra("cmscontent", ((DynamicDependantRecyclerviewActivity) context).cmsContentJsonArray.getJSONObject(position).toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    ( (Activity) context).startActivityForResult(intent, 1);
                    ((Activity) context).overridePendingTransition(0,0);


                }
            });
            ((ListViewHolder) holder).deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete dialog gets the first field's title and id, so the row must have
                    // at least one field, and the record id is taken from that first field.
                    showLogoutDialog(context,dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(0).getTitle(),dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(0).getId());
                }
            });


            ((ListViewHolder) holder).eventsRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        if (((ListViewHolder) holder).swipeLayout != null) {
                            ((ListViewHolder) holder).swipeLayout.reset();
                        }

                        if (previousSwipeLayout != null) {
                            previousSwipeLayout.reset();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Resets the swipe layouts exactly as the edit action does, then opens the
                    // detail screen without finishing the host, unlike the isListMode false path.
                    Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                    if(context instanceof DynamicRecyclerviewActivity ) {
                        if (((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicRecyclerviewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                    }else if (context instanceof DynamicListMapViewActivity ) {
                        if (((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicListMapViewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                    }else if (context instanceof DynamicMapViewActivity ) {
                        if (((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory != null && ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory.size() > 0) {
                            intent.putExtra("dependantform", ((DynamicMapViewActivity) context).dashbpoardsectionwithoutcategory);
                        }
                    }
                    intent.putExtra("UITYPE", UIType);
                    intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                    context.startActivity(intent);

                }
            });


            ((ListViewHolder) holder).swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean b) {
                    // Close the previously opened row when another one starts swiping
                    if(previousSwipeLayout == null)
                        previousSwipeLayout = swipeLayout;

                    // Only one open row is remembered. Starting a swipe on a different row resets
                    // the old one first; swiping the same row again changes nothing.
                    if( previousSwipeLayout != swipeLayout ){
                        previousSwipeLayout.reset();
                        previousSwipeLayout = swipeLayout;
                    }
                }

                // Clamp and sticky-edge events are not handled here. Rows are opened and closed
                // only through onBeginSwipe and the reset calls.
                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean b) {
                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean b) {
                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean b) {
                }
            });
        }
    }

    /**
     * Draws one field into a list or helpline holder; other holder types are ignored. For list
     * holders, the field type picks the path: non-file, non-text types (webLink, select, radio,
     * dropdown) get a label and value row; text-like types get the text row with date, link,
     * phone, email, YouTube, WebView or label handling; image files fill the banner; and other
     * files become a link. The isImage parameter shadows the field: it drives the list card's
     * image area, while the image-loading branches set this.isImage.
     */
    private void bindData(int position, boolean isImage, final DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject, final RecyclerView.ViewHolder holder, boolean enableOnclick, int uiType, int count) {
        if (holder instanceof ListViewHolder) {
            // Typefaces are created from the assets folder on every call, using font file names
            // read from string resources.
            Typeface lato_black_semi_bold = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_black));
            Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_medium));

            // Type tests use contains, so compound types match several words; for example
            // "textarea" passes both the "text" and "textarea" tests, and the order of the tests
            // decides which branch runs.
            if (!dynamicKeyOrderSchemaObject.getType().contains("file") && !dynamicKeyOrderSchemaObject.getType().contains("image")) {
                if (!dynamicKeyOrderSchemaObject.getType().contains("string") && !dynamicKeyOrderSchemaObject.getType().contains("text") &&
                        !dynamicKeyOrderSchemaObject.getType().contains("textarea") &&
                        !dynamicKeyOrderSchemaObject.getType().contains("number") && !dynamicKeyOrderSchemaObject.getType().contains("date")) {

                    // webLink types show the description as a label and the HTML-stripped value,
                    // with URLs linked by Linkify and an arrow for expanding past three lines.
                    if (dynamicKeyOrderSchemaObject.getType().contains("webLink")) {
                        View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                        TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                        TextView valueDescTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                        valueDescTV.setText("" + dynamicKeyOrderSchemaObject.getDescription());
                        valueTV.setText("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));

                        final ImageView expandCollapseIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.expand_collapse);
                        // The arrow's tag records which drawable it currently shows. The up arrow
                        // means collapsed, so the first click lifts the line limit and swaps to
                        // the down arrow; the next click restores the three-line limit and the up
                        // arrow.
                        expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                        expandCollapseIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag holds the resource id as an Integer and is unboxed for
                                // the comparison.
                                if((int) (expandCollapseIV.getTag()) == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                    valueTV.setMaxLines(Integer.MAX_VALUE);
                                    expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                    expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                                } else{
                                    valueTV.setMaxLines(3);
                                    expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                    expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                }
                            }
                        });

                        // The line count is only known after layout, so the arrow's visibility is
                        // decided in a global layout callback. This callback waits until
                        // getLayout() is non-null, then removes itself, so it acts once per bind.
                        // Example: a line count of 5 shows the arrow, while 3 or fewer hides it.
                        valueTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                if (valueTV.getLayout() == null) return;
                                valueTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int lineCount = valueTV.getLineCount();
                                if(lineCount > 3){
                                    expandCollapseIV.setVisibility(View.VISIBLE);
                                }else{
                                    expandCollapseIV.setVisibility(View.GONE);
                                }
                            }
                        });

                        // Links are added after the text is set, and the auto-link mask keeps
                        // linking any later setText on this view.
                        Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                        valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                        valueTV.setLinksClickable(true);
                        valueTV.setLinkTextColor(Color.BLUE);
                        ((ListViewHolder) holder).contentLayout.addView(itemLayout);
                    } else if (dynamicKeyOrderSchemaObject.getType().contains("select")) {
                        // A select field with no enum options adds nothing to the card.
                        if (dynamicKeyOrderSchemaObject.getEnum() != null && dynamicKeyOrderSchemaObject.getEnum().size() > 0) {
                            View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                            TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            TextView valueDescTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                            valueDescTV.setText("" + dynamicKeyOrderSchemaObject.getDescription());

                            // Built from the enum flags. A single-choice select shows the first
                            // selected option, and a multiple select joins all selected options
                            // with ", ". Example: options A, B and C with A and C selected give
                            // "A, C" when multiple and "A" otherwise; with nothing selected the
                            // value is empty.
                            String selectedValues = "";
                            final ImageView expandCollapseIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.expand_collapse);
                            expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            expandCollapseIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if((int) (expandCollapseIV.getTag()) == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                        valueTV.setMaxLines(Integer.MAX_VALUE);
                                        expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                        expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                                    } else{
                                        valueTV.setMaxLines(3);
                                        expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                        expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                    }
                                }
                            });

                            // This layout listener is never removed, so the arrow's visibility is
                            // re-evaluated on every layout pass of the view tree.
                            valueTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    int lineCount = valueTV.getLineCount();
                                    if(lineCount > 3){
                                        expandCollapseIV.setVisibility(View.VISIBLE);
                                    }else{
                                        expandCollapseIV.setVisibility(View.GONE);
                                    }
                                }
                            });

                            if (!dynamicKeyOrderSchemaObject.isMultiple()) {
                                for (int j = 0; j < dynamicKeyOrderSchemaObject.getEnum().size(); j++) {
                                    com.peltalia.mycity.view.model.Enum enumObj = dynamicKeyOrderSchemaObject.getEnum().get(j);
                                    if (enumObj.isSelected()) {
                                        selectedValues = enumObj.getValue();
                                        break;
                                    }
                                }
                            } else {
                                for (int j = 0; j < dynamicKeyOrderSchemaObject.getEnum().size(); j++) {
                                    com.peltalia.mycity.view.model.Enum enumObj = dynamicKeyOrderSchemaObject.getEnum().get(j);
                                    if (enumObj.isSelected()) {
                                        if (selectedValues != null && selectedValues.length() > 0) {
                                            selectedValues = selectedValues + ", " + enumObj.getValue();
                                        } else {
                                            selectedValues = enumObj.getValue();
                                        }
                                    }
                                }
                            }
                            valueTV.setText("" + selectedValues);
                            ((ListViewHolder) holder).contentLayout.addView(itemLayout);

                        }
                    } else if (dynamicKeyOrderSchemaObject.getType().contains("radio")) {
                        // A radio field with no oneOf options adds nothing. Otherwise the first
                        // selected option is shown, or an empty value if none is selected.
                        if (dynamicKeyOrderSchemaObject.getOneOf() != null && dynamicKeyOrderSchemaObject.getOneOf().size() > 0) {
                            View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                            TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            TextView valueDescTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                            final ImageView expandCollapseIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.expand_collapse);

                            expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            expandCollapseIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if((int) (expandCollapseIV.getTag()) == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                        valueTV.setMaxLines(Integer.MAX_VALUE);
                                        expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                        expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                                    } else{
                                        valueTV.setMaxLines(3);
                                        expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                        expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                    }
                                }
                            });

                            valueTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    int lineCount = valueTV.getLineCount();
                                    if(lineCount > 3){
                                        expandCollapseIV.setVisibility(View.VISIBLE);
                                    }else{
                                        expandCollapseIV.setVisibility(View.GONE);
                                    }
                                }
                            });
                            valueDescTV.setText("" + dynamicKeyOrderSchemaObject.getDescription());
                            String selectedValues = "";

                            for (int j = 0; j < dynamicKeyOrderSchemaObject.getOneOf().size(); j++) {
                                OneOf oneOfObj = dynamicKeyOrderSchemaObject.getOneOf().get(j);
                                if (oneOfObj.isSelected()) {
                                    selectedValues = oneOfObj.getValue();
                                    break;
                                }
                            }

                            valueTV.setText("" + selectedValues);
                            ((ListViewHolder) holder).contentLayout.addView(itemLayout);

                        }
                    } else if (!dynamicKeyOrderSchemaObject.getType().contains("checkbox") && dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("dropdown")) {
                        // A dropdown value is stored as a JSON object string, and every key
                        // becomes its own row with the key as label. Example:
                        // {"Size":"Large","Colour":"Red"} adds two rows, labelled Size and Colour
                        // with values Large and Red. A value that is not a JSON object makes the
                        // constructor throw; the catch prints it and the field adds nothing.
                        try {

                            JSONObject jsonobj = new JSONObject(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                            String[] keyArray = getkeys(jsonobj);
                            for (int i = 0; i < keyArray.length; i++) {

                                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                                TextView valueDescTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                                TextView valueTVColon = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.colon_tv);

                                valueDescTV.setText("" + keyArray[i]);

                                final TextView customOptionsName = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                                final ImageView expandCollapseIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.expand_collapse);
                                // optString returns the key's value as a string. Each row gets its
                                // own expand arrow and layout listener, wired the same way as the
                                // single-value rows.
                                customOptionsName.setText("" + jsonobj.optString(keyArray[i]));

                                expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                expandCollapseIV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if((int) (expandCollapseIV.getTag()) == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                            customOptionsName.setMaxLines(Integer.MAX_VALUE);
                                            expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                            expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                                        } else{
                                            customOptionsName.setMaxLines(3);
                                            expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                            expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                        }
                                    }
                                });

                                customOptionsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                    @Override
                                    public void onGlobalLayout() {
                                        int lineCount = customOptionsName.getLineCount();
                                        if(lineCount > 3){
                                            expandCollapseIV.setVisibility(View.VISIBLE);
                                        }else{
                                            expandCollapseIV.setVisibility(View.GONE);
                                        }
                                    }
                                });

                                ((ListViewHolder) holder).contentLayout.addView(itemLayout);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // Text-like fields share one label and value row. The branches below only
                    // change how the value is formatted and linked, and which branch adds the row
                    // to the card.
                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                    TextView valueTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                    TextView valueDescTV = (TextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                    valueDescTV.setText("" + dynamicKeyOrderSchemaObject.getDescription());

                    final ImageView expandCollapseIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.expand_collapse);
                    expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                    expandCollapseIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((int) (expandCollapseIV.getTag()) == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                valueTV.setMaxLines(Integer.MAX_VALUE);
                                expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                            } else{
                                valueTV.setMaxLines(3);
                                expandCollapseIV.setImageDrawable(context.getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                expandCollapseIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            }
                        }
                    });

                    valueTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int lineCount = valueTV.getLineCount();
                            if(lineCount > 3){
                                expandCollapseIV.setVisibility(View.VISIBLE);
                            }else{
                                expandCollapseIV.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Date values are reformatted from the input pattern with a T separator and
                    // milliseconds to a short day, month, year and time. The time uses 24-hour or
                    // 12-hour format to match the device setting. A date field always keeps its
                    // value text visible.
                    if(dynamicKeyOrderSchemaObject.getType().contains("date")){
                        boolean is24HourFormat = DateFormat.is24HourFormat(context);
                        if (is24HourFormat) {
                            valueTV.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", "" + dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        } else {
                            valueTV.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", "" + dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        }
                    } else if (dynamicKeyOrderSchemaObject.getKeyValue() != null && dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && dynamicKeyOrderSchemaObject.getKeyValue().toString().length() > 0
                            && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("none") && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("null") ) {
                        // Values that are empty, "none" or "null" (any case) hide the value text;
                        // everything else is rendered from HTML and shown.
                        valueTV.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        valueTV.setVisibility(View.VISIBLE);
                    } else {
                        valueTV.setVisibility(View.GONE);
                    }

                    // webLink element keys replace the value with a link labelled by the
                    // capitalized description. The value text is shown only when the raw value is
                    // a valid URL or matches WEB_URL.
                    if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")){
                        Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                        valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                        valueTV.setLinksClickable(true);
                        valueTV.setLinkTextColor(Color.BLUE);
                        valueTV.setClickable(true);
                        String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";

                        valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                        valueTV.setText("" + Html.fromHtml(text));
                        valueTV.setTextColor(Color.BLUE);

                        valueTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                        (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                                Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                                    ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                } else {
                                    Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                                }
                            }
                        });

                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                        Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                            valueTV.setVisibility(View.VISIBLE);
                        } else {
                            valueTV.setVisibility(View.GONE);
                        }
                    }
                    else if(dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")) {
                        // The signed-in user's own mobile number is read from preferences and is
                        // never turned into a link. A leading "+91" is removed first, so a value
                        // stored without that prefix still matches. numberField element keys are
                        // never linked at all.
                        String userNumber = new AppPreferences().getUDMobileNumber(context.getApplicationContext());
                        String phnNumber = userNumber;
                        if(userNumber.startsWith("+91")){
                            // replaceFirst takes a regex, so the backslash escapes the plus sign
                            // and the literal "+91" is removed. The startsWith check guarantees it
                            // sits at the start.
                            phnNumber = userNumber.replaceFirst("\\+(91)","");
                        }

                        if(!dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")){
                            // contains is a substring test on the lower-cased value, so a value
                            // that includes the user's number among other text is also left
                            // unlinked.
                            if(dynamicKeyOrderSchemaObject.getKeyValue()!=null && dynamicKeyOrderSchemaObject.getKeyValue().toString()!=null && !dynamicKeyOrderSchemaObject.getKeyValue().toString().toLowerCase().contains(phnNumber)) {
                                Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                                valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                                valueTV.setLinksClickable(true);
                                valueTV.setLinkTextColor(Color.BLUE);

                            }
                        }

                        ((ListViewHolder) holder).contentLayout.addView(itemLayout);
                    }
                    else if (isEmailValid("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()))) {
                        // Email detection runs on the HTML-stripped value. Matching values are
                        // linked through Linkify's EMAIL_ADDRESSES mask.
                        Linkify.addLinks(valueTV, Linkify.EMAIL_ADDRESSES);
                        valueTV.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                        valueTV.setLinksClickable(true);
                        valueTV.setLinkTextColor(Color.BLUE);
                        ((ListViewHolder) holder).contentLayout.addView(itemLayout);

                    } else if(dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("textarea")){
                        // Textarea fields have three renderings: a link preview card when the
                        // element key is youtubeLink, a WebView of the HTML when uiType is 15, and
                        // the plain text row otherwise.
                        if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("youtubeLink")){
                            View upcomingEventLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_youtube_link, null);
                            PeltaliaTextView youtubeLinkTV = (PeltaliaTextView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            LinearLayout youTubePreview = (LinearLayout) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.youtube_preview_layout);
                            ImageView youTubePreviewImageView = (ImageView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.you_tube_image);
                            RelativeLayout imageLayout = (RelativeLayout) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.image_layout);
                            TextView youTubeTitle = (TextView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.youtube_title);
                            TextView youTubeDesc = (TextView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.youtube_desc);
                            String linkURL = "";
                            // The preview lookup and the link tests use the HTML-stripped value;
                            // the click handler below checks the raw value instead.
                            linkURL = Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString();

                            youTubePreview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                            URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                        ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                    } else {
                                        Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                                    }
                                }
                            });

                            // Values that are not valid URLs get no preview lookup, and all
                            // preview parts are hidden in the else branch.
                            if (URLUtil.isValidUrl(linkURL)) {

                                // Get link Preview

                                try {

                                    // Both callbacks apply their view changes through
                                    // runOnUiThread, whichever thread CacheStore calls them on, so
                                    // the context must be an Activity.
                                    CacheStore.getInstance().loadPreview(context, linkURL, new LinkPreviewCallback() {

                                        @Override
                                        public void onFailed(Exception e) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A failed lookup hides the preview image, its
                                                    // frame, the title and the description; the link
                                                    // text itself stays.
                                                    imageLayout.setVisibility(View.GONE);
                                                    youTubePreviewImageView.setVisibility(View.GONE);
                                                    youTubeTitle.setVisibility(View.GONE);
                                                    youTubeDesc.setVisibility(View.GONE);
                                                }
                                            });

                                        }

                                        // On success, the title, description and cached image file
                                        // fill the preview. A null result, or any exception while
                                        // filling it, hides all preview parts, just as a failure
                                        // does.
                                        @Override
                                        public void onSuccess(final LinkPreviewResult linkPreview) {
                                            ((Activity) context).runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    try {
                                                        if (linkPreview != null) {
                                                            youTubePreviewImageView.setVisibility(View.VISIBLE);
                                                            imageLayout.setVisibility(View.VISIBLE);
                                                            youTubeTitle.setVisibility(View.VISIBLE);
                                                            youTubeDesc.setVisibility(View.VISIBLE);
                                                            youTubeTitle.setText(linkPreview.title);
                                                            youTubeDesc.setText(linkPreview.description);
                                                            // The image is read from a local file through a file
                                                            // Uri. Uri.fromFile throws on a null file, which
                                                            // ends in the catch below and hides the preview.
                                                            Uri imgUri = Uri.fromFile(linkPreview.imageFile);
                                                            youTubePreviewImageView.setImageURI(imgUri);
                                                        } else {
                                                            imageLayout.setVisibility(View.GONE);
                                                            youTubePreviewImageView.setVisibility(View.GONE);
                                                            youTubeTitle.setVisibility(View.GONE);
                                                            youTubeDesc.setVisibility(View.GONE);
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        imageLayout.setVisibility(View.GONE);
                                                        youTubePreviewImageView.setVisibility(View.GONE);
                                                        youTubeTitle.setVisibility(View.GONE);
                                                        youTubeDesc.setVisibility(View.GONE);
                                                    }
                                                }
                                            });

                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                youTubePreviewImageView.setVisibility(View.GONE);
                                youTubeTitle.setVisibility(View.GONE);
                                youTubeDesc.setVisibility(View.GONE);
                                imageLayout.setVisibility(View.GONE);
                            }


                            // The link text is set whether or not a preview loads; it is linked
                            // only when the stripped value is a valid URL.
                            youtubeLinkTV.setText(""+ Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));


                            if (URLUtil.isValidUrl(linkURL)) {
                                Linkify.addLinks(youtubeLinkTV, Linkify.WEB_URLS);
                                youtubeLinkTV.setAutoLinkMask(Linkify.WEB_URLS);
                                youtubeLinkTV.setLinksClickable(true);
                                youtubeLinkTV.setLinkTextColor(Color.BLUE);
                            }
                            ((ListViewHolder) holder).contentLayout.addView(upcomingEventLayout);
                        }else if (uiType == 15) {
                            // uiType 15 renders the textarea's HTML in a WebView. JavaScript and
                            // DOM storage are on, wide viewport and overview mode fit the page to
                            // the view, and pinch zoom works without on-screen controls.
                            View upcomingEventLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_web_view, null);
                            WebView webskb = (WebView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.web_view);
                            TextView titleTextView = (PeltaliaTextView) upcomingEventLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            WebSettings settings = webskb.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setPluginState(WebSettings.PluginState.ON);
                            webskb.getSettings().setDomStorageEnabled(true);
                            webskb.getSettings().setLoadWithOverviewMode(true);
                            webskb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webskb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webskb.getSettings().setBuiltInZoomControls(true);
                            webskb.getSettings().setDisplayZoomControls(false);
                            webskb.getSettings().setUseWideViewPort(true);
                            // The progress dialog opened just before loadData is closed through
                            // ProgressDialogUtils when the page finishes.
                            webskb.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    ProgressDialogUtils.dismissDialog();

                                }

                                // Any SSL error shows a dialog whose two buttons both cancel the
                                // request, so the page never continues past a certificate error.
                                @Override
                                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("SSL Certificate error.");
                                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                }

                                // Loading the URL in this view and returning true keeps followed
                                // links inside this WebView instead of handing them to another
                                // app.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });

                            if(dynamicKeyOrderSchemaObject.getType().contains("string")){
                                titleTextView.setTypeface(lato_black_semi_bold);
                                titleTextView.setTextSize(16);

                            }

                            titleTextView.setText(""+ Html.fromHtml(dynamicKeyOrderSchemaObject.getDescription().toString()));

                            // Shown just before the content loads; onPageFinished above dismisses
                            // it.
                            ProgressDialogUtils.showDialog(context, context.getResources().getColor(com.peltalia.mycity.R.color.white), context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                            // The field value itself is the page's HTML and is loaded as data, not
                            // fetched from a URL.
                            webskb.loadData(dynamicKeyOrderSchemaObject.getKeyValue().toString(), "text/html; charset=utf-8", null);

                            ((ListViewHolder) holder).contentLayout.addView(upcomingEventLayout);
                        } else {
                            ((ListViewHolder) holder).contentLayout.addView(itemLayout);
                        }

                    } else if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("labelView")){
                        // labelView element keys show only the description, as a standalone label
                        // without the value.
                        View addChildLabel = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);

                        TextView textViewLabel =
                                (TextView) addChildLabel.findViewById(com.peltalia.mycity.R.id.name_tv);
                        textViewLabel.setText("" + dynamicKeyOrderSchemaObject.getDescription());

                        ((ListViewHolder) holder).contentLayout.addView(addChildLabel);
                    } else {
                        ((ListViewHolder) holder).contentLayout.addView(itemLayout);

                    }
                }
            } else if (dynamicKeyOrderSchemaObject.getKeyValue() != null &&
                    (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpeg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".svg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".bmp"))) {
                // A value without "http" is treated as a path under the file service base URL, in
                // the same way as in bindCityCOntactsData.
                String imgUrl = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                if(imgUrl != null && imgUrl.length() > 0 && !imgUrl.contains("http")){
                    imgUrl = "https://smartcity.example/afs/1.0.0".concat(imgUrl);
                }
                if(imgUrl != null && imgUrl.length() > 0){
                    RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.image_place_holder)
                                    .error(R.mipmap.image_place_holder));
                    // Both callbacks hide the banner's progress bar. Returning true means this
                    // listener, not Glide's target, sets the image.
                    request.listener(new RequestListener() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            ((ListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return this.onResourceReady((Drawable) resource, model, target, dataSource,isFirstResource);
                        }
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            ((ListViewHolder) holder).bannerImg.setImageDrawable(resource);
                            ((ListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    request.into(((ListViewHolder) holder).bannerImg);
                }
                // This is the adapter field, not the parameter, so it does not change the
                // image-area check further down in this call.
                this.isImage = true;
            } else {
                // Any other file field becomes a link labelled with the capitalized description,
                // with the same click rule as the contact card links.
                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);
                PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                valueTV.setLinksClickable(true);
                valueTV.setLinkTextColor(Color.BLUE);
                valueTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                valueTV.setClickable(true);
                String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";

                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                valueTV.setText("" + Html.fromHtml(text));
                valueTV.setTextColor(Color.BLUE);

                valueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                        Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                            ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        } else {
                            Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                        }
                    }
                });
                ((ListViewHolder) holder).contentLayout.addView(itemLayout);
            }

            // Each field's call sets the card's image area, so the last bound field decides the
            // final state. Because the caller's flag never goes back to false within a row, the
            // area ends visible whenever an image was among the bound fields.
            if (isImage) {
                ((ListViewHolder) holder).imageLayout.setVisibility(View.VISIBLE);
            } else {
                ((ListViewHolder) holder).imageLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof HelplineListViewHolder) {
            // Helpline cards: image files fill the banner while a progress bar shows, other files
            // become links, text-like fields become phone, email, link, WebView or plain rows, and
            // number-typed fields become callable phone rows.
            Typeface lato_black_semi_bold = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_black));
            Typeface lato_black_regular = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_medium));

            if (dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image")) {

                if (dynamicKeyOrderSchemaObject.getKeyValue() != null &&
                        (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".jpeg")
                                || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".svg")
                                || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObject, ".bmp"))) {

                    ((HelplineListViewHolder) holder).imageLayout.setVisibility(View.VISIBLE);
                    ((HelplineListViewHolder) holder).bannerProgress.setVisibility(View.VISIBLE);
                    String imgUrl = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                    if(imgUrl != null && imgUrl.length() > 0 && !imgUrl.contains("http")){
                        imgUrl = "https://smartcity.example/afs/1.0.0".concat(imgUrl);
                    }
                    if(imgUrl != null && imgUrl.length() > 0){
                        RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl)
                                .apply(new RequestOptions().placeholder(R.mipmap.image_place_holder)
                                        .error(R.mipmap.image_place_holder));
                        request.listener(new RequestListener() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                ((HelplineListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return this.onResourceReady((Drawable) resource, model, target, dataSource,isFirstResource);
                            }
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                ((HelplineListViewHolder) holder).bannerImg.setImageDrawable(resource);
                                ((HelplineListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                                return true;
                            }
                        });
                        request.into(((HelplineListViewHolder) holder).bannerImg);
                    }
                    // For helpline rows the shared flag follows the last file field bound in the
                    // row: an image sets it and a non-image file clears it.
                    this.isImage = true;

                } else {

                    this.isImage = false;
                    ((HelplineListViewHolder) holder).imageLayout.setVisibility(View.GONE);
                    ((HelplineListViewHolder) holder).bannerProgress.setVisibility(View.GONE);

                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);
                    PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);

                    Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                    valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                    valueTV.setLinksClickable(true);
                    valueTV.setLinkTextColor(Color.BLUE);
                    valueTV.setClickable(true);
                    String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";

                    valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                    valueTV.setText("" + Html.fromHtml(text));
                    valueTV.setTextColor(Color.BLUE);

                    valueTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                    (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                            Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                                ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                            } else {
                                Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                            }
                        }
                    });
                    ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);
                }
            } else if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") ||
                    dynamicKeyOrderSchemaObject.getType().contains("textarea") ||dynamicKeyOrderSchemaObject.getType().contains("date")) {
                // A "Phone Number" element key gives the helpline phone row: the description as
                // the name and the value as a link. Both the number text and the call icon dial
                // through the host's permission check.
                if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("Phone Number")) {
                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_helpline, null);

                    TextView nameTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                    PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.phone_tv);
                    ImageView callingIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.calling);
                    nameTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                    Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                    valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                    valueTV.setLinksClickable(true);
                    valueTV.setLinkTextColor(Color.BLUE);
                    valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                    valueTV.setText(Html.fromHtml("<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString()+"'> "+dynamicKeyOrderSchemaObject.getKeyValue().toString()+" </a>"));

                    valueTV.setTextColor(Color.BLUE);

                    valueTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                                ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                            } else {
                                Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                            }
                        }
                    });
                    callingIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                                ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                            } else {
                                Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                            }
                        }
                    });

                    ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);
                } else {
                    // Other text-like helpline fields go into a single text view whose content and
                    // font depend on the type and element key.
                    View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new, null);
                    PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                    if(dynamicKeyOrderSchemaObject.getType().contains("date")){
                        boolean is24HourFormat = DateFormat.is24HourFormat(context);
                        if (is24HourFormat) {
                            valueTV.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", "" + dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        } else {
                            valueTV.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", "" + dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        }
                    }else if(!dynamicKeyOrderSchemaObject.getType().contains("string") && !dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")){
                        if (dynamicKeyOrderSchemaObject.getKeyValue() != null && dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && dynamicKeyOrderSchemaObject.getKeyValue().toString().length() > 0
                                && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("none") && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("null") ) {
                            // Joining the Spanned values with + yields a plain String, so the text
                            // reads description, colon, value without bold styling. Empty, "none"
                            // and "null" values leave the text unset.
                            valueTV.setText(Html.fromHtml("<b>" + dynamicKeyOrderSchemaObject.getDescription() + "</b>") + ": " +Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        }
                    }else{
                        // String fields and webLink keys show the HTML-stripped value as plain
                        // text.
                        valueTV.setText(""+ Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString());
                    }
                    // String fields use the black face at 16sp; all other types use the medium
                    // face at 14sp.
                    if(dynamicKeyOrderSchemaObject.getType().contains("string")){
                        valueTV.setTypeface(lato_black_semi_bold);
                        valueTV.setTextSize(16);

                    }else {
                        valueTV.setTypeface(lato_black_regular);
                        valueTV.setTextSize(14);
                    }
                    // Same link handling as in the list branch: the label is the capitalized
                    // description, and a click opens the browser only for a valid URL.
                    if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")){
                        Linkify.addLinks(valueTV, Linkify.WEB_URLS);
                        valueTV.setAutoLinkMask(Linkify.WEB_URLS);
                        valueTV.setLinksClickable(true);
                        valueTV.setLinkTextColor(Color.BLUE);
                        valueTV.setClickable(true);
                        String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";

                        valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                        valueTV.setText("" + Html.fromHtml(text));
                        valueTV.setTextColor(Color.BLUE);

                        valueTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null &&
                                        (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString()) ||
                                                Patterns.WEB_URL.matcher(dynamicKeyOrderSchemaObject.getKeyValue().toString()).matches())) {
                                    ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                } else {
                                    Utilities.showToast(context, context.getString(R.string.not_a_valid_url));
                                }
                            }
                        });

                        ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);

                    } else  if(dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")) {
                        String userNumber = new AppPreferences().getUDMobileNumber(context.getApplicationContext());
                        String phnNumber = userNumber;
                        if(userNumber.startsWith("+91")){
                            phnNumber = userNumber.replaceFirst("\\+(91)","");
                        }

                        if(!dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")){
                            if(dynamicKeyOrderSchemaObject.getKeyValue()!=null && dynamicKeyOrderSchemaObject.getKeyValue().toString()!=null && !dynamicKeyOrderSchemaObject.getKeyValue().toString().toLowerCase().contains(phnNumber)) {
                                Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                                valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                                valueTV.setLinksClickable(true);
                                valueTV.setLinkTextColor(Color.BLUE);

                            }
                        }

                        ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);

                    }else if (isEmailValid("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()))) {
                        // Emails get their own helpline row. The icon opens the mail composer with
                        // the text the row currently shows, which is the raw value.
                        View emailLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_helpline_email, null);

                        PeltaliaTextView nameTV = (PeltaliaTextView) emailLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                        PeltaliaTextView emailTV = (PeltaliaTextView) emailLayout.findViewById(com.peltalia.mycity.R.id.phone_tv);
                        ImageView emailIV = (ImageView) emailLayout.findViewById(com.peltalia.mycity.R.id.calling);

                        Linkify.addLinks(emailTV, Linkify.EMAIL_ADDRESSES);
                        emailTV.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                        emailTV.setLinksClickable(true);
                        emailTV.setLinkTextColor(Color.BLUE);
                        emailTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        nameTV.setText(dynamicKeyOrderSchemaObject.getDescription().toString());

                        emailIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) context).navigateToEmail(emailTV.getText().toString(), "", "");
                            }
                        });

                        ((HelplineListViewHolder) holder).contentLayout.addView(emailLayout);
                    } else if(dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("textarea")){
                        // Same WebView rendering as in the list branch for uiType 15; other
                        // uiTypes show the textarea as plain text.
                        if(uiType == 15){
                            View webViewLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_web_view, null);
                            WebView webskb = (WebView) webViewLayout.findViewById(com.peltalia.mycity.R.id.web_view);
                            TextView titleTextView = (PeltaliaTextView) webViewLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                            WebSettings settings = webskb.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setPluginState(WebSettings.PluginState.ON);
                            webskb.getSettings().setDomStorageEnabled(true);
                            webskb.getSettings().setLoadWithOverviewMode(true);
                            webskb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webskb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webskb.getSettings().setBuiltInZoomControls(true);
                            webskb.getSettings().setDisplayZoomControls(false);
                            webskb.getSettings().setUseWideViewPort(true);
                            webskb.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    ProgressDialogUtils.dismissDialog();

                                }

                                @Override
                                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("SSL Certificate error.");
                                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });

                            if(dynamicKeyOrderSchemaObject.getType().contains("string")){
                                titleTextView.setTypeface(lato_black_semi_bold);
                                titleTextView.setTextSize(16);

                            }

                            titleTextView.setText(""+ Html.fromHtml(dynamicKeyOrderSchemaObject.getDescription().toString()));
                            ProgressDialogUtils.showDialog(context, context.getResources().getColor(com.peltalia.mycity.R.color.white), context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                            webskb.loadData(dynamicKeyOrderSchemaObject.getKeyValue().toString(), "text/html; charset=utf-8", null);
                            ((HelplineListViewHolder) holder).contentLayout.addView(webViewLayout);
                        }else {
                            ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);
                        }
                    } else {
                        ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);
                    }
                }

            } else if (dynamicKeyOrderSchemaObject.getType().contains("number")) {
                // Number-typed helpline fields are always treated as phone numbers, using the same
                // row and dial handling as the Phone Number element key.
                View itemLayout = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_helpline, null);

                TextView nameTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.name_tv);
                PeltaliaTextView valueTV = (PeltaliaTextView) itemLayout.findViewById(com.peltalia.mycity.R.id.phone_tv);
                ImageView callingIV = (ImageView) itemLayout.findViewById(com.peltalia.mycity.R.id.calling);
                nameTV.setText(dynamicKeyOrderSchemaObject.getDescription());
                Linkify.addLinks(valueTV, Linkify.PHONE_NUMBERS);
                valueTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                valueTV.setMovementMethod(LinkMovementMethod.getInstance());
                valueTV.setLinksClickable(true);
                valueTV.setLinkTextColor(Color.BLUE);
                valueTV.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                valueTV.setText(Html.fromHtml("<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString()+"'> "+dynamicKeyOrderSchemaObject.getKeyValue().toString()+" </a>"));

                valueTV.setTextColor(Color.BLUE);

                valueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        } else {
                            Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                        }
                    }
                });
                callingIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                            ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        } else {
                            Utilities.showToast(DynamicRecyclerviewAapter.this.context, DynamicRecyclerviewAapter.this.context.getString(R.string.not_a_valid_phone_number));
                        }
                    }
                });

                ((HelplineListViewHolder) holder).contentLayout.addView(itemLayout);
            }
        }
    }

    /**
     * Fills an event card from the row's fields. A file gives the picture, an exact "string" type
     * the title, the key name fare the fare line, a textarea the address, and date fields the
     * calendar tile and time line. The tests run in that order, so a field's type is matched
     * before its key name. The card click is then wired to the detail screen and the calendar icon
     * to an insert intent, using values collected by checkEventAdded.
     */
    private void setDataToEventsRecyclerView(@NonNull final EventsViewHolder holder, final int position) {


        // There is no null or size check on the outer list here, so the position must be in range.
        dynamicKeyOrderSchemaObjectsList = dynamicKeyOrderSchemaObjectsArrArrList.get(position);
        // Cleared for every bind because these fields are shared by all rows.
        startDateMain = null;
        endDateMain = null;
        if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

            for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                final DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.get(i);
                if (dynamicKeyOrderSchemaObject.getType().contains("file")) {
                    String imgUrl = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                    if(imgUrl != null && imgUrl.length() > 0 && !imgUrl.contains("http")){
                        imgUrl = "https://smartcity.example/afs/1.0.0".concat(imgUrl);
                    }
                    if(imgUrl != null && imgUrl.length() > 0){
                        // Event pictures use their own placeholder and load straight into the
                        // image view, with no listener or progress handling.
                        Glide.with(context).load(imgUrl)
                                .apply(new RequestOptions().placeholder(R.mipmap.events_place_holder)
                                        .error(R.mipmap.events_place_holder)).into(holder.eventimageView);
                    }
                } else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("string")) {
                    // Title, fare and address are set only when a matching field exists. A
                    // recycled holder keeps the previous row's text for any that are missing.
                    holder.eventTitleView.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                } else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("fare")) {
                    holder.txt_fare.setText("Fare : " + dynamicKeyOrderSchemaObject.getKeyValue().toString());
                }else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("textarea")) {
                    holder.eventAddress.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                } else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("date")) {
                    try {
                        String[] dateSplit = null, endDate = null;
                        // Start and end fields are recognised by key name in camel-case or spaced
                        // form, case-insensitively. The value is split at "T" into a date part and
                        // a time part.
                        if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("startDate") || dynamicKeyOrderSchemaObjectsList.get(i).getKeyName().equalsIgnoreCase("Start Date")) {
                            dateSplit = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                        }

                        if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("endDate") || dynamicKeyOrderSchemaObjectsList.get(i).getKeyName().equalsIgnoreCase("End Date")) {
                            endDate = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                        }
                        // The date tile shows the month, day of month and weekday from the date
                        // part, upper-cased. An unparseable date leaves them empty, because the
                        // helpers return "".
                        if (dateSplit != null && dateSplit.length > 0) {

                            String date = getDayOfMonth(dateSplit[0]).toUpperCase();

                            String month = getMonth(dateSplit[0]).toUpperCase();
                            String weekDay = getDayOfWeek(dateSplit[0]).toUpperCase();
                            holder.eventMonthView.setText(month);
                            holder.eventDateView.setText(date);
                            holder.eventDayView.setText(weekDay);
                        }
                        if (dateSplit != null && dateSplit.length > 1) {
                            startDateMain = getEventTime(dateSplit[1]);
                        }
                        if (endDate != null && endDate.length > 1) {
                            endDateMain = getEventTime(endDate[1]);
                        }
                        // The time line depends on field order. Start before end: at the start
                        // field only the start is known, so the else branch writes "Time: start";
                        // at the end field both are known, the calendar icon shows, and the line
                        // becomes "Time: start to end". End before start: the end field's own time
                        // and date fill the tile and line until the start field overwrites them,
                        // and the final text is again "start to end".
                        if (startDateMain != null && endDateMain != null) {
                            holder.addToCalendar.setVisibility(View.VISIBLE);
                            holder.eventTimeView.setText("Time: " + startDateMain + " to " + endDateMain);
                        } else {
                            holder.addToCalendar.setVisibility(View.GONE);
                            if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("date")) {
                                String[] dateSplit1 = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                if (dateSplit1 != null && dateSplit1.length > 1) {
                                    startDateMain = getEventTime(dateSplit1[1]);
                                    String date = getDayOfMonth(dateSplit1[0]).toUpperCase();

                                    String month = getMonth(dateSplit1[0]).toUpperCase();
                                    String weekDay = getDayOfWeek(dateSplit1[0]).toUpperCase();
                                    holder.eventMonthView.setText(month);
                                    holder.eventDateView.setText(date);
                                    holder.eventDayView.setText(weekDay);
                                    holder.eventTimeView.setText("Time: " + startDateMain);

                                }
                            }
                        }


                    } catch (Exception e) {
                        // Any failure above, such as a field with no value, retries with the same
                        // field's own date and time and hides the calendar icon. A second failure
                        // only hides the icon.
                        e.printStackTrace();
                        try {
                            holder.addToCalendar.setVisibility(View.GONE);
                            if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("date")) {
                                String[] dateSplit = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                if (dateSplit != null && dateSplit.length > 1) {
                                    startDateMain = getEventTime(dateSplit[1]);
                                    String date = getDayOfMonth(dateSplit[0]).toUpperCase();

                                    String month = getMonth(dateSplit[0]).toUpperCase();
                                    String weekDay = getDayOfWeek(dateSplit[0]).toUpperCase();
                                    holder.eventMonthView.setText(month);
                                    holder.eventDateView.setText(date);
                                    holder.eventDayView.setText(weekDay);
                                    holder.eventTimeView.setText("Time: " + startDateMain);

                                }
                            }
                        } catch (Exception e1) {
                            holder.addToCalendar.setVisibility(View.GONE);
                            e1.printStackTrace();
                        }
                    }
                }

            }
        }


        holder.mainLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sorting by getOrder() in ascending order reorders the row's field list in place,
                // so the stored row and every later bind also see the sorted order.
                Collections.sort(dynamicKeyOrderSchemaObjectsArrArrList.get(position),
                        new Comparator<DynamicKeyOrderSchemaObject>() {
                            @Override
                            public int compare(DynamicKeyOrderSchemaObject first, DynamicKeyOrderSchemaObject second) {

                                return first.getOrder().compareTo(second.getOrder());
                            }
                        });

                // Events open details for a result with EVENT_DETAILS_REQUEST_CODE, and the cast
                // requires the host to be a DynamicRecyclerviewActivity.
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                intent.putExtra("UITYPE", 12);
                intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                ((DynamicRecyclerviewActivity) context).startActivityForResult(intent, EVENT_DETAILS_REQUEST_CODE);
            }
        });

        // Called at bind time so that the calendar icons reflect this row before any click. It
        // also sets the shared final* values for this row.
        checkEventAdded(holder, position);

        holder.addToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-run on click because the final* fields hold whichever row was checked last,
                // so this reloads them for this row before the intent is built. The insert only
                // happens once isEventAdded has run at least once, which requires
                // callCalendarChecking().
                checkEventAdded(holder, position);
                if (isEventInCalendarChecked) {
                    // A standard calendar insert intent. The extras use the CalendarContract key
                    // names for the title, description, begin and end times and the location.
                    Intent intent = new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra("title", finalTitle)
                            .putExtra("description", finalDescription)
                            .putExtra("beginTime", finalStartTime)
                            .putExtra("endTime", finalEndTime)
                            .putExtra("eventLocation", finalLocation);
                    // REORDER_TO_FRONT brings an already running instance of the target activity
                    // forward instead of starting another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ((DynamicRecyclerviewActivity) context).startActivityForResult(intent, CALENDAR_REQUEST_CODE);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Scans one row's fields for the start and end times, title, description and coordinates, and
     * stores them in the adapter's final* fields. If calendar checking is on, it then updates the
     * row's icons through isEventAdded. When several fields match the same key, the last one wins.
     */
    private void checkEventAdded(@NonNull EventsViewHolder holder, int position) {
        String[] dateSplit = null;
        // Reset so that an address from another row is not reused. The title and description are
        // only assigned when a field with a matching key name exists, and nothing here clears them
        // first.
        totalAddress = "";

            for (int i = 0; i < dynamicKeyOrderSchemaObjectsArrArrList.get(position).size(); i++) {

                if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("startDate") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Start Date")) {
                    // Utilities.convertStringDateToMillis turns the stored value into the long
                    // that is used for the calendar query range and as the insert's begin time.
                    finalStartTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString());
                    dateSplit = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString().split("T");
                }

                if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("endDate") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("End Date")) {
                    finalEndTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString());
                }

                if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Name")||dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Event Title")|| dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Event Name")) {
                    finalTitle = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString();
                }

                if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Description") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Event Description")||dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("About Event")) {
                    finalDescription = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString();
                }

                // Fields whose latitude or longitude is exactly 0 are skipped; the others are
                // reverse-geocoded through Utilities.getAddressString.
                if(dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLatitude() != 0 && dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLongitude() != 0){
                    totalAddress = Utilities.getAddressString(context,dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLatitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLongitude());

                }

                // finalLocation is recomputed for every field, so it ends as the last address
                // found, or "Unknown location" if none was found.
                if(!TextUtils.isEmpty(totalAddress)){
                    finalLocation = totalAddress;
                }else{
                    finalLocation = "Unknown location";
                }

            }

        // The calendar query only runs after callCalendarChecking(); until then the icons keep
        // their layout or recycled state.
        if(callCalendarChecking){
            isEventAdded(finalStartTime, finalEndTime, finalTitle, holder.addToCalendar, holder.addedToCalendar, dateSplit);
        }


    }

    /**
     * Confirms deletion of one record, then deletes it through the REST client with the stored
     * bearer token. On success, or on a "Record not found!" error, it clears the host's cached
     * lists and search text and reloads the list. The dialog shows a fixed title and the delete
     * confirmation string.
     */
    public void showLogoutDialog(final Context context, String message, final String id) {
        // A single dialog instance is kept in mLogoutDialog so that the button handlers can
        // dismiss it; each call replaces it with a new one.
        mLogoutDialog = new Dialog(context);
        mLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setContentView(com.peltalia.mycity.R.layout.dialog_form_submission);
        // The width is 85% of the device width reported by the host BaseActivity, truncated to an
        // int; for example, a width of 1080 gives 918.
        mLogoutDialog.getWindow().setLayout((int) (0.85 * ((BaseActivity)context).getDeviceWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView dialog_title = (TextView) mLogoutDialog.findViewById(com.peltalia.mycity.R.id.dialog_title);
        TextView dialog_message = (TextView) mLogoutDialog.findViewById(com.peltalia.mycity.R.id.editTextPhone);
        TextView
                cancel = (TextView) mLogoutDialog.findViewById(com.peltalia.mycity.R.id.cancel);
        TextView send = (TextView) mLogoutDialog.findViewById(com.peltalia.mycity.R.id.send);

        dialog_title.setText("Delete Record");
        dialog_message.setText(context.getString(R.string.are_you_sure_you_want_to_delete));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLogoutDialog.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLogoutDialog.dismiss();

                // When the device is offline, the dialog simply closes and nothing is deleted.
                if (Utilities.isOnline(context)){
                    Context context1 = context;
                    ProgressDialogUtils.showDialog(context1, context1.getResources().getColor(com.peltalia.mycity.R.color.white), context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                    // The record id is sent with the bearer token read from AppPreferences. The
                    // progress dialog is closed in both callbacks.
                    BaseApplication.getInstance().getRestClient().deleteCMSContentData(id,"citizen.example","Bearer "+new AppPreferences().getToken(context)).enqueue(new Callback<Void>() {
                        // A network failure only closes the progress dialog; no message is shown.
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ProgressDialogUtils.dismissDialog();
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ProgressDialogUtils.dismissDialog();

                            // Only DynamicRecyclerviewActivity, DynamicListMapViewActivity and
                            // DynamicDependantRecyclerviewActivity hosts are refreshed. Their
                            // cached arrays are replaced with empty ones and the search text is
                            // cleared before callViewTypeListDataAPI reloads "cmscontent".
                            if (response.isSuccessful()) {
                                if ( context instanceof DynamicRecyclerviewActivity){
                                    ((DynamicRecyclerviewActivity) context).cmsContentJsonArray = new JSONArray();
                                    ((DynamicRecyclerviewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                    ((DynamicRecyclerviewActivity) context).searchText.setText("");
                                    ((DynamicRecyclerviewActivity) context).callViewTypeListDataAPI("cmscontent");
                                }else if ( context instanceof DynamicListMapViewActivity){
                                    ((DynamicListMapViewActivity) context).cmsContentJsonArray = new JSONArray();
                                    ((DynamicListMapViewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                    ((DynamicListMapViewActivity) context).searchText.setText("");
                                    ((DynamicListMapViewActivity) context).callViewTypeListDataAPI("cmscontent");
                                }else if ( context instanceof DynamicDependantRecyclerviewActivity){
                                    ((DynamicDependantRecyclerviewActivity) context).cmsContentJsonArray = new JSONArray();
                                    ((DynamicDependantRecyclerviewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                    ((DynamicDependantRecyclerviewActivity) context).searchText.setText("");
                                    ((DynamicDependantRecyclerviewActivity) context).callViewTypeListDataAPI("cmscontent");
                                }

                            } else {
                                if (response.errorBody() != null) {
                                    try {
                                        // ServiceHelper turns the error body into a message, which
                                        // is shown as a toast. A "Record not found!" message (any
                                        // case) triggers the same reload as a success.
                                        String error = ServiceHelper.handleServiceError(response.errorBody().string());
                                        Utilities.showToast(context, error);
                                        if (error.equalsIgnoreCase("Record not found!")){
                                            if ( context instanceof DynamicRecyclerviewActivity){
                                                ((DynamicRecyclerviewActivity) context).cmsContentJsonArray = new JSONArray();
                                                ((DynamicRecyclerviewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                                ((DynamicRecyclerviewActivity) context).searchText.setText("");
                                                ((DynamicRecyclerviewActivity) context).callViewTypeListDataAPI("cmscontent");
                                            }else if ( context instanceof DynamicListMapViewActivity){
                                                ((DynamicListMapViewActivity) context).cmsContentJsonArray = new JSONArray();
                                                ((DynamicListMapViewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                                ((DynamicListMapViewActivity) context).searchText.setText("");
                                                ((DynamicListMapViewActivity) context).callViewTypeListDataAPI("cmscontent");
                                            }else if ( context instanceof DynamicDependantRecyclerviewActivity){
                                                ((DynamicDependantRecyclerviewActivity) context).cmsContentJsonArray = new JSONArray();
                                                ((DynamicDependantRecyclerviewActivity) context).dupcmsContentJsonArray = new JSONArray();
                                                ((DynamicDependantRecyclerviewActivity) context).searchText.setText("");
                                                ((DynamicDependantRecyclerviewActivity) context).callViewTypeListDataAPI("cmscontent");
                                            }
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    });
                }

            }
        });

        mLogoutDialog.show();
    }

    /**
     * Looks for a calendar instance between startTime and endTime whose title equals eventTitle
     * exactly, case-sensitive; a match shows the added icon and returns true. Without a match it
     * uses the event's date part: today or later shows the add icon, and an earlier date shows the
     * added icon; it then returns false. The query reads the device calendar through the content
     * resolver, which needs the calendar read permission.
     */
    public boolean isEventAdded(long startTime, long endTime, String eventTitle, ImageView addToCalendar, ImageView addedToCalendar, String[] dateSplit) {
        // Set before the query, so the add-to-calendar click becomes active even when no match is
        // found.
        isEventInCalendarChecked = true;
        String[] projection = new String[]{CalendarContract.Instances._ID,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE};

        // Instances.query returns event occurrences for the given millisecond range, so recurring
        // events are matched occurrence by occurrence.
        Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, startTime, endTime);

        // getColumnIndexOrThrow throws if the column is missing; TITLE is in the projection, so it
        // is present.
        int titleColumnIndex = cursor.getColumnIndexOrThrow(CalendarContract.Instances.TITLE);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                if (eventTitle.equals(cursor.getString(titleColumnIndex))) {
                    addToCalendar.setVisibility(View.GONE);
                    addedToCalendar.setVisibility(View.VISIBLE);
                    // The cursor is closed on both the match path and the fall-through path.
                    cursor.close();
                    return true;
                }
            }
        }
        cursor.close();
        // With no start date found, dateSplit is null and the icons are left unchanged.
        if (dateSplit != null && dateSplit.length > 0) {
            try {
                LocalDate todayDate = new LocalDate(); // Get Today Date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // Define dateformat
                // The date part is parsed as yyyy-MM-dd in the default time zone and compared with
                // today's local date, so an event later today still counts as upcoming. A parse
                // failure leaves the icons unchanged.
                Date dateEventStartDate = sdf.parse(dateSplit[0]); // parse string to date object
                DateTime dateTimeEventStartDate = new DateTime(dateEventStartDate); // Convert Date Object to Joda
                LocalDate eventStartDate = dateTimeEventStartDate.toLocalDate(); // get Event Date from Joda

                // isEqual or isAfter covers today and every later date.
                if (eventStartDate.isEqual(todayDate) || eventStartDate.isAfter(todayDate)) {
                    addToCalendar.setVisibility(View.VISIBLE);
                    addedToCalendar.setVisibility(View.GONE);
                } else {
                    addToCalendar.setVisibility(View.GONE);
                    addedToCalendar.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Case-insensitive check: one or more word characters, dots or hyphens; an @; one or more
     * dot-terminated labels of word characters or hyphens; then at least two letters. A domain
     * without a dot fails, and a null argument throws from the matcher. The pattern is compiled on
     * every call.
     */
    public static boolean isEmailValid(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Copies a JSONArray into a list, element by element. A JSONException stops the copy, and the
     * elements read so far are returned.
     */
    public ArrayList<Object> convert(JSONArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonArray.get(i));
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Closes the row that was swiped last, if there is one. Any error from reset is printed.
     */
    public void hideSwipe() {
        try {
            if (previousSwipeLayout != null) {
                previousSwipeLayout.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a yyyy-MM-dd string and returns the abbreviated month name in the default locale.
     * Unparseable input returns "" after the error is printed.
     */
    public String getMonth(String date) {

        SimpleDateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        try {
            return monthFormat.format(dateInputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the day of month as two digits, so the 5th comes back as "05", or "" when the date
     * does not parse.
     */
    public String getDayOfMonth(String date) {

        SimpleDateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        try {
            return dayFormat.format(dateInputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the abbreviated weekday name in the default locale, or "" when the date does not
     * parse.
     */
    public String getDayOfWeek(String date) {

        SimpleDateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
        try {
            return dayFormat.format(dateInputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the leading HH:mm:ss of a time string as UTC and formats it in the device's time zone,
     * in 24-hour or 12-hour format with AM/PM to match the device setting. parse reads from the
     * start and ignores trailing text, so "10:30:00.000Z" is accepted; in a zone two hours ahead
     * of UTC it becomes 12:30 or 12:30 PM. Unparseable input returns "".
     */
    public String getEventTime(String time) {
        SimpleDateFormat dateInputFormat = new SimpleDateFormat("HH:mm:ss");
        dateInputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateOutputFormat;
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24HourFormat) {
            dateOutputFormat = new SimpleDateFormat("HH:mm");
        } else {
           dateOutputFormat = new SimpleDateFormat("hh:mm a");

        }
        try {
            return dateOutputFormat.format(dateInputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Plain data holder for a fetched link preview, delivered through
     * GetLinkPreviewListener.onSuccess. Its fields are package-private and set directly.
     */
    public class LinkPreview {

        String link;
        String title;
        String description;
        File imageFile;
        String siteName;
    }


    /**
     * The current delete confirmation dialog; each showLogoutDialog call replaces it.
     */
    private Dialog mLogoutDialog;
    /**
     * Set by the host while a next page loads. It makes getItemViewType report the last row as the
     * progress row, and removePagingPlaceholder clears it.
     */
    public boolean isLoading;

    /**
     * While a next page loads, drops the empty row that paging added at the end of rows and clears
     * isLoading; otherwise does nothing. A failed removal is logged and isLoading stays cleared.
     */
    public void removePagingPlaceholder(ArrayList<?> rows) {
        try {
            if (isLoading) {
                isLoading = false;
                // The removed index is the last one, which getItemViewType reported as type 0
                // while isLoading was set. rows should be the adapter's own list so that the
                // removed and notified positions match.
                int position = rows.size() - 1;
                rows.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts all rows, including the progress placeholder while paging; a null list gives zero.
     */
    @Override
    public int getItemCount() {
        return dynamicKeyOrderSchemaObjectsArrArrList != null ?
                dynamicKeyOrderSchemaObjectsArrArrList.size() : 0;
    }


    /**
     * Views of the generic list card, found once per holder: the swipe layout with its edit and
     * delete icons, the banner image with its progress bar, and contentLayout, which bindData
     * refills on every bind.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder{

        private PeltaliaImageView bannerImg;
        private ImageView deleteImageView,editImageView;
        private LinearLayout contentLayout, editDeleteLayout;
        private LinearLayout eventsRL;
        private RelativeLayout imageLayout;
        private ProgressBar bannerProgress;
        public SwipeLayout swipeLayout;


        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            editDeleteLayout = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.edit_delete_layout);
            editImageView = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.edit_record);
            deleteImageView = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.delete_record);
            imageLayout = (RelativeLayout) itemView.findViewById(com.peltalia.mycity.R.id.image_layout);
            bannerProgress = (ProgressBar) itemView.findViewById(com.peltalia.mycity.R.id.progress);
            bannerImg = (PeltaliaImageView) itemView.findViewById(com.peltalia.mycity.R.id.banner_imgVw);
            contentLayout = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.content_layout);
            eventsRL = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.eventsRL);
            swipeLayout = (SwipeLayout) itemView.findViewById(com.gmda.citizen.R.id.swipe);
        }
    }

    /**
     * Helpline card views: the same banner, progress bar and content container as the list card,
     * without swipe actions.
     */
    public class HelplineListViewHolder extends RecyclerView.ViewHolder{

        private PeltaliaImageView bannerImg;

        private LinearLayout contentLayout;
        private LinearLayout eventsRL;
        private RelativeLayout imageLayout;
        private ProgressBar bannerProgress;

        public HelplineListViewHolder(@NonNull View itemView) {
            super(itemView);

            imageLayout = (RelativeLayout) itemView.findViewById(com.peltalia.mycity.R.id.image_layout);
            bannerProgress = (ProgressBar) itemView.findViewById(com.peltalia.mycity.R.id.progress);
            bannerImg = (PeltaliaImageView) itemView.findViewById(com.peltalia.mycity.R.id.banner_imgVw);
            contentLayout = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.content_layout);
            eventsRL = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.eventsRL);
        }
    }

    /**
     * Event card views: the title, time, date tile, address, fare, picture, the clickable main
     * layout and the two calendar icons, of which isEventAdded shows one and hides the other.
     */
    public class EventsViewHolder extends RecyclerView.ViewHolder{

        private PeltaliaTextView eventTitleView, eventTimeView, eventDateView, eventMonthView, txt_fare, eventDayView,eventAddress;
        private ImageView eventimageView;
        private ProgressBar eventprogressBar;
        private LinearLayout mainLL;
        private ImageView addToCalendar;
        private ImageView addedToCalendar;

        public EventsViewHolder(@NonNull View itemView) {
            super(itemView);

            eventTitleView = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_title);
            eventTimeView = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_time);
            eventDateView = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_date);
            eventMonthView = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_month);
            eventDayView = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_day);
            eventAddress = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_event_address);
            eventimageView = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.img_event);
            txt_fare = (PeltaliaTextView) itemView.findViewById(com.peltalia.mycity.R.id.txt_fare);
            eventprogressBar = (ProgressBar) itemView.findViewById(com.peltalia.mycity.R.id.progress);
            mainLL = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.mainLL);
            addToCalendar = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.imv_add_to_calendar);
            addedToCalendar = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.imv_added_to_calendar);
        }
    }

    /**
     * Holder for the trailing progress row; only its progress bar is looked up.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        }
    }


    /**
     * Contact card views: a circular banner image, the content container, and the phone and email
     * icons that setCityContactsDataToRecyclerView shows or hides.
     */
    public class ContactListViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView bannerImg;

        private LinearLayout contentLayout;
        private LinearLayout eventsRL;
        private ImageView emailImage, phoneImage;

        public ContactListViewHolder(@NonNull View itemView) {
            super(itemView);

            bannerImg = (CircleImageView) itemView.findViewById(com.peltalia.mycity.R.id.banner_imgVw);
            contentLayout = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.content_layout);
            eventsRL = (LinearLayout) itemView.findViewById(com.peltalia.mycity.R.id.eventsRL);
            emailImage = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.eemail);
            phoneImage = (ImageView) itemView.findViewById(com.peltalia.mycity.R.id.phone);
        }
    }

    /**
     * Lists the numbers in a dialog titled with the given text; tapping one dials it through the
     * host's call permission check.
     */
    private void showAllPhoneNumbers(String title, final ArrayList<String> phoneNumber) {

        AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(context);

        phoneBuilder.setTitle(title);
        phoneBuilder.setItems((CharSequence[]) phoneNumber.toArray(new String[phoneNumber.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                ((BaseActivity) DynamicRecyclerviewAapter.this.context).checkCallPhonePermissionDetails(phoneNumber.get(which));

            }
        });
        AlertDialog alert = phoneBuilder.create();
        alert.show();
    }

    /**
     * Same chooser for email addresses. The parameter named phoneNumber holds the addresses here,
     * and the chosen one goes to navigateToEmail with two empty strings for its other arguments.
     */
    private void showAllEmail(String title, final ArrayList<String> phoneNumber) {
        AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(context);

        phoneBuilder.setTitle(title);
        phoneBuilder.setItems((CharSequence[]) phoneNumber.toArray(new String[phoneNumber.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                ((BaseActivity) DynamicRecyclerviewAapter.this.context).navigateToEmail(phoneNumber.get(which), "", "");

            }
        });
        AlertDialog alert = phoneBuilder.create();
        alert.show();
    }

    /**
     * The row whose swipe began most recently. onBeginSwipe, the edit and card click handlers, and
     * hideSwipe reset it.
     */
    private SwipeLayout previousSwipeLayout;


}
