/*
 * Fills a topic row with the icon, the tag as title, the signature as description and a line
 * showing heat and participation.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.ThreadTopic;

import java.util.List;

public class AllTopicAdapter extends BaseQuickAdapter<ThreadTopic.DataBean, BaseViewHolder> {

    public AllTopicAdapter(int layoutResId, @Nullable List<ThreadTopic.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThreadTopic.DataBean bean) {
        GlideApp.with(mContext).load(bean.getIcon())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((ImageView) helper.getView(R.id.iv_topic_smallimg));
        helper.setText(R.id.topic_title, bean.getTag());
        helper.setText(R.id.topic_des, bean.getSignature());
        // For hot score 87 and count 12 the line reads 热度:87  参与:12, with two spaces between the
        // parts.
        helper.setText(R.id.topic_hotnum, "热度:" + bean.getHot_score() + "  参与:" + bean.getCount());


    }
}
