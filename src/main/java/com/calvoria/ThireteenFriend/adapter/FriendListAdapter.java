/*
 * Feeds a ListView of friends and implements SectionIndexer by using the char code of the first
 * character of `CommonUtils.getLetter(nickname)` as the section number. `getView` asks for a row's
 * section, then finds the first row in that section. It shows the letter header only when the two
 * positions match, so the header appears once per letter group provided the list is grouped by
 * that letter. `updateListView` swaps in a new list and refreshes the view.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.bean.Friends;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<Friends.DataBean> list = null;

    public FriendListAdapter(Context context, List<Friends.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference itself, so the adapter then reads the caller's list.
     */
    public void updateListView(List<Friends.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past the end.
        if (list == null) {
            return null;
        }
        if (position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // Unlike `getCount` and `getItem`, this needs a non-null list and an in-range position.
        final Friends.DataBean mContent = list.get(position);
        // A new row is inflated and its views are cached in a ViewHolder tag; a recycled row
        // reuses that tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.friend_item, arg2, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.friend_name);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.mImageView = (CircleImageView) view.findViewById(R.id.friend_avatar);
            holder.imageSex = (ImageView) view.findViewById(R.id.firend_sex);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Example: rows whose letters are "A", "A", "B" give sections 65, 65, 66.
        // `getPositionForSection(65)` is 0, so only row 0 shows "A"; for row 2 it returns 2, so
        // "B" is shown.
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            // Only the displayed letter is upper-cased; the section comparison uses the raw char,
            // so "a" and "A" fall in different sections.
            String names = CommonUtils.getLetter(mContent.getNickname());
            names = names.toUpperCase();
            holder.tvLetter.setText(names);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        if (mContent.getNickname() != null)
            holder.tvTitle.setText(mContent.getNickname());
        else holder.tvTitle.setText("nodata");
        GlideApp.with(context).load(mContent.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(holder.mImageView);
        // Sex "1" shows the male icon; any other value, including an empty string, shows the
        // female icon.
        if (mContent.getSex().equals("1")) {
            GlideApp.with(context).load(R.mipmap.male).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(holder.imageSex);
        } else {
            GlideApp.with(context).load(R.mipmap.female).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(holder.imageSex);
        }
        return view;
    }

    static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CircleImageView mImageView;
        ImageView imageSex;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top that returns the first row whose letter char equals the section
        // number, or -1 if none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = CommonUtils.getLetter(list.get(i).getNickname());
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Throws if `getLetter` returns an empty string, because `charAt(0)` needs at least one
        // character.
        return CommonUtils.getLetter(list.get(position).getNickname()).charAt(0);
    }


}
