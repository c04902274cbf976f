/*
 * Loads the area list once, when the fragment has its view and is visible, and fills the list and
 * side bar from it. onCreateView inflates once, marks the fragment prepared and tries lazyLoad.
 * lazyLoad also needs the inherited isVisible flag and starts getCity only on the first try.
 * getCity sends the request off the main thread, then on the main thread turns areas after the
 * first into sorted contacts. It hands them to a ChildCityAdapter and lets the side bar scroll to
 * a letter.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.RongIm.PinyinComparatorAdd;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.ChildCityAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.Contact;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the foreign countries (every top-level area after the first) of the area tree, indexed by
 * a wave side bar. A country is picked directly: it has no province, so the adapter gets shengId
 * "none". Shares the in-city layout; its location label is not used here.
 */
public class OutCityFragment extends BaseLazyFragment {

    /**
     * The list, the side bar and the loading indicator are looked up once in onCreateView.
     */
    RecyclerView rvCity;
    WaveSideBar citySlideBar;
    AVLoadingIndicatorView avi_city;
    private View v;
    /**
     * Becomes true once the view fields are set; lazyLoad returns early before then.
     */
    private boolean isPrepared = false;
    /**
     * Set before the request and never cleared, so each instance makes exactly one request,
     * whether it succeeds or fails.
     */
    private boolean isReqest = false;
    private PinyinComparatorAdd mPinyinComparator;
    /**
     * Filled only by the single response, so repeated visibility never duplicates entries.
     */
    private ArrayList<Contact> contacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-creation reuses the cached view. It is detached from its old parent and not rebuilt,
        // so neither lazyLoad nor the request run again from here.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_incity, container, false);
            rvCity = (RecyclerView) v.findViewById(R.id.rv_city);
            citySlideBar = (WaveSideBar) v.findViewById(R.id.city_slide_bar);
            avi_city = (AVLoadingIndicatorView) v.findViewById(R.id.avi_city);
            // The shared in-city layout has a location label that this list does not use.
            v.findViewById(R.id.curr_city).setVisibility(View.GONE);
            mPinyinComparator = PinyinComparatorAdd.getInstance();
            isPrepared = true;
            // Covers the case where the fragment became visible before its view existed.
            lazyLoad();
        }
        return v;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: with no view there is nothing to fill, and while hidden the
        // load waits until the fragment is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getCity();
        }
    }

    private void getCity() {
        // The bearer token is EnctyUtils.getSign applied to the stored "user_id" (empty when
        // unset). The call runs on the io scheduler and delivers on the main thread, so the views
        // below can be touched directly.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicator is hidden on every path, success or failure.
                        avi_city.smoothToHide();
                        try {
                            // bytes() reads the whole body in one go, and it can be read only
                            // once.
                            String requestjson = new String(responseBody.bytes());
                            JSONObject jsonobj = new JSONObject(requestjson);
                            // The raw JSON "code" is checked first, so a failure reply can be
                            // toasted without Gson parsing. Gson is then checked again on the same
                            // field.
                            if ("200".equals(jsonobj.get("code").toString())) {
                                CityCallBack cityCallBack = new Gson().fromJson(requestjson, CityCallBack.class);
                                if (cityCallBack.getCode() == 200) {
                                    // Entry 0 is the domestic tree; the rest are countries.
                                    for (int i = 1; i < cityCallBack.getData().size(); i++) {
                                        Contact contact = new Contact();
                                        // The index letter comes from CommonUtils.getLetterDa
                                        // applied to the area name; the side bar matches on this
                                        // value.
                                        contact.setIndex(CommonUtils.getLetterDa(cityCallBack.getData().get(i).getArea()));
                                        contact.setName(cityCallBack.getData().get(i).getArea());
                                        contact.setAreaId(cityCallBack.getData().get(i).getAreaID());
                                        contacts.add(contact);
                                    }
                                    // The list is sorted with PinyinComparatorAdd. The side bar
                                    // jumps to the first contact carrying the chosen index, so
                                    // this order decides where each letter lands.
                                    Collections.sort(contacts, mPinyinComparator);
                                    rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    // The "isUpload" argument is passed straight through, and
                                    // "none" stands in for the province id. getArguments() must be
                                    // non-null here.
                                    rvCity.setAdapter(new ChildCityAdapter(contacts, R.layout.item_city_bar, getActivity(), getArguments().getString("isUpload"), "none"));
                                    citySlideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
                                        @Override
                                        public void onSelectIndexItem(String index) {
                                            // A linear scan stops at the first match. For example,
                                            // picking "F" when contacts 3 and 4 carry "F" puts
                                            // item 3 at the top with offset 0. A letter with no
                                            // contact scrolls nothing.
                                            for (int i = 0; i < contacts.size(); i++) {
                                                if (contacts.get(i).getIndex().equals(index)) {
                                                    ((LinearLayoutManager) rvCity.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Gson read a code other than 200 even though the raw check
                                    // passed; its message is shown.
                                    showToastMsg(cityCallBack.getMessage());
                                }
                            } else {
                                // Any other raw code shows the server's "message" field as a
                                // toast.
                                CommonUtils.ToastMessage(getActivity(), jsonobj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures end here and toast the exception text.
                        avi_city.smoothToHide();
                        CommonUtils.ToastMessage(getActivity(), "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
