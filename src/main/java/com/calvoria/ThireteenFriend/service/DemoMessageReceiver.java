/*
 * Receives callbacks from a second push SDK and turns them into app actions. When a notification
 * arrives, its content is parsed as JSON with "type", "org_url" and "org_id". Pass-through
 * messages post the same EventBus events as the other push service, ordinary notifications open
 * the screen chosen by type, and type "10" performs a forced logout. Command and registration
 * results are recorded in fields, and a successful register command also stores the registration
 * id in preferences under "xiaomi_id". The remaining callbacks only copy message content, topic,
 * alias or account into the fields.
 */
package com.calvoria.ThireteenFriend.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateRecordActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.HudongActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewFriendsActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.common.AppManager;
import com.calvoria.ThireteenFriend.event.AddCareNum;
import com.calvoria.ThireteenFriend.event.AddNewDate;
import com.calvoria.ThireteenFriend.event.AddNewFan;
import com.calvoria.ThireteenFriend.event.AddNewFind;
import com.calvoria.ThireteenFriend.event.AddNewFri;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xiaomi push receiver.
 */
public class DemoMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the registration id from the latest successful register result, set by both
     * onCommandResult and onReceiveRegisterResult.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * Start and end of the accepted delivery window, taken from the two arguments of a successful
     * accept-time command.
     */
    private String mStartTime;
    private String mEndTime;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        mMessage = message.getContent();
        // Only the first non-empty value among topic, alias and user account is recorded, checked
        // in that order; a message with a topic leaves mAlias and mUserAccount unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }


    }

    //小米手机用
    @Override
    public void onNotificationMessageClicked(final Context context, MiPushMessage message) {

        // Records the same fields as a pass-through message and opens no screen for the click.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }


    }

    @Override
    public void onNotificationMessageArrived(final Context context, MiPushMessage message) {
        Log.e("33", "是否透传:" + message.getPassThrough());
        String type;
        try {
            // All three keys must exist for every type; a missing key or non-JSON content throws,
            // the stack trace is printed, and nothing is posted or opened.
            JSONObject jo = new JSONObject(message.getContent());
            type = jo.getString("type");
            String url_link = jo.getString("org_url");
            String content_id = jo.getString("org_id");

            // A pass-through flag of 1 only posts events: 111 to 114 each post their own event, 11
            // posts the care-count event, and no notification is built in this branch.
            if (message.getPassThrough() == 1) {
                if(type.equals("111")){
                    EventBus.getDefault().post(new AddNewFri());
                }else if(type.equals("112")){
                    EventBus.getDefault().post(new AddNewDate());
                }else if(type.equals("113")){
                    EventBus.getDefault().post(new AddNewFind());
                }else if(type.equals("114")){
                    EventBus.getDefault().post(new AddNewFan());
                }

                if(type.equals("11")){

                    EventBus.getDefault().post(new AddCareNum());

                }
            } else {

                //type 110:首页，111：新朋友，112：约会，113：发现，114：粉丝，121：相册,122：头像，123：我的，124：VIP，125：app，126：充值，131：动态详情，132：评论 133 ：用户主页 10:下线
                if (type.equals("110")) {
                    // Every branch starts a screen from a receiver context, so
                    // FLAG_ACTIVITY_NEW_TASK is required; HomeFooterActivity gets "indexType" "0"
                    // here and "1" for type 123.
                    context.startActivity(new Intent(context, HomeFooterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("indexType", "0"));
                } else if (type.equals("111")) {
                    context.startActivity(new Intent(context, NewFriendsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("112")) {
                    context.startActivity(new Intent(context, DateRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("113")) {
                    context.startActivity(new Intent(context, HudongActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("114")) {
                    context.startActivity(new Intent(context, FansActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", "1"));
                } else if (type.equals("121")) {
                    // Types 121 and 122 open the same web screen on the payload's org_url; type
                    // 125 builds its own address from the app version instead.
                    context.startActivity(new Intent(context, CommonWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url",url_link));
                } else if (type.equals("122")) {
                    context.startActivity(new Intent(context, CommonWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url",url_link));
                } else if (type.equals("123")) {
                    context.startActivity(new Intent(context, HomeFooterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("indexType", "1"));
                } else if (type.equals("124")) {
                    context.startActivity(new Intent(context, AppVipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("125")) {
                    context.startActivity(new Intent(context, CommonWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", "http://appweb.example/app-web/about?v=" + CommonUtils.getAppVersionName(context)));
                } else if (type.equals("126")) {
                    // Passes the stored coin balance as text, or "0" when none was saved.
                    context.startActivity(new Intent(context, ChongzhiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("coinNum", PreferencesUtils.getString(context, "user_coin", "0")));
                } else if (type.equals("131")) {
                    // Types 131, 132 and 133 all forward org_id, under the extra names "threadId",
                    // "comId" and "userid" respectively.
                    context.startActivity(new Intent(context, FindDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("threadId",content_id));
                } else if (type.equals("132")) {
                    context.startActivity(new Intent(context, CommentDetailAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("comId",content_id));
                } else if (type.equals("133")) {
                    context.startActivity(new Intent(context, UserHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("userid",content_id));
                }else if (type.equals("10")) {
                    // Must run before the preferences are cleared, because exitLogin reads the
                    // stored user id synchronously when it builds its request token, even though
                    // the request itself finishes later.
                    exitLogin(context);
                    RongIM.getInstance().logout();
                    // The client id is captured before the wipe and written back after it, so the
                    // push client id is still stored once the logout is done.
                    String cid = PreferencesUtils.getString(context, "client_id", "");
                    SharedPreferences sp = context.getSharedPreferences("THIR_TEEN", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.clear();
                    editor.apply();
                    PreferencesUtils.putString(context, "client_id", cid);
                    // Finishes the activities held by AppManager, then starts the login screen in
                    // a new task.
                    AppManager.getAppManager().finishAllActivity();
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    CommonUtils.notifyId++;
                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments may be null or fewer than two, so each one is read only when present and is
        // null otherwise; e.g. a single argument sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each command is acted on only when its result code is 0; any other code leaves the
            // fields and preferences untouched.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Unlike onReceiveRegisterResult, this path also persists the id under
                // "xiaomi_id".
                PreferencesUtils.putString(context, "xiaomi_id", mRegId);
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

        } else if ("accept-time".equals(command)) {
            // Uses both arguments; if only one was returned, mEndTime becomes null.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }

        }



    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Stores the id only in mRegId; preferences are written only from onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;

            }

        }


    }


    private void exitLogin(Context mContext) {
        // Sends the logout request without waiting for it: the token comes from the stored user id
        // at call time, the third argument is a fixed value, and the response, errors and
        // completion are all ignored.
        RetrofitServiceManager.getInstance().create(User_Interface.class).exitLogin(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), "333333").subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
