/*
 * Shows a thread's comments in a paged RecyclerView and lets the user post top-level comments,
 * reply to a comment, or delete or report one from a long-press sheet. getComment fetches one page
 * per pageCount and fills the adapter. On each successful response it also sets the tap,
 * long-press and load-more listeners, and load-more raises pageCount and calls getComment again.
 * The fields type, comId, comUserId, fdcdadd and currposi record which comment the next reply or
 * delete targets, so a tap or long press must run before the send button or the sheet actions use
 * them. Successful posts, and DetailCommentTxt events, are added to the list locally with id "0"
 * instead of being fetched again.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.adapter.FindCommentAdapter;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FindDetailCallBack;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.CommentAddEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCommentFragment extends BaseFragment {

    /**
     * Long-press action sheet; initBottomDialog rebuilds it on each call, and every sheet button
     * dismisses it through this field.
     */
    private Dialog dialog;
    /**
     * Reply editor sheet, built once in showCommentDialog; it is null until initData has run,
     * which is why callers check it.
     */
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    @BindView(R.id.rv_detail_comment)
    RecyclerView rvDetailComment;
    private View rootView;
    /**
     * 1-based page that the next getComment requests; load-more raises it, refreshComment resets
     * it to 1, and loadMoreFailed steps it back.
     */
    private int pageCount = 1;
    /**
     * Page count reported in the server's meta block for the last page that loaded.
     */
    private int totalCount = 1;
    private FindCommentAdapter fca;
    /**
     * Comment last tapped or long-pressed; postCommentAdd raises its child count and attaches the
     * new reply to it.
     */
    private FindDetailCallBack.DataBean fdcdadd;
    private int type = 0; //0 发表评论，1 回复子评论
    /**
     * Id of the comment that a reply or delete targets; it and comUserId must be set before a type
     * 1 send, which the send button checks.
     */
    private String comId;

    /**
     * Nickname of the thread author, used as the editor's default hint after each successful send.
     */
    private String targetName;
    private String comUserId;
    /**
     * Compared with the signed-in user id to decide whether the delete action shows; nothing in
     * this class changes it from "0".
     */
    private String mainUserId = "0";
    /**
     * Adapter position from the last long press; delCom removes this row on success.
     */
    private int currposi = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, the kept rootView is reused. It is first detached
        // from its old parent, because a view can have only one parent, and then bound again.
        // initData is skipped, so the list and editor are not rebuilt or fetched again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
            // Registration is guarded because EventBus throws if the same subscriber registers
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_detailcomment, container, false);
            ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initData();
        }
        return rootView;
    }

    /**
     * Runs on the main thread because showPostComment changes the adapter; the event's text is
     * added as a locally built comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DetailCommentTxt dct) {
        showPostComment(dct.getContent());
    }


    /**
     * Opens the reply editor with the keyboard; does nothing before initData has built the dialog.
     * It does not reset type, so it sends whichever kind of comment was last selected.
     */
    public void DetailShowComment() {
        if (commentDialog != null) {
            commentDialog.show();
            CommonUtils.showSoftInput(getActivity());
        }
    }


    /**
     * Needs the "threadId" argument, which the adapter and every request use. showCommentDialog
     * runs before the first fetch so that commentText exists when the response sets its hint.
     */
    private void initData() {
        rvDetailComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fca = new FindCommentAdapter(getArguments().getString("threadId"), R.layout.item_find_comment, null);
        rvDetailComment.setAdapter(fca);
        fca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fca.disableLoadMoreIfNotFullPage(rvDetailComment);
        showCommentDialog(); //实例化评论Dialog
        getComment(false);  //获取评论数据
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //刷新评论
    public void refreshComment(boolean isRefresh) {
        // Restarts from page 1; when isRefresh is true, the first page replaces the adapter's data
        // instead of being appended to it.
        pageCount = 1;
        getComment(isRefresh);
    }

    // A failed load-more steps pageCount back to the page that did not load and lets the adapter retry.
    private void loadMoreFailed() {
        // pageCount never goes below 1, so a failed first load leaves it at 1. Example: load-more
        // raised pageCount from 2 to 3 and the request failed, so pageCount returns to 2 and the
        // next load-more asks for page 3 again.
        if (pageCount > 1) {
            pageCount = pageCount - 1;
            fca.loadMoreFail();
        }
    }


    private void getComment(final boolean isRefresh) {
        // Requests page pageCount of the thread with a bearer value derived from the stored user
        // id, and handles the result on the main thread. isRefresh chooses between replacing and
        // appending.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.example/v2/form-threads/" + getArguments().getString("threadId") + "?page=" + pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Drops the response if the host activity is gone, since the handlers
                        // below touch its views.
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())

                            return;

                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is read as text, so a numeric 200 in the JSON also matches
                            // "200".
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                FindDetailCallBack fdcb = new Gson().fromJson(json, FindDetailCallBack.class);
                                // The thread author's nickname and id come from attachData: the
                                // nickname becomes the default reply hint and the id is passed to
                                // the adapter.
                                targetName = fdcb.getAttachData().getUserInfo().getNickname();

                                if (commentText != null) {
                                    commentText.setHint("回复 " + targetName + ":");
                                }
                                fca.setTheadUserId(fdcb.getAttachData().getUserInfo().getUser_id());
                                // An empty first page shows the empty view and ends paging. An
                                // empty later page goes to the branch below, where the page count
                                // check decides whether paging ends.
                                if (fdcb.getData().size() == 0 && pageCount == 1) {
                                    View view = View.inflate(getActivity(), R.layout.item_empty_comment, null);
                                    fca.setEmptyView(view);
                                    fca.setHeaderAndEmpty(true);
                                    fca.loadMoreEnd();
                                } else {

                                    if (isRefresh)
                                        fca.setNewData(fdcb.getData());
                                    else
                                        fca.addData(fdcb.getData());

                                    // Example: if meta reports 3 pages, page 1 keeps load-more
                                    // enabled; on page 3 the test 3 < 3 fails and loadMoreEnd
                                    // stops further requests.
                                    totalCount = fdcb.get_meta().getPageCount();
                                    if (pageCount < totalCount) {
                                        fca.loadMoreComplete();
                                        // The listener is set again after every page that has more
                                        // to load. When it fires it advances pageCount before
                                        // fetching, and loadMoreFailed undoes that step if the
                                        // fetch fails.
                                        fca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = pageCount + 1;
                                                getComment(false);
                                            }
                                        }, rvDetailComment);
                                    } else
                                        fca.loadMoreEnd();

                                    rvDetailComment.setVisibility(View.VISIBLE);
                                }

                                // A tap switches the editor into reply mode (type 1) for the
                                // tapped comment and opens it; type stays 1 until a reply succeeds
                                // in postCommentAdd.
                                fca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        fdcdadd = (FindDetailCallBack.DataBean) adapter.getData().get(position);
                                        type = 1;
                                        comId = fdcdadd.getId();
                                        comUserId = fdcdadd.getFirstUserInfo().getUser_id();
                                        if (commentText != null) {
                                            commentText.setHint("回复 " + fdcdadd.getFirstUserInfo().getNickname() + ":");
                                        }
                                        if (commentDialog != null) {
                                            commentDialog.show();
                                            CommonUtils.showSoftInputAdd(getActivity(), commentText);
                                        }

                                    }
                                });

                                // A long press records the comment and its position for the sheet
                                // actions. It consumes the press, so the tap's reply editor does not open too.
                                fca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        fdcdadd = (FindDetailCallBack.DataBean) adapter.getData().get(position);
                                        comId = fdcdadd.getId();
                                        comUserId = fdcdadd.getFirstUserInfo().getUser_id();
                                        // currposi is the row that delCom removes after a
                                        // successful delete.
                                        currposi = position;
                                        fdcdadd = (FindDetailCallBack.DataBean) adapter.getData().get(position);
                                        initBottomDialog(comUserId, comId);
                                        return true;
                                    }
                                });

                                //回复跳转过来即时弹出
                                if (getArguments().getInt("isShowEdit") == 1) {
                                    // The editor opens by itself only on the first page of a load
                                    // that is not a refresh, so paging or refreshing later does
                                    // not reopen it.
                                    if (!isRefresh && pageCount == 1 && commentDialog != null) {
                                        commentDialog.show();
                                        CommonUtils.showSoftInputAdd(getActivity(), commentText);

                                    }
                                }


                            } else {
                                // Any code other than 200 counts as a failed page; code 203 fails
                                // without a message, and other codes show the server's message.
                                loadMoreFailed();
                                if (!"203".equals(code)) {
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read, or JSON without "code" or "message",
                            // ends up here; unlike the other failures, this does not step
                            // pageCount back.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP errors undo the page advance before reporting.
                        loadMoreFailed();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showPostComment(String str) {
        // Builds a placeholder comment from the signed-in user's stored profile, adds it at the
        // end of the list, then posts CommentAddEvent to other subscribers. Its id "0" marks it as
        // not yet known to the server, which the delete action checks.
        FindDetailCallBack.DataBean fdcdb = new FindDetailCallBack.DataBean();
        FindDetailCallBack.DataBean.FirstUserInfoBeanX fui = new FindDetailCallBack.DataBean.FirstUserInfoBeanX();
        fui.setUser_id(PreferencesUtils.getString(getActivity(), "user_id", ""));
        fui.setAvatar(PreferencesUtils.getString(getActivity(), "user_avatar", ""));
        fui.setNickname(PreferencesUtils.getString(getActivity(), "nick_name", ""));
        fui.setSex(PreferencesUtils.getString(getActivity(), "user_sex", ""));
        fui.setAge(PreferencesUtils.getString(getActivity(), "user_age", ""));
        fui.setApp_vip(PreferencesUtils.getString(getActivity(), "user_app_vip", "0"));
        fdcdb.setId("0");
        fdcdb.setFirstUserInfo(fui);
        fdcdb.setIs_thumbs("0");
        fdcdb.setChild_count("0");
        fdcdb.setThumbs_count("0");
        fdcdb.setContent(str);
        fdcdb.setCreated_at("刚刚");
        fca.addData(fdcdb);
        EventBus.getDefault().post(new CommentAddEvent());
    }

    private void postComment() {
        if (commentText != null) {
            // Compares the text without trimming, unlike the send button; the button already
            // blocks blank text before this runs.
            if (commentText.getText().toString().equals("")) {
                showToastMsg("评论内容不能为空哦");
            } else {
                RetrofitServiceManager.getInstance().create(Find_Interface.class)
                        .postComment(HeaderConfig.system,
                                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                                getArguments().getString("threadId"),
                                commentText.getText().toString(),
                                PreferencesUtils.getString(getActivity(), "user_id", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ComCallBack>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ComCallBack comCallBack) {
                                // The server's message is shown whatever the code; only code 200
                                // adds the comment and clears the editor.
                                CommonUtils.ToastMessage(getActivity(), comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    // The editor text is read before the next line clears it, so
                                    // the added comment holds the posted content.
                                    showPostComment(commentText.getText().toString());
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

    private void postCommentAdd() {
        // Posts the editor text as a child of comId, addressed to comUserId. The send button
        // checks that both are set and that the text is not blank, so this method checks neither.
        if (commentText != null) {
            RetrofitServiceManager.getInstance().create(Find_Interface.class)
                    .postChildComment(HeaderConfig.system,
                            "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                            getArguments().getString("threadId"),
                            commentText.getText().toString(),
                            PreferencesUtils.getString(getActivity(), "user_id", ""),
                            comId,
                            comUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ComCallBack>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ComCallBack comCallBack) {
                            CommonUtils.ToastMessage(getActivity(), comCallBack.getMessage());
                            if (comCallBack.getCode() == 200) {
                                // Success returns the editor to top-level mode.
                                type = 0;
                                FindDetailCallBack.DataBean fdcad = new FindDetailCallBack.DataBean();
                                FindDetailCallBack.DataBean.FirstUserInfoBeanX fui = new FindDetailCallBack.DataBean.FirstUserInfoBeanX();
                                fui.setUser_id(PreferencesUtils.getString(getActivity(), "user_id", ""));
                                fui.setAvatar(PreferencesUtils.getString(getActivity(), "user_avatar", ""));
                                fui.setNickname(PreferencesUtils.getString(getActivity(), "nick_name", ""));
                                fui.setSex(PreferencesUtils.getString(getActivity(), "user_sex", ""));
                                fui.setAge(PreferencesUtils.getString(getActivity(), "user_age", ""));
                                fui.setApp_vip(PreferencesUtils.getString(getActivity(), "user_app_vip", "0"));
                                fdcad.setFirstUserInfo(fui);
                                // The count is kept as a string; example: "2" becomes "3".
                                fdcdadd.setChild_count("" + (Integer.parseInt(fdcdadd.getChild_count()) + 1));
                                fdcad.setContent(commentText.getText().toString());
                                fdcad.setCreated_at("刚刚");
                                fdcad.setId("0");
                                fdcad.setIs_thumbs("0");
                                fdcad.setThumbs_count("0");
                                if (fdcdadd != null) {
                                    // The reply is attached to the parent comment object, and
                                    // notifyDataSetChanged then redraws every row so the new child
                                    // and count appear.
                                    fdcdadd.setChildCommentItem(fdcad);
                                    commentText.setText("");
                                    commentText.setHint("回复 " + targetName + ":");

                                }
                                fca.notifyDataSetChanged();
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

    public static int dip2px(Context context, float dpValue) {
        // Converts density-independent pixels to pixels, rounded to the nearest pixel. Example:
        // 340 dp at density 3.0 gives 340 * 3 + 0.5 = 1020.5, which the cast turns into 1020.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 长按评论弹出的底部操作框
     */
    public void initBottomDialog(String userId, String comAddId) {
        // Builds a new sheet with delete, reply, report and cancel actions for the long-pressed
        // comment; the click handlers capture userId (the comment's author) and comAddId (its id).
        Display m = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.comment_sheetdialog, null);
        TextView text1 = (TextView) view.findViewById(R.id.add_blacklist);
        TextView text2 = (TextView) view.findViewById(R.id.user_reply);
        TextView text3 = (TextView) view.findViewById(R.id.user_jubao);
        TextView text4 = (TextView) view.findViewById(R.id.tv_cancle);

        // The delete action stays visible only when the signed-in id equals mainUserId or the
        // comment author's id; otherwise it is hidden.
        if (mainUserId.equals(PreferencesUtils.getString(getActivity(), "user_id", "")) || userId.equals(PreferencesUtils.getString(getActivity(), "user_id", "")))
            ;
        else
            text1.setVisibility(View.GONE);
        view.setMinimumWidth(m.getWidth());
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Id "0" marks a comment added locally, which the server cannot delete until a
                // refresh loads its real id.
                if (comAddId.equals("0"))
                    showToastMsg("刚发的评论需要刷新下才能删除");
                else
                    delCom(comAddId);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Replying from the sheet sets the same reply state as a tap. The hint uses
                // fdcdadd, which the long press has just set to this comment.
                type = 1;
                comId = comAddId;
                comUserId = userId;
                if (commentText != null) {
                    commentText.setHint("回复 " + fdcdadd.getFirstUserInfo().getNickname() + ":");
                }
                if (commentDialog != null) {
                    commentDialog.show();
                    CommonUtils.showSoftInputAdd(getActivity(), commentText);
                }
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the report page in the in-app web view, passing the comment author and the
                // signed-in user as query parameters.
                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", "http://web.example/app-web/user-report?user_id=" + userId + "&reported_user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "")));
            }
        });

        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

// 定义Dialog布局和参数
        dialog = new Dialog(getActivity(), R.style.S_SheetDialog);
        // The handlers above dismiss through the dialog field, which now refers to this new
        // dialog.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // The window is anchored at the bottom and sized 340 dp wide, with its height following
        // the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        int dialogwidth = dip2px(getActivity(), 340);
        dialogWindow.setLayout(dialogwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void delCom(String id) {
        // Deletes the comment with this id on the server. On code 200 it removes the row at
        // currposi, the long-pressed position, without searching for the id.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelCom(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack comCallBack) {
                        CommonUtils.ToastMessage(getActivity(), comCallBack.getMessage());
                        if (comCallBack.getCode() == 200) {
                            fca.remove(currposi);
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


    private void showCommentDialog() {
        // Builds the editor sheet once; commentText is kept in a field so that the fetch, tap and
        // sheet handlers can change its hint and text.
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit); // BottomSheetDialog初始化
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = contentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout linearLayout = contentView.findViewById(R.id.dialog_comment_bt);//发表
        commentDialog.setContentView(contentView);
        commentDialog.setCancelable(true); //点击 返回 可以 取消
        commentDialog.setCanceledOnTouchOutside(true);  //点击 外部 可以 取消
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with unspecified size constraints gives the content's natural height. That
        // height is used as the peek height, so the whole editor shows when the sheet opens.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        //发表按钮的点击事件
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text only shows a toast and keeps the sheet open;
                // otherwise the sheet closes before the request is sent.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    // Type 0 posts a top-level comment; type 1 needs comId and comUserId, set by a
                    // tap or by the long-press sheet.
                    if (type == 0) {
                        postComment();
                    } else {
                        if (comId != null && comUserId != null) {
                            postCommentAdd();

                        } else {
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
