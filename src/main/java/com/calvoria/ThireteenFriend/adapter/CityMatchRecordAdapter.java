package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.bean.CityMatchRecordData;

import java.util.List;

/**
 * The city-date notices. A row names what its click opens in CityMatchRecordActivity: the user's
 * own sign-up (signup_type "1" or "2", or a sign-up by the user), or another user's sign-up to the
 * user's posting. The unread dot is hidden by the activity on click.
 */
public class CityMatchRecordAdapter extends BaseQuickAdapter<CityMatchRecordData.DataBean, BaseViewHolder> {
    public CityMatchRecordAdapter(int layoutResId, @Nullable List<CityMatchRecordData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityMatchRecordData.DataBean item) {
        if ("1".equals(item.getSignup_type()) || "2".equals(item.getSignup_type())
                || PreferencesUtils.getString(mContext, "user_id", "0").equals(item.getUser_id())) {
            helper.setText(R.id.date_state, "我的报名");
        } else {
            helper.setText(R.id.date_state, "有人报名了你的约会");
        }
    }
}
