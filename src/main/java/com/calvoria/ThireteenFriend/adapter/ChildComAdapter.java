/*
 * Binds second-level comment rows: the author's avatar, a VIP badge, a sex-dependent age label,
 * the time, the reply text and a like control. Tapping the like area calls postThumb, which sends
 * the like to the server. On success it swaps the static icon for a Lottie animation, bumps the
 * shown count and writes the liked state back into the adapter's data. The animation's end
 * listener then brings back the static icon in its liked form.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.ChildComCallBack;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 二级评论的Adapter
 */

public class ChildComAdapter extends BaseQuickAdapter<ChildComCallBack.DataBean, BaseViewHolder> {

    /**
     * layoutResId must provide every view id that convert looks up.
     */
    public ChildComAdapter(int layoutResId, @Nullable List<ChildComCallBack.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChildComCallBack.DataBean item) {
        // The same default image stands in while loading and on error.
        GlideApp.with(mContext)
                .load(item.getFirstUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.find_avatar));

        //isvip
        ImageView isvip = helper.getView(R.id.commentdet_isvip);
        // Only "1" shows the badge; every other value hides it, which also clears a badge left
        // over by a recycled row.
        if (item.getFirstUserInfo().getApp_vip().equals("1")) {
            isvip.setVisibility(View.VISIBLE);
        } else {
            isvip.setVisibility(View.GONE);
        }

        //进入个人主页
        helper.setOnClickListener(R.id.find_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author's id under the "userid" extra.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getFirstUserInfo().getUser_id()));//对方的id
            }
        });

        //nickname
        helper.setText(R.id.find_nickname, item.getFirstUserInfo().getNickname());  //昵称

        TextView newmanAgeTv = helper.getView(R.id.new_man_age);
        TextView newfemaleAgeTv = helper.getView(R.id.new_female_age);

        // Sex "1" uses the new_man_age view and any other value the female one; the other view is
        // hidden so only one age label shows.
        if (item.getFirstUserInfo().getSex().equals("1")) {
            newfemaleAgeTv.setVisibility(View.GONE);
            newmanAgeTv.setText(item.getFirstUserInfo().getAge());  //年龄
            newmanAgeTv.setVisibility(View.VISIBLE);
        } else {
            newmanAgeTv.setVisibility(View.GONE);
            newfemaleAgeTv.setText(item.getFirstUserInfo().getAge());  //年龄
            newfemaleAgeTv.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.find_created, item.getCreated_at());  //创建时间


        //回复 显示 回复

        if(item.getSecondUserInfo().getUser_id().equals("0")){
            //没有被回复的用户，只显示内容
            helper.setText(R.id.find_content, item.getContent());
        }else {

            // When secondUserInfo's user_id is "0" there is no reply target and only the content
            // shows; otherwise the text reads 回复<nickname>:<content>.
            helper.setText(R.id.find_content, "回复"+item.getSecondUserInfo().getNickname()+":"+item.getContent());
        }

        //点赞
        final ImageView ivZanImg = helper.getView(R.id.iv_zan_img);
        // The Lottie view plays the like animation; the images that dianzan.json refers to are
        // loaded from the images/ asset folder.
        final LottieAnimationView ivZanImgAni=helper.getView(R.id.com_zan_img_ani);
        ivZanImgAni.setImageAssetsFolder("images/");
        ivZanImgAni.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the Lottie view is hidden and the static icon is shown
                // again with ic_zan_has. The Glide load runs only on the main thread, but the icon
                // is made visible either way.
                ivZanImgAni.cancelAnimation();
                ivZanImgAni.setVisibility(View.GONE);
                if(Util.isOnMainThread()){
                    GlideApp.with(mContext.getApplicationContext())
                            .load(R.mipmap.ic_zan_has)
                            .into(ivZanImg);
                }
                ivZanImg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ivZanImgAni.setAnimation("dianzan.json");

        // The initial icon follows is_thumbs, so a rebind after postThumb has updated the data
        // shows the liked icon.
        if (item.getIs_thumbs().equals("1")) {//已点赞

            GlideApp.with(mContext)
                    .load(R.mipmap.ic_zan_has)
                    .into(ivZanImg);
        } else {

            GlideApp.with(mContext)
                    .load(R.mipmap.ic_zan)
                    .into(ivZanImg);
        }


        final TextView tvZan = helper.getView(R.id.child_zan_num);
        // thumbs_count is set as text; postThumb later parses this text to increment it.
        helper.setText(R.id.child_zan_num, item.getThumbs_count());  //点赞数

        helper.setOnClickListener(R.id.ll_dianzan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if(item.getId().equals("0")){
                    //刚发的评论还没有id

                    CommonUtils.ToastMessage(mContext,"刚发的评论需要刷新下才能点赞");

                }else {

                    // Comments posted moments ago carry id "0" and cannot be liked until the list
                    // is refreshed; any other id is parsed to int and sent with like type 2.
                    postThumb(2, Integer.parseInt(item.getId()),ivZanImg,ivZanImgAni,tvZan);

                }

            }
        });



    }


    /**
     @param type   点赞类型
     @param rid    被点赞对象的id
     */
    private void postThumb( final int type, final int rid, final ImageView ivZan,final LottieAnimationView ivZanImgAni,final TextView zannum) {
        // The bearer token is built from the stored user_id, as in the other requests; the call
        // runs on io and delivers on the main thread.
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        find_interface.postThumb(HeaderConfig.system,
                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), type, rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ComCallBack value) {

                        // The server's message is toasted for every reply, whether it succeeds or
                        // not.
                        CommonUtils.ToastMessage(mContext, value.getMessage());

                        // Only code 200 changes the row.
                        if (200 == value.getCode()) {

                            //点赞成功 点赞数加1

                            ivZan.setVisibility(View.GONE);
                            ivZanImgAni.setVisibility(View.VISIBLE);
                            ivZanImgAni.playAnimation();

                            // Adds one to the shown count, e.g. "7" becomes "8"; the text must be
                            // a plain integer or parseInt throws.
                            zannum.setText(""+(Integer.parseInt(zannum.getText().toString())+1));

                            // Keep the bound item in step so a rebind shows the liked state.
                            for (ChildComCallBack.DataBean bean : getData()) {
                                // rid was parsed from this id, so its string form finds the same
                                // bean, e.g. rid 42 matches id "42"; the loop stops at the first
                                // match.
                                if (String.valueOf(rid).equals(bean.getId())) {
                                    bean.setIs_thumbs("1");
                                    bean.setThumbs_count(zannum.getText().toString());
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failure only shows a toast; the icon and the count stay unchanged.
                        CommonUtils.ToastMessage(mContext, e.toString());

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }
}
