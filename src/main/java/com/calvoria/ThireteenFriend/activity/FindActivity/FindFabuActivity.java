/*
 * Lets the user write a text post, attach a tag and a location, mention cached friends, and submit
 * the post to the server. initView builds a tappable friend list from the local friend cache and
 * wires the tag picker, the location picker, the back button and the submit button. It also
 * registers with EventBus so the picker screens can report back through the two Event handlers,
 * which fill selectTag and selectLoc. Submitting calls PostFabuTxt, which sends the text with
 * those two fields. On code 200 it broadcasts success events, sends the post text as a private
 * message to each mentioned friend and closes the screen; on code 202 it offers to open profile
 * editing instead.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.bean.FriendsCache;
import com.calvoria.ThireteenFriend.bean.ThreadPublishCallback;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.PostFindTagEvent;
import com.calvoria.ThireteenFriend.event.ScroolOne;
import com.calvoria.ThireteenFriend.event.UpdateFindLocEvent;
import com.calvoria.ThireteenFriend.event.bottomSc;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen state that is read at submit time: the chosen tag, the location sentinel and
 * the mentioned ids. The views come from the layout bound in initView.
 */
public class FindFabuActivity extends BaseAppActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_fabu)
    RelativeLayout rlFabu;
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.edt_fabu)
    EditText edtFabu;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_select_tag)
    LinearLayout llSelectTag;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.ll_select_loc)
    LinearLayout llSelectLoc;
    /**
     * An empty selectTag means no tag was picked. selectLoc uses the sentinel "default" for no
     * location, and PostFabuTxt turns that sentinel into an empty string before sending.
     */
    private String selectTag = "", selectLoc = "default";
    @BindView(R.id.avi_find_fabutxt)
    AVLoadingIndicatorView avi_find_fabutxt;
    private boolean isFabuing = false;
    @BindView(R.id.motioned_user)
    TagLayout motionedUser;
    /**
     * Ids of mentioned friends, kept in tap order. Nothing removes entries, so a friend tapped
     * twice appears twice and later receives two private messages. Deleting the name from the text
     * does not remove the id either.
     */
    private List<String> motionedUserIds = new ArrayList<>();
    private DaoSession ds;

    @Override
    public void setRes() {
        // Stores the layout id for this screen in res.
        res = R.layout.activity_fabu_txt;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The guard matters because EventBus throws if the same subscriber registers twice, for
        // example if initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reads the whole friend cache synchronously. Each cached friend becomes one chip in
        // motionedUser, and an empty cache leaves the list empty.
        ds = ((AppContext) (getApplication())).getDaoSession();
        List<FriendsCache> friendsCacheList = ds.getFriendsCacheDao().queryBuilder().list();

        for (int i = 0; i < friendsCacheList.size(); i++) {
            // The chip is inflated with no parent, so attributes on its root are not applied
            // against motionedUser's layout params.
            View tag = LayoutInflater.from(this).inflate(R.layout.item_motion_user, null);
            CircleImageView userAvatar = tag.findViewById(R.id.userAvatar);
            TextView userName = tag.findViewById(R.id.userName);
            GlideApp.with(this)
                    .load(friendsCacheList.get(i).getUserAvatar())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(userAvatar);
            userName.setText(friendsCacheList.get(i).getUserName());
            // Two values ride on the view for the click handler: the display name as the content
            // description, and the user id, stored as a Long under the R.id.userAvatar key.
            tag.setContentDescription(friendsCacheList.get(i).getUserName());
            tag.setTag(R.id.userAvatar, Long.valueOf(friendsCacheList.get(i).getUserId()));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked example: with the text "hi @", tapping a friend whose name is N
                    // records that friend's id and turns the text into "hi @N,". The name is
                    // always appended at the end of the text, wherever the caret was.
                    motionedUserIds.add(v.getTag(R.id.userAvatar).toString());
                    edtFabu.setText(edtFabu.getText().toString() + v.getContentDescription() + ",");
                    // Moves the caret to the end so that typing continues after the inserted
                    // comma.
                    edtFabu.setSelection(edtFabu.getText().toString().length());
                    CommonUtils.showSoftInput(FindFabuActivity.this);
                    // Hides the list again; it reappears only when the text next ends in "@" (see
                    // EdtListener).
                    motionedUser.setVisibility(View.GONE);
                }
            });
            motionedUser.addView(tag);
        }
        edtFabu.addTextChangedListener(new EdtListener());
        llSelectTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag picker replies through a PostFindTagEvent, handled by Event below, not
                // through an activity result.
                startActivity(new Intent(FindFabuActivity.this, FindTagActivity.class));
            }
        });
        llSelectLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selectLoc, so the picker receives "default" when no location
                // is set.
                startActivity(new Intent(FindFabuActivity.this, FindLocActivity.class)
                        .putExtra("currLoc", selectLoc));

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // No enter animation; the closing screen slides down. onBackPressed and the
                // success path use the same transition.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });
        rlFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first stops repeated taps from sending a second request. The button is
                // re-enabled on empty text, on any code other than 200, on parse failures and on
                // network errors.
                rlFabu.setClickable(false);
                // Only a completely empty text is rejected; text made only of spaces is sent.
                if (edtFabu.getText().toString().equals("")) {
                    showToastMsg("帖子内容不能为空");
                    rlFabu.setClickable(true);
                } else {
                    PostFabuTxt();
                }

            }
        });
        // Focus starts in the editor, and the loading indicator stays hidden until PostFabuTxt
        // shows it.
        edtFabu.requestFocus();
        avi_find_fabutxt.smoothToHide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PostFindTagEvent event) {
        // Delivered on the main thread, so the view can be updated directly. The label shows the
        // tag followed by "  >".
        selectTag = event.getTag();
        tvTag.setText(event.getTag() + "  >");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFindLocEvent event) {
        // The picker's fixed "hide location" label is mapped back to the "default" sentinel, while
        // the label itself is still displayed.
        if (event.getLocName().equals("不显示位置")) {
            selectLoc = "default";
        } else {
            selectLoc = event.getLocName();
        }
        tvLoc.setText(event.getLocName() + "  >");
    }

    @Override
    public void initData() {

    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread, so the
     * callbacks below can touch views. The auth header is "Bearer " plus a signature computed from
     * the stored user_id. The arguments are the post text, an empty fourth argument, the location
     * (empty when none) and the tag.
     */
    private void PostFabuTxt() {
        avi_find_fabutxt.smoothToShow();
        // "default" means no location is attached to the post
        String locSigle = "";
        if (!selectLoc.equals("default")) {
            locSigle = selectLoc;
        }
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .postFabuTxt(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""))
                        , edtFabu.getText().toString(), "", locSigle, selectTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body is read once into a string and parsed twice: as a
                            // JSONObject to get code and message, and with Gson for the 200
                            // payload.
                            String json = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as text, so a numeric 200 and a string "200"
                            // both match.
                            String code = jsonObject.get("code").toString();
                            // The server message is shown as a toast for every code, errors
                            // included.
                            showToastMsg(jsonObject.get("message").toString());
                            if ("200".equals(code)) {
                                ThreadPublishCallback bean = new Gson().fromJson(json, ThreadPublishCallback.class);
                                // bottomSc is posted at once. The ScroolOne event carrying the
                                // thread id and share fields is posted one second later, from a
                                // Handler created on the main thread, so its Runnable also runs
                                // there.
                                EventBus.getDefault().post(new bottomSc());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScroolOne scroolOne = new ScroolOne();
                                        scroolOne.setIsShow("0");
                                        scroolOne.setThreadId(bean.getData().getThread_id());
                                        scroolOne.setWxTit(bean.getData().getShare_wx_title());
                                        scroolOne.setWxCon(bean.getData().getShare_wx_content());
                                        scroolOne.setAdvImg(bean.getData().getShare_img_url());
                                        scroolOne.setAdvTit(bean.getData().getShare_from_title());
                                        scroolOne.setAdvSubTit(bean.getData().getShare_from_subtitle());
                                        scroolOne.setAdvUrl(bean.getData().getShare_url());
                                        EventBus.getDefault().post(scroolOne);
                                    }
                                }, 1000);
                                // FabuSuccessCallBack is posted immediately, before the delayed
                                // ScroolOne event.
                                EventBus.getDefault().post(new FabuSuccessCallBack());
                                CommonUtils.hideSoftInput(FindFabuActivity.this, edtFabu);
                                // Sends the full post text to each mentioned id as a private text
                                // message. The callbacks are empty, so delivery results are
                                // ignored, and the loop does not wait for them before the screen
                                // finishes.
                                if (motionedUserIds.size() > 0) {
                                    for (int i = 0; i < motionedUserIds.size(); i++) {
                                        TextMessage textMessage = TextMessage.obtain(edtFabu.getText().toString());
                                        Message message = Message.obtain(motionedUserIds.get(i), Conversation.ConversationType.PRIVATE, textMessage);
                                        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {

                                            }

                                            @Override
                                            public void onSuccess(Message message) {

                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                }
                                // The button is not re-enabled on this path because the screen
                                // closes.
                                FindFabuActivity.this.finish();
                                overridePendingTransition(0, R.anim.slide_out_down);
                            } else if ("202".equals(code)) {
                                // Code 202 shows a dialog with the server message. The positive
                                // button opens EditProfitActivity; the negative button closes this
                                // screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuActivity.this);
                                builder.setTitle("您的资料尚未完善")
                                        .setMessage(jsonObject.get("message").toString())
                                        .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                startActivity(new Intent(FindFabuActivity.this, EditProfitActivity.class));

                                            }
                                        })
                                        .setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                FindFabuActivity.this.finish();
                                                overridePendingTransition(0, R.anim.slide_out_down);
                                            }
                                        });
                                builder.create().show();
                                // The button is re-enabled so the user can submit again after
                                // completing the profile.
                                rlFabu.setClickable(true);
                            } else {
                                // Any other code only shows the toast above, then re-enables the
                                // button.
                                rlFabu.setClickable(true);
                            }
                        } catch (JSONException | IOException e) {
                            // A failure to read the body or to parse the JSON shows the exception
                            // text and re-enables the button.
                            showToastMsg("Exception" + e.toString());
                            rlFabu.setClickable(true);
                        }
                        // Reached after every path in onNext, including the caught exceptions, so
                        // the indicator never stays visible after a response.
                        avi_find_fabutxt.smoothToHide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures arrive here instead of onNext and reset the
                        // indicator and the button the same way.
                        avi_find_fabutxt.smoothToHide();
                        CommonUtils.ToastMessage(FindFabuActivity.this, e.toString());
                        rlFabu.setClickable(true);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only afterTextChanged does any work.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // typing "@" opens the list of friends to mention
            if (s.toString().length() > 0) {
                // Looks only at the final character. For example, "hello@" opens the friend list,
                // and so does deleting "b" from "a@b". An "@" typed in the middle of the text does
                // not.
                String last = s.toString().substring(s.toString().length() - 1, s.toString().length());
                if (last.equals("@")) {
                    motionedUser.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity; the override only adds the same slide-down exit used by the
        // back button.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_down);
    }


}
