/*
 * A dialog for picking the from and to dates of a history range. The "fromDate", "toDate" and
 * "type" arguments prefill the two date labels and choose which label starts active. One
 * DatePicker edits whichever label mCurrentView points at, and the label text is the shared state:
 * setDatePicker parses it with "MMM dd, yyyy" in English, and dateChangedListener writes it back.
 * Tapping a label moves the highlight, sets type and re-initialises the picker with a maximum
 * date. OK validates the range, then passes both strings to the host's refreshData and dismisses
 * the dialog; otherwise it shows a toast.
 */
package com.peltalia.mycity.cfog.view.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.utils.Utils;
import com.peltalia.mycity.cfog.view.ui.HistoryGraphActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistoryDataSelectionFragment extends DialogFragment {


    /**
     * The label that dateChangedListener writes into. It is always the from or the to label once
     * onCreateView has run.
     */
    TextView mCurrentView;
    TextView mFromDateTextView, mToDateTextView, mOkButton, mCancelButton;
    DatePicker picker;
    /**
     * Date text in the labels' "MMM dd, yyyy" form. The arguments can overwrite it with null,
     * which TextUtils.isEmpty treats as empty.
     */
    String mFromDate ="", mToDate = "";
    /**
     * 0 means the from date is being edited and 1 the to date. It stays -1 when there are no
     * arguments, and any value other than 0 makes the to date active.
     */
    int type = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing string key comes back as null, so that label keeps the text set in its layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFromDate = bundle.getString("fromDate");
            mToDate = bundle.getString("toDate");
            type = bundle.getInt("type");
        }
        View v = inflater.inflate(R.layout.history_date_selection_screen, null);
        Utils.overrideFonts(getActivity(), v);
        picker = v.findViewById(R.id.date_picker);
        mFromDateTextView = v.findViewById(R.id.from_date_selection_display);
        mToDateTextView = v.findViewById(R.id.to_date_selection_display);
        mOkButton = v.findViewById(R.id.ok);
        mCancelButton = v.findViewById(R.id.cancel);
        // A default only; the branch below always reassigns it.
        mCurrentView = mFromDateTextView;
        if (!TextUtils.isEmpty(mFromDate)) {
            mFromDateTextView.setText(mFromDate);
        }
        if (!TextUtils.isEmpty(mToDate)) {
            mToDateTextView.setText(mToDate);
        }
        // This mirrors the two click handlers: it highlights the active label, greys the other,
        // and initialises the picker from the active label's text.
        if (type == 0) {
            this.mCurrentView = mFromDateTextView;
            this.mFromDateTextView.setBackgroundResource(R.drawable.round_corner_textview_bg);
            this.mFromDateTextView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
            this.mToDateTextView.setBackgroundResource(0);
            this.mToDateTextView.setTextColor(getResources().getColor(com.gmda.citizen.R.color.gray));
            type = 0;
            // If the label text does not parse, for example when it is empty, setDatePicker
            // swallows the exception and the picker is left uninitialised.
            setDatePicker(this.mFromDateTextView.getText().toString(), type);
        } else {
            this.mCurrentView = mToDateTextView;
            this.mToDateTextView.setBackgroundResource(R.drawable.round_corner_textview_bg);
            this.mToDateTextView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
            this.mFromDateTextView.setBackgroundResource(0);
            this.mFromDateTextView.setTextColor(getResources().getColor(com.gmda.citizen.R.color.gray));
            type = 1;
            setDatePicker(this.mToDateTextView.getText().toString(), type);
        }

        mFromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentView = mFromDateTextView;
                mFromDateTextView.setBackgroundResource(R.drawable.round_corner_textview_bg);
                mFromDateTextView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
                mToDateTextView.setBackgroundResource(0);
                mToDateTextView.setTextColor(getResources().getColor(com.gmda.citizen.R.color.gray));
                type = 0;
                setDatePicker(mFromDateTextView.getText().toString(), type);
            }
        });

        mToDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentView = mToDateTextView;
                mToDateTextView.setBackgroundResource(R.drawable.round_corner_textview_bg);
                mToDateTextView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
                mFromDateTextView.setBackgroundResource(0);
                mFromDateTextView.setTextColor(getResources().getColor(com.gmda.citizen.R.color.gray));
                type = 1;
                setDatePicker(mToDateTextView.getText().toString(), type);
            }
        });

        // The labels, not the picker, are the source of truth; the dialog stays open until the
        // range validates.
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFromDate = mFromDateTextView.getText().toString();
                mToDate = mToDateTextView.getText().toString();
                boolean isValid = compareDates(mFromDate, mToDate);
                if (isValid) {
                    ((HistoryGraphActivity) getActivity()).refreshData(mFromDate, mToDate);
                    dismiss();
                } else {
                    Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.dates_validation_message));
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;

    }

    /**
     * Returns false when either date cannot be parsed or the to date is not later than the from
     * date, so equal dates are rejected. Both strings are re-read from the text views, not taken
     * from the parameters.
     */
    private boolean compareDates(String fromDateString, String toDateString) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date firstDate = null;
            Date secondDate = null;
            firstDate = fmt.parse(mFromDateTextView.getText().toString());
            secondDate = fmt.parse(mToDateTextView.getText().toString());
            // Both dates parse to midnight in the default time zone, so picking the same day gives
            // equal times, and the comparison below rejects them.
            long diff = secondDate.getTime();
            if (diff <= firstDate.getTime()) return false;

        } catch (ParseException e) {
            Logger.logException(e);
            return false;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog gets the full screen width and the height divided by 1.7, truncated to an
        // int. For example, 1920 px tall gives 1129 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int yInches= metrics.heightPixels;
        int xInches = metrics.widthPixels;
        // getDialog is populated by the time onResume runs for a shown DialogFragment.
        Window window = getDialog().getWindow();
        window.setLayout(xInches, (int) (yInches/1.7));
    }

    /**
     * Points the picker at the date in d, then caps the selectable range. The to date cannot pass
     * the current time. The from date is capped at one day before the to label's date, or at
     * yesterday when that label is empty. If d fails to parse, the outer catch returns before
     * init, so neither the date nor the cap changes.
     */
    private void setDatePicker(String d, int dateTypr) {
        try {
            Calendar calendar = Calendar.getInstance();
            DateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date date = format.parse(d);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // init also registers dateChangedListener, so every later picker change rewrites the
            // active label.
            picker.init(year, month, day, dateChangedListener);
            if (dateTypr == 1) {
                picker.setMaxDate(System.currentTimeMillis());
            } else {
                try {
                    // The from date may go up to the day before the chosen to date
                    String toDateString = mToDateTextView.getText().toString();
                    if (!TextUtils.isEmpty(toDateString)) {
                        long toTimeInMillis = format.parse(toDateString).getTime();
                        // 86,400,000 ms is one day, taken off the to date's midnight, so the
                        // latest pickable from date is the previous day.
                        picker.setMaxDate(toTimeInMillis - (1000 * 60 * 60 * 24));
                    } else {
                        // With no to date yet, the cap is the current time minus one day.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, -1);
                        picker.setMaxDate(c.getTimeInMillis());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds label text from the picker's fields. For example, month index 2 gives "March", cut to
     * "Mar", and day 5 gives "Mar 5, " followed by the year. The day is not zero-padded.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {


        @Override
        public void onDateChanged(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
            DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
            // The month name comes from Locale.ENGLISH, matching the format used for parsing, so
            // the text always parses back.
            String monthName = dfs.getMonths()[view.getMonth()].substring(0, 3);
            monthName = monthName + " " + String.valueOf(view.getDayOfMonth()) + ", " + String.valueOf(view.getYear());
            // mCurrentView is assigned in onCreateView before setDatePicker registers this
            // listener.
            if (mCurrentView != null) {
                mCurrentView.setText(monthName);
            }
        }
    };

}
