/*
 * Binds a mixed list into a RecyclerView: type 0 rows show a user's post (author, follow button,
 * text with an optional topic tag, images or a voice clip, like/comment/share bar, comment
 * preview), and type 1 rows show a banner image with an optional close button. convert picks the
 * branch from the holder's view type. Because holders are reused, it sets every conditional view
 * explicitly to visible or gone on each bind. Most taps start other activities or a share dialog.
 * Follow and like taps call postFollow and postThumb, which send the request on an io thread and
 * update that row's views on the main thread. Voice rows each add a CountDownTimer to the shared
 * cftList and hand it to the static play service when tapped.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.QRHelper;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FindThread;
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

/**
 * Items must report their own type, 0 or 1, as the multi-item base adapter requires. mContext
 * comes from the base adapter and is cast to Activity in the share and like paths, so the adapter
 * must be used with an Activity context.
 */
public class FindThreadAdapter extends BaseMultiItemQuickAdapter<FindThread.DataBean, BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the dialog built by the latest share tap; each tap builds a new dialog and replaces
     * the old reference before showing it.
     */
    private ShareAdvDialog sad;
    //玩家语音信息计时器
    public List<CountDownTimer> cftList = new ArrayList<>();

    /**
     * Maps item type 0 to the post layout and type 1 to the banner layout; an item of any other
     * type has no layout registered here.
     */
    public FindThreadAdapter(Context context, @Nullable List<FindThread.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_find_thread);
        addItemType(1, R.layout.item_find_activity);
        inflater = LayoutInflater.from(context);
    }


    /**
     * Runs once per bind. Each listener set here closes over this bind's item, so when a holder is
     * rebound the new listeners replace the old ones and act on the new item.
     */
    @Override
    protected void convert(BaseViewHolder helper, FindThread.DataBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The placeholder image shows while the avatar loads and stays if loading fails.
                GlideApp.with(mContext)
                        .load(item.getUserInfo().getAvatar())
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into((CircleImageView) helper.getView(R.id.find_avatar));
                final ImageView isVipView = ((ImageView) helper.getView(R.id.find_isvip));
                // Only "1" shows the badge and any other value hides it; getApp_vip must not be
                // null, because equals is called on it.
                if (item.getUserInfo().getApp_vip().equals("1")) {
                    //是否为vip
                    isVipView.setVisibility(View.VISIBLE);
                } else {
                    isVipView.setVisibility(View.GONE);
                }
                helper.setOnClickListener(R.id.find_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUserInfo().getUser_id()));
                    }
                });

                helper.setText(R.id.find_nickname, item.getUserInfo().getNickname());
                TextView newManAgeView = ((TextView) helper.getView(R.id.new_man_age));
                TextView newFemaleAgeView = ((TextView) helper.getView(R.id.new_female_age));
                // Only "1" puts the age into new_man_age, and every other value, including an
                // empty one, uses new_female_age; the other view is hidden so a recycled row never
                // shows both.
                if (item.getUserInfo().getSex().equals("1")) {
                    newFemaleAgeView.setVisibility(View.GONE);
                    newManAgeView.setText(item.getUserInfo().getAge());
                    newManAgeView.setVisibility(View.VISIBLE);
                } else {
                    newManAgeView.setVisibility(View.GONE);
                    newFemaleAgeView.setText(item.getUserInfo().getAge());
                    newFemaleAgeView.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.find_created, item.getCreated_at());
                final RelativeLayout followLayout = ((RelativeLayout) helper.getView(R.id.find_follow));
                final ImageView iv_follow = ((ImageView) helper.getView(R.id.iv_follow));
                final ImageView iv_followAni = ((ImageView) helper.getView(R.id.iv_follow_ani));
                // The follow button is hidden on the signed-in user's own posts, matched against
                // the stored "user_id" (empty if none is stored). For other authors it is shown
                // only when is_follow is not "1".
                if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    followLayout.setVisibility(View.GONE);
                } else {
                    if (item.getIs_follow().equals("1")) {
                        //已经关注该用户
                        followLayout.setVisibility(View.GONE);
                    } else {
                        //未关注该用户
                        followLayout.setVisibility(View.VISIBLE);
                        // Resets the static icon to visible and the animation view to gone, since
                        // a recycled row may still show the finished follow animation from an
                        // earlier item.
                        iv_follow.setVisibility(View.VISIBLE);
                        iv_followAni.setVisibility(View.GONE);
                    }
                }
                // The click is wired only while the layout is visible; a hidden layout keeps
                // whatever listener an earlier bind set, but it is gone and cannot be tapped.
                if (followLayout.getVisibility() == View.VISIBLE) {
                    followLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postFollow(item.getUserInfo().getUser_id(), iv_follow, iv_followAni);
                        }
                    });
                }
                final TextView contentView = ((TextView) helper.getView(R.id.find_content));
                final TextView contentAllView = ((TextView) helper.getView(R.id.find_content_all));
                // The tag is prepended with no separator, and the span below covers the first
                // tag.length() characters. For example, tag "#abc#" (5 chars) and content "hello"
                // give "#abc#hello", and only indices 0 to 5 open the topic page with topicName
                // "#abc#".
                String contentStr = item.getTag() + item.getContent();
                // Empty content hides both the text and the "all" link even when a tag is set.
                // getContent and getTag must be non-null, since equals is called on both.
                if (item.getContent().equals("")) {
                    contentView.setVisibility(View.GONE);
                    contentAllView.setVisibility(View.GONE);
                } else {
                    if (!item.getTag().equals("")) {
                        SpannableString spanStr = new SpannableString(contentStr);
                        // Tapping the tag part opens the topic detail page for that tag. The span
                        // paints it in the new_bule color with no underline instead of the default
                        // link style.
                        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                mContext.startActivity(new Intent(mContext, ThreadTopicDetailActivity.class).putExtra("topicName", item.getTag()));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.new_bule));
                                ds.setUnderlineText(false);
                            }
                        }, 0, item.getTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentView.setText(spanStr);
                        // ClickableSpan only receives taps when the TextView uses
                        // LinkMovementMethod; without it the tag would be colored but inert.
                        contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        // Over five lines, the text is clamped to five and the "all" link opens
                        // the detail page. Otherwise the cap is raised to 100 and the link hidden,
                        // because a recycled view may still carry the five-line cap.
                        if (contentView.getLineCount() > 5) {
                            contentView.setMaxLines(5);
                            contentAllView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                                }
                            });
                            contentAllView.setVisibility(View.VISIBLE);
                        } else {
                            contentView.setMaxLines(100);
                            contentAllView.setVisibility(View.GONE);
                        }
                    } else {
                        // Without a tag, the plain content is set and the same five-line rule as
                        // in the tagged branch applies.
                        contentView.setText(item.getContent());
                        if (contentView.getLineCount() > 5) {
                            contentView.setMaxLines(5);
                            contentAllView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                                }
                            });
                            contentAllView.setVisibility(View.VISIBLE);
                        } else {
                            contentView.setMaxLines(100);
                            contentAllView.setVisibility(View.GONE);
                        }
                    }
                    // A tap on the text opens the detail page with isShowEdit 0; the reply button
                    // below opens the same page with 1.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                        }
                    });
                    contentView.setVisibility(View.VISIBLE);
                }
                final LinearLayout singlePicContainer = ((LinearLayout) helper.getView(R.id.ll_sigle_container));
                final MyGridView photosGrid = ((MyGridView) helper.getView(R.id.find_thread_photos));
                final ImageView singlePicView = ((ImageView) helper.getView(R.id.iv_signle_pic));
                final RelativeLayout voiceContainer = ((RelativeLayout) helper.getView(R.id.user_voice_container));
                // thread_type "1" is handled as an image post; every other value goes to the voice
                // branch.
                if (item.getThread_type().equals("1")) {
                    voiceContainer.setVisibility(View.GONE);
                    //图文帖子，隐藏语音区域
                    int imgLenth = item.getThreadAttach().size();
                    if (imgLenth != 0) {
                        List<String> imgList = new ArrayList<>();
                        List<String> urlList = new ArrayList<>();
                        // Builds two parallel lists: thumbnail URLs for the grid and single view,
                        // and attach paths for the previewer, where each path serves as both
                        // origin and thumbnail.
                        for (int i = 0; i < imgLenth; i++) {
                            imgList.add(item.getThreadAttach().get(i).getThumb_attach().getUrl());
                            urlList.add(item.getThreadAttach().get(i).getAttach_path());
                        }
                        // Worked cases: 2 images give two columns in one row, 4 give a 2×2 grid,
                        // and 3 or 5 and more use three columns. A single image also sets three,
                        // but the grid is hidden then.
                        if (imgLenth == 2 || imgLenth == 4) {
                            photosGrid.setNumColumns(2);
                        } else {
                            photosGrid.setNumColumns(3);
                        }
                        // Two or more images use the grid; exactly one goes to the single-picture
                        // branch below.
                        if (imgLenth >= 2) {
                            photosGrid.setVisibility(View.VISIBLE);
                            singlePicView.setVisibility(View.GONE);
                            singlePicContainer.setVisibility(View.GONE);
                            // A new grid adapter is created on every bind with this item's
                            // thumbnail list.
                            photosGrid.setAdapter(new ThreadGridImgsAdapter(mContext, imgList));
                            final List<ImageInfo> imageInfoList = new ArrayList<>();
                            for (int i = 0; i < urlList.size(); i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setOriginUrl(urlList.get(i));
                                imageInfo.setThumbnailUrl(urlList.get(i));
                                imageInfoList.add(imageInfo);
                            }
                            // A tap opens the full-screen previewer at the tapped position over
                            // all attach paths. It uses scale levels 1, 3 and 5, a 300 ms zoom
                            // transition, drag-to-close, and the download button.
                            photosGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //true为下载按钮占位，false不占位
                                    ImagePreview.getInstance()
                                            .setContext(mContext)
                                            .setIndex(position)
                                            .setImageInfoList(imageInfoList)
                                            .setShowDownButton(true)
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            .setFolderName("BigImageViewDownload")
                                            .setScaleLevel(1, 3, 5)
                                            .setZoomTransitionDuration(300)
                                            .setEnableDragClose(true)
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                // A long press in the previewer loads the original
                                                // at that position as a bitmap. When it arrives, the
                                                // code requests a vibration, runs QRHelper.getReult
                                                // on the bitmap, and opens any non-null result in
                                                // CommonWebActivity. false is returned at once,
                                                // before the bitmap has loaded.
                                                @Override
                                                public boolean onLongClick(View v, int position) {

                                                    Glide.with(mContext)
                                                            .asBitmap()
                                                            .load(imageInfoList.get(position).getOriginUrl())
                                                            .into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                                                                    //震动
                                                                    vibrator.vibrate(new long[]{100}, -1);
                                                                    String qr = QRHelper.getReult(resource);
                                                                    if (qr != null) {
                                                                        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", qr));
                                                                    }

                                                                }
                                                            });

                                                    return false;
                                                }
                                            })
                                            .start();
                                }
                            });
                            // MyGridView's blank-position callback also opens the detail page, so
                            // the grid area stays a way into the post.
                            photosGrid.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                                @Override
                                public void onTouchBlank(MotionEvent event) {
                                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                                }
                            });
                        } else {
                            photosGrid.setVisibility(View.GONE);
                            singlePicContainer.setVisibility(View.VISIBLE);
                            // The stored width and height are strings parsed as ints (a
                            // non-numeric value throws) and treated as dp. The pixel values given
                            // to the constructor are replaced at once: 120×160 at density 2.0
                            // becomes 240×320 px.
                            int imgw = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getWidth());
                            int imgh = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getHeight());
                            final LinearLayout.LayoutParams layoutParamsWH = new LinearLayout.LayoutParams(imgw, imgh);
                            layoutParamsWH.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgw, mContext.getResources().getDisplayMetrics());
                            layoutParamsWH.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgh, mContext.getResources().getDisplayMetrics());
                            singlePicView.setLayoutParams(layoutParamsWH);
                            // The single view shows the thumbnail URL, while its preview uses the
                            // attach path.
                            GlideApp.with(mContext)
                                    .load(imgList.get(0))
                                    .placeholder(R.mipmap.img_default)
                                    .error(R.mipmap.img_default)
                                    .into(singlePicView);
                            singlePicView.setVisibility(View.VISIBLE);
                            final List<ImageInfo> imageInfoList = new ArrayList<>();
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setOriginUrl(urlList.get(0));
                            imageInfo.setThumbnailUrl(urlList.get(0));
                            imageInfoList.add(imageInfo);
                            // Preview of the one image at index 0, with the same options as the
                            // grid preview plus a circle-with-text progress layout.
                            helper.setOnClickListener(R.id.iv_signle_pic, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("33", "查看单图");
                                    ImagePreview.getInstance()
                                            .setContext(mContext)
                                            .setIndex(0)
                                            .setImageInfoList(imageInfoList)
                                            .setShowDownButton(true)
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            .setFolderName("BigImageViewDownload")
                                            .setZoomTransitionDuration(300)
                                            .setEnableDragClose(true)
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v, int position) {
                                                    Glide.with(mContext)
                                                            .asBitmap()
                                                            .load(imageInfoList.get(position).getOriginUrl())
                                                            .into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                                                                    //震动
                                                                    vibrator.vibrate(new long[]{100}, -1);
                                                                    String qr = QRHelper.getReult(resource);
                                                                    if (qr != null) {
                                                                        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", qr));
                                                                    }

                                                                }
                                                            });
                                                    return false;
                                                }
                                            })
                                            .setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
                                                @Override
                                                public void progress(View progressView, int progress) {
                                                    Log.e("33", "progress: " + progress);
                                                    ProgressBar progressBar = progressView.findViewById(R.id.sh_progress_view);
                                                    TextView progressText = progressView.findViewById(R.id.sh_progress_text);
                                                    progressBar.setProgress(progress);
                                                    progressText.setText(progress + "%");
                                                }

                                                @Override
                                                public void finish(View v) {
                                                    Log.e("33", "finish: ");
                                                }
                                            })
                                            .start();
                                }
                            });

                        }
                    } else {
                        // No attachments on an image post hides the grid and the single view.
                        photosGrid.setVisibility(View.GONE);
                        singlePicView.setVisibility(View.GONE);
                    }
                } else {
                    //语音帖子
                    singlePicContainer.setVisibility(View.GONE);
                    photosGrid.setVisibility(View.GONE);
                    singlePicView.setVisibility(View.GONE);
                    final ImageView userVoiceAvi = ((ImageView) helper.getView(R.id.iv_voice));
                    final TextView userVocieTime = ((TextView) helper.getView(R.id.user_vocie_time));
                    // The duration label is set only when an attachment exists; otherwise the
                    // label is left unchanged on this bind.
                    if (item.getThreadAttach().size() > 0) {
                        //有语音消息
                        userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                    }
                    // The timer runs voice_second × 1000 + 500 ms. With 5 s, ticks arrive near
                    // 5500, 4500 … 1500 ms left, and integer division shows 5s down to 1s. With no
                    // attachment the timer runs 500 ms. A non-numeric voice_second throws.
                    int time = item.getThreadAttach().size() > 0
                            ? Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getVoice_second()) * 1000 + 500
                            : 500;
                    // Nothing here starts the timer; it is handed to the play service on tap.
                    // onTick writes whole seconds left, and onFinish puts the full duration back.
                    final CountDownTimer voiceTimer = new CountDownTimer(time, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            userVocieTime.setText((millisUntilFinished / 1000) + "s");
                        }

                        @Override
                        public void onFinish() {
                            if (item.getThreadAttach().size() > 0) {
                                //有语音消息
                                userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                            }

                        }
                    };
                    // Every bind of a voice row appends a new timer to the public cftList, so the
                    // list grows with each such bind and keeps every earlier timer referenced.
                    cftList.add(voiceTimer);
                    voiceContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The play service is read statically; when it is absent the tap only
                            // logs. When isPlayingAdd reports this row's animation view as
                            // playing, the tap stops playback. Otherwise this row's view and timer
                            // are handed over first, then playAdd plays the first attachment, so
                            // playing needs at least one attachment.
                            if (VoiceRecordUtilAdd.getPlayService() != null) {
                                Log.e("33", "appCache不为空");

                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                                    //点击同一个条目，停止
                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                } else {
                                    //点击另外一个条目，开始播放刷新新的UI
                                    VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                                    VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                                    Log.e("33", "音频地址:" + item.getThreadAttach().get(0).getAttach_path());
                                    VoiceRecordUtilAdd.getPlayService().playAdd(mContext, item.getThreadAttach().get(0).getAttach_path());
                                }
                            } else {
                                Log.e("33", "appCache为空");
                            }
                        }
                    });
                    voiceContainer.setVisibility(View.VISIBLE);
                }
                LinearLayout blackLayout = ((LinearLayout) helper.getView(R.id.ll_black));
                TextView locView = ((TextView) helper.getView(R.id.find_loc));
                // The location text shows only for a non-empty address; getAddress must be
                // non-null.
                if (item.getAddress().equals("")) {
                    locView.setVisibility(View.GONE);
                } else {
                    locView.setText(item.getAddress());
                    locView.setVisibility(View.VISIBLE);
                }
                // The layout is hidden only when both tag and address are empty; either one alone
                // keeps it visible.
                if (item.getTag().equals("") && item.getAddress().equals("")) {
                    blackLayout.setVisibility(View.GONE);
                } else {
                    blackLayout.setVisibility(View.VISIBLE);
                }
                final TextView findZanNum = ((TextView) helper.getView(R.id.find_zannum));
                // A count of exactly "0" shows the label text in place of a number; any other
                // string is shown as is.
                if (item.getThumbs_count().equals("0")) {
                    findZanNum.setText("点赞");
                } else {
                    findZanNum.setText(item.getThumbs_count() + "");
                }
                final ImageView ivZan = ((ImageView) helper.getView(R.id.iv_zan));
                // The icon is picked on each bind from is_thumbs, which postThumb sets to "1"
                // after a successful like.
                if (item.getIs_thumbs().equals("1")) {
                    GlideApp.with(mContext)
                            .load(R.mipmap.ic_zan_has)
                            .into(ivZan);
                } else {
                    GlideApp.with(mContext)
                            .load(R.mipmap.ic_zan)
                            .into(ivZan);
                }
                if (item.getComment_count().equals("0")) {
                    helper.setText(R.id.find_replynum, "评论");
                } else {
                    helper.setText(R.id.find_replynum, item.getComment_count() + "");
                }
                //点赞动画
                final LottieAnimationView avZan = ((LottieAnimationView) helper.getView(R.id.avi_zan_load));
                // The Lottie view gets its image folder and animation file on every bind;
                // postThumb plays it after a successful like.
                avZan.setImageAssetsFolder("images/");
                avZan.setAnimation("dianzan.json");
                helper.setOnClickListener(R.id.rl_thread_thumb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An id of "0" shows a toast and sends nothing. Otherwise the id and the
                        // current count are parsed (a non-numeric value throws) and sent with type
                        // 1. The count is read at tap time, so it includes any increase an earlier
                        // success wrote into the item.
                        if (!item.getId().equals("0")) {
                            postThumb(1, Integer.parseInt(item.getId()), ivZan, findZanNum, Integer.parseInt(item.getThumbs_count()), avZan, item);
                        } else {
                            CommonUtils.ToastMessage(mContext, "暂时还不能给自己点赞哦，需要刷新一下");
                        }

                    }
                });
                // Opens the same detail page as the text, but with isShowEdit 1.
                helper.setOnClickListener(R.id.rl_thread_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 1));
                    }
                });
                helper.setOnClickListener(R.id.rl_thread_share, new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View v) {
                        // The share picture is the first attachment's thumbnail URL, or empty when
                        // there is none. The title joins the stored "nick_name" (empty default)
                        // with fixed text, and the link is a fixed prefix plus the item id. The
                        // author id, thread id, 0 and thread type follow.
                        if (item.getThreadAttach().size() > 0) {
                            //有附带数据
                            sad = new ShareAdvDialog(mContext, (Activity) mContext, item.getThreadAttach().get(0).getThumb_attach().getUrl(),
                                    PreferencesUtils.getString(mContext, "nick_name", "") + "在“十三社交”上分享了一条动态",
                                    item.getContent(),
                                    "http://appweb.example/app-web/thread-share-link?id=" +
                                            item.getId(),
                                    item.getUserInfo().getUser_id(),
                                    item.getId(),
                                    0,
                                    item.getThread_type()).builder();
                        } else {
                            sad = new ShareAdvDialog(mContext, (Activity) mContext, "", PreferencesUtils.getString(mContext, "nick_name", "") + "在“十三社交”上分享了一条动态",
                                    item.getContent(),
                                    "http://appweb.example/app-web/thread-share-link?id=" +
                                            item.getId(),
                                    item.getUserInfo().getUser_id(),
                                    item.getId(),
                                    0,
                                    item.getThread_type()).builder();
                        }
                        // show is called on the dialog just built, so each tap shows a fresh one.
                        sad.show();
                    }
                });
                final RecyclerView commentRecycler = ((RecyclerView) helper.getView(R.id.rv_comment));
                final TextView commentMoreView = ((TextView) helper.getView(R.id.tv_comment_more));
                // commentRecycler and commentList are the same view. Each bind gives it a new
                // vertical layout manager and a new CommentAdapter over this item's comment list,
                // with the alpha-in load animation.
                if (item.getCommentItem().size() != 0) {
                    commentRecycler.setVisibility(View.VISIBLE);
                    final RecyclerView commentList = ((RecyclerView) helper.getView(R.id.rv_comment));
                    commentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    CommentAdapter ca = new CommentAdapter(mContext, R.layout.item_comment_text, item.getCommentItem());
                    ca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    commentList.setAdapter(ca);
                } else {
                    commentRecycler.setVisibility(View.GONE);
                }
                // The "more" link follows comment_count, not the size of the preview list: "5"
                // shows it and "3" hides it. A non-numeric count throws.
                if (Integer.parseInt(item.getComment_count()) > 3) {
                    commentMoreView.setVisibility(View.VISIBLE);
                } else {
                    commentMoreView.setVisibility(View.GONE);
                }
                View placeholderView = helper.getView(R.id.thread_placeholder);
                // The placeholder is hidden only when the item's index equals 1; any other index
                // shows it.
                if (item.getIndex() == 1) {
                    placeholderView.setVisibility(View.GONE);
                } else {
                    placeholderView.setVisibility(View.VISIBLE);
                }
                break;
            // Banner row: the image loads with the same placeholder and error fallback as the
            // avatar.
            case 1:
                GlideApp.with(mContext)
                        .load(item.getImgurl())
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(((ImageView) helper.getView(R.id.activity_thumb)));
                RelativeLayout closeView = ((RelativeLayout) helper.getView(R.id.activity_close));
                // addOnClickListener routes taps on the close view to the adapter's item-child
                // click listener set by the host. Any other can_close value hides the view; a
                // registration from an earlier bind stays, but the view is gone.
                if (item.getCan_close().equals("1")) {
                    helper.addOnClickListener(R.id.activity_close);
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * Sends a follow request for userId. The system header comes from HeaderConfig.system, and the
     * bearer value is EnctyUtils.getSign of the stored user id. The call runs on an io thread, and
     * results arrive on the main thread, so the callbacks can touch the row views directly.
     */
    private void postFollow(final String userId, final ImageView iv_follow, final ImageView iv_followani) {
        RetrofitServiceManager.getInstance().create(Fans_Interface.class).follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack back) {
                        // A 200 with message "follow" counts as followed; a 200 with any other
                        // message counts as unfollowed.
                        if (back.getCode() == 200) {
                            if (back.getMessage().equals("follow")) {
                                if (iv_follow != null && iv_followani != null) {
                                    iv_follow.setVisibility(View.GONE);
                                    iv_followani.setVisibility(View.VISIBLE);
                                    // Frames come from getRes. When the animation's end callback
                                    // runs, it posts an IsCare carrying userId on the default
                                    // EventBus. The success toast is shown right away, without
                                    // waiting for the animation.
                                    FrameAnimation frameAnimation = new FrameAnimation(iv_followani, getRes(), 30, false);
                                    frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart() {

                                        }

                                        @Override
                                        public void onAnimationEnd() {
                                            //发送关注事件
                                            IsCare isCare = new IsCare();
                                            isCare.setUserId(userId);
                                            EventBus.getDefault().post(isCare);
                                        }

                                        @Override
                                        public void onAnimationRepeat() {

                                        }
                                    });
                                    CommonUtils.ToastMessage(mContext, "关注成功!");
                                }
                            } else {
                                CommonUtils.ToastMessage(mContext, "取消关注成功!");
                                // On the unfollow path the static icon is shown again; the
                                // animation view is not touched.
                                iv_follow.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // A code other than 200 shows the server message; a failed call
                            // (onError) shows the exception text.
                            CommonUtils.ToastMessage(mContext, back.getMessage());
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
     * num is the like count before this request. type and rid go to the server unchanged, and the
     * remaining arguments are the row's views and item, updated on success.
     */
    private void postThumb(int type, int rid, final ImageView ivZan, final TextView zanNum, final int num, final LottieAnimationView avZan, final FindThread.DataBean item) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), type, rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack back) {
                        // The server message is shown for every response, success or not.
                        CommonUtils.ToastMessage(mContext, back.getMessage());
                        if (back.getCode() == 200) {
                            // The item is updated before the views, so a rebind during the
                            // animation already shows the liked icon and the new count. For
                            // example, num 7 writes "8" to the item and the label.
                            item.setIs_thumbs("1");
                            item.setThumbs_count(num + 1 + "");
                            ivZan.setVisibility(View.GONE);
                            zanNum.setVisibility(View.GONE);
                            avZan.setVisibility(View.VISIBLE);
                            avZan.playAnimation();
                            zanNum.setText((num + 1) + "");
                            // Interval and total are both 1832 ms, and onTick is empty, so only
                            // onFinish matters, about 1832 ms after start. It ends the animation
                            // and brings back the static icon and count.
                            new CountDownTimer(1832, 1832) {

                                @Override
                                public void onTick(long millisUntilFinished) {


                                }

                                @Override
                                public void onFinish() {

                                    avZan.cancelAnimation();
                                    avZan.setVisibility(View.GONE);
                                    // The liked icon is reloaded only on the main thread and only
                                    // when the Activity is neither finishing nor destroyed, using
                                    // the application context for Glide. The visibility reset
                                    // below runs in every case.
                                    if (Util.isOnMainThread()) {
                                        final boolean activityDestroyed =
                                                ((Activity) mContext).isFinishing()
                                                        || ((Activity) mContext).isDestroyed();
                                        if (!activityDestroyed) {
                                            GlideApp.with(mContext.getApplicationContext())
                                                    .load(R.mipmap.ic_zan_has)
                                                    .into(ivZan);
                                        }
                                    }

                                    ivZan.setVisibility(View.VISIBLE);
                                    zanNum.setVisibility(View.VISIBLE);
                                }


                            }.start();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call shows the exception text and leaves the item and views
                        // unchanged.
                        CommonUtils.ToastMessage(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * 获取关注成功动画的帧资源
     */
    private int[] getRes() {
        // Reads the typed array R.array.c and collects each entry's resource id, with -1 for an
        // entry that has none. An empty array gives an empty result. recycle hands the TypedArray
        // back once the ids are copied, so it must come after the loop.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.c);
        int n = ta.length();
        int[] resId = new int[n];
        for (int i = 0; i < n; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resId;
    }
}
