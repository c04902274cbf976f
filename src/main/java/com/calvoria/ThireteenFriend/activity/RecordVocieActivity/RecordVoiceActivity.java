/*
 * Records a short voice clip, plays it back through a bound playback service, and uploads it to
 * the server or deletes the copy already stored there. initView binds VoicePlayService, starts
 * ScreenOnOffService and asks the server whether a voice already exists; if one does, the screen
 * opens in playback mode with the server path. Tapping start goes through the permission request
 * to startRecord, whose chronometer tick listener swaps the button listeners each second:
 * recording stops by itself at 00:30, and a manual stop before 00:05 is treated as too short. The
 * fields recorder, recordFileName, isExistNewRec and mAudioRecordUri are shared by these
 * callbacks. repeatBackRecord and repeatBackRecordAdd return the screen to the idle recording
 * state.
 */
package com.calvoria.ThireteenFriend.activity.RecordVocieActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lassana.recorder.AudioRecorder;
import com.github.lassana.recorder.AudioRecorderBuilder;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtil;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.VoiceRecord;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ScreenOffEvent;
import com.calvoria.ThireteenFriend.event.VoicePlayFinishEvent;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.VoiceRecord_Interface;
import com.calvoria.ThireteenFriend.service.ScreenOnOffService;
import com.calvoria.ThireteenFriend.service.VoicePlayService;
import com.calvoria.ThireteenFriend.ui.layout.RippleView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife binds the fields below in initView, so each id must exist in the layout chosen in
 * setRes. Most click listeners are replaced as the screen moves between the idle, recording,
 * playback and too-short states, so the behaviour of a button depends on which method last set its
 * listener.
 */
public class RecordVoiceActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rc_ripple_bg)
    RippleView rcRippleBg;
    @BindView(R.id.rc_record_start)
    ImageView rcRecordStart;
    /**
     * The label switches between re-record and remove voice, and its listener changes to match.
     */
    @BindView(R.id.rc_record_repeat)
    TextView rcRecordRepeat;
    /**
     * The icon shows whether a submit is possible, and the click handler is swapped to a refusal
     * toast or to postRecordVoice depending on state.
     */
    @BindView(R.id.rc_record_submit)
    ImageView rcRecordSubmit;
    /**
     * Loading indicator shown by delRecordVoice and postRecordVoice and hidden after their
     * responses or errors.
     */
    @BindView(R.id.avi_record_voice)
    AVLoadingIndicatorView aviRecordVoice;
    @BindView(R.id.rc_record_tip)
    TextView rcRecordTip;
    /**
     * Its displayed "mm:ss" text drives the logic: the tick listener compares it, and the
     * countdown length and the uploaded duration are parsed from it after it stops.
     */
    @BindView(R.id.rc_voice_time)
    Chronometer rcVoiceTime;
    /**
     * Shows the remaining playback time while a CountDownTimer runs, and the full clip length when
     * idle.
     */
    @BindView(R.id.rc_countdown_tip)
    TextView rcCountdownTip;
    @BindView(R.id.rc_record_tipadd)
    TextView rcRecordTipadd;
    /**
     * Built fresh by each startRecord call, so it is null until the first recording; the
     * screen-off handler and onDestroy check for null before cancelling it.
     */
    private AudioRecorder recorder;
    /**
     * Path of the clip to play. It is either the local file from the pause callback or the server
     * path from getExistRecordVoice. An empty string means nothing can be played or uploaded, and
     * playRecord checks for it.
     */
    private String recordFileName = "";
    /**
     * True from startRecord until a reset, and it decides whether leaving the screen asks for
     * confirmation.
     */
    private boolean isExistNewRec = false;
    /**
     * Kept so onDestroy can unbind the same connection that initView bound.
     */
    private PlayServiceConnection mPlayServiceConnection;
    /**
     * Cache for the MediaStore row. Once it is set, saveCurrentRecordToMediaDB returns it without
     * inserting again, and nothing in this class sets it back to null.
     */
    private Uri mAudioRecordUri;


    @Override
    public void setRes() {
        res = R.layout.activity_record_voice;
    }


    @Override
    public void initView() {

        // Must run before any bound view is touched below, or the fields are still null.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check; the two Event
        // methods below are the subscribers.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The immersion bar object comes from the base activity and is only configured when it
        // exists.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        //绑定服务
        Intent intent = new Intent();
        intent.setClass(this, VoicePlayService.class);
        // Once the service connects, its instance is stored in VoiceRecordUtil. Until then,
        // playRecord only shows a "service not ready" toast.
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
        //启动屏幕监听服务
        Intent screenONOff = new Intent(this, ScreenOnOffService.class);
        // The ScreenOffEvent handler below resets any recording in progress.
        startService(screenONOff);
        // Starts the network check; a positive answer switches the idle screen into playback mode
        // once the response arrives.
        getExistRecordVoice();
        // In the idle state, a tap on start leads to the permission request and then to recording.
        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoicePermision();
            }
        });
        // No clip exists yet, so submit only shows a "nothing recorded yet" toast until a
        // recording stops.
        rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToastMsg("还未录制语音，无法提交哦");
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation is needed only once a new recording has been started; otherwise the
                // screen closes at once, as in onBackPressed.
                if (isExistNewRec) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(RecordVoiceActivity.this);
                    builder.setTitle("提示")
                            .setMessage("退出将不会保存本次录音，是否继续？")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    builder.create().cancel();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            builder.create().cancel();
                        }
                    });
                    builder.create().show();
                } else
                    finish();
            }
        });
    }

    /**
     * Runs on the main thread when playback ends; it restores the play icon and hides the ripple
     * but leaves the countdown text as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoicePlayFinishEvent event) {
        rcRippleBg.setVisibility(View.GONE);
        rcRecordStart.setImageResource(R.mipmap.record_voice_play);

    }

    /**
     * On screen off, an active recording is discarded and the idle recording UI is shown again.
     * Unlike repeatBackRecord, it leaves recordFileName and the submit and repeat buttons
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScreenOffEvent event) {
        // Checks isRecording so that an idle or stopped recorder is not cancelled.
        if (null != recorder && recorder.isRecording()) {
            recorder.cancel();
            setResult(RESULT_CANCELED);
        }
        isExistNewRec = false;

        rcCountdownTip.setVisibility(View.GONE);
        rcRippleBg.setVisibility(View.GONE);
        rcVoiceTime.stop();
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);

        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~60s的录音");
        // Needed because the tick listener may have left the start button with a no-op or stop
        // handler.
        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoicePermision();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Casting the binder to VoicePlayService.PlayBinder only works when the service returns that
     * binder in the same process. onServiceDisconnected leaves the stored reference in
     * VoiceRecordUtil in place.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VoicePlayService playService = ((VoicePlayService.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtil.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    private String getVoiceFileName() {
        File recVoice = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String voice = "voice";
        // The path is the public Music directory plus "voice", the stored user_id ("0" if missing)
        // and the current milliseconds, with no separator. For example, id 42 at millis 123456
        // gives Music/voice42123456.mp4.
        return recVoice.getAbsolutePath() + File.separator + voice + PreferencesUtils.getString(this, "user_id", "0") + System.currentTimeMillis() + ".mp4";
    }

    @SuppressLint("CheckResult")
    private void openVoicePermision() {
        // RxPermissions emits a single true only when both permissions are granted. On refusal,
        // the dialog's retry button calls this method again, so the request can repeat as often as
        // the user asks. The Disposable is discarded, hence the CheckResult suppression.
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            startRecord();
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(RecordVoiceActivity.this);
                            builder.setTitle("提示")
                                    .setMessage("您的录音权限尚未开启，开启后才可以进行语音录制哦")
                                    .setPositiveButton("开启试试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            builder.create().cancel();
                                            openVoicePermision();
                                        }
                                    }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    builder.create().cancel();
                                }
                            });
                            builder.create().show();
                        }

                    }
                });
    }

    private void startRecord() {
        // A new recorder and a new file name are made on every start, so re-recording never writes
        // over the earlier file.
        recorder = AudioRecorderBuilder.with(this)
                .fileName(getVoiceFileName())
                .config(AudioRecorder.MediaRecorderConfig.DEFAULT)
                .loggable()
                .build();
        isExistNewRec = true;
        // Setting the base to the current elapsed time makes the chronometer count up from 00:00.
        rcVoiceTime.setBase(SystemClock.elapsedRealtime());
        rcVoiceTime.setTextColor(getResources().getColor(R.color.theme_color));
        rcVoiceTime.start();
        // Starting is asynchronous; failures are only logged, and the chronometer keeps running
        // either way.
        recorder.start(new AudioRecorder.OnStartListener() {
            @Override
            public void onStarted() {
                Log.e("33", "开始录音...");
                // The result stays canceled until pauseRecord stores RESULT_OK with the saved Uri.
                setResult(RESULT_CANCELED);
            }

            @Override
            public void onException(Exception e) {
                Log.e("33", "开始录音错误:" + e.toString());
            }
        });
        rcRecordStart.setImageResource(R.mipmap.record_voice_pause);
        rcRippleBg.setVisibility(View.VISIBLE);
        rcRecordTip.setText("正在录制");

        // Runs on each chronometer update and decides the start button's action from the displayed
        // text. At 00:00 the button does nothing. At 00:30 recording stops by itself. On any other
        // second, a stop handler is installed again, so the handler in effect is whichever one the
        // latest tick set.
        rcVoiceTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // The no-op listener stops a tap from ending the recording before a full second
                // has been shown.
                if (rcVoiceTime.getText().toString().equals("00:00")) {
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else if (chronometer.getText().toString().equals("00:30")) {
                    // The file name reaches recordFileName only in the pause callback, so playback
                    // and upload depend on that callback having run.
                    pauseRecord();
                    // Stopping the chronometer ends the ticks, so this branch runs only once per
                    // recording.
                    rcVoiceTime.stop();

                    rcRippleBg.setVisibility(View.GONE);
                    rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));

                    rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                    rcRecordTip.setText("点击播放");
                    rcRecordTipadd.setText("试听自己的声音");
                    // The title reads "change voice" only after the submit button of an existing
                    // server voice was tapped; it decides between the change and publish icons.
                    if (toolbarTitle.getText().toString().equals("更换声音")) {
                        rcRecordSubmit.setImageResource(R.mipmap.rc_change_yes);
                    } else {
                        rcRecordSubmit.setImageResource(R.mipmap.rc_fabu_yes);
                    }
                    rcRecordRepeat.setVisibility(View.VISIBLE);
                    rcVoiceTime.setVisibility(View.GONE);
                    rcCountdownTip.setText("00:30");

                    // Used only during playback: 30000 ms counted in 1000 ms steps. For example,
                    // 8500 ms left gives 8 seconds, which shows as "00:08", and 12400 ms shows as
                    // "00:12".
                    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (millisUntilFinished / 1000 < 10) {
                                rcCountdownTip.setText("00:0" + millisUntilFinished / 1000);
                            } else
                                rcCountdownTip.setText("00:" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            // Restores the full length so the next playback starts from the same
                            // text.
                            rcCountdownTip.setText("00:30");
                        }
                    };
                    rcCountdownTip.setVisibility(View.VISIBLE);
                    // From now on, start toggles playback; the same timer instance is reused on
                    // every play.
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playRecord(countDownTimer);
                        }
                    });
                    // Re-record throws the clip away and returns to the idle screen, stopping
                    // playback first if it is running.
                    rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            repeatBackRecordAdd(countDownTimer);
                        }
                    });
                    // Only a finished clip of accepted length gets the real upload handler.
                    rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postRecordVoice();
                        }
                    });

                } else
                    rcRecordStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rcRippleBg.setVisibility(View.GONE);
                            // A manual stop at "00:01" through "00:04" goes to the too-short
                            // branch. For example, "00:03" is rejected and "00:05" is accepted.
                            if (!rcVoiceTime.getText().toString().equals("00:01") && !rcVoiceTime.getText().toString().equals("00:02") && !rcVoiceTime.getText().toString().equals("00:03") && !rcVoiceTime.getText().toString().equals("00:04")) {
                                pauseRecord();
                                rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
                                rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                                rcRecordTip.setText("点击播放");
                                rcRecordTipadd.setText("试听自己的声音");

                                if (toolbarTitle.getText().toString().equals("更换声音")) {
                                    rcRecordSubmit.setImageResource(R.mipmap.rc_change_yes);
                                } else {
                                    rcRecordSubmit.setImageResource(R.mipmap.rc_fabu_yes);
                                }
                                rcRecordRepeat.setVisibility(View.VISIBLE);
                                rcVoiceTime.setVisibility(View.GONE);
                                // The countdown starts from the recorded length that the stopped
                                // chronometer still shows.
                                rcCountdownTip.setText(rcVoiceTime.getText().toString());

                                // substring(3, 5) keeps only the seconds of "mm:ss": "00:17"
                                // becomes 17 and then 17000 ms. This works because the 00:30 stop
                                // keeps the minutes at 00.
                                CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(rcVoiceTime.getText().toString().substring(3, 5)) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (millisUntilFinished / 1000 < 10) {
                                            rcCountdownTip.setText("00:0" + millisUntilFinished / 1000);
                                        } else
                                            rcCountdownTip.setText("00:" + millisUntilFinished / 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The chronometer is stopped and hidden, so its text still
                                        // holds the recorded length to restore.
                                        rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                    }
                                };
                                rcCountdownTip.setVisibility(View.VISIBLE);
                                rcRecordStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playRecord(countDownTimer);
                                    }
                                });
                                rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.e("33", "countDownTimer开始重置:" + String.valueOf(countDownTimer));
                                        repeatBackRecordAdd(countDownTimer);
                                    }
                                });
                                rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        postRecordVoice();
                                    }
                                });

                            } else {
                                // A short clip is still stopped and saved, so it can be played
                                // back before it is recorded again.
                                pauseRecord();
                                // The navigation check is true only when the device has neither a
                                // permanent menu key nor a back key.
                                if (checkDeviceHasNavigationBar()) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                                }
                                rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
                                rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                                rcRecordTip.setText("点击播放");
                                rcRecordTipadd.setText("试听自己的声音");
                                rcRecordRepeat.setVisibility(View.VISIBLE);
                                rcVoiceTime.setVisibility(View.GONE);
                                rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                final CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(rcVoiceTime.getText().toString().substring(3, 5)) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (millisUntilFinished / 1000 < 10) {
                                            rcCountdownTip.setText("00:0" + millisUntilFinished / 1000);
                                        } else
                                            rcCountdownTip.setText("00:" + millisUntilFinished / 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        rcCountdownTip.setText(rcVoiceTime.getText().toString());
                                    }
                                };
                                // The snackbar stays up for 5000 ms, and its action resets to the
                                // idle screen just as the repeat button does.
                                final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), "时长过短，请重新录制,", 5000);
                                customStyleSnackbar(snackbar);
                                snackbar.setAction("重新录制", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        repeatBackRecordAdd(countDownTimer);
                                        snackbar.dismiss();
                                    }
                                }).show();
                                rcCountdownTip.setVisibility(View.VISIBLE);
                                rcRecordStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playRecord(countDownTimer);
                                    }
                                });
                                rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        repeatBackRecordAdd(countDownTimer);
                                    }
                                });
                                // Submit refuses here with a toast asking for a length of 5 to 30
                                // seconds.
                                rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showToastMsg("声音长度必须在5~30秒哦");
                                    }
                                });
                            }

                        }
                    });
            }
        });
        // Set while recording is under way; the tick listener replaces it once recording stops.
        rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToastMsg("正在录制中，结束后才能提交哦");
            }
        });

    }

    private void customStyleSnackbar(Snackbar mSnackbar) {
        // The casts and the design-library ids snackbar_text and snackbar_action rely on the
        // Snackbar's default layout. The colours set a dark background, white text and a red-pink
        // action.
        Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout) mSnackbar.getView();
        TextView content = (TextView) view.findViewById(R.id.snackbar_text);
        Button button = (Button) view.findViewById(R.id.snackbar_action);
        view.setBackgroundColor(Color.parseColor("#323232"));
        content.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTextColor(Color.parseColor("#FF4F66"));
    }


    /*
        结束录音
    */
    private void pauseRecord() {
        // Assumes startRecord has already set recorder. The callback gets the active file path,
        // stores it as the clip to play and upload, and sets RESULT_OK with the MediaStore Uri as
        // data; that Uri is null if the insert failed.
        recorder.pause(new AudioRecorder.OnPauseListener() {
            @Override
            public void onPaused(String activeRecordFileName) {
                Log.e("33", "结束录音:" + activeRecordFileName);
                rcVoiceTime.stop();
                recordFileName = activeRecordFileName;
                setResult(RESULT_OK, new Intent().setData(saveCurrentRecordToMediaDB(recordFileName)));
            }

            @Override
            public void onException(Exception e) {
                Log.e("33", "结束录音错误:" + e.toString());
            }
        });
    }

    /*
    播放录音
 */
    private void playRecord(CountDownTimer countDownTimer) {
        // This toggles playback. If the service is playing, it stops playback, cancels the timer
        // and restores the countdown text. Otherwise it plays recordFileName, which may be a local
        // file or the server path, and restarts the timer from its full length.
        if (!recordFileName.equals("")) {
            if (VoiceRecordUtil.getPlayService() != null) {
                if (VoiceRecordUtil.getPlayService().isPlaying()) {
                    //停止

                    countDownTimer.cancel();
                    // cancel does not call onFinish on a CountDownTimer, so it is called by hand
                    // to reset the displayed length.
                    countDownTimer.onFinish();

                    VoiceRecordUtil.getPlayService().stopPlaying();
                    //连续点击播放，刷新状态
                    rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                    rcRippleBg.setVisibility(View.GONE);
                } else {
                    VoiceRecordUtil.getPlayService().play(RecordVoiceActivity.this, recordFileName);
                    rcRecordStart.setImageResource(R.mipmap.record_voice_pause);
                    rcRippleBg.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                }
            } else {
                showToastMsg("语音播放服务未初始化完成");
            }
        } else
            showToastMsg("语音文件地址为空");
    }

    /**
     * Returns the cached Uri when there is one. Otherwise it inserts one row into the external
     * audio table for the file and returns its Uri, or null when the insert fails or is refused.
     */
    public Uri saveCurrentRecordToMediaDB(String outputFileName) {

        if (mAudioRecordUri != null) {
            return mAudioRecordUri;
        }

        Resources res = getResources();
        ContentValues cv = new ContentValues();
        File file = new File(outputFileName);

        long current = System.currentTimeMillis();
        // File.lastModified gives 0 for a missing file, which stores a modified date of 0.
        long modDate = file.lastModified();
        Date date = new Date(current);
        String titleName = res.getString(R.string.audio_db_title_format);
        SimpleDateFormat formatter = new SimpleDateFormat(titleName, Locale.getDefault());
        // The title is the current time formatted with the pattern held in the
        // audio_db_title_format string.
        String title = formatter.format(date);

        // Label the recorded audio file as non-music
        cv.put(MediaStore.Audio.Media.IS_MUSIC, "0");

        // Add the track attributes to the database
        cv.put(MediaStore.Audio.Media.TITLE, title);
        cv.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        // The date columns are in seconds, so the milliseconds are divided by 1000: for example,
        // 1234567 ms gives 1234.
        cv.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        cv.put(MediaStore.Audio.Media.DATE_MODIFIED, (int) (modDate / 1000));
        cv.put(MediaStore.Audio.Media.DURATION, 1L);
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
        // When this returns null, pauseRecord sets a null data Uri on the result Intent.
        if (mAudioRecordUri == null) {
            return null;
        }

        // The scan broadcast is sent only after a successful insert, and it carries the new
        // content Uri.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mAudioRecordUri));
        return mAudioRecordUri;
    }

    private void getExistRecordVoice() {
        VoiceRecord_Interface voiceRecord_interface = RetrofitServiceManager.getInstance().create(VoiceRecord_Interface.class);
        // The Authorization header is "Bearer " plus the EnctyUtils signature of the stored
        // user_id, with "" when none is stored. delRecordVoice and postRecordVoice build the same
        // header.
        Observable<ResponseBody> getRecordVoiceObservable = voiceRecord_interface.isExistRecordVoice(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""))
        );
        // The request runs on the io scheduler, and the UI changes in onNext run on the main
        // thread.
        getRecordVoiceObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            // new String(byte[]) uses the platform default charset, which is UTF-8
                            // on Android.
                            String responseString = new String(ResponseBody.bytes());
                            JSONObject jsonObj = new JSONObject(responseString);
                            // Reading the code through toString lets both a JSON number 200 and a
                            // string "200" match.
                            String resultCode = jsonObj.get("code").toString();

                            if ("200".equals(resultCode)) {
                                final VoiceRecord ccb = new Gson().fromJson(responseString, VoiceRecord.class);
                                rcRecordTip.setText("点击播放");
                                rcRecordTipadd.setText("试听自己的声音");
                                // From here on, playRecord streams the server path, and the local
                                // recorder is not involved.
                                recordFileName = ccb.getData().getVoice_path();


                                rcVoiceTime.setVisibility(View.GONE);
                                // The duration comes as a string of whole seconds and is padded
                                // for display: "7" shows as "00:07" and "25" as "00:25".
                                if (Integer.parseInt(ccb.getData().getDuration()) < 10) {
                                    rcCountdownTip.setText("00:0" + ccb.getData().getDuration());
                                } else {
                                    rcCountdownTip.setText("00:" + ccb.getData().getDuration());
                                }
                                CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(ccb.getData().getDuration()) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (millisUntilFinished / 1000 < 10) {
                                            rcCountdownTip.setText("00:0" + millisUntilFinished / 1000);
                                        } else
                                            rcCountdownTip.setText("00:" + millisUntilFinished / 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (Integer.parseInt(ccb.getData().getDuration()) < 10) {
                                            rcCountdownTip.setText("00:0" + ccb.getData().getDuration());
                                        } else {
                                            rcCountdownTip.setText("00:" + ccb.getData().getDuration());
                                        }
                                    }
                                };
                                rcCountdownTip.setVisibility(View.VISIBLE);
                                rcRecordStart.setImageResource(R.mipmap.record_voice_play);
                                rcRecordStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playRecord(countDownTimer);
                                    }
                                });
                                // For an existing voice, submit means change: it sets the title
                                // that later selects the change icons, then resets to the idle
                                // screen, stopping playback first.
                                rcRecordSubmit.setImageResource(R.mipmap.rc_fabu_change_yes);
                                rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toolbarTitle.setText("更换声音");
                                        repeatBackRecordAdd(countDownTimer);
                                    }
                                });
                                // Here the repeat button becomes remove voice, which asks for
                                // confirmation before calling delRecordVoice.
                                rcRecordRepeat.setText("撤下声音");
                                rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(RecordVoiceActivity.this);
                                        builder.setTitle("提示")
                                                .setMessage("确认删除自己的声音？")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        builder.create().cancel();
                                                        delRecordVoice();
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                builder.create().cancel();

                                            }
                                        });
                                        builder.create().show();

                                    }
                                });
                                rcRecordRepeat.setVisibility(View.VISIBLE);
                            } else if ("202".equals(resultCode)) {
                            } else {
                                showToastMsg(jsonObj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                        }
                        // Runs after parsing or after a caught JSON or IO exception; network
                        // failures go to onError instead.
                        aviRecordVoice.smoothToHide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviRecordVoice.smoothToHide();
                        CommonUtils.ToastMessage(RecordVoiceActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void delRecordVoice() {
        // The indicator stays visible until the delete response or error arrives.
        aviRecordVoice.smoothToShow();
        VoiceRecord_Interface voiceRecord_interface = RetrofitServiceManager.getInstance().create(VoiceRecord_Interface.class);
        Observable<ResponseBody> delObservable = voiceRecord_interface.delRecordVoice(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), ""
        );
        delObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String responseString = new String(ResponseBody.bytes());
                            JSONObject jsonObj = new JSONObject(responseString);
                            String resultCode = jsonObj.get("code").toString();
                            // The server message is shown whatever the code; the screen resets
                            // only on 200.
                            showToastMsg(jsonObj.get("message").toString());
                            if ("200".equals(resultCode)) {
                                rcRecordRepeat.setVisibility(View.GONE);
                                // After a delete, the screen returns to the idle state and the
                                // repeat button is hidden again.
                                repeatBackRecord();
                            }

                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                        }
                        aviRecordVoice.smoothToHide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviRecordVoice.smoothToHide();
                        CommonUtils.ToastMessage(RecordVoiceActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any exception while encoding the file, preparing the player or building the request ends in
     * the outer catch, which logs it, hides the indicator and shows a toast, so no request is
     * sent.
     */
    private void postRecordVoice() {
        aviRecordVoice.smoothToShow();
        try {
            String voiceBase64 = CommonUtils.fileToBase64(recordFileName);
            Log.e("33", "语音文件base64地址：" + voiceBase64);
            // Preparing the player synchronously opens the file, so an unreadable file throws here
            // and the upload stops; the player is released right after its duration is logged.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(recordFileName);
            mediaPlayer.prepare();
            Log.e("33", "语音文件时长：" + mediaPlayer.getDuration());
            mediaPlayer.release();
            VoiceRecord_Interface voiceRecord_interface = RetrofitServiceManager.getInstance().create(VoiceRecord_Interface.class);
            Observable<ResponseBody> getRecordVoiceObservable = voiceRecord_interface.postRecordVoice(HeaderConfig.system,
                    "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), voiceBase64, rcVoiceTime.getText().toString().substring(3, rcVoiceTime.getText().toString().length())
            );
            getRecordVoiceObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody ResponseBody) {
                            try {
                                String responseString = new String(ResponseBody.bytes());
                                JSONObject jsonObj = new JSONObject(responseString);
                                String resultCode = jsonObj.get("code").toString();

                                // On 200, the body is parsed a second time into ComCallBack, and
                                // the screen closes only when its code is also 200.
                                if ("200".equals(resultCode)) {
                                    ComCallBack ccb = new Gson().fromJson(responseString, ComCallBack.class);
                                    showToastMsg(ccb.getMessage());
                                    if (ccb.getCode() == 200)
                                        finish();
                                } else {
                                    showToastMsg(jsonObj.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                showToastMsg("Exception" + e.toString());
                                e.printStackTrace();
                            }
                            aviRecordVoice.smoothToHide();
                        }

                        @Override
                        public void onError(Throwable e) {
                            aviRecordVoice.smoothToHide();
                            CommonUtils.ToastMessage(RecordVoiceActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            Log.e("33", "文件转base64异常:" + e.toString());
            aviRecordVoice.smoothToHide();
            showToastMsg("Exception" + e.toString());
        }
    }

    /**
     * Puts the screen back in the idle state: no clip, chronometer at 00:00, start leading to the
     * permission flow, and the submit icon chosen by the title. The repeat button is hidden,
     * relabelled re-record and made to call this method again. Unlike repeatBackRecordAdd, it does
     * not touch playback.
     */
    private void repeatBackRecord() {
        isExistNewRec = false;
        recordFileName = "";

        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);

        rcRippleBg.setVisibility(View.GONE);

        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~30s的录音");
        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoicePermision();
            }
        });
        if (toolbarTitle.getText().toString().equals("更换声音")) {
            rcRecordSubmit.setImageResource(R.mipmap.rc_change_no);
        } else {
            rcRecordSubmit.setImageResource(R.mipmap.rc_fabu_no);
        }
        rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToastMsg("还未录制语音，无法提交哦");
            }
        });
        rcRecordRepeat.setVisibility(View.GONE);
        rcRecordRepeat.setText("重新录制");
        rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatBackRecord();
            }
        });
    }

    private void repeatBackRecordAdd(CountDownTimer countDownTimer) {

        // Playback is stopped through playRecord's stop branch. This must run before
        // recordFileName is cleared below, or playRecord would only show the empty-path toast.
        if (VoiceRecordUtil.getPlayService() != null)
            if (VoiceRecordUtil.getPlayService().isPlaying()) {
                playRecord(countDownTimer);
            }


        isExistNewRec = false;
        recordFileName = "";

        rcCountdownTip.setVisibility(View.GONE);
        rcVoiceTime.stop();
        rcVoiceTime.setTextColor(getResources().getColor(R.color.default_black));
        rcVoiceTime.setText("00:00");
        rcVoiceTime.setVisibility(View.VISIBLE);

        rcRippleBg.setVisibility(View.GONE);

        rcRecordStart.setImageResource(R.mipmap.record_voice_start);
        rcRecordTip.setText("点击录制");
        rcRecordTipadd.setText("录制一段5~30s的录音");
        rcRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoicePermision();
            }
        });
        if (toolbarTitle.getText().toString().equals("更换声音")) {
            rcRecordSubmit.setImageResource(R.mipmap.rc_change_no);
        } else {
            rcRecordSubmit.setImageResource(R.mipmap.rc_fabu_no);
        }
        rcRecordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToastMsg("还未录制语音，无法提交哦");
            }
        });
        rcRecordRepeat.setVisibility(View.GONE);
        rcRecordRepeat.setText("重新录制");
        rcRecordRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same timer is passed on, so a later reset can still stop playback that uses
                // it.
                repeatBackRecordAdd(countDownTimer);
            }
        });
    }

    /**
     * Static, so it reads the configuration through the application context from AppContext
     * instead of this activity.
     */
    public static boolean checkDeviceHasNavigationBar() {
        ViewConfiguration vc = ViewConfiguration.get(AppContext.getInstance());
        boolean hasMenuKey = vc.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    @Override
    public void onBackPressed() {
        // Same confirm-before-leaving rule as the toolbar back button: a new recording in progress
        // or finished asks first.
        if (isExistNewRec) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(RecordVoiceActivity.this);
            builder.setTitle("提示")
                    .setMessage("退出将不会保存本次录音，是否继续？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            builder.create().cancel();
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    builder.create().cancel();
                }
            });
            builder.create().show();
        } else
            finish();
    }

    @Override
    public void onDestroy() {
        // A recording still running when the screen is destroyed is cancelled, and the result is
        // set to canceled.
        if (null != recorder && recorder.isRecording()) {
            recorder.cancel();
            setResult(RESULT_CANCELED);
            rcVoiceTime.stop();
        }
        // Pairs with bindService in initView; the connection object must be the same one.
        unbindService(mPlayServiceConnection);
        super.onDestroy();
    }
}
