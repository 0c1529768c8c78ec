package com.torlefen.recite.multirv.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlefen.recite.multirv.ViewHolderType;

/**
 * Base class for one row type. The delegates shown here bind only while needsLoad is true and
 * clear it first, so each request to load binds once.
 */
public abstract class ItemDelegate {

    public int position = 0;
    public boolean needsLoad = false;
    public ViewHolderType holderType;


    public ItemDelegate() {
        // This runs inside the base constructor, before subclass fields are initialised, so
        // getHolderType must not read instance state. The subclasses shown return a constant.
        holderType = getHolderType();
    }

    /**
     * view type of item delegate
     *
     * @param item position of each item
     * @return view type id of each item
     */
    public abstract int getItemViewType(int item);

    /**
     * create view holder of each item
     *
     * @param parent parent view
     * @return view holder of each item
     */
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /**
     * get view holder type of each item
     *
     * @return view holder type
     */
    public abstract ViewHolderType getHolderType();

    /**
     * bind view holder to each item
     *
     * @param holder view holder of each item
     */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);

    public abstract void release();
}
