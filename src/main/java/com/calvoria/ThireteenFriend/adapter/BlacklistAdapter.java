/*
 * Lists blocked users and lets each one be unblocked, or blocked again, from its row. convert
 * shows the avatar, name, signature and an age badge chosen by sex, labels the action button 取消拉黑
 * (unblock), and opens the user's home page when the row is tapped. postBlack reads the button's
 * current label to choose the request value and calls the server through RxJava off the main
 * thread. On success it flips the label and posts UpdateFriEvent on EventBus.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.BlackList;
import com.calvoria.ThireteenFriend.event.UpdateFriEvent;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistAdapter extends BaseQuickAdapter<BlackList.DataBean, com.chad.library.adapter.base.BaseViewHolder> {

    public BlacklistAdapter(int layoutResId, @Nullable List<BlackList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final BlackList.DataBean item) {
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) helper.getView(R.id.new_avatar));
        helper.setText(R.id.new_name, item.getNickname());
        final TextView tv_female_age = (TextView) helper.getView(R.id.new_female_age);
        final TextView tv_male_age = (TextView) helper.getView(R.id.new_male_age);
        // Sex "1" shows only the male age view; any other value shows only the female one. Both
        // branches set visibility explicitly because a recycled row keeps the previous row's view
        // state.
        if (item.getSex().equals("1")) {
            tv_female_age.setVisibility(View.GONE);
            tv_male_age.setText(item.getAge());
            tv_male_age.setVisibility(View.VISIBLE);
        } else {
            tv_male_age.setVisibility(View.GONE);
            tv_female_age.setText(item.getAge());
            tv_female_age.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.new_content, item.getSignature());
        final TextView tv_follow_state = helper.getView(R.id.new_state);
        // The label is reset on every bind, so a recycled row always starts as 取消拉黑, whatever an
        // earlier toggle left on it.
        tv_follow_state.setText("取消拉黑");
        tv_follow_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postBlack(helper, item.getUser_id());
            }
        });
        helper.setOnClickListener(R.id.ll_new_dri, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is passed under the "userid" extra.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUser_id()));
            }
        });

    }

    /**
     * The button label is the only record of the row's state. postBlack reads it before the
     * request and rewrites it after a successful response.
     */
    private void postBlack(final com.chad.library.adapter.base.BaseViewHolder holder, final String to_id) {
        final TextView followBtn = holder.getView(R.id.new_state);
        String _st = "";
        // The label 拉黑 (block) sends "1"; any other label, including the initial 取消拉黑, sends "2".
        // So a fresh row's first tap sends "2". If that succeeds, the label becomes 拉黑 and the
        // next tap sends "1".
        if (followBtn.getText().toString().equals("拉黑")) {
            _st = "1";
        } else {
            _st = "2";
        }
        // The authorization value is "Bearer " plus EnctyUtils.getSign of the stored user_id,
        // which is empty when none is saved. The request runs on the io scheduler and results
        // return on the main thread, where the views can be changed.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postBack(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), to_id, _st)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String a = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(a);
                            // code is compared as text, so both a numeric 200 and a string "200"
                            // count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                EventBus.getDefault().post(new UpdateFriEvent());
                                // The label is read again after the response, so the toggle
                                // follows the label as it is now. A success while it reads 拉黑 sets
                                // 取消拉黑 and shows the blocked toast; otherwise it does the reverse.
                                if (followBtn.getText().toString().equals("拉黑")) {
                                    followBtn.setText("取消拉黑");
                                    CommonUtils.ToastMessage(mContext, "加入黑名单成功!");
                                } else {
                                    followBtn.setText("拉黑");
                                    CommonUtils.ToastMessage(mContext, "移出黑名单成功!");
                                }
                            } else {
                                // Any other code shows the server's message field as a toast and
                                // leaves the label unchanged.
                                CommonUtils.ToastMessage(mContext, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read, or JSON without code or message, is only
                            // logged; the user sees no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures reach here and are shown with the exception
                        // text.
                        CommonUtils.ToastMessage(mContext, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
