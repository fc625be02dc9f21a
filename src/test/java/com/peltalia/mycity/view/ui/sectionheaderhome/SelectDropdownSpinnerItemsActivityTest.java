package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.model.Enum;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The single-select picker of the content forms: the options come from the form, the search box
 * narrows them, and the tapped option goes back to the form under "item" with result code 300.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDropdownSpinnerItemsActivityTest {

    @Test
    public void searchNarrowsTheOptionsAndTheTappedOneGoesBack() {
        ArrayList<Enum> options = new ArrayList<>();
        for (String value : new String[]{"A+", "B+", "O-"}) {
            Enum option = new Enum();
            option.setKey(value);
            option.setValue(value);
            options.add(option);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDropdownSpinnerItemsActivity.class)
                .putExtra("item_position", 0)
                .putExtra("issueName", "Blood Group")
                .putExtra("SELECTED_TEXT", "B+")
                .putExtra("items_list", options);
        SelectDropdownSpinnerItemsActivity activity = Robolectric.buildActivity(SelectDropdownSpinnerItemsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewID);
        EditText search = activity.findViewById(R.id.searchItemsETID);
        TextView noResults = activity.findViewById(R.id.no_search_results_found);

        assertEquals("Blood Group", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        search.setText("o");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("x");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());
        search.setText(" ");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noResults.getVisibility());

        search.setText("b");
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(300, shadowOf(activity).getResultCode());
        Enum picked = (Enum) shadowOf(activity).getResultIntent().getSerializableExtra("item");
        assertEquals("B+", picked.getValue());
    }
}
