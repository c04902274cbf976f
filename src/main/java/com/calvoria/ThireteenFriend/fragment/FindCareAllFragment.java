/*
 * Shows one paged, pull-to-refresh list of find threads, filtered by the type and sex in the
 * fragment arguments. It loads the first page lazily, once the view exists and the fragment is
 * visible. getFindThread is the single fetch path: lazy load, swipe refresh, the publish-success
 * event and load-more all call it. pageCount moves forward only after a page arrives. The fragment
 * binds the voice play service and hands it to VoiceRecordUtilAdd, then stops that playback on
 * refresh, pause, lazy load and when paged away. Scroll callbacks hide and show the host
 * activity's publish button.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.adapter.FindThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.UpdateThumbEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.FabScrollListenner;
import com.calvoria.ThireteenFriend.listener.HideScrollListenner;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCareAllFragment extends BaseLazyFragment implements HideScrollListenner {


    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    @BindView(R.id.srl_find_thread)
    SwipeRefreshLayout srlFindThread;
    @BindView(R.id.find_none)
    ImageView findNone;

    /**
     * Holds the binding from the latest onCreateView; onDestroyView releases it, and the cached
     * root is bound again when it is reused.
     */
    Unbinder unbinder;
    /**
     * Root view kept across view re-creations so the adapter and the pages already loaded survive;
     * initView runs only on the first inflation.
     */
    private View v;
    private FindThreadAdapter fta;
    /**
     * Set once the first view is built; until then lazyLoad returns early, because the bound views
     * and the adapter do not exist yet.
     */
    private boolean isPrepared = false;
    /**
     * Latches after the first lazy load, so becoming visible again does not fetch page 1 again;
     * later loads come from refresh, the publish event or load-more.
     */
    private boolean isReqest = false;

    private int pageCount = 1; //当前页数 默认第一页
    /**
     * Read from the response's _meta page count and compared with pageCount to decide whether
     * load-more stays open.
     */
    private int totalCount = 1; //总页数


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the cached root may still be attached to the previous container; a View
        // can have only one parent, so it is detached before it is returned again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_find_thread, container, false);
            unbinder = ButterKnife.bind(this, v);
            // The guard keeps to a single registration, since EventBus throws when the same
            // subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initView();
            isPrepared = true;
            // From this point lazyLoad can pass its isPrepared check, so a fragment that is
            // already visible loads its first page here.
            lazyLoad();
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public FindCareAllFragment.PlayServiceConnection mPlayServiceConnection;

    private void initView() {

        Intent intent = new Intent();
        intent.setClass(getActivity(), VoicePlayServiceAdd.class);

        // Binding is asynchronous: the service reaches VoiceRecordUtilAdd only in
        // PlayServiceConnection.onServiceConnected, so every playback check in this class tests
        // getPlayService() for null first.
        mPlayServiceConnection = new PlayServiceConnection();
        getActivity().bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);

        srlFindThread.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows come only from addData in getFindThread.
        fta = new FindThreadAdapter(getActivity(), null);
        rvFindThread.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        // Load-more is requested once the list is scrolled to within 5 items of its end.
        fta.setPreLoadNumber(5);
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The thread container and the activity container both open the same detail screen
                // for the tapped row, with isShowEdit 0; clicks on any other view do nothing.
                if (view.getId() == R.id.rl_thread_container) {
                    FindThread.DataBean db = (FindThread.DataBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), FindDetailActivity.class)
                            .putExtra("threadId", db.getId())
                            .putExtra("isShowEdit", 0);
                    startActivity(intent);
                } else {

                    if (view.getId() == R.id.activity_container) {
                        FindThread.DataBean db = (FindThread.DataBean) adapter.getItem(position);
                        Intent intent = new Intent(getActivity(), FindDetailActivity.class)
                                .putExtra("threadId", db.getId())
                                .putExtra("isShowEdit", 0);
                        startActivity(intent);
                    }

                }
            }
        });

        srlFindThread.setEnabled(true);
        srlFindThread.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Stops the shared playback before the rows it may belong to are cleared.
                if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                }
                // Load-more is off while refreshing, so it cannot request another page in
                // parallel; it is switched back on when the response or the error ends the
                // spinner.
                fta.setEnableLoadMore(false);
                // Back to page 1 with an empty list, so the fetched page replaces the old rows
                // instead of being appended to them.
                pageCount = 1;
                fta.setNewData(null);
                getFindThread();
            }
        });


        // Passes this as the HideScrollListenner whose onHide and onShow move the publish button.
        rvFindThread.addOnScrollListener(new FabScrollListenner(this));

    }

    /**
     * After a publish succeeds, reloads from page 1 with the spinner shown; unlike the swipe path,
     * it neither stops playback nor disables load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuSuccessCallBack back) {
        pageCount = 1;
        fta.setNewData(null);
        srlFindThread.setEnabled(true);
        srlFindThread.setRefreshing(true);
        getFindThread();
    }


    /**
     * Marks each loaded thread whose numeric id equals the event's thread id as thumbed: it
     * prepends the current user's stored avatar to the thumb list and adds one to the count
     * string, so "4" becomes "5". Ids go through Integer.parseInt, so each one must be numeric.
     * The whole list is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateThumbEvent event) {
        List<FindThread.DataBean> db = fta.getData();
        for (int i = 0; i < db.size(); i++) {
            if (Integer.parseInt(db.get(i).getId()) == event.getThreadId()) {
                db.get(i).setIs_thumbs("1");
                List<String> thumbUrlList = db.get(i).getThumbsItem();
                thumbUrlList.add(0, PreferencesUtils.getString(getActivity(), "user_avatar", ""));
                db.get(i).setThumbs_count((Integer.parseInt(db.get(i).getThumbs_count()) + 1) + "");
                db.get(i).setThumbsItem(thumbUrlList);
            }
        }
        fta.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

        // Playback is stopped on every call, even when the checks below return early.
        if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
            VoiceRecordUtilAdd.getPlayService().stopPlaying();
        }

        // Needs both a built view and visibility; isVisible is inherited from BaseLazyFragment.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            // Skips the request while the host activity is going away; srlFindThread is null after
            // onDestroyView has unbound it.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                if (srlFindThread != null) {
                    srlFindThread.setRefreshing(true);
                    getFindThread();
                }
            }
        }
    }


    /**
     * Requests page pageCount for this tab's type and sex, with a Bearer header built by signing
     * the stored user_id. The call runs on the IO scheduler and its callbacks on the main thread,
     * so the views and the adapter are touched only from the main thread.
     */
    private void getFindThread() {
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .getFindThread(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        getArguments().getInt("type"),
                        getArguments().getString("sex"),
                        pageCount
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        // The whole response is dropped if the host activity is destroyed or
                        // finishing.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                String response = new String(value.bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                // The code is compared as a string, so either a numeric 200 or the
                                // string "200" counts as success.
                                String code = jsonObject.get("code").toString();
                                if ("200".equals(code)) {
                                    Gson gson = new Gson();
                                    FindThread fr = gson.fromJson(response, FindThread.class);

                                    // An empty page hides the list, shows find_none and closes load-more.
                                    if (fr.getData().size() == 0) {
                                        if (rvFindThread != null) {
                                            rvFindThread.setVisibility(View.GONE);
                                        }
                                        if (findNone != null) {
                                            findNone.setVisibility(View.VISIBLE);
                                        }
                                        fta.loadMoreEnd();
                                    } else {
                                        if (findNone != null) {
                                            findNone.setVisibility(View.GONE);
                                        }

                                        if (rvFindThread != null) {
                                            rvFindThread.setVisibility(View.VISIBLE);
                                            // e.g. pageCount 2 with totalCount 3 keeps load-more
                                            // open; page 3 ends it. The listener is set again on
                                            // every page. The next page is chosen here, so its
                                            // callback fetches that page, also on retry.
                                            totalCount = fr.get_meta().getPageCount();
                                            // Appends the page; a refresh has already emptied the
                                            // list, so page 1 then stands alone.
                                            fta.addData(fr.getData());
                                            if (pageCount < totalCount) {
                                                fta.loadMoreComplete();
                                                pageCount++;
                                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        getFindThread();
                                                    }
                                                }, rvFindThread);
                                            } else {
                                                fta.loadMoreEnd();
                                            }
                                        }
                                    }
                                } else {
                                    // Any other code marks load-more as failed and toasts the
                                    // server's message field; if that field is missing, get throws
                                    // a JSONException, which is caught below.
                                    fta.loadMoreFail();
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            } catch (JSONException | IOException e) {
                                fta.loadMoreFail();
                                e.printStackTrace();
                            }

                            // Ends only a spinner that is showing, from a swipe refresh, the
                            // publish event or lazyLoad, and turns load-more back on after the
                            // refresh turned it off.
                            if (srlFindThread != null && srlFindThread.isRefreshing()) {
                                srlFindThread.setRefreshing(false);
                                fta.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 网络错误
                        fta.loadMoreFail();
                        // Request and transport failures land here and are shown as a toast with
                        // the exception text.
                        showToastMsg("error:" + e.toString());
                        if (srlFindThread != null && srlFindThread.isRefreshing()) {
                            srlFindThread.setRefreshing(false);
                            fta.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops playback when this page is swiped away, because every tab reads the same service
        // through VoiceRecordUtilAdd.
        if (!isVisibleToUser) {
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null) {
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }

            // Cancels each countdown timer held by the adapter so none keeps running while paused,
            // and skips null entries. fta must exist, which holds after the first onCreateView.
            for (CountDownTimer ct : fta.cftList) {
                if (ct != null) {
                    ct.cancel();
                }
            }
        }


    }

    @Override
    public void onHide() {
        // Slides the publish button of the host activity off the bottom: it scales to 0 and moves
        // down by its height plus its bottom margin, so a 100 px button with a 40 px margin moves
        // 140 px. The cast requires the button's parent to be a RelativeLayout. The button cannot
        // be clicked while hidden.
        ImageView iv = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (iv != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            iv.animate().scaleXBy(1f).scaleYBy(1f).scaleX(0).scaleY(0).translationY(iv.getHeight() + layoutParams.bottomMargin).setInterpolator(new AccelerateInterpolator(3));
            iv.setClickable(false);
        }
    }

    @Override
    public void onShow() {
        // Reverses onHide: the button returns to its resting place at full scale and can be
        // clicked again.
        ImageView iv = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (iv != null) {
            iv.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3)).scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1);
            iv.setClickable(true);
        }
    }

    /**
     * Clears the bound view fields. The root view itself stays in v for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Unbinds the service bound once in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && mPlayServiceConnection != null) {
            getActivity().unbindService(mPlayServiceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the onShow animation, so the button is back whatever state onHide left it in
        // when the user returns to this screen.
        ImageView iv = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (iv != null) {
            iv.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3)).scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1);
            iv.setClickable(true);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The same show animation, run when BaseLazyFragment reports this fragment visible.
        ImageView iv = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (iv != null) {
            iv.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3)).scaleXBy(0).scaleYBy(0).scaleX(1).scaleY(1);
            iv.setClickable(true);
        }
    }

    /**
     * Receives the bound VoicePlayServiceAdd and stores it in VoiceRecordUtilAdd; each of the
     * three tab instances binds its own connection and passes its service to the same setter.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a VoicePlayServiceAdd.PlayBinder, or the cast throws
            // ClassCastException.
            VoicePlayServiceAdd fservice = ((VoicePlayServiceAdd.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(fservice);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}
