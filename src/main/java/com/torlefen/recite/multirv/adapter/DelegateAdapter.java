/*
 * Adapts a list of item delegates to RecyclerView by handing every count, view-type, create and
 * bind call to one MultiTypeAdapter that is built from that list in the constructor.
 */
package com.torlefen.recite.multirv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlefen.recite.multirv.MultiTypeAdapter;
import com.torlefen.recite.multirv.delegate.ItemDelegate;

import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter {

    private MultiTypeAdapter manager;

    public DelegateAdapter(List<ItemDelegate> delegates) {
        manager = new MultiTypeAdapter();
        manager.setItems(delegates);
    }

    /**
     * The manager is updated before notifyItemChanged, so the rebind it schedules for this
     * position reads the new state.
     */
    public void refreshItem(int position) {
        manager.markItemRead(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return manager.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return manager.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        manager.bindViewHolder(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return manager.createViewHolder(parent, viewType);
    }
}
