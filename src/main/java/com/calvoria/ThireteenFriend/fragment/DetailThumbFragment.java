/*
 * Shows the paged list of users returned by the thread's thumbs endpoint, for the thread whose id
 * is in the "threadId" argument, and hosts a bottom-sheet comment box for that thread.
 * onCreateView inflates the layout once and reuses the same root view on later calls. initView
 * sets up the adapter and builds the dialog, and lazyLoad starts the first page request once the
 * view is prepared and visible. getDetailThumb fetches the page held in pageCount, parses it with
 * Gson, and then either shows an empty view or replaces or appends rows before arming the
 * load-more listener for the next page. postComment sends the dialog text and broadcasts a success
 * on EventBus.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.FinDetailZanAvatarAdapter;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FindDetailCallBack;
import com.calvoria.ThireteenFriend.bean.FindZanAvatar;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.DetailCommentTxt;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailThumbFragment extends BaseLazyFragment {
    @BindView(R.id.rv_detail_thumb)
    RecyclerView rvDetailThumb;
    Unbinder unbinder;
    private View v;
    /**
     * Set true only after the first inflate and initView, so lazyLoad never fires a request before
     * the adapter exists.
     */
    private boolean isPrepared = false;
    /**
     * Makes the automatic first-page load run at most once per fragment instance; later pages come
     * from the load-more listener, and reloads come from refreshComment.
     */
    private boolean isReqest = false;
    /**
     * The 1-based page to request next; the load-more listener advances it and refreshComment
     * resets it to 1, while totalCount holds the server's page count from _meta.
     */
    private int pageCount = 1;
    private int totalCount = 1;
    private FinDetailZanAvatarAdapter fdzaa;

    private int type = 0;//type == 0  点击的是评论按钮type == 1  点击的是 回复xxx
    private String mainUserId = "0"; //评论的主贴的主人的id
    private FindDetailCallBack.DataBean fdcdadd;
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    private int currposi = 0;
    private String comUserId;
    private String targetName;
    private String comId;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the cached root, which must first be detached from its old
        // parent, because a view with a parent cannot be added to a new container. Views are
        // rebound, but initView and loading are not repeated, so the adapter keeps its rows.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (null != parent) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);

        } else {
            v = inflater.inflate(R.layout.fragment_detailthumb, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            // Covers the case where the fragment is already visible when its view is first
            // created.
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        rvDetailThumb.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        fdzaa = new FinDetailZanAvatarAdapter(R.layout.item_findetail_zanavatar, null);
        rvDetailThumb.setAdapter(fdzaa);
        fdzaa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops the adapter from asking for more rows when the first page does not fill the
        // screen.
        fdzaa.disableLoadMoreIfNotFullPage(rvDetailThumb);
        // Builds the dialog up front so DetailShowComment only has to show it.
        showCommentDialog();
    }

    /**
     * Does nothing if the dialog has not been built yet, that is, before the first onCreateView.
     */
    public void DetailShowComment() {
        if (commentDialog != null) {
            commentDialog.show();
            //设置软键盘自动弹出
            CommonUtils.showSoftInput(getActivity());
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment; a request needs both a bound view and visibility.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getDetailThumb(false);
        }
    }

    /**
     * With isRefresh true, the first page replaces the adapter's rows through setNewData instead
     * of being appended.
     */
    public void refreshComment(boolean isRefresh) {
        pageCount = 1;
        getDetailThumb(isRefresh);
    }

    /**
     * Requests page pageCount on the IO scheduler and handles the result on the main thread, so
     * the callbacks can touch the adapter. The auth header is "Bearer " plus a signature derived
     * from the stored user_id, or from an empty string when none is stored.
     */
    private void getDetailThumb(boolean isRefresh) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getThreadDetailThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))
                        , "https://api.app.example/v1/form-thread-thumbs/" + getArguments().getString("threadId") + "?page=" + pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read in full and parsed twice: once as a JSONObject to
                            // check the code, which is compared as a string so a numeric or a
                            // textual 200 both match, and then by Gson into FindZanAvatar.
                            String json = new String(responseBody.bytes());
                            JSONObject js = new JSONObject(json);
                            if ("200".equals(js.get("code").toString())) {
                                Gson gson = new Gson();
                                FindZanAvatar dcb = gson.fromJson(json, FindZanAvatar.class);
                                // The empty view is used only for an empty first page; an empty
                                // later page falls through to the else branch and appends nothing.
                                if (dcb.getData().size() == 0 && pageCount == 1) {

                                    View empty_view = View.inflate(getActivity(), R.layout.item_empty_comment, null);
                                    ImageView iv = (ImageView) empty_view.findViewById(R.id.ic_zanavatar_empty);
                                    iv.setImageResource(R.mipmap.ic_zanavatar_empty);
                                    fdzaa.setEmptyView(empty_view);
                                } else {
                                    totalCount = dcb.get_meta().getPageCount();
                                    if (isRefresh) {
                                        fdzaa.setNewData(dcb.getData());
                                    } else {
                                        fdzaa.addData(dcb.getData());

                                    }
                                    // With totalCount 3, page 1 completes and arms the listener
                                    // for page 2, page 2 arms it for page 3, and page 3 calls
                                    // loadMoreEnd so no further requests happen. nextPage is
                                    // final, so the listener always asks for the page after the
                                    // one just loaded.
                                    if (pageCount < totalCount) {
                                        fdzaa.loadMoreComplete();
                                        final int nextPage = pageCount + 1;
                                        fdzaa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getDetailThumb(false);
                                            }
                                        });
                                    } else {
                                        fdzaa.loadMoreEnd();
                                    }
                                }

                            } else {
                                // A non-200 code marks the load as failed in the adapter footer
                                // and toasts the server's message.
                                fdzaa.loadMoreFail();
                                showToastMsg(js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Covers a body that cannot be read or JSON that cannot be parsed;
                            // neither is shown to the user.
                            fdzaa.loadMoreFail();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport errors also mark the load as failed and toast the
                        // exception text.
                        fdzaa.loadMoreFail();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Posts the dialog text as a comment on the thread under the stored user_id. On code 200, the
     * text is read again before the box is cleared, posted as a DetailCommentTxt for EventBus
     * subscribers, and the hint is then set to "回复 " followed by targetName.
     */
    private void postComment() {
        if (commentText != null) {
            if (commentText.getText().toString().equals("")) {
                showToastMsg("评论内容不能为空哦");
            } else {
                RetrofitServiceManager.getInstance().create(Find_Interface.class)
                        .postComment(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))
                                , getArguments().getString("threadId"), commentText.getText().toString()
                                , PreferencesUtils.getString(getActivity(), "user_id", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ComCallBack>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ComCallBack comCallBack) {
                                // The server message is toasted whatever the code is.
                                CommonUtils.ToastMessage(getActivity(), comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    DetailCommentTxt dct = new DetailCommentTxt();
                                    dct.setContent(commentText.getText().toString());
                                    EventBus.getDefault().post(dct);
                                    commentText.setText("");
                                    commentText.setHint("回复 " + targetName + ":");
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

        }
    }

    /**
     * Converts dp to pixels by screen density and rounds to the nearest value by adding 0.5 before
     * truncating; for example, 15dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dlt) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dlt * scale + 0.5f);
    }

    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final RelativeLayout pulishBt = (RelativeLayout) commentView.findViewById(R.id.dialog_comment_bt);

        commentDialog.setContentView(commentView);
        // The behavior is taken from the container that setContentView placed commentView into, so
        // setContentView must run first. Measuring with unspecified specs gives the content's
        // natural height, which becomes the peek height so the whole input row shows when the
        // sheet opens.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());

        pulishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input is rejected here, and the dialog is dismissed
                // before any post is sent.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    if (type == 0) {
                        postComment();
                    } else {
                        if (comId == null || comUserId == null) {
                            showToastMsg("初始化未完成，稍等一下");
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
