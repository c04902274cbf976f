/*
 * Binds each row of a follow list: the avatar, a VIP badge, the nickname, an age label picked by
 * sex, the signature and a follow-state button. Tapping the button on a followed user opens a
 * confirm dialog (`sureFollor`) before calling `postFollow`; on a user not followed it calls
 * `postFollow` at once. `postFollow` sends the same request in both cases, and the server's reply
 * message decides the new state. It writes that state back into the row's item and redraws the
 * button. Tapping the row container opens the user's home screen with the user id as the "userid"
 * extra.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FansCallBack;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FansCallBack.DataBean, BaseViewHolder> {


    public FollowAdapter(int layoutResId, @Nullable List<FansCallBack.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansCallBack.DataBean item) {
        // The default image shows while the avatar loads and stays if the load fails.
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) helper.getView(R.id.new_avatar));

        final ImageView vip = helper.getView(R.id.new_vip);
        // Only "1" shows the badge; any other value hides it, so a recycled row never keeps a
        // stale badge. A null value throws here because `equals` is called on it.
        if (item.getApp_vip().equals("1")) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        helper.setText(R.id.new_name, item.getNickname());
        final TextView age = helper.getView(R.id.new_female_age);
        final TextView age_male = helper.getView(R.id.new_male_age);
        // Sex "1" fills the male age label, and any other value fills the female one. Each branch
        // hides the other label so a recycled row shows exactly one.
        if (item.getSex().equals("1")) {
            age.setVisibility(View.GONE);
            age_male.setText(item.getAge());
            age_male.setVisibility(View.VISIBLE);
        } else {
            age_male.setVisibility(View.GONE);
            age.setText(item.getAge());
            age.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.new_content, item.getSignature());
        final ImageView isFollow = helper.getView(R.id.new_state);
        // Each bind draws the image matching the item's is_follow. The click handler reads is_follow when tapped,
        // not when bound.
        GlideApp.with(mContext).load("1".equals(item.getIs_follow()) ? R.mipmap.btn_hasfollow : R.mipmap.btn_follow).into(isFollow);
        // `is_follow` is read at tap time, so a state changed by `postFollow` after binding still
        // routes the tap correctly.
        isFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollowing goes through a confirmation dialog; following is sent at once.
                if (item.getIs_follow().equals("1")) {
                    sureFollor(helper, item);
                } else {
                    postFollow(helper, item);
                }

            }
        });
        // Tapping anywhere in the row container opens the profile, separately from the follow
        // button.
        helper.setOnClickListener(R.id.ll_new_dri, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUser_id()));
            }
        });
    }

    /**
     * Follow and unfollow use this one call. The bearer token is the sign of the stored "user_id",
     * which is "" when none is stored. The request runs on the IO scheduler and the result is
     * handled on the main thread, so views can be touched in `onNext`.
     */
    private void postFollow(final BaseViewHolder helper, final FansCallBack.DataBean item) {
        RetrofitServiceManager.getInstance().create(Fans_Interface.class).follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""))
                , item.getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        // On code 200 a message of "follow" means the user is now followed; any
                        // other message is taken as unfollowed. Updating `item` keeps later binds
                        // and taps consistent with the button image.
                        if (value.getCode() == 200) {
                            if (value.getMessage().equals("follow")) {
                                item.setIs_follow("1");
                                CommonUtils.ToastMessage(mContext, "关注成功!");
                                GlideApp.with(mContext).load(R.mipmap.btn_hasfollow).into((ImageView) helper.getView(R.id.new_state));
                            } else {
                                item.setIs_follow("0");
                                CommonUtils.ToastMessage(mContext, "取消关注成功!");
                                GlideApp.with(mContext).load(R.mipmap.btn_follow).into((ImageView) helper.getView(R.id.new_state));
                            }
                        } else {
                            // On a non-200 code the server message is shown and the item and
                            // button are left unchanged.
                            CommonUtils.ToastMessage(mContext, value.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure only shows the exception text; the follow
                        // state stays as it was.
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for confirmation before unfollowing; only the positive button sends the request, and
     * the negative button leaves the state untouched.
     */
    private void sureFollor(final BaseViewHolder helper, final FansCallBack.DataBean item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示").setMessage("确认取消关注吗?").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog = builder.create();
                        dialog.cancel();
                        postFollow(helper, item);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog = builder.create();
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
