/*
 * Shows VIP benefits in a grid, with an icon, a title and a description colored by the item's type
 * in each cell. A tap opens a detail activity chosen from the static `ConnectionIP.index` and the
 * cell position, and passes the position as the string extra "type". Some index and position pairs
 * open nothing.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.ConnectionIP;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.VipDetailActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.VipDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.VipDetailAddAddActivity;
import com.calvoria.ThireteenFriend.bean.vipDes;

import java.util.List;

public class GridHyAdapter extends BaseAdapter {
	private Context mContext;
	private List<vipDes> talkBeens;
	private LayoutInflater mInfalter;

	public GridHyAdapter(Context mContext, List<vipDes> talkBeens) {
		this.mContext = mContext;
		mInfalter = LayoutInflater.from(mContext);
		this.talkBeens = talkBeens;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though `getItem` and `getView` still read the list
		// directly.
		return talkBeens == null ? 0 : talkBeens.size();
	}

	@Override
	public Object getItem(int position) {
		return talkBeens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInfalter.inflate(R.layout.item_grid_huiyuan, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(talkBeens.get(position).getTit());
		// Type 0 uses the `vip` color; any other type uses `vip2`.
		if (talkBeens.get(position).getType() == 0) {
			holder.tvCtx.setTextColor(mContext.getResources().getColor(R.color.vip));
		} else {
			holder.tvCtx.setTextColor(mContext.getResources().getColor(R.color.vip2));
		}
		holder.tvCtx.setText(talkBeens.get(position).getDes());

		Glide.with(mContext).load(talkBeens.get(position).getImg()).into(holder.ivLogo);
		holder.lr_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 5 opens `VipDetailAddAddActivity` only when index is 2. Otherwise index
				// 0 opens `VipDetailAddActivity` except at positions 3 and 4, and index 1 opens
				// `VipDetailActivity` for every position. Any other index opens
				// `VipDetailAddAddActivity` except at position 7. Example: index 0 with position 3
				// does nothing.
				if (position == 5) {
					if (ConnectionIP.index == 2) {
						mContext.startActivity(new Intent(mContext, VipDetailAddAddActivity.class).
								putExtra("type", "" + position));
					}
				} else {

					if (ConnectionIP.index == 0) {
						if (position != 3 && position != 4) {
							mContext.startActivity(new Intent(mContext, VipDetailAddActivity.class).
									putExtra("type", "" + position));
						}
					} else if (ConnectionIP.index == 1) {
						mContext.startActivity(new Intent(mContext, VipDetailActivity.class).
								putExtra("type", "" + position));
					} else {
						if (position != 7) {
							mContext.startActivity(new Intent(mContext, VipDetailAddAddActivity.class).
									putExtra("type", "" + position));
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * The fields are filled by the ButterKnife binding in the constructor, so they are ready as
	 * soon as the holder is built.
	 */
	static class ViewHolder {
		@BindView(R.id.iv_logo)
		ImageView ivLogo;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_ctx)
		TextView tvCtx;
		@BindView(R.id.lr_all)
		LinearLayout lr_all;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
