/*
 * Fills recommended-user rows with an avatar, badges, profile text, a strip of life photos that
 * open a full-screen preview, and a follow button. convert binds each recycled row from a
 * RecFollow.DataBean. postFollow sends the follow request off the main thread and applies the
 * reply on it. Both share followedIds, so rows redrawn later pick the matching follow icon. A tag
 * on the follow view records which user a row shows, so a late reply only touches the icon of a
 * row still showing that user.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.RecFollow;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.ImageView.CircularImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecFollowAdapter extends BaseQuickAdapter<RecFollow.DataBean, BaseViewHolder> {

    /**
     * Created once from the constructor's context and reused to inflate every photo cell.
     */
    private LayoutInflater mInflater;
    /**
     * Holds only follow changes made through this adapter instance. It starts empty, so a user
     * followed elsewhere shows the follow icon until toggled here.
     */
    private Set<String> followedIds = new HashSet<>();


    /**
     * layoutResId is the row layout passed to BaseQuickAdapter, which inflates it for each holder.
     */
    public RecFollowAdapter(Context context, int layoutResId, @Nullable List<RecFollow.DataBean> data) {
        super(layoutResId, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecFollow.DataBean item) {
        // Preview list for this item only. The photo click listeners below capture it, so the
        // preview shows this user's photos.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        imageInfoList.clear();
        for(int i=0;i<item.getPhoto().size();i++){
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(item.getPhoto().get(i));
            // The thumbnail URL is the original with "-1200" appended, e.g. ".../a.jpg" becomes
            // ".../a.jpg-1200".
            imageInfo.setThumbnailUrl(item.getPhoto().get(i).concat("-1200"));
            imageInfoList.add(imageInfo);
        }
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircularImageView) helper.getView(R.id.rec_avatar));
        ImageView isvip = helper.getView(R.id.recfollow_isvip);
        // The badge shows only for the exact string "1" and is hidden for any other value. The vip
        // and auth checks below work the same way.
        if(item.getApp_vip().equals("1")){
            isvip.setVisibility(View.VISIBLE);
        }else{
            isvip.setVisibility(View.GONE);
        }
        helper.setText(R.id.rec_name,item.getNickname());
        // Sex "1" gets the male icon, and every other value falls through to the other icon.
        if(item.getSex().equals("1")){
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_man)
                    .into((ImageView)helper.getView(R.id.rec_sex));
        }else{
            GlideApp.with(mContext)
                    .load(R.mipmap.gril)
                    .into((ImageView)helper.getView(R.id.rec_sex));
        }
        helper.setText(R.id.rec_area,item.getAddress());
        // Raw values get a unit suffix, e.g. a height of 170 is shown as "170cm".
        helper.setText(R.id.rec_height,item.getHeight()+"cm");
        helper.setText(R.id.rec_age,item.getAge()+"岁");
        ImageView rec_vip = helper.getView(R.id.rec_vip);
        if(item.getVip().equals("1")){
            rec_vip.setVisibility(View.VISIBLE);
        }else{
            rec_vip.setVisibility(View.GONE);
        }
        ImageView rec_auth = helper.getView(R.id.rec_auth);
        if(item.getIs_auth().equals("1")){
            rec_auth.setVisibility(View.VISIBLE);
        }else{
            rec_auth.setVisibility(View.GONE);
        }
        helper.setText(R.id.rec_sign,item.getSignature());

        LinearLayout ll_photo = helper.getView(R.id.rec_lifephoto);
        if(item.getPhoto().size()>0){
            // Cells from an earlier bind of this holder are removed first. Without this, a
            // recycled row would keep the previous user's photos alongside the new ones.
            ll_photo.removeAllViews();
            for(int i=0;i<item.getPhoto().size();i++){
                // With attachToRoot false the parent only supplies layout params, and the cell is
                // added explicitly at the end of the loop.
                View item_v = mInflater.inflate(R.layout.item_rec_lifephoto, ll_photo,false);
                ImageView imageView = item_v.findViewById(R.id.item_lifephoto);
                // 用视图 id 记录图片索引，点击时作为预览起始位置
                imageView.setId(i);
                GlideApp.with(mContext)
                        .load(item.getPhoto().get(i))
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreview.getInstance().setContext(mContext)
                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(v.getId())
                                //是否显示下载按钮
                                .setShowDownButton(true)
                                .setImageInfoList(imageInfoList) //图片库地址集合
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                .setFolderName("BigImageViewDownload")
                                .setScaleLevel(1, 3, 5)
                                .setZoomTransitionDuration(300)
                                .start();

                    }
                });

                ll_photo.addView(item_v);
            }
            ll_photo.setVisibility(View.VISIBLE);
        }else{
            ll_photo.setVisibility(View.GONE);
        }

        ImageView rec_follow = helper.getView(R.id.rec_follow);
        // Keyed by the view's own id resource so the tag does not clash with other tags.
        // postFollow compares it with the id it requested.
        rec_follow.setTag(R.id.rec_follow, item.getUser_id());
        // The icon depends only on followedIds: a member gets ic_unfollow, and anyone else gets
        // ic_follow.
        GlideApp.with(mContext)
                .load(followedIds.contains(item.getUser_id()) ? R.mipmap.ic_unfollow : R.mipmap.ic_follow)
                .into(rec_follow);
        helper.setOnClickListener(R.id.rec_follow, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // item is captured at bind time, so the request targets the user this row showed
                // when the listener was set.
                postFollow(helper,item.getUser_id());
            }

        });
    }

    /**
     * Sends one follow request for user_id, and the server reply decides whether the result counts
     * as a follow or an unfollow. By the time the reply arrives, helper may be showing another
     * user.
     */
    private void postFollow(final BaseViewHolder helper,String user_id) {
        final String followId = user_id;
        RetrofitServiceManager.getInstance().create(Fans_Interface.class)
                .follow(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")),user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack callBack) {
                        // Only code 200 changes state. Any other code just shows the server
                        // message.
                        if(callBack.getCode()==200){
                            ImageView followView = helper.getView(R.id.rec_follow);
                            // False when the holder was rebound to another user while the request
                            // was in flight. Then only followedIds changes, and the next bind of
                            // that user's row draws the right icon.
                            boolean sameRow = followId.equals(followView.getTag(R.id.rec_follow));
                            // The message "follow" means the user is now followed. Any other
                            // message under code 200 is taken as an unfollow.
                            if(callBack.getMessage().equals("follow")){
                                followedIds.add(followId);
                                CommonUtils.ToastMessage(mContext,"关注成功!");
                                if(sameRow){
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.ic_unfollow)
                                            .into(followView);
                                }
                            }else{
                                followedIds.remove(followId);
                                CommonUtils.ToastMessage(mContext,"取消关注成功!");
                                if(sameRow){
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.ic_follow)
                                            .into(followView);
                                }
                            }
                        }else{
                            CommonUtils.ToastMessage(mContext, callBack.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request, followedIds and the icon stay unchanged and the
                        // exception text is shown.
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
