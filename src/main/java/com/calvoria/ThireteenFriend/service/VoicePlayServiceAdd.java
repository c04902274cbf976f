/*
 * Plays one voice clip at a time through a single MediaPlayer and shows progress on a
 * caller-supplied ImageView. While playing, the view shows the voice_to_icon drawable run as an
 * AnimationDrawable, and when stopped it is set back to yinpin_00000. A client binds through
 * PlayBinder, sets the view and a CountDownTimer, then calls playAdd, or play for audio only, with
 * a URL or file path. Preparation is asynchronous, and the prepared listener starts audio only
 * while the state is PREPARING. On completion it posts VoicePlayFinishEvent, restores the view,
 * runs the timer's finish callback and stops the service.
 */
package com.calvoria.ThireteenFriend.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.event.VoicePlayFinishEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayServiceAdd extends Service implements MediaPlayer.OnCompletionListener{
    /**
     * A single reused instance, reset before each source. onDestroy releases it and sets it to
     * null, so the service must not be used afterwards.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    private static final String TAG = "Service";
    /**
     * play and playAdd move to PREPARING, start to PLAYING, stop to IDLE, and stopPlaying to
     * STOPPLAYIING.
     */
    private int mPlayState = STATE_IDLE;//播放状态
    private static final int STATE_IDLE = 0;//空闲
    private static final int STATE_PREPARING = 1;//准备中
    private static final int STATE_PLAYING = 2;//播放中
    private static final int STATE_PAUSE = 3;//暂停
    private static final int STATE_STOPPLAYIING = 4;//手动停止
    /**
     * Static and separate from mPlayState. It is set true when a clip is queued and false only in
     * stopPlayVoiceAnimation.
     */
    public static boolean isPlaying=false;
    ImageView loadview=null;
    CountDownTimer cdt=null;
    /**
     * Stays null until showAnimation first runs. After that it is the drawable taken from the
     * current view.
     */
    private AnimationDrawable voiceAnimation = null;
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
            Log.e("onBufferingUpdate--->", "" + i + "%");
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }
    public class PlayBinder extends Binder {
        public VoicePlayServiceAdd getService() {
            return VoicePlayServiceAdd.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("url")) {
            // Only stores the URL. Nothing plays until play or playAdd is called.
            playUrl = intent.getStringExtra("url");
        }
        return START_NOT_STICKY;
    }
    /**
     * 暂停语音的动画以及取消语音的倒计时
     */
    public void stopPlayVoiceAnimation() {
        // The frame is reset only while an animation runs. Because voiceAnimation always comes
        // from loadview, loadview is set whenever this branch runs.
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            loadview.setImageResource(R.drawable.yinpin_00000);
        }
        if(cdt!=null){
            Log.e("33","cdt不为空");
            cdt.cancel();
        }
        isPlaying=false;
        // A null playUrl keeps playAdd from stopping an already stopped clip again.
        playUrl=null;
    }

    /**
     * 播放语音动画
     */
    private void showAnimation() {

        // voice_to_icon must inflate to an AnimationDrawable, or the cast below throws
        // ClassCastException. loadview must already be set.
        loadview.setImageResource(R.drawable.voice_to_icon);
        voiceAnimation = (AnimationDrawable) loadview.getDrawable();
        voiceAnimation.start();
        Log.e("33","播放音频动画");
    }
    public void setAvsLoadingView(ImageView loadview1){
        // Besides stopping the animation, this cancels the timer and clears isPlaying and playUrl.
        // Attaching a new view therefore ends the previous clip's UI state completely.
        stopPlayVoiceAnimation();
        loadview=loadview1;
    }


    public void setCountTimer(CountDownTimer cdt1){
        // Cancelling the old timer keeps two countdowns from running for one clip.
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
        // Listeners get the finish event before the view is restored.
        EventBus.getDefault().post(new VoicePlayFinishEvent());
        if(loadview!=null&&voiceAnimation!=null) {
            if(voiceAnimation.isRunning()) {
                voiceAnimation.stop();
                loadview.setImageResource(R.drawable.yinpin_00000);
            }
        }
        if(cdt!=null){
            // Invokes the finish callback immediately so the caller's end-of-playback handling
            // runs when the audio ends.
            cdt.onFinish();
        }
        // Resets the player and asks the service to stop.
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
                // The state is set after prepareAsync because onPrepared is delivered later
                // through the player's event handler.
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
    public void  playAdd(Context mContext,String playUrl) {
        Log.e("33","开始播放");
        if(isPlaying&&this.playUrl!=null){
            // Stops the old clip's animation and timer. The reset that follows stops its audio.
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
            // The animation and countdown start as soon as preparation begins, before audio is
            // heard. Both the view and the timer must have been supplied first.
            showAnimation();
            cdt.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    void start() {
        // Playback begins only from PREPARING or PAUSE.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mPlayer.start();
        mPlayState = STATE_PLAYING;
    }
    public void stopPlaying() {
        Log.e("33","手动暂停动画");
        // Leaving PREPARING here means a pending onPrepared will not start the clip.
        mPlayState = STATE_STOPPLAYIING;
        if (mPlayer != null) {
            mPlayer.reset();
        }
        stopPlayVoiceAnimation();
    }
    public void stop() {
        // Skips the reset when already idle.
        if (isIdle()) {
            return;
        }
        mPlayer.reset();
        mPlayState = STATE_IDLE;
    }
    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }
    public boolean isPlayingAdd(ImageView LoadView) {
        // Compares references, so only the view currently attached reports playing.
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
        // stopSelf takes effect only after every bound client has unbound.
        stopSelf();
    }

}
