/*
 * Fills one row per dating offer and runs the paid "heart" flow started from that row. convert
 * binds the avatar, photo count, number, a combined age/height/weight line, the address and tag
 * chips. It wires the detail card to a signed web page and the heart button to a chain of server
 * checks. A stored user_sex of "1" goes straight to isPerfect, and any other value first passes
 * justifyFemaleAuth, which calls isPerfect only on code 200. isPerfect shows a payment popup whose
 * confirm calls pay; pay then refreshes the stored coin balance through getUserInfo and opens
 * DateSuccessActivity, or hands other codes to showVoiceDialog.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FemaleJustifyActivity;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateSuccessActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.DateListCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowPayHeartPopWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DateWomanAdapter extends BaseQuickAdapter<DateListCallBack.DataBean, BaseViewHolder> {
    /**
     * Holds the popup created by the latest successful isPerfect call, so that its confirm
     * listener can dismiss it before paying; each success replaces it.
     */
    private ShowPayHeartPopWindow showPayHeartPopWindow;
    /**
     * Loading indicator supplied by the caller; pay shows it when the request starts and hides it
     * on both the response and the error path, so it must be non-null before any payment.
     */
    private AVLoadingIndicatorView avDate;

    public DateWomanAdapter(int layoutResId, @Nullable List<DateListCallBack.DataBean> data, AVLoadingIndicatorView avDate) {
        super(layoutResId, data);
        this.avDate = avDate;
    }

    /**
     * BaseQuickAdapter calls this for every bound row, recycled ones included, so every view
     * touched here is set again from item on each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DateListCallBack.DataBean item) {
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((ImageView) helper.getView(R.id.iv_date_photo));
        helper.setText(R.id.tv_img_count, item.getPhoto_count());
        helper.setText(R.id.tv_date_username, item.getNumber());
        // Height and weight treat "0" as absent and age treats "" as absent; the chain covers
        // every combination. For example, age "25", height "0", weight "50" takes the second
        // branch and shows "25岁 50kg", while all three absent ends in the last branch with an
        // empty line.
        if (!(item.getHeight().equals("0")) && !(item.getWeight().equals("0"))&&!(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getAge()+"岁 "+item.getHeight() + "cm " + item.getWeight() + "kg");
        } else if ((item.getHeight().equals("0")) && !(item.getWeight().equals("0"))&&!(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getAge() + "岁 "+item.getWeight() + "kg");
        } else if (!(item.getHeight().equals("0")) && (item.getWeight().equals("0"))&&!(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getAge()+"岁 "+item.getHeight() + "cm");
        } else if(!(item.getHeight().equals("0")) && !(item.getWeight().equals("0"))&&(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getHeight() + "cm " + item.getWeight() + "kg");
        } else if((item.getHeight().equals("0")) && !(item.getWeight().equals("0"))&&(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getWeight() + "kg");
        }else if((!item.getHeight().equals("0")) && (item.getWeight().equals("0"))&&(item.getAge().equals(""))) {
            helper.setText(R.id.date_info, item.getHeight() + "cm");
        }else if(!(item.getAge().equals(""))){
            helper.setText(R.id.date_info, item.getAge()+"岁");
        }else{
            helper.setText(R.id.date_info,"");
        }
        // The address is shown as is after the label, with no check for an empty value.
        helper.setText(R.id.date_area, "约会范围 : " + item.getAddress());
        TagLayout tagLayout = helper.getView(R.id.tl_date_tag);
        // Mark is an "&"-separated list, so "a&b" becomes two checkbox chips. The old chips are
        // removed before adding because a recycled row would otherwise keep the previous entry's
        // tags. An empty mark only hides the layout, and its stale children are cleared the next
        // time tags are shown.
        if (!item.getMark().equals("")) {
            String[] tag = item.getMark().split("&");
            tagLayout.removeAllViews();
            for (int i = 0; i < tag.length; i++) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_date_tag, null);
                checkBox.setText(tag[i]);
                tagLayout.addView(checkBox);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Every tap starts fresh server checks; nothing stops a second tap while the first chain
        // is still running.
        helper.setOnClickListener(R.id.iv_date_heart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user_sex defaults to "1", so such a user skips the female-auth check
                // and goes straight to the profile check.
                if(PreferencesUtils.getString(mContext,"user_sex","1").equals("1")){
                    isPerfect(v, item);
                }else{
                    justifyFemaleAuth(v,item);
                }
            }
        });
        helper.setOnClickListener(R.id.cv_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转我们约会的详情界面
                Log.e("33", "详情:http://web.dating.example/app-web/dating-view?dating_id=" + item.getId() + "&user_id="
                        + PreferencesUtils.getString(mContext, "user_id", ""));
                // Same signed-URL scheme as the payment dialog's 203 action: dating_id, user_id
                // and a sign derived from user_id, opened in CommonWebActivity.
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://web.dating.example/app-web/dating-view?dating_id=" + item.getId() + "&user_id="
                        + PreferencesUtils.getString(mContext, "user_id", "") + "&sign="
                        + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""))));
            }
        });
    }

    /**
     * Posts the payment for dateId with a "Bearer" header built from the user_id sign. dateNum is
     * used only as the "heartNum" extra for the success screen, and the popup passes the entry's
     * coin value as that argument.
     */
    private void pay(final String dateId,final String dateNum) {
        avDate.smoothToShow();
        RetrofitServiceManager.getInstance().create(GetDate_Interface.class).postPayHeart(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), dateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The indicator is hidden before parsing so that it also goes away when
                        // the body cannot be read or parsed.
                        avDate.smoothToHide();
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset before JSON parsing.
                            String response = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            // 200 refreshes the coin balance, shows the server message and opens
                            // the success screen; 201 only shows the message; every other code,
                            // 202 to 205 included, opens showVoiceDialog with that code and
                            // message.
                            if ("200".equals(code)) {
                                // getUserInfo is asynchronous, so DateSuccessActivity starts
                                // before the stored user_coin has been refreshed.
                                getUserInfo();
                                CommonUtils.ToastMessage(mContext, jsonObject.get("message").toString());
                                //支付成功的界面
                                mContext.startActivity(new Intent(mContext, DateSuccessActivity.class).putExtra("heartNum",dateNum));
                            } else if ("201".equals(code)) {
                                CommonUtils.ToastMessage(mContext, jsonObject.get("message").toString());
                            }else {
                                showVoiceDialog(jsonObject.get("code").toString(), jsonObject.get("message").toString(),dateId);
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only printed; the user sees
                            // no message, though the indicator is already hidden.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        avDate.smoothToHide();
                        // Network or HTTP failures show the raw exception text.
                        CommonUtils.ToastMessage(mContext, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 显示弹出框
     */
    private void showVoiceDialog(final String code, String message, final String dateid) {
        // Shows a non-cancelable dialog whose confirm label and action both depend on code. 202
        // offers a membership upgrade, 203 the dating record, 204 a coin recharge, and 205 a
        // profile prompt; any other code keeps the layout's default label and just closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog; only the two buttons do.
        dialog.setCancelable(false);
        // The custom layout is set only after show(), because AlertDialog installs its own content
        // when first shown and would otherwise replace this layout.
        dialog.show();
        final android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_fangios);
        // The width is fixed at 300dp converted to pixels for the current screen density, and the
        // height wraps the content.
        window.setLayout((int) DensityUtil.dp2px(mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView sureBut = (TextView) window.findViewById(R.id.sure);
        TextView cancelBut = (TextView) window.findViewById(R.id.cancel);
        tvContent.setText(message);
        // Codes other than 202, 203 and 204, including 205, leave the confirm button with the
        // label from dialog_fangios.
        if (code.equals("202")) {
            sureBut.setText("升级会员");
        } else if (code.equals("203")) {
            sureBut.setText("查看记录");
        } else if (code.equals("204")) {
            sureBut.setText("充值心动币");
        }
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        sureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (code.equals("202")) {
                    // The level screen receives the stored vip level, expiry and dating area,
                    // defaulting to "0", "" and "" when they were never saved.
                    mContext.startActivity(new Intent(mContext, LevelActivity.class)
                            .putExtra("viplevel", PreferencesUtils.getString(mContext, "user_vip", "0"))
                            .putExtra("endDate", PreferencesUtils.getString(mContext, "user_vip_expire", ""))
                            .putExtra("datingArea", PreferencesUtils.getString(mContext, "date_area", "")));
                } else if (code.equals("203")) {//查看约会详情的界面
                    // dateid is the entry the user tried to pay for, so this opens that entry's
                    // detail page with the same signed URL as the detail card.
                    mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://web.dating.example/app-web/dating-view?dating_id=" + dateid + "&user_id="
                            + PreferencesUtils.getString(mContext, "user_id", "") + "&sign="
                            + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""))));
                } else if (code.equals("204")) {
                    // The recharge screen receives the stored coin balance, which defaults to "0"
                    // when none was saved.
                    mContext.startActivity(new Intent(mContext, ChongzhiActivity.class).putExtra("coinNum", PreferencesUtils.getString(mContext, "user_coin", "0")));
                } else if (code.equals("205")) {
                    //请前往完善个人资料
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                    builder.setTitle("您的资料尚未完善").setMessage("请前往完善个人资料")
                            .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                    mContext.startActivity(new Intent(mContext,EditProfitActivity.class));
                                }
                            }).setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 支付之前验证是否完善个人资料
     */
    private void isPerfect(final View v, final DateListCallBack.DataBean item) {
        // Asks the server whether the profile is complete and caches the answer as is_perfect, "1"
        // for 200 and "0" for 201. On 200 a payment popup for the entry's coin amount is anchored
        // to the tapped view. On 201 the user is prompted to edit the profile, and any other code
        // shows the server message.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getIsPerfect(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode() == 200) {
                            //完善个人资料
                            PreferencesUtils.putString(mContext, "is_perfect", "1");
                            // The confirm listener dismisses the popup through the field, then
                            // pays with the entry's id and coin value.
                            View.OnClickListener itemsOnClick = new View.OnClickListener() {
                                public void onClick(View v) {
                                    showPayHeartPopWindow.dismiss();
                                    pay(item.getId(),item.getCoin());
                                }
                            };
                            // The cast requires the adapter's context to be an Activity; a
                            // different context fails here with a ClassCastException.
                            showPayHeartPopWindow = new ShowPayHeartPopWindow((Activity) mContext, item.getCoin(), itemsOnClick);
                            showPayHeartPopWindow.showPopupWindow(v);
                        } else if (value.getCode() == 201) {
                            PreferencesUtils.putString(mContext, "is_perfect", "0");
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                            builder.setTitle("您的资料尚未完善").setMessage("请前往完善个人资料")
                                    .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                            mContext.startActivity(new Intent(mContext,EditProfitActivity.class));
                                        }
                                    }).setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                }
                            });
                            builder.create().show();
                        } else {
                            // Codes other than 200 and 201 leave is_perfect unchanged.
                            CommonUtils.ToastMessage(mContext, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show the raw exception text; no popup or prompt
                        // appears.
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 支付之前验证女性认证状态
     */
    private void justifyFemaleAuth(final View v, final DateListCallBack.DataBean item) {
        // Checks the female verification status before any payment. Only code 200 continues to
        // isPerfect, and every other code opens FemaleJustifyActivity. Network errors and
        // unreadable bodies produce no visible result, so the tap appears to do nothing.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .justifyFemaleAuth(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String response = new String(value.bytes());
                            Log.e("33", "认证状态:" + response);
                            JSONObject json = new JSONObject(response);
                            // The code is read from the raw JSON and compared as a string, so a
                            // numeric 200 and a string "200" are treated alike.
                            String code = json.get("code").toString();
                            if ("200".equals(code)) {
                                isPerfect(v, item);
                            } else {
                                mContext.startActivity(new Intent(mContext, FemaleJustifyActivity.class));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 获取用户个人信息接口
     */
    private void getUserInfo() {
        // Refreshes the cached coin balance after a successful payment. The body is parsed twice,
        // once with JSONObject to check the code and then with Gson into MineInfo, and only the
        // coin value is stored as user_coin.
        RetrofitServiceManager.getInstance().create(User_Interface.class).getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        //返回数据直接存了
                        try {
                            String response = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            // Non-200 responses, parse failures and network errors all leave the
                            // stored user_coin as it was.
                            if ("200".equals(code)) {
                                //返回数据
                                Gson gson = new Gson();
                                MineInfo mineInfo = gson.fromJson(response, MineInfo.class);
                                //存数据
                                PreferencesUtils.putString(mContext, "user_coin", mineInfo.getData().getCoin());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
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
