package com.peltalia.mycity.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractBaseAdapterTest {

    static class RowHolder extends AbstractViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    static class TextAdapter extends AbstractBaseAdapter<String, RowHolder> {
        int holdersMade;

        TextAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public RowHolder getViewHolder(View inflatedView) {
            holdersMade++;
            return new RowHolder(inflatedView);
        }

        @Override
        public void bindView(int position, RowHolder viewHolder, String item) {
            ((TextView) viewHolder.getRootView()).setText(position + ":" + item);
        }
    }

    @Test
    public void itemsAreAppendedAndRowsRecycled() {
        Context context = RuntimeEnvironment.getApplication();
        TextAdapter adapter = new TextAdapter(context);

        assertSame(adapter, adapter.addAllItems(Arrays.asList("a", "b")));
        adapter.addItems(Arrays.asList("b", "c"));
        adapter.addItems(null);
        assertEquals(4, adapter.getCount());
        assertEquals("b", adapter.getItem(2));
        assertEquals(3, adapter.getItemId(3));

        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        assertEquals("0:a", ((TextView) row).getText().toString());
        assertSame(row, adapter.getView(3, row, parent));
        assertEquals("3:c", ((TextView) row).getText().toString());
        assertEquals(1, adapter.holdersMade);
    }
}
