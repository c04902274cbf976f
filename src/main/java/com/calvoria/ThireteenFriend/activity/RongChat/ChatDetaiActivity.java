/*
 * Shows a chat peer's profile and the settings for the private conversation with them. The peer id
 * comes from the launching intent and is shared by every network request and every messaging SDK
 * call here. The profile request fills the header views, and the relationship request sets the
 * blacklist switch and only then attaches its listener. The pin switch starts from the
 * conversation's isTop flag; if no conversation exists yet, an empty text message is sent to
 * create one and is then deleted. Clearing history, blacklisting and deleting the friend each go
 * through a confirmation dialog before calling the server or the SDK.
 */
package com.calvoria.ThireteenFriend.activity.RongChat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.FriRelCallBack;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBackAdd;
import com.calvoria.ThireteenFriend.common.BaseAppActivityAd;
import com.calvoria.ThireteenFriend.event.DeleteBackEvent;
import com.calvoria.ThireteenFriend.event.UpdateFriEvent;
import com.calvoria.ThireteenFriend.event.refreshTopState;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.RongMessage.DeleteFriMsgSend;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：私信详情
 */
public class ChatDetaiActivity extends BaseAppActivityAd {

    @BindView(R.id.chatdetail_avatar)
    CircleImageView chatdetailAvatar;
    @BindView(R.id.chatdetail_name)
    TextView chatdetailName;
    @BindView(R.id.chatdetail_isvip)
    ImageView chatdetailIsvip;
    /**
     * Only one of the two gender text views is visible once the profile loads, and whichever is
     * shown displays the birthday.
     */
    @BindView(R.id.nchatdetail_male)
    TextView nchatdetailMale;
    @BindView(R.id.chatdetail_female)
    TextView chatdetailFemale;
    @BindView(R.id.chatdetail_sign)
    TextView chatdetailSign;
    @BindView(R.id.ll_bar_back)
    RelativeLayout llBarBack;
    @BindView(R.id.ll_user_container)
    LinearLayout ll_user_container;
    /**
     * Toggling only posts a refreshTopState event; this screen never changes the conversation's
     * pinned state in the SDK itself.
     */
    @BindView(R.id.sw_addtop)
    Switch swAddtop;
    @BindView(R.id.ll_addblack_container)
    RelativeLayout llAddblackContainer;
    /**
     * Has no listener until the relationship request returns code 200, so toggling it before then
     * sends nothing.
     */
    @BindView(R.id.sw_addblack)
    Switch swAddblack;
    @BindView(R.id.ll_jubao_container)
    LinearLayout llJubaoContainer;
    @BindView(R.id.ll_zhiding_container)
    RelativeLayout llZhidingContainer;
    @BindView(R.id.ll_clearchat_container)
    LinearLayout llClearchatContainer;
    /**
     * Hidden when the profile request ends, on both success and error, but not on the relationship
     * request.
     */
    @BindView(R.id.avi_filmtopic)
    AVLoadingIndicatorView avi_filmtopic;
    @BindView(R.id.del_fri)
    TextView del_fri;
    @BindView(R.id.rl_title_bar_bg)
    RelativeLayout rl_title_bar_bg;
    /**
     * Peer id as a string, read from the "userId" extra in initView; it is parsed with
     * Integer.parseInt in several places, so it must hold a decimal integer.
     */
    private String userId;

    @Override
    public void setRes() {
        // Sets the inherited res field to this screen's layout.
        res = R.layout.activity_chat_detail;
    }

    @Override
    public void initView() {
        // Must run before any bound view is touched, including rl_title_bar_bg in the immersion
        // bar call just below.
        ButterKnife.bind(this);
        //使用bar库 添加背景
        if (null != mImmersionBar) {
            // Runs only when the inherited mImmersionBar exists: white status bar, dark icons, and
            // a top margin on the title bar so it sits below the status bar.
            mImmersionBar
                    .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                    .titleBarMarginTop(rl_title_bar_bg)//解决状态栏和布局重叠问题
                    .init();
        }
        // A missing extra leaves userId null, and the parseInt on the next line then throws.
        userId = getIntent().getStringExtra("userId");

        // Ids below 10000, and the one listed id, hide pinning, reporting, blacklisting and
        // deleting the friend; for example "9999" hides them and "10000" keeps them. A non-numeric
        // id throws NumberFormatException here. The relationship query starts right after this
        // block.
        if (Integer.parseInt(userId) < 10000||userId.equals("105619")) {
            llZhidingContainer.setVisibility(View.GONE);
            llJubaoContainer.setVisibility(View.GONE);
            llAddblackContainer.setVisibility(View.GONE);
            del_fri.setVisibility(View.GONE);
        }
        //查询好友关系
        isFriend();
        // The back bar only closes this screen; it passes no result back.
        llBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_user_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the peer's home page; note that the extra key there is "userid" in lower
                // case, unlike the "userId" key read above.
                startActivity(new Intent(ChatDetaiActivity.this, UserHomeActivity.class).putExtra("userid", userId));
            }
        });
        //该用户是否在会话列表里面
        if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, userId) != null) {
            //设置top状态
            if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, userId).isTop()) {
                swAddtop.setChecked(true);
            } else {
                swAddtop.setChecked(false);
            }
        } else {
            //发送一条空消息到会话中，目的是直接构成会话
            TextMessage textMessage = TextMessage.obtain("");
            // Builds an empty private text message to the peer; sending it makes the SDK create
            // the conversation so there is a pinned state to read.
            Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, textMessage);
            // Sending is asynchronous. By the time onSuccess runs the pin listener is normally
            // attached, so if setChecked changes the state there, a refreshTopState event is
            // posted.
            RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    //再刷新一次top的状态
                    if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, userId) != null) {
                        //设置top状态
                        if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, userId).isTop()) {
                            swAddtop.setChecked(true);
                        } else {
                            swAddtop.setChecked(false);
                        }
                        // Deletes the placeholder message by its local id so it does not appear in
                        // the chat history; the conversation it created remains.
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    }
                }

                // On a send failure nothing is done: the conversation may not exist, and the
                // switch keeps its state from the layout.
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });

        }
        swAddtop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked posts type 1 and unchecked posts type 0, each carrying the peer id;
                // whoever receives the event does the actual pinning.
                if (isChecked) {
                    refreshTopState refreshTopState = new refreshTopState();
                    refreshTopState.setType(1);
                    refreshTopState.setUserId(userId);
                    EventBus.getDefault().post(refreshTopState);
                } else {
                    refreshTopState refreshTopState = new refreshTopState();
                    refreshTopState.setType(0);
                    refreshTopState.setUserId(userId);
                    EventBus.getDefault().post(refreshTopState);
                }

            }
        });

        // 点担进行举报
        llJubaoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report page in the web activity; the query string carries the stored
                // current user id and the peer id.
                startActivity(new Intent(ChatDetaiActivity.this, CommonWebActivity.class).putExtra("url", "http://web.example/app-web/user-report?user_id=" + PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "") + "&reported_user_id=" + userId));
            }
        });
        //清空该聊天记录
        llClearchatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids below 10000 are cleared as an APP_PUBLIC_SERVICE conversation through their
                // own dialog, and all other ids are cleared as a PRIVATE conversation. For example
                // "500" takes the first path and "20000" the second.
                if (Integer.parseInt(userId) < 10000) {
                    clearPublicHistory();
                } else {
                    shoClearChatHistoryDialog();
                }
            }
        });

        //删除好友
        del_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出确定框
                showVoiceDialog();
            }
        });
    }

    @Override
    public void initData() {
        //获取数据
        getUserhome();
    }

    private void getUserhome() {
        // Fetches the peer profile with the system header and a "Bearer" token signed from the
        // stored user id. The request runs on the io scheduler and its results are delivered on
        // the main thread, so views can be set directly.
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getUserInfo(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(
                                PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "")),
                        "https://api.example/v1/user-infos/" + userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Hidden before parsing, so a parse failure below cannot leave the spinner
                        // running.
                        avi_filmtopic.smoothToHide();
                        try {
                            // Decodes the body with the platform default charset.
                            String ret = new String(body.bytes());

                            JSONObject json = new JSONObject(ret);
                            // The code is compared as a string, so a JSON number 200 and a string
                            // "200" both match.
                            String d = json.get("code").toString();
                            if ("200".equals(d)) {
                                //后台正常请求
                                UserInfoCallBackAdd entity = new Gson().fromJson(ret, UserInfoCallBackAdd.class);
                                // Glide is skipped once the activity is finishing or destroyed,
                                // because loading into a dead activity would fail; the text views
                                // below are still set.
                                if (!ChatDetaiActivity.this.isFinishing() && !ChatDetaiActivity.this.isDestroyed()) {
                                    GlideApp
                                            .with(ChatDetaiActivity.this)
                                            .load(entity.getData().getAvatar())
                                            .placeholder(R.mipmap.img_default) //图片加载出来前，显示的图片
                                            .error(R.mipmap.img_default) //图片加载失败后，显示的图片
                                            .into(chatdetailAvatar);
                                }

                                chatdetailName.setText(entity.getData().getNickname());
                                // The VIP badge is only ever made visible here and is never hidden
                                // again. The equals call is made on the server value, so a missing
                                // app_vip field would throw a NullPointerException, which this
                                // catch block does not handle.
                                if (entity.getData().getApp_vip().equals("1")) {
                                    chatdetailIsvip.setVisibility(View.VISIBLE);
                                }
                                // Sex "1" fills and shows the male view; any other value,
                                // including "2" or "0", fills and shows the female view. Either
                                // way the birthday text is used.
                                if (entity.getData().getSex().equals("1")) {
                                    nchatdetailMale.setText(entity.getData().getBirthday());
                                    chatdetailFemale.setVisibility(View.GONE);
                                    nchatdetailMale.setVisibility(View.VISIBLE);
                                } else {
                                    chatdetailFemale.setText(entity.getData().getBirthday());
                                    nchatdetailMale.setVisibility(View.GONE);
                                    chatdetailFemale.setVisibility(View.VISIBLE);
                                }
                                chatdetailSign.setText(entity.getData().getSignature());

                            } else if ("202".equals(d)) {
                                // Code 202 shows a toast saying the user is banned and leaves the
                                // profile views as they were.
                                showToastMsg("该用户已被封禁");
                            } else {
                                //其他状态码情况
                                String message = json.get("message").toString();
                                // For any other code, the server's "message" field is shown as the
                                // toast; if that field is missing, a JSONException is logged
                                // instead.
                                showToastMsg(message);
                            }

                        } catch (JSONException | IOException e) {
                            // A parse or read failure is only logged; the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure hides the spinner and shows the exception text in a
                        // toast.
                        avi_filmtopic.smoothToHide();

                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //判断用户是否为好友
    private void isFriend() {
        // Queries the relationship with the peer, using the same header and token scheme as the
        // profile request.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getIsFriend(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(
                                PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "")),
                        "https://api.example/v1/user-relationships/" + userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            String ret = new String(body.bytes());

                            JSONObject json = new JSONObject(ret);
                            String d = json.get("code").toString();
                            if ("200".equals(d)) {
                                //后台正常请求
                                FriRelCallBack entity = new Gson().fromJson(ret, FriRelCallBack.class);

                                // Ship status "0" or "1" leaves the blacklist switch off, and any
                                // other value, for example "2", turns it on. The state is set
                                // before the listener is attached, so this initial value opens no
                                // dialog and sends no request.
                                if (entity.getData().getShip_status().equals("0")) {
                                    swAddblack.setChecked(false);
                                } else if (entity.getData().getShip_status().equals("1")) {
                                    swAddblack.setChecked(false);
                                } else {
                                    swAddblack.setChecked(true);
                                }
                                // The listener is attached only on code 200; on any other code, or
                                // on an error, the switch stays inert.
                                swAddblack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            // Turning the switch on asks for confirmation first,
                                            // while turning it off sends the removal request ("2")
                                            // right away with no dialog.
                                            shoAddBlackDialog();
                                        } else {
                                            //调用接口 将好友移出黑名单
                                            postBlack("2");
                                        }
                                    }
                                });

                            } else {
                                //其他状态码情况
                                String message = json.get("message").toString();
                                // On a non-200 code the blacklist switch keeps its layout state
                                // and no listener is attached.
                                showToastMsg(message);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //清除聊天记录
    private void clearChatHistory() {
        // Clears only the local PRIVATE messages with the peer; the conversation entry itself is
        // kept.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                showToastMsg("清空历史记录成功!");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToastMsg("程序开了小差 !" + errorCode.getMessage());
            }
        });
    }

    //清空公众号会话的聊天记录
    private void clearPublicHistory() {
        // The same confirmation dialog as shoClearChatHistoryDialog, but the positive button
        // clears the peer's APP_PUBLIC_SERVICE conversation instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("删除聊天记录，之后将无法找回")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        // Uses the APP_PUBLIC_SERVICE type, matching the low-id branch in the
                        // clear-history click handler.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.APP_PUBLIC_SERVICE, userId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                showToastMsg("清空历史记录成功!");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                showToastMsg("程序开了小差 !" + errorCode.getMessage());
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
        // Shows the dialog; nothing is cleared unless the positive button is pressed.
        builder.create().show();
    }

    //传入加入黑名单的指令
    private void postBlack(final String type) {
        // Sends the blacklist command: "1" comes from the add dialog and "2" from switching off.
        // The type string is passed to the server unchanged.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                postBack(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(
                                PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "")),
                        userId,
                        type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            String ret = new String(body.bytes());

                            JSONObject json = new JSONObject(ret);
                            String d = json.get("code").toString();
                            // Only code 200 posts UpdateFriEvent so other screens refresh their
                            // friend data; any other code just shows the server message, and the
                            // switch is not reverted.
                            if ("200".equals(d)) {


                                //通知后台刷新页面
                                EventBus.getDefault().post(new UpdateFriEvent());
                                // Type "1" shows the added-to-blacklist toast, and any other type
                                // shows the removed-from-blacklist toast.
                                if (type.equals("1")) {
                                    showToastMsg("加入黑名单成功!");
                                } else {
                                    showToastMsg("移出黑名单成功!");
                                }
                            } else {
                                //其他状态码情况
                                String message = json.get("message").toString();
                                showToastMsg(message);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Deletes the friend on the server, then notifies the peer and wipes the local conversation.
     */
    private void deleteFriend() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                postDelFri(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(
                                PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "")),
                        userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            String ret = new String(body.bytes());

                            JSONObject json = new JSONObject(ret);
                            String d = json.get("code").toString();
                            String message = json.get("message").toString();
                            // The server message is shown for every code before the code is
                            // checked, so failures and successes alike produce a toast.
                            showToastMsg(message);
                            if ("200".equals(d)) {

                                //通知后台刷新页面
                                EventBus.getDefault().post(new UpdateFriEvent());
                                //给对方发一条删除好友的消息
                                DeleteFriMsgSend deleteFriMsgSend = new DeleteFriMsgSend();
                                // Both ids are parsed to int for the custom delete message, so the
                                // stored user id must also be a decimal integer.
                                deleteFriMsgSend.setFromUserId(Integer.parseInt(PreferencesUtils.getString(ChatDetaiActivity.this, "user_id", "")));
                                deleteFriMsgSend.setToUserId(Integer.parseInt(userId));
                                // The error and success callbacks do the same work, so local
                                // history and the conversation are removed whether or not the
                                // notice reaches the peer.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, deleteFriMsgSend, "", null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        //删除掉了所有的聊天记录 以及 会话记录
                                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                showToastMsg("清空历史记录成功!");
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                showToastMsg("程序开了小差 !" + errorCode.getMessage());
                                            }
                                        });
                                        // removeConversation is called right after clearMessages
                                        // is started, without waiting for clearMessages to finish.
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId);
                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        //删除掉了所有的聊天记录 以及 会话记录
                                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                showToastMsg("清空历史记录成功!");
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                showToastMsg("程序开了小差 !" + errorCode.getMessage());
                                            }
                                        });
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId);
                                    }
                                });
                                //通知已删除好友
                                EventBus.getDefault().post(new DeleteBackEvent());
                                // The screen closes right after the send is started and does not
                                // wait for the send or clear callbacks, so their toasts can appear
                                // after the screen is gone.
                                finish();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //删除好友的弹窗
    private void showVoiceDialog() {
        // Asks the user to confirm deleting the friend; only the positive button calls
        // deleteFriend, and the negative button sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("将对方删除好友，同时删除与该联系人的聊天记录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();

                        deleteFriend();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
        builder.create().show();
    }

    //一键清空的弹窗
    private void shoClearChatHistoryDialog() {
        // Asks the user to confirm before clearing the private chat history; clearChatHistory runs
        // only from the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("删除聊天记录，之后将无法找回")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        clearChatHistory();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
        builder.create().show();
    }


    //加入黑名单的弹窗
    private void shoAddBlackDialog() {
        // Opened when the blacklist switch is turned on. Confirming sends the add command, and
        // cancelling turns the switch back off without sending anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("加入黑名单，你将不再收到对方的消息，并且无法评论，点赞对方动态")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        // Sends "1" to add the peer to the blacklist; the switch is already
                        // checked at this point.
                        postBlack("1");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        // A no-op listener is put in place first so that the setChecked(false)
                        // below does not trigger postBlack("2") for a change that was never made.
                        swAddblack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            }
                        });
                        swAddblack.setChecked(false);
                        // Restores the same listener that isFriend attaches, so later toggles
                        // behave as before.
                        swAddblack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {
                                    shoAddBlackDialog();
                                } else {
                                    //调用接口 将好友移出黑名单
                                    postBlack("2");
                                }
                            }
                        });
                    }
                });
        // Builds and shows the blacklist confirmation dialog.
        builder.create().show();
    }
}
