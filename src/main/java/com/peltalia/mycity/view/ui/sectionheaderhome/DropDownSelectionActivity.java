/*
 * Shows a searchable list of dropdown values parsed from a JSON array in the launching intent, and
 * returns the tapped value with RESULT_OK. onCreate reads the extras, sets the toolbar, binds
 * views and the search watcher in initUI, then parses data and creates the adapter in setData.
 * originalList keeps every parsed value and itemsList is the visible subset the adapter reads. The
 * search watcher rebuilds itemsList from originalList on each change. The result intent echoes the
 * item, dropdown and pivot keys beside the chosen value.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DropDownSelectionActivity extends BaseActivity {
    /**
     * Raw JSON array text from the "DATA" extra; setData parses it.
     */
    private String data;
    /**
     * Parent key used by setData to pick which entries to show; empty means top-level entries.
     */
    private String currentValue;
    private List<String> itemsList = new ArrayList<>();
    private List<String> originalList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    private EditText searchItemsET;
    /**
     * Value marked with a tick in the list, read from the "SELECTED_TEX" extra.
     */
    private String selectedKey;
    /**
     * Trimmed, lower-cased search text that filter matches against.
     */
    private String searchKey = "";
    private TextView title,no_search_results_found;
    private ImageView clearSearch;

    private String dropdownKey;
    private String dropdownItemKey;
    private String dropdownPivotKey;
    private int itemPosition;
    private LinearLayout searchLayout;
    private String selectedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_down_selection);
        data = getIntent().getStringExtra("DATA");
        currentValue = getIntent().getStringExtra("CURRENT_VALUE");
        selectedKey = getIntent().getStringExtra("SELECTED_TEX");
        dropdownKey = getIntent().getStringExtra("DROPDOWN_KEY");
        dropdownItemKey = getIntent().getStringExtra("DROPDOWN_ITEM_KEY");
        dropdownPivotKey = getIntent().getStringExtra("DROPDOWN_PIVOT_KEY");

        setToolBar(true, BuildConfig.SHOW_GROUP,
                BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, "selectdropdown");

        initUI();
        setData();
    }



    private void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewID);
        searchItemsET = (EditText) findViewById(R.id.searchItemsETID);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        title = (TextView) findViewById(R.id.title);
        clearSearch = (ImageView) findViewById(R.id.clear_search);
        no_search_results_found = (TextView) findViewById(R.id.no_search_results_found);

        // The title and the empty-list message both upper-case dropdownPivotKey, so the
        // "DROPDOWN_PIVOT_KEY" extra must be present.
        title.setText(dropdownPivotKey.toUpperCase());


        searchItemsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty search text shows the no-results image and text. Empty search text
                // shows "No <KEY> available" with the no-data image and hides the clear button.
                searchKey = charSequence.toString().trim().toLowerCase();
                if (searchKey!=null && searchKey.length()>0) {
                    no_search_results_found.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.no_search_result_found), null, null);
                    no_search_results_found.setText(getString(com.peltalia.mycity.commonresources.R.string.no_search_results_found));
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    no_search_results_found.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.no_data_found), null, null);
                    no_search_results_found.setText("No " +dropdownPivotKey.toUpperCase()+ " available");
                    clearSearch.setVisibility(View.GONE);
                }
                // Whitespace-only input trims to empty and restores the full list. Both branches
                // call mAdapter, which setData creates after initUI returns.
                if (searchKey.isEmpty()) {
                    itemsList.clear();
                    itemsList.addAll(originalList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    filter();
                }
                // The empty message is shown whenever no rows remain, whether the cause is a
                // search or an empty source.
                if (itemsList.isEmpty()) {
                    no_search_results_found.setVisibility(View.VISIBLE);
                } else {
                    no_search_results_found.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the presence of "from_details" is checked, not its value; when present, the search
        // bar is hidden.
        if (getIntent()!=null && getIntent().hasExtra("from_details")) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }

        // Setting empty text fires onTextChanged, which restores the full list and hides this
        // button.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchItemsET.setText("");
            }
        });
    }

    /**
     * With a non-empty currentValue, keeps the entries whose parentKey equals it ignoring case.
     * Otherwise keeps only entries with an empty or missing parentKey, since optString gives ""
     * for a missing key. Example: currentValue "north" with {parentKey:"North",value:"A"} and
     * {parentKey:"",value:"B"} keeps only "A". On a JSONException the trace is printed and no
     * adapter is attached.
     */
    private void setData() {
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {

                if (!TextUtils.isEmpty(currentValue)) {
                    if (jsonArray.getJSONObject(i).optString("parentKey").equalsIgnoreCase(currentValue)) {
                        originalList.add(jsonArray.getJSONObject(i).optString("value"));
                    }
                } else {
                    if (TextUtils.isEmpty(jsonArray.getJSONObject(i).optString("parentKey"))) {
                        originalList.add(jsonArray.getJSONObject(i).optString("value"));

                    }
                }
            }

            itemsList.clear();
            itemsList.addAll(originalList);
            mAdapter = new MyAdapter();
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Case-insensitive substring match that keeps source order and duplicates; searchKey "pa"
     * keeps "Jaipal" and "PARK".
     */
    private void filter() {
        itemsList.clear();
        for (String item : originalList) {
            if (item.toLowerCase().contains(searchKey)) {
                itemsList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads itemsList directly, so each change to that list must be followed by
     * notifyDataSetChanged, as the watcher and filter do.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return itemsList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {
            holder.titleTV.setText(itemsList.get(position));
            // The tick is set or cleared explicitly on every bind, because recycled holders may
            // still carry a tick from an earlier row.
            if(selectedKey!=null && selectedKey.length()>0 && selectedKey.equalsIgnoreCase(itemsList.get(position))) {
                holder.titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.selcted_language_tick),null);

            }else{
                holder.titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
            }

            // position is captured at bind time. This holds because each itemsList change triggers
            // notifyDataSetChanged, which rebinds the rows.
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("DROPDOWN_ITEM_VALUE", itemsList.get(position));
                    intent.putExtra("DROPDOWN_ITEM_KEY", dropdownItemKey);
                    intent.putExtra("DROPDOWN_KEY", dropdownKey);
                    intent.putExtra("DROPDOWN_PIVOT_KEY", dropdownPivotKey);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(DropDownSelectionActivity.this).inflate(R.layout.select_dropdown_row_item, parent, false);
            return new Holder(view);
        }

        public class Holder extends RecyclerView.ViewHolder {
            private View parent;
            private TextView titleTV;

            public Holder(View itemView) {
                super(itemView);
                parent = itemView;
                titleTV = itemView.findViewById(R.id.titleTVID);
            }
        }
    }


}
