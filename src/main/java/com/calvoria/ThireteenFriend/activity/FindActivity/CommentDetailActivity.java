/*
 * Shows one top-level comment, with its author, time, like state and paginated child replies, and
 * lets the user like it, reply to it or to a child reply, and delete or report a child reply. The
 * top-level comment's display data all comes from Intent extras read in initView. The reply list
 * comes page by page from the server in getChidCom. The mutable field comId decides where a reply
 * goes: it equals the "comId" extra for a top-level reply and is switched to a child's id by
 * tapping or long-pressing that child. Network calls run on the io scheduler and deliver their
 * results on the main thread, where the adapter and views are updated.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a comment's detail. BaseAppActivity presumably calls setRes before initView and
 * initData, because the layout id has to be chosen first and initData's first load fills the
 * adapter created in initView.
 */
public class CommentDetailActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.find_avatar)
    CircleImageView findAvatar;
    @BindView(R.id.find_content)
    TextView findContent;
    @BindView(R.id.commentdet_isvip)
    ImageView commentdetIsvip;
    @BindView(R.id.find_nickname)
    TextView findNickname;
    @BindView(R.id.new_man_age)
    TextView new_man_age;
    @BindView(R.id.new_female_age)
    TextView new_female_age;
    @BindView(R.id.find_created)
    TextView findCreated;
    @BindView(R.id.child_comment)
    RecyclerView childComment;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.et_child_com)
    EditText etChildCom;
    @BindView(R.id.iv_zan_img)
    ImageView iv_zan_img;
    @BindView(R.id.ll_dianzan)
    RelativeLayout llDianzan;
    @BindView(R.id.ll_send)
    RelativeLayout llSend;
    @BindView(R.id.ll_first_container)
    LinearLayout ll_first_container;
    @BindView(R.id.dianzan_anim)
    AVLoadingIndicatorView aviComDetail;
    @BindView(R.id.com_zan_img_ani)
    LottieAnimationView dianzanAnim;

    /**
     * Reply target. It starts as the top-level "comId" extra and is replaced by a tapped child's
     * id. It is also the id that delCom receives, and it is "0" for a reply added locally after
     * posting.
     */
    private String comId;
    private ChildComAdapter cca;
    /**
     * Bottom sheet built fresh by each initBottomDialog call. Its buttons dismiss whichever
     * instance was created last.
     */
    private Dialog dialog;

    /**
     * One-based page number requested next from the server. It is only incremented by the
     * load-more listener.
     */
    private int pageCount=1;
    /**
     * Page count reported in the last response's _meta. Its initial value of 1 is replaced on the
     * first successful load.
     */
    private int totalCount=1;

    @Override
    public void setRes() {
        // Content layout id used by the base activity. It must be set before views are bound in
        // initView.
        res= R.layout.activity_comment_detail;
    }

    @Override
    public void initView() {
        // Binding has to happen before any @BindView field is touched below; otherwise they are
        // all null.
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(this.toolbarCitymatch)
                    .init();
        }

        // The toolbar title and the reply hints are fixed Chinese strings, matching the rest of
        // the screen.
        toolbarTitle.setText("评论详情");
        //点赞
        dianzanAnim.setImageAssetsFolder("images/");
        // When the like animation ends, this listener swaps the Lottie view back to the static
        // icon, now showing the liked image. postThumb starts this cycle by hiding the icon and
        // playing the animation.
        dianzanAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling here leaves the Lottie view on its last frame while it is hidden. The
                // next playAnimation starts from the beginning again.
                dianzanAnim.cancelAnimation();
                dianzanAnim.setVisibility(View.GONE);
                GlideApp.with(CommentDetailActivity.this)
                        .load(R.mipmap.ic_zan_has)
                        .into(iv_zan_img);
                iv_zan_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The image folder is set before the animation json is loaded, because the json's image
        // assets are looked up in that folder.
        dianzanAnim.setAnimation("dianzan.json");

        FullyLinearLayoutManageradd manageradd=new FullyLinearLayoutManageradd(this);
        // The list uses a FullyLinearLayoutManager so it lays out all of its rows inside the page.
        // The separate manageradd instance is never attached to the RecyclerView.
        childComment.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        manageradd.setScrollEnabled(false);
        //先设置空数据
        cca = new ChildComAdapter(R.layout.item_child_comment, null);
        // The adapter starts with no rows. getChidCom appends each page with addData, so rows from
        // earlier pages are kept.
        childComment.setAdapter(cca);

        cca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // If the first page does not fill the screen, load-more is turned off, so the load-more
        // listener is not triggered by a short list.
        cca.disableLoadMoreIfNotFullPage(childComment);
        //得到一级评论id
        comId = getIntent().getStringExtra("comId");


        // Glide falls back to the default image both while loading and when the avatar URL fails
        // or is null.
        GlideApp.with(this).load(getIntent().getStringExtra("comAvatar"))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default).into(findAvatar);
        findAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳进个人主页
                startActivity(new Intent(CommentDetailActivity.this, UserHomeActivity.class)
                        .putExtra("userid", getIntent().getStringExtra("comUserId")));
            }
        });
        findNickname.setText(getIntent().getStringExtra("comNickname"));
        // Expects the comSex extra to be present. "1" shows the male age badge; any other value
        // shows the female badge with the same comAge text.
        if (getIntent().getStringExtra("comSex").equals("1")) {
            new_female_age.setVisibility(View.GONE);
            new_man_age.setText(getIntent().getStringExtra("comAge"));
            new_man_age.setVisibility(View.VISIBLE);

        } else {
            new_man_age.setVisibility(View.GONE);
            new_female_age.setText(getIntent().getStringExtra("comAge"));
            new_female_age.setVisibility(View.VISIBLE);
        }

        // comVip must be a numeric string because it is parsed with Integer.parseInt; only the
        // value 1 shows the VIP badge.
        if (Integer.parseInt(getIntent().getStringExtra("comVip")) == 1) {
            commentdetIsvip.setVisibility(View.VISIBLE);
        } else {
            commentdetIsvip.setVisibility(View.GONE);
        }

        findCreated.setText(getIntent().getStringExtra("comTime"));
        findContent.setText(getIntent().getStringExtra("comContent"));
        // Initial like icon from the comIsThumb extra: "1" means already liked. The count text is
        // shown as passed and is not changed by a like.
        if (getIntent().getStringExtra("comIsThumb").equals("1")) {
            GlideApp.with(this).load(R.mipmap.ic_zan_has).into(iv_zan_img);
        } else {
            GlideApp.with(this).load(R.mipmap.ic_zan).into(iv_zan_img);
        }
        tvZanNum.setText(getIntent().getStringExtra("comZanNum"));
        // The hint tells the user whom the next reply goes to. Every place that changes comId also
        // rewrites this hint to match.
        etChildCom.setHint("回复 " + getIntent().getStringExtra("comNickname")+":");

        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postThumb();
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_first_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top-level comment resets the reply target to it. Without this, a
                // child chosen earlier would stay the target.
                comId=getIntent().getStringExtra("comId");
                etChildCom.setHint("回复 " + getIntent().getStringExtra("comNickname")+":");
                etChildCom.requestFocus();
                CommonUtils.showSoftInput(CommentDetailActivity.this);
            }
        });

        //子评论列表的点击事件
        cca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept for delCom, which removes this row when the server confirms
                // a delete.
                currpoi=position;
                CommonUtils.hideSoftInput(CommentDetailActivity.this,etChildCom);
                // Tapping a child comment makes it the reply target. comId becomes the child's id,
                // and comSecId and comSecName take that child's first user, who becomes the
                // addressee for postCommentAdd.
                cccdb= (ChildComCallBack.DataBean) adapter.getData().get(position);
                // For a reply added locally by postComment or postCommentAdd, getId is "0".
                // Deleting it from the sheet then only shows a toast.
                comId=cccdb.getId();
                comSecId= cccdb.getFirstUserInfo().getUser_id();
                comSecName=cccdb.getFirstUserInfo().getNickname();
                etChildCom.setHint("回复 "+ cccdb.getFirstUserInfo().getNickname()+":");
                etChildCom.requestFocus();
                CommonUtils.showSoftInput(CommentDetailActivity.this);
            }
        });

        //子评论的长按事件
        cca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                currpoi=position;
                CommonUtils.hideSoftInput(CommentDetailActivity.this,etChildCom);
                cccdb= (ChildComCallBack.DataBean) adapter.getData().get(position);
                comId=cccdb.getId();
                comSecId= cccdb.getFirstUserInfo().getUser_id();
                comSecName=cccdb.getFirstUserInfo().getNickname();
                etChildCom.setHint("回复 "+ cccdb.getFirstUserInfo().getNickname()+":");

                // A long-press sets up the same target as a tap but opens the delete, reply and
                // report sheet instead of the keyboard. Returning true stops the tap listener from
                // also firing.
                initBottomDialog();
                return true;
            }
        });
        //在回复时，头布局与软键盘同时展示，初始化一次，始终保持状态

        View decorView = getWindow().getDecorView();
        // android.R.id.content is the view whose bottom padding is adjusted, so the header and the
        // input can stay above the soft keyboard.
        View contentView = findViewById(android.R.id.content);
        // The listener is added once and stays for the life of the activity, checking the keyboard
        // height on every layout pass of the window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));

        etChildCom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action from the keyboard sends. Other actions return false so
                // the default handling still runs.
                switch (i){
                    case EditorInfo.IME_ACTION_SEARCH:
                        if(!etChildCom.getText().toString().equals("")){
                            // The target picks the request: if comId still equals the top-level
                            // id, the reply goes to the top-level comment through postComment;
                            // otherwise it answers a child through postCommentAdd. An empty input
                            // sends nothing.
                            if(comId.equals(getIntent().getStringExtra("comId"))) {
                                postComment();
                            }
                            else {
                                postCommentAdd();
                            }
                        }
                        else{
                            showToastMsg("评论内容不能为空哦");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The send button follows the same empty check and target rule as the keyboard action.
        llSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!etChildCom.getText().toString().equals("")){
                    if(comId.equals(getIntent().getStringExtra("comId"))) {
                        postComment();
                    }
                    else{
                        postCommentAdd();
                    }
                }
                else{
                    showToastMsg("评论内容不能为空哦");
                }
            }
        });
    }

    //评论Bean
    private ChildComCallBack.DataBean cccdb;
    /**
     * User id and nickname of the chosen child comment's first user. They are set only by tap or
     * long-press and read by postCommentAdd, initBottomDialog and the report link.
     */
    private String comSecId;
    private String comSecName;
    /**
     * Builds the listener that pads the content view by the keyboard height. For example, with a
     * screen height of 1920 px and a visible frame ending at 1200, the padding becomes 720. When
     * the frame reaches the screen bottom, the padding goes back to zero.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //屏幕高度减去可见区域底部，即软键盘高度
                int displayHight = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                // Padding is only changed when it differs from the target value. setPadding
                // requests a new layout, which calls this listener again, and the check keeps that
                // from repeating.
                if (displayHight == 0) {
                    if(contentView.getPaddingBottom() != 0){
                        contentView.setPadding(0, 0, 0, 0);//重置底部内边距
                    }
                } else if (contentView.getPaddingBottom() != displayHight) {
                    contentView.setPadding(0, 0, 0, displayHight);//设置底部内边距为软键盘的高度
                }
            }
        };
    }

    @Override
    public void initData() {
        // Loads the first page, with pageCount at 1. Later pages are requested by the adapter's
        // load-more listener.
        getChidCom();
    }

    /**
     * Fetches one page of child comments for the top-level id in the "comId" extra, not for the
     * mutable comId field, and appends it to the adapter. The bearer token is derived from the
     * stored user_id.
     */
    private void getChidCom() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                             .getChildCom(HeaderConfig.system,"Bearer "+
                                     EnctyUtils.getSign(PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")),
                           "form-thread-comments/" +getIntent().getStringExtra("comId")+"?page="+pageCount)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<ResponseBody>() {
                                 @Override
                                 public void onSubscribe(Disposable d) {
                                 }
                                 @Override
                                 public void onNext(ResponseBody value) {
                                     aviComDetail.smoothToHide();
                                     try {
                                         // The body is read once as a string, so the same text can
                                         // be checked for its code and then parsed again by Gson.
                                         String content=new String(value.bytes());
                                         final JSONObject jsonObject = new JSONObject(content);
                                         switch (jsonObject.get("code").toString()){
                                             case "200":
                                                 ChildComCallBack dataBean = new Gson().fromJson(content,ChildComCallBack.class);
                                                 // For example, with a pageCount of 3 in _meta: page
                                                 // 1 is shown and load-more is armed, a scroll loads
                                                 // page 2 and then page 3, and at 3 loadMoreEnd stops
                                                 // further requests.
                                                 totalCount=dataBean.get_meta().getPageCount();
                                                 //将数据填充进去
                                                 cca.addData(dataBean.getData());
                                                 // The listener is registered again after every page
                                                 // that is not the last. It raises pageCount before
                                                 // requesting, so each scroll asks for the next page.
                                                 if (pageCount < totalCount){
                                                     cca.loadMoreComplete();
                                                     cca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                         @Override
                                                         public void onLoadMoreRequested() {
                                                             pageCount++;
                                                             getChidCom();
                                                         }
                                                     });
                                                 }else {
                                                     // The last page, or a single page, marks the list as
                                                     // fully loaded, so the adapter shows its end state
                                                     // and stops calling the listener.
                                                     cca.loadMoreEnd();
                                                 }
                                                 break;
                                             default:
                                                 // Any code other than "200" shows the server's
                                                 // message and leaves the list and the paging state
                                                 // unchanged.
                                                 showToastMsg(jsonObject.get("message").toString());
                                                 break;
                                         }

                                     } catch (JSONException | IOException e) {
                                         // Both a body that cannot be read and a body that is not
                                         // valid JSON end up here. Only a toast is shown, and the
                                         // page counter is left as it was.
                                         showToastMsg("Exception" + e.toString());
                                         e.printStackTrace();
                                     }
                                 }
                                 @Override
                                 public void onError(Throwable e) {
                                     aviComDetail.smoothToHide();
                                     showToastMsg("error:" + e.toString());
                                 }
                                 @Override
                                 public void onComplete() {

                                 }
                             });
    }

    //点赞
    private void postThumb() {
        // Likes the top-level comment, sending the type value 2 with the "comId" extra parsed as
        // an int. That extra must therefore be numeric.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                             .postThumb(HeaderConfig.system,
                                     "Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")),2,
                                                    Integer.parseInt(getIntent().getStringExtra("comId")))
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<ComCallBack>() {
                                 @Override
                                 public void onSubscribe(Disposable d) {
                                 }
                                 @Override
                                 public void onNext(ComCallBack value) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,value.getMessage());
                                     if(value.getCode()==200){
                                         // On success the static icon is hidden and the Lottie
                                         // animation plays in its place. The AnimatorListener from
                                         // initView shows the icon again when the animation ends.
                                         iv_zan_img.setVisibility(View.GONE);
                                         dianzanAnim.setVisibility(View.VISIBLE);
                                         dianzanAnim.playAnimation();
                                         // The liked image is loaded into the hidden icon now, so
                                         // it is ready when the animation listener makes it
                                         // visible.
                                         GlideApp.with(CommentDetailActivity.this)
                                                 .load(R.mipmap.ic_zan_has)
                                                 .into(iv_zan_img);
                                     }
                                 }
                                 @Override
                                 public void onError(Throwable e) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,e.toString());
                                 }
                                 @Override
                                 public void onComplete() {
                                 }
                             });
    }

    //回复子评论
    private void postComment() {
        Log.e("33","second11:"+getIntent().getStringExtra("comUserId"));
        // Replies to the top-level comment. It sends the thread id, the text, the current user,
        // the top-level comment id and its author's id.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                             .postChildComment(HeaderConfig.system,
                                     "Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")),
                                                        getIntent().getStringExtra("comThreadId"),
                                                        etChildCom.getText().toString(),
                                                        PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""),
                                                        getIntent().getStringExtra("comId"),
                                                        getIntent().getStringExtra("comUserId"))
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<ComCallBack>() {
                                 @Override
                                 public void onSubscribe(Disposable d) {
                                 }
                                 @Override
                                 public void onNext(ComCallBack value) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,value.getMessage());
                                     if(value.getCode()==200){
                                         // On success a row is built locally from the stored
                                         // profile and appended, so it appears without fetching
                                         // the page again. Its server id is unknown, so it gets id
                                         // "0".
                                         ChildComCallBack.DataBean dataBean=new ChildComCallBack.DataBean();
                                         ChildComCallBack.DataBean.FirstUserInfoBeanXX first= new ChildComCallBack.DataBean.FirstUserInfoBeanXX();
                                         first.setUser_id(PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""));
                                         first.setAvatar(PreferencesUtils.getString(CommentDetailActivity.this,"user_avatar",""));
                                         first.setNickname(PreferencesUtils.getString(CommentDetailActivity.this,"nick_name",""));
                                         first.setSex(PreferencesUtils.getString(CommentDetailActivity.this,"user_sex",""));
                                         first.setAge(PreferencesUtils.getString(CommentDetailActivity.this,"user_age",""));
                                         first.setApp_vip(PreferencesUtils.getString(CommentDetailActivity.this,"user_app_vip","0"));
                                         dataBean.setFirstUserInfo(first);
                                         dataBean.setChild_count("0");
                                         dataBean.setContent(etChildCom.getText().toString());
                                         dataBean.setCreated_at("刚刚");
                                         dataBean.setId("0");
                                         dataBean.setIs_thumbs("0");
                                         dataBean.setThumbs_count("0");

                                         // The addressee shown on the new row is the top-level
                                         // author's nickname from the extras.
                                         ChildComCallBack.DataBean.SecondUserInfoBeanXX second= new ChildComCallBack.DataBean.SecondUserInfoBeanXX();
                                         second.setUser_id("1");
                                         second.setNickname(getIntent().getStringExtra("comNickname"));
                                         dataBean.setSecondUserInfo(second);

                                         //直接刷新界面
                                         cca.addData(dataBean);
                                         // After a successful send the reply target is reset to
                                         // the top-level comment, the input is cleared, and the
                                         // hint and keyboard are restored.
                                         etChildCom.clearFocus();
                                         //清空输入框内容
                                         comId=getIntent().getStringExtra("comId");
                                         etChildCom.setText("");
                                         etChildCom.setHint("回复 "+getIntent().getStringExtra("comNickname")+":");
                                         CommonUtils.hideSoftInput(CommentDetailActivity.this,etChildCom);

                                     }
                                 }
                                 @Override
                                 public void onError(Throwable e) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,e.toString());
                                 }
                                 @Override
                                 public void onComplete() {
                                 }
                             });
    }

    /**
     * Replies to a chosen child comment. The top-level "comId" extra is sent as the first parent,
     * and the mutable comId, which is the child's id, as the second parent. The addressee is
     * comSecId.
     */
    private void postCommentAdd() {
        Log.e("33","thread_id:"+getIntent().getStringExtra("comThreadId"));
        Log.e("33","content:"+etChildCom.getText().toString());
        Log.e("33","first_user_id:"+PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""));
        Log.e("33","first_father_id:"+getIntent().getStringExtra("comId"));
        Log.e("33","second_user_id:"+comSecId);
        Log.e("33","second_father_id:"+comId);
        // Only reached when comId differs from the top-level id, which only happens after a child
        // was tapped or long-pressed. That is what sets comSecId and comSecName.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                             .postChildCommentAdd(HeaderConfig.system,
                                                "Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")),
                                                                getIntent().getStringExtra("comThreadId"),
                                                                etChildCom.getText().toString(),
                                                                PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""),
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
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,value.getMessage());
                                     if(value.getCode()==200){
                                         ChildComCallBack.DataBean dataBean=new ChildComCallBack.DataBean();
                                         ChildComCallBack.DataBean.FirstUserInfoBeanXX first= new ChildComCallBack.DataBean.FirstUserInfoBeanXX();
                                         first.setUser_id(PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""));
                                         first.setAvatar(PreferencesUtils.getString(CommentDetailActivity.this,"user_avatar",""));
                                         first.setNickname(PreferencesUtils.getString(CommentDetailActivity.this,"nick_name",""));
                                         first.setSex(PreferencesUtils.getString(CommentDetailActivity.this,"user_sex",""));
                                         first.setAge(PreferencesUtils.getString(CommentDetailActivity.this,"user_age",""));
                                         first.setApp_vip(PreferencesUtils.getString(CommentDetailActivity.this,"user_app_vip","0"));
                                         dataBean.setFirstUserInfo(first);
                                         dataBean.setChild_count("0");
                                         dataBean.setContent(etChildCom.getText().toString());
                                         dataBean.setCreated_at("刚刚");
                                         dataBean.setId("0");
                                         dataBean.setIs_thumbs("0");
                                         dataBean.setThumbs_count("0");

                                         ChildComCallBack.DataBean.SecondUserInfoBeanXX second= new ChildComCallBack.DataBean.SecondUserInfoBeanXX();
                                         second.setUser_id("1");
                                         // Unlike postComment, the local row names the chosen
                                         // child's author, comSecName, as the addressee.
                                         second.setNickname(comSecName);
                                         dataBean.setSecondUserInfo(second);

                                         //直接刷新界面
                                         cca.addData(dataBean);
                                         etChildCom.clearFocus();
                                         //清空输入框内容
                                         comId=getIntent().getStringExtra("comId");
                                         etChildCom.setText("");
                                         etChildCom.setHint("回复 "+getIntent().getStringExtra("comNickname")+":");
                                         CommonUtils.hideSoftInput(CommentDetailActivity.this,etChildCom);

                                     }
                                 }
                                 @Override
                                 public void onError(Throwable e) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,e.toString());
                                 }
                                 @Override
                                 public void onComplete() {
                                 }
                             });
    }

    /**
     * dp和px转换
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Converts dp to px with the screen density. For example, 340 dp at a density of 3.0 gives
        // 1020.5, which becomes 1020.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of always rounding
        // down.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Adapter position of the child that was last tapped or long-pressed. delCom removes the row
     * at this position.
     */
    private int currpoi;
    //删除拉黑底部弹出
    public void initBottomDialog() {
        // The sheet's minimum width comes from the default display's width.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //自定义布局，设置进dialog
        View rootView = LayoutInflater.from(this).inflate(R.layout.comment_sheetdialog, null);

        TextView add_blacklist = (TextView) rootView.findViewById(R.id.add_blacklist);
        TextView user_reply = (TextView) rootView.findViewById(R.id.user_reply);
        TextView user_jubao = (TextView) rootView.findViewById(R.id.user_jubao);
        TextView tv_cancle = (TextView) rootView.findViewById(R.id.tv_cancle);

        // Delete stays visible only if the current user owns the thread or wrote the chosen child
        // comment. For anyone else it is hidden, leaving only reply, report and cancel.
        if(!getIntent().getStringExtra("comthreadMainUserId")
                .equals(PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""))&&
           !comSecId.equals(PreferencesUtils.getString(CommentDetailActivity.this,"user_id",""))){
            add_blacklist.setVisibility(View.GONE);
        }

        rootView.setMinimumWidth(display.getWidth());
        //删除
        add_blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A row added locally after posting has id "0", which the server does not know
                // yet, so only a toast is shown until the list is loaded again.
                if(comId.equals("0")){
                    showToastMsg("刚发的评论需要刷新下才能删除");
                }
                else{
                    delCom(comId);
                }
            }
        });

        user_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                etChildCom.requestFocus();
                // The keyboard request is delayed 100 ms, so it runs after the dismissed sheet has
                // handed focus back to the input.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showSoftInput(CommentDetailActivity.this);
                    }
                }, 100);
            }
        });
        user_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The report page opens in the in-app web activity, with the chosen child's author
                // and the current user as query parameters.
                startActivity(new Intent(CommentDetailActivity.this, CommonWebActivity.class)
                        .putExtra("url", "http://report.example/app-web/user-report?user_id="+
                                 comSecId+"&reported_user_id="+PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")));
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The listeners above only run after show, and by then this dialog field has been
        // assigned, so their dismiss calls close this sheet.
        dialog = new Dialog(this, R.style.S_SheetDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The sheet sits at the bottom, 340 dp wide, with a height that wraps its content.
        window.setLayout(dip2px(this,340), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    //删除子评论
    private void delCom(String comId) {
        // Deletes the given comment on the server and, on code 200, removes the row at currpoi.
        // That position must still point at the same child, so the list must not change between
        // the long-press and the reply.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                             .postDelCom(HeaderConfig.system,
                                     "Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(CommentDetailActivity.this,"user_id","")),
                                                   comId)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<ComCallBack>() {
                                 @Override
                                 public void onSubscribe(Disposable d) {
                                 }
                                 @Override
                                 public void onNext(ComCallBack value) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,value.getMessage());
                                     if(value.getCode()==200){
                                         cca.remove(currpoi);
                                     }
                                 }
                                 @Override
                                 public void onError(Throwable e) {
                                     CommonUtils.ToastMessage(CommentDetailActivity.this,e.toString());
                                 }
                                 @Override
                                 public void onComplete() {
                                 }
                             });
    }
}
