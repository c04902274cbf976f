/*
 * Handles callbacks from the push service: pass-through payloads, client-id assignment,
 * online-state changes, command results and notification events. A pass-through payload is
 * acknowledged, decoded to text and handed to processCustomMessage. That method checks the time
 * elapsed since a stored "first_entertime" value, parses the JSON, then posts an EventBus event or
 * builds a notification through NotificationUtils. A newly assigned client id is saved and, once a
 * user id exists, sent to the server by postCid. A success reply sets the "cidFirst" flag, which
 * stops later client ids from being posted.
 */
package com.calvoria.ThireteenFriend.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.NotificationUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.RongChat.ChatActivity;
import com.calvoria.ThireteenFriend.event.AddCareNum;
import com.calvoria.ThireteenFriend.event.AddNewDate;
import com.calvoria.ThireteenFriend.event.AddNewFan;
import com.calvoria.ThireteenFriend.event.AddNewFind;
import com.calvoria.ThireteenFriend.event.AddNewFri;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Push_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoIntentService extends GTIntentService {

    /**
     * Static, so it is shared by every instance in the process; it counts arrivals of the fixed
     * test payload, starting at 0.
     */
    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("33", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        Log.e("33", "收到消息:" +msg);
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Reports receipt of this task and message back to the push service; the boolean result is
        // only logged and does not change what happens next.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.e("33", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.e("33", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        // A message without a payload is logged and goes no further, so processCustomMessage never
        // receives null.
        if (payload == null) {
            Log.e("33", "receiver payload = null");
        } else {

            String payloadStr = new String(payload);
            Log.e("33", "receiver payload = " + payloadStr);
            // Only this exact literal is altered: the first arrival becomes the literal plus "-0",
            // the next plus "-1", and so on, so repeats can be told apart; every other payload
            // passes through unchanged.
            if(payloadStr.equals("收到一条透传测试消息")){
                payloadStr = payloadStr +"-"+cnt;
                cnt ++;
            }
            processCustomMessage(context,payloadStr);
        }

        Log.e("33", "----------------------------------------------------------------------------------------------");
    }

    /**
     * 处理透传消息
     */
    private void processCustomMessage(Context context,String payloadStr) {
        // Posts or notifies only when the whole difference exceeds 5 s. A missing key or a non-JSON
        // payload ends in a toast of the exception text rather than a crash.
        try {
            Log.e("33", "消息内容:"+payloadStr);
            long cidTime = System.currentTimeMillis();
            Log.e("33", "当前推送到达时间戳:"+cidTime);
            // Defaults to 0 when the key was never written, which makes timeDifferent the full
            // epoch time in milliseconds, so the 5 s check below always passes.
            long firstEntryTime = PreferencesUtils.getLong(context, "first_entertime",0);//上一次记录时间
            Log.e("33", "上一次记录时间戳:"+firstEntryTime);
            long timeDifferent = cidTime - firstEntryTime;//时间差
            Log.e("33", "时间戳的差:"+timeDifferent);
            // Splits the difference into units by subtracting the larger ones; e.g. 90061000 ms
            // gives day 1, hour 25-24=1, min 1501-1440-60=1, s 90061-86400-3600-60=1. Only s is
            // logged; the check below uses the total instead.
            long day = timeDifferent / (24 * 60 * 60 * 1000);//差值
            long hour = (timeDifferent / (60 * 60 * 1000) - day * 24);//隔几个小时
            long min = ((timeDifferent / (60 * 1000)) - day * 24 * 60 - hour * 60);//隔几分钟
            long s = (timeDifferent / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//间隔几秒
            Log.e("33", "差值秒:"+s);

           //设置规定的差值
            if (timeDifferent / 1000 > 5) {

                // Reached only when the truncated second count exceeds 5: 5999 ms divides to 5 and
                // is skipped, while 6000 ms divides to 6 and is processed.
                JSONObject jo = new JSONObject(payloadStr);
                // All five keys must be present even for types that ignore some of them; getString
                // throws JSONException on a missing key, which ends in the toast below.
                String title = jo.getString("title");
                String content = jo.getString("content");
                String type = jo.getString("type");
                String org_url = jo.getString("org_url");
                String org_id = jo.getString("org_id");
                // Types 111 to 114 each post their own event and, because none of them is "11",
                // also go on to the notification branch below.
                if(type.equals("111")){
                        EventBus.getDefault().post(new AddNewFri());
                }else if(type.equals("112")){
                        EventBus.getDefault().post(new AddNewDate());
                }else if(type.equals("113")){
                        EventBus.getDefault().post(new AddNewFind());
                }else if(type.equals("114")){
                        EventBus.getDefault().post(new AddNewFan());
                }
                // Type "11" only posts the event and shows no notification; every other type,
                // known or not, produces a notification.
                if(type.equals("11")){

                        EventBus.getDefault().post(new AddCareNum());

                }else{
                    Log.e("33", "title:"+title);
                    Log.e("33", "content:"+content);
                    Log.e("33", "type:"+type);
                    Log.e("33", "org_url:"+org_url);
                    Log.e("33", "org_id:"+org_id);
                    new NotificationUtils(context).sendNotification(type, title, content, org_id, org_url);
                }




            }
        } catch (JSONException e) {
            CommonUtils.ToastMessage(context,  e.toString());
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("33", "onReceiveClientId -> " + "clientid = " + clientid);
        // Saved before any check, so the latest id is always stored whether or not it is posted
        // now.
        PreferencesUtils.putString(this, "client_id", clientid);
        // Posts only when a user id is stored and the server has not yet accepted a submission;
        // with no user id nothing is sent and the saved id waits.
        if(!PreferencesUtils.getString(this, "user_id", "").equals("") ){
                if(!PreferencesUtils.getString(this, "cidFirst", "").equals("1")){
                    postCid(context, clientid);
                }
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("33", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
        // On an offline report the service registers itself again as the push intent service,
        // using the application context.
        if (!online) {
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("33", "onReceiveCommandResult -> " + cmdMessage);

        int cmd = cmdMessage.getAction();

        // Each action code selects the handler whose message subclass it casts to; any other code
        // is only logged.
        if (cmd == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (cmd == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (cmd == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (cmd == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.e("33", "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.e("33", "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        // Every click opens ChatActivity, whatever the message holds; FLAG_ACTIVITY_NEW_TASK is
        // required because a service is not an Activity context.
        startActivity(new Intent(context,ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {

    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {

    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();


    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();

        Log.e("33", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + feedbackCmdMsg.getClientId() + "\ntimestamp = " + timestamp);
    }


    //cid推送
    private void postCid(final Context mContext, String Cid) {

        // Builds the bearer token from the stored user id at call time, runs the request on the IO
        // scheduler and delivers the result on the main thread, where the toast below can be
        // shown.
        RetrofitServiceManager.getInstance().create(Push_Interface.class).postCid(HeaderConfig.system, "Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),Cid).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        try {
                            String resultJson = new String(value.bytes());
                            JSONObject jb = new JSONObject(resultJson);
                            String resultcode = jb.get("code").toString();
                            if ("200".equals(resultcode)) {
                                PreferencesUtils.putString(mContext, "cidFirst", "1");//cid更新或者提交成功之后设置此字段
                            } else {
                                // A non-200 reply leaves "cidFirst" unset, so the next client-id
                                // callback posts again; the server's message text is shown
                                // meanwhile.
                                CommonUtils.ToastMessage(mContext,  jb.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network and HTTP errors are dropped here; like a non-200 reply, they leave
                    // "cidFirst" unset, so a later client-id callback retries.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
