// Stand-in for the Mob SMSSDK grouped list: no SMS SDK can be had here; a list of titled groups drawn from a GroupAdapter.
package cn.smssdk.gui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GroupListView extends FrameLayout {

    public interface OnItemClickListener {
        /** position is -1 for a group's title row. */
        void onItemClick(GroupListView parent, View view, int group, int position);
    }

    public static abstract class GroupAdapter {
        private GroupListView view;

        public abstract int getGroupCount();

        public abstract int getCount(int group);

        public abstract String getGroupTitle(int group);

        public abstract View getView(int group, int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (view != null) {
                view.refresh();
            }
        }
    }

    private final ListView listView;
    /** Each row as {group, position}; position -1 is the group's title. */
    private final List<int[]> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private GroupAdapter adapter;
    private OnItemClickListener listener;

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setAdapter(rowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (listener != null) {
                    int[] row = rows.get(index);
                    listener.onItemClick(GroupListView.this, view, row[0], row[1]);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(GroupAdapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        rows.clear();
        for (int group = 0; adapter != null && group < adapter.getGroupCount(); group++) {
            rows.add(new int[]{group, -1});
            for (int position = 0; position < adapter.getCount(group); position++) {
                rows.add(new int[]{group, position});
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int index) {
            return rows.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int index) {
            return rows.get(index)[1] < 0 ? 0 : 1;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            int[] row = rows.get(index);
            if (row[1] >= 0) {
                return adapter.getView(row[0], row[1], convertView, parent);
            }
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            title.setPadding(24, 8, 24, 8);
            title.setBackgroundColor(Color.LTGRAY);
            title.setText(adapter.getGroupTitle(row[0]));
            return title;
        }
    }
}
