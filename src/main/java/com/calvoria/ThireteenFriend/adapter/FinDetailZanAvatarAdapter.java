/*
 * Binds the rows of users who liked a topic: avatar, VIP badge, nickname, a sex-specific age label
 * and signature. A follow button appears only for other users who are not yet followed. Tapping it
 * passes the row's item and its two image views to postFollow. On a "follow" reply, postFollow
 * hides the button and builds a FrameAnimation on the second image view from the frame ids that
 * getRes reads out of R.array.c. Tapping the row opens UserHomeActivity with the user's id.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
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
import com.calvoria.ThireteenFriend.bean.FindZanAvatar;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.FrameAnimation;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 话题点赞头像列表适配器
 */
public class FinDetailZanAvatarAdapter extends BaseQuickAdapter<FindZanAvatar.DataBean, BaseViewHolder> {
    /**
     * Passes the layout and the possibly null initial list unchanged to BaseQuickAdapter.
     */
    public FinDetailZanAvatarAdapter(int layoutResId, @Nullable List<FindZanAvatar.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindZanAvatar.DataBean item) {
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) (helper.getView(R.id.new_avatar)));
        ImageView isvip=(ImageView)helper.getView(R.id.new_vip);
        // Visibility is set in both branches because rows are reused. Only "1" shows the badge,
        // and a null getApp_vip would throw here.
        if (item.getApp_vip().equals("1")){
            isvip.setVisibility(View.VISIBLE);
        }else {
            isvip.setVisibility(View.GONE);
        }
        helper.setText(R.id.new_name,item.getNickname());
        TextView female_age=(TextView) helper.getView(R.id.new_female_age);
        TextView male_age=(TextView) helper.getView(R.id.new_male_age);
        // "1" selects the male age label and anything else the female one. The other label is
        // hidden so a reused row never shows two ages.
        if (item.getSex().equals("1")){
            female_age.setVisibility(View.GONE);
            male_age.setText(item.getAge());
            male_age.setVisibility(View.VISIBLE);
        }else {
            male_age.setVisibility(View.GONE);
            female_age.setText(item.getAge());
            female_age.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.new_content,item.getSignature());

        final ImageView followBtn = (ImageView)helper.getView(R.id.new_state);
        final ImageView iv_followAni = (ImageView) helper.getView(R.id.iv_follow_two);
        // The animation view is hidden on every bind, so a reused row that animated for an earlier
        // item starts clean.
        iv_followAni.setVisibility(View.GONE);
        // Compares against the user_id saved in preferences, so the current user never gets a
        // follow button on their own row. For anyone else the button shows only while is_follow is
        // exactly "0".
        if (item.getUser_id().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
            followBtn.setVisibility(View.GONE);
        } else {
            if (item.getIs_follow().equals("0")) {
                followBtn.setVisibility(View.VISIBLE);
            } else {
                followBtn.setVisibility(View.GONE);
            }
        }
        // The listener is attached only after the visibility decision above, and only when the
        // button ended up visible.
        if (followBtn.getVisibility() == View.VISIBLE) {
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 postFollow(item, followBtn, iv_followAni);
                }
            });
        }
        helper.setOnClickListener(R.id.ll_new_dri, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUser_id()));
            }
        });
    }

    /**
     * 请求关注接口
     */
    private void postFollow(final FindZanAvatar.DataBean item, final ImageView iv_follow, final ImageView iv_followani) {
        // This is the same toggle endpoint, but only the "follow" reply changes the row. It also
        // sets item's is_follow, so a rebind keeps the button hidden.
        Fans_Interface fans_interface = RetrofitServiceManager.getInstance().create(Fans_Interface.class);
        // Authorization is "Bearer " plus EnctyUtils.getSign of the saved user_id. The call runs
        // on the IO scheduler, and its reply arrives on the main thread, where the views are
        // changed.
        fans_interface.follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), item.getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ComCallBack callBack) {
                        if (callBack.getCode() == 200) {
                            if (callBack.getMessage().equals("follow")) {
                                item.setIs_follow("1");
                                // The static button is hidden before the animation view is shown,
                                // so the two never appear together.
                                iv_follow.setVisibility(View.GONE);
                                iv_followani.setVisibility(View.VISIBLE);
                                // getRes supplies the frame resource ids in array order. All
                                // listener callbacks are empty, so nothing in this adapter hides
                                // the animation view once it ends.
                                FrameAnimation animation = new FrameAnimation(iv_followani, getRes(), 30, false);
                                animation.setAnimationListener(new FrameAnimation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart() {

                                    }

                                    @Override
                                    public void onAnimationRepeat() {

                                    }

                                    @Override
                                    public void onAnimationEnd() {

                                    }
                                });
                                CommonUtils.ToastMessage(mContext, "关注成功!");
                            }
                        } else {
                            // Non-200 replies only show the server's message; the button and the
                            // item's flag stay as they were.
                            CommonUtils.ToastMessage(mContext, callBack.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures show the exception text and change nothing
                        // in the row.
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private int[] getRes() {
        // Copies every entry of R.array.c into a plain int array, with -1 for an entry that is not
        // a resource reference; a three-item array gives int[3]. The ids must be copied out before
        // recycle, because the TypedArray cannot be read afterwards.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.c);

        int len = ta.length();
        int resId[] = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resId;
    }
}
