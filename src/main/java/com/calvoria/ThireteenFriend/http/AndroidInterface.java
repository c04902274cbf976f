package com.calvoria.ThireteenFriend.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuPicActivity;
import com.calvoria.ThireteenFriend.bean.ShareData;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareAcDialog;

public class AndroidInterface {

    private Handler  deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context  context;
    private Activity activity;

    public AndroidInterface(AgentWeb agent, Context context, Activity activity) {
        this.agent = agent;
        this.context = context;
        this.activity = activity;
    }

    @JavascriptInterface
    public void joinActivity(String tag,String threadType){
        // The hosting activity finishes after it starts the publish screen, so going back does not
        // return to this page.
        activity.startActivity(new Intent(context, FindFabuPicActivity.class).putExtra("tag",tag).putExtra("threadType",threadType));
        activity.finish();
    }

    @JavascriptInterface
    public void goToDetail(String id){
        // isShowEdit is put as the int 0, so the receiver must read it as an int extra.
        context.startActivity(new Intent(context, FindDetailActivity.class).putExtra("threadId",id).putExtra("isShowEdit",0));
    }

    @JavascriptInterface
    public void sssjAppShareBtn(String dataString){
        // dataString must be JSON that maps onto ShareData. If it is malformed, Gson throws before
        // any dialog is built. The page calls in on the WebView's bridge thread, so the dialog is
        // built and shown on the main thread.
        final ShareData mData=new Gson().fromJson(dataString,ShareData.class);
        deliver.post(new Runnable() {
            @Override
            public void run() {
                new ShareAcDialog(context,activity,mData.getBanner(),mData.getTitle(),mData.getDes(),mData.getShareUrl()).builder().show();
            }
        });
    }

}
