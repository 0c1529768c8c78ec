/*
 * Forwards RecyclerView adapter calls to a list of ItemDelegate objects, picking the delegate for
 * each call by indexing that list; setItems must supply the list before getItemCount or
 * markItemRead is called.
 */
package com.torlefen.recite.multirv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlefen.recite.multirv.delegate.ItemDelegate;

import java.util.List;

public class MultiTypeAdapter {

    private List<ItemDelegate> items;

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns -1 when no list is set or the slot holds null.
     */
    public int getItemViewType(int position) {
        if (items != null) {
            ItemDelegate item = items.get(position);
            if (item != null) {
                return item.getItemViewType(position);
            }
        }

        return -1;
    }

    /**
     * The viewType value itself is used as the list index, so the delegate at that index builds
     * the holder; the result is null if that slot is null.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate itemDelegate = getItem(viewType);
        if (itemDelegate != null) {
            return itemDelegate.createViewHolder(parent);
        }

        return null;
    }

    public void bindViewHolder(int position, RecyclerView.ViewHolder viewHolder) {
        ItemDelegate itemDelegate = getItem(position);
        if (itemDelegate != null) {
            itemDelegate.bindViewHolder(viewHolder);
        }
    }

    public void setItems(List<ItemDelegate> items) {
        this.items = items;
    }

    public void markItemRead(int position) {
        items.get(position).needsLoad = true;
    }

    public ItemDelegate getItem(int position) {
        return items.get(position);
    }
}
