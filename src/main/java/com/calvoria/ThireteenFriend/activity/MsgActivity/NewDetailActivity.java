/*
 * Shows the detail screen for one friend request: it fills the header from Intent extras, loads
 * the reply thread over Retrofit, and lets the user reply, accept or refuse. All identity comes
 * from the launching Intent ("newFriId" for the request, "newFriUserId" for the other user) and
 * from the stored "user_id" preference, which also feeds the Bearer header of every call. initView
 * must run before initData, because the fetch callback in getNewReply attaches the reply, accept
 * and refuse listeners. Replies typed in the popup come back as a NewReplyEvent and go to
 * postNewReply. Accept or refuse runs manFri, which broadcasts EventBus updates and then closes
 * the screen.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.adapter.NewReplyAdapter;
import com.calvoria.ThireteenFriend.bean.NewReplyCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ManFriEvent;
import com.calvoria.ThireteenFriend.event.NewReplyEvent;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.RongMessage.TipOneMessageSend;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowEditReplyPop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDetailActivity extends BaseAppActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.new_avatar)
    CircleImageView newAvatar;

    @BindView(R.id.new_vip)
    ImageView newVip;

    @BindView(R.id.new_nickname)
    TextView newNickname;
    @BindView(R.id.new_female_age)
    TextView newFemaleAge;
    @BindView(R.id.new_male_age)
    TextView newMaleAge;
    @BindView(R.id.new_loc)
    TextView newLoc;

    @BindView(R.id.rv_reply_content)
    RecyclerView rvReplyContent;

    /**
     * Adapter for the reply thread: it is filled once by getNewReply and then grows by one item
     * for each successful postNewReply.
     */
    private NewReplyAdapter nra;
    @BindView(R.id.reply_btn)
    TextView replyBtn;

    @Override
    public void setRes() {
        res = R.layout.activity_new_detail;
    }

    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.accept)
    ImageView accept;
    @BindView(R.id.refuse)
    ImageView refuse;
    @BindView(R.id.new_state)
    TextView newState;

    @BindView(R.id.avi_new_detail)
    AVLoadingIndicatorView aviNewDetail;
    /**
     * Replaced with a new popup on every tap of the reply button, so it only holds the latest one.
     */
    private ShowEditReplyPop popWindow;

    /**
     * Runs on the main thread, so postNewReply can touch views directly. It only receives events
     * while the activity is registered, which is from initView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NewReplyEvent event) {

        postNewReply(event.getContent());

    }


    @Override
    public void initView() {
        // Binding must come first, because every line below uses the @BindView fields.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeat
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GlideApp.with(NewDetailActivity.this)
                .load(getIntent().getStringExtra("newFriAvatar"))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(newAvatar);

        // The "newFriVip", "newFriSex" and "newFriState" extras must be present, because equals is
        // called directly on the returned string.
        if (getIntent().getStringExtra("newFriVip").equals("1")) {
            newVip.setVisibility(View.VISIBLE);
        }

        newNickname.setText(getIntent().getStringExtra("newFriName"));

        // Sex "1" hides the female age view and shows the male one. Any other value writes the age
        // into the female view and leaves the visibility the layout gives it.
        if (getIntent().getStringExtra("newFriSex").equals("1")) {
            newFemaleAge.setVisibility(View.GONE);
            newMaleAge.setText(getIntent().getStringExtra("newFriAge"));
            newMaleAge.setVisibility(View.VISIBLE);

        } else {
            newFemaleAge.setText(getIntent().getStringExtra("newFriAge"));

        }

        newLoc.setText(getIntent().getStringExtra("newFriLoc"));

        rvReplyContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no list; BaseQuickAdapter treats null as empty until getNewReply
        // adds data.
        nra = new NewReplyAdapter(R.layout.item_new_reply, null);
        rvReplyContent.setAdapter(nra);
        nra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the list is shorter than the screen.
        nra.disableLoadMoreIfNotFullPage(rvReplyContent);


        //根据申请状态显示回复按钮和状态文字
        if (getIntent().getStringExtra("newFriState").equals("1")) {

        } else if (getIntent().getStringExtra("newFriState").equals("2")) {
            replyBtn.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            newState.setText("对方已接受好友申请");
            newState.setVisibility(View.VISIBLE);

        } else if (getIntent().getStringExtra("newFriState").equals("3")) {
            replyBtn.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            newState.setText("对方已拒绝好友申请");
            newState.setVisibility(View.VISIBLE);

        } else if (getIntent().getStringExtra("newFriState").equals("4")) {
            replyBtn.setVisibility(View.VISIBLE);
            llMan.setVisibility(View.GONE);

            newState.setText("等待对方同意");
            newState.setVisibility(View.VISIBLE);


        } else if (getIntent().getStringExtra("newFriState").equals("5")) {
            replyBtn.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            newState.setText("您已接受好友申请");
            newState.setVisibility(View.VISIBLE);


        } else if (getIntent().getStringExtra("newFriState").equals("6")) {
            replyBtn.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            newState.setText("您已拒绝好友申请");
            newState.setVisibility(View.VISIBLE);


        }

        // Tapping the avatar opens the other user's home page, keyed by "newFriUserId" and not by
        // the request id.
        newAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(NewDetailActivity.this, UserHomeActivity.class)
                        .putExtra("userid", getIntent().getStringExtra("newFriUserId")));

            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });
    }

    @Override
    public void initData() {


        //获取通知回复内容
        getNewReply();


    }

    /**
     * 获取通知回复内容
     */
    private void getNewReply() {


        // The request is looked up by the "newFriId" extra. The Authorization header is "Bearer "
        // plus EnctyUtils.getSign applied to the stored user_id, and if nothing is stored that id
        // is the empty string.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getNewReply(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(NewDetailActivity.this, "user_id", "")),
                        getIntent().getStringExtra("newFriId"))


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Hidden before parsing, so the indicator goes away on every response,
                        // including a non-200 code or a parse failure.
                        aviNewDetail.smoothToHide();

                        try {

                            String jj = new String(responseBody.bytes());
                            Log.e("33", "llll:" + jj);


                            JSONObject jsonObject = new JSONObject(jj);
                            // Success is decided by the JSON "code" field compared as a string. A
                            // missing "code" key throws JSONException, which the catch below only
                            // prints.
                            String result1 = jsonObject.get("code").toString();

                            if ("200".equals(result1)) {


                                Gson gson = new Gson();
                                NewReplyCallBack nrc = gson.fromJson(jj, NewReplyCallBack.class);

                                List<NewReplyCallBack.DataBean> data = new ArrayList<>();


                                // The server list is copied in reverse. For example, data [r1, r2,
                                // r3] is shown as r3, r2, r1, and a reply posted later is appended
                                // after r1.
                                for (int i = nrc.getData().size() - 1; i >= 0; i--) {

                                    data.add(nrc.getData().get(i));

                                }

                                nra.addData(data);
                                // With gone set to true, the adapter marks loading as finished and
                                // hides the footer, so no further pages are ever requested.
                                nra.loadMoreEnd(true);

                                // The reply, accept and refuse listeners are attached only here,
                                // after a 200 response. Before that, or after a failed fetch,
                                // tapping those views does nothing.
                                replyBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        popWindow = new ShowEditReplyPop(NewDetailActivity.this);

                                        popWindow.showPopupWindow(v);


                                    }
                                });

                                accept.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // Type "2" means accept and "3" means refuse, as in
                                        // manFri's doc comment.
                                        manFri("2");


                                    }
                                });


                                refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        manFri("3");


                                    }
                                });


                            } else {


                                showToastMsg(jsonObject.get("message").toString());

                            }


                        } catch (JSONException | IOException e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network or HTTP failures show the throwable's text in a toast, and the
                        // screen stays open.
                        showToastMsg("error:" + e.toString());
                        aviNewDetail.smoothToHide();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * 接收or拒绝好友申请
     * <p>
     * type=2接收 type=3拒绝
     */
    private void manFri(String type) {


        // Shown before the call and hidden in onNext or onError; a throw inside onNext happens
        // after the hide.
        aviNewDetail.smoothToShow();

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postManFri(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(NewDetailActivity.this, "user_id", "")),
                        getIntent().getStringExtra("newFriId"),
                        type
                )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ResponseBody responseBody) {

                        aviNewDetail.smoothToHide();

                        try {

                            String jj = new String(responseBody.bytes());

                            JSONObject jsonObject = new JSONObject(jj);
                            String result1 = jsonObject.get("code").toString();

                            // Code "200" runs the accept path (UpdateAskEvent type 1, plus an IM
                            // tip to the other user). Code "202" runs the refuse path (type 2, no
                            // IM message). Any other code shows the server message and keeps the
                            // screen open. The code does not check which path matches the type
                            // that was sent.
                            if ("200".equals(result1)) {
                                // ManFriEvent and UpdateAskEvent go out before finish(), so
                                // subscribers on other screens are told even though this activity
                                // closes right after.
                                EventBus.getDefault().post(new ManFriEvent());


                                //发送更新消息界面事件
                                UpdateAskEvent uae = new UpdateAskEvent();
                                uae.setUserId(getIntent().getStringExtra("newFriUserId"));
                                uae.setType(1);
                                EventBus.getDefault().post(uae);
                                llMan.setVisibility(View.GONE);
                                //封装消息体,提示他人
                                TipOneMessageSend messageSend = new TipOneMessageSend();
                                // Both ids must parse as integers. An empty or non-numeric stored
                                // user_id makes parseInt throw NumberFormatException, which the
                                // catch below does not cover.
                                messageSend.setFromUserId(Integer.parseInt(PreferencesUtils.getString(NewDetailActivity.this, "user_id", "")));
                                messageSend.setToUserId(Integer.parseInt(getIntent().getStringExtra("newFriUserId")));

                                // A private RongIM message goes to the other user, with a push
                                // text telling them their request was accepted. A send failure
                                // only shows a toast and does not undo the accept.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("newFriUserId"), messageSend, "有人通过了您的好友请求,快来看看", null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                        CommonUtils.ToastMessage(NewDetailActivity.this, "发送提示消息失败:" + errorCode.getMessage());


                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {


                                    }
                                });


                                // The status text is set but finish() is called right after, so
                                // the change is barely visible.
                                newState.setText("您已接受好友申请");
                                newState.setVisibility(View.VISIBLE);


                                finish();

                            } else if ("202".equals(result1)) {


                                EventBus.getDefault().post(new ManFriEvent());

                                //发送更新消息界面事件
                                UpdateAskEvent uae = new UpdateAskEvent();
                                uae.setUserId(getIntent().getStringExtra("newFriUserId"));
                                uae.setType(2);
                                EventBus.getDefault().post(uae);
                                llMan.setVisibility(View.GONE);


                                newState.setText("您已拒绝好友申请");
                                newState.setVisibility(View.VISIBLE);

                                finish();


                            } else {

                                showToastMsg(jsonObject.get("message").toString());

                            }


                        } catch (JSONException | IOException e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed call only hides the indicator; no toast is shown, unlike the
                        // other two requests.
                        aviNewDetail.smoothToHide();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register in initView, so the destroyed activity no longer receives
        // NewReplyEvent.
        EventBus.getDefault().unregister(this);


    }

    /**
     * 发布通知回复
     */
    private void postNewReply(String edcontent) {


        aviNewDetail.smoothToShow();

        // The stored user_id is sent twice: once signed in the header and once in plain form as
        // the sender. The request id and the receiver's user id come from the Intent.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postNewReply(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(NewDetailActivity.this, "user_id", "")),
                        PreferencesUtils.getString(NewDetailActivity.this, "user_id", ""),
                        edcontent,
                        getIntent().getStringExtra("newFriId"),
                        getIntent().getStringExtra("newFriUserId")

                )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ResponseBody responseBody) {

                        aviNewDetail.smoothToHide();

                        try {

                            String jj = new String(responseBody.bytes());
                            // On success, no list is refetched. A DataBean holding only the sender
                            // id and the text is built locally and appended, so any other fields
                            // the server would return stay unset on that item.
                            Log.e("33", "打招呼回调:" + jj);

                            JSONObject jsonObject = new JSONObject(jj);
                            String result1 = jsonObject.get("code").toString();

                            if ("200".equals(result1)) {

                                showToastMsg("回复成功!");

                                NewReplyCallBack.DataBean dataBean = new NewReplyCallBack.DataBean();
                                dataBean.setSend_user_id(PreferencesUtils.getString(NewDetailActivity.this, "user_id", ""));
                                dataBean.setContent(edcontent);

                                nra.addData(dataBean);

                            } else {

                                showToastMsg(jsonObject.get("message").toString());

                            }


                        } catch (JSONException | IOException e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        aviNewDetail.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
