/*
 * Shows a grouped list of Contact entries, each with its name and, at the start of each group, an
 * index header, and opens CityDetailActivity for the tapped entry's area. onBindViewHolder
 * compares each item's index with the previous one to decide whether to show the header, so the
 * list is expected to arrive sorted by index. The isUpload value given to the constructor is
 * passed unchanged to every detail screen it opens.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.MineActivity.CityDetailActivity;
import com.calvoria.ThireteenFriend.bean.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * contacts数据的适配器
 */

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsViewHolder> {

    /**
     * The adapter reads this list directly, so any change to it needs a notify call before the
     * view reflects it.
     */
    private List<Contact> contacts;  //要显示的data数据
    private int layoutId;  //布局的id
    private Context mContext;

    /**
     * Forwarded as the "isUpload" extra. The constructor always overwrites the "0" default with
     * whatever it receives, null included.
     */
    private String isUpload="0";

    public ContactsAdapter(List<Contact> contacts, int layoutId, Context mContext,String isUpload) {
        this.contacts = contacts;
        this.layoutId = layoutId;
        this.mContext = mContext;
        this.isUpload=isUpload;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder的时候将布局layoutId，加载进来
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        ContactsViewHolder viewHolder = new ContactsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, final int position) {
        final Contact contact = contacts.get(position);   //获取当前项的数据
        //绑定分类，同一分类只在第一项显示
        if(position == 0 || !contacts.get(position - 1).getIndex().equals(contact.getIndex())){
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        }else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        holder.tvName.setText(contact.getName());
        holder.ll_city_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw cast needs getChild() to return an ArrayList of Parcelable objects; any
                // other List type throws ClassCastException on tap. The child list is read at the
                // position captured when the row was bound.
                mContext.startActivity(new Intent(mContext,CityDetailActivity.class).putExtra("shengId",contact.getAreaId()).putExtra("isUpload",isUpload).putParcelableArrayListExtra("areaDetail",(ArrayList)contacts.get(position).getChild()));
            }
        });
    }

    //数据的条数
    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * 给每一项中的控件定义
     */
    class ContactsViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout ll_city_container;
        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ll_city_container=(LinearLayout)itemView.findViewById(R.id.ll_city_container);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
