/*
 * Shows a paged list of nearby users fetched from the server, with pull to refresh and a dialog
 * for changing the list's filters. The filters live in preferences under the nearby_* keys:
 * initView seeds the in-memory selection from them, the dialog edits a working copy and writes it
 * back on confirm, and getNearBy reads the preferences again to build every request. Pull to
 * refresh, a DateRefreshEvent and confirming the dialog each reset pageCount to 1 and install a
 * fresh adapter before calling getNearBy. Its responses append rows and arm load more for the next
 * page. EventBus delivers both events on the main thread; the fragment registers whenever a view
 * is bound and unregisters in onDestroyView.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.NearByAdapter;
import com.calvoria.ThireteenFriend.bean.NearByBean;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.DateRefreshEvent;
import com.calvoria.ThireteenFriend.event.selectNear;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hooks into BaseLazyFragment: lazyLoad is overridden here and checks the inherited isVisible flag
 * before the first request.
 */
public class NeatByFragment extends BaseLazyFragment {

    /**
     * Replaced on every bind in onCreateView and released in onDestroyView, so each view lifetime
     * gets its own binding.
     */
    Unbinder unbinder;

    /**
     * Root view kept across view destruction. onCreateView returns it again instead of inflating,
     * so initView and the first load run only once per fragment instance.
     */
    private View v;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    /**
     * Set once the view has been inflated and initView has run; lazyLoad does nothing before this.
     */
    private boolean isPrepared = false;
    private boolean isReqest = false;
    /**
     * Current list adapter. Refresh paths replace it rather than clearing it, and the network
     * callbacks use whatever instance the field holds when a response arrives.
     */
    private NearByAdapter fa;
    //list加载所需参数
    private int pageCount = 1;
    /**
     * Page count reported by the last successful response (_meta pageCount); load more stays armed
     * only while pageCount is below it. Example: pageCount 2 with totalCount 3 keeps load more on,
     * while pageCount 3 ends it.
     */
    private int totalCount = 1;
    /**
     * Committed filter values, used to mark the selected chips and set the age bar when the dialog
     * opens. Requests never read these fields; getNearBy reads the same values back from
     * preferences.
     */
    private String selectSex = "";
    private String selectTime = "";
    private String selectStartAge = "18";
    private String selectEndAge = "40";
    /**
     * Working copies edited by the dialog. They are copied from the committed values when it opens
     * and written back only by the finish button.
     */
    private String selectSexAdd = "";
    private String selectTimeAdd = "";
    private String selectStartAgeAdd = "18";
    private String selectEndAgeAdd = "40";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the cached view when one exists, so the adapter and its loaded rows survive the view
     * being destroyed and rebuilt; only the bindings and the bus registration are redone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (v != null) {
            // A view returned from onCreateView must not already have a parent, so the cached view
            // is detached from its previous container first.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
            // The isRegistered guard avoids the exception EventBus throws when the same subscriber
            // registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_nearby, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // isPrepared must be set before lazyLoad runs, or its guard would return without
            // loading.
            isPrepared = true;
            // initView creates the adapter that getNearBy writes into, so it has to run before the
            // first load.
            initView();
            lazyLoad();
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens the filter dialog whenever a selectNear event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(selectNear myEvent) {
        showSendFailDialog();
    }

    /**
     * Reloads the first page into a new, empty adapter after turning load more off on the outgoing
     * one. No spinner is started here, so when the response arrives the callback does not call
     * setEnableLoadMore(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DateRefreshEvent myEvent) {
        pageCount = 1;
        fa.setEnableLoadMore(false);
        pageCount = 1;
        fa = new NearByAdapter(R.layout.item_nearby, null);
        rvFans.setAdapter(fa);
        getNearBy();
    }

    /**
     * Seeds the committed filter fields from preferences and sets up the list, the adapter and
     * pull to refresh. This must run before any call to getNearBy.
     */
    private void initView() {
        //性别赋值
        if (PreferencesUtils.getString(getActivity(), "nearby_sex", "none").equals("none")) {
            // With no saved nearby_sex, the default is chosen from user_sex: "1" gives "2", and
            // any other value, including a missing one (read as ""), gives "1".
            if (PreferencesUtils.getString(getActivity(), "user_sex", "").equals("1")) {
                selectSex = "2";
            } else {
                selectSex = "1";
            }
        } else {
            // A saved empty string is kept as is, and the dialog then shows its first sex chip as
            // selected.
            selectSex = PreferencesUtils.getString(getActivity(), "nearby_sex", "");
        }
        selectTime = PreferencesUtils.getString(getActivity(), "nearby_time", "259200");
        selectStartAge = PreferencesUtils.getString(getActivity(), "nearby_startage", "18");
        selectEndAge = PreferencesUtils.getString(getActivity(), "nearby_endage", "40");
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fa = new NearByAdapter(R.layout.item_nearby, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fa.disableLoadMoreIfNotFullPage(rvFans);
        // The next page is requested while five rows are still left to scroll, rather than at the
        // very end of the list.
        fa.setPreLoadNumber(5);
        srlFans.setEnabled(true);
        // Pull to refresh: the widget shows its own spinner, so the response callback sees
        // isRefreshing() as true, stops it and re-enables load more on the new adapter.
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fa.setEnableLoadMore(false);
                pageCount = 1;
                fa = new NearByAdapter(R.layout.item_nearby, null);
                rvFans.setAdapter(fa);
                getNearBy();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The first load waits until the view exists and the fragment is visible. isReqest then
        // keeps later visibility changes from loading again; refreshes go through getNearBy
        // directly.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            if (!isReqest) {
                isReqest = true;
                if (srlFans != null) {
                    // Showing the spinner before the request sends the first load through the same
                    // response handling as pull to refresh, which stops the spinner and enables
                    // load more.
                    srlFans.setRefreshing(true);
                }
                getNearBy();
            }
        }
    }

    //获取粉丝
    private void getNearBy() {
        // Builds the filter map from preferences, not from the select* fields, and requests page
        // pageCount.
        HashMap<String, String> map = new HashMap<>();
        // Sex: a saved non-empty value is sent as is. A missing key reads as "" here, and reading
        // it again with "none" as default tells a missing key apart from a saved empty string. A
        // missing key sends a value based on user_sex ("1" gives "2", anything else gives "1"),
        // while a saved empty string sends no sex at all.
        if (!PreferencesUtils.getString(getActivity(), "nearby_sex", "").equals("")) {
            map.put("sex", PreferencesUtils.getString(getActivity(), "nearby_sex", "2"));
        } else {
            if (PreferencesUtils.getString(getActivity(), "nearby_sex", "none").equals("none")) {
                if (PreferencesUtils.getString(getActivity(), "user_sex", "1").equals("1")) {
                    map.put("sex", "2");
                } else {
                    map.put("sex", "1");
                }
            }
        }
        // Time: a missing key reads as "none" and sends "259200", a saved non-empty value is sent
        // as is, and a saved empty string (no time chip selected in the dialog) sends "max".
        if (!PreferencesUtils.getString(getActivity(), "nearby_time", "none").equals("")) {
            if (PreferencesUtils.getString(getActivity(), "nearby_time", "none").equals("none")) {
                map.put("time", "259200");
            } else {
                map.put("time", PreferencesUtils.getString(getActivity(), "nearby_time", "259200"));
            }
        } else {
            map.put("time", "max");
        }
        // Ages: missing keys send 18 and 40, and a saved empty string leaves that parameter out of
        // the request.
        if (!PreferencesUtils.getString(getActivity(), "nearby_startage", "18").equals("")) {
            map.put("star_age", PreferencesUtils.getString(getActivity(), "nearby_startage", "18"));
        }
        if (!PreferencesUtils.getString(getActivity(), "nearby_endage", "40").equals("")) {
            map.put("end_age", PreferencesUtils.getString(getActivity(), "nearby_endage", "40"));
        }
        // The second argument is "Bearer " followed by EnctyUtils.getSign of the stored user_id,
        // and the page number goes as a string, e.g. "3". The call runs on the IO scheduler and
        // its callbacks on the main thread, where the adapter and views may be touched.
        RetrofitServiceManager.getInstance().create(GetDate_Interface.class).getNearBy
                (HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))
                        , map, "" + pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() consumes the body, so the text is read once into a string
                            // and then parsed twice: by JSONObject for the status and by Gson for
                            // the rows.
                            String d = new String(responseBody.bytes());
                            Log.e("33","d:"+d);
                            JSONObject object = new JSONObject(d);
                            // Comparing get("code").toString() makes a numeric 200 and a string
                            // "200" both count as success. A response with no code throws
                            // JSONException and goes to the failure handling below.
                            if ("200".equals(object.get("code").toString())) {
                                NearByBean bean = new Gson().fromJson(d, NearByBean.class);
                                totalCount = bean.get_meta().getPageCount();
                                // Rows are appended, so a new first page needs a fresh adapter;
                                // the refresh paths create one before calling getNearBy.
                                fa.addData(bean.getData());
                                // While more pages remain, the load-more listener is set again on
                                // the current adapter, and each trigger advances pageCount by one
                                // and fetches that page. Example: with totalCount 3 and page 1
                                // loaded, scrolling requests page 2, then page 3, whose response
                                // calls loadMoreEnd.
                                if (pageCount < totalCount) {
                                    fa.loadMoreComplete();
                                    fa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pageCount += 1;
                                            getNearBy();
                                        }
                                    }, rvFans);
                                } else {
                                    fa.loadMoreEnd();
                                }
                            } else {
                                // On each failure the page number is rolled back so the next
                                // load-more retry asks for the same page: a failed request for
                                // page 3 leaves pageCount at 2, and the retry increments it back
                                // to 3. Page 1 is never rolled back.
                                fa.loadMoreFail();
                                if (pageCount > 1) pageCount -= 1;
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException e) {
                            fa.loadMoreFail();
                            if (pageCount > 1) pageCount -= 1;
                            e.printStackTrace();
                        } catch (IOException e) {
                            fa.loadMoreFail();
                            if (pageCount > 1) pageCount -= 1;
                            e.printStackTrace();
                        }
                        // Runs after success and failure alike. Load more is re-enabled only when
                        // a spinner is being stopped, which covers the first-load, pull-to-refresh
                        // and dialog paths.
                        if (srlFans != null) {
                            if (srlFans.isRefreshing()) {
                                srlFans.setRefreshing(false);
                                fa.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the call itself arrive here instead of onNext, and get
                        // the same page rollback and spinner handling as its failure branches.
                        fa.loadMoreFail();
                        if (pageCount > 1) pageCount -= 1;
                        if (srlFans != null) {
                            if (srlFans.isRefreshing()) {
                                srlFans.setRefreshing(false);
                                fa.setEnableLoadMore(true);
                            }
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view stays cached in v, so only the ButterKnife bindings and the bus subscription are
        // released here; onCreateView binds and registers again when the view is reused.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Opens the filter dialog. Edits go to the *Add working copies. The finish button commits them
     * to the fields and preferences and reloads, while the back button closes the dialog without
     * committing anything.
     */
    private void showSendFailDialog() {
        // Working copies start from the committed values, which discards anything left by an
        // earlier dialog that was closed with the back button.
        selectSexAdd = selectSex;
        selectTimeAdd = selectTime;
        selectStartAgeAdd = selectStartAge;
        selectEndAgeAdd = selectEndAge;
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Outside taps and the back key do not dismiss the dialog, so it closes only through
        // near_back or near_finish.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set after show(), so the dialog's own setup during show does not
        // replace it.
        window.setContentView(R.layout.dialog_nearby);
        // The width is fixed at 300dp converted to pixels, and the height wraps the content.
        window.setLayout(DensityUtil.dp2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView near_back = window.findViewById(R.id.near_back);
        final TextView near_sexone = window.findViewById(R.id.near_sexone);
        final TextView near_sextwo = window.findViewById(R.id.near_sextwo);
        final TextView near_sexthree = window.findViewById(R.id.near_sexthree);
        final TextView near_timeone = window.findViewById(R.id.near_timeone);
        final TextView near_timetwo = window.findViewById(R.id.near_timetwo);
        final TextView near_timethree = window.findViewById(R.id.near_timethree);
        final TextView near_timefour = window.findViewById(R.id.near_timefour);
        final RangeSeekBar seekBar = window.findViewById(R.id.near_age);
        ImageView near_finish = window.findViewById(R.id.near_finish);
        seekBar.setIndicatorTextDecimalFormat("0");
        // Highlights the committed sex: "1" selects the second chip, "2" the third, and any other
        // value, including "", the first.
        if (selectSex.equals("1")) {
            near_sextwo.setBackgroundResource(R.mipmap.bg_select_yes);
            near_sextwo.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        } else if (selectSex.equals("2")) {
            near_sexthree.setBackgroundResource(R.mipmap.bg_select_yes);
            near_sexthree.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        } else {
            near_sexone.setBackgroundResource(R.mipmap.bg_select_yes);
            near_sexone.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        }
        // Highlights the committed time chip. A value matching none of the four, such as "",
        // leaves every time chip unselected.
        if (selectTime.equals("900")) {
            near_timeone.setBackgroundResource(R.mipmap.bg_select_yes);
            near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        } else if (selectTime.equals("3600")) {
            near_timetwo.setBackgroundResource(R.mipmap.bg_select_yes);
            near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        } else if (selectTime.equals("86400")) {
            near_timethree.setBackgroundResource(R.mipmap.bg_select_yes);
            near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        } else if (selectTime.equals("259200")) {
            near_timefour.setBackgroundResource(R.mipmap.bg_select_yes);
            near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
        }
        near_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Selection state is read back from each chip's text colour, so the near_yes colour must
        // stay unique to selected chips. Tapping a selected chip clears it and its value; tapping
        // another chip selects it and clears its siblings. The first chip sets "" either way,
        // which getNearBy leaves out of the request.
        near_sexone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_sexone.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectSexAdd = "";
                    near_sexone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectSexAdd = "";
                    near_sextwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexthree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sextwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sexthree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sexone.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_sexone.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        // Selecting this chip sets "1", the same value that highlights it when the dialog opens.
        near_sextwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_sextwo.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectSexAdd = "";
                    near_sextwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sextwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectSexAdd = "1";
                    near_sexone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexthree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sexthree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sextwo.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_sextwo.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        // Selecting this chip sets "2". Deselecting any sex chip leaves no chip highlighted and an
        // empty value.
        near_sexthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_sexthree.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectSexAdd = "";
                    near_sexthree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexthree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectSexAdd = "2";
                    near_sextwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sexone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_sextwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sexone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_sexthree.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_sexthree.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        // The time chips use the same toggle scheme with the values 900, 3600, 86400 and 259200.
        // Clearing the selection saves "", which getNearBy turns into "max".
        near_timeone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_timeone.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectTimeAdd = "";
                    near_timeone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectTimeAdd = "900";
                    near_timetwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timethree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timefour.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timeone.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        near_timetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_timetwo.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectTimeAdd = "";
                    near_timetwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectTimeAdd = "3600";
                    near_timeone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timethree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timefour.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timetwo.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        near_timethree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_timethree.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectTimeAdd = "";
                    near_timethree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectTimeAdd = "86400";
                    near_timetwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timeone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timefour.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timethree.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        near_timefour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (near_timefour.getCurrentTextColor() == getActivity().getResources().getColor(R.color.near_yes)) {
                    selectTimeAdd = "";
                    near_timefour.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                } else {
                    selectTimeAdd = "259200";
                    near_timetwo.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timethree.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timeone.setBackgroundResource(R.mipmap.bg_select_no);
                    near_timetwo.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timethree.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timeone.setTextColor(getActivity().getResources().getColor(R.color.near_no));
                    near_timefour.setBackgroundResource(R.mipmap.bg_select_yes);
                    near_timefour.setTextColor(getActivity().getResources().getColor(R.color.near_yes));
                }
            }
        });
        // an empty bound falls back to the default range 18-40
        if (selectStartAge.equals("") && !selectEndAge.equals("")) {
            seekBar.setValue(18, Integer.parseInt(selectEndAge));
        } else if (!selectStartAge.equals("") && selectEndAge.equals("")) {
            seekBar.setValue(Integer.parseInt(selectStartAge), 40);
        } else if (selectStartAge.equals("") && selectEndAge.equals("")) {
            seekBar.setValue(18, 40);
        } else {
            seekBar.setValue(Integer.parseInt(selectStartAge), Integer.parseInt(selectEndAge));
        }
        // The listener is attached after setValue, so the initial positioning does not touch the
        // working copies. Each move stores the truncated thumb positions, e.g. 25.8 and 40.0
        // become "25" and "40"; if the bar is never moved, the copies keep the values taken when
        // the dialog opened.
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float min, float max, boolean b) {
                selectStartAgeAdd = String.valueOf((int) min);
                selectEndAgeAdd = String.valueOf((int) max);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean b) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean b) {

            }
        });
        // Commits the working copies to the fields and preferences, then reloads from page 1 into
        // a new adapter.
        near_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                selectSex = selectSexAdd;
                selectTime = selectTimeAdd;
                selectStartAge = selectStartAgeAdd;
                selectEndAge = selectEndAgeAdd;
                // getNearBy reads these preference keys rather than the fields, so they must be
                // written before it runs.
                PreferencesUtils.putString(getActivity(), "nearby_sex", selectSexAdd);
                PreferencesUtils.putString(getActivity(), "nearby_time", selectTimeAdd);
                PreferencesUtils.putString(getActivity(), "nearby_startage", selectStartAgeAdd);
                PreferencesUtils.putString(getActivity(), "nearby_endage", selectEndAgeAdd);
                // The working copies are cleared once saved; the next dialog refills them from the
                // committed fields.
                selectSexAdd = "";
                selectTimeAdd = "";
                selectStartAgeAdd = "";
                selectEndAgeAdd = "";
                pageCount = 1;
                fa = new NearByAdapter(R.layout.item_nearby, null);
                rvFans.setAdapter(fa);
                // Posting defers the spinner until the current click has been handled. getNearBy
                // only re-enables load more if the spinner is showing when its response arrives.
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });
                getNearBy();
            }
        });
    }

}
