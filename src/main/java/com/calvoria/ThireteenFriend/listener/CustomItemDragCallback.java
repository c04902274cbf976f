/*
 * Restricts drag reordering: two items may swap only if they share a view type and neither sits at
 * allIndex, unless allIndex is 9.
 */
package com.calvoria.ThireteenFriend.listener;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class CustomItemDragCallback extends ItemDragAndSwipeCallback {

    private int allIndex = 0;

    public CustomItemDragCallback(BaseItemDraggableAdapter adapter, int size) {
        super(adapter);
        allIndex = size;
    }

    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 不属于同ViewType，或者涉及allIndex位置（allIndex为9时除外），则不支持换位置
        int p1 = source.getLayoutPosition();
        int p2 = target.getLayoutPosition();
        // && binds before ||, so with allIndex 3 a move from 1 to 3 returns false, while with
        // allIndex 9 any two items of the same type may swap.
        return (p1 != allIndex && p2 != allIndex || allIndex==9) && source.getItemViewType() == target.getItemViewType();
    }

    /**
     * The caller must call addItem or removeItem on every insert or removal so that allIndex stays
     * on the blocked position.
     */
    public void addItem(int i) {
        allIndex = allIndex + i;
    }

    public void removeItem(int i) {
        allIndex = allIndex - i;
    }
}
