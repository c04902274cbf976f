/*
 * Binds a feed of topic posts into list rows and handles the taps on them. BaseQuickAdapter calls
 * convert once per row. convert sets the author header, the follow button, the text with a
 * tappable tag, then either an image grid, a single sized image or a voice bar, and finally
 * location, likes, comment count, share and a nested comment list. Follow and like taps go to
 * postFollow and postThumb. Each runs a Retrofit request on the io scheduler and updates the row's
 * views on the main thread. Both calls share the adapter's data list and cast mContext to
 * Activity, so the adapter needs an Activity context.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.ThreadTopicDetail;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.FrameAnimation;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareAdvDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicHotAdapter extends BaseQuickAdapter<ThreadTopicDetail.DataBean, BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the share dialog built on the most recent share tap; each tap replaces it.
     */
    private ShareAdvDialog sad;

    /**
     * Passes the row layout and list to BaseQuickAdapter, which supplies mContext and the data
     * later read through getData.
     */
    public TopicHotAdapter(Context context, int layoutResId, @Nullable List<ThreadTopicDetail.DataBean> data) {
        super(layoutResId, data);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives one CountDownTimer per voice row bound; a row that is bound again appends another
     * timer.
     */
    public List<CountDownTimer> cftList = new ArrayList<>();

    /**
     * Runs each time a row is shown or reused. Recycled views keep the state of the last post they
     * held, so every branch below sets visibility for both outcomes rather than only the one it
     * needs.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ThreadTopicDetail.DataBean item) {
        //头像加载
        GlideApp.with(mContext)
                .load(item.getUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.find_avatar));


        final ImageView isVip = helper.getView(R.id.find_isvip);
        // Only the exact string "1" shows the VIP badge; any other value hides it.
        if (item.getUserInfo().getApp_vip().equals("1")) {
            isVip.setVisibility(View.VISIBLE);
        } else {
            isVip.setVisibility(View.GONE);
        }

        helper.setOnClickListener(R.id.find_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's home screen, keyed by the "userid" extra.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUserInfo().getUser_id()));
            }
        });
        helper.setText(R.id.find_nickname, item.getUserInfo().getNickname());
        TextView tvMan = (TextView) helper.getView(R.id.new_man_age);
        TextView tvFemale = (TextView) helper.getView(R.id.new_female_age);
        // A sex of "1" fills the male age label; every other value, including empty, falls to the
        // female label.
        if (item.getUserInfo().getSex().equals("1")) {
            tvFemale.setVisibility(View.GONE);
            tvMan.setText(item.getUserInfo().getAge());
            tvMan.setVisibility(View.VISIBLE);
        } else {
            tvMan.setVisibility(View.GONE);
            tvFemale.setText(item.getUserInfo().getAge());
            tvFemale.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.find_created, item.getCreated_at());


        final RelativeLayout follow = helper.getView(R.id.find_follow);
        final ImageView followAni = (ImageView) helper.getView(R.id.iv_follow_ani);
        final ImageView iv_follow = helper.getView(R.id.iv_follow);
        // Compares the author id with the "user_id" saved in preferences, so the follow button
        // never appears on the signed-in user's own posts.
        if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
            //跟自己的 就隐藏掉
            follow.setVisibility(View.GONE);
        } else {
            //再根据服务器返回的数据来
            if (item.getIs_follow().equals("1")) {
                //已经关注 隐藏掉关注
                follow.setVisibility(View.GONE);
            } else {
                // The button and its animation view are reset here because a reused row may still
                // show the animation from an earlier follow.
                follow.setVisibility(View.VISIBLE);
                iv_follow.setVisibility(View.VISIBLE);
                followAni.setVisibility(View.GONE);
            }
        }


        // The click listener is attached only when the button is visible, which happens only for
        // unfollowed authors other than the user.
        if (follow.getVisibility() == View.VISIBLE) {
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postFollow(item.getUserInfo().getUser_id(), iv_follow, followAni);
                }
            });
        }
        final TextView content = helper.getView(R.id.find_content);
        // The tag is placed in front of the body text. For example, a tag of length 6 with body
        // "hi" gives an 8-character string, and the first 6 characters become the link.
        String conter = item.getTag() + item.getContent();
        // An empty body hides the whole text view, including the tag, even when a tag is set.
        if (item.getContent().equals("")) {
            content.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(conter);
            ClickableSpan clickableSpan = new ClickableSpan() {
                //必须重写ClickableSpan的updataDrawState，不然无法去掉下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.new_bule));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ThreadTopicDetailActivity.class)
                            .putExtra("topicName", item.getTag()));
                }
            };

            // The span runs from 0 to the tag length, so only the tag part opens the topic screen,
            // passing the tag as "topicName".
            spannableString.setSpan(clickableSpan, 0, item.getTag().length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // LinkMovementMethod selects the span it handles. A selection of -1/-1 means
                    // the tap missed the tag, so only then does the post detail open, and a tag
                    // tap does not open both screens.
                    if (content.getSelectionStart() == -1 && content.getSelectionEnd() == -1) {
                        mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                                .putExtra("threadId", item.getId())
                                .putExtra("isShowEdit", 0));
                    }
                }
            });
            content.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_container = (LinearLayout) helper.getView(R.id.ll_sigle_container);

        MyGridView gv_pics = (MyGridView) helper.getView(R.id.find_thread_photos);
        ImageView iv_pics = (ImageView) helper.getView(R.id.iv_signle_pic);
        RelativeLayout voiceContainer = (RelativeLayout) helper.getView(R.id.user_voice_container);
        // Thread type "1" is an image post; any other type is handled as a voice post.
        if (item.getThread_type().equals("1")) {
            //图片
            //把语音条隐藏掉
            voiceContainer.setVisibility(View.GONE);
            // With no attachments, both image views are hidden and nothing else is drawn.
            int threadSize = item.getThreadAttach().size();
            if (threadSize == 0) {
                gv_pics.setVisibility(View.GONE);
                iv_pics.setVisibility(View.GONE);
            } else {
                List<String> pics = new ArrayList<>();
                List<String> origPics = new ArrayList<>();
                // Thumbnails feed the grid and the single image; the attach paths are kept for the
                // full-screen preview.
                for (int i = 0; i < threadSize; i++) {
                    pics.add(item.getThreadAttach().get(i).getThumb_attach().getUrl());
                    origPics.add(item.getThreadAttach().get(i).getAttach_path());
                }
                //首先根据图片数量判断图片列数
                if (threadSize <= 4) {
                    // Up to four images use 2 columns, for example 4 as 2x2. Five or more use 3
                    // columns, for example 6 as 3x2. A single image never reaches the grid.
                    gv_pics.setNumColumns(2);
                } else {
                    gv_pics.setNumColumns(3);
                }
                //如果大于1张，直接铺满，否则，删除，留下一张
                if (threadSize >= 2) {
                    // Two or more images use the grid and hide the single-image container.
                    gv_pics.setVisibility(View.VISIBLE);
                    iv_pics.setVisibility(View.GONE);
                    ll_container.setVisibility(View.GONE);
                    gv_pics.setAdapter(new ThreadGridImgsAdapter(mContext, pics));
                    // The preview list uses the original path for both the origin and thumbnail
                    // URL, and the AlwaysOrigin strategy loads the originals.
                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                    for (int j = 0; j < origPics.size(); j++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(origPics.get(j));
                        imageInfo.setThumbnailUrl(origPics.get(j));
                        imageInfoList.add(imageInfo);
                    }
                    gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The tapped grid position i becomes the starting index, so the
                            // preview opens on the image that was touched.
                            ImagePreview.getInstance().setContext(mContext).
                                    setIndex(i).setImageInfoList(imageInfoList).setShowDownButton(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    .setFolderName("BigImageViewDownload").setScaleLevel(1, 3, 5).setZoomTransitionDuration(300).setEnableDragClose(true).start();
                        }
                    });

                    // A tap on empty grid space opens the post detail, just like tapping the text.
                    gv_pics.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                        @Override
                        public void onTouchBlank(MotionEvent event) {
                            mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                                    .putExtra("threadId", item.getId())
                                    .putExtra("isShowEdit", 0));
                        }
                    });

                } else {
                    //只有一张 显示一张
                    gv_pics.setVisibility(View.GONE);
                    // A single image shows the container and sizes the view from the thumbnail's
                    // stored width and height.
                    ll_container.setVisibility(View.VISIBLE);
                    //根据比例显示图片
                    int intWidth = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getWidth());
                    int intHeight = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getHeight());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(intWidth, intHeight);
                    // The stored numbers are taken as dp and converted to pixels. For example,
                    // 120x160 at density 2 gives 240x320 px. Non-numeric strings make
                    // Integer.parseInt throw NumberFormatException.
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intWidth, mContext.getResources().getDisplayMetrics());
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intHeight, mContext.getResources().getDisplayMetrics());
                    iv_pics.setLayoutParams(params);
                    GlideApp.with(mContext).load(pics.get(0))
                            .into(iv_pics);
                    // Glide loads the thumbnail URL while the preview keeps the original.
                    iv_pics.setVisibility(View.VISIBLE);
                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(origPics.get(0));
                    imageInfo.setThumbnailUrl(origPics.get(0));
                    imageInfoList.add(imageInfo);
                    helper.setOnClickListener(R.id.iv_signle_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The single image always opens at index 0 of a one-item list. This
                            // preview omits the setScaleLevel call used by the grid.
                            ImagePreview.getInstance().setContext(mContext).
                                    setIndex(0).setImageInfoList(imageInfoList).setShowDownButton(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    .setFolderName("BigImageViewDownload").setZoomTransitionDuration(300).setEnableDragClose(true).start();
                        }
                    });

                }

            }

        } else {
            //语音
            ll_container.setVisibility(View.GONE);
            // Voice posts hide all image views. The code reads attachment 0 without checking, so a
            // voice post must carry at least one attachment.
            gv_pics.setVisibility(View.GONE);
            iv_pics.setVisibility(View.GONE);
            final ImageView userVoiceAvi = (ImageView) helper.getView(R.id.iv_voice);
            final TextView userVocieTime = (TextView) helper.getView(R.id.user_vocie_time);
            // The static label shows the clip length in whole seconds, for example "5s".
            userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");

            // The timer length is seconds * 1000 + 500. For example, 5 gives 5500 ms, so the first
            // tick shows 5500/1000 = 5 and the ticks count down from "5s" in one-second steps.
            int timer = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getVoice_second()) * 1000 + 500;
            // The timer is not started here; it is handed to the play service on tap, which
            // controls when it runs.
            final CountDownTimer voiceTimer = new CountDownTimer(timer, 1000) {
                @Override
                public void onTick(long l) {

                    // Integer division drops the leftover milliseconds, so the half second added
                    // above keeps each tick on a full second.
                    userVocieTime.setText((l / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label returns to the full clip length.
                    userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                }
            };

            // The timer joins the adapter-wide list so it can be reached after the row is bound.
            cftList.add(voiceTimer);

            //设置点击
            voiceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再判断是否有当前播放的声音
                    if (VoiceRecordUtilAdd.getPlayService() != null) {
                        // A second tap on the row that is already playing stops playback instead
                        // of restarting it.
                        if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                            VoiceRecordUtilAdd.getPlayService().stopPlaying();
                        } else {
                            //显示加载
                            VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                            // The loading view and this row's timer are registered before playAdd
                            // so the service drives this row's icon and countdown.
                            VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                            VoiceRecordUtilAdd.getPlayService().playAdd(mContext, item.getThreadAttach().get(0).getAttach_path());
                        }
                    } else {
                        // If no play service exists, the tap only logs and nothing plays.
                        Log.e("33", "appCache为空");
                    }
                }
            });

            voiceContainer.setVisibility(View.VISIBLE);

        }
        LinearLayout ll_black = (LinearLayout) helper.getView(R.id.ll_black);
        TextView findLoc = (TextView) helper.getView(R.id.find_loc);
        // An empty address hides the location label.
        if (item.getAddress().equals("")) {
            findLoc.setVisibility(View.GONE);
        } else {
            findLoc.setText(item.getAddress());
            findLoc.setVisibility(View.VISIBLE);
        }
        // The tag/location strip is hidden only when both tag and address are empty.
        if (item.getTag().equals("") && item.getAddress().equals("")) {
            ll_black.setVisibility(View.GONE);
        } else {
            ll_black.setVisibility(View.VISIBLE);
        }

        final TextView findZanNum = (TextView) helper.getView(R.id.find_zannum);
        // A count of "0" shows the placeholder word instead of a number.
        if (item.getThumbs_count().equals("0")) {
            findZanNum.setText("点赞");//没有点赞
        } else {
            findZanNum.setText(item.getThumbs_count() + "");
        }
        final ImageView ivZan = (ImageView) helper.getView(R.id.iv_zan);
        // The icon reflects is_thumbs; postThumb sets it to "1", so a rebound row keeps the liked
        // icon.
        if (item.getIs_thumbs().equals("1")) {
            //点赞了
            GlideApp.with(mContext).load(R.mipmap.ic_zan_has).into(ivZan);
        } else {
            //没点赞了
            GlideApp.with(mContext).load(R.mipmap.ic_zan).into(ivZan);
        }
        // String.valueOf lets the zero check work on the count whatever its type, and the count is
        // shown as a number otherwise.
        if (String.valueOf(item.getComment_count()).equals("0")) {
            helper.setText(R.id.find_replynum, "评论");
        } else{
            helper.setText(R.id.find_replynum, item.getComment_count()+"");
        }


        final LottieAnimationView avZan = (LottieAnimationView) helper.getView(R.id.avi_zan_load);
        // The like animation reads its JSON from assets and its images from the "images/" assets
        // folder; it stays hidden until postThumb shows it.
        avZan.setImageAssetsFolder("images/");
        avZan.setAnimation("dianzan.json");
        //点赞
        helper.setOnClickListener(R.id.rl_thread_thumb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An id of "0" is rejected with a toast asking the user to refresh; any other id
                // must parse as an integer for the request.
                if (!item.getId().equals("0")) {
                    // Purpose 1 likes a post. The current count is parsed so the success path can
                    // show count + 1.
                    postThumb(1, Integer.parseInt(item.getId()), ivZan, findZanNum, Integer.parseInt(item.getThumbs_count()), avZan, item);
                } else {
                    CommonUtils.ToastMessage(mContext, "暂时还不能给自己点赞哦，需要刷新一下");
                }
            }
        });

        helper.setOnClickListener(R.id.rl_thread_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShowEdit 1 opens the detail ready for a reply, while the body, blank-space and
                // container taps pass 0.
                mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                        .putExtra("threadId", item.getId())
                        .putExtra("isShowEdit", 1));
            }
        });

        helper.setOnClickListener(R.id.rl_thread_share, new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity here as well. The share image is taken from the
                // first attachment, or is empty when the post has no attachment.
                sad = new ShareAdvDialog(mContext, (Activity) mContext,
                        item.getThreadAttach().isEmpty() ? ""
                                : item.getThreadAttach().get(0).getThumb_attach().getUrl(),
                        item.getUserInfo().getNickname()+"在“示例应用”上分享了一条动态", item.getContent(),
                        "http://share.example/app-web/thread-share-link?id="+item.getId(), item.getUserInfo().getUser_id(),item.getId(),0,item.getThread_type()).builder();
                // The dialog is rebuilt on each tap from the first attachment's thumbnail, the
                // author, the body and the post id.
                sad.show();
            }
        });

        final RecyclerView rv_comment = (RecyclerView) helper.getView(R.id.rv_comment);
        TextView tv_more = (TextView) helper.getView(R.id.tv_comment_more);
        // The nested list appears only when the post carries comments, and then the "more" label
        // shows too.
        if (item.getCommentItem().size() != 0) {
            rv_comment.setVisibility(View.VISIBLE);
            RecyclerView rvComment = (RecyclerView) helper.getView(R.id.rv_comment);
            rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A new comment adapter and layout manager are created on every bind, with an alpha
            // fade-in when items load.
            TopichotCommentAdapter commentAdapter = new TopichotCommentAdapter(mContext, R.layout.item_comment_text, item.getCommentItem());
            //动画
            commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            rvComment.setAdapter(commentAdapter);
            tv_more.setVisibility(View.VISIBLE);
        } else {
            rv_comment.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }

        //点击跳转详情
        helper.setOnClickListener(R.id.ll_thread_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //传递id过去 查询详情数据
                mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                        .putExtra("threadId", item.getId())
                        .putExtra("isShowEdit", 0));
            }
        });


        helper.setOnClickListener(R.id.rl_thread_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //传递id过去 查询详情数据
                mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                        .putExtra("threadId", item.getId())
                        .putExtra("isShowEdit", 1));
            }
        });


    }

    private void postFollow(final String userId, final ImageView iv_follow, final ImageView followani) {
        // The Authorization header is "Bearer " plus the signature of the stored user id. Results
        // are observed on the main thread so the views passed in can be changed directly.
        RetrofitServiceManager.getInstance()
                .create(Fans_Interface.class)
                .follow(HeaderConfig.system, "Bearer " +
                                EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")),
                        userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack data) {
                        // Only code 200 counts as success; any other code shows the server message
                        // as a toast.
                        if (data.getCode() == 200) {
                            //注意这里没有返回数据，所以只能通过打标签的方式进行成功失败获取
                            if (data.getMessage().equals("follow")) {
                                // The follow icon is swapped for the animation view, which
                                // FrameAnimation plays using the id array from getRes.
                                iv_follow.setVisibility(View.GONE);
                                followani.setVisibility(View.VISIBLE);
                                FrameAnimation frameAnimation = new FrameAnimation(followani, getRes(), 30, false);

                                frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart() {
                                        Log.e("33", "start");
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        Log.e("33", "end");
                                        // The IsCare event carrying the followed user's id is
                                        // posted only after the animation ends, for any EventBus
                                        // subscribers.
                                        IsCare isCare = new IsCare();
                                        isCare.setUserId(userId);
                                        EventBus.getDefault().post(isCare);
                                    }

                                    @Override
                                    public void onAnimationRepeat() {
                                        Log.e("33", "repeat");
                                    }
                                });

                                // Every post by this author is now followed, so a rebound row keeps
                                // the button hidden.
                                for (ThreadTopicDetail.DataBean thread : getData()) {
                                    if (thread.getUserInfo().getUser_id().equals(userId)) {
                                        thread.setIs_follow("1");
                                    }
                                }
                                CommonUtils.ToastMessage(mContext, "关注成功!");
                            } else {
                                // Any success message other than "follow" is treated as an
                                // unfollow, so the follow icon is shown again.
                                CommonUtils.ToastMessage(mContext, "取消关注成功!");
                                iv_follow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CommonUtils.ToastMessage(mContext, data.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the throwable's text as a toast.
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 点赞
     *
     * @param purpose  1 点赞动态
     * @param purposeid 目标id
     */
    private void postThumb(int purpose, int purposeid, final ImageView ivZanone, final TextView
            findZanNumone, final int zannum_gz, final LottieAnimationView avZan, final ThreadTopicDetail.DataBean
                                   item) {
        // Likes a post or other target given by purpose and purposeid. On success it plays the
        // Lottie animation over the icon, then restores the icon in its liked state.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")),
                        purpose, purposeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack forumPostReplys) {
                        // The server message is shown for every response, whether or not it
                        // succeeded.
                        CommonUtils.ToastMessage(mContext, forumPostReplys.getMessage());
                        if (forumPostReplys.getCode() == 200) {
                            // Marking the bean liked makes later binds of this row load the liked
                            // icon.
                            item.setIs_thumbs("1");
                            ivZanone.setVisibility(View.GONE);
                            findZanNumone.setVisibility(View.GONE);
                            avZan.setVisibility(View.VISIBLE);
                            avZan.playAnimation();
                            // The displayed count becomes the parsed count plus one, for example
                            // "3" becomes "4" and "0" becomes "1", while the count field on the
                            // bean is left as it was.
                            findZanNumone.setText(zannum_gz + 1 + "");

                            // The interval equals the total, so the timer only acts in onFinish,
                            // 1832 ms after the start, when the animation is removed.
                            CountDownTimer censorAni = new CountDownTimer(1832, 1832) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    Log.e("33", "动画结束");
                                    //移除当前view播放view
                                    avZan.cancelAnimation();
                                    avZan.setVisibility(View.GONE);
                                    if (Util.isOnMainThread()) {
                                        // This cast requires the adapter to have been built with
                                        // an Activity context.
                                        Activity activity = (Activity) mContext;
                                        //如果现在界面处于非可用状态 那就不加载图片
                                        boolean isLive = !activity.isFinishing() && !activity.isDestroyed();
                                        if (isLive) {
                                            // The liked icon loads only on the main thread and
                                            // while the activity is neither finishing nor
                                            // destroyed. It is loaded through the application
                                            // context.
                                            GlideApp.with(mContext.getApplicationContext()).load(R.mipmap.ic_zan_has).into(ivZanone);
                                        }
                                    }
                                    // The icon and count are shown again either way, so a skipped
                                    // Glide load leaves the previous icon image.
                                    ivZanone.setVisibility(View.VISIBLE);
                                    findZanNumone.setVisibility(View.VISIBLE);
                                }
                            }.start();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reads each entry of R.array.c into an array of resource ids for the follow frame animation.
     */
    private int[] getRes() {
        int[] ids = null;

        //加载资源
        TypedArray arr = mContext.getResources().obtainTypedArray(R.array.c);
        int length = arr.length();
        ids = new int[length];

        for (int i = 0; i < ids.length; i++) {
            // Entries that hold no resource come back as -1.
            ids[i] = arr.getResourceId(i, -1);
        }

        // The TypedArray is recycled only after every id has been copied, since it must not be
        // read once recycled.
        arr.recycle();

        return ids;
    }

}
