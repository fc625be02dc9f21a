/*
 * Shows a searchable list of items received as a serializable list under "itemsList". The list
 * becomes items, and a copy is kept in allItems. Each change to the search text goes to a
 * BaseSearchWatcher built with this activity and mode 2, and the clear button empties the search
 * field, which sends that change through the same watcher. The title and the empty-state message
 * come from the "issueName" extra, and the current selection text comes from "SELECTED_TEXT".
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;

import app.city.listeners.CategoryAdapter;
import app.city.listeners.BaseSearchWatcher;

import java.util.ArrayList;
import java.util.List;

public class SWMSelectCategoryActivity extends BaseActivity {

    public RecyclerView categoriesList;
    public CategoryAdapter categoriesAdapter;
    /**
     * onCreate replaces this with the list from the intent. allItems holds a separate copy of the
     * same elements.
     */
    public List items = new ArrayList<>();
    public final ArrayList allItems = new ArrayList<>();

    public ImageView clearSearchButton;

    public EditText searchEdit;

    public TextView titleView, noResultsView;

    public String selectedText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swm_complaints_select_category);
        // The toolbar hides both the group and notification buttons here, whatever the build
        // settings.
        setToolBar(true, false, false, BuildConfig.SHOW_CALL_EMERGENCY, false,"gurugramcreatcomplaint");

        LinearLayout searchLayout = findViewById(R.id.search_layout);
        categoriesList = findViewById(R.id.recyclerViewID);
        noResultsView = findViewById(R.id.no_search_results_found);
        searchEdit = findViewById(R.id.searchItemsETID);
        titleView = findViewById(R.id.title);
        // The watcher is attached before the lists are filled. It is built with this activity and
        // the mode value 2.
        searchEdit.addTextChangedListener(new BaseSearchWatcher(this,2));

        // The caller must supply "itemsList", because addAll on the next line throws a
        // NullPointerException for a null list.
        items = (List) getIntent().getSerializableExtra("itemsList");
        allItems.addAll(items);

        titleView.setVisibility(View.VISIBLE);

        // The title is replaced only when "issueName" is non-empty; otherwise it keeps its layout
        // text.
        if (getIntent().hasExtra("issueName") && getIntent().getStringExtra("issueName") != null && getIntent().getStringExtra("issueName").length() > 0)
            titleView.setText(getIntent().getStringExtra("issueName"));

        // Unlike the title, this text is built even without "issueName", which then falls back
        // to a generic word.
        String issueName = getIntent().getStringExtra("issueName");
        // With "issueName" set to "Garbage", this reads "No Garbage available!". Without it, it
        // reads "No items available!".
        noResultsView.setText("No" + " " + (issueName != null ? issueName : "items") + " available!");
        // The no-data image is drawn above the message text.
        noResultsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.no_data_found), null, null);

        getIntent().getIntExtra("item_position", -1);

        // Null when the caller passes no "SELECTED_TEXT".
        selectedText = getIntent().getStringExtra("SELECTED_TEXT");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoriesList.setLayoutManager(layoutManager);

        // The adapter is given this activity, not a list.
        categoriesAdapter = new CategoryAdapter(this);
        categoriesList.setAdapter(categoriesAdapter);

        clearSearchButton = findViewById(R.id.clear_search);

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher added above, just as typing does.
                searchEdit.setText("");
            }
        });
    }

}
