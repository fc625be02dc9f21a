/*
 * Shows a searchable list of complaint options handed over by the launching Intent and returns the
 * one the user taps. setData reads "item_position" (0 category, 1 subcategory, 2 area, 3
 * department), the serializable "items_list", the "selected_item" name and an optional title, then
 * copies the list into originalList so that filtering can rebuild itemsList from it. Typing calls
 * filter, which narrows itemsList by a case-insensitive substring match on the name and swaps in
 * the empty-results view when nothing matches. The adapter reads itemsList and itemPosition
 * directly, and a tap returns result code 300 plus itemPosition with the item's id and name.
 * initUI must run before setData, because setData attaches the adapter to the recycler view that
 * initUI looks up.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetDepartmentResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectComplaintItemsActivity extends BaseGurugramComplaintsActivity {

    private RecyclerView recyclerView;

    private MyItemsAdapter mAdapter;
    private EditText searchItemsET;

    /**
     * The list the adapter displays. setData replaces it with the Intent's list, and filter then
     * clears and refills it in place.
     */
    private List<Object> itemsList = new ArrayList<>();
    /**
     * Chooses both the element type for casts and the result code. It is -1 when the extra is
     * absent; then no branch runs, filter keeps nothing, and rows bind no content.
     */
    private int itemPosition;
    /**
     * Compared case-insensitively with each row's name to decide whether that row shows the tick.
     */
    private String selectedItem;
    private TextView titleTv;
    /**
     * Intent extra key whose value, when non-empty, replaces the text of titleTv.
     */
    public static final String TITLE_CATEGORY = "titleOfCategory";

    /**
     * Unfiltered copy of the items. filter always rebuilds itemsList from this list, so earlier
     * searches never narrow later ones.
     */
    private List<Object> originalList = new ArrayList<>();

    private TextView no_search_results_found;

    private ImageView clearSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_items_for_complaints);
        setToolBar(true, BuildConfig.SHOW_GROUP, BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, "gurugramcreatcomplaint");
        initUI();
        setData();
    }

    /**
     * Every element is cast to the type chosen by itemPosition, so the list must hold only that
     * type. Entries with a null name never match. For example, "wat" matches "Water Supply"
     * because both sides are lowercased first. An empty query restores the full list.
     */
    private void filter(String s) {
        if (!s.isEmpty()) {
            itemsList.clear();
            for (Object item : originalList) {
                if (itemPosition == 0) {
                    GetCategoryResponse categoryName = (GetCategoryResponse) item;
                    if (categoryName.getCategoryName() != null && categoryName.getCategoryName().toLowerCase().contains(s.toLowerCase())) {
                        itemsList.add(categoryName);
                    }
                } else if (itemPosition == 1) {
                    GetSubCategoryResponse subCategoryName = (GetSubCategoryResponse) item;
                    if (subCategoryName.getSubCategoryName() != null && subCategoryName.getSubCategoryName().toLowerCase().contains(s.toLowerCase())) {
                        itemsList.add(subCategoryName);
                    }
                } else if (itemPosition == 2) {
                    GetAreaResponse issueAreaDetails = (GetAreaResponse) item;
                    if (issueAreaDetails.getAreaName() != null && issueAreaDetails.getAreaName().toLowerCase().contains(s.toLowerCase())) {
                        itemsList.add(issueAreaDetails);
                    }
                } else if (itemPosition == 3) {
                    GetDepartmentResponse departmentName = (GetDepartmentResponse) item;
                    if (departmentName.getDepartmentName() != null && departmentName.getDepartmentName().toLowerCase().contains(s.toLowerCase())) {
                        itemsList.add(departmentName);
                    }
                }
            }
        } else {
            itemsList.clear();
            itemsList.addAll(originalList);
        }
        // The contents were rebuilt in place, so the whole list is redrawn instead of notifying
        // individual positions.
        mAdapter.notifyDataSetChanged();

        // An empty result hides the list and shows the no-results message; any match reverses
        // that.
        if (itemsList != null && itemsList.size() > 0) {
            no_search_results_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            no_search_results_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        recyclerView = findViewById(R.id.recyclerViewID);
        searchItemsET = findViewById(R.id.searchItemsETID);
        titleTv = findViewById(R.id.title_tv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        searchItemsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed, so text made only of spaces restores the full list. The
                // clear icon still appears for it, because the check below uses the untrimmed
                // length.
                filter(s.toString().trim());
                if (s.toString().length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setData() {
        // Read before the null check below, and falls back to -1 when the extra is missing.
        itemPosition = getIntent().getIntExtra("item_position", -1);
        if (getIntent() != null) {
            // Unchecked cast. The list must hold objects of the response type that item_position
            // names, or later casts will throw.
            itemsList = (List<Object>) getIntent().getSerializableExtra("items_list");

            selectedItem = getIntent().getStringExtra("selected_item");
            String mTitle = getIntent().getStringExtra(TITLE_CATEGORY);
            if (!TextUtils.isEmpty(mTitle)) {
                titleTv.setText(mTitle);
            }
        }
        no_search_results_found = findViewById(R.id.no_search_results_found);
        // originalList gets its own list of the same references, so the clear() calls in filter
        // empty only itemsList.
        originalList.addAll(itemsList);
        clearSearch = findViewById(R.id.clear_search);

        mAdapter = new MyItemsAdapter();
        // Setting empty text fires onTextChanged, which runs filter("") to restore every item and
        // hides this icon again.
        clearSearch.setOnClickListener(view -> searchItemsET.setText(""));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Binds rows from the activity's itemsList and returns the tapped item to the caller.
     */
    public class MyItemsAdapter extends RecyclerView.Adapter<MyItemsAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTV;
            public View root;
            public ImageView selectedTick;

            public ViewHolder(View v) {
                super(v);
                root = v;
                titleTV = v.findViewById(R.id.titleTVID);
                selectedTick = v.findViewById(R.id.selected_tick);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Each branch casts to its own type and finishes with code 300 + itemPosition. For
            // example, an area row (2) returns 302, with its area id as "item_id" and its name as
            // "item_name".
            if (itemPosition == 0) {
                GetCategoryResponse item = (GetCategoryResponse) itemsList.get(position);
                holder.titleTV.setText(item.getCategoryName());
                holder.root.setOnClickListener(view -> {
                    final Intent intent = new Intent();
                    intent.putExtra("item_id", item.getCategoryId());
                    intent.putExtra("item_name", item.getCategoryName());
                    setResult(300, intent);
                    finish();
                });
                // Both branches set the tick's visibility, so a recycled holder does not keep the
                // tick from an earlier row.
                if (item.getCategoryName() != null && item.getCategoryName().equalsIgnoreCase(selectedItem)) {
                    holder.selectedTick.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedTick.setVisibility(View.GONE);
                }
            } else if (itemPosition == 1) {
                GetSubCategoryResponse item = (GetSubCategoryResponse) itemsList.get(position);
                holder.titleTV.setText(item.getSubCategoryName());
                holder.root.setOnClickListener(view -> {
                    final Intent intent = new Intent();
                    intent.putExtra("item_id", item.getSubCategoryId());
                    intent.putExtra("item_name", item.getSubCategoryName());
                    setResult(301, intent);
                    finish();
                });
                if (item.getSubCategoryName() != null && item.getSubCategoryName().equalsIgnoreCase(selectedItem)) {
                    holder.selectedTick.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedTick.setVisibility(View.GONE);
                }
            } else if (itemPosition == 2) {
                GetAreaResponse item = (GetAreaResponse) itemsList.get(position);
                holder.titleTV.setText(item.getAreaName());
                holder.root.setOnClickListener(view -> {
                    final Intent intent = new Intent();
                    intent.putExtra("item_id", item.getAreaId());
                    intent.putExtra("item_name", item.getAreaName());
                    setResult(302, intent);
                    finish();
                });
                if (item.getAreaName() != null && item.getAreaName().equalsIgnoreCase(selectedItem)) {
                    holder.selectedTick.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedTick.setVisibility(View.GONE);
                }
            } else if (itemPosition == 3) {
                GetDepartmentResponse item = (GetDepartmentResponse) itemsList.get(position);
                holder.titleTV.setText(item.getDepartmentName());
                holder.root.setOnClickListener(view -> {
                    final Intent intent = new Intent();
                    intent.putExtra("item_id", item.getDepartmentId());
                    intent.putExtra("item_name", item.getDepartmentName());
                    setResult(303, intent);
                    finish();
                });
                if (item.getDepartmentName() != null && item.getDepartmentName().equalsIgnoreCase(selectedItem)) {
                    holder.selectedTick.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedTick.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public MyItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_items_row_item, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            // Tracks the filtered list, so the count shrinks while a search is active.
            return itemsList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal adapter positions, so an item's id changes when filtering moves it.
            return position;
        }

    }

}
