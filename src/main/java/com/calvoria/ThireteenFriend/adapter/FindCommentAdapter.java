/*
 * Binds the comment rows of a topic thread: the author's avatar, VIP badge, nickname and
 * sex-specific age, a like icon and count, the time and text, and a preview of the first reply
 * with the total reply count. A tap on the like area calls postThumb. On a 200 reply, postThumb
 * swaps the static icon for a Lottie animation and increments the displayed count, and the
 * animation's end listener restores the static icon in its liked state. The avatar and the user
 * line open UserHomeActivity. The reply preview opens CommentDetailActivity with the comment's
 * fields, the threadId given at construction, and the thread owner id set through setTheadUserId.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FindDetailCallBack;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 话题评论列表适配器
 */
public class FindCommentAdapter extends BaseQuickAdapter<FindDetailCallBack.DataBean, BaseViewHolder> {
    /**
     * Set once in the constructor; it is only forwarded as the comThreadId extra.
     */
    private String threadId;
    /**
     * Stays null until setTheadUserId is called. It is read when the preview is tapped, not when
     * the row is bound, so a later call still takes effect for existing rows.
     */
    private String threadUserId;
    public FindCommentAdapter(String threadId,int layoutResId, @Nullable List<FindDetailCallBack.DataBean> data) {
        super(layoutResId, data);
        this.threadId = threadId;
    }
    @Override
    protected void convert(BaseViewHolder helper, final FindDetailCallBack.DataBean item) {
        // Every author field in this row comes from getFirstUserInfo, which must therefore be
        // non-null for each item.
        GlideApp.with(mContext).load(item.getFirstUserInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) (helper.getView(R.id.com_avatar)));
        ImageView isvip = (ImageView) helper.getView(R.id.comment_isvip);
        // Only "1" shows the badge; both branches set visibility because rows are reused.
        if (item.getFirstUserInfo().getApp_vip().equals("1")) {
            isvip.setVisibility(View.VISIBLE);
        } else {
            isvip.setVisibility(View.GONE);
        }
        // The avatar and the user container both open the same profile, using the author's user
        // id.
        helper.setOnClickListener(R.id.com_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getFirstUserInfo().getUser_id()));
            }
        });
        helper.setText(R.id.com_nickname, item.getFirstUserInfo().getNickname());
        TextView male_age = (TextView) helper.getView(R.id.new_man_age);
        TextView female_age = (TextView) helper.getView(R.id.new_female_age);
        // Sex "1" shows the male age label and anything else the female one, hiding the other
        // label on a reused row.
        if (item.getFirstUserInfo().getSex().equals("1")) {
            female_age.setVisibility(View.GONE);
            male_age.setText(item.getFirstUserInfo().getAge());
            male_age.setVisibility(View.VISIBLE);
        } else {
            male_age.setVisibility(View.GONE);
            female_age.setText(item.getFirstUserInfo().getAge());
            female_age.setVisibility(View.VISIBLE);
        }
        helper.setOnClickListener(R.id.ll_user_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getFirstUserInfo().getUser_id()));
            }
        });
        final ImageView ivZan = (ImageView) helper.getView(R.id.com_zan_img);
        final LottieAnimationView  iv_zanAni =(LottieAnimationView)helper.getView(R.id.com_zan_img_ani);
        // The images that dianzan.json refers to are looked up in the images/ assets folder.
        iv_zanAni.setImageAssetsFolder("images/");
        iv_zanAni.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the like animation finishes, the Lottie view is hidden and the static icon
                // returns with the liked image. That Glide load runs only on the main thread and
                // uses the application context, so it is not tied to the activity's lifecycle.
                iv_zanAni.cancelAnimation();
                iv_zanAni.setVisibility(View.GONE);
                if (Util.isOnMainThread()) {
                    GlideApp.with(mContext.getApplicationContext()).load(R.mipmap.ic_zan_has).into(ivZan);
                }
                ivZan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        iv_zanAni.setAnimation("dianzan.json");
        ivZan.setContentDescription(item.getFirstUserInfo().getUser_id());
        // Only is_thumbs "1" shows the liked icon; every other value shows the plain one.
        if (item.getIs_thumbs().equals("1")) {
            GlideApp.with(mContext).load(R.mipmap.ic_zan_has).into(ivZan);
        } else {
            GlideApp.with(mContext).load(R.mipmap.ic_zan).into(ivZan);
        }
        final TextView tvZan = (TextView) helper.getView(R.id.com_zan_num);
        tvZan.setContentDescription(item.getId());
        // postThumb later parses and increments this text, so it must stay a plain integer string.
        helper.setText(R.id.com_zan_num, item.getThumbs_count());
        helper.setText(R.id.com_created, item.getCreated_at());
        helper.setText(R.id.com_content, CommonUtils.checkString(item.getContent()));
        helper.setOnClickListener(R.id.com_zan_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of "0" marks a comment that has no server id yet, as the toast asking for
                // a refresh implies, so no request is sent. Any other id must parse as an int, and
                // the request is sent with type 2.
                if (!item.getId().equals("0")) {
                    postThumb(2, Integer.parseInt(item.getId()), ivZan, tvZan, iv_zanAni);
                } else {
                    CommonUtils.ToastMessage(mContext, "刚发的评论需要刷新下才能点赞哦");
                }
            }
        });
        final LinearLayout lincom = (LinearLayout) helper.getView(R.id.ll_com_container);
        if (item.getChildCommentItem() != null) {
            // Any exception in this block, such as a null nickname or a non-numeric child_count,
            // is swallowed. Steps done before the failure stay applied, and the container keeps
            // the visibility it had from its previous bind.
            try {
                String comStr = item.getChildCommentItem().getFirstUserInfo().getNickname() + ":" + item.getChildCommentItem().getContent();
                SpannableString spannableString = new SpannableString(comStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
                // The colour span runs from 0 to the nickname length plus one, covering the
                // nickname and the colon. For nickname "Ann" and content "hi" the text is
                // "Ann:hi", and "Ann:" is coloured.
                spannableString.setSpan(foregroundColorSpan, 0, item.getChildCommentItem().getFirstUserInfo().getNickname().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView tv_first = helper.getView(R.id.first_com);
                tv_first.setText(spannableString);
                TextView comNum = helper.getView(R.id.com_num);
                // At 2 or more replies the label reads, for example, "共3条回复 >". At 0 or 1 it is
                // hidden.
                if (Integer.parseInt(item.getChild_count()) >= 2) {
                    comNum.setText("共" + item.getChild_count() + "条回复 >");
                    comNum.setVisibility(View.VISIBLE);
                } else {
                    comNum.setVisibility(View.GONE);
                }
                lincom.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else {
            lincom.setVisibility(View.GONE);
        }
        helper.setOnClickListener(
                R.id.ll_com_container,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the comment's fields as separate extras, plus threadId and the
                        // owner id. The owner id is whatever setTheadUserId last stored, or null
                        // if it was never called.
                        mContext.startActivity(new Intent(mContext, CommentDetailActivity.class)
                                .putExtra("comId", item.getId())
                                .putExtra("comAvatar", item.getFirstUserInfo().getAvatar())
                                .putExtra("comNickname", item.getFirstUserInfo().getNickname())
                                .putExtra("comSex", item.getFirstUserInfo().getSex())
                                .putExtra("comAge", item.getFirstUserInfo().getAge())
                                .putExtra("comVip", item.getFirstUserInfo().getApp_vip())
                                .putExtra("comTime", item.getCreated_at())
                                .putExtra("comContent", item.getContent())
                                .putExtra("comIsThumb", item.getIs_thumbs())
                                .putExtra("comZanNum", item.getThumbs_count())
                                .putExtra("comUserId", item.getFirstUserInfo().getUser_id())
                                .putExtra("comThreadId", threadId)
                                .putExtra("comthreadMainUserId",threadUserId)
                        );
                    }
                }
        );
    }
    /**
     * 点赞的接口
     */
    private void postThumb(int type, int id, final ImageView ivZan, final TextView zannum, final LottieAnimationView iv_zanAni) {
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // Authorization is "Bearer " plus EnctyUtils.getSign of the user_id saved in preferences.
        // The work runs on the IO scheduler, and the reply is delivered on the main thread so the
        // views can be changed.
        find_interface.postThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack comCallBack) {
                        // The server's message is shown for every reply, success or not; only code
                        // 200 goes on to change the views.
                        CommonUtils.ToastMessage(mContext, comCallBack.getMessage());
                        if (comCallBack.getCode() == 200) {
                            ivZan.setVisibility(View.GONE);
                            iv_zanAni.setVisibility(View.VISIBLE);
                            iv_zanAni.playAnimation();
                            // The new count is read from the TextView's current text rather than
                            // from the item, so "5" becomes "6". The item's is_thumbs and
                            // thumbs_count are not changed here.
                            int zannun = Integer.parseInt(zannum.getText().toString()) + 1;
                            zannum.setText("" + zannun);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures show the exception text and leave the icon
                        // and count as they were.
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Stores the thread owner's id for later preview taps; it has no effect on rows already drawn
     * until one is tapped.
     */
    public void setTheadUserId(String theadUserId){
        this.threadUserId = theadUserId;
    }
}
