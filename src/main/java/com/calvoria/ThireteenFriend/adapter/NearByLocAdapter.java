/*
 * Lists location candidates from geofence results, showing each POI's name and address, with a
 * check mark on the entry that matches the current selection. An entry whose name is "不显示位置" (do
 * not show location) is drawn in a separate colour and is checked when the selection is the
 * literal "default". Empty names or addresses hide their text view, and currLoc is fixed at
 * construction because this class has no setter for it.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;

import java.util.List;

public class NearByLocAdapter extends BaseQuickAdapter<GeoFence, BaseViewHolder> {

    /**
     * The current selection, compared against both the POI name and the address; it must be
     * non-null, because equals is called on it for every row.
     */
    private String currLoc;

    public NearByLocAdapter(int layoutResId, @Nullable List<GeoFence> data, String currLoc) {
        super(layoutResId, data);
        this.currLoc = currLoc;

    }

    @Override
    protected void convert(BaseViewHolder helper, GeoFence item) {
        //poi名称
        TextView tv_loc_name = helper.getView(R.id.tv_loc_name);
        // Text colour is set in both branches, so a recycled row never keeps the colour of the
        // special entry.
        if (!item.getPoiItem().getPoiName().equals("")) {
            if (item.getPoiItem().getPoiName().equals("不显示位置")) {
                tv_loc_name.setTextColor(mContext.getResources().getColor(R.color.none_loc));
            } else {
                tv_loc_name.setTextColor(mContext.getResources().getColor(R.color.yes_loc));
            }
            tv_loc_name.setText(item.getPoiItem().getPoiName());
            tv_loc_name.setVisibility(View.VISIBLE);
        }else {
            tv_loc_name.setVisibility(View.GONE);
        }
        //poi地址
        TextView tv_loc_address = helper.getView(R.id.tv_loc_address);
        if (!item.getPoiItem().getAddress().equals("")) {
            tv_loc_address.setText(item.getPoiItem().getAddress());
            tv_loc_address.setVisibility(View.VISIBLE);
        }else {
            tv_loc_address.setVisibility(View.GONE);
        }

        ImageView iv_loc_checked = helper.getView(R.id.iv_loc_checked);
        // For example, a currLoc of "Central Park" checks any row whose name or whose address
        // equals "Central Park", so more than one row can show the check.
        if (currLoc.equals(item.getPoiItem().getPoiName())||currLoc.equals(item.getPoiItem().getAddress())) {
            iv_loc_checked.setVisibility(View.VISIBLE);
        } else if (item.getPoiItem().getPoiName().equals("不显示位置")&&currLoc.equals("default")) {
            iv_loc_checked.setVisibility(View.VISIBLE);
        } else {
            iv_loc_checked.setVisibility(View.GONE);
        }

    }
}
