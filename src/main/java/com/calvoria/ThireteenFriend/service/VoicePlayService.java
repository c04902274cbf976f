/*
 * Plays one voice clip at a time through a single MediaPlayer, keeping a caller-supplied
 * AVSLoadingIndicatorView animation and CountDownTimer in step with playback. A client binds
 * through PlayBinder, passes the view and timer to setAvsLoadingView and setCountTimer, then calls
 * playAdd, or play when no UI is needed, with a URL or a local path. Preparation is asynchronous,
 * and playback starts only if the state is still PREPARING when the player is ready. On completion
 * it posts VoicePlayFinishEvent, stops the animation, runs the timer's finish callback, then
 * resets the player and stops itself.
 */
package com.calvoria.ThireteenFriend.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.wang.avi.AVSLoadingIndicatorView;
import com.calvoria.ThireteenFriend.event.VoicePlayFinishEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayService extends Service implements MediaPlayer.OnCompletionListener{
    /**
     * One player is reused for every clip and reset before each new data source. It is released
     * and set to null in onDestroy, so no method may be called after destruction.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    private static final String TAG = "Service";
    /**
     * play and playAdd set PREPARING, start sets PLAYING, stop returns to IDLE, and stopPlaying
     * sets STOPPLAYIING.
     */
    private int mPlayState = STATE_IDLE;//播放状态
    private static final int STATE_IDLE = 0;//空闲
    private static final int STATE_PREPARING = 1;//准备中
    private static final int STATE_PLAYING = 2;//播放中
    private static final int STATE_PAUSE = 3;//暂停
    private static final int STATE_STOPPLAYIING = 4;//手动停止
    /**
     * This is static and kept apart from mPlayState. play and playAdd set it to true, and only
     * stopPlayVoiceAnimation sets it back to false.
     */
    public static boolean isPlaying=false;
    AVSLoadingIndicatorView loadview=null;
    CountDownTimer cdt=null;
    private String playUrl="";
    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer.setOnCompletionListener(this);
    }
    private MediaPlayer.OnPreparedListener mPreparedListener = new  MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            //当prepare完成后，该方法触发，在这里开始播放音频
            if (isPreparing()) {
                start();
            }
        }
    };
    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener=new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            Log.e("onBufferingUpdate--->",""+i+"%");
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but getService always returns this same service instance.
        return new PlayBinder();
    }
    public class PlayBinder extends Binder {
        public VoicePlayService getService() {
            return VoicePlayService.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only records the URL. Playback starts only through play or playAdd.
        if (intent != null && intent.hasExtra("url")) {
            playUrl = intent.getStringExtra("url");
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
    /**
     * 暂停语音的动画以及取消语音的倒计时
     */

    public void stopPlayVoiceAnimation() {
        Log.e("33","暂停动画");
        if(loadview!=null){
            Log.e("33","loadingview不为空");
            loadview.getIndicator().stopAnimators();
        }
        if(cdt!=null){
            Log.e("33","cdt不为空");
            cdt.cancel();
        }
        isPlaying=false;
        // Clearing playUrl makes the stop-previous check in playAdd false until another clip
        // starts.
        playUrl=null;
    }
    public void setAvsLoadingView(AVSLoadingIndicatorView loadview1){
        // Stops the previous view's animation so it does not keep animating after a new view takes
        // its place.
        if(loadview!=null){
            Log.e("33","loadingview不为空11");
            loadview.getIndicator().stopAnimators();
        }
        loadview=loadview1;
    }

    public void setCountTimer(CountDownTimer cdt1){
        // Cancels the previous timer before replacing it, so two countdowns never run for one
        // clip.
        if(cdt!=null){
            Log.e("33","cdt不为空11");
            cdt.cancel();
        }
        cdt=cdt1;
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //播放完成就调用此方法
        Log.e("33","播放音频完成");
        // The finish event is posted before the UI is reset.
        EventBus.getDefault().post(new VoicePlayFinishEvent());
        if(loadview!=null) {
            loadview.getIndicator().stopAnimators();
        }
        if(cdt!=null){
            // Calls the timer's finish callback now, so the caller's end-of-playback UI runs when
            // the audio ends rather than when the countdown runs out.
            cdt.onFinish();
        }
        quit();
    }
    /*playUrl表示播放地址，可以是链接，可以是本地地址*/
    public void play(Context mContext,String playUrl) {
        try {
            //将MediaPlayer对象重置为初始化状态
            mPlayer.reset();
            /*MediaPlayer对象调用setDataSouce()函数类装载  设置要播放的音频文件位置*/
            if(playUrl.contains("http")){
                Uri myUri = Uri.parse(playUrl);
                mPlayer.setDataSource(mContext,myUri);
            }else{
                mPlayer.setDataSource(playUrl);
            }
            /*MediaPlayer对象调用prepare（）方法 让流媒体处于准备状态，这里使用的是异步处理，即开启一个单独的线程进行装载
             * prepareAsync（）把流媒体装载，开启一个线程，程序直接运行下面的代码。当完成装载工作后，通过OnPreparaedListener
             */
            mPlayer.prepareAsync();
            // Setting the state and listener just after prepareAsync works because the prepared
            // callback arrives later through the player's event handler, not inline.
            mPlayState = STATE_PREPARING;
            mPlayer.setOnPreparedListener(mPreparedListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            isPlaying=true;
            this.playUrl=playUrl;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /*playUrl表示播放地址，可以是链接，可以是本地地址*/
    public void playAdd(Context mContext,String playUrl) {
        Log.e("33","开始播放");
        if(isPlaying&&this.playUrl!=null){
            // Stops the old clip's animation and timer first. The reset below stops its audio.
            stopPlayVoiceAnimation();
        }
        try {
            //将MediaPlayer对象重置为初始化状态
            mPlayer.reset();
            /*MediaPlayer对象调用setDataSouce()函数类装载  设置要播放的音频文件位置*/
            if(playUrl.contains("http")){
                Log.e("33","地址含有http");
                Uri myUri = Uri.parse(playUrl);
                mPlayer.setDataSource(mContext,myUri);
            }else{
                mPlayer.setDataSource(playUrl);
            }
            /*MediaPlayer对象调用prepare（）方法 让流媒体处于准备状态，这里使用的是异步处理，即开启一个单独的线程进行装载
             * prepareAsync（）把流媒体装载，开启一个线程，程序直接运行下面的代码。当完成装载工作后，通过OnPreparaedListener
             */
            mPlayer.prepareAsync();
            mPlayState = STATE_PREPARING;
            mPlayer.setOnPreparedListener(mPreparedListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            isPlaying=true;
            this.playUrl=playUrl;
            Log.e("33","开始播放动画1");
            // setAvsLoadingView and setCountTimer must have been called before playAdd. The
            // countdown starts with preparation, not with the first audible sample.
            loadview.getIndicator().resumeAnimators();
            cdt.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    void start() {
        // Starts only from PREPARING or PAUSE. Any other state returns without touching the
        // player.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mPlayer.start();
        mPlayState = STATE_PLAYING;
    }
    public void stopPlaying() {
        Log.e("33","手动暂停动画");
        // The state changes before the reset so that a pending onPrepared no longer sees
        // PREPARING.
        mPlayState = STATE_STOPPLAYIING;
        if (mPlayer != null) {
            mPlayer.reset();
        }
        stopPlayVoiceAnimation();
    }
    public void stop() {
        if (isIdle()) {
            return;
        }
        mPlayer.reset();
        mPlayState = STATE_IDLE;
    }
    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }
    public boolean isPlayingAdd(AVSLoadingIndicatorView LoadView) {
        // Compares by reference: the result is true only for the view currently attached while
        // audio plays.
        if(LoadView==loadview){
            return mPlayState == STATE_PLAYING;
        }else{
            return false;
        }
    }
    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }
    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }
    public boolean isIdle() {
        return mPlayState == STATE_IDLE;
    }
    @Override
    public void onDestroy() {
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        super.onDestroy();
        Log.i(TAG, "onDestroy: "+ getClass().getSimpleName());
    }
    public void quit() {
        stop();
        // If clients are still bound, stopSelf does not destroy the service until they unbind.
        stopSelf();
    }

}
