/*
 * Composes and publishes a post made of text plus either up to nine photos or one recorded voice
 * clip, with an optional topic tag, location and @-mentions of cached friends. initView wires
 * every control, and the threadType intent extra decides which picker stays usable: "1" allows
 * photos only, "2" voice only, and "0" or no value allows both. Photo paths are kept in three
 * parallel lists. Recording moves through start, pause, preview and submit or reset helpers.
 * EventBus events from other screens feed back the chosen tag and location, and tapping publish
 * validates the content before PostFabuPic or PostFabuVoice uploads it and closes the screen on
 * success.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.github.lassana.recorder.AudioRecorder;
import com.github.lassana.recorder.AudioRecorderBuilder;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.adapter.PicFabuAdapter;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.bean.FindTag;
import com.calvoria.ThireteenFriend.bean.FriendsCache;
import com.calvoria.ThireteenFriend.bean.ThreadPublishCallback;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.PostFindTagEvent;
import com.calvoria.ThireteenFriend.event.ScreenOffEvent;
import com.calvoria.ThireteenFriend.event.ScroolOne;
import com.calvoria.ThireteenFriend.event.UpdateFindLocEvent;
import com.calvoria.ThireteenFriend.event.VoicePlayFinishEvent;
import com.calvoria.ThireteenFriend.event.bottomSc;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.CustomItemDragCallback;
import com.calvoria.ThireteenFriend.service.ScreenOnOffService;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the photo-taking plumbing from BaseAppTakeActivity. getTakePhoto is used for camera
 * capture, and takeSuccess, takeCancel and takeFail are the callbacks that capture reports
 * through. setRes, initView and initData are the overridden hooks this screen fills in.
 */
public class FindFabuPicActivity extends BaseAppTakeActivity {

    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_fabu)
    RelativeLayout rlFabu;
    /**
     * Loading spinner for network work. It is shown when a post starts uploading, and hidden when
     * initView finishes, when a tag request returns, and when a post response or error arrives.
     */
    @BindView(R.id.avi_find_fabutxt)
    AVLoadingIndicatorView aviFindFabutxt;
    /**
     * Post text. Its content is sent as the body of either kind of post. It receives appended
     * friend names when a mention is picked, and its trailing character drives the mention strip
     * through EdtListener.
     */
    @BindView(R.id.edt_fabu)
    EditText edtFabu;
    /**
     * Photo grid backed by lifePhotos. It is hidden while the record panel or a submitted clip is
     * shown, and made visible again when the photo side is reopened.
     */
    @BindView(R.id.rv_fabu_pic)
    RecyclerView rvFabuPic;

    /**
     * 已选中图片的路径
     */
    private List<String> basePhotos;
    /**
     * 图片预览控件
     */
    private List<ImageInfo> imageInfoList;
    /**
     * Chosen topic, or the empty string for none. It is sent unchanged with either kind of post
     * and can be set by the tag intent extra, a tag chip, or a PostFindTagEvent.
     */
    private String selectTag = "";
    /**
     * Chosen place name. The value "default" marks that no place is chosen, and both post methods
     * then send an empty string instead.
     */
    private String selectLoc = "default";
    private String qiToken = "";
    private String upImgStr = "";
    private int uploadNum = 0;
    /**
     * 艾特的用户id
     */
    private List<String> motionedUserIds = new ArrayList<>();
    private DaoSession ds;
    /**
     * 相册选择请求码
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Holds the latest album result. It is replaced on every successful REQUEST_IMAGE result and
     * read only inside onActivityResult.
     */
    private ArrayList<String> mSelectPath;
    //步骤1:创建Adapter
    private PicFabuAdapter lpea;

    /**
     * Backing list of the grid adapter. It holds the real photo paths in order, followed by one
     * empty string that renders as the add tile while fewer than nine photos are chosen. With
     * three photos it holds [p1, p2, p3, ""], and with nine the empty entry is removed. basePhotos
     * and imageInfoList hold the same photos at the same indexes, without the add tile.
     */
    private List<String> lifePhotos;

    /**
     * Drag callback built with the adapter and the starting list size. Every photo added later
     * calls addItem(1) on it, so it hears about each new tile.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;

    /**
     * Strip of cached friends. EdtListener makes it visible when the text ends with '@', and
     * picking a friend hides it again.
     */
    @BindView(R.id.motioned_user)
    TagLayout motionedUser;

    @BindView(R.id.hot_topic_container)
    LinearLayout hotTopicContainer;
    @BindView(R.id.select_moretopic)
    TextView selectMoretopic;

    /**
     * Removable view for the chosen tag. Tapping it clears selectTag and brings back the chooser.
     */
    @BindView(R.id.selected_tag)
    TextView selectedTag;
    /**
     * Fixed view for a tag passed in by the caller. No handler here clears it.
     */
    @BindView(R.id.selected_tagadd)
    TextView selectedTagAdd;

    @BindView(R.id.topic_tit)
    TextView topicTit;

    @BindView(R.id.ll_select_loc)
    LinearLayout llSelectLoc;
    @BindView(R.id.loc_icon)
    ImageView locIcon;
    @BindView(R.id.delloc_icon)
    RelativeLayout dellocIcon;
    @BindView(R.id.loc_tit)
    TextView locTit;
    /**
     * Spacer shown from six photos on and hidden again below six, in step with the grid growing to
     * a third row.
     */
    @BindView(R.id.place_holder_view)
    View placeHolderView;
    @BindView(R.id.select_voice)
    RelativeLayout selectVoice;
    @BindView(R.id.selpic_icon)
    ImageView selpicIcon;
    @BindView(R.id.selvoice_icon)
    ImageView selvoiceIcon;
    @BindView(R.id.select_thumb)
    RelativeLayout selectThumb;
    @BindView(R.id.rc_record_start)
    ImageView rcRecordStart;
    /**
     * Recording clock. Its "MM:SS" text is the source of truth for clip length. Several handlers
     * compare it with "00:00" through "00:04" and with "01:00", and they parse the seconds with
     * substring(3, 5).
     */
    @BindView(R.id.rc_voice_time)
    Chronometer rcVoiceTime;
    @BindView(R.id.rc_record_tip)
    TextView rcRecordTip;
    @BindView(R.id.rc_record_tipadd)
    TextView rcRecordTipadd;

    @BindView(R.id.delete_voice)
    RelativeLayout deleteVoice;
    @BindView(R.id.submit_voice)
    RelativeLayout submitVoice;

    /**
     * Bottom bar. The global layout listener pads it up above the soft keyboard.
     */
    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;
    /**
     * Full-screen container. A tap on it outside the bottom bar closes the record panel.
     */
    @BindView(R.id.ll_all_container)
    RelativeLayout llAllContainer;
    /**
     * Shows the clip length once recording stops, and counts it down during preview playback.
     */
    @BindView(R.id.rc_countdown_tip)
    TextView rcCountdownTip;

    @BindView(R.id.select_type_container)
    LinearLayout selectTypeContainer;
    /**
     * Record panel. The voice toggle tests its visibility as the open/closed state, where GONE
     * means closed.
     */
    @BindView(R.id.record_voice_container)
    LinearLayout recordVoiceContainer;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.delete_diaplay_voice)
    RelativeLayout deleteDiaplayVoice;
    /**
     * Row that stands for the submitted clip. Tapping it plays or stops recordFileName, and its
     * delete button discards the clip.
     */
    @BindView(R.id.diaplay_voice_container)
    RelativeLayout diaplayVoiceContainer;
    @BindView(R.id.user_vocie_time)
    TextView userVocieTime;
    /**
     * Tag chooser block. It is hidden while a tag is shown as chosen, and shown under the
     * recommended-topics title otherwise.
     */
    @BindView(R.id.ll_all_seltagcon)
    LinearLayout llAllSeltagcon;

    /**
     * Countdown for the submitted clip. It is rebuilt each time submitVoice is tapped and handed
     * to the play service before playback, and onPause cancels it.
     */
    private CountDownTimer voiceTimer;

    private PlayServiceConnection mPlayServiceConnection;

    /**
     * Null until the first startRecord call, which builds a fresh recorder for every new
     * recording. Most callers check for null before pausing. The keyboard and tick paths that do
     * not check run only after startRecord has set it.
     */
    private AudioRecorder recorder;
    /**
     * Media store row for the recording. The first successful insert in saveCurrentRecordToMediaDB
     * fills it, and every later call returns it as it is.
     */
    private Uri mAudioRecordUri;
    /**
     * Path of the latest paused recording, used for preview and for playing the submitted clip.
     * Empty means no recording is available. repeatBackRecord and repeatBackRecordAdd clear it,
     * while repeatBackRecordAddAdd keeps it.
     */
    private String recordFileName = "";
    /**
     * Path of the clip confirmed with submitVoice. A non-empty value means a voice post is
     * pending. The publish check, the voice toggle's discard prompt and the backdrop tap all test
     * it, and PostFabuVoice uploads this file.
     */
    private String submitFileName = "";

    private boolean isExistNewRec = false;

    /**
     * Clip length in whole seconds. It is set when recording stops, to 60 at the automatic limit
     * and otherwise parsed from the clock, and it is sent with the voice post.
     */
    private int voiceTimeLen = 0;

    /**
     * 已选择和推荐标签
     */
    private List<String> picTagList = new ArrayList<>();
    /**
     * Tag caches filled by getFindPicTag and getFindVoiceTag. showPicTags and showVoiceTags
     * rebuild the chips from them and fetch again only while the matching list is empty.
     */
    private List<String> voiceTagList = new ArrayList<>();
    /**
     * 标记发布图片还是语音
     */
    private String fabuType = "1";

    /**
     * Receives the bound VoicePlayServiceAdd and publishes it through VoiceRecordUtilAdd, so every
     * playback path reaches it with getPlayService(). The clip-row and preview handlers check that
     * call for null and show a toast instead of playing.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own PlayBinder to reach the service instance.
            VoicePlayServiceAdd videoPlayService = ((VoicePlayServiceAdd.PlayBinder) service).getService();

            Log.e("33", "onServiceConnected");

            VoiceRecordUtilAdd.setPlayService(videoPlayService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public void setRes() {
        // Assigns the inherited res field the layout id for this screen.
        res = R.layout.activity_fabu_voice;
    }

    @Override
    public void initView() {
        // Binding must come first, because every later statement in initView touches the injected
        // views.
        ButterKnife.bind(this);

        // The guard prevents a second registration, which EventBus rejects with an exception. The
        // four @Subscribe methods below receive their events on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = new Intent();
        intent.setClass(this, VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the playback service if needed. The connection is kept in a
        // field so that onDestroy can unbind the same object.
        bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);

        Intent screenService = new Intent(this, ScreenOnOffService.class);
        // Starts the screen on/off service. ScreenOffEvent is handled below by resetting the
        // record panel.
        startService(screenService);

        ds = ((AppContext) this.getApplication()).getDaoSession();
        // The three photo lists start empty. lifePhotos then gets its add-tile entry, so the grid
        // first shows a single tappable tile.
        lifePhotos = new ArrayList<>();

        basePhotos = new ArrayList<>();

        imageInfoList = new ArrayList<>();

        for (int i = 0; i < lifePhotos.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(lifePhotos.get(i));
            //缩略图地址
            imageInfo.setThumbnailUrl(lifePhotos.get(i).concat("-1200"));
            imageInfoList.add(imageInfo);
        }

        // The empty string is the add-tile placeholder. The click handler recognizes it by
        // position, which always equals basePhotos.size().
        lifePhotos.add("");

        //步骤5:设置布局管理器
        rvFabuPic.setLayoutManager(new GridLayoutManager(FindFabuPicActivity.this, 3));
        //步骤6:设置adapter
        lpea = new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvFabuPic.addItemDecoration(new SpaceItemDecoration(10));
        // The callback is built after the placeholder is added, so it starts with a size of 1.
        itemDragAndSwipeCallback = new CustomItemDragCallback(lpea, lifePhotos.size());
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        //拖拽绑定到RecyclerView,设置RecyclerView可拖拽
        mItemTouchHelper.attachToRecyclerView(rvFabuPic);
        //开始拖拽绑定ItemView,表示可以对riv_lifephoto这个child进行拖拽
        lpea.enableDragItem(mItemTouchHelper, R.id.riv_lifephoto, true);
        // Photo drags also reorder basePhotos and imageInfoList through onItemDragListener. This
        // keeps upload order and preview order the same as the grid order.
        lpea.setOnItemDragListener(onItemDragListener);
        rvFabuPic.setAdapter(lpea);
        //开启动画效果 AlphaIn:渐渐现实 SlideInLeft...
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        /**
         * 图片点击和删除监听
         */

        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Child clicks arrive with the adapter position. The delete button removes that
                // photo. The photo image opens either the picker, for the add tile, or the
                // full-screen preview.
                switch (view.getId()) {

                    case R.id.rl_photo_delete:

                        // The same index is removed from all three lists to keep them aligned.
                        // Because the add tile is always last, a photo position is valid in each
                        // list.
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);

                        // A count of 8 here means nine photos were chosen before, when the add
                        // tile had been removed, so the tile is put back at the end. Example: 9
                        // photos with no tile, delete one, leaves 8 photos plus the tile.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }

                        // Once the last photo is gone, voice becomes available again. For types
                        // "0", "2" and absent, the voice icon is re-enabled and a fresh toggle
                        // replaces the no-op listener that onActivityResult installed.
                        if (basePhotos.size() == 0) {

                            if (getIntent().getStringExtra("threadType") != null) {
                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                    selvoiceIcon.setImageResource(R.mipmap.select_voice);
                                } else if (getIntent().getStringExtra("threadType").equals("2")) {
                                    selvoiceIcon.setImageResource(R.mipmap.select_voice);
                                }
                            } else
                                selvoiceIcon.setImageResource(R.mipmap.select_voice);

                            // The listener installed here matches the one initView installs for
                            // the same threadType, so voice mode behaves as it did before any
                            // photo was chosen. Type "1" gets none, and voice stays unavailable.
                            if (getIntent().getStringExtra("threadType") != null) {
                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                    // Voice toggle for threadType "0". It opens the record panel
                                    // when it is closed and closes it when it is open, switching
                                    // the grid and the icons with it.
                                    selectVoice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Panel closed: open it for recording, first asking to
                                            // discard a submitted clip if one exists.
                                            if (recordVoiceContainer.getVisibility() == View.GONE) {

                                                // fabuType "2" is what SelectMoreActivity later
                                                // receives as showType, so the more-topics screen
                                                // follows the current mode.
                                                fabuType = "2";
                                                // submitFileName holds only one clip, so a submitted
                                                // clip must be discarded before a new recording
                                                // starts.
                                                if (!submitFileName.equals("")) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                                    builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                                            "放弃", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    builder.create().cancel();
                                                                    // Playback of the submitted clip is stopped before
                                                                    // its file names are cleared.
                                                                    if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                                        VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                                    // Clearing both names removes the pending voice post
                                                                    // and the preview source, so publishing falls back
                                                                    // to text or photos.
                                                                    submitFileName = "";
                                                                    recordFileName = "";
                                                                    diaplayVoiceContainer.setVisibility(View.GONE);
                                                                    rvFabuPic.setVisibility(View.VISIBLE);
                                                                    if (getIntent().getStringExtra("threadType") != null) {
                                                                        if (getIntent().getStringExtra("threadType").equals("0")) {
                                                                            selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                        } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                                            selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                        }
                                                                    } else
                                                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                    if (getIntent().getStringExtra("threadType") != null) {
                                                                        if (getIntent().getStringExtra("threadType").equals("0")) {
                                                                            // Photo picking was made a no-op when the clip was
                                                                            // submitted. This restores the handler that pauses
                                                                            // any recording, resets the panel and opens the
                                                                            // picker with the free slots, for example 9 - 0 = 9
                                                                            // when no photos exist.
                                                                            selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    if (recorder != null && !recorder.isPaused())
                                                                                        pauseRecord();
                                                                                    repeatBackRecord();
                                                                                    selectLifePhoto(
                                                                                            9 - basePhotos.size());
                                                                                }
                                                                            });
                                                                        } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                                            selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    if (recorder != null && !recorder.isPaused())
                                                                                        pauseRecord();
                                                                                    repeatBackRecord();
                                                                                    selectLifePhoto(
                                                                                            9 - basePhotos.size());
                                                                                }
                                                                            });
                                                                        }
                                                                    } else {
                                                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (recorder != null && !recorder.isPaused())
                                                                                    pauseRecord();
                                                                                repeatBackRecord();
                                                                                selectLifePhoto(
                                                                                        9 - basePhotos.size());
                                                                            }
                                                                        });
                                                                    }

                                                                    // After the discard, the record panel opens just as
                                                                    // in the no-clip branch, with voice topic chips.
                                                                    selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                                    recordVoiceContainer.setVisibility(View.VISIBLE);
                                                                    //显示标签
                                                                    showVoiceTags();

                                                                }
                                                            }).setNegativeButton(
                                                            "取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    builder.create().cancel();
                                                                }
                                                            });
                                                    builder.create().show();
                                                } else {
                                                    // No clip pending: hide the grid and open the record
                                                    // panel straight away.
                                                    rvFabuPic.setVisibility(View.GONE);
                                                    selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                    recordVoiceContainer.setVisibility(View.VISIBLE);
                                                    //显示标签
                                                    showVoiceTags();
                                                }
                                            } else {
                                                // Panel open: the toggle closes it. An active
                                                // recording is paused first, and the panel is then
                                                // reset, which also clears recordFileName.
                                                if (recorder != null && !recorder.isPaused()) {
                                                    pauseRecord();
                                                }
                                                repeatBackRecord();
                                                if (getIntent().getStringExtra("threadType") != null) {
                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                        rvFabuPic.setVisibility(View.VISIBLE);
                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                        rvFabuPic.setVisibility(View.VISIBLE);
                                                    }
                                                } else
                                                    rvFabuPic.setVisibility(View.VISIBLE);
                                                selvoiceIcon.setImageResource(R.mipmap.select_voice);
                                                recordVoiceContainer.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else if (getIntent().getStringExtra("threadType").equals("2")) {
                                    // Voice toggle for threadType "2". The flow is the same as
                                    // above, but the grid stays hidden and photo picking is never
                                    // restored, because this type allows only voice posts.
                                    selectVoice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (recordVoiceContainer.getVisibility() == View.GONE) {

                                                fabuType = "2";
                                                if (!submitFileName.equals("")) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                                    builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                                            "放弃", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    builder.create().cancel();
                                                                    if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                                        VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                                    submitFileName = "";
                                                                    recordFileName = "";
                                                                    diaplayVoiceContainer.setVisibility(View.GONE);

                                                                    selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                                    recordVoiceContainer.setVisibility(View.VISIBLE);
                                                                    //显示标签
                                                                    showVoiceTags();

                                                                }
                                                            }).setNegativeButton(
                                                            "取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    builder.create().cancel();
                                                                }
                                                            });
                                                    builder.create().show();
                                                } else {
                                                    rvFabuPic.setVisibility(View.GONE);
                                                    selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                    recordVoiceContainer.setVisibility(View.VISIBLE);
                                                    //显示标签
                                                    showVoiceTags();
                                                }
                                            } else {
                                                if (recorder != null && !recorder.isPaused()) {
                                                    pauseRecord();
                                                }
                                                repeatBackRecord();
                                                if (getIntent().getStringExtra("threadType") != null) {
                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                        rvFabuPic.setVisibility(View.VISIBLE);
                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                        rvFabuPic.setVisibility(View.VISIBLE);
                                                    }
                                                } else
                                                    rvFabuPic.setVisibility(View.VISIBLE);
                                                selvoiceIcon.setImageResource(R.mipmap.select_voice);
                                                recordVoiceContainer.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Voice toggle when no threadType is given. It behaves like the
                                // "0" listener and allows both photos and voice.
                                selectVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (recordVoiceContainer.getVisibility() == View.GONE) {

                                            fabuType = "2";
                                            if (!submitFileName.equals("")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                                builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                                        "放弃", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                builder.create().cancel();
                                                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                                submitFileName = "";
                                                                recordFileName = "";
                                                                diaplayVoiceContainer.setVisibility(View.GONE);
                                                                rvFabuPic.setVisibility(View.VISIBLE);
                                                                if (getIntent().getStringExtra("threadType") != null) {
                                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                    }
                                                                } else
                                                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                                if (getIntent().getStringExtra("threadType") != null) {
                                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (recorder != null && !recorder.isPaused())
                                                                                    pauseRecord();
                                                                                repeatBackRecord();
                                                                                selectLifePhoto(
                                                                                        9 - basePhotos.size());
                                                                            }
                                                                        });
                                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (recorder != null && !recorder.isPaused())
                                                                                    pauseRecord();
                                                                                repeatBackRecord();
                                                                                selectLifePhoto(
                                                                                        9 - basePhotos.size());
                                                                            }
                                                                        });
                                                                    }
                                                                } else {
                                                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            if (recorder != null && !recorder.isPaused())
                                                                                pauseRecord();
                                                                            repeatBackRecord();
                                                                            selectLifePhoto(
                                                                                    9 - basePhotos.size());
                                                                        }
                                                                    });
                                                                }

                                                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                                                //显示标签
                                                                showVoiceTags();

                                                            }
                                                        }).setNegativeButton(
                                                        "取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                builder.create().cancel();
                                                            }
                                                        });
                                                builder.create().show();
                                            } else {
                                                rvFabuPic.setVisibility(View.GONE);
                                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                                //显示标签
                                                showVoiceTags();
                                            }
                                        } else {
                                            if (recorder != null && !recorder.isPaused()) {
                                                pauseRecord();
                                            }
                                            repeatBackRecord();
                                            if (getIntent().getStringExtra("threadType") != null) {
                                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                                    rvFabuPic.setVisibility(View.VISIBLE);
                                                } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                    rvFabuPic.setVisibility(View.VISIBLE);
                                                }
                                            } else
                                                rvFabuPic.setVisibility(View.VISIBLE);
                                            selvoiceIcon.setImageResource(R.mipmap.select_voice);
                                            recordVoiceContainer.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }

                        /**
                         * 控制UI
                         */

                        lpea.notifyDataSetChanged();

                        // Below six photos the spacer is hidden again. takeSuccess and
                        // onActivityResult show it from six on, when three columns need a third
                        // row for the photos plus the add tile.
                        if (basePhotos.size() < 6) {
                            placeHolderView.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.riv_lifephoto:

                        // The add tile sits at index basePhotos.size(), for example index 3 with
                        // three photos, so tapping it opens the picker for 9 - 3 = 6 more. Any
                        // lower index is a real photo and opens the preview at that photo.
                        if (position == basePhotos.size()) {
                            selectLifePhoto(9 - basePhotos.size());
                        } else {
                            // The preview reads imageInfoList, whose order matches the grid
                            // because drags swap it too.
                            ImagePreview
                                    .getInstance()
                                    // 上下文
                                    .setContext(FindFabuPicActivity.this)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(position)
                                    // 设置图片数据
                                    .setImageInfoList(imageInfoList)
                                    // 是否显示下载按钮
                                    .setShowDownButton(true)
                                    // 设置图片加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    // 设置文件夹名字
                                    .setFolderName("vcimgdowwnload")
                                    // 设置缩放级别
                                    .setScaleLevel(1, 3, 5)
                                    // 设置动画时长
                                    .setZoomTransitionDuration(300)
                                    // 设置是否启用拖拽关闭
                                    .setEnableDragClose(true)
                                    // 开始预览图片
                                    .start();
                        }
                        break;
                }
            }
        });


        /**
         * 获取缓存的好友数据
         */

        List<FriendsCache> friendsCie = ds.getFriendsCacheDao().queryBuilder().list();

        // One mention entry is inflated for each cached friend row. The strip is built only here
        // and is not refreshed while the screen is open.
        for (int i = 0; i < friendsCie.size(); i++) {
            View view = LayoutInflater.from(FindFabuPicActivity.this).inflate(R.layout.item_motion_user, null);
            CircleImageView userAvatar = view.findViewById(R.id.userAvatar);
            TextView userName = view.findViewById(R.id.userName);

            GlideApp
                    .with(FindFabuPicActivity.this)
                    .load(friendsCie.get(i).getUserAvatar())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(userAvatar);
            userName.setText(friendsCie.get(i).getUserName());
            view.setContentDescription(friendsCie.get(i).getUserName());
            // The user id is stored as a view tag keyed by the avatar's id, and the display name
            // as the content description. The shared click handler reads both from whichever view
            // was tapped.
            view.setTag(R.id.userAvatar, friendsCie.get(i).getUserId());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择后自动隐藏键盘并转交焦点
                    motionedUserIds.add(v.getTag(R.id.userAvatar).toString());
                    // The name and a comma are appended to the end of the whole text, not at the
                    // cursor. With the text "hi @" and the friend "Ann", the result is "hi @Ann,".
                    // Because the new last character is a comma, EdtListener does not reopen the
                    // strip.
                    edtFabu.setText(edtFabu.getText().toString() + v.getContentDescription() + ",");
                    // setText moves the cursor back to the start, so the cursor is placed after
                    // the last character again.
                    edtFabu.setSelection(edtFabu.getText().toString().length());
                    // The keyboard is shown again and the strip hidden, so typing continues right
                    // after the inserted name.
                    CommonUtils.showSoftInput(FindFabuPicActivity.this);
                    motionedUser.setVisibility(View.GONE);
                }
            });

            motionedUser.addView(view);

        }

        /**
         * 获取默认的标签
         */

        if (getIntent().getStringExtra("threadType") != null) {
            // threadType "0" or no value starts in photo mode with photo tags, and "1" also greys
            // out the voice icon. Any other value, such as "2", disables photo picking, hides the
            // grid and loads voice tags instead.
            if (getIntent().getStringExtra("threadType").equals("0")) {
                getFindPicTag();
            } else if (getIntent().getStringExtra("threadType").equals("1")) {
                selvoiceIcon.setImageResource(R.mipmap.voice_disable);
                getFindPicTag();
            } else {
                selpicIcon.setImageResource(R.mipmap.pic_disable);
                rvFabuPic.setVisibility(View.GONE);
                // selectThumb is made non-clickable here, and the photo-picking setup below
                // installs no listener for this type.
                selectThumb.setClickable(false);
                getFindVoiceTag();
            }
        } else
            getFindPicTag();

        edtFabu.addTextChangedListener(new EdtListener());

        /**
         * 回退
         */
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The back button, the system back key and successful posts all close with the
                // same slide-down animation.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });

        /**
         * 发帖
         */
        rlFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled at once to block double posts. The three rejection checks
                // re-enable it, and a started upload re-enables it on a non-success response or an
                // error.
                rlFabu.setClickable(false);
                // The checks run in order and the first match wins: nothing at all, photos
                // together with a clip, more than nine photos, text only, photos, then clip only.
                // Example: two photos and no clip fail the first four checks, since the fourth
                // needs zero photos, and reach the photo upload.
                if (basePhotos.size() == 0 && edtFabu.getText().toString().trim().equals("") && submitFileName.equals("")) {
                    showToastMsg("图片文字和语音不能都为空哦!");
                    rlFabu.setClickable(true);
                } else if (basePhotos.size() > 0 && !submitFileName.equals("")) {
                    showToastMsg("图片和语音不能同时存在哦!");
                    rlFabu.setClickable(true);
                } else if (basePhotos.size() > 9) {
                    showToastMsg("图片不能大于9张哦!");
                    rlFabu.setClickable(true);
                } else if (basePhotos.size() == 0 && submitFileName.equals("")) {

                    // Text-only posts go through the photo upload with an empty image string.
                    aviFindFabutxt.smoothToShow();

                    /**
                     * 只有文字
                     */
                    PostFabuPic();
                } else if (submitFileName.equals("")) {
                    // Only posts with photos reach here, because the text-only case above took
                    // every post with zero photos and no clip.
                    aviFindFabutxt.smoothToShow();

                    /**
                     * 发布图片
                     */
                    PostFabuPic();
                } else if (basePhotos.size() == 0 && !submitFileName.equals("")) {
                    // Clip only: the clip file is encoded and posted together with its length.
                    aviFindFabutxt.smoothToShow();

                    /**
                     * 发布语音
                     */
                    PostFabuVoice();
                } else {
                    showToastMsg("内容异常，无法发帖");
                }
            }
        });

        // A tag passed in by the caller is preselected. The chooser is hidden and the tag appears
        // in the fixed selectedTagAdd view instead of the removable selectedTag view.
        if (getIntent().getStringExtra("tag") != null) {
            selectTag = getIntent().getStringExtra("tag");
            llAllSeltagcon.setVisibility(View.GONE);
            selectedTagAdd.setText(getIntent().getStringExtra("tag"));
            selectedTagAdd.setVisibility(View.VISIBLE);
        }

        /**
         * 选择更多的热门话题-切换类型
         */
        selectMoretopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fabuType is passed as showType. It is "1" by default and after opening the photo
                // picker, and "2" after opening the recorder. The PostFindTagEvent handler below
                // applies a tag picked elsewhere.
                startActivity(new Intent(FindFabuPicActivity.this, SelectMoreActivity.class).putExtra("showType", fabuType + ""));
            }
        });

        /**
         * 取消已经选择的标签
         */

        selectedTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen tag clears it and shows the chooser again under the
                // recommended-topics title.
                selectTag = "";
                selectedTag.setVisibility(View.GONE);
                llAllSeltagcon.setVisibility(View.VISIBLE);
                topicTit.setText("推荐话题");
            }
        });

        /**
         * 选择位置
         */
        llSelectLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current place, or the "default" sentinel, is passed along.
                // UpdateFindLocEvent below applies a place choice.
                startActivity(new Intent(FindFabuPicActivity.this, FindLocActivity.class).putExtra("currLoc", selectLoc));
            }
        });

        // Photo picking is wired for threadType "0", "1" and absent. Type "2" gets no listener and
        // was made non-clickable above. Each handler pauses an active recording, resets the record
        // panel and opens the picker for the free slots.
        if (getIntent().getStringExtra("threadType") != null) {
            if (getIntent().getStringExtra("threadType").equals("0")) {
                selectThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recorder != null && !recorder.isPaused())
                            pauseRecord();
                        repeatBackRecord();
                        selectLifePhoto(9 - basePhotos.size());
                    }
                });
            } else if (getIntent().getStringExtra("threadType").equals("1")) {
                selectThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recorder != null && !recorder.isPaused())
                            pauseRecord();
                        repeatBackRecord();
                        selectLifePhoto(9 - basePhotos.size());
                    }
                });
            }
        } else {
            selectThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recorder != null && !recorder.isPaused())
                        pauseRecord();
                    repeatBackRecord();
                    selectLifePhoto(9 - basePhotos.size());
                }
            });
        }

        /**
         * 判断是图片发帖还是语音发帖
         */

        if (getIntent().getStringExtra("threadType") != null) {
            // Initial voice toggle. Types "0" and absent allow both modes and show the grid again
            // when the panel closes. Type "2" keeps the grid hidden. Type "1" gets no toggle, so
            // voice cannot be opened at all.
            if (getIntent().getStringExtra("threadType").equals("0")) {
                selectVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordVoiceContainer.getVisibility() == View.GONE) {

                            fabuType = "2";
                            if (!submitFileName.equals("")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                        "放弃", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                submitFileName = "";
                                                recordFileName = "";
                                                diaplayVoiceContainer.setVisibility(View.GONE);
                                                rvFabuPic.setVisibility(View.VISIBLE);
                                                if (getIntent().getStringExtra("threadType") != null) {
                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                    }
                                                } else
                                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                if (getIntent().getStringExtra("threadType") != null) {
                                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (recorder != null && !recorder.isPaused())
                                                                    pauseRecord();
                                                                repeatBackRecord();
                                                                selectLifePhoto(9 - basePhotos.size());
                                                            }
                                                        });
                                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (recorder != null && !recorder.isPaused())
                                                                    pauseRecord();
                                                                repeatBackRecord();
                                                                selectLifePhoto(9 - basePhotos.size());
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (recorder != null && !recorder.isPaused())
                                                                pauseRecord();
                                                            repeatBackRecord();
                                                            selectLifePhoto(9 - basePhotos.size());
                                                        }
                                                    });
                                                }

                                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                                //显示标签
                                                showVoiceTags();

                                            }
                                        }).setNegativeButton(
                                        "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                            }
                                        });
                                builder.create().show();
                            } else {
                                rvFabuPic.setVisibility(View.GONE);
                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                //显示标签
                                showVoiceTags();
                            }
                        } else {
                            if (recorder != null && !recorder.isPaused()) {
                                pauseRecord();
                            }
                            repeatBackRecord();
                            if (getIntent().getStringExtra("threadType") != null) {
                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                    rvFabuPic.setVisibility(View.VISIBLE);
                                } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                    rvFabuPic.setVisibility(View.VISIBLE);
                                }
                            } else
                                rvFabuPic.setVisibility(View.VISIBLE);
                            selvoiceIcon.setImageResource(R.mipmap.select_voice);
                            recordVoiceContainer.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (getIntent().getStringExtra("threadType").equals("2")) {
                selectVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordVoiceContainer.getVisibility() == View.GONE) {

                            fabuType = "2";
                            if (!submitFileName.equals("")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                        "放弃", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                submitFileName = "";
                                                recordFileName = "";
                                                diaplayVoiceContainer.setVisibility(View.GONE);

                                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                                //显示标签
                                                showVoiceTags();

                                            }
                                        }).setNegativeButton(
                                        "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                            }
                                        });
                                builder.create().show();
                            } else {
                                rvFabuPic.setVisibility(View.GONE);
                                selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                recordVoiceContainer.setVisibility(View.VISIBLE);
                                //显示标签
                                showVoiceTags();
                            }
                        } else {
                            if (recorder != null && !recorder.isPaused()) {
                                pauseRecord();
                            }
                            repeatBackRecord();
                            if (getIntent().getStringExtra("threadType") != null) {
                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                    rvFabuPic.setVisibility(View.VISIBLE);
                                } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                    rvFabuPic.setVisibility(View.VISIBLE);
                                }
                            } else
                                rvFabuPic.setVisibility(View.VISIBLE);
                            selvoiceIcon.setImageResource(R.mipmap.select_voice);
                            recordVoiceContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            selectVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordVoiceContainer.getVisibility() == View.GONE) {

                        fabuType = "2";
                        if (!submitFileName.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                            builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                    "放弃", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                            if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                                VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                            submitFileName = "";
                                            recordFileName = "";
                                            diaplayVoiceContainer.setVisibility(View.GONE);
                                            rvFabuPic.setVisibility(View.VISIBLE);
                                            if (getIntent().getStringExtra("threadType") != null) {
                                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                                }
                                            } else
                                                selpicIcon.setImageResource(R.mipmap.select_thumb);
                                            if (getIntent().getStringExtra("threadType") != null) {
                                                if (getIntent().getStringExtra("threadType").equals("0")) {
                                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (recorder != null && !recorder.isPaused())
                                                                pauseRecord();
                                                            repeatBackRecord();
                                                            selectLifePhoto(9 - basePhotos.size());
                                                        }
                                                    });
                                                } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (recorder != null && !recorder.isPaused())
                                                                pauseRecord();
                                                            repeatBackRecord();
                                                            selectLifePhoto(9 - basePhotos.size());
                                                        }
                                                    });
                                                }
                                            } else {
                                                selectThumb.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (recorder != null && !recorder.isPaused())
                                                            pauseRecord();
                                                        repeatBackRecord();
                                                        selectLifePhoto(9 - basePhotos.size());
                                                    }
                                                });
                                            }

                                            selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                                            recordVoiceContainer.setVisibility(View.VISIBLE);
                                            //显示标签
                                            showVoiceTags();

                                        }
                                    }).setNegativeButton(
                                    "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            rvFabuPic.setVisibility(View.GONE);
                            selvoiceIcon.setImageResource(R.mipmap.voice_selected);
                            recordVoiceContainer.setVisibility(View.VISIBLE);
                            //显示标签
                            showVoiceTags();
                        }
                    } else {
                        if (recorder != null && !recorder.isPaused()) {
                            pauseRecord();
                        }
                        repeatBackRecord();
                        if (getIntent().getStringExtra("threadType") != null) {
                            if (getIntent().getStringExtra("threadType").equals("0")) {
                                rvFabuPic.setVisibility(View.VISIBLE);
                            } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                rvFabuPic.setVisibility(View.VISIBLE);
                            }
                        } else
                            rvFabuPic.setVisibility(View.VISIBLE);
                        selvoiceIcon.setImageResource(R.mipmap.select_voice);
                        recordVoiceContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

        //点击播放录音
        diaplayVoiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback of the submitted clip. If the clip is already playing in
                // ivVoice it stops. Otherwise the icon and voiceTimer are handed to the service,
                // and then playAdd starts the file.
                if (VoiceRecordUtilAdd.getPlayService() != null) {
                    if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice)) {
                        VoiceRecordUtilAdd.getPlayService().stopPlaying();
                    } else {
                        VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(ivVoice);
                        VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                        // After submitting, recordFileName still names the submitted clip, because
                        // the submit step resets the panel with repeatBackRecordAddAdd, which
                        // leaves it set.
                        VoiceRecordUtilAdd.getPlayService().playAdd(FindFabuPicActivity.this, recordFileName);
                    }
                } else {
                    showToastMsg("语音播放服务未初始化完成");
                }
            }
        });

        //删除录音
        deleteDiaplayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Discarding the submitted clip stops its playback, clears both file names, hides
                // the clip row, shows the grid, resets the record panel and restores photo picking
                // for the types that allow it.
                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                        "放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                submitFileName = "";
                                recordFileName = "";
                                diaplayVoiceContainer.setVisibility(View.GONE);
                                rvFabuPic.setVisibility(View.VISIBLE);
                                repeatBackRecord();
                                if (getIntent().getStringExtra("threadType") != null) {
                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                        selpicIcon.setImageResource(R.mipmap.select_thumb);
                                    }
                                } else
                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                if (getIntent().getStringExtra("threadType") != null) {
                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                repeatBackRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    }
                                } else {
                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (recorder != null && !recorder.isPaused())
                                                pauseRecord();
                                            repeatBackRecord();
                                            selectLifePhoto(9 - basePhotos.size());
                                        }
                                    });
                                }
                            }
                        }).setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                builder.create().show();
            }
        });

        /**
         * 开始录制语音文件
         */

        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only after the permission request in openVoicePermision
                // succeeds.
                openVoicePermision();
            }
        });

        /**
         * 确认使用录制的音频
         */

        submitVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the clip length to milliseconds, so 37 s becomes 37000.
                int delayTime = voiceTimeLen * 1000;
                // The extra 500 ms keeps each tick about half a second above a whole second. For a
                // 37 s clip the ticks see roughly 37500, 36500 and so on, so integer division
                // shows 37s, 36s and onward down to 1s.
                voiceTimer = new CountDownTimer(delayTime + 500, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        userVocieTime.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        Log.e("33", "计时结束");
                    }
                };

                // The grid gives way to the clip row, which first shows the full length.
                rvFabuPic.setVisibility(View.GONE);
                userVocieTime.setText(voiceTimeLen + "s");
                diaplayVoiceContainer.setVisibility(View.VISIBLE);

                //禁用图片提交

                selpicIcon.setImageResource(R.mipmap.pic_disable);
                // A no-op listener blocks photo picking while a clip is pending, because the
                // publish check rejects photos and a clip together.
                selectThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                recordVoiceContainer.setVisibility(View.GONE);
                selvoiceIcon.setImageResource(R.mipmap.select_voice);
                // Confirms the recorded file as the clip to post.
                submitFileName = recordFileName;
                // This reset variant leaves recordFileName set, so the clip row can still play the
                // submitted file.
                repeatBackRecordAddAdd();
            }
        });

        /**
         * 点击全屏显示取消
         */

        llAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop closes the record panel, pausing an active recording
                // first.
                if (recorder != null && !recorder.isPaused()) {
                    pauseRecord();
                }

                // Without a submitted clip, the panel is reset, which discards any unsaved
                // recording. With one, the reset is skipped so that recordFileName, which the clip
                // row plays, survives.
                if (submitFileName.equals("")) {
                    repeatBackRecord();
                }

                // Icons and grid are restored by type. The voice icon comes back only while no
                // photos exist, and the grid only while no clip is pending. Type "2" never shows
                // the grid again.
                if (getIntent().getStringExtra("threadType") != null) {
                    if (getIntent().getStringExtra("threadType").equals("0")) {
                        if (basePhotos.size() == 0) {
                            selvoiceIcon.setImageResource(R.mipmap.select_voice);
                        }
                        if (submitFileName.equals(""))
                            rvFabuPic.setVisibility(View.VISIBLE);
                    } else if (getIntent().getStringExtra("threadType").equals("2")) {
                        if (basePhotos.size() == 0) {
                            selvoiceIcon.setImageResource(R.mipmap.select_voice);
                        }
                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                        if (submitFileName.equals(""))
                            rvFabuPic.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (basePhotos.size() == 0) {
                        selvoiceIcon.setImageResource(R.mipmap.select_voice);
                    }
                    if (submitFileName.equals(""))
                        rvFabuPic.setVisibility(View.VISIBLE);
                }

                // The panel closes in every case, whatever was restored above.
                recordVoiceContainer.setVisibility(View.GONE);
            }
        });


        /**
         * 吞掉事件
         */
        bottomContainer.setOnClickListener(new View.OnClickListener() {
            // Giving the bottom bar a click listener makes it clickable, so taps inside it are
            // consumed there. They do not reach the full-screen container, whose tap closes the
            // record panel.
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 监听是否获取焦点
         */
        edtFabu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("33", "是否获取焦点:" + hasFocus);
            }
        });

        /**
         * 监听虚拟键盘的弹出和隐藏(非小米刘海屏)
         */

        if (getInt("ro.miui.notch", this) != 1) {
            // The keyboard layout listener is added only when getInt returns something other than
            // 1 for the given key.
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, bottomContainer));
        }

        // The spinner is hidden once setup is done. The tag requests started above hide it again
        // when they return.
        aviFindFabutxt.smoothToHide();
    }

    /**
     * 监听键盘弹出和收起
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        // Builds the listener that keeps the bottom bar above the soft keyboard and stops
        // recording when the keyboard appears. On each layout pass it compares the screen height
        // with the bottom of the visible frame. A non-zero gap becomes bottom padding on
        // contentView, and a zero gap removes the padding.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // Example: with heightPixels at 2000 and a visible frame ending at 1200, diff is
                // 800, so the bar is padded up by 800 pixels. A frame reaching 2000 gives a diff
                // of 0.
                int diff = height - r.bottom;
                if (diff != 0) {
                    // The recording checks below run only when the padding actually changes, so
                    // repeated layout passes at the same keyboard height do nothing.
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                        // When the gap appears while the tip reads "正在录制" (recording), recording
                        // stops. Clips under five seconds are dropped, and longer ones enter
                        // preview mode.
                        if (rcRecordTip.getText().equals("正在录制")) {
                            // The readings 00:00 to 00:04 are the too-short ones; the panel's
                            // prompt asks for 5 to 60 seconds.
                            if (rcVoiceTime.getText().toString().equals("00:00") || rcVoiceTime.getText().toString().equals("00:01") || rcVoiceTime.getText()
                                    .toString().equals("00:02") || rcVoiceTime.getText().toString().equals("00:03") || rcVoiceTime.getText()
                                    .toString().equals("00:04")) {
                                showToastMsg("时长过短，请重新录制");
                                pauseRecord();
                                // At 00:00 nothing is reset. For 1 to 4 seconds, a countdown of
                                // that length is built and handed to repeatBackRecordAdd, which
                                // uses it to stop any running preview before resetting the panel.
                                if (!rcVoiceTime.getText().toString().equals("00:00")) {
                                    // substring(3, 5) takes the seconds from "MM:SS", so "00:03"
                                    // gives 3 and a 3000 ms timer.
                                    CountDownTimer cdt = new CountDownTimer((Integer.parseInt(rcVoiceTime
                                            .getText()
                                            .toString()
                                            .substring(3, 5))) * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            long currTime = millisUntilFinished / 1000;

                                            if (currTime < 10) {
                                                rcCountdownTip.setText("00:0" + currTime);
                                            } else {
                                                rcCountdownTip.setText("00:" + currTime);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                        }
                                    };
                                    repeatBackRecordAdd(cdt);
                                }
                            } else {
                                // Five seconds or more: stop recording and switch the panel to
                                // preview mode with delete and submit buttons.
                                pauseRecord();
                                deleteVoice.setVisibility(View.VISIBLE);
                                submitVoice.setVisibility(View.VISIBLE);
                                rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
                                rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                                rcRecordTip.setText("点击播放");
                                rcRecordTipadd.setText("试听自己的声音");

                                rcVoiceTime.setVisibility(View.GONE);
                                rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                // The characters after the colon become voiceTimeLen, so "00:23"
                                // gives 23. The minutes part is not included.
                                voiceTimeLen = Integer.parseInt(rcVoiceTime
                                        .getText()
                                        .toString()
                                        .substring(3, rcVoiceTime
                                                .getText()
                                                .toString()
                                                .length()));
                                // Countdown for preview playback, the same length as the clip. It
                                // counts the label down and restores the clip length when it
                                // finishes.
                                CountDownTimer cdt = new CountDownTimer((Integer.parseInt(rcVoiceTime
                                        .getText()
                                        .toString()
                                        .substring(3, 5))) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        long currTime = millisUntilFinished / 1000;

                                        if (currTime < 10) {
                                            rcCountdownTip.setText("00:0" + currTime);
                                        } else {
                                            rcCountdownTip.setText("00:" + currTime);
                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                    }
                                };
                                rcCountdownTip.setVisibility(View.VISIBLE);
                                // The record button now plays or stops the preview using this
                                // countdown.
                                rcRecordStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        playRecord(cdt);
                                    }
                                });
                                // Delete asks for confirmation, then stops any preview and resets
                                // the panel so recording can start again.
                                deleteVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                        builder.setTitle("提示").setMessage("是否放弃当前录音？").setPositiveButton(
                                                "放弃", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        builder.create().cancel();
                                                        repeatBackRecordAdd(cdt);
                                                    }
                                                }).setNegativeButton(
                                                "取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        builder.create().cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                });
                                //恢复图片选择
                                String threadType = getIntent().getStringExtra("threadType");
                                // Photo picking is restored for the types that allow photos. For
                                // type "2" the no-op listener from startRecord stays in place.
                                if (threadType == null || threadType.equals("0") || threadType.equals("1")) {
                                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (recorder != null && !recorder.isPaused())
                                                pauseRecord();
                                            repeatBackRecord();
                                            selectLifePhoto(9 - basePhotos.size());
                                        }
                                    });
                                }
                            }
                            // Whatever the clip length, an open record panel is closed when the
                            // keyboard appears during recording.
                            if (recordVoiceContainer.getVisibility() == View.VISIBLE) {
                                recordVoiceContainer.setVisibility(View.GONE);
                                selvoiceIcon.setImageResource(R.mipmap.select_voice);
                            }
                        } else {

                            /**
                             * 如果语音已经录制完毕，但是没有保存，隐藏录制的view
                             */
                            if (recordVoiceContainer.getVisibility() == View.VISIBLE) {
                                recordVoiceContainer.setVisibility(View.GONE);
                                selvoiceIcon.setImageResource(R.mipmap.select_voice);
                            }
                        }
                    }
                } else {
                    // Keyboard gone: the padding is reset to 0 once, and the guard keeps unchanged
                    // layouts from calling setPadding again.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * 录制完成播放完成
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoicePlayFinishEvent event) {
        // Called when the play service reports the end of playback. The record button returns to
        // its play icon, and the clip row returns to the full length.
        rcRecordStart.setImageResource(R.mipmap.record_voice_play);
        userVocieTime.setText(voiceTimeLen + "s");
    }

    /**
     * 接受选择话题事件,更新对应位置的数据源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PostFindTagEvent event) {
        // Applies a tag picked on another screen: it is shown as the chosen tag and the chooser is
        // hidden.
        selectTag = event.getTag();
        topicTit.setText("已选话题");
        selectedTag.setText(selectTag);
        llAllSeltagcon.setVisibility(View.GONE);
        selectedTag.setVisibility(View.VISIBLE);
    }

    /**
     * 熄屏停止
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScreenOffEvent event) {

        // Screen off resets the record panel to its start state, much like repeatBackRecord. This
        // handler does not touch recordFileName or the recorder.
        isExistNewRec = false;
        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        deleteVoice.setVisibility(View.GONE);
        submitVoice.setVisibility(View.GONE);
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);
        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~60s的录音");

        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoicePermision();
            }
        });
    }

    /**
     * 接受定位页面事件-更新位置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFindLocEvent event) {
        // The "不显示位置" (do not show location) choice resets to the "default" sentinel and the
        // "我的位置" placeholder title.
        if (event.getLocName().equals("不显示位置")) {
            selectLoc = "default";
            dellocIcon.setVisibility(View.GONE);
            locIcon.setImageResource(R.mipmap.ic_selectloc);
            locTit.setText("我的位置");
        } else {
            selectLoc = event.getLocName();
            locIcon.setImageResource(R.mipmap.find_loc);
            locTit.setText(event.getLocName());
            dellocIcon.setVisibility(View.VISIBLE);
            // The small delete button beside a chosen place does the same reset without leaving
            // this screen.
            dellocIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLoc = "default";
                    dellocIcon.setVisibility(View.GONE);
                    locIcon.setImageResource(R.mipmap.ic_selectloc);
                    locTit.setText("我的位置");
                }
            });
        }
    }

    /**
     * 生成录音文件路径
     */
    private String getVoiceFileName() {
        // Builds a unique path in the public music directory from "voice", the stored user id ("0"
        // if none) and the current time in milliseconds. For example, user 42 at time T gives
        // .../voice42T.mp4.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + File.separator + "voice"
                + PreferencesUtils.getString(FindFabuPicActivity.this, "user_id", "0")
                + System.currentTimeMillis() + ".mp4";
    }

    @SuppressLint("CheckResult")
    private void openVoicePermision() {
        // Requests microphone and storage-write permission together. RxPermissions emits true only
        // when every requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // On refusal, a dialog offers to try again, which runs this method once more and
                // repeats the request.
                if (!aBoolean) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                    builder.setTitle("提示").setMessage("您的录音权限尚未开启，开启后才可以进行语音录制哦").setPositiveButton(
                            "开启试试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                    openVoicePermision();
                                }
                            }).setNegativeButton(
                            "残忍拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                }
                            });
                    builder.create().show();
                } else {
                    // Both permissions granted: begin a new recording.
                    startRecord();
                }
            }
        });
    }

    private void startRecord() {
        // A fresh recorder with a new file name is built for every recording, so each recording
        // writes its own file.
        recorder = AudioRecorderBuilder.with(this)
                .fileName(getVoiceFileName())
                .config(AudioRecorder.MediaRecorderConfig.DEFAULT)
                .loggable()
                .build();
        isExistNewRec = true;

        // The clock restarts from the current elapsed time, so it reads 00:00 at the start of this
        // recording.
        rcVoiceTime.setBase(SystemClock.elapsedRealtime());
        rcVoiceTime.setTextColor(getResources().getColor(R.color.theme_color));
        rcVoiceTime.start();
        // startAdd starts capturing. Start errors are only logged, and the panel below switches to
        // its recording look either way.
        recorder.startAdd(new AudioRecorder.OnStartListener() {
            @Override
            public void onStarted() {
                Log.e("33", "开始录音...");
                // The activity result is set to cancelled while recording. pauseRecord later sets
                // RESULT_OK with the media URI.
                setResult(RESULT_CANCELED);
            }

            @Override
            public void onException(Exception e) {
                Log.e("33", "开始录音错误:" + e.toString());
            }
        });

        rcRecordStart.setImageResource(R.mipmap.record_voice_pause);
        rcRecordTip.setText("正在录制");

        //禁用图片提交

        selpicIcon.setImageResource(R.mipmap.pic_disable);
        // Photo picking is blocked while recording.
        selectThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //超过默认时长，自动停止
        rcVoiceTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The tick listener re-installs the record button's handler every second. During
                // the first second the button does nothing, so a tap cannot stop a zero-length
                // clip.
                if (rcVoiceTime.getText().toString().equals("00:00")) {
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else if (chronometer.getText().toString().equals("01:00")) {
                    // At 01:00 recording stops on its own. The panel enters preview mode with a
                    // fixed 60 s length and a 60000 ms countdown.
                    pauseRecord();
                    rcVoiceTime.stop();
                    deleteVoice.setVisibility(View.VISIBLE);
                    submitVoice.setVisibility(View.VISIBLE);
                    rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
                    rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                    rcRecordTip.setText("点击播放");
                    rcRecordTipadd.setText("试听自己的声音");

                    rcVoiceTime.setVisibility(View.GONE);
                    rcCountdownTip.setText("01:00");
                    voiceTimeLen = 60;
                    CountDownTimer cdt = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            long currTime = millisUntilFinished / 1000;

                            if (currTime < 10) {
                                rcCountdownTip.setText("00:0" + currTime);
                            } else {
                                rcCountdownTip.setText("00:" + currTime);
                            }

                        }

                        @Override
                        public void onFinish() {
                            rcCountdownTip.setText("01:00");
                        }
                    };
                    rcCountdownTip.setVisibility(View.VISIBLE);
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playRecord(cdt);
                        }
                    });
                    deleteVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                            builder.setTitle("提示").setMessage("是否放弃当前语音？").setPositiveButton(
                                    "放弃", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                            repeatBackRecordAdd(cdt);
                                        }
                                    }).setNegativeButton(
                                    "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                        }
                                    });
                            builder.create().show();
                        }
                    });
                    //恢复图片选择

                    selpicIcon.setImageResource(R.mipmap.select_thumb);
                    // Photo picking returns for the types that allow photos.
                    if (getIntent().getStringExtra("threadType") != null) {
                        if (getIntent().getStringExtra("threadType").equals("0")) {
                            selectThumb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (recorder != null && !recorder.isPaused())
                                        pauseRecord();
                                    repeatBackRecord();
                                    selectLifePhoto(9 - basePhotos.size());
                                }
                            });
                        } else if (getIntent().getStringExtra("threadType").equals("1")) {
                            selectThumb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (recorder != null && !recorder.isPaused())
                                        pauseRecord();
                                    repeatBackRecord();
                                    selectLifePhoto(9 - basePhotos.size());
                                }
                            });
                        }
                    } else {
                        selectThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recorder != null && !recorder.isPaused())
                                    pauseRecord();
                                repeatBackRecord();
                                selectLifePhoto(9 - basePhotos.size());
                            }
                        });
                    }
                } else {
                    // Every later tick installs the stop handler, which reads the clock at the
                    // moment of the tap.
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A stop at 1 to 4 seconds is too short. Recording is paused, the
                            // panel reset and photo picking restored.
                            if (rcVoiceTime.getText().toString().equals("00:01") || rcVoiceTime.getText()
                                    .toString().equals("00:02") || rcVoiceTime.getText().toString().equals("00:03") || rcVoiceTime.getText()
                                    .toString().equals("00:04")) {
                                showToastMsg("时长过短，请重新录制");
                                pauseRecord();
                                // The countdown is built from the seconds, so "00:02" gives 2000
                                // ms. It is handed to repeatBackRecordAdd so that a running
                                // preview can be stopped.
                                CountDownTimer cdt = new CountDownTimer((Integer.parseInt(rcVoiceTime.getText()
                                        .toString()
                                        .substring(3, 5))) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        long currTime = millisUntilFinished / 1000;

                                        if (currTime < 10) {
                                            rcCountdownTip.setText("00:0" + currTime);
                                        } else {
                                            rcCountdownTip.setText("00:" + currTime);
                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                    }
                                };
                                repeatBackRecordAdd(cdt);
                                selpicIcon.setImageResource(R.mipmap.select_thumb);
                                if (getIntent().getStringExtra("threadType") != null) {
                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                repeatBackRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                repeatBackRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    }
                                } else {
                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (recorder != null && !recorder.isPaused())
                                                pauseRecord();
                                            repeatBackRecord();
                                            selectLifePhoto(9 - basePhotos.size());
                                        }
                                    });
                                }
                            } else {
                                // Five seconds or more: stop and enter preview mode, with the same
                                // steps as the keyboard path.
                                pauseRecord();
                                deleteVoice.setVisibility(View.VISIBLE);
                                submitVoice.setVisibility(View.VISIBLE);
                                rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
                                rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                                rcRecordTip.setText("点击播放");
                                rcRecordTipadd.setText("试听自己的声音");

                                rcVoiceTime.setVisibility(View.GONE);
                                rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                // For example, "00:42" gives a voiceTimeLen of 42.
                                voiceTimeLen = Integer.parseInt(rcVoiceTime
                                        .getText()
                                        .toString()
                                        .substring(3, rcVoiceTime
                                                .getText()
                                                .toString()
                                                .length()));
                                CountDownTimer cdt = new CountDownTimer((Integer.parseInt(rcVoiceTime
                                        .getText()
                                        .toString()
                                        .substring(3, 5))) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        long currTime = millisUntilFinished / 1000;

                                        if (currTime < 10) {
                                            rcCountdownTip.setText("00:0" + currTime);
                                        } else {
                                            rcCountdownTip.setText("00:" + currTime);
                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                    }
                                };
                                rcCountdownTip.setVisibility(View.VISIBLE);
                                rcRecordStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        playRecord(cdt);
                                    }
                                });
                                deleteVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                        builder.setTitle("提示").setMessage("是否放弃当前录音？").setPositiveButton(
                                                "放弃", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        builder.create().cancel();
                                                        repeatBackRecordAdd(cdt);
                                                    }
                                                }).setNegativeButton(
                                                "取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        builder.create().cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                });
                                //恢复图片选择

                                selpicIcon.setImageResource(R.mipmap.select_thumb);
                                if (getIntent().getStringExtra("threadType") != null) {
                                    if (getIntent().getStringExtra("threadType").equals("0")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                repeatBackRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    } else if (getIntent().getStringExtra("threadType").equals("1")) {
                                        selectThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (recorder != null && !recorder.isPaused())
                                                    pauseRecord();
                                                repeatBackRecord();
                                                selectLifePhoto(9 - basePhotos.size());
                                            }
                                        });
                                    }
                                } else {
                                    selectThumb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (recorder != null && !recorder.isPaused())
                                                pauseRecord();
                                            repeatBackRecord();
                                            selectLifePhoto(9 - basePhotos.size());
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });

    }

    private void pauseRecord() {
        // Pausing ends capture. The listener receives the recorded file path and stores it as
        // recordFileName for preview and submit.
        recorder.pause(new AudioRecorder.OnPauseListener() {
            @Override
            public void onPaused(String activityName) {

                Log.e("33", "结束录音:" + activityName);
                rcVoiceTime.stop();
                recordFileName = activityName;
                // The recording is registered in the media store and its URI returned as the
                // activity result data. When the insert fails, a null URI is passed on.
                setResult(RESULT_OK, new Intent().setData(saveCurrentRecordToMediaDB(recordFileName)));
            }

            @Override
            public void onException(Exception e) {
                Log.e("33", "结束录音错误:" + e.toString());

            }
        });

    }

    private void playRecord(CountDownTimer cdt) {
        // Needs a stopped recording and a bound play service; otherwise a toast says which one is
        // missing.
        if (!recordFileName.equals("")) {
            if (VoiceRecordUtilAdd.getPlayService() != null) {
                // Playing: the preview is stopped and onFinish is run by hand, because cancel does
                // not call it, so the label returns to the full length.
                if (VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    cdt.cancel();
                    cdt.onFinish();
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                    rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                } else {
                    // Not playing: the file and the countdown start together, so the label follows
                    // playback.
                    VoiceRecordUtilAdd.getPlayService().play(this, recordFileName);
                    rcRecordStart.setImageResource(R.mipmap.record_voice_pause);
                    cdt.start();
                }
            } else {
                showToastMsg("语音播放服务未初始化完成");
            }
        } else {
            showToastMsg("语音文件地址为空");
        }
    }

    /**
     * Inserts a row for the recording into the external audio media store and returns its URI, or
     * null if the insert fails.
     */
    public Uri saveCurrentRecordToMediaDB(String fileActName) {

        // Only the first successful insert in this activity creates a row. Later recordings get
        // the cached URI back.
        if (mAudioRecordUri != null) {
            return mAudioRecordUri;
        }

        Resources res = getResources();

        ContentValues cv = new ContentValues();
        File currentFile = new File(fileActName);
        long current = System.currentTimeMillis();
        long modDate = currentFile.lastModified();
        Date date = new Date(current);
        // The title is the current time formatted with a pattern from a string resource, in the
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.audio_db_title_format), Locale.getDefault());
        String title = formatter.format(date);
        // The duration is stored as a fixed 1 ms.
        long sampleLengthMillis = 1L;
        // Lets label the recorded audio file as NON-MUSIC so that the file
        // won't be displayed automatically, except for in the playlist.
        cv.put(MediaStore.Audio.Media.IS_MUSIC, "0");

        cv.put(MediaStore.Audio.Media.TITLE, title);
        cv.put(MediaStore.Audio.Media.DATA, currentFile.getAbsolutePath());
        // The media store date columns take seconds, so milliseconds are divided by 1000 and
        // truncated; for example, 12999 ms becomes 12.
        cv.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        cv.put(MediaStore.Audio.Media.DATE_MODIFIED, (int) (modDate / 1000));
        cv.put(MediaStore.Audio.Media.DURATION, sampleLengthMillis);
        cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
        cv.put(MediaStore.Audio.Media.ARTIST, res.getString(R.string.audio_db_artist_name));
        cv.put(MediaStore.Audio.Media.ALBUM, res.getString(R.string.audio_db_album_name));
        Log.e("33", "Inserting audio record: " + cv.toString());
        ContentResolver resolver = getContentResolver();

        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.e("33", "ContentURI: " + base);
        try {
            mAudioRecordUri = resolver.insert(base, cv);
        } catch (IllegalArgumentException e) {
            // Since Android 11 the media provider refuses a row that names its file (_data).
            e.printStackTrace();
        }
        // A failed insert gives a null result and sends no scan broadcast.
        if (mAudioRecordUri == null) {
            return null;
        }
        // Asks the media scanner to scan the new URI.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mAudioRecordUri));
        return mAudioRecordUri;

    }

    /**
     * Returns the record panel to its start state and discards the current recording.
     * recordFileName is cleared, the clock reads 00:00, delete and submit are hidden, and the
     * record button again starts the permission request. submitFileName is not touched, so a
     * submitted clip survives.
     */
    private void repeatBackRecord() {
        isExistNewRec = false;
        recordFileName = "";
        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        deleteVoice.setVisibility(View.GONE);
        submitVoice.setVisibility(View.GONE);
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);
        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~60s的录音");

        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoicePermision();
            }
        });
    }

    /**
     * Same reset as repeatBackRecord, preceded by stopping any playing preview through playRecord,
     * which also cancels the given countdown and restores its label.
     */
    private void repeatBackRecordAdd(CountDownTimer cdt) {

        if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
            playRecord(cdt);
        }

        isExistNewRec = false;
        recordFileName = "";
        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        deleteVoice.setVisibility(View.GONE);
        submitVoice.setVisibility(View.GONE);
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);
        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~60s的录音");

        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoicePermision();
            }
        });
    }

    /**
     * Same reset as repeatBackRecord, except that recordFileName is kept. It is used after
     * submitVoice so that the submitted clip can still be played from its row.
     */
    private void repeatBackRecordAddAdd() {
        isExistNewRec = false;
        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        deleteVoice.setVisibility(View.GONE);
        submitVoice.setVisibility(View.GONE);
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);
        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~60s的录音");

        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoicePermision();
            }
        });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // getOriginalPath is the picked file's own path. The two logs check that it exists.
        Log.e("33", "拍照地址:" + result.getImages().get(0).getOriginalPath());
        Log.e("33", "图片是否存在:" + new File(result.getImages().get(0).getOriginalPath()).exists());

        // No camera photos are added once nine exist.
        if (basePhotos.size() >= 9) {
            showToastMsg("图片不能大于9张哦!");
            return;
        }

        // Each captured image is inserted before the add tile, whose index is lifePhotos.size() -
        // 1. With two photos, the new one goes to index 2 and the tile moves to 3.
        for (int i = 0; i < result.getImages().size(); i++) {

            String itemUrl = result.getImages().get(i).getOriginalPath();

            basePhotos.add(itemUrl);
            itemDragAndSwipeCallback.addItem(1);
            lpea.addData(lifePhotos.size() - 1, itemUrl);

            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(itemUrl);
            //缩略图地址
            imageInfo.setThumbnailUrl(itemUrl.concat("-1200"));
            imageInfoList.add(imageInfo);
        }

        // On reaching nine photos, the add tile is removed. For example, 8 photos plus the tile
        // plus one new photo gives 10 entries, and the last one, the tile, is dropped.
        if (basePhotos.size() >= 9)
            lpea.remove(lifePhotos.size() - 1);

        // From six photos on the spacer becomes visible, in step with the hide rule in the delete
        // handler.
        if (basePhotos.size() >= 6) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets capture to use the library's own gallery and to correct image orientation.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions getCropOptions() {
        /**
         * 不使用自带的裁剪工具
         */
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 选择照片
     */

    private void selectLifePhoto(int limit) {

        // Opening the picker puts the screen in photo mode. fabuType becomes "1", the record panel
        // closes, the grid shows, and photo topic chips replace the voice ones.
        fabuType = "1";
        if (getIntent().getStringExtra("threadType") != null) {
            if (getIntent().getStringExtra("threadType").equals("0")) {
                if (basePhotos.size() == 0) {
                    selvoiceIcon.setImageResource(R.mipmap.select_voice);
                }
            } else if (getIntent().getStringExtra("threadType").equals("2")) {
                if (basePhotos.size() == 0) {
                    selvoiceIcon.setImageResource(R.mipmap.select_voice);
                }
            }
        } else {
            if (basePhotos.size() == 0) {
                selvoiceIcon.setImageResource(R.mipmap.select_voice);
            }
        }

        recordVoiceContainer.setVisibility(View.GONE);
        rvFabuPic.setVisibility(View.VISIBLE);
        showPicTags();
        hotTopicContainer.setVisibility(View.VISIBLE);

        // A bottom sheet offers camera or album. Each path adds its results through a different
        // callback: takeSuccess for the camera, onActivityResult for the album.
        SheetDialog builder = new SheetDialog(FindFabuPicActivity.this, "取消").builder();
        builder.setTitle("选择图片来源");
        builder.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {

                // The camera writes a new JPEG, named by the current time, into a temp folder on
                // external storage.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                //步骤3：确保文件所在文件夹存在
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                //步骤4：创建文件Uri
                Uri imageUri = Uri.fromFile(file);
                // getTakePhoto comes from the base activity, and the capture result arrives in
                // takeSuccess.
                TakePhoto takePhoto = getTakePhoto();

                configTakePhotoOption(takePhoto);//设置一些拍照的功能，如是否纠正拍照的角度，是否支持使用图库等
                //步骤5：拍照获取图片
                takePhoto.onPickFromCapture(imageUri);//使用拍照后获取，它同时会在获取得到图片后保存到imageUri路径
            }
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(int which) {

                // Album access needs read permission. A refusal only shows a toast.
                RxPermissions rxPermissions = new RxPermissions(FindFabuPicActivity.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            MultiImageSelector selector = MultiImageSelector.create(FindFabuPicActivity.this);
                            selector.showCamera(false);
                            // count limits the selection to the free slots, for example 5 when
                            // four photos are chosen. This is how the nine-photo cap holds on the
                            // album path.
                            selector.count(limit);
                            selector.multi();
                            // No previously selected paths are passed, so the selector starts with
                            // nothing ticked.
                            selector.origin(null);
                            // REQUEST_IMAGE ties the result to the check in onActivityResult.
                            selector.start(FindFabuPicActivity.this, REQUEST_IMAGE);
                        } else {
                            showToastMsg("读取相册权限被拒绝");
                        }
                    }
                });
            }
        }).show();
    }

    //步骤3：通过onActivityResult中获取返回到的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns the chosen paths under "select_result".
            mSelectPath = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mSelectPath.size(); i++) {
                String itemUrl = mSelectPath.get(i);
                basePhotos.add(itemUrl);
                itemDragAndSwipeCallback.addItem(1);
                // Each path is inserted before the add tile, in selection order, with a matching
                // preview entry.
                lpea.addData(lifePhotos.size() - 1, itemUrl);

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(itemUrl);
                //缩略图地址
                imageInfo.setThumbnailUrl(itemUrl.concat("-1200"));
                imageInfoList.add(imageInfo);
            }

            // With nine photos the add tile is dropped from the end.
            if (basePhotos.size() >= 9)
                lpea.remove(lifePhotos.size() - 1);

            selpicIcon.setImageResource(R.mipmap.select_thumb);
            // Once photos are chosen, voice is disabled with a no-op toggle, matching the publish
            // rule that rejects photos together with a clip. The delete handler re-enables it when
            // the last photo goes.
            selvoiceIcon.setImageResource(R.mipmap.voice_disable);
            selectVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Same six-photo spacer rule as takeSuccess.
            if (basePhotos.size() >= 6) {
                placeHolderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上传图片
     */
    private void PostFabuPic() {

        // An empty location string is sent when no place is chosen.
        String currLoc = "";
        String selectPhotoToBase64 = "";

        if (!selectLoc.equals("default")) {
            currLoc = selectLoc;
        }

        // Each photo path is converted with CommonUtils.bitmapToString, and the results are joined
        // with '&' in grid order.
        if (basePhotos.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                String base64 = CommonUtils.bitmapToString(basePhotos.get(i));
                builder.append(base64);
                builder.append("&");
            }
            // The trailing '&' is cut off, so "A&B&" for two photos becomes "A&B". With zero
            // photos the string stays empty, so text-only posts send no images.
            selectPhotoToBase64 = builder.toString().substring(0, builder.length() - 1);
        }

        // Authorization is "Bearer " plus a sign derived from the stored user id. The request runs
        // on the IO scheduler and its callbacks on the main thread, so views can be changed
        // directly.
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .postFabuPic(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(FindFabuPicActivity.this, "user_id", "")),
                        edtFabu.getText().toString(),
                        selectPhotoToBase64,
                        currLoc,
                        selectTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The raw body is read once, then parsed as a JSONObject for the code
                            // and message and, on success, again with Gson.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // The server message is shown whatever the code.
                            showToastMsg(jsonObject.get("message").toString());
                            if ("200".equals(code)) {
                                /**
                                 * 发帖成功
                                 */

                                ThreadPublishCallback callBack = new Gson().fromJson(result, ThreadPublishCallback.class);

                                // On success, three EventBus events go out for other screens, then
                                // mentioned users are notified and the screen closes.
                                EventBus.getDefault().post(new bottomSc());

                                ScroolOne scroolOne = new ScroolOne();
                                // The server's is_show is used only when photos were posted;
                                // text-only posts send "0".
                                if (basePhotos.size() != 0) {
                                    scroolOne.setIsShow(callBack.getData().getIs_show());
                                } else {
                                    scroolOne.setIsShow("0");
                                }
                                scroolOne.setThreadId(callBack.getData().getThread_id());
                                scroolOne.setWxTit(callBack.getData().getShare_wx_title());
                                scroolOne.setWxCon(callBack.getData().getShare_wx_content());
                                scroolOne.setAdvImg(callBack.getData().getShare_img_url());
                                scroolOne.setAdvWxImg(callBack.getData().getShare_wx_img_url());
                                scroolOne.setAdvTit(callBack.getData().getShare_from_title());
                                scroolOne.setAdvSubTit(callBack.getData().getShare_from_subtitle());
                                scroolOne.setAdvUrl(callBack.getData().getShare_url());

                                // ScroolOne carries the new thread id and its share details.
                                EventBus.getDefault().post(scroolOne);

                                EventBus.getDefault().post(new FabuSuccessCallBack());
                                CommonUtils.hideSoftInput(FindFabuPicActivity.this, edtFabu);

                                /**
                                 * 发送消息提醒
                                 */
                                if (motionedUserIds.size() > 0) {
                                    // Each entry in motionedUserIds gets one private rich-content
                                    // message. It is titled with the poster's stored nickname and
                                    // carries the post text, the first photo's local path as its
                                    // image (none for text only) and a share link with the new
                                    // thread id. Send results are ignored.
                                    for (int i = 0; i < motionedUserIds.size(); i++) {
                                        RichContentMessage richContentMessage = null;
                                        if (basePhotos.size() != 0) {
                                            richContentMessage = RichContentMessage.obtain(
                                                    PreferencesUtils.getString(FindFabuPicActivity.this, "nick_name", "") + "发布了一条帖子@了你", edtFabu.getText().toString(), basePhotos
                                                            .get(0),
                                                    "http://share.example/app-web/thread-share-link?id=" + callBack.getData()
                                                            .getThread_id());
                                        } else {
                                            richContentMessage = RichContentMessage.obtain(
                                                    PreferencesUtils.getString(FindFabuPicActivity.this, "nick_name", "") + "发布了一条帖子@了你", edtFabu.getText().toString(), null,
                                                    "http://share.example/app-web/thread-share-link?id=" + callBack.getData()
                                                            .getThread_id());
                                        }
                                        Message myMessage = Message.obtain(motionedUserIds.get(i), Conversation.ConversationType.PRIVATE, richContentMessage);
                                        RongIM.getInstance().sendMessage(myMessage, "", "", new IRongCallback.ISendMessageCallback() {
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

                                // Closing waits 1000 ms after the toast and events, using the same
                                // slide-down exit.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        overridePendingTransition(0, R.anim.slide_out_down);
                                    }
                                }, 1000);
                            } else if ("202".equals(code)) {
                                // Code 202 asks the user to complete their profile. One button
                                // opens the profile editor, and the other closes this screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                builder.setTitle("您的资料尚未完善")
                                        .setMessage(jsonObject.get("message").toString())
                                        .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                startActivity(new Intent(FindFabuPicActivity.this, EditProfitActivity.class));
                                            }
                                        })
                                        .setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                finish();
                                                overridePendingTransition(0, R.anim.slide_out_down);
                                            }
                                        });
                                builder.create().show();

                                // The button is re-enabled so the post can be sent again, for
                                // example after editing the profile.
                                rlFabu.setClickable(true);
                            } else {
                                rlFabu.setClickable(true);
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or is not JSON shows the exception text
                            // and re-enables posting.
                            showToastMsg("Exception" + e.toString());
                            rlFabu.setClickable(true);
                        }
                        // The spinner hides after every parsed or failed response, success
                        // included.
                        aviFindFabutxt.smoothToHide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures hide the spinner, show the error and re-enable posting.
                        aviFindFabutxt.smoothToHide();
                        CommonUtils.ToastMessage(FindFabuPicActivity.this, e.toString());
                        rlFabu.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传语音
     */
    private void PostFabuVoice() {

        // As with photos, an unset place becomes an empty string.
        String currLoc = "";

        if (!selectLoc.equals("default")) {
            currLoc = selectLoc;
        }

        try {
            // The whole clip file is encoded in memory before the request is built. Failures here
            // or while building the request land in the outer catch, where they are only printed.
            String selectVociceToBase64 = CommonUtils.fileToBase64(submitFileName);

            // Besides the text, clip, place and tag, the call sends the constant 2 and the clip
            // length in seconds.
            RetrofitServiceManager
                    .getInstance()
                    .create(Find_Interface.class)
                    .postFabuVoice(
                            HeaderConfig.system,
                            "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(FindFabuPicActivity.this, "user_id", "")),
                            edtFabu.getText().toString(),
                            selectVociceToBase64,
                            currLoc,
                            selectTag,
                            2,
                            voiceTimeLen)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String result = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.get("code").toString();
                                showToastMsg(jsonObject.get("message").toString());
                                if ("200".equals(code)) {
                                    /**
                                     * 发帖成功
                                     */

                                    ThreadPublishCallback callBack = new Gson().fromJson(result, ThreadPublishCallback.class);

                                    EventBus.getDefault().post(new bottomSc());

                                    ScroolOne scroolOne = new ScroolOne();
                                    // The submit step keeps recordFileName, so a voice post
                                    // normally takes is_show from the server. "0" is used only
                                    // when neither photos nor a recording name remain.
                                    if (basePhotos.size() == 0 && recordFileName.equals("")) {
                                        scroolOne.setIsShow("0");
                                    } else {
                                        scroolOne.setIsShow(callBack.getData().getIs_show());
                                    }
                                    scroolOne.setThreadId(callBack.getData().getThread_id());
                                    scroolOne.setWxTit(callBack.getData().getShare_wx_title());
                                    scroolOne.setWxCon(callBack.getData().getShare_wx_content());
                                    scroolOne.setAdvImg(callBack.getData().getShare_img_url());
                                    scroolOne.setAdvWxImg(callBack.getData().getShare_wx_img_url());
                                    scroolOne.setAdvTit(callBack.getData().getShare_from_title());
                                    scroolOne.setAdvSubTit(callBack.getData().getShare_from_subtitle());
                                    scroolOne.setAdvUrl(callBack.getData().getShare_url());

                                    EventBus.getDefault().post(scroolOne);

                                    EventBus.getDefault().post(new FabuSuccessCallBack());
                                    CommonUtils.hideSoftInput(FindFabuPicActivity.this, edtFabu);

                                    // Same delayed close as the photo post.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            overridePendingTransition(0, R.anim.slide_out_down);
                                        }
                                    }, 1000);
                                } else if ("202".equals(code)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FindFabuPicActivity.this);
                                    builder.setTitle("您的资料尚未完善")
                                            .setMessage(jsonObject.get("message").toString())
                                            .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    builder.create().cancel();
                                                    startActivity(new Intent(FindFabuPicActivity.this, EditProfitActivity.class));
                                                }
                                            })
                                            .setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    builder.create().cancel();
                                                    finish();
                                                    overridePendingTransition(0, R.anim.slide_out_down);
                                                }
                                            });
                                    builder.create().show();

                                    rlFabu.setClickable(true);
                                } else {
                                    rlFabu.setClickable(true);
                                }
                            } catch (JSONException | IOException e) {
                                showToastMsg("Exception" + e.toString());
                                rlFabu.setClickable(true);
                            }
                            aviFindFabutxt.smoothToHide();
                        }

                        @Override
                        public void onError(Throwable e) {
                            aviFindFabutxt.smoothToHide();
                            CommonUtils.ToastMessage(FindFabuPicActivity.this, e.toString());
                            rlFabu.setClickable(true);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // Encoding or request-building errors are printed. The spinner and the publish button
            // are left in their current state.
            e.printStackTrace();
        }
    }

    /**
     * 拉取图片发帖话题标签
     */
    private void getFindPicTag() {
        // Fetches photo topic tags, appends them to picTagList and shows them as chips.
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .getFindPicTag(
                        HeaderConfig.system
                        , "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(FindFabuPicActivity.this, "user_id", ""))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner hides as soon as any tag response arrives.
                        aviFindFabutxt.smoothToHide();
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {

                                //合理的Json
                                FindTag findtag = new Gson().fromJson(result, FindTag.class);
                                // Tags are appended, not replaced. showPicTags calls this fetch
                                // only while the list is empty.
                                picTagList.addAll(findtag.getData());

                                // Non-empty: the chips are drawn by showPicTags.
                                if (picTagList.size() != 0) {
                                    //显示图片和标签items
                                    showPicTags();
                                } else {
                                    // Empty: the container is cleared and the chooser is returned
                                    // to the recommended-topics state, with the chosen-tag view
                                    // hidden.
                                    hotTopicContainer.removeAllViews();
                                    for (int i = 0; i < findtag.getData().size(); i++) {
                                        View view = LayoutInflater.from(FindFabuPicActivity.this).inflate(R.layout.item_hottag, null);
                                        TextView tv_hottopic = (TextView) view.findViewById(R.id.tv_hottopic);
                                        tv_hottopic.setText(findtag.getData().get(i));
                                        tv_hottopic.setContentDescription(findtag.getData().get(i));

                                        tv_hottopic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //设置已选话题的文字
                                                topicTit.setText("已选话题");
                                                selectTag = v.getContentDescription().toString();
                                                selectedTag.setText(v.getContentDescription().toString());
                                                selectMoretopic.setVisibility(View.GONE);
                                                hotTopicContainer.setVisibility(View.GONE);
                                                //显示已选标签，隐藏选择标签
                                                selectedTag.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        hotTopicContainer.addView(view);
                                    }
                                    //隐藏已选，显示话题选
                                    selectedTag.setVisibility(View.GONE);
                                    llAllSeltagcon.setVisibility(View.VISIBLE);
                                    topicTit.setText("推荐话题");
                                }
                            } else {
                                // A non-200 code shows the server message and leaves the list as
                                // it was.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviFindFabutxt.smoothToHide();
                        CommonUtils.ToastMessage(FindFabuPicActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 拉取语音发帖标签
     */
    private void getFindVoiceTag() {
        // Voice counterpart of getFindPicTag, filling voiceTagList. initView calls it directly for
        // voice-only posts.
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .getFindVoiceTag(
                        HeaderConfig.system
                        , "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(FindFabuPicActivity.this, "user_id", ""))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        aviFindFabutxt.smoothToHide();
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {

                                //合理的Json
                                FindTag findtag = new Gson().fromJson(result, FindTag.class);
                                // Appended like the photo tags, and drawn by showVoiceTags.
                                voiceTagList.addAll(findtag.getData());

                                if (voiceTagList.size() != 0) {
                                    //显示语音标签
                                    showVoiceTags();
                                } else {
                                    hotTopicContainer.removeAllViews();
                                    for (int i = 0; i < findtag.getData().size(); i++) {
                                        View view = LayoutInflater.from(FindFabuPicActivity.this).inflate(R.layout.item_hottag, null);
                                        TextView tv_hottopic = (TextView) view.findViewById(R.id.tv_hottopic);
                                        tv_hottopic.setText(findtag.getData().get(i));
                                        tv_hottopic.setContentDescription(findtag.getData().get(i));

                                        tv_hottopic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //设置已选话题的文字
                                                topicTit.setText("已选话题");
                                                selectTag = v.getContentDescription().toString();
                                                selectedTag.setText(v.getContentDescription().toString());
                                                selectMoretopic.setVisibility(View.GONE);
                                                hotTopicContainer.setVisibility(View.GONE);
                                                //显示已选标签，隐藏选择标签
                                                selectedTag.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        hotTopicContainer.addView(view);
                                    }
                                    //隐藏已选，显示话题选
                                    selectedTag.setVisibility(View.GONE);
                                    llAllSeltagcon.setVisibility(View.VISIBLE);
                                    topicTit.setText("推荐话题");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviFindFabutxt.smoothToHide();
                        CommonUtils.ToastMessage(FindFabuPicActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 展示图片标签方法
     */

    private void showPicTags() {
        // Draws one chip per photo tag, or fetches the tags first when the list is empty.
        if (picTagList.size() != 0) {
            //显示图片和标签items
            hotTopicContainer.removeAllViews();
            // The container is cleared first, so switching between photo and voice mode shows only
            // one tag set at a time.
            for (int i = 0; i < picTagList.size(); i++) {
                View view = LayoutInflater.from(FindFabuPicActivity.this).inflate(R.layout.item_hottag, null);
                TextView tv_hottopic = (TextView) view.findViewById(R.id.tv_hottopic);
                tv_hottopic.setText(picTagList.get(i));
                tv_hottopic.setContentDescription(picTagList.get(i));

                tv_hottopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置已选话题的文字
                        topicTit.setText("已选话题");
                        // The chip's content description carries the tag text, which becomes
                        // selectTag.
                        selectTag = v.getContentDescription().toString();
                        selectedTag.setText(v.getContentDescription().toString());
                        //显示已选标签，隐藏选择标签
                        llAllSeltagcon.setVisibility(View.GONE);
                        selectedTag.setVisibility(View.VISIBLE);
                    }
                });
                hotTopicContainer.addView(view);
            }

            //适时隐藏选择布局
            if (!selectTag.equals("")) {
                // A chosen tag that is not among the photo tags, such as one picked in voice mode
                // or passed in, is hidden and the chooser shown again. selectTag itself keeps its
                // value. A chosen tag that is in the list stays shown.
                if (!picTagList.contains(selectTag)) {
                    selectedTag.setVisibility(View.GONE);
                    llAllSeltagcon.setVisibility(View.VISIBLE);
                    topicTit.setText("推荐话题");
                }
            } else {
                // No tag chosen: show the chooser under the recommended-topics title.
                selectedTag.setVisibility(View.GONE);
                llAllSeltagcon.setVisibility(View.VISIBLE);
                topicTit.setText("推荐话题");
            }
        } else {
            // Empty cache: fetch the tags, and the response handler calls back into this method
            // once tags exist.
            getFindPicTag();
        }
    }

    /**
     * 展示语音标签方法
     */

    private void showVoiceTags() {

        Log.e("33", "语音标签个数:" + voiceTagList.size());

        // Same drawing rules as showPicTags, using voiceTagList.
        if (voiceTagList.size() != 0) {
            //显示标签items
            hotTopicContainer.removeAllViews();
            for (int i = 0; i < voiceTagList.size(); i++) {
                View view = LayoutInflater.from(FindFabuPicActivity.this).inflate(R.layout.item_hottag, null);
                TextView tv_hottopic = (TextView) view.findViewById(R.id.tv_hottopic);
                tv_hottopic.setText(voiceTagList.get(i));
                tv_hottopic.setContentDescription(voiceTagList.get(i));

                tv_hottopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置已选话题的文字
                        topicTit.setText("已选话题");
                        selectTag = v.getContentDescription().toString();
                        selectedTag.setText(v.getContentDescription().toString());
                        //显示已选标签，隐藏选择标签
                        llAllSeltagcon.setVisibility(View.GONE);
                        selectedTag.setVisibility(View.VISIBLE);
                    }
                });
                hotTopicContainer.addView(view);
            }

            //适时隐藏选择布局
            if (!selectTag.equals("")) {
                // Same rule as for photo tags: a chosen tag missing from the voice list hides the
                // chosen view without clearing selectTag.
                if (!voiceTagList.contains(selectTag)) {
                    selectedTag.setVisibility(View.GONE);
                    llAllSeltagcon.setVisibility(View.VISIBLE);
                    topicTit.setText("推荐话题");
                }
            } else {
                selectedTag.setVisibility(View.GONE);
                llAllSeltagcon.setVisibility(View.VISIBLE);
                topicTit.setText("推荐话题");
            }
        } else {
            // An empty cache triggers the voice tag fetch.
            getFindVoiceTag();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the slide-down exit used by the back button and by successful posts.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels an active recording instead of pausing it, so no capture
        // continues while the screen is hidden, and the result is set to cancelled.
        if (recorder != null && recorder.isRecording()) {
            recorder.cancel();
            setResult(RESULT_CANCELED);
            rcVoiceTime.stop();
        }

        // Both the clip-row playback and the preview playback are stopped, each guarded against a
        // missing play service.
        if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlayingAdd(ivVoice))
            VoiceRecordUtilAdd.getPlayService().stopPlaying();

        if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
            VoiceRecordUtilAdd.getPlayService().stopPlaying();
        }

        // voiceTimer exists only after submitVoice has been tapped.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the connection that initView bound.
        unbindService(mPlayServiceConnection);
    }

    @Override
    public void initData() {

    }

    ///设置拖拽监听
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // The adapter already swaps lifePhotos as the tile moves, so basePhotos and
            // imageInfoList are swapped to match.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /**
     * 监听输入@号
     */

    class EdtListener implements TextWatcher {

        /**
         * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text has no last character to check.
            if (s.toString().length() > 0) {
                // Takes the last character, so the strip opens only when '@' is at the very end.
                // "hello @" opens it, while "@hello" or an '@' typed in the middle of existing
                // text does not.
                String lastStr = s.toString().substring(s.toString().length() - 1, s.toString().length());
                if (lastStr.equals("@")) {
                    motionedUser.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
