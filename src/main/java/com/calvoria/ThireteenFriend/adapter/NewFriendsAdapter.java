/*
 * Shows friend-request messages one per row and lets the user accept a pending request from the
 * row itself. Status codes "1" to "6" decide whether the accept icon or a status label is visible.
 * A row tap reads that visible state back and opens the detail screen with the matching state code
 * and the requester's profile fields. Tapping the accept icon posts status "2" for the message
 * through Retrofit off the main thread; on a "200" reply it sends a tip message over RongIM, sets
 * the item to "5" and redraws the row. The spinner passed in is shown for each request and hidden
 * on any reply or error.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.FriendReqCallBack;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.RongMessage.TipOneMessageSend;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsAdapter extends BaseQuickAdapter<FriendReqCallBack.DataBean, BaseViewHolder> {

    /**
     * The loading indicator belongs to the hosting screen and is shared by every row, so
     * overlapping accepts drive the same spinner.
     */
    private AVLoadingIndicatorView av_new_fri;

    /**
     * av_new_fri must be non-null, because acceptFri shows and hides it without checking.
     */
    public NewFriendsAdapter(int layoutResId, @Nullable List<FriendReqCallBack.DataBean> data, AVLoadingIndicatorView av_new_fri) {
        super(layoutResId, data);
        this.av_new_fri = av_new_fri;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendReqCallBack.DataBean item) {

        //头像显示
        GlideApp.with(mContext)
                .load(item.getUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.new_avatar));

        //是否vip
        ImageView vip_new_fri = helper.getView(R.id.newfri_isvip);
        // The app-level VIP flag drives the newfri_isvip badge; the separate vip field checked
        // further down drives new_vip.
        if (item.getUserInfo().getApp_vip().equals("1")) {
            vip_new_fri.setVisibility(View.VISIBLE);
        } else {
            vip_new_fri.setVisibility(View.GONE);
        }

        // Only the avatar opens the user's home screen; taps elsewhere on the row go to the
        // ll_new_dri listener below.
        helper.setOnClickListener(R.id.new_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                        .putExtra("userid", item.getUserInfo().getUser_id()));
            }
        });

        //vip
        ImageView vip = helper.getView(R.id.new_vip);
        // Uses getVip rather than getApp_vip, so the two badges can differ for the same user.
        if (item.getUserInfo().getVip().equals("1")) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        //昵称
        helper.setText(R.id.new_name, item.getUserInfo().getNickname());
        //时间
        helper.setText(R.id.new_time, item.getMsgInfo().getCreated_at());
        //内容
        helper.setText(R.id.new_content, item.getMsgInfo().getContent());
        // These are final so the click listeners below can read the views' current state at tap
        // time rather than the status at bind time.
        final ImageView ivState = helper.getView(R.id.new_state);
        final TextView tvState = helper.getView(R.id.tv_new_state);
        // Mapping: "1" (pending) shows only the accept icon; "2" they accepted, "3" they refused,
        // "4" waiting for them, "5" you accepted and "6" you refused each show only the label. Any
        // other value leaves both views as they are.
        if (item.getMsgInfo().getStatus().equals("1")) {
            //待处理
            ivState.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
        } else if (item.getMsgInfo().getStatus().equals("2")) {
            //对方已接受
            ivState.setVisibility(View.GONE);
            tvState.setText("对方已接受");
            tvState.setVisibility(View.VISIBLE);
        } else if (item.getMsgInfo().getStatus().equals("3")) {
            //对方已拒绝
            ivState.setVisibility(View.GONE);
            tvState.setText("对方已拒绝");
            tvState.setVisibility(View.VISIBLE);
        } else if (item.getMsgInfo().getStatus().equals("4")) {
            //等待对方同意
            ivState.setVisibility(View.GONE);
            tvState.setText("等待对方同意");
            tvState.setVisibility(View.VISIBLE);
        } else if (item.getMsgInfo().getStatus().equals("5")) {
            //你已接受
            ivState.setVisibility(View.GONE);
            tvState.setText("您已接受");
            tvState.setVisibility(View.VISIBLE);
        } else if (item.getMsgInfo().getStatus().equals("6")) {
            //你已拒绝
            ivState.setVisibility(View.GONE);
            tvState.setText("您已拒绝");
            tvState.setVisibility(View.VISIBLE);
        }

        // The state sent to the detail screen is read back from the visible views, not from the
        // item's status. Each label compared below must match the text set above character for
        // character. A local accept sets the item to "5" as well, so a rebound row shows the same.
        helper.setOnClickListener(R.id.ll_new_dri, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order. A visible accept icon means state "1" whatever the
                // label says; otherwise the label picks the code, so "您已接受" sends "5". If no label
                // matches, the tap does nothing.
                if (ivState.getVisibility() == View.VISIBLE) {
                    // Every branch sends the same profile extras and differs only in newFriState.
                    // newFriUserId is the requester's user id, while newFriId is the message's own
                    // id.
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "1"));
                } else if (tvState.getText().toString().equals("对方已接受")) {
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "2"));

                } else if (tvState.getText().toString().equals("对方已拒绝")) {
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "3"));
                } else if (tvState.getText().toString().equals("等待对方同意")) {
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "4"));
                } else if (tvState.getText().toString().equals("您已接受")) {
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "5"));
                } else if (tvState.getText().toString().equals("您已拒绝")) {
                    mContext.startActivity(new Intent(mContext, NewDetailActivity.class)
                            .putExtra("newFriUserId", item.getUserInfo().getUser_id())
                            .putExtra("newFriAvatar", item.getUserInfo().getAvatar())
                            .putExtra("newFriVip", item.getUserInfo().getApp_vip())
                            .putExtra("newFriName", item.getUserInfo().getNickname())
                            .putExtra("newFriSex", item.getUserInfo().getSex())
                            .putExtra("newFriAge", item.getUserInfo().getAge())
                            .putExtra("newFriLoc", item.getUserInfo().getAddress())
                            .putExtra("newFriId", item.getMsgInfo().getId())
                            .putExtra("newFriState", "6"));
                }


            }
        });

        // Accepting goes ahead only while the icon is visible, which means the request is still
        // pending in this row.
        helper.setOnClickListener(R.id.new_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivState.getVisibility() == View.VISIBLE) {
                    //接受好友申请
                    acceptFri(helper, item.getMsgInfo(), "2", item.getUserInfo().getUser_id());
                }

            }
        });

    }

    /**
     * 接受好友请求
     */
    private void acceptFri(final BaseViewHolder helper, final FriendReqCallBack.DataBean.MsgInfoBean msgInfo, String status, final String userId) {
        // The spinner is shown before the request and hidden in onNext and in onError; onComplete
        // does not touch it.
        av_new_fri.smoothToShow();
        // The Authorization header is "Bearer " plus a signature computed from the stored user_id,
        // and the body carries the message id and the status. The call runs on the IO scheduler,
        // and results come back on the main thread, which the view updates in onNext require.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postManFri(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils
                                .getString(mContext, "user_id", "")), msgInfo.getId(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        av_new_fri.smoothToHide();
                        try {
                            // Reads the whole response body into one string using the platform
                            // default charset.
                            String result = new String(s.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // code is compared as text, so both a numeric 200 and the string "200"
                            // count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //好友请求成功，发送Tip消息
                                TipOneMessageSend tipOneMessage = new TipOneMessageSend();
                                // Both ids are parsed as int. A non-numeric stored user_id or
                                // userId throws NumberFormatException, which the JSON/IO catch
                                // below does not handle.
                                tipOneMessage.setFromUserId(Integer.parseInt(PreferencesUtils.getString(mContext, "user_id", "")));
                                tipOneMessage.setToUserId(Integer.parseInt(userId));
                                // The tip goes to the private conversation with the requester, and
                                // the quoted text is the push notification shown to them. Whether
                                // the send succeeds or fails, the local status update below still
                                // runs, because sending is asynchronous.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, tipOneMessage,
                                        "有人通过了您的好友请求,快来看看", null, new RongIMClient.SendMessageCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                Log.e("33", "发送提示消息成功");
                                            }

                                            @Override
                                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                                Log.e("33", "发送提示消息失败:" + errorCode.getMessage());
                                                // A failed tip is reported to the user only by this
                                                // toast; the request stays accepted on the server.
                                                CommonUtils.ToastMessage(mContext, "发送提示消息失败:" + errorCode.getMessage());
                                            }
                                        });

                                // Updates the item and the row in place to the accepted label, so
                                // later taps and rebinds show state "5" without reloading the list.
                                msgInfo.setStatus("5");
                                ImageView ivState = helper.getView(R.id.new_state);
                                TextView tvState = helper.getView(R.id.tv_new_state);
                                ivState.setVisibility(View.GONE);
                                tvState.setText("您已接受");
                                tvState.setVisibility(View.VISIBLE);
                            } else {
                                // Any reply other than 200 shows the server's message field as a
                                // toast. If that key is absent, get throws JSONException, which is
                                // caught below and only printed.
                                CommonUtils.ToastMessage(mContext, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // JSON and IO failures only print the stack trace; the spinner is
                            // already hidden and the row stays pending, so the user can tap accept
                            // again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors hide the spinner and toast the throwable's text;
                        // the item's status and the row are left unchanged.
                        av_new_fri.smoothToHide();
                        CommonUtils.ToastMessage(mContext, "error:" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
