/*
 * Turns HMS push events into app actions: a new push token is posted to the server, pass-through
 * messages are decoded and logged, and notification events and connection-state changes become an
 * ACTION_UPDATEUI Intent with a "log" extra. That Intent goes to each callback registered through
 * the static register and unregister methods. The callback list is static, so every receiver
 * instance shares it, and all access to it goes through CALLBACK_LOCK.
 */
package com.calvoria.ThireteenFriend.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Push_Interface;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为push功能的receiver
 */
public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    /**
     * 更新token的广播
     */
    public static final String ACTION_TOKEN = "action.updateToken";
    /**
     * 更新UI指定的广播
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";

    /**
     * 接口回调列表
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<>();

    private static final Object CALLBACK_LOCK = new Object();

    /**
     * 添加接收push 事件的回调
     *
     * @param callback 回调接口
     */
    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            // Adding under the lock keeps the list from changing while callBack iterates it on
            // another thread. The lock is reentrant, so a callback that registers or unregisters
            // from inside onReceive would change the list mid-iteration.
            pushCallbacks.add(callback);
        }
    }

    /**
     * 注销接收push 事件的回调
     *
     * @param callback 回调接口
     */
    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    /**
     * 接口回调，通过回调接口获取信息
     */
    public interface IPushCallback {
        /**
         * Runs while CALLBACK_LOCK is held, on whatever thread delivered the push event.
         */
        void onReceive(Intent intent);
    }

    /**
     * 接收到push token时被调用，将token上传到服务器。
     *
     * @param context 上下文
     * @param token   token
     * @param extras  bundle
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.e("33","华为广播返回tokend"+token);
        // The push token is sent to the server as the cid parameter.
        postCid(context,token);
    }

    /**
     * 上传推送token，返回码不为200时提示服务器消息。
     */
    private void postCid(Context mContext, String cid) {
        Push_Interface push_interface = RetrofitServiceManager.getInstance().create(Push_Interface.class);
        // If no user_id is stored, getSign receives the empty default.
        String token = "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""));
        Observable<ResponseBody> observable = push_interface.postCid(HeaderConfig.system, token, cid);
        // The request runs on the io scheduler, and results come back on the main thread so the
        // toast in onNext can touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String ress = new String(ResponseBody.bytes());
                            JSONObject json = new JSONObject(ress);
                            // Reading the code through toString lets a numeric 200 and the string
                            // "200" both pass. A missing "code" key throws JSONException, which is
                            // caught and printed.
                            String code = json.get("code").toString();
                            if (!"200".equals(code)) {
                                // The server's message is shown only for a non-200 code. A 200
                                // reply gives no feedback.
                                CommonUtils.ToastMessage(mContext, json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors are only logged, and the token is not resent.
                        Log.e("33", "lll:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 接收透传消息，将消息内容写入日志。
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // msg为byte[]数据需要解码成字符串
        Log.e("33", "华为接收");
        try {
            // The payload is read as UTF-8. A decode failure is swallowed, so nothing is logged
            // for that message.
            String content = new String(msg, "UTF-8");
            Log.e("33", "收到华为推送:" + content);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 点击通知消息进入应用界面后，获取消息内容。
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.e("33", "华为接收event");
        // Stays 0 for events other than opened or button-clicked notifications.
        int notifyId = 0;
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            // A missing pushNotifyId defaults to 0, which means no notification is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // This is built for every event type. If extras has no pushMsg, concatenation yields
        // "msg:null", for example "Received event,notifyId:0 msg:null".
        String message = "Received event,notifyId:" + notifyId + " msg:" + extras.getString("pushMsg");
        intent.putExtra("log", message);
        // Callbacks are notified before the base class handles the event.
        callBack(intent);
        super.onEvent(context, event, extras);
    }

    /**
     * 连接状态的回调方法。
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.e("33", "华为接收状态");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        String content = "The Push connection status is:" + pushState;
        intent.putExtra("log", content);
        // The state is appended as the text "true" or "false".
        callBack(intent);
    }

    /**
     * 回调方法。
     */
    private static void callBack(Intent intent) {
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback callback : pushCallbacks) {
                // Null entries are skipped because registerPushCallback accepts null.
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }
}
