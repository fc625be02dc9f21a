/*
 * Returns the tapped category to whatever started the select-category activity. A fresh
 * SWMCategory carrying only the id and name goes into the result intent under "item" with result
 * code 300, and the activity then finishes after its transition.
 */
package app.city.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.peltalia.mycity.commonresources.model.swm.SWMCategory;

public final class CategoryClickListener implements View.OnClickListener {
    public final SWMCategory category;
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter, SWMCategory swmCategory) {
        this.adapter = adapter;
        this.category = swmCategory;
    }

    @Override
    public final void onClick(View view) {
        SWMCategory category = new SWMCategory();
        category.setCategoryId(this.category.getCategoryId());
        category.setCategoryName(this.category.getCategoryName());
        Intent intent = new Intent();
        intent.putExtra("item", category);
        adapter.activity.setResult(300, intent);
        ActivityCompat.finishAfterTransition(adapter.activity);
    }
}
