/*
 * Shows one forum comment with its paged replies, and lets the user like the comment and post
 * replies to it or to any reply. initView binds the views and sets up reply selection. initData
 * then calls getChidCom, and each successful page fills the header, attaches most click and editor
 * listeners, and appends rows to the reply list. The fields comId, comSecId and comSecName hold
 * the current reply target. While comId equals the intent's "comId" extra, a send goes to
 * postComment; any other value sends it through postCommentAdd. Both post methods append a locally
 * built row on success and point comId back at the top comment, while postThumb flips isThumbed
 * and adjusts the like count.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.adapter.ChildComAdapter;
import com.calvoria.ThireteenFriend.bean.ChildComCallBack;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.FullyLinearLayoutManager;
import com.calvoria.ThireteenFriend.ui.FullyLinearLayoutManageradd;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the detail view of a single comment. The top comment's id always comes from the
 * "comId" intent extra, which every request reads again rather than caching it.
 */
public class CommentDetailAddActivity extends BaseAppActivity {
    @BindView(R.id.find_avatar)
    CircleImageView findAvatar;
    @BindView(R.id.find_nickname)
    TextView findNickname;
    @BindView(R.id.new_man_age)
    TextView new_man_age;
    @BindView(R.id.new_female_age)
    TextView new_female_age;
    @BindView(R.id.find_created)
    TextView findCreated;
    @BindView(R.id.find_content)
    TextView findContent;
    @BindView(R.id.iv_zan_img)
    ImageView iv_zan_img;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    /**
     * Loading indicator bound to the like-animation id. getChidCom hides it once the reply request
     * returns, whether it succeeds or fails.
     */
    @BindView(R.id.dianzan_anim)
    AVLoadingIndicatorView aviComDetail;
    @BindView(R.id.child_comment)
    RecyclerView childComment;
    @BindView(R.id.et_child_com)
    EditText etChildCom;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Adapter for the reply rows. Pages from getChidCom and locally posted replies are both
     * appended through addData, so rows only ever accumulate at the end.
     */
    private ChildComAdapter cca;
    /**
     * Page to request next. It starts at 1 and is raised by the load-more listener just before
     * each further getChidCom call.
     */
    private int pageCount = 1;
    /**
     * Page count from the response's _meta, refreshed on every page. Load-more stays open only
     * while pageCount < totalCount: with 3 pages, pages 1 and 2 keep the listener, and page 3
     * calls loadMoreEnd.
     */
    private int totalCount = 1;
    //评论的ID
    private String comId;
    /**
     * User id of the reply author picked by tap or long-press. It is sent as the target user by
     * postCommentAdd and put into the report link.
     */
    private String comSecId;
    /**
     * Nickname of the picked reply's author. postCommentAdd shows it as the second user on the row
     * it adds locally.
     */
    private String comSecName;
    @BindView(R.id.ll_send)
    RelativeLayout llSend;
    /**
     * Like animation. postThumb shows it in place of iv_zan_img, and the animator listener swaps
     * the static icon back in when it ends.
     */
    @BindView(R.id.com_zan_img_ani)
    LottieAnimationView dianzanAnim;
    @BindView(R.id.ll_dianzan)
    RelativeLayout llDianzan;
    @BindView(R.id.ll_first_container)
    LinearLayout ll_first_container;
    @BindView(R.id.commentdet_isvip)
    ImageView commentdetIsvip;
    @BindView(R.id.submit_comment)
    RelativeLayout mineFabu;
    @BindView(R.id.tv_submit_comment)
    TextView tvMineFabu;
    /**
     * Author id of the top comment, taken from attachData on each page. postComment sends it as
     * the reply target, and it is null until a page has loaded.
     */
    private String firstUserId;
    /**
     * Bottom sheet for a long-pressed reply. initBottomDialog creates a new one each time, and its
     * buttons dismiss whichever instance this field holds.
     */
    private Dialog dialog;
    /**
     * Reply row most recently tapped or long-pressed, as read from the adapter's data at that
     * position.
     */
    private ChildComCallBack.DataBean cccdb;
    /**
     * Holds the reply-list subscription added in getChidCom's onSubscribe. Clearing it in
     * onDestroy disposes the request, so a late response no longer reaches the views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Like state, set to true when the server's is_thumbs is "1". postThumb reads it after a
     * successful toggle to decide between showing an unlike and a like.
     */
    private boolean isThumbed;

    @Override
    public void setRes() {
        // Supplies the layout id through the inherited res field.
        res = R.layout.activity_comment_detail;
    }

    @Override
    public void initView() {
        // Binding has to run first, because every later line in initView uses the bound views.
        ButterKnife.bind(this);
        // The immersion bar may be null, so the status-bar styling runs only when it exists.
        // titleBar keeps the toolbar from sitting under the status bar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)     //状态栏颜色
                    .statusBarDarkFont(true)     //状态栏字体是深色，不写默认为亮色
                    .titleBar(toolbarCitymatch)  //解决状态栏和布局重叠问题
                    .init();
        }
        toolbarTitle.setText("评论详情");
        dianzanAnim.setImageAssetsFolder("images/");
        // When the like animation ends, the animation view is hidden and the static liked icon is
        // shown again. postThumb hid that icon before playing, so without this listener the icon
        // would stay hidden.
        dianzanAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dianzanAnim.cancelAnimation();
                dianzanAnim.setVisibility(View.GONE);
                GlideApp.with(CommentDetailAddActivity.this).load(R.mipmap.ic_zan_has).into(iv_zan_img);
                iv_zan_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Loads the animation from assets. Its bitmaps are looked up in the "images/" folder set
        // above.
        dianzanAnim.setAnimation("dianzan.json");
        FullyLinearLayoutManageradd linearLayoutManageradd = new FullyLinearLayoutManageradd(CommentDetailAddActivity.this);
        // The list gets a vertical FullyLinearLayoutManager.
        childComment.setLayoutManager(new FullyLinearLayoutManager(CommentDetailAddActivity.this, OrientationHelper.VERTICAL, false));
        linearLayoutManageradd.setScrollEnabled(false);

        // The adapter starts with no data; rows arrive only from getChidCom and the post methods.
        cca = new ChildComAdapter(R.layout.item_child_comment, null);
        childComment.setAdapter(cca);
        cca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turns load-more off when the first rows do not fill the list.
        cca.disableLoadMoreIfNotFullPage(childComment);
        // Initial target is the top comment. Comparing comId with this same extra later decides
        // which post method a send uses.
        comId = getIntent().getStringExtra("comId");
        // Tapping a reply makes it the target: its id goes into comId, its author into comSecId
        // and comSecName, and the hint and keyboard are set up for it. If the reply's id differs
        // from the extra, the next send goes through postCommentAdd.
        cca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cccdb = (ChildComCallBack.DataBean) adapter.getData().get(position);
                comId = cccdb.getId();
                comSecId = cccdb.getFirstUserInfo().getUser_id();
                comSecName = cccdb.getFirstUserInfo().getNickname();
                etChildCom.setHint("回复 " + cccdb.getFirstUserInfo().getNickname() + ":");
                etChildCom.requestFocus();
                CommonUtils.showSoftInput(CommentDetailAddActivity.this);
            }
        });
        // Long-press sets the same target as a tap, but hides the keyboard and opens the bottom
        // sheet instead. Returning true consumes the event, so no tap handling follows.
        cca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommonUtils.hideSoftInput(CommentDetailAddActivity.this, etChildCom);
                cccdb = (ChildComCallBack.DataBean) adapter.getData().get(position);
                comId = cccdb.getId();
                comSecId = cccdb.getFirstUserInfo().getUser_id();
                comSecName = cccdb.getFirstUserInfo().getNickname();
                etChildCom.setHint("回复 " + cccdb.getFirstUserInfo().getNickname() + ":");
                initBottomDialog();
                return true;
            }
        });
        View content = getWindow().getDecorView();
        final View bodyView = findViewById(android.R.id.content);//view的根布局
        // The listener added here runs after each global layout pass, so the content padding
        // follows the soft keyboard as it opens and closes.
        content.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(content, bodyView));//监听键盘起落
    }

    //实现布局的伸缩
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View bodyView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard height is the screen height minus the bottom of the visible frame.
                // Example: a 2000 px screen with a visible bottom at 1200 gives 800 px of bottom
                // padding; once the keyboard closes, the bottom is back at 2000 and the padding
                // returns to 0.
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int softInputHeight = screenHeight - r.bottom;
                if (softInputHeight != 0) {
                    // setPadding is called only when the value changes. This keeps each layout
                    // pass from setting the same padding again while this listener fires.
                    if (bodyView.getPaddingBottom() != softInputHeight) {
                        bodyView.setPadding(0, 0, 0, softInputHeight);
                    }
                } else {
                    if (bodyView.getPaddingBottom() != 0) {
                        bodyView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // Loads the first page; pageCount is still 1 at this point.
        getChidCom();
    }

    /**
     * Requests page pageCount of the replies to the comment in the "comId" extra, not to the comId
     * field. The Authorization header is "Bearer " plus EnctyUtils.getSign of the stored user id.
     * The work runs on the io scheduler, and the result is delivered on the main thread.
     */
    private void getChidCom() {
        /**
         * 二级论坛评论
         */
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getChildCom(
                HeaderConfig.system,
                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                "form-thread-comments/" + getIntent().getStringExtra("comId") + "?page=" + pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onDestroy cancel this request.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loader hides as soon as any body arrives, before the body is parsed.
                        aviComDetail.smoothToHide();
                        try {
                            // The body is read once as a string and parsed twice: as a JSONObject
                            // to check the code, then by Gson into ChildComCallBack.
                            String json = new String(responseBody.bytes());
                            JSONObject jo = new JSONObject(json);
                            // The code is compared as a string, so a numeric 200 and the text
                            // "200" both pass.
                            if ("200".equals(jo.get("code").toString())) {
                                ChildComCallBack bean = new Gson().fromJson(json, ChildComCallBack.class);
                                // totalCount is refreshed with each page.
                                totalCount = bean.get_meta().getPageCount();
                                firstUserId = bean.getAttachData().getFirstUserInfo().getUser_id();
                                // The header is refilled from attachData on every page. Later
                                // pages therefore rewrite the same header fields.
                                GlideApp.with(CommentDetailAddActivity.this).load(bean.getAttachData().getFirstUserInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(findAvatar);
                                findAvatar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(CommentDetailAddActivity.this, UserHomeActivity.class).putExtra("userid", bean.getAttachData().getFirstUserInfo().getUser_id()));
                                    }
                                });
                                findNickname.setText(bean.getAttachData().getFirstUserInfo().getNickname());
                                // A sex of "1" shows the male age badge; any other value shows the
                                // female one.
                                if (bean.getAttachData().getFirstUserInfo().getSex().equals("1")) {
                                    new_female_age.setVisibility(View.GONE);
                                    new_man_age.setText(bean.getAttachData().getFirstUserInfo().getAge());
                                    new_man_age.setVisibility(View.VISIBLE);
                                } else {
                                    new_man_age.setVisibility(View.GONE);
                                    new_female_age.setText(bean.getAttachData().getFirstUserInfo().getAge());
                                    new_female_age.setVisibility(View.VISIBLE);
                                }

                                if (bean.getAttachData().getFirstUserInfo().getApp_vip().equals("1")) {
                                    commentdetIsvip.setVisibility(View.VISIBLE);
                                } else {
                                    commentdetIsvip.setVisibility(View.GONE);
                                }
                                findCreated.setText(bean.getAttachData().getCreated_at());
                                findContent.setText(bean.getAttachData().getContent());
                                // The like state is reset from the server on every page load. A
                                // later page load therefore replaces any state toggled locally by
                                // postThumb.
                                isThumbed = bean.getAttachData().getIs_thumbs().equals("1");
                                if (bean.getAttachData().getIs_thumbs().equals("1")) {
                                    GlideApp.with(CommentDetailAddActivity.this).load(R.mipmap.ic_zan_has).into(iv_zan_img);
                                } else {
                                    GlideApp.with(CommentDetailAddActivity.this).load(R.mipmap.ic_zan).into(iv_zan_img);
                                }

                                // The count is shown as the server's text. updateZanNum later
                                // parses it back into a number.
                                tvZanNum.setText(bean.getAttachData().getThumbs_count());
                                etChildCom.setHint("回复 " + bean.getAttachData().getFirstUserInfo().getNickname() + ":");
                                // Listeners are attached here, on every page. setOnClickListener
                                // replaces the previous listener, so repeated pages do not stack
                                // handlers.
                                llDianzan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postThumb();
                                    }
                                });
                                toolbarBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                // Tapping the top comment resets comId to the extra and the hint
                                // to its author, so the next send goes through postComment.
                                ll_first_container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        comId = getIntent().getStringExtra("comId");
                                        etChildCom.setHint("回复 " + bean.getAttachData().getFirstUserInfo().getNickname() + ":");
                                        etChildCom.requestFocus();
                                        CommonUtils.showSoftInput(CommentDetailAddActivity.this);
                                    }
                                });
                                // This page's rows are appended below the rows already loaded.
                                cca.addData(bean.getData());
                                // If pages remain, the current load-more cycle is closed and the
                                // listener is set. Otherwise loadMoreEnd stops further requests.
                                if (pageCount < totalCount) {
                                    cca.loadMoreComplete();
                                    cca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            // The counter is raised before the call, because
                                            // getChidCom builds its URL from pageCount.
                                            pageCount++;
                                            getChidCom();
                                        }
                                    });
                                } else {
                                    cca.loadMoreEnd();
                                }
                                // The keyboard's search action sends the reply and returns true to
                                // consume it. Other editor actions return false and keep their
                                // default handling.
                                etChildCom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                            if (!etChildCom.getText().toString().equals("")) {
                                                // The same routing as the send button: a target
                                                // equal to the extra posts a reply to the top
                                                // comment, and any other target posts a reply to a
                                                // reply. Empty text only shows a toast.
                                                if (comId.equals(getIntent().getStringExtra("comId"))) {
                                                    postComment(bean.getAttachData().getThread_id(), bean.getAttachData().getFirstUserInfo().getNickname());
                                                } else {
                                                    postCommentAdd(bean.getAttachData().getThread_id(), bean.getAttachData().getFirstUserInfo().getNickname());
                                                }
                                            } else {
                                                showToastMsg("评论内容不能为空哦");
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                llSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Logs the current target id before sending.
                                        Log.e("33", "对方id:" + comId);
                                        if (!etChildCom.getText().toString().equals("")) {
                                            if (comId.equals(getIntent().getStringExtra("comId"))) {
                                                postComment(bean.getAttachData().getThread_id(), bean.getAttachData().getFirstUserInfo().getNickname());
                                            } else {
                                                postCommentAdd(bean.getAttachData().getThread_id(), bean.getAttachData().getFirstUserInfo().getNickname());
                                            }
                                        } else {
                                            showToastMsg("评论内容不能为空哦");
                                        }
                                    }
                                });
                                // The shared footer button is relabelled to open the original
                                // thread. It passes the thread id and isShowEdit 0 to
                                // FindDetailActivity.
                                tvMineFabu.setTextColor(Color.parseColor("#333333"));
                                tvMineFabu.setText("查看原贴");
                                mineFabu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(CommentDetailAddActivity.this, FindDetailActivity.class).putExtra("threadId", bean.getAttachData().getThread_id()).putExtra("isShowEdit",0));
                                    }
                                });
                                mineFabu.setVisibility(View.VISIBLE);
                            } else {
                                // For a non-200 code, the server's message is shown and nothing is
                                // rendered.
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or other stream error, the loader is hidden and the error
                        // text is shown.
                        aviComDetail.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 点赞/取消点赞
     */
    private void postThumb() {
        // Toggles the like on the top comment: type 2 and the extra parsed as an int. The server
        // decides between like and unlike, and this code mirrors the result using isThumbed.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postThumb(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        2,
                        Integer.parseInt(getIntent().getStringExtra("comId")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        // The server's message is shown for every response; the icon and the count
                        // change only when the code is 200.
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, value.getMessage());
                        if (value.getCode() == 200) {
                            // Example: liked with "5" shown, a successful call shows the plain
                            // icon and "4". Unliked with "5" shown, it plays the animation and
                            // shows "6".
                            if (isThumbed) {
                                isThumbed = false;
                                GlideApp.with(CommentDetailAddActivity.this).load(R.mipmap.ic_zan).into(iv_zan_img);
                                updateZanNum(-1);
                            } else {
                                isThumbed = true;
                                // The static icon is hidden while the animation plays. The
                                // animator listener in initView shows it again as liked.
                                iv_zan_img.setVisibility(View.GONE);
                                dianzanAnim.setVisibility(View.VISIBLE);
                                dianzanAnim.playAnimation();
                                updateZanNum(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 论坛评论
     *
     * @param threadId
     * @param nickname
     */
    private void postComment(String threadId, String nickname) {
        // Posts a reply to the top comment. It sends the thread id, the typed text, the current
        // user id, the extra's comment id and firstUserId as the target user.
        Log.e("33", "second:" + firstUserId);
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postChildComment(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        threadId,
                        etChildCom.getText().toString(),
                        PreferencesUtils.getString(this, "user_id", ""),
                        getIntent().getStringExtra("comId"),
                        firstUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, value.getMessage());
                        if (value.getCode() == 200) {
                            // On success, a row is built from the profile values stored in
                            // preferences, so the reply appears without reloading the list. Its id
                            // is "0" and its counts and like state are zero.
                            ChildComCallBack.DataBean bean = new ChildComCallBack.DataBean();
                            ChildComCallBack.DataBean.FirstUserInfoBeanXX first = new ChildComCallBack.DataBean.FirstUserInfoBeanXX();
                            first.setUser_id(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_id", ""));
                            first.setAvatar(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_avatar", ""));
                            first.setNickname(PreferencesUtils.getString(CommentDetailAddActivity.this, "nick_name", ""));
                            first.setSex(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_sex", ""));
                            first.setAge(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_age", ""));
                            //默认值0
                            first.setApp_vip(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_app_vip", "0"));
                            bean.setFirstUserInfo(first);
                            bean.setChild_count("0");
                            // The content is read before the text box is cleared further down;
                            // reversing that order would post an empty row.
                            bean.setContent(etChildCom.getText().toString());
                            //本地显示的时间
                            bean.setCreated_at("刚刚");
                            bean.setId("0");
                            bean.setIs_thumbs("0");
                            bean.setThumbs_count("0");
                            ChildComCallBack.DataBean.SecondUserInfoBeanXX second = new ChildComCallBack.DataBean.SecondUserInfoBeanXX();
                            second.setUser_id("1");
                            second.setNickname(nickname);
                            bean.setSecondUserInfo(second);
                            // The new row goes at the end of the list, after the pages loaded so
                            // far.
                            cca.addData(bean);
                            etChildCom.clearFocus();
                            // After sending, the target returns to the top comment, and the hint
                            // is reset to its author through the nickname parameter.
                            comId = getIntent().getStringExtra("comId");
                            etChildCom.setText("");
                            etChildCom.setHint("回复 " + nickname + ":");
                            CommonUtils.hideSoftInput(CommentDetailAddActivity.this, etChildCom);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 评论增加
     */

    private void postCommentAdd(String threadId, String nickname) {
        // Posts a reply to a reply. Beyond the fields sent by postComment, it sends comSecId as
        // the target user and comId, the picked reply's id.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postChildCommentAdd(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        threadId,
                        etChildCom.getText().toString(),
                        PreferencesUtils.getString(this, "user_id", ""),
                        getIntent().getStringExtra("comId"),
                        comSecId,
                        comId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, value.getMessage());
                        if (value.getCode() == 200) {
                            ChildComCallBack.DataBean bean = new ChildComCallBack.DataBean();
                            ChildComCallBack.DataBean.FirstUserInfoBeanXX first = new ChildComCallBack.DataBean.FirstUserInfoBeanXX();
                            first.setUser_id(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_id", ""));
                            first.setAvatar(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_avatar", ""));
                            first.setNickname(PreferencesUtils.getString(CommentDetailAddActivity.this, "nick_name", ""));
                            first.setSex(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_sex", ""));
                            first.setAge(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_age", ""));
                            //默认值0
                            first.setApp_vip(PreferencesUtils.getString(CommentDetailAddActivity.this, "user_app_vip", "0"));
                            bean.setFirstUserInfo(first);
                            bean.setChild_count("0");
                            bean.setContent(etChildCom.getText().toString());
                            //本地显示的时间
                            bean.setCreated_at("刚刚");
                            bean.setId("0");
                            bean.setIs_thumbs("0");
                            bean.setThumbs_count("0");
                            ChildComCallBack.DataBean.SecondUserInfoBeanXX second = new ChildComCallBack.DataBean.SecondUserInfoBeanXX();
                            second.setUser_id("1");
                            // The local row names the picked reply's author, rather than the top
                            // comment's author that postComment uses.
                            second.setNickname(comSecName);
                            bean.setSecondUserInfo(second);
                            cca.addData(bean);
                            etChildCom.clearFocus();
                            // The target returns to the top comment, so the next send goes to
                            // postComment unless another reply is picked.
                            comId = getIntent().getStringExtra("comId");
                            etChildCom.setText("");
                            // The hint returns to the top comment's author, who is passed in as
                            // nickname.
                            etChildCom.setHint("回复 " + nickname + ":");
                            CommonUtils.hideSoftInput(CommentDetailAddActivity.this, etChildCom);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(CommentDetailAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Adds delta to the number shown in tvZanNum. Example: "12" with delta -1 becomes "11". If the
     * text is not an integer, the exception is caught and the label stays as it was.
     */
    private void updateZanNum(int delta) {
        try {
            tvZanNum.setText(String.valueOf(Integer.parseInt(tvZanNum.getText().toString().trim()) + delta));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes tracked subscriptions before the view hierarchy is torn down.
        mDisposables.clear();
        super.onDestroy();
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. Example: 340 dp at density
        // 3.0 gives 1020.5, which becomes 1020.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds a new bottom sheet for the reply picked by long-press, with reply, report and cancel
     * actions. The blacklist action is hidden.
     */
    public void initBottomDialog() {
        //获取屏幕宽度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        //填充布局
        final View inflate = LayoutInflater.from(this).inflate(R.layout.comment_sheetdialog, null);
        final TextView addBlacklist = (TextView) inflate.findViewById(R.id.add_blacklist);
        final TextView userJubao = (TextView) inflate.findViewById(R.id.user_jubao);
        final TextView userReply = (TextView) inflate.findViewById(R.id.user_reply);
        final TextView tvCancle = (TextView) inflate.findViewById(R.id.tv_cancle);
        // The sheet's content gets the display width as its minimum width, while the window itself
        // is sized to 340 dp further down.
        inflate.setMinimumWidth(display.getWidth());
        addBlacklist.setVisibility(View.GONE);
        userReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and the box focused first. The keyboard is shown 100 ms
                // later, once the dialog has closed.
                dialog.dismiss();
                etChildCom.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showSoftInput(CommentDetailAddActivity.this);
                    }
                }, 100);
            }
        });
        // Report opens a web page in CommonWebActivity. The page address carries comSecId and the
        // stored user id as query parameters.
        userJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到举报页面
                startActivity(new Intent(CommentDetailAddActivity.this, CommonWebActivity.class)
                        .putExtra("url", "http://appweb.example/app-web/user-report?user_id=" + comSecId +
                                "&reported_user_id=" + PreferencesUtils.getString(CommentDetailAddActivity.this, "user_id", "")));
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给 dialog
        dialog = new Dialog(this, R.style.S_SheetDialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //获取dialog布局
        Window window = dialog.getWindow();
        // The dialog is anchored to the bottom of the screen, with a width of 340 dp and a height
        // that wraps its content.
        window.setGravity(Gravity.BOTTOM);
        //设置宽度
        window.setLayout(dip2px(CommentDetailAddActivity.this, 340), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
