package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.view.model.Enum;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one option of a single-select form field from the "items_list" extra (the
 * field's Enum options), filtered by search text. The picked Enum goes back under "item" with
 * result code 300, which the forms read for request code 200.
 */
public class SelectDropdownSpinnerItemsActivity extends BaseActivity {

    public static final int RESULT_ITEM_SELECTED = 300;

    private final List<Enum> originalList = new ArrayList<>();
    private final List<Enum> itemsList = new ArrayList<>();
    private ItemsAdapter mAdapter;
    private TextView noSearchResultsFound;
    private ImageView clearSearch;
    private String selectedText;
    private String issueName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_down_selection);
        setToolBar(true, BuildConfig.SHOW_GROUP,
                BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, "selectdropdown");

        issueName = getIntent().getStringExtra("issueName");
        selectedText = getIntent().getStringExtra("SELECTED_TEXT");
        List<?> items = (List<?>) getIntent().getSerializableExtra("items_list");
        if (items != null) {
            for (Object item : items) {
                originalList.add((Enum) item);
            }
        }
        itemsList.addAll(originalList);

        TextView title = (TextView) findViewById(R.id.title);
        if (issueName != null && issueName.length() > 0) {
            title.setText(issueName);
        }
        noSearchResultsFound = (TextView) findViewById(R.id.no_search_results_found);
        noSearchResultsFound.setText("No " + issueName + " available!");
        noSearchResultsFound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.no_data_found), null, null);
        noSearchResultsFound.setVisibility(itemsList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemsAdapter();
        recyclerView.setAdapter(mAdapter);

        final EditText searchItemsET = (EditText) findViewById(R.id.searchItemsETID);
        clearSearch = (ImageView) findViewById(R.id.clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchItemsET.setText("");
            }
        });
        searchItemsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Keeps the options whose value contains the trimmed search text, ignoring case; an empty
     * text brings back every option.
     */
    private void filter(String text) {
        String searchKey = text.trim().toLowerCase();
        itemsList.clear();
        for (Enum item : originalList) {
            if (searchKey.isEmpty() || (item.getValue() != null && item.getValue().toLowerCase().contains(searchKey))) {
                itemsList.add(item);
            }
        }
        if (searchKey.isEmpty()) {
            noSearchResultsFound.setText("No " + issueName + " available!");
            clearSearch.setVisibility(View.GONE);
        } else {
            noSearchResultsFound.setText(getString(com.peltalia.mycity.commonresources.R.string.no_search_results_found));
            clearSearch.setVisibility(View.VISIBLE);
        }
        noSearchResultsFound.setVisibility(itemsList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> {

        @Override
        public int getItemCount() {
            return itemsList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {
            final Enum item = itemsList.get(position);
            holder.titleTV.setText(item.getValue());
            // The tick marks the option whose value is the field's current text.
            if (selectedText != null && selectedText.equalsIgnoreCase(item.getValue())) {
                holder.titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.selcted_language_tick), null);
            } else {
                holder.titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("item", item);
                    setResult(RESULT_ITEM_SELECTED, intent);
                    finish();
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectDropdownSpinnerItemsActivity.this).inflate(R.layout.select_dropdown_row_item, parent, false);
            return new Holder(view);
        }

        public class Holder extends RecyclerView.ViewHolder {
            private final TextView titleTV;

            public Holder(View itemView) {
                super(itemView);
                titleTV = itemView.findViewById(R.id.titleTVID);
            }
        }
    }
}
