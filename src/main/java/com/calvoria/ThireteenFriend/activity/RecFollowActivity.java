/*
 * Shows a vertical list of recommended follows, fetched once from the server, with a button that
 * opens HomeFooterActivity. initView builds an empty adapter and initData sends the request. The
 * response is delivered on the main thread and its entries are appended to the adapter. The
 * request reuses the static HeaderConfig.system string that SplashActivity builds, plus a bearer
 * value signed from the stored user id.
 */
package com.calvoria.ThireteenFriend.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.adapter.RecFollowAdapter;
import com.calvoria.ThireteenFriend.bean.RecFollow;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.GetRec_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RecFollowActivity extends BaseAppActivity {
    @BindView(R.id.rv_rec_follow)
    RecyclerView rvRecFollow;
    @BindView(R.id.iv_open_rec)
    ImageView ivOpenRec;
    /**
     * Created in initView and filled only by the response handler, so it must exist before a reply
     * arrives.
     */
    private RecFollowAdapter rfa;

    @Override
    public void setRes() {
        // Layout resource assigned to the inherited res field.
        res = R.layout.activity_rec_follow;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        rvRecFollow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with null data, so the list is empty until the request answers.
        rfa = new RecFollowAdapter(this, R.layout.item_rec_follow, null);
        rvRecFollow.setAdapter(rfa);
        rfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置RecycleView的Item出现动画效果
        rfa.disableLoadMoreIfNotFullPage(rvRecFollow);//不满一屏时关闭加载更多
        ivOpenRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current activity is not finished, so back returns to this list.
                startActivity(new Intent(RecFollowActivity.this, HomeFooterActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        getRecFollow();
    }

    private void getRecFollow() {
        GetRec_Interface gri = RetrofitServiceManager.getInstance().create(GetRec_Interface.class);
        Log.e("33", "system:" + HeaderConfig.system);
        Log.e("33", "uuuuuid:" + PreferencesUtils.getString(this, "user_id", ""));
        // The call runs on the io scheduler and delivers to the main thread, which lets onNext
        // touch the adapter directly. The user id defaults to an empty string when none is stored.
        gri.getRec(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body at once, using the platform default charset.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "推荐关注:" + result);
                            JSONObject json = new JSONObject(result);
                            // toString makes a numeric 200 and a string "200" compare the same. A
                            // missing code key throws JSONException, which is only printed, so the
                            // list stays empty.
                            String code = json.get("code").toString();
                            if ("200".equals(code)) {
                                // The same text is parsed a second time, now by Gson into the
                                // typed bean.
                                RecFollow recfollow = new Gson().fromJson(result, RecFollow.class);
                                // addData appends rather than replaces, so running the request
                                // again would duplicate entries. loadMoreEnd then marks this
                                // single page as the last.
                                rfa.addData(recfollow.getData());
                                rfa.loadMoreEnd();
                            } else {
                                // Any other code shows the server's message. A reply without a
                                // message key throws and is caught below.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures arrive here instead of onNext and are shown as
                        // raw exception text.
                        showToastMsg("错误:" + e.toString());
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

}
