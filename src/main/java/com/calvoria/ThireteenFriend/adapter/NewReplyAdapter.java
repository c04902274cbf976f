/*
 * Renders each reply as one line of text, prefixed with "我:" (me) when send_user_id equals the
 * stored user_id and "对方:" (other side) otherwise. For example, with a stored user_id of "12", a
 * send_user_id of "12" and content "hi", the row shows "我:hi".
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.bean.NewReplyCallBack;

import java.util.List;

public class NewReplyAdapter extends BaseQuickAdapter<NewReplyCallBack.DataBean, BaseViewHolder> {

    public NewReplyAdapter(int layoutResId, @Nullable List<NewReplyCallBack.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewReplyCallBack.DataBean item) {
        //回复内容
        if (item.getSend_user_id().equals(PreferencesUtils.getString(mContext,"user_id",""))) {
            helper.setText(R.id.tv_new_reply,"我:"+ item.getContent());
        }else {
            helper.setText(R.id.tv_new_reply,"对方:"+ item.getContent());
        }

    }
}
