// Replacement for the BaseRecyclerViewAdapterHelper library, written from the app's callers.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Drag events of a BaseItemDraggableAdapter, with data positions (header excluded). On each move the
 * listener swaps the items at from and to in the adapter's list (and any list kept beside it).
 */
public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
