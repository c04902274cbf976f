/*
 * Reacts to Rong IM connection changes. When another client kicks the account offline, it logs out
 * on the server and in the IM SDK, clears the THIR_TEEN preferences except client_id, opens
 * LogAndRegActivity and then calls AppManager.finishAllActivity. Any other status falls through
 * the switch and does nothing. The server logout is fire-and-forget, because its Observer ignores
 * every result.
 */
package com.calvoria.ThireteenFriend.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.common.AppManager;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.ResponseBody;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    private Context mContext;

    public MyConnectionStatusListener(Context context){
        mContext=context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus){
            case KICKED_OFFLINE_BY_OTHER_CLIENT: //被其他设备踢下线
                // exitLogin runs first because it reads user_id to build the Authorization token
                // when the call is created, and that happens before the preferences are cleared
                // below.
                exitLogin();
                RongIM.getInstance().logout();
                // client_id is read before the clear and written back after it, so that value is
                // not lost.
                String RongClientId= PreferencesUtils.getString(AppManager.getAppManager().currentActivity(),"client_id","");
                //清除APP 标记信息
                SharedPreferences sharedPreferences= AppManager.getAppManager().currentActivity().getSharedPreferences("THIR_TEEN",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.clear();
                editor.apply();
                PreferencesUtils.putString(AppManager.getAppManager().currentActivity(),"client_id",RongClientId);

                // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
                // Android refuses startActivity from a non-Activity context without it.
                mContext.startActivity(new Intent(mContext, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                AppManager.getAppManager().finishAllActivity();
                break;


        }
    }

    /*
    * 退出登录
    * */
    private void exitLogin() {
        // The request runs on an IO thread and reports on the main thread. Every callback is
        // empty, so a failed logout is silently ignored and the teardown goes on regardless.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .exitLogin(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")), "333333")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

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
