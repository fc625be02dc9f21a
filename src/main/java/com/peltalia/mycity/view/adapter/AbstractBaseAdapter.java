package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items: a subclass names the row layout, makes the row holder
 * and binds one item to it. Rows are recycled through the holder kept in the row's tag.
 */
public abstract class AbstractBaseAdapter<T, VH extends AbstractViewHolder> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    public AbstractBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract VH getViewHolder(View inflatedView);

    public abstract void bindView(int position, VH viewHolder, T item);

    /**
     * Whether the item matches the given filter text; every item matches unless a subclass
     * narrows it.
     */
    public boolean hasData(T item, String filter) {
        return true;
    }

    /**
     * Appends the items (null adds nothing) and returns this adapter, so it can be built in one
     * expression.
     */
    public AbstractBaseAdapter addAllItems(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends the items (null adds nothing) and refreshes the list.
     */
    public void addItems(List<T> newItems) {
        addAllItems(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VH) convertView.getTag();
        }
        bindView(position, viewHolder, getItem(position));
        return convertView;
    }
}
