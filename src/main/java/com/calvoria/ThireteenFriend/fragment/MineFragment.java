/*
 * Builds the profile tab. On its first visible load it fetches the user's profile and the app
 * version info, sending a Bearer header signed from the stored user_id. The profile response is
 * saved field by field into preferences and then fills the header, the counters and the menu rows.
 * Pull-to-refresh and the UpdateUserInfo and UpdateUserAddInfo events rerun the same profile
 * request, while the name and age events patch single labels in place. Tapping the avatar opens a
 * camera-or-gallery sheet; the square-cropped result arrives in takeSuccess and is uploaded by
 * postAvatar. The root view is cached across view recreation, so ButterKnife binding and EventBus
 * registration are redone in onCreateView and undone in onDestroyView.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.AboutActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivityAdd;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.RecordVocieActivity.RecordVoiceActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.SettingActivity;
import com.calvoria.ThireteenFriend.activity.ViewHomeActivity.ViewHomeActivity;
import com.calvoria.ThireteenFriend.activity.ViewHomeActivity.ViewHomeVipActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.bean.VersionCallBack;
import com.calvoria.ThireteenFriend.common.BaseTakeFragment;
import com.calvoria.ThireteenFriend.event.UpdateAppVip;
import com.calvoria.ThireteenFriend.event.UpdateProfileAge;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.event.UpdateUserAddInfo;
import com.calvoria.ThireteenFriend.event.UpdateUserInfo;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.http.Version_Interface;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SimpleComponent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseTakeFragment {
    /**
     * Loading spinner that postAvatar shows during the upload; profile and upload responses hide
     * it once they finish.
     */
    @BindView(R.id.avi_mine)
    AVLoadingIndicatorView aviMine;
    @BindView(R.id.srl_mine)
    SwipeRefreshLayout srlMine;
    @BindView(R.id.ll_mine_container)
    LinearLayout ll_mine_container;
    @BindView(R.id.rl_edit_profile)
    LinearLayout rl_edit_profile;
    @BindView(R.id.mine_avatar)
    SimpleDraweeView mineAvatar;
    @BindView(R.id.mine_username)
    TextView mineUsername;
    @BindView(R.id.mine_sex_male)
    TextView mineSexMale;
    @BindView(R.id.mine_sex_female)
    TextView mineSexFemale;
    @BindView(R.id.mine_miaihao)
    TextView mineMiaihao;
    @BindView(R.id.rl_voice_contaienr)
    RelativeLayout rlVoiceContaienr;
    @BindView(R.id.mine_carenum)
    TextView mineCarenum;
    @BindView(R.id.care_container)
    LinearLayout careContainer;
    @BindView(R.id.mine_fannum)
    TextView mineFannum;
    @BindView(R.id.fan_container)
    LinearLayout fanContainer;
    @BindView(R.id.mine_findnum)
    TextView mineFindnum;
    @BindView(R.id.find_container)
    LinearLayout findContainer;
    @BindView(R.id.ll_appvip_container)
    LinearLayout llAppvipContainer;
    @BindView(R.id.ll_setting_container)
    RelativeLayout llSettingContainer;
    @BindView(R.id.ll_about_container)
    LinearLayout llAboutContainer;
    @BindView(R.id.ll_advice_container)
    LinearLayout llAdviceContainer;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.mine_isvip)
    ImageView mineIsvip;
    @BindView(R.id.ll_vistor_container)
    LinearLayout llVistorContainer;
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;
    @BindView(R.id.ll_wallet_container)
    LinearLayout llWalletContainer;
    /**
     * Dot that marks new home-page visitors; it is shown only when the profile reports a positive
     * view count.
     */
    @BindView(R.id.iv_view_num)
    ImageView ivViewNum;
    /**
     * Inflated once and kept for the life of the fragment instance, so recreating the view reuses
     * the same tree along with its loaded data and listeners.
     */
    private View rootView;
    /**
     * Set only after the first inflate and bind, so lazyLoad cannot reach views before they exist.
     */
    private boolean isPrepared = false;
    /**
     * Set by the first lazyLoad that passes its guard and never cleared here. The automatic
     * profile and version requests therefore run once per fragment instance; later reloads come
     * from refresh gestures and events.
     */
    private boolean isReqest = false;
    //unbind
    Unbinder unbinder;

    /**
     * Kept in a field so the guide's own dismiss callback can call dismiss on it.
     */
    private Guide guide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root may still be attached to the container of the previous view. Android does
        // not allow adding a view that already has a parent, so it is detached before being
        // returned.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // onDestroyView unbinds and unregisters, so both steps must be redone when the cached
            // view comes back. initView is not rerun because the listeners set on the cached views
            // are still in place.
            unbinder = ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // isPrepared is set before lazyLoad runs, so its guard can pass when the fragment is
            // already visible.
            isPrepared = true;
            this.initView();
            this.lazyLoad();
        }

        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class. Both flags must hold, so a call made before
        // inflation or while the fragment is hidden does nothing, and a later call can still start
        // the requests.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            // Type 0 reloads the profile without posting UpdateAppVip.
            this.getUserInfo(0);
            //获取升级信息
            getVersionName();
        }
    }

    /**
     * 更新主页显示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserInfo event) {
        // Reruns the full profile request, so every header field and every stored preference is
        // rewritten.
        getUserInfo(0);
    }


    /**
     * 更新主页显示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserAddInfo event) {
        // Type 1 makes the response handler post UpdateAppVip after the app-vip fields are stored,
        // so listeners read the new membership values.
        getUserInfo(1);
    }

    /**
     * 更新主页昵称
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateProfileName event) {
        // Only names of type 0 are shown on this screen; other types are ignored.
        if (event.getType() == 0) {
            mineUsername.setText(event.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateProfileAge event) {
        // Only the first four characters of the age string are read, as the birth year, and getAge
        // subtracts that year from the current one. Which label gets the number depends on the
        // stored user_sex, which defaults to "0", so any value other than "1" uses the female
        // label.
        int getmYear = Integer.parseInt(event.getAge().substring(0, 4));
        if (PreferencesUtils.getString(getActivity(), "user_sex", "0").equals("1")) {
            // Exactly one of the two sex labels is visible at a time; the other is set to GONE.
            mineSexMale.setText(getAge(getmYear) + "");
            mineSexFemale.setVisibility(View.GONE);
            mineSexMale.setVisibility(View.VISIBLE);
        } else {
            mineSexFemale.setText(getAge(getmYear) + "");
            mineSexMale.setVisibility(View.GONE);
            mineSexFemale.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Passing the same color twice gives a single-color refresh spinner.
        srlMine.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        srlMine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in getUserInfo's onNext or onError, not here.
                getUserInfo(0);

            }
        });
        rlVoiceContaienr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RecordVoiceActivity.class));
            }
        });
        careContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mineCarenum shows the follow count, and tapping it or its container sends type
                // "0". The fan rows below send "1" to the same FansActivity.
                startActivity(new Intent(getActivity(), FansActivity.class).putExtra("type", "0"));
            }
        });
        mineCarenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FansActivity.class).putExtra("type", "0"));
            }
        });

        fanContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FansActivity.class).putExtra("type", "1"));

            }
        });
        mineFannum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FansActivity.class).putExtra("type", "1"));

            }
        });

        findContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TagFindActivityAdd.class));

            }
        });

        llAppvipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AppVipActivity.class));
            }
        });
        llSettingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));

            }
        });
        llAboutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutActivity.class));

            }
        });
        llAdviceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feedback page receives the stored user_id as a query parameter, or "0" when
                // none is stored.
                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url",
                        "http://feedback.example/app-web/feedback" + "?user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "0")));

            }
        });
        rl_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EditProfitActivity.class));

            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo(final int type) {
        Log.e("33", "userid:" + PreferencesUtils.getString(getActivity(), "user_id", ""));
        // The Authorization header is "Bearer " plus EnctyUtils.getSign of the stored user_id, or
        // of an empty string when none is stored. The call runs on the IO scheduler and delivers
        // its callbacks on the main thread, which lets onNext update views directly.
        RetrofitServiceManager
                .getInstance()
                .create(User_Interface.class)
                .getMineInfo(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The body is read once into a string so it can be checked as a
                            // JSONObject and then parsed again by Gson into MineInfo.
                            String str = new String(response.bytes());
                            JSONObject object = new JSONObject(str);
                            // Appending "" turns the code into text, so the check matches both a
                            // numeric 200 and the string "200".
                            if ("200".equals(object.get("code") + "")) {
                                Gson gson = new Gson();
                                MineInfo mineInfo = gson.fromJson(str, MineInfo.class);
                                Log.e("33","会员等级:"+mineInfo.getData().getVip());
                                //保存个人信息
                                PreferencesUtils.putString(getActivity(), "user_avatar", mineInfo.getData().getAvatar());
                                PreferencesUtils.putString(getActivity(), "nick_name", mineInfo.getData().getNickname());
                                PreferencesUtils.putString(getActivity(), "user_name", mineInfo.getData().getUsername());
                                PreferencesUtils.putString(getActivity(), "user_sex", mineInfo.getData().getSex());
                                // Only a ParseException from getAgeByBirth is caught here, so a
                                // bad birthday skips user_age and the remaining fields are still
                                // stored.
                                try {
                                    PreferencesUtils.putString(getActivity(), "user_age", getAgeByBirth(mineInfo.getData().getBirthday()) + "");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                PreferencesUtils.putString(getActivity(), "user_vip", mineInfo.getData().getVip());
                                // Only the text before the first space is kept, so a value holding
                                // a date and a time stores just the date part. The app-vip expiry
                                // below is stored whole.
                                PreferencesUtils.putString(getActivity(), "user_vip_expire",
                                        mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" ")));
                                PreferencesUtils.putString(getActivity(), "user_app_vip", mineInfo.getData().getApp_vip());
                                PreferencesUtils.putString(getActivity(), "user_app_vip_expire", mineInfo.getData().getApp_vip_expire());
                                // Posted after user_app_vip and user_app_vip_expire are saved, so
                                // subscribers that read preferences see the new values.
                                if (type == 1) {
                                    EventBus.getDefault().post(new UpdateAppVip());
                                }
                                PreferencesUtils.putString(getActivity(), "date_area", mineInfo.getData().getDating_address());
                                PreferencesUtils.putString(getActivity(), "user_coin", mineInfo.getData().getCoin());
                                // The response can arrive after the activity is finishing or
                                // destroyed, or after onDestroyView has nulled the bound views.
                                // Unbinding nulls all bound fields together, so checking
                                // mineAvatar covers the whole set.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && null != mineAvatar) {
                                    //赋值个人属性
                                    //头像
                                    mineAvatar.setImageURI(Uri.parse(mineInfo.getData().getAvatar()));
                                    // An app_vip value of "1" shows the badge and any other value
                                    // hides it. The same test below chooses which visitor screen
                                    // opens.
                                    if (mineInfo.getData().getApp_vip().equals("1")) {
                                        mineIsvip.setVisibility(View.VISIBLE);
                                    } else {
                                        mineIsvip.setVisibility(View.GONE);
                                    }
                                    // The avatar click is set here on each successful load rather
                                    // than in initView, so a new photo cannot be picked until a
                                    // profile has loaded.
                                    mineAvatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            selectLifePhoto();
                                        }
                                    });
                                    //昵称
                                    mineUsername.setText(mineInfo.getData().getNickname());
                                    // The label uses the year-only getAge, while the stored
                                    // user_age above comes from the full date through
                                    // getAgeByBirth.
                                    int getmYear = Integer.parseInt(mineInfo.getData().getBirthday().substring(0, 4));
                                    //性别
                                    if (mineInfo.getData().getSex().equals("1")) {
                                        mineSexMale.setText(getAge(getmYear) + "");
                                        mineSexFemale.setVisibility(View.GONE);
                                        mineSexMale.setVisibility(View.VISIBLE);
                                    } else {
                                        mineSexFemale.setText(getAge(getmYear) + "");
                                        mineSexMale.setVisibility(View.GONE);
                                        mineSexFemale.setVisibility(View.VISIBLE);
                                    }
                                    //觅爱号 用户名
                                    mineMiaihao.setText("觅爱号: " + mineInfo.getData().getUsername());
                                    //关注数
                                    mineCarenum.setText(mineInfo.getData().getFollow_count());
                                    mineFannum.setText(mineInfo.getData().getFans_count());
                                    mineFindnum.setText(mineInfo.getData().getThread_count());
                                    // The visitor dot appears only for a positive home-page view
                                    // count. Tapping the row hides it on this screen before
                                    // opening the list.
                                    if (Integer.parseInt(mineInfo.getData().getView_home_page_count()) > 0) {
                                        ivViewNum.setVisibility(View.VISIBLE);
                                    } else {
                                        ivViewNum.setVisibility(View.GONE);
                                    }
                                    if (mineInfo.getData().getApp_vip().equals("1")) {
                                        llVistorContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ivViewNum.setVisibility(View.GONE);
                                                startActivity(new Intent(getActivity(), ViewHomeVipActivity.class));
                                            }
                                        });
                                    } else {
                                        llVistorContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ivViewNum.setVisibility(View.GONE);
                                                startActivity(new Intent(getActivity(), ViewHomeActivity.class));
                                            }
                                        });
                                    }

                                    // The dating address is captured from this response, so the
                                    // level screen receives the value from the most recent load.
                                    llVipContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(getActivity(), LevelActivity.class)
                                                    .putExtra("datingArea", mineInfo.getData().getDating_address()));
                                        }
                                    });

                                    llWalletContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(getActivity(), ChongzhiActivity.class));
                                        }
                                    });
                                }


                            } else {

                                // A non-200 code shows the server's message field as a toast and
                                // leaves the screen unchanged.
                                showToastMsg(object.get("message") + "");
                            }
                        } catch (JSONException | IOException e) {
                            // Errors reading the body or parsing the JSON are shown as a toast
                            // with the exception text.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                        // Runs after both the success branch and the non-200 branch, so the
                        // spinner and pull-to-refresh stop whichever code came back. The null
                        // checks cover views that were unbound in the meantime.
                        if (null != aviMine) {
                            aviMine.smoothToHide();
                        }
                        if (null != srlMine && srlMine.isRefreshing()) {
                            srlMine.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Repeats the cleanup in onNext so a network failure does not leave the
                        // spinner or the refresh indicator running.
                        if (null != aviMine) {
                            aviMine.smoothToHide();
                        }
                        if (null != srlMine && srlMine.isRefreshing()) {
                            srlMine.setRefreshing(false);
                        }
                        CommonUtils.ToastMessage(getActivity(), e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据时间获取年龄
     *
     * @param getmYear
     * @return
     */
    public String getAge(int getmYear) {
        // Subtracts years only and ignores month and day. A birth year Y with a current year of
        // Y+25 gives "25" even before this year's birthday.
        Calendar ca = Calendar.getInstance();
        //获取当前年份
        int mYear = Integer.parseInt(String.valueOf(ca.get(Calendar.YEAR)));
        int minus = mYear - getmYear;
        return String.valueOf(minus);
    }

    public void showGuideView() {
        // Dims the screen at alpha 150 and highlights rl_edit_profile with a corner radius of 20
        // and a padding of 10.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rl_edit_profile)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Stores isMineFirst as "1" when the guide closes, recording that it has been
                // shown.
                PreferencesUtils.putString(getActivity(), "isMineFirst", "1");
                guide.dismiss();
            }
        });
        builder.addComponent(new SimpleComponent());
        // guide is assigned before show, so the field is already set by the time onDismiss can
        // run.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());
    }

    /**
     * 获取版本信息
     */
    private void getVersionName() {

        // Uses the same header and threading as getUserInfo. It updates only tvVersionName and
        // does not touch the spinner.
        RetrofitServiceManager
                .getInstance()
                .create(Version_Interface.class)
                .getVersion(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String str = new String(response.bytes());
                            JSONObject object = new JSONObject(str);
                            if ("200".equals(object.get("code") + "")) {
                                Gson gson = new Gson();
                                VersionCallBack versionCallBack = gson.fromJson(str, VersionCallBack.class);
                                {
                                    // An is_force_update value of 4 hides the version label; any
                                    // other value shows the returned version string.
                                    if (versionCallBack.getData().getIs_force_update() == 4) {
                                        // The label may already be unbound if the view was
                                        // destroyed before the response arrived.
                                        if (null != tvVersionName) {
                                            tvVersionName.setVisibility(View.GONE);
                                        }


                                    } else {
                                        if (null != tvVersionName) {
                                            tvVersionName.setText(versionCallBack.getData().getVersion());
                                            tvVersionName.setVisibility(View.VISIBLE);

                                        }
                                    }

                                }
                            } else {

                                showToastMsg(object.get("message") + "");
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(getActivity(), e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 选择上传图片来源
     */
    private void selectLifePhoto() {
        // Each sheet item builds a target file in a temp folder under the external storage root,
        // named by the current time in milliseconds, and creates the folder if it is missing. The
        // file's Uri goes to TakePhoto as the output, and the result returns through takeSuccess,
        // takeFail or takeCancel.
        SheetDialog sheetDialog = new SheetDialog(getActivity(), "取消")
                .builder();
        sheetDialog.setTitle("选择图片来源");
        sheetDialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        File file = new File(Environment.getExternalStorageDirectory(),
                                "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        TakePhoto takePhoto = getTakePhoto();
                        // Options are applied again before each pick, so the gallery and rotation
                        // settings hold for this request.
                        configTakePhotoOption(takePhoto);
                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    }
                }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        // Matches the camera branch except that the image comes from the gallery.
                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    }
                }).show();

    }


    /**
     * Cancel and failure only defer to the base class; nothing is uploaded and the screen does not
     * change.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image's original path is uploaded.
        String compressPath = result.getImages().get(0).getOriginalPath();
        postAvatar(compressPath);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用TakePhoto自带相册
        builder.setCorrectImage(true);//纠正拍照的照片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());

    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A 1:1 aspect ratio makes the cropped avatar square.
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the network callbacks check for
        // null. EventBus registration is dropped here and restored in onCreateView when the cached
        // view is reused.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 上传头像
     */
    private void postAvatar(final String selecturl) {
        // Shows the spinner, then sends the result of CommonUtils.bitmapToString for the local
        // path, with the same signed header as the other requests.
        aviMine.smoothToShow();
        RetrofitServiceManager
                .getInstance()
                .create(User_Interface.class)
                .postMineAvatar(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        CommonUtils.bitmapToString(selecturl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        // The spinner is hidden before parsing, so it stops whatever the response
                        // contains.
                        if (null != aviMine) {
                            aviMine.smoothToHide();
                        }
                        try {
                            String str = new String(response.bytes());
                            JSONObject object = new JSONObject(str);
                            // The code is checked on the raw JSON and again on the Gson object.
                            // The message is shown for any raw 200, but the avatar changes only
                            // when the parsed code is also 200.
                            if ("200".equals(object.get("code") + "")) {
                                Gson gson = new Gson();
                                ComCallBack comCallBack = gson.fromJson(str, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    // The avatar shows the local file directly instead of
                                    // refetching the profile, so the stored user_avatar preference
                                    // keeps the previous URL until the next getUserInfo.
                                    mineAvatar.setImageURI(Uri.fromFile(new File(selecturl)));
                                }

                            } else {

                                showToastMsg(object.get("message") + "");
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload leaves the old avatar in place and shows the error text
                        // as a toast.
                        aviMine.smoothToHide();
                        CommonUtils.ToastMessage(getActivity(), e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 根据日期计算年龄
     *
     * @param birthday
     * @return
     * @throws ParseException
     */
    public static int getAgeByBirth(String birthday) throws ParseException {
        // 字符串转换为日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The birthday must be in yyyy-MM-dd form. A parse failure reaches the caller as a
        // ParseException, while any later exception makes the method return 0.
        Date birthdayDate = format.parse(birthday);
        // 年龄
        int age = 0;
        try {
            // 当前时间
            Calendar now = Calendar.getInstance();
            // 当前时间设置为系统时间
            now.setTime(new Date());
            Calendar birth = Calendar.getInstance();
            // 生日设置为用户出生日期
            birth.setTime(birthdayDate);
            // 出生日期在当前时间之后时不计算年数
            if (birth.after(now)) {
                // A birthday after the current time sets age to 0 before the final subtraction.
                age = 0;
            } else {
                // Takes the year difference, adds one once the current day of year has passed the
                // birth day of year, then subtracts one at the end. With a difference of 24, a
                // current day 153 and a birth day 70 give 25 and return 24; with a current day 61
                // the value stays 24 and returns 23.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // 当前日期在一年中晚于出生日期时加一
                if (now.get(Calendar.DAY_OF_YEAR) > birth.get(Calendar.DAY_OF_YEAR)) {
                    age += 1;
                }
            }
        } catch (Exception e) {
            // 异常时返回0
            return 0;
        }
        // The minus one cancels the plus one above when the current day of year is past the birth
        // day. Otherwise it lowers the raw year difference by one.
        return age - 1;
    }

}
