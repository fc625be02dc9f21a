/*
 * Builds the spinner adapters for the complaint form's area, category and sub-category pickers.
 * Each static method wraps its list in an ArrayAdapter over one shared row layout. It writes the
 * item's own name field into the row's text view instead of relying on toString. Row 0 is drawn
 * gray as a hint, and every other row is drawn black. Every row, the hint included, stays
 * selectable.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;

import java.util.List;

/**
 * Has no state; each call returns a new adapter that keeps the list passed to it.
 */
public class IssuesSpinnerAdapter {

    /**
     * It will set area in  selection
     */

    public static ArrayAdapter<GetAreaResponse> getIssueAreaAdapter(
            Context mContext,final  List<GetAreaResponse> areaName) {
        // The same list goes to ArrayAdapter and into the overrides below, so positions the
        // adapter reports always index the list read for names.
        ArrayAdapter<GetAreaResponse> categoryAdapter = new ArrayAdapter<GetAreaResponse>(mContext, R.layout.simple_spinner_item_layout, R.id.category_text, areaName) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The base call reuses convertView and fills category_text from toString; the
                // override then replaces that text.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                // Color is set on both branches because recycled rows may arrive already tinted
                // gray from the hint row.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                // Example: with [hint, "Sector 14"], row 0 reads the hint entry's area name in
                // gray, and row 1 reads "Sector 14" in black.
                tv.setText(areaName.get(position).getAreaName());
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The closed spinner reuses the drop-down row, so the selected item looks like its
                // row in the list, including the gray hint.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(areaName.get(position).getAreaName());
                return view;
            }

            // Returning true for every row leaves the hint at position 0 selectable, so a
            // selection listener will also receive position 0.
            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return categoryAdapter;
    }
    /**
     * It will set category in  selection
     */

    public static ArrayAdapter<GetCategoryResponse> getIssueCategoryAdapter(
            Context mContext,final  List<GetCategoryResponse> categoryName) {
        // Same pattern as the area adapter, with each row showing getCategoryName from the
        // captured list.
        ArrayAdapter<GetCategoryResponse> categoryAdapter = new ArrayAdapter<GetCategoryResponse>(mContext, R.layout.simple_spinner_item_layout, R.id.category_text, categoryName) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                // Position 0 is treated as the hint row here too, whatever item the list holds
                // there.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(categoryName.get(position).getCategoryName());
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The closed view is built the same way as the drop-down row.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(categoryName.get(position).getCategoryName());
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return categoryAdapter;
    }

    /**
     * It will set sub-category in  selection
     */

    public static ArrayAdapter<GetSubCategoryResponse> getIssueSubCategoryAdapter(
            Context mContext,final  List<GetSubCategoryResponse> subCategory) {
        // Same pattern again, with rows showing getSubCategoryName; a new adapter is expected per
        // list, since the list is captured at creation.
        ArrayAdapter<GetSubCategoryResponse> subCategoryAdapter = new ArrayAdapter<GetSubCategoryResponse>(mContext, R.layout.simple_spinner_item_layout, R.id.category_text, subCategory) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                // The name comes from the captured list, so changing that list without telling the
                // adapter leaves the row count stale.
                tv.setText(subCategory.get(position).getSubCategoryName());
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.category_text);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(subCategory.get(position).getSubCategoryName());
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return subCategoryAdapter;
    }
}
