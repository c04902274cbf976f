/*
 * Binds each follower row: avatar via Glide with a default image, a VIP badge, nickname, an age
 * label chosen by sex, the signature, and a follow button whose icon follows the item's is_follow
 * flag. Tapping the button calls postFollow directly when the user is not yet followed. When the
 * user is already followed, it first goes through the sureFollor confirmation dialog. postFollow
 * sends the same request either way, and on a 200 reply it writes the new flag back into the item
 * before swapping the icon, so later rebinds of the row match what was shown. Tapping the row
 * opens UserHomeActivity for that user.
 */
package com.calvoria.ThireteenFriend.adapter;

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

/**
 * 粉丝列表适配器
 */
public class FansAdapter extends BaseQuickAdapter<FansCallBack.DataBean, BaseViewHolder> {
    /**
     * Hands the row layout and the initial data, which may be null, straight to BaseQuickAdapter.
     */
    public FansAdapter(int layoutResId, @Nullable List<FansCallBack.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansCallBack.DataBean item) {
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) (helper.getView(R.id.new_avatar)));
        ImageView isvip=(ImageView)helper.getView(R.id.new_vip);
        // Rows are recycled, so both branches set visibility explicitly. Only the string "1" shows
        // the badge, and getApp_vip must not be null or equals throws.
        if (item.getApp_vip().equals("1")){
            isvip.setVisibility(View.VISIBLE);
        }else {
            isvip.setVisibility(View.GONE);
        }
        helper.setText(R.id.new_name,item.getNickname());
        TextView female_age=(TextView) helper.getView(R.id.new_female_age);
        TextView male_age=(TextView) helper.getView(R.id.new_male_age);
        // Sex "1" uses the male age label and every other value the female one. Exactly one label
        // is made visible, so a reused row never shows both.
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
        ImageView add = (ImageView) helper.getView(R.id.new_state);
        // is_follow "1" means already following, so the unfollow image is shown; any other value
        // shows the follow image.
        if (item.getIs_follow().equals("1")) {
            GlideApp.with(mContext).load(R.mipmap.btn_unfollow).into(add);
        } else {
            GlideApp.with(mContext).load(R.mipmap.btn_follow).into(add);
        }
        add.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The flag is read at click time rather than bind time, because postFollow
                        // may have changed it since the row was bound. Unfollowing needs
                        // confirmation; following does not.
                        if (item.getIs_follow().equals("1")) {
                            sureFollor(helper, item);
                        } else {
                            postFollow(helper, item);
                        }
                    }
                }
        );
        helper.setOnClickListener(R.id.ll_new_dri, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUser_id()));
            }
        });
    }

    /**
     * 取消关注
     */
    private void sureFollor(final BaseViewHolder helper, final FansCallBack.DataBean item) {
        // Only the positive button leads to postFollow; the negative button leaves the follow
        // state untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示").setMessage("确认取消关注吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
                postFollow(helper, item);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
            }
        });
        builder.create().show();
    }

    /**
     * 请求关注接口
     */
    private void postFollow(final BaseViewHolder helper, final FansCallBack.DataBean item) {
        Fans_Interface fans_interface = RetrofitServiceManager.getInstance().create(Fans_Interface.class);
        // The Authorization value is "Bearer " plus EnctyUtils.getSign of the user_id saved in
        // preferences. The request runs on the IO scheduler, and the reply is handled on the main
        // thread so views can be updated.
        fans_interface.follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), item.getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ComCallBack callBack) {
                        // Only code 200 changes state. The message then tells which way the server
                        // toggled: "follow" means now following, and any other text means
                        // unfollowed.
                        if (callBack.getCode() == 200) {
                            if (callBack.getMessage().equals("follow")) {
                                item.setIs_follow("1");
                                CommonUtils.ToastMessage(mContext, "关注成功!");
                                GlideApp.with(mContext).load(R.mipmap.btn_unfollow).into((ImageView) helper.getView(R.id.new_state));
                            } else {
                                item.setIs_follow("0");
                                CommonUtils.ToastMessage(mContext, "取消关注成功!");
                                GlideApp.with(mContext).load(R.mipmap.btn_follow).into((ImageView) helper.getView(R.id.new_state));
                            }
                        } else {
                            // For non-200 codes the server's message is shown as-is, and the item
                            // keeps its previous flag.
                            CommonUtils.ToastMessage(mContext, callBack.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception text and leave the item
                        // and icon unchanged.
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
