/*
 * Binds the rows of a JSON array to a RecyclerView through one shared schema, the format.schema
 * object of the first schema entry, which says how each key's value is read and shown. A bind
 * loads the row and schema into adapter fields, turns schema keys into DynamicKeyOrderSchemaObject
 * entries, and stores that list at the row's position so clicks can pass it to
 * DynamicDetailsViewActivity. The constructor's view type picks one layout and bind path for all
 * rows: event cards with a calendar button, country count rows, or generic rows of text fields,
 * image and distance. Calendar lookups wait for callCalendarChecking.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data and schema are kept in instance fields rather than in the holders, so binds run one at
 * a time and each overwrites what the previous bind left; anything needed after a bind is read
 * back from the per-position store.
 */
public class GurugramDynamicRecyclerviewAapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Request code passed with the calendar insert screen that the add-to-calendar button opens.
     */
    public final int CALENDAR_REQUEST_CODE = 301;
    private Context context;
    /**
     * Fixed in the constructor; both onCreateViewHolder and onBindViewHolder switch on it, so
     * every row of one adapter uses the same layout and bind path: 12 events, 30 country counts,
     * 14 opens details, anything else the generic list row.
     */
    private int dynamicViewType;
    /**
     * One JSON object per row; its length is the item count, and getJsonData reads the element at
     * the bound position.
     */
    private JSONArray dynamicRecyclerViewJsonArrayResponses;
    /**
     * Only element 0 is read; its format.schema object maps each field key to description, order,
     * required, type and, for generic rows, elementKey.
     */
    private JSONArray schemaJsonArray;
    private JSONObject listItemJsonObject;
    private JSONObject schemaJsonObject;
    /**
     * Same object as listItemJsonObject for the row being bound; schemaFormatObject and
     * schemaObject are the format and format.schema parts of the first schema entry.
     */
    private JSONObject dataObject;
    private JSONObject schemaFormatObject;
    private JSONObject schemaObject;
    private String[] keysArray;
    /**
     * Drives every bind loop; it comes from the schema, not the row, so a row key missing from the
     * schema is never shown, while a schema key missing from the row is handled per type.
     */
    private String[] schemakeysArray;
    /**
     * Starts false and is set to true by isEventAdded; the add-to-calendar click opens the insert
     * screen only while it is true.
     */
    public boolean isEventInCalendarChecked;
    /**
     * Start and end in milliseconds for the calendar insert, filled by checkEventAdded from start
     * and end date fields; they stay 0 until such a field is found.
     */
    private long finalStartTime = 0;
    private long finalEndTime = 0;
    /**
     * Title, description and location for the calendar insert, filled by checkEventAdded just
     * before the add-to-calendar click reads them.
     */
    private String finalTitle, finalDescription, finalLocation;
    /**
     * Set only by callCalendarChecking; while false, checkEventAdded still gathers the event
     * values but skips the calendar query.
     */
    private boolean callCalendarChecking;
    /**
     * Address resolved from the row's coordinates; cleared at the start of each checkEventAdded
     * call.
     */
    private String totalAddress = "";
    /**
     * Request code for the details screen opened from an event card.
     */
    private final int EVENT_DETAILS_REQUEST_CODE = 401;
    /**
     * Formatted start and end times of the event row being bound, from getEventTime; both are
     * reset to null at the start of an event bind, and the calendar button shows once both are
     * non-null.
     */
    private String startDateMain;
    private String endDateMain;
    /**
     * Date strings from Utilities.getDateTimeUTC for the start and end fields; they are compared
     * to choose between a two-date label and a same-day time range.
     */
    private String startDay = "";
    private String endDay = "";

    private boolean isImage = false;
    /**
     * Field entries of the row being bound; getJsonData replaces it with a new list on each bind,
     * so after binding it points at the entries of whichever row was bound last.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Field lists indexed by adapter position and filled by storeRowList; click handlers and
     * checkEventAdded read from here to get their own row's entries. Positions not yet bound hold
     * null.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;

    /**
     * Keeps references to both arrays without copying them; they are read again on every bind, so
     * changes to them appear when rows are rebound. The per-position store starts empty.
     */
    public GurugramDynamicRecyclerviewAapter(int dynamicViewType, Context context, JSONArray dynamicRecyclerViewJsonArrayResponses, JSONArray schemaJsonArray) {

        this.context = context;
        this.dynamicRecyclerViewJsonArrayResponses = dynamicRecyclerViewJsonArrayResponses;
        this.schemaJsonArray = schemaJsonArray;
        this.dynamicViewType = dynamicViewType;
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
    }

    /**
     * The layout comes from dynamicViewType, not the viewType argument, so all holders of one
     * adapter share a type; the casts in onBindViewHolder depend on this pairing: 12 with
     * EventsViewHolder, 30 with COuntriesViewHolder, every other value with ListViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        switch (dynamicViewType) {
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                return new ListViewHolder(view);
            case 30:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.country_row_item, viewGroup, false);
                return new COuntriesViewHolder(view);

            case 12:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.events_row_item, viewGroup, false);
                return new EventsViewHolder(view);
            case 14:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                return new ListViewHolder(view);
            case 15:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                return new ListViewHolder(view);
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.dynamic_module_list_item, viewGroup, false);
                return new ListViewHolder(view);
        }

    }

    /**
     * Loads the row into the scratch fields, then dispatches on dynamicViewType. One try wraps the
     * whole body, so an exception not caught inside a branch ends the bind at that point and views
     * not yet set keep whatever the recycled holder last showed. The listeners created below
     * capture this bind-time position, which is why the lint warning is suppressed.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try {
            // Must run first: every branch reads schemaObject, schemakeysArray, dataObject and the
            // new dynamicKeyOrderSchemaObjectsList that this call sets.
            getJsonData(position);
            isImage = false;
            switch (dynamicViewType) {
                case 1:
                    setDataToRecyclerView(holder, position, true, false);
                    break;
                case 12:
                    // Cleared for each event row so a start or end time left by the previous row
                    // cannot make this row show the calendar button.
                    startDateMain = null;
                    endDateMain = null;
                    if (schemakeysArray != null) {
                        for (int i = 0; i < schemakeysArray.length; i++) {
                            // Every schema entry needs description, order, required and type; a
                            // missing one throws here and the outer catch ends this row's bind.
                            JSONObject scemaWorkObject = (JSONObject) schemaObject.get(schemakeysArray[i]);
                            DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                            dynamicKeyOrderSchemaObject.setKeyName(schemakeysArray[i]);
                            dynamicKeyOrderSchemaObject.setDescription(scemaWorkObject.getString("description"));
                            dynamicKeyOrderSchemaObject.setOrder(scemaWorkObject.getInt("order"));
                            dynamicKeyOrderSchemaObject.setRequired(scemaWorkObject.getBoolean("required"));
                            dynamicKeyOrderSchemaObject.setType(scemaWorkObject.getString("type"));
                            if (scemaWorkObject.getString("type").equalsIgnoreCase("location") || scemaWorkObject.getString("type").equalsIgnoreCase("map")) {
                                if (dataObject.has(schemakeysArray[i])) {
                                    // The value is first read as an object with latitude and
                                    // longitude; if that throws, it is read as a "lat,lng" string,
                                    // so "12.5,77.25" gives latitude 12.5 and longitude 77.25. If
                                    // both reads fail, no coordinates are set on the entry.
                                    try {
                                        JSONObject mapObject = dataObject.getJSONObject(schemakeysArray[i]);
                                        dynamicKeyOrderSchemaObject.setLatitude(mapObject.getDouble("latitude"));
                                        dynamicKeyOrderSchemaObject.setLongitude(mapObject.getDouble("longitude"));
                                        // The marker icon URL comes from the hosting activity's
                                        // section object and is set only when the context is one
                                        // of these two activity types.
                                        if (context instanceof DynamicRecyclerviewActivity) {
                                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                        } else if (context instanceof DynamicListMapViewActivity) {
                                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                        }
                                    } catch (Exception e) {
                                        try {
                                            String latlon = dataObject.getString(schemakeysArray[i]);
                                            String[] latlonArr = latlon.split(",");
                                            dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlonArr[0]));
                                            dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlonArr[1]));
                                            if (context instanceof DynamicRecyclerviewActivity) {
                                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                            } else if (context instanceof DynamicListMapViewActivity) {
                                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("select")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])) {
                                    // Builds one Enum per schema option and marks it selected when
                                    // any value in the row's array equals it ignoring case;
                                    // options "a" and "b" with row value ["B"] select only "b". An
                                    // empty array on either side leaves the option list unset.
                                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("enum");
                                    JSONArray dataObjectValueArray = dataObject.getJSONArray(schemakeysArray[i]);
                                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                                        ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<>();
                                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                                            JSONObject data = scemaWorkArray.getJSONObject(j);
                                            String value = data.getString("value");
                                            String key = data.getString("key");
                                            boolean isselected = false;
                                            for (int k = 0; k < dataObjectValueArray.length(); k++) {
                                                String val = dataObjectValueArray.getString(k);
                                                if (val.equalsIgnoreCase(value)) {
                                                    isselected = true;
                                                    break;
                                                }
                                            }
                                            com.peltalia.mycity.view.model.Enum enum1 = new com.peltalia.mycity.view.model.Enum();
                                            enum1.setKey(key);
                                            enum1.setValue(value);
                                            enum1.setSelected(isselected);
                                            enums.add(enum1);
                                        }
                                        dynamicKeyOrderSchemaObject.setEnum(enums);
                                    }
                                }} catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("radio")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])) {
                                    // The row holds a single value here, and each oneOf option is
                                    // marked selected when its value equals that text ignoring
                                    // case; a row value "Yes" with options "yes" and "no" selects
                                    // only "yes".
                                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("oneOf");
                                    String dataObjectValueArray = dataObject.getString(schemakeysArray[i]);
                                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                                        ArrayList<OneOf> enums = new ArrayList<>();
                                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                                            JSONObject data = scemaWorkArray.getJSONObject(j);
                                            String value = data.getString("value");
                                            String description = data.getString("description");
                                            boolean isselected = dataObjectValueArray.equalsIgnoreCase(value);

                                            OneOf enum1 = new OneOf();
                                            enum1.setDescription(description);
                                            enum1.setValue(value);
                                            enum1.setSelected(isselected);
                                            enums.add(enum1);
                                        }
                                        dynamicKeyOrderSchemaObject.setOneOf(enums);
                                    }
                                }} catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("checkbox")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])) {
                                        // Appending "" turns any JSON value into text, so a
                                        // boolean true is stored as "true".
                                        String value = dataObject.get(schemakeysArray[i]) + "";
                                        dynamicKeyOrderSchemaObject.setKeyValue(value);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Other types keep the raw JSON value, which may be a String, a
                                // Number or another org.json type; an absent key leaves the value
                                // unset.
                                if (dataObject.has(schemakeysArray[i]))
                                    dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArray[i]));
                            }
                            // Every entry gets these same fixed title and module id strings,
                            // whatever the row holds.
                            dynamicKeyOrderSchemaObject.setTitle("Covid Dashboard");
                            dynamicKeyOrderSchemaObject.setModuleId("Covid Dashboard");
                            // The entry is added before the display checks below; since the list
                            // is new for this bind and gains one entry per loop pass,
                            // dynamicKeyOrderSchemaObjectsList.get(i) in the date branch is this
                            // same entry.
                            dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
                            // Display is chosen in this order: file types fill the image, string
                            // type fills the title, a key named fare fills the fare, textarea
                            // fills the address, date fills the date block; a string-typed fare
                            // field therefore goes to the title.
                            if (dynamicKeyOrderSchemaObject.getType().contains("file")) {
                                Glide.with(context)
                                        .load(dynamicKeyOrderSchemaObject.getKeyValue())
                                        .apply(new RequestOptions().placeholder(R.mipmap.image_place_holder)
                                                .error(R.mipmap.image_place_holder))
                                        .into(((EventsViewHolder) holder).eventimageView);
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("string")) {
                                ((EventsViewHolder) holder).eventTitleView.setText(Html.fromHtml(textOf(dynamicKeyOrderSchemaObject.getKeyValue())));
                            } else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("fare")) {
                                ((EventsViewHolder) holder).txt_fare.setText("Fare" + " : " + textOf(dynamicKeyOrderSchemaObject.getKeyValue()));
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("textarea")) {
                                ((EventsViewHolder) holder).eventAddress.setText(Html.fromHtml(textOf(dynamicKeyOrderSchemaObject.getKeyValue())));
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("date")) {
                                try {
                                    // A startDate or "Start Date" field fills the day, month and
                                    // weekday boxes and startDateMain, while an endDate or "End
                                    // Date" field only sets endDateMain. For
                                    // "2021-03-05T14:05:00.000Z" the split on T gives
                                    // "2021-03-05", shown as 05, MAR and FRI in an English locale,
                                    // and "14:05:00.000Z", shown as 14:05 or 02:05 PM.
                                    if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("startDate") || dynamicKeyOrderSchemaObjectsList.get(i).getKeyName().equalsIgnoreCase("Start Date")) {
                                        String monthVal = "";
                                        String dayval = "";
                                        String dateVal = "";
                                        String[] dateTimeArray = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                        // startDay and endDay use the whole value and are only
                                        // compared with each other and shown in the two-date
                                        // label.
                                        startDay = Utilities.getDateTimeUTC(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                                        if (dateTimeArray != null && dateTimeArray.length > 0) {
                                            dateVal = getDayOfMonth(dateTimeArray[0]).toUpperCase();
                                            monthVal = getMonth(dateTimeArray[0]).toUpperCase();
                                            dayval = getDayOfWeek(dateTimeArray[0]).toUpperCase();

                                            ((EventsViewHolder) holder).eventMonthView.setText(monthVal);
                                            (((EventsViewHolder) holder).eventDateView).setText(dateVal);
                                            (((EventsViewHolder) holder).eventDayView).setText(dayval);
                                        }

                                        // A start value with no part after T leaves startDateMain
                                        // as it was.
                                        if (dateTimeArray != null && dateTimeArray.length > 1) {
                                            // getEventTime returns "" rather than null when the
                                            // time cannot be parsed, so a bad time still counts as
                                            // present in the check below.
                                            startDateMain = getEventTime(dateTimeArray[1]);
                                        }

                                    }
                                    else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("endDate") || dynamicKeyOrderSchemaObjectsList.get(i).getKeyName().equalsIgnoreCase("End Date")) {
                                        String[] endDateTimeArray = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                        endDay = Utilities.getDateTimeUTC(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                        if (endDateTimeArray != null && endDateTimeArray.length > 1) {
                                            endDateMain = getEventTime(endDateTimeArray[1]);
                                        }

                                    }

                                    // startDateMain and endDateMain are adapter fields. They
                                    // are cleared at the start of each row's bind and persist
                                    // across that row's fields.
                                    if (startDateMain != null && endDateMain != null) {
                                        ((EventsViewHolder) holder).addToCalendar.setVisibility(View.VISIBLE);
                                        // Different start and end dates show both full dates on
                                        // two lines; the same date shows only the time range, for
                                        // example "Time: 10:00 to 12:30".
                                        if (!startDay.equalsIgnoreCase(endDay)) {
                                            ((EventsViewHolder) holder).eventTimeView.setText("Starts On: " + startDay + "\nEnd On: " + endDay);
                                        } else {
                                            ((EventsViewHolder) holder).eventTimeView.setText("Time: " + startDateMain + " to " + endDateMain);

                                        }
                                    } else {
                                        ((EventsViewHolder) holder).addToCalendar.setVisibility(View.GONE);
                                        // Without a start/end pair, show the date and time of this single value
                                        if (scemaWorkObject.getString("type").equalsIgnoreCase("date")) {
                                            String[] dateTimeArray = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                            if (dateTimeArray != null && dateTimeArray.length > 1) {
                                                // This also sets startDateMain, so a later end field
                                                // in the same row can still complete the pair and
                                                // show the calendar button.
                                                startDateMain = getEventTime(dateTimeArray[1]);
                                                String dateVal = getDayOfMonth(dateTimeArray[0]).toUpperCase();
                                                String monthVal = getMonth(dateTimeArray[0]).toUpperCase();
                                                String dayval = getDayOfWeek(dateTimeArray[0]).toUpperCase();
                                                ((EventsViewHolder) holder).eventMonthView.setText(monthVal);
                                                ((EventsViewHolder) holder).eventDateView.setText(dateVal);
                                                ((EventsViewHolder) holder).eventDayView.setText(dayval);
                                                ((EventsViewHolder) holder).eventTimeView.setText("Time: " + startDateMain);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The fallback repeats the single-date display; if that throws
                                    // too, only the calendar button is hidden and the date boxes
                                    // keep their previous text.
                                    try {
                                        ((EventsViewHolder) holder).addToCalendar.setVisibility(View.GONE);
                                        if (scemaWorkObject.getString("type").equalsIgnoreCase("date")) {
                                            String[] dateTimeArray = dynamicKeyOrderSchemaObject.getKeyValue().toString().split("T");
                                            if (dateTimeArray != null && dateTimeArray.length > 1) {
                                                startDateMain = getEventTime(dateTimeArray[1]);
                                                String dateVal = getDayOfMonth(dateTimeArray[0]).toUpperCase();
                                                String monthVal = getMonth(dateTimeArray[0]).toUpperCase();
                                                String dayval = getDayOfWeek(dateTimeArray[0]).toUpperCase();
                                                ((EventsViewHolder) holder).eventMonthView.setText(monthVal);
                                                ((EventsViewHolder) holder).eventDateView.setText(dateVal);
                                                ((EventsViewHolder) holder).eventDayView.setText(dayval);
                                                ((EventsViewHolder) holder).eventTimeView.setText("Time: " + startDateMain);
                                            }
                                        }
                                    } catch (Exception e1) {
                                        ((EventsViewHolder) holder).addToCalendar.setVisibility(View.GONE);
                                        e1.printStackTrace();
                                    }
                                }

                            }
                        }
                        // As in the list branch, each bind stores this row's list at its
                        // position, so lookups by position find this row's fields.
                        storeRowList(position, dynamicKeyOrderSchemaObjectsList);
                    }
                    ((EventsViewHolder) holder).mainLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The sort runs at click time on the field list stored for this
                            // row's position.
                            Collections.sort(dynamicKeyOrderSchemaObjectsArrArrList.get(position), new Comparator<DynamicKeyOrderSchemaObject>() {
                                @Override
                                public int compare(DynamicKeyOrderSchemaObject p1, DynamicKeyOrderSchemaObject p2) {

                                    // Collections.sort is stable, so entries with equal order keep
                                    // the order in which the schema keys were read.
                                    return p1.getOrder().compareTo(p2.getOrder()); // To compare integer values

                                }
                            });
                            // The sorted list goes as a Serializable extra; the cast below means
                            // this click needs a DynamicRecyclerviewActivity as context, and the
                            // result comes back under EVENT_DETAILS_REQUEST_CODE.
                            Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                            intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            ((DynamicRecyclerviewActivity) context).startActivityForResult(intent, EVENT_DETAILS_REQUEST_CODE);
                            ((Activity) context).overridePendingTransition(0, 0);

                        }
                    });
                    // At bind this fills the final* calendar values from this row and, when
                    // calendar checking is on, swaps the add and added icons to match the
                    // calendar.
                    checkEventAdded((EventsViewHolder) holder, position);
                    ((EventsViewHolder) holder).addToCalendar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refills the final* values from this row's stored entries right
                            // before the intent reads them, since binds of other rows overwrite
                            // those shared fields.
                            checkEventAdded((EventsViewHolder) holder, position);
                            if (isEventInCalendarChecked) {
                                // Opens the system insert-event screen prefilled with this row's
                                // times, title, description and location; the adapter itself
                                // writes nothing to the calendar.
                                Intent intent = new Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, finalStartTime)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, finalEndTime)
                                        .putExtra(CalendarContract.Events.TITLE, finalTitle)
                                        .putExtra(CalendarContract.Events.DESCRIPTION, finalDescription)
                                        .putExtra(CalendarContract.Events.EVENT_LOCATION, finalLocation);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                ((DynamicRecyclerviewActivity) context).startActivityForResult(intent, CALENDAR_REQUEST_CODE);
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                    });

                    break;
                case 30:
                    // Builds entries the same way as the event branch, then matches each by key
                    // name to one of four text views. No click listener is set on this row.
                    if (schemakeysArray != null) {

                        for (int i = 0; i < schemakeysArray.length; i++) {
                            // A schema entry missing description, order, required or type throws
                            // here; the outer catch then ends the bind and the count views not yet
                            // set keep their previous text.
                            JSONObject scemaWorkObject = (JSONObject) schemaObject.get(schemakeysArray[i]);
                            DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                            dynamicKeyOrderSchemaObject.setKeyName(schemakeysArray[i]);
                            dynamicKeyOrderSchemaObject.setDescription(scemaWorkObject.getString("description"));
                            dynamicKeyOrderSchemaObject.setOrder(scemaWorkObject.getInt("order"));
                            dynamicKeyOrderSchemaObject.setRequired(scemaWorkObject.getBoolean("required"));
                            dynamicKeyOrderSchemaObject.setType(scemaWorkObject.getString("type"));
                            if (scemaWorkObject.getString("type").equalsIgnoreCase("location") || scemaWorkObject.getString("type").equalsIgnoreCase("map")) {
                                try {
                                    // Both the object read and the string fallback first check
                                    // that the row has the key, so a missing key sets no
                                    // coordinates and never reaches the string read.
                                    if (dataObject.has(schemakeysArray[i])){
                                    JSONObject mapObject = dataObject.getJSONObject(schemakeysArray[i]);
                                    dynamicKeyOrderSchemaObject.setLatitude(mapObject.getDouble("latitude"));
                                    dynamicKeyOrderSchemaObject.setLongitude(mapObject.getDouble("longitude"));
                                    if (context instanceof DynamicRecyclerviewActivity) {
                                        dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                    } else if (context instanceof DynamicListMapViewActivity) {
                                        dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                    }
                                }} catch (Exception e) {
                                    try {
                                        if (dataObject.has(schemakeysArray[i])){
                                        String latlon = dataObject.getString(schemakeysArray[i]);
                                        String[] latlonArr = latlon.split(",");
                                        dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlonArr[0]));
                                        dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlonArr[1]));
                                        if (context instanceof DynamicRecyclerviewActivity) {
                                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                        } else if (context instanceof DynamicListMapViewActivity) {
                                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                                        }
                                    }} catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("select")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])){
                                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("enum");
                                    JSONArray dataObjectValueArray = dataObject.getJSONArray(schemakeysArray[i]);
                                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                                        ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<>();
                                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                                            JSONObject data = scemaWorkArray.getJSONObject(j);
                                            String value = data.getString("value");
                                            String key = data.getString("key");
                                            boolean isselected = false;
                                            for (int k = 0; k < dataObjectValueArray.length(); k++) {
                                                String val = dataObjectValueArray.getString(k);
                                                if (val.equalsIgnoreCase(value)) {
                                                    isselected = true;
                                                    break;
                                                }
                                            }
                                            com.peltalia.mycity.view.model.Enum enum1 = new com.peltalia.mycity.view.model.Enum();
                                            enum1.setKey(key);
                                            enum1.setValue(value);
                                            enum1.setSelected(isselected);
                                            enums.add(enum1);
                                        }
                                        dynamicKeyOrderSchemaObject.setEnum(enums);
                                    }
                                }} catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("radio")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])){
                                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("oneOf");
                                    String dataObjectValueArray = dataObject.getString(schemakeysArray[i]);
                                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                                        ArrayList<OneOf> enums = new ArrayList<>();
                                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                                            JSONObject data = scemaWorkArray.getJSONObject(j);
                                            String value = data.getString("value");
                                            String description = data.getString("description");
                                            boolean isselected = dataObjectValueArray.equalsIgnoreCase(value);

                                            OneOf enum1 = new OneOf();
                                            enum1.setDescription(description);
                                            enum1.setValue(value);
                                            enum1.setSelected(isselected);
                                            enums.add(enum1);
                                        }
                                        dynamicKeyOrderSchemaObject.setOneOf(enums);
                                    }
                                }} catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("checkbox")) {
                                try {
                                    if (dataObject.has(schemakeysArray[i])) {
                                        String value = dataObject.get(schemakeysArray[i]) + "";
                                        dynamicKeyOrderSchemaObject.setKeyValue(value);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (dataObject.has(schemakeysArray[i]))
                                    dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArray[i]));
                            }
                            dynamicKeyOrderSchemaObject.setTitle("Covid Dashboard");
                            dynamicKeyOrderSchemaObject.setModuleId("Covid Dashboard");
                            dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
                            // Key names are matched ignoring case, and each value is shown as its
                            // toString text, so a numeric count such as 1200 shows as "1200".
                            if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("District")) {
                                ((COuntriesViewHolder) holder).titleView.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            } else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalConfirmed")) {
                                ((COuntriesViewHolder) holder).confirmed.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            } else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalRecovered")) {
                                ((COuntriesViewHolder) holder).resolved.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            } else if (dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalDeaths")) {
                                ((COuntriesViewHolder) holder).deaths.setText(dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            }

                        }
                        // Each bind stores this row's fields at its position.
                        storeRowList(position, dynamicKeyOrderSchemaObjectsList);
                    }
                    break;
                case 14:
                    // View type 14 passes false for isdetailsView, which makes
                    // setDataToRecyclerView open the details screen for the row and finish the
                    // host activity during the bind itself.
                    setDataToRecyclerView(holder, position, false, true);
                    break;
                case 15:
                    setDataToRecyclerView(holder, position, true, false);
                    break;
                default:
                    setDataToRecyclerView(holder, position, true, false);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns on the calendar lookup for every later checkEventAdded call, at binds and at
     * add-button clicks; nothing in this adapter turns it off again, and rows already bound are
     * checked only when rebound or tapped.
     */
    public void callCalendarChecking() {
        callCalendarChecking = true;
    }

    /**
     * Null-safe text for the event title, fare and address views; a null value shows as an empty
     * string.
     */
    private String textOf(Object value) {
        return value != null ? value.toString() : "";
    }

    /**
     * Grows the store with null entries until position is a valid index, then replaces that slot;
     * with size 2 and position 4, nulls fill indices 2 to 4 and index 4 then gets the list. A
     * rebind of the same position replaces its old list.
     */
    private void storeRowList(int position, ArrayList<DynamicKeyOrderSchemaObject> list) {
        while (dynamicKeyOrderSchemaObjectsArrArrList.size() <= position) {
            dynamicKeyOrderSchemaObjectsArrArrList.add(null);
        }
        dynamicKeyOrderSchemaObjectsArrArrList.set(position, list);
    }

    /**
     * Copies the array's elements into a new list in order; a JSONException stops the copy and the
     * elements gathered so far are returned. A null array throws a NullPointerException, which
     * this catch does not handle.
     */
    public ArrayList<Object> convert(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            for (int i = 0, l = array.length(); i < l; i++)
                list.add(array.get(i));
        } catch (JSONException e) {
        }
        return list;
    }


    /**
     * Builds, orders and stores the row's field list, then either draws the fields into the
     * generic row or, when isdetailsView is false, opens the details screen at once. The
     * backgroundView value is passed on to bindData as its isdetailsView argument.
     */
    private void setDataToRecyclerView(final @NonNull RecyclerView.ViewHolder holder, final int position, boolean isdetailsView, boolean backgroundView) {
        if (schemakeysArray != null) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            // Recycled holders still hold the field views added by their previous bind, so they
            // are removed before this row's fields are added.
            viewHolder.contentLayout.removeAllViews();
            for (int i = 0; i < schemakeysArray.length; i++) {
                // Each call appends at most one entry to dynamicKeyOrderSchemaObjectsList; fields
                // it leaves out never reach the sort, the store or the screen.
                addDatatoObject(schemaObject, schemakeysArray, i, holder);
            }
            Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                // This comparator follows the schema order only. The first string field in that
                // order is moved to the front after the sort.

                @Override
                public int compare(DynamicKeyOrderSchemaObject p1, DynamicKeyOrderSchemaObject p2) {

                    return p1.getOrder().compareTo(p2.getOrder()); // To compare integer values
                }
            });
            // Moves the first string-typed entry to index 0 and leaves the rest in schema order;
            // types [file 1, number 2, string 3, string 4] become [string 3, file 1, number 2,
            // string 4]. The loop breaks right after the move, so the shifted indices are never
            // read.
            for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                if (dynamicKeyOrderSchemaObjectsList.get(i).getType().equalsIgnoreCase("string")) {
                    dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObjectsList.remove(i));
                    break;
                }
            }
            // This stores the list at this row's position on every bind, rebinds included, so
            // get(position) returns this row's fields.
            storeRowList(position, dynamicKeyOrderSchemaObjectsList);
            // This path draws nothing into the row: the details screen opens with this row's
            // stored list, and the host activity is finished during the bind.
            if (!isdetailsView) {
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                intent.putExtra("schemaObjectList", dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
            } else {

                // Each entry is drawn with its index in the sorted list; backgroundView is false
                // every time this line runs from the calls shown, so bindData draws text rows only
                // for indices 0 to 3.
                for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                    bindData(i, dynamicKeyOrderSchemaObjectsList.get(i), viewHolder, backgroundView, dynamicKeyOrderSchemaObjectsList.size());
                }
            }
        }
        ((ListViewHolder) holder).eventsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started with startActivity, so no result comes back, unlike the event card, and
                // the host activity stays open. The list sent is the one stored for this position.
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                intent.putExtra("schemaObjectList", (Serializable) dynamicKeyOrderSchemaObjectsArrArrList.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);

            }
        });
    }

    /**
     * Adds the view for one entry to the generic row: images go to the banner, text-like types
     * become inflated text rows, entries with coordinates become a distance row, and select,
     * radio, webLink and checkbox types add nothing. Its position is the entry's index in the
     * sorted list, not the adapter position.
     */
    private void bindData(int position, DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject, RecyclerView.ViewHolder holder, boolean isdetailsView, int totalDataSize) {
        // Both typefaces are loaded from the assets on every call, so once per field in every
        // bind.
        Typeface thin = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_black));
        Typeface medium = Typeface.createFromAsset(context.getAssets(), "font/" + context.getString(R.string.avenir_medium));
        // Types are matched with contains, so the order of these checks decides the branch; image
        // types are checked before the text types.
        if (dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image")) {
            ((ListViewHolder) holder).imageLayout.setVisibility(View.VISIBLE);
            ((ListViewHolder) holder).bannerProgress.setVisibility(View.VISIBLE);

            // The progress bar shows until one of the listener callbacks below hides it.
            Glide.with(context)
                    .load(dynamicKeyOrderSchemaObject.getKeyValue())
                    .apply(new RequestOptions().placeholder(R.mipmap.image_place_holder)
                            .error(R.mipmap.image_place_holder))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ((ListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                            // Returning true consumes the failure, so Glide skips the target's own
                            // failure handling that would show the error image; only the progress
                            // bar is hidden.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((ListViewHolder) holder).bannerImg.setImageDrawable(drawable);
                            ((ListViewHolder) holder).bannerProgress.setVisibility(View.GONE);
                            // Returning true stops Glide from setting the image on the target,
                            // which is why the drawable is set by hand above.
                            return true;
                        }
                    })
                    .into(((ListViewHolder) holder).bannerImg);
            isImage = true;
        } else if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") || dynamicKeyOrderSchemaObject.getType().contains("textarea") || dynamicKeyOrderSchemaObject.getType().contains("number") || dynamicKeyOrderSchemaObject.getType().contains("date")) {
            // Only entries at sorted indices 0 to 3 are drawn unless isdetailsView is true, and
            // images and other types take up those indices too; with [string, file, number, date,
            // textarea] the date at index 3 is drawn and the textarea at index 4 is not.
            if (position < 4 || isdetailsView) {
                View child = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                PeltaliaTextView nameTv = child.findViewById(com.peltalia.mycity.R.id.name_tv);
                // The value goes to Utilities.getDateinDesiredFormat with the ISO-like input
                // pattern and an output pattern chosen by the device's 24-hour setting, so the row
                // uses the device's clock style.
                if (dynamicKeyOrderSchemaObject.getType().contains("date")) {

                    if (android.text.format.DateFormat.is24HourFormat(context)) {
                        nameTv.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", dynamicKeyOrderSchemaObject.getKeyValue().toString() + ""));
                    } else {

                        nameTv.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", dynamicKeyOrderSchemaObject.getKeyValue().toString() + ""));

                    }
                } else {
                        // Appending "" calls toString on the Spanned from Html.fromHtml, so tags
                        // are removed and the text is set without styling; "<b>Open</b>" shows as
                        // Open.
                        nameTv.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()) + "");
                }

                // String-typed fields use the typeface from R.string.avenir_black at size 16; all
                // other text-like fields use the one from R.string.avenir_medium at size 14.
                if (dynamicKeyOrderSchemaObject.getType().contains("string")) {
                    nameTv.setTypeface(thin);
                    nameTv.setTextSize(16);
                } else {
                    nameTv.setTypeface(medium);
                    nameTv.setTextSize(14);
                }
                nameTv.setMaxLines(2);
                nameTv.setEllipsize(TextUtils.TruncateAt.END);

                // Entries here come from addDatatoObject, which drops any schema entry without
                // elementKey before adding it.
                if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")) {
                    Linkify.addLinks(nameTv, Linkify.WEB_URLS);
                    nameTv.setAutoLinkMask(Linkify.WEB_URLS);
                    nameTv.setLinksClickable(true);
                    nameTv.setLinkTextColor(Color.BLUE);
                    nameTv.setClickable(true);

                    // Builds an anchor with the raw value as href and the capitalized description
                    // as text, so "website" shows as "Website"; after fromHtml and the "" append
                    // only that text remains, and the tap opens the raw value through
                    // BaseActivity, so the context must be a BaseActivity.
                    String content = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";
                    nameTv.setMovementMethod(LinkMovementMethod.getInstance());
                    nameTv.setText(Html.fromHtml(content) + "");
                    nameTv.setTextColor(Color.BLUE);
                    nameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) context).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        }
                    });
                } else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")) {
                    // Only the exact type "number" reaches here, unlike the contains checks above;
                    // digits in the text that look like phone numbers become tappable.
                    Linkify.addLinks(nameTv, Linkify.PHONE_NUMBERS);
                    nameTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    nameTv.setMovementMethod(LinkMovementMethod.getInstance());
                    nameTv.setLinksClickable(true);
                    nameTv.setLinkTextColor(Color.BLUE);
                } else if (isEmailValid(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()) + "")) {
                    // Reached for values whose tag-free text is a whole email address; a textarea
                    // holding just an address is linked here instead of being prefixed below.
                    Linkify.addLinks(nameTv, Linkify.EMAIL_ADDRESSES);
                    nameTv.setAutoLinkMask(Linkify.WEB_URLS);
                    nameTv.setLinksClickable(true);
                    nameTv.setLinkTextColor(Color.BLUE);
                } else if (dynamicKeyOrderSchemaObject.getType().contains("textarea")) {
                    // Textarea values are shown after their key name; key "Address" with value
                    // "<b>Main St</b>" shows as "Address: Main St".
                    nameTv.setText(dynamicKeyOrderSchemaObject.getKeyName() + ": " + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                }
                ((ListViewHolder) holder).contentLayout.addView(child);

            }
        } else if (dynamicKeyOrderSchemaObject.getType().contains("location") || dynamicKeyOrderSchemaObject.getType().contains("map")) {
            // A latitude or longitude of exactly 0 counts as missing, so such an entry adds no
            // row.
            if (dynamicKeyOrderSchemaObject.getLatitude() != 0 && dynamicKeyOrderSchemaObject.getLongitude() != 0) {
                AppPreferences preferences = new AppPreferences();
                // The saved current location is read as strings; when either is empty the distance
                // row is still added, with empty text, and text that is not a number makes
                // Double.valueOf throw out of bindData.
                String lat = preferences.getCurrentLocationLatitude(context);
                String longitude = preferences.getCurrentLocationLongtiude(context);

                String distance = "";
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(longitude)) {
                    distance = Utilities.distance(dynamicKeyOrderSchemaObject.getLatitude(), dynamicKeyOrderSchemaObject.getLongitude(), Double.valueOf(lat), Double.valueOf(longitude));
                }

                // Inflated without a parent, so the layout params set below are the ones the
                // content layout uses; the distance text is right-aligned across the full width.
                View child = LayoutInflater.from(context).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                TextView nameTv = child.findViewById(com.peltalia.mycity.R.id.name_tv);
                nameTv.setText(distance + "");
                nameTv.setTextColor(context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                nameTv.setGravity(Gravity.RIGHT);
                nameTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                nameTv.setTypeface(medium);
                ((ListViewHolder) holder).contentLayout.addView(child);

            }
        } else if (dynamicKeyOrderSchemaObject.getType().contains("webLink") || dynamicKeyOrderSchemaObject.getType().contains("select") || dynamicKeyOrderSchemaObject.getType().contains("radio")) {
            // These types are not shown in the list row
        } else if (dynamicKeyOrderSchemaObject.getType().contains("checkbox")) {
            // Checkbox values are not shown in the list row
        }
    }

    /**
     * Scans the row's stored entries by key name to fill the final* values for the calendar
     * insert: start and end dates become milliseconds, Name or Event Title the title, Description
     * or Event Description the description, and an entry with coordinates the location. It also
     * keeps the date part of the start value for the past-or-future check in isEventAdded.
     */
    private void checkEventAdded(@NonNull EventsViewHolder holder, int position) {
        String[] startTimeArray = null;
        totalAddress = "";
        // The loop bound is the size of the most recently bound row's list while entries come from
        // the list stored for position; when called from onBindViewHolder both are the same list.
        for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
            if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("startDate") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Start Date")) {
                // The whole value goes to Utilities.convertStringDateToMillis, and the split on T
                // keeps the date part, so "2021-03-05T14:05:00.000Z" gives an array starting with
                // "2021-03-05".
                finalStartTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString());
                startTimeArray = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString().split("T");
            }
            if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("endDate") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("End Date")) {
                finalEndTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString());
            }
            if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Name") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Event Title")) {
                finalTitle = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString();
            }
            if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Description") || dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyName().equalsIgnoreCase("Event Description")) {
                finalDescription = dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getKeyValue().toString();
            }

            // When several entries have non-zero coordinates, the last one scanned decides the
            // address.
            if (dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLatitude() != 0 && dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLongitude() != 0) {
                totalAddress = Utilities.getAddressString(context, dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLatitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(position).get(i).getLongitude());
            }
            // This is re-evaluated for every field. totalAddress is cleared at the start of each
            // call, so a row without coordinates gets no address from an earlier row.
            if (!TextUtils.isEmpty(totalAddress)) {
                finalLocation = totalAddress;
            } else {
                finalLocation = "Unknown location";
            }
        }
        // Without callCalendarChecking the icons are not touched and isEventInCalendarChecked is
        // not set here.
        if (callCalendarChecking) {

            isEventAdded(finalStartTime, finalEndTime, finalTitle, holder.addToCalendar, holder.addedToCalendar, startTimeArray);
        }
    }

    /**
     * The count comes from the response array only; the schema array does not limit it.
     */
    @Override
    public int getItemCount() {
        return dynamicRecyclerViewJsonArrayResponses.length();
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     * Builds one entry for schema key i from the current row and appends it only when isAddToList
     * ends true; any exception not caught inside a branch drops the field through the outer catch.
     */
    private void addDatatoObject(JSONObject schemaObject1, String[] schemakeysArray, int i, RecyclerView.ViewHolder holder) {

        try {

            JSONObject scemaWorkObject = (JSONObject) schemaObject1.get(schemakeysArray[i]);
            DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
            dynamicKeyOrderSchemaObject.setKeyName(schemakeysArray[i]);
            dynamicKeyOrderSchemaObject.setDescription(scemaWorkObject.getString("description"));
            dynamicKeyOrderSchemaObject.setOrder(scemaWorkObject.getInt("order"));
            dynamicKeyOrderSchemaObject.setRequired(scemaWorkObject.getBoolean("required"));
            dynamicKeyOrderSchemaObject.setType(scemaWorkObject.getString("type"));
            // Generic rows also need elementKey; a schema entry without it throws here and the
            // field is dropped.
            dynamicKeyOrderSchemaObject.setElementKey(scemaWorkObject.getString("elementKey"));
            boolean isAddToList = false;
            // Unlike the event and country branches there is no has() check, so a missing key
            // throws, the string fallback throws too, and the entry is dropped.
            if (scemaWorkObject.getString("type").equalsIgnoreCase("location") || scemaWorkObject.getString("type").equalsIgnoreCase("map")) {
                try {
                    JSONObject mapObject = dataObject.getJSONObject(schemakeysArray[i]);
                    dynamicKeyOrderSchemaObject.setLatitude(mapObject.getDouble("latitude"));
                    dynamicKeyOrderSchemaObject.setLongitude(mapObject.getDouble("longitude"));
                    if (context instanceof DynamicRecyclerviewActivity) {
                        dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                    } else if (context instanceof DynamicListMapViewActivity) {
                        dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                    }
                    // Only a successful read of either form marks the entry for the list.
                    isAddToList = true;
                } catch (Exception e) {
                    try {
                        String latlon = dataObject.getString(schemakeysArray[i]);
                        String[] latlonArr = latlon.split(",");
                        dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlonArr[0]));
                        dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlonArr[1]));
                        if (context instanceof DynamicRecyclerviewActivity) {
                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicRecyclerviewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                        } else if (context instanceof DynamicListMapViewActivity) {
                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicListMapViewActivity) context).dynamicSectionObject.getMarkerIconUrl());
                        }
                        isAddToList = true;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("select")) {
                try {
                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("enum");
                    JSONArray dataObjectValueArray = dataObject.getJSONArray(schemakeysArray[i]);
                    // Kept only when both the schema options and the row's array are non-empty;
                    // options "a" and "b" with row value ["A"] select "a" and not "b".
                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                        ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<>();
                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                            JSONObject data = scemaWorkArray.getJSONObject(j);
                            String value = data.getString("value");
                            String key = data.getString("key");
                            boolean isselected = false;
                            for (int k = 0; k < dataObjectValueArray.length(); k++) {
                                String val = dataObjectValueArray.getString(k);
                                if (val.equalsIgnoreCase(value)) {
                                    isselected = true;
                                    break;
                                }
                            }
                            com.peltalia.mycity.view.model.Enum enum1 = new com.peltalia.mycity.view.model.Enum();
                            enum1.setKey(key);
                            enum1.setValue(value);
                            enum1.setSelected(isselected);
                            enums.add(enum1);
                        }
                        dynamicKeyOrderSchemaObject.setEnum(enums);
                        isAddToList = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a read failure the raw value is stored but isAddToList stays false, so
                    // the entry is still left out; if the key is absent this get throws as well
                    // and the outer catch drops it.
                    dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArray[i]));
                }
            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("radio")) {
                try {
                    JSONArray scemaWorkArray = scemaWorkObject.getJSONArray("oneOf");
                    String dataObjectValueArray = dataObject.getString(schemakeysArray[i]);
                    // Kept only when the options array and the row's text are both non-empty; an
                    // empty row value leaves the field out.
                    if (scemaWorkArray != null && scemaWorkArray.length() > 0 && dataObjectValueArray != null && dataObjectValueArray.length() > 0) {
                        ArrayList<OneOf> enums = new ArrayList<>();
                        for (int j = 0; j < scemaWorkArray.length(); j++) {
                            JSONObject data = scemaWorkArray.getJSONObject(j);
                            String value = data.getString("value");
                            String description = data.getString("description");
                            boolean isselected = dataObjectValueArray.equalsIgnoreCase(value);

                            OneOf enum1 = new OneOf();
                            enum1.setDescription(description);
                            enum1.setValue(value);
                            enum1.setSelected(isselected);
                            enums.add(enum1);
                        }
                        dynamicKeyOrderSchemaObject.setOneOf(enums);
                        isAddToList = true;
                    } else {
                        isAddToList = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isAddToList = false;
                }
            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("checkbox")) {
                try {
                    // Stored as text, so true becomes "true"; an absent key leaves the value
                    // unset, yet the entry is still added below.
                    String value = dataObject.get(schemakeysArray[i]) + "";
                    dynamicKeyOrderSchemaObject.setKeyValue(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAddToList = true;

            } else if (scemaWorkObject.getString("type").equalsIgnoreCase("file") || scemaWorkObject.getString("type").equalsIgnoreCase("image")) {
                // File and image entries are always kept; an absent key stores "", so Glide later
                // gets an empty model.
                if (dataObject.has(schemakeysArray[i])) {
                    dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArray[i]) + "");
                } else {
                    dynamicKeyOrderSchemaObject.setKeyValue("");
                }
                isAddToList = true;
            } else {
                // Any other type needs the key in the row: get throws when it is absent and the
                // outer catch drops the field.
                dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArray[i]));
                isAddToList = true;
            }
            dynamicKeyOrderSchemaObject.setTitle("Covid Dashboard");
            dynamicKeyOrderSchemaObject.setModuleId("Covid Dashboard");
            // Entries are appended in schema key order; setDataToRecyclerView sorts them by order
            // afterwards.
            if (isAddToList) {
                dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether an instance with this exact title exists between the two times and sets the
     * add and added icons to match; returns true only on a title match.
     */
    public boolean isEventAdded(long startTimeMillis, long endTimeMillis, final String eventTitle, ImageView addToCalendar, ImageView addedToCalendar, String[] startTimeArray) {

        // Set first, so the flag is already true even if the query below throws.
        isEventInCalendarChecked = true;
        String[] projection = new String[]{
                CalendarContract.Instances._ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Events.TITLE};


        // Lists calendar instances between the start and end milliseconds with their titles; the
        // call needs calendar read permission.
        Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, startTimeMillis, endTimeMillis);
        int layer = cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE);


        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                String eventName = cursor.getString(layer);
                // The match is exact and case-sensitive; on a match the add icon hides, the added
                // icon shows, and the cursor is closed before returning.
                if (eventTitle.equals(eventName)) {
                    addToCalendar.setVisibility(View.GONE);
                    addedToCalendar.setVisibility(View.VISIBLE);
                    cursor.close();
                    return true;
                }
            }
        }
        cursor.close();
        // With no title match, the start date alone decides the icons; without a start date part
        // they are left as they were.
        if (startTimeArray != null && startTimeArray.length > 0) {
            try {
                LocalDate currentLocalDate = new LocalDate();
                String startDate = startTimeArray[0];
                Date eventStartDate = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
                LocalDate eventDate = new DateTime(eventStartDate).toLocalDate();
                // Today or later shows the add icon; an earlier date shows the added icon instead,
                // so a card dated yesterday shows it even though no calendar match was found and
                // cannot be added from the card.
                if(eventDate.isEqual(currentLocalDate) || eventDate.isAfter(currentLocalDate)) {
                    addToCalendar.setVisibility(View.VISIBLE);
                    addedToCalendar.setVisibility(View.GONE);
                }else{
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
     * Copies the object's keys into an array in the order its key iterator gives them; the bind
     * loops follow that order, and an empty object gives an empty array, so the row gets no
     * fields.
     */
    private String[] getkeys(JSONObject jsonObject) {

        Iterator<String> keys = jsonObject.keys();
        List array = new ArrayList();
        while (keys.hasNext()) {
            String key = keys.next();
            array.add(key);
        }
        String[] family = new String[array.size()];
        array.toArray(family);
        return family;
    }

    /**
     * Reads the row at position and the schema from the first schema entry into the scratch
     * fields. If either of the first two lookups throws, the catch leaves every field as the
     * previous bind set it, including the entry list.
     */
    private void getJsonData(int position) {

        try {
            listItemJsonObject = (JSONObject) dynamicRecyclerViewJsonArrayResponses.get(position);
            schemaJsonObject = (JSONObject) schemaJsonArray.get(0);
            // A new list for each bind, so entries never carry over from the previous row once
            // this line is reached.
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = listItemJsonObject;
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reformats a time of day to 24-hour or 12-hour text following the device setting; parse reads
     * from the start and ignores trailing text, so "14:05:00.000Z" gives "14:05" or "02:05 PM".
     * Text that cannot be parsed returns "".
     */
    public String getEventTime(String time) {
        SimpleDateFormat input24 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat output24 = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm a");
        try {
            Date time1 = input24.parse(time);
            return output24.format(time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the two-digit day of a yyyy-MM-dd date, "05" for "2021-03-05", or "" when parsing
     * fails.
     */
    public String getDayOfMonth(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("dd");
        try {
            Date date = inputFormat.parse(dateStr);
            return outputFormat2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the short weekday name in the default locale, "Fri" for "2021-03-05" in English, or
     * "" when parsing fails; the event card uppercases it.
     */
    public String getDayOfWeek(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");
        try {
            Date date = sdf.parse(dateStr);
            return simpleDateformat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Returns the short month name in the default locale, "Mar" for "2021-03-05" in English, or ""
     * when parsing fails.
     */
    public String getMonth(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM");
        try {
            Date date = sdf.parse(dateStr);
            return simpleDateformat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Views of one event card from events_row_item; isEventAdded swaps addToCalendar and
     * addedToCalendar, and mainLL carries the click that opens the details screen.
     */
    public class EventsViewHolder extends RecyclerView.ViewHolder {
        private PeltaliaTextView eventTitleView;
        private PeltaliaTextView eventTimeView;
        private PeltaliaTextView eventDateView;
        private PeltaliaTextView eventMonthView;
        private PeltaliaTextView eventDayView;
        private PeltaliaTextView eventAddress,txt_fare;
        private ProgressBar eventprogressBar;
        private ImageView eventimageView;
        private LinearLayout mainLL;
        private ImageView addToCalendar;
        private ImageView addedToCalendar;

        public EventsViewHolder(@NonNull View itemView) {
            super(itemView);
            eventTitleView = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_title);
            eventTimeView = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_time);
            eventDateView = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_date);
            eventMonthView = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_month);
            eventDayView = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_day);
            eventAddress = itemView.findViewById(com.peltalia.mycity.R.id.txt_event_address);
            eventimageView = itemView.findViewById(com.peltalia.mycity.R.id.img_event);
            txt_fare=itemView.findViewById(com.peltalia.mycity.R.id.txt_fare);
            eventprogressBar = itemView.findViewById(com.peltalia.mycity.R.id.progress);
            mainLL = itemView.findViewById(com.peltalia.mycity.R.id.mainLL);
            addToCalendar =  itemView.findViewById(com.peltalia.mycity.R.id.imv_add_to_calendar);
            addedToCalendar = itemView.findViewById(com.peltalia.mycity.R.id.imv_added_to_calendar);
        }

    }

    /**
     * Views of a generic row from dynamic_module_list_item: contentLayout receives the inflated
     * field rows on each bind, imageLayout and bannerImg show an image entry, and eventsRL carries
     * the details click.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout imageLayout;
        private ProgressBar bannerProgress;
        private PeltaliaImageView bannerImg;
        private LinearLayout contentLayout;
        private LinearLayout eventsRL;

        public ListViewHolder(View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(com.peltalia.mycity.R.id.image_layout);
            bannerProgress = itemView.findViewById(com.peltalia.mycity.R.id.progress);
            bannerImg = itemView.findViewById(com.peltalia.mycity.R.id.banner_imgVw);
            contentLayout = itemView.findViewById(com.peltalia.mycity.R.id.content_layout);
            eventsRL = itemView.findViewById(com.peltalia.mycity.R.id.eventsRL);
        }
    }

    /**
     * Views of a country row from country_row_item; the bind fills titleView from District and the
     * three count views from TotalConfirmed, TotalRecovered and TotalDeaths.
     */
    public class COuntriesViewHolder extends RecyclerView.ViewHolder {
        private TextView  titleView, lastUpdated, confirmed, resolved, deaths;
        private LinearLayout mainLL;

        public COuntriesViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.peltalia.mycity.R.id.tvTitle);
            lastUpdated = itemView.findViewById(com.peltalia.mycity.R.id.tvLastUpdated);
            confirmed = itemView.findViewById(com.peltalia.mycity.R.id.tvConfirmedCount);
            deaths = itemView.findViewById(com.peltalia.mycity.R.id.tvDeathsCount);
            resolved = itemView.findViewById(com.peltalia.mycity.R.id.tvRecoveredCount);
            mainLL = itemView.findViewById(com.peltalia.mycity.R.id.llCountryRow);
        }

    }
}
