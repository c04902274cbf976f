/*
 * Binds each FindThread.DataBean to one feed row: author badges, tag-prefixed text, an image grid,
 * a single picture or a voice clip, location, like and comment counts, and a nested comment list.
 * convert runs on every bind and attaches fresh listeners that capture the current item. Those
 * listeners open other screens, show the image preview, or call postThumb and postDelFind. Both
 * methods send a Retrofit request on the io scheduler and handle the reply on the main thread. A
 * successful like changes the bound item in place, and a successful delete only posts a
 * ThreadDelEvent for others to act on.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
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
 * The row layout id passed to the constructor must contain every view id that convert reads. The
 * data list itself is held and indexed by BaseQuickAdapter.
 */
public class MyThreadAdapter extends BaseQuickAdapter<FindThread.DataBean,BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * Rebuilt on every share tap, so one field serves all rows and holds only the dialog built
     * most recently.
     */
    private ShareAdvDialog sad;
    //语音时长配时器集合
    public List<CountDownTimer> cftList = new ArrayList<>();

    /**
     * The context parameter feeds only the inflater; all other code here uses the inherited
     * mContext.
     */
    public MyThreadAdapter(Context context, int layoutId, @Nullable List<FindThread.DataBean> data) {
        super(layoutId, data);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows are recycled, so every view whose visibility changes is set in both branches of each
     * condition; a branch that only showed a view would leave it visible for a later item that
     * should hide it.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final FindThread.DataBean item) {
        // The default image is used both while loading and when the avatar URL fails.
        GlideApp.with(mContext).load(item.getUserInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView)holder.getView(R.id.find_avatar));

        ImageView isVip = holder.getView(R.id.find_isvip);
        // Flags arrive as strings, and only "1" shows the badge; getApp_vip() must be non-null
        // because equals is called on it.
        if (item.getUserInfo().getApp_vip().equals("1")){
            isVip.setVisibility(View.VISIBLE);
        }else {
            isVip.setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.find_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's id travels under the "userid" extra.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid",item.getUserInfo().getUser_id()));
            }
        });
        holder.setText(R.id.find_nickname,item.getUserInfo().getNickname());

        ImageView sexView = holder.getView(R.id.find_sex);
        // "1" picks the male icon; any other value, including an empty string, picks the female
        // icon.
        if (item.getUserInfo().getSex().equals("1")){
            GlideApp.with(mContext).load(R.mipmap.find_man).into(sexView);
        }else {
            GlideApp.with(mContext).load(R.mipmap.find_woman).into(sexView);
        }

        holder.setText(R.id.find_created,item.getCreated_at());

        RelativeLayout mangeContainer = holder.getView(R.id.find_manage);
        // The only path to deletion: postDelFind runs from the positive button alone, and the
        // negative button closes the dialog without sending anything.
        mangeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder =new AlertDialog.Builder(mContext);
                builder.setTitle("提示").setMessage("是否删除该条帖子？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                postDelFind(item.getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                builder.create().show();
            }
        });

        TextView contentView = holder.getView(R.id.find_content);
        // The tag is placed in front of the content so one span can cover it. For example, an
        // 8-character tag gives a clickable range of 0 to 8, and the rest of the text stays plain.
        String contentStr = item.getTag()+item.getContent();
        // An empty content hides the whole text view, so the tag link is not shown either, even
        // when the tag is set.
        if (item.getContent().equals("")){
            contentView.setVisibility(View.GONE);
        }else {
            SpannableString spanstr = new SpannableString(contentStr);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The tag text itself is passed as topicName, so the topic screen looks the
                    // topic up by its name.
                    mContext.startActivity(new Intent(mContext, ThreadTopicDetailActivity.class).putExtra("topicName",item.getTag()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn in the app's blue with no underline, so the tag looks like
                    // a label rather than a web link.
                    ds.setColor(mContext.getResources().getColor(R.color.new_bule));
                    ds.setUnderlineText(false);
                }
            };
            // The range never exceeds the text length because contentStr always starts with the
            // tag.
            spanstr.setSpan(clickableSpan, 0, item.getTag().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentView.setText(spanstr);
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShowEdit 0 opens the detail page without the reply editor. The reply
                    // button passes 1. A tap on the tag sets a selection and opens only the topic.
                    if (contentView.getSelectionStart() == -1 && contentView.getSelectionEnd() == -1)
                        mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId",item.getId()).putExtra("isShowEdit",0));
                }
            });
            contentView.setVisibility(View.VISIBLE);
        }

        // Image posts use either the grid or the single picture, and voice posts hide both, so
        // exactly one media view can be visible.
        final MyGridView thread_photo = holder.getView(R.id.find_thread_photos);
        final ImageView singlePicView = holder.getView(R.id.iv_signle_pic);
        RelativeLayout userVoiceContainer = holder.getView(R.id.user_voice_container);
        // Any thread_type other than "1" is handled as a voice post.
        if(item.getThread_type().equals("1")){//图片
            userVoiceContainer.setVisibility(View.GONE);
            int imgs = item.getThreadAttach().size();
            if (imgs!=0){
                final List<String> imaurl = new ArrayList<>();
                final List<String> bigPicUrl = new ArrayList<>();
                // Two parallel lists built in the same order: thumbnails feed the grid, and
                // full-size paths feed the preview, so index i refers to the same attachment in
                // both.
                for (int i = 0; i<imgs;i++){
                    imaurl.add(item.getThreadAttach().get(i).getThumb_attach().getUrl());
                    bigPicUrl.add(item.getThreadAttach().get(i).getAttach_path());
                }
                // Up to four images use 2 columns (a 2x2 block), and more use 3. For example, 5
                // images give 3 columns over two rows; a single image never reaches the grid.
                if (imgs<=4){
                    thread_photo.setNumColumns(2);
                }else {
                    thread_photo.setNumColumns(3);
                }
                // Two or more images go to the grid; exactly one is shown alone and sized from its
                // thumbnail.
                if (imgs>=2){
                    thread_photo.setVisibility(View.VISIBLE);
                    singlePicView.setVisibility(View.GONE);
                    thread_photo.setAdapter(new ThreadGridImgsAdapter(mContext, imaurl));
                    // The full-size path fills both the origin and thumbnail slots, because the
                    // preview always loads the origin.
                    final List<ImageInfo>imageInfoList = new ArrayList<>();
                    for (int i=0;i<bigPicUrl.size();i++){
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(bigPicUrl.get(i));
                        imageInfo.setThumbnailUrl(bigPicUrl.get(i));
                        imageInfoList.add(imageInfo);
                    }
                    // The grid position indexes straight into imageInfoList, since both lists
                    // follow attachment order.
                    thread_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ImagePreview
                                    .getInstance()
                                    .setContext(mContext)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(position)
                                    .setImageInfoList(imageInfoList)
                                    // 是否显示下载按钮
                                    .setShowDownButton(true)
                                    // 设置图片加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    // 设置保存到本地的文件夹
                                    .setFolderName("BigImageViewDownload")
                                    .setScaleLevel(1, 3, 5)
                                    // 放大动画的时间，单位：ms
                                    .setZoomTransitionDuration(300)
                                    // 开启图片下拉关闭功能
                                    .setEnableDragClose(true)
                                    // 开始执行
                                    .start();
                        }
                    });
                    // A tap on empty grid space opens the detail page without an isShowEdit extra,
                    // so the detail screen uses its own default for the editor.
                    thread_photo.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                        @Override
                        public void onTouchBlank(MotionEvent event) {
                            mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId",item.getId()));
                        }
                    });

                }else {
                    thread_photo.setVisibility(View.GONE);
                    // Width and height arrive as strings; a non-numeric value throws
                    // NumberFormatException during the bind.
                    int width = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getWidth());
                    int height = Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getHeight());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
                    // The thumbnail size is read as dp and converted to pixels, replacing the
                    // values given to the constructor. For example, 120 at a density of 2.0
                    // becomes 240 px.
                    layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());
                    layoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());
                    singlePicView.setLayoutParams(layoutParams);
                    GlideApp.with(mContext).load(imaurl.get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(singlePicView);
                    singlePicView.setVisibility(View.VISIBLE);
                    final List<ImageInfo>imageInfoList = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(bigPicUrl.get(0));
                    imageInfo.setThumbnailUrl(bigPicUrl.get(0));
                    imageInfoList.add(imageInfo);
                    // With a single image the preview always opens at index 0.
                    holder.setOnClickListener(R.id.iv_signle_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreview
                                    .getInstance()
                                    .setContext(mContext)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    .setImageInfoList(imageInfoList)
                                    // 是否显示下载按钮
                                    .setShowDownButton(true)
                                    // 设置图片加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    // 设置保存到本地的文件夹
                                    .setFolderName("BigImageViewDownload")
                                    .setScaleLevel(1, 3, 5)
                                    // 放大动画的时间，单位：ms
                                    .setZoomTransitionDuration(300)
                                    // 开启图片下拉关闭功能
                                    .setEnableDragClose(true)
                                    // 开始执行
                                    .start();
                        }
                    });
                }
            }else {
                // An image post with no attachments shows no media at all.
                thread_photo.setVisibility(View.GONE);
                singlePicView.setVisibility(View.GONE);
            }
        }else {//语音说说
            thread_photo.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
            final ImageView userVoiceAvi = holder.getView(R.id.iv_voice);
            final TextView userVocieTime = holder.getView(R.id.user_vocie_time);
            // Voice posts read only the first attachment, which holds the clip length in seconds
            // and the audio path.
            userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second()+"s");
            // The clip length in seconds, times 1000, plus a 500 ms pad. For a 3 s clip that is
            // 3500 ms, so ticks land near 3500, 2500 and 1500 ms, and integer division shows 3s,
            // 2s and 1s rather than dropping a second when a tick arrives late.
            int duration = (int)(Integer.parseInt(item.getThreadAttach().get(0).getThumb_attach().getVoice_second())*1000L)+500;
            // The timer is only built here. It goes to the play service through setCountTimer, and
            // nothing in this class starts it.
            final CountDownTimer voiceTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division turns the remaining milliseconds into whole seconds for the
                    // label.
                    userVocieTime.setText(millisUntilFinished / 1000+"s");
                }
                @Override
                public void onFinish() {
                    // When the countdown ends, the label returns to the full clip length.
                    userVocieTime.setText(item.getThreadAttach().get(0).getThumb_attach().getVoice_second()+"s");
                }
            };
            // Every bind of a voice row adds a new timer, so the list grows as rows are rebound;
            // the owner of the adapter can use it to cancel running timers.
            cftList.add(voiceTimer);
            userVoiceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no play service the tap only logs, and no audio plays.
                    if (VoiceRecordUtilAdd.getPlayService() != null) {
                        // Tapping the row whose view is already playing stops playback. Otherwise
                        // the loading view and the timer are handed over before playAdd, so the
                        // service has both when the clip starts.
                        if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                            VoiceRecordUtilAdd.getPlayService().stopPlaying();
                        } else {
                            VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                            VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                            VoiceRecordUtilAdd.getPlayService().playAdd(mContext,item.getThreadAttach().get(0).getAttach_path());
                        }
                    } else {
                        Log.e("33", "appCache为空");
                    }
                }
            });
            userVoiceContainer.setVisibility(View.VISIBLE);
        }

        TextView locView = holder.getView(R.id.find_loc);
        // An empty address hides the location line; getAddress() must be non-null for equals.
        if (item.getAddress().equals("")){
            locView.setVisibility(View.GONE);
        }else {
            locView.setText(item.getAddress());
            locView.setVisibility(View.VISIBLE);
        }

        final TextView findZanNum = holder.getView(R.id.find_zannum);
        // A count of "0" shows the text label instead of a number; the same rule applies to the
        // comment count below.
        if (item.getThumbs_count().equals("0")){
            findZanNum.setText("点赞");
        }else {
            findZanNum.setText(""+item.getThumbs_count());
        }

        final ImageView ivZan = holder.getView(R.id.iv_zan);
        // Only "1" marks the post as liked by the current user and shows the filled icon.
        if (item.getIs_thumbs().equals("1")){
            GlideApp.with(mContext).load(R.mipmap.ic_zan_has).into(ivZan);
        }else {
            GlideApp.with(mContext).load(R.mipmap.ic_zan).into(ivZan);
        }
        if (item.getComment_count().equals("0")){
            holder.setText(R.id.find_replynum,"评论");
        }else {
            holder.setText(R.id.find_replynum, ""+item.getComment_count());
        }

        final LottieAnimationView avZan = holder.getView(R.id.avi_zan_load);
        // The image folder is set before the animation so that image assets referenced by the
        // animation file resolve from that folder.
        avZan.setImageAssetsFolder("images/");
        avZan.setAnimation("dianzan.json");
        holder.setOnClickListener(R.id.rl_thread_thumb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of "0" only shows a toast asking for a refresh, and no request is sent.
                // Otherwise the id and the like count are parsed as ints and must be numeric
                // strings.
                if (!item.getId().equals("0")){
                    postThumb(1, Integer.parseInt(item.getId()), ivZan,findZanNum,Integer.parseInt(item.getThumbs_count()),avZan,item);
                }else {
                    CommonUtils.ToastMessage(mContext,"暂时还不能给自己点赞哦，需要刷新一下");
                }
            }
        });
        holder.setOnClickListener(R.id.rl_thread_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply entry opens the same detail page as a content tap, but with the reply
                // editor shown.
                mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId",item.getId()).putExtra("isShowEdit",1));
            }
        });
        holder.setOnClickListener(R.id.rl_thread_share, new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The share card uses the first attachment's thumbnail when there is one, and an
                // empty image URL otherwise. Its title starts with the nickname stored in
                // preferences, and mContext is cast to Activity, so the adapter must be built on
                // an Activity context.
                if (item.getThreadAttach().size()>0){
                    sad = new ShareAdvDialog(mContext, (Activity) mContext, item.getThreadAttach().get(0).getThumb_attach().getUrl(), PreferencesUtils.getString(mContext,"nick_name","")+"在“十三社交”上分享了一条动态", item.getContent(), "http://share.example/app-web/thread-share-link?id="+item.getId(), item.getUserInfo().getUser_id(), item.getId(), 0, item.getThread_type()).builder();
                }else {
                    sad = new ShareAdvDialog(mContext, (Activity) mContext, "", PreferencesUtils.getString(mContext,"nick_name","")+"在“十三社交”上分享了一条动态", item.getContent(), "http://share.example/app-web/thread-share-link?id="+item.getId(), item.getUserInfo().getUser_id(), item.getId(), 0, item.getThread_type()).builder();
                }
                sad.show();
            }
        });

        // The nested list gets a new layout manager and a new CommentAdapter on every bind that
        // has comments.
        RecyclerView rvComment = (RecyclerView)holder.getView(R.id.rv_comment);
        TextView totalComment = (TextView)holder.getView(R.id.tv_comment_more);
        // The "more comments" text follows the same rule as the list, shown only when the item
        // carries comments.
        if (item.getCommentItem().size()!=0){
            rvComment.setVisibility(View.VISIBLE);
            final RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.rv_comment);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            CommentAdapter adapter = new CommentAdapter(mContext, R.layout.item_comment_text, item.getCommentItem());
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            recyclerView.setAdapter(adapter);
            totalComment.setVisibility(View.VISIBLE);
        }else {
            rvComment.setVisibility(View.GONE);
            totalComment.setVisibility(View.GONE);
        }

        /*点击整条帖子进入详情*/
        holder.setOnClickListener(R.id.ll_thread_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId",item.getId()));
            }
        });
    }

    /**
     * Toggles following userId. A 200 reply with message "follow" means the user is now followed:
     * it posts an IsCare event and hides the follow button. Any other 200 message is treated as an
     * unfollow and shows the button again.
     */
    private void postFollow(final RelativeLayout ivCare,final String userId){
        // Each request here sends the system header and a bearer value signed from the stored
        // user_id, with an empty string when none is stored.
        RetrofitServiceManager.getInstance().create(Fans_Interface.class).follow(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode()==200){
                            if (value.getMessage().equals("follow")){
                                IsCare care = new IsCare();
                                care.setUserId(userId);
                                EventBus.getDefault().post(care);
                                CommonUtils.ToastMessage(mContext,"关注成功!");
                                ivCare.setVisibility(View.GONE);
                            }else {
                                CommonUtils.ToastMessage(mContext,"取消关注成功!");
                                ivCare.setVisibility(View.VISIBLE);
                            }
                        }else {
                            CommonUtils.ToastMessage(mContext,value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors reach the user only as the exception text in a
                        // toast.
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * totalZan is the like count captured when the row was bound, so the new count is always that
     * value plus one, not a count read back from the server.
     */
    private void postThumb(int thumbType, final int objectId, final ImageView ivZan, final TextView zanNum, final int totalZan, final LottieAnimationView avZan, final FindThread.DataBean item){
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postThumb(HeaderConfig.system,"Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")),thumbType,objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        // The server message is shown for every reply, whether it succeeds or
                        // fails.
                        CommonUtils.ToastMessage(mContext,value.getMessage());
                        if (value.getCode()==200){
                            // The bound item is changed in place, so a later rebind shows the
                            // liked state. For example, a count of "4" becomes "5".
                            item.setIs_thumbs("1");
                            item.setThumbs_count(""+(totalZan+1));
                            // The static icon and the number hide while the Lottie animation plays
                            // in their place.
                            ivZan.setVisibility(View.GONE);
                            zanNum.setVisibility(View.GONE);
                            avZan.setVisibility(View.VISIBLE);
                            avZan.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // At the end the animation view is hidden again. The filled
                                    // icon is loaded only on the main thread and only while the
                                    // activity is neither finishing nor destroyed, using the
                                    // application context for Glide.
                                    avZan.cancelAnimation();
                                    avZan.setVisibility(View.GONE);
                                    if (Util.isOnMainThread()){
                                        Activity activity = (Activity) mContext;
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            GlideApp.with(mContext.getApplicationContext()).load(R.mipmap.ic_zan_has).into(ivZan);
                                        }
                                    }
                                    // The icon and number are shown again whether or not the
                                    // reload above ran.
                                    ivZan.setVisibility(View.VISIBLE);
                                    zanNum.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            avZan.playAnimation();
                            // The new count is written straight away but stays hidden until the
                            // animation ends.
                            zanNum.setText(""+(totalZan+1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //删除帖子
    private void postDelFind(String threadId){
        // Sends the delete for threadId with the same signed bearer header used by the other
        // requests.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postDelFind(HeaderConfig.system,"Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")),threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        CommonUtils.ToastMessage(mContext,value.getMessage());
                        // A success posts an empty ThreadDelEvent. This adapter leaves its own
                        // list unchanged, so the receiver must reload or remove the row.
                        if (value.getCode() == 200){
                            ThreadDelEvent event = new ThreadDelEvent();
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
