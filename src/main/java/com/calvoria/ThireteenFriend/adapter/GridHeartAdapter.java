/*
 * Shows recharge packages in a grid and keeps a single selection. The selected index lives in
 * `currIndex`, and the selected cell's views are held in the `viewadd` fields so the next tap can
 * restore them. The selected package's `sort_id` and price are published to static fields on
 * `ConnectionIP`. Broadcasts with action "com.receive.chongAdd" send flag "1" when a first
 * selection is made and "0" when it is cleared; moving the selection between cells sends none.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.ConnectionIP;
import com.calvoria.ThireteenFriend.bean.CoinBean;

import java.util.List;

public class GridHeartAdapter extends BaseAdapter {
	private List<CoinBean> heartType;
	private LayoutInflater mInflater;
	/**
	 * -1 means no package is selected.
	 */
	private int currIndex = -1;
	private Context context;

	public GridHeartAdapter(Context context, List<CoinBean> heartType) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.heartType = heartType;
	}

	@Override
	public int getCount() {
		return heartType.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_dimon, parent, false);
			holder = new Holder();
			holder.tv_amount = ((TextView) convertView.findViewById(R.id.tv_dimon_amount));
			holder.tv_price = ((TextView) convertView.findViewById(R.id.tv_dimon_price));
			holder.tv_give = ((TextView) convertView.findViewById(R.id.tv_dimon_give));
			holder.dimon_lay = ((RelativeLayout) convertView.findViewById(R.id.dimon_layout));
			holder.iv_chongbg = (ImageView) convertView.findViewById(R.id.iv_chongbg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Price and giveaway are added as numbers before the text is appended, so a price of 6
		// with a giveaway of 1 shows "7心动币".
		holder.tv_amount.setText(heartType.get(position).getPrice() + heartType.get(position).getGiveaway() + "心动币");
		holder.tv_price.setText("¥" + heartType.get(position).getPrice());
		// A giveaway of 0 hides the bonus label.
		if (heartType.get(position).getGiveaway() != 0) {
			holder.tv_give.setText("送" + heartType.get(position).getGiveaway() + "心动币");
			holder.tv_give.setVisibility(View.VISIBLE);
		} else {
			holder.tv_give.setVisibility(View.GONE);
		}

		holder.dimon_lay.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {
				// Three cases: tapping the selected cell clears the selection, tapping another
				// cell moves it, and tapping with nothing selected makes a first selection.
				if (currIndex != -1) {
					if (currIndex == position) {
						Glide.with(context).load(R.mipmap.rectangle3).into(holder.iv_chongbg);
						holder.tv_amount.setTextColor(Color.parseColor("#333333"));
						holder.tv_price.setTextColor(Color.parseColor("#333333"));
						holder.tv_give.setTextColor(Color.parseColor("#D6D6D6"));
						// Clearing resets both the local index and the static `ConnectionIP`
						// fields to -1, then broadcasts flag "0".
						currIndex = -1;
						ConnectionIP.currHeartType = -1;
						ConnectionIP.currHeartPrice = -1;
						Intent intent = new Intent();
						intent.setAction("com.receive.chongAdd");
						intent.putExtra("flag", "0");
						context.sendBroadcast(intent);
					} else {
						// Restores the previously selected cell's background and colors through
						// the stored references, then highlights this one. No broadcast is sent
						// because a selection still exists.
						Glide.with(context).load(R.mipmap.rectangle3).into(viewadd1);
						viewadd2.setTextColor(Color.parseColor("#333333"));
						viewadd3.setTextColor(Color.parseColor("#333333"));
						viewadd4.setTextColor(Color.parseColor("#D6D6D6"));
						Glide.with(context).load(R.mipmap.rectangle3down).into(holder.iv_chongbg);
						holder.tv_amount.setTextColor(Color.parseColor("#FFFFFF"));
						holder.tv_price.setTextColor(Color.parseColor("#FFFFFF"));
						holder.tv_give.setTextColor(Color.parseColor("#FFFFFF"));
						viewadd1 = holder.iv_chongbg;
						viewadd2 = holder.tv_amount;
						viewadd3 = holder.tv_price;
						viewadd4 = holder.tv_give;
						currIndex = position;
						ConnectionIP.currHeartType = heartType.get(position).getSort_id();
						ConnectionIP.currHeartPrice = heartType.get(position).getPrice();
					}
				} else {
					// Highlights this cell and records its views so a later tap elsewhere can
					// restore them. It publishes the package and broadcasts flag "1".
					Glide.with(context).load(R.mipmap.rectangle3down).into(holder.iv_chongbg);
					holder.tv_amount.setTextColor(Color.parseColor("#FFFFFF"));
					holder.tv_price.setTextColor(Color.parseColor("#FFFFFF"));
					holder.tv_give.setTextColor(Color.parseColor("#FFFFFF"));
					viewadd1 = holder.iv_chongbg;
					viewadd2 = holder.tv_amount;
					viewadd3 = holder.tv_price;
					viewadd4 = holder.tv_give;
					currIndex = position;
					ConnectionIP.currHeartType = heartType.get(position).getSort_id();
					ConnectionIP.currHeartPrice = heartType.get(position).getPrice();
					Intent intent = new Intent();
					intent.setAction("com.receive.chongAdd");
					intent.putExtra("flag", "1");
					context.sendBroadcast(intent);
				}
			}
		});
		return convertView;
	}

	//记录前一个选中项
	private ImageView viewadd1 = null;
	/**
	 * `viewadd1` is the background image; `viewadd2`, `viewadd3` and `viewadd4` are the amount,
	 * price and giveaway labels, in the order their colors are restored.
	 */
	private TextView viewadd2 = null, viewadd3 = null, viewadd4 = null;

	/**
	 * Caches one grid cell's views in the cell's tag so a recycled cell skips `findViewById`.
	 */
	private class Holder {
		TextView tv_amount;
		TextView tv_price;
		TextView tv_give;
		RelativeLayout dimon_lay;
		ImageView iv_chongbg;

		public TextView getTv_amount() {
			return tv_amount;
		}

		public void setTv_amount(TextView tv_amount) {
			this.tv_amount = tv_amount;
		}

		public TextView getTv_price() {
			return tv_price;
		}

		public void setTv_price(TextView tv_price) {
			this.tv_price = tv_price;
		}

		public TextView getTv_give() {
			return tv_give;
		}

		public void setTv_give(TextView tv_give) {
			this.tv_give = tv_give;
		}

		public RelativeLayout getDimon_lay() {
			return dimon_lay;
		}

		public void setDimon_lay(RelativeLayout dimon_lay) {
			this.dimon_lay = dimon_lay;
		}

		public ImageView getIv_chongbg() {
			return iv_chongbg;
		}

		public void setIv_chongbg(ImageView iv_chongbg) {
			this.iv_chongbg = iv_chongbg;
		}
	}
}
