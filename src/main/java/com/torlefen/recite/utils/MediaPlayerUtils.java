/*
 * Plays short numbered audio clips of five kinds through one reused MediaPlayer, trying a file
 * already on disk first, then either downloading it (type 1) or streaming it from its URL (other
 * types). Playback is always asynchronous: prepareAsync leads to the prepared listener, which
 * starts the player, and the completion listener notifies the callback and resets the player for
 * the next clip. A caller-supplied tag object is kept in mObject and handed back through both
 * callback methods. Failures are reported as toasts through the handler.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torlefen.recite.app.SysApplication;

public class MediaPlayerUtils {
    private DownloadUtil mDownload;
    private MediaPlayer mMediaPlayer;
    /**
     * Caller's tag for the clip in progress, passed to the callback and cleared when playback
     * completes.
     */
    private Object mObject;
    private int mAudioType = -1;
    /**
     * Set just before a download starts and read by the shared download listener when it finishes;
     * both stay -1 until the first download.
     */
    private int mPid = -1;
    private Callback callback;

    /**
     * Bound to the looper of the thread that builds this object, so toasts posted from worker
     * threads still show there. Only messages with what 0, carrying a String, are handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    public MediaPlayerUtils() {
        init();
    }

    public MediaPlayerUtils(Callback callback) {
        init();
        setCallback(callback);
    }

    /**
     * Reports missing network or an unknown type as a toast and returns without downloading.
     * Otherwise it saves the file under the type's cache folder and plays it once the download
     * succeeds.
     */
    private void downloadAudio(int pid, int type) {
        try {
            final Message message = Message.obtain();
            message.what = 0;
            if (!NetUtils.isNetworkConnected()) {
                message.obj = "无法获取音频，亲可以联网或下载音频离线包";
                handler.sendMessage(message);

                return;
            }

            String path = getHttpUrl(pid, type);
            if (TextUtils.isEmpty(path)) {
                message.obj = "音频播放类型错误";
                handler.sendMessage(message);
                return;
            } else {
                // The local file keeps the remote file name: for pid 42 and type 1 with the
                // American setting, the name is 42_word_US_W.mp3 and the target is the cache
                // directory plus /word_en/42_word_US_W.mp3.
                String name = path.substring(path.lastIndexOf("/") + 1).trim();
                String localPath = getDownPath(type) + "/" + name;

                this.mPid = pid;
                this.mAudioType = type;
                // The listener is created once and reads mPid and mAudioType when a download
                // succeeds, so it plays the values stored by the most recent call.
                if (mDownload == null) {
                    mDownload = new DownloadUtil(new DownloadUtil.DownListener() {
                        @Override
                        public void downStart() {
                        }

                        @Override
                        public void downSuccess(String localUrl) {
                            playLocalAudio(mPid, mAudioType);
                        }

                        @Override
                        public void downFailed(String error) {
                        }

                        @Override
                        public void downProgress(int progress, long total) {
                        }
                    });
                }
                mDownload.downFile(path, localPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context getContext() {
        return SysApplication.getContext();
    }

    /**
     * Maps types 1 to 5 to their own subfolder of the audio cache directory. Any other type gives
     * null.
     */
    private String getDownPath(int audioType) {
        switch (audioType) {
            case 1:
                return CacheUtils.getAudioCacheDirectory() + "/word_en";
            case 2:
                return CacheUtils.getAudioCacheDirectory() + "/word_cn";
            case 3:
                return CacheUtils.getAudioCacheDirectory() + "/example_en";
            case 4:
                return CacheUtils.getAudioCacheDirectory() + "/example_cn";
            case 5:
                return CacheUtils.getAudioCacheDirectory() + "/motto_en";
        }
        return null;
    }

    /**
     * Builds the remote file name from the pid and a per-type suffix. For example, pid 42 with
     * type 2 gives 42_word_CN_W.mp3. Types outside 1 to 5 give null, which callers report as a
     * type error.
     */
    private String getHttpUrl(int pid, int type) {
        String pathName = null;
        switch (type) {
            case 1:
                // Only English word audio has two accents; the stored preference picks the US or
                // UK recording.
                if (SpUtils.isAmericanSymbol()) {
                    pathName = "https://audio-host.example/audio/words_en_high/" + pid + "_word_US_W.mp3";
                } else {
                    pathName = "https://audio-host.example/audio/words_en_high/" + pid + "_word_UK_M.mp3";
                }
                break;
            case 2:
                pathName = "https://audio-host.example/audio/words_cn/" + pid + "_word_CN_W.mp3";
                break;
            case 3:
                pathName = "https://audio-host.example/audio/examples_en/" + pid + "_example_US.mp3";
                break;
            case 4:
                pathName = "https://audio-host.example/audio/examples_cn/" + pid + "_example_CN_W.mp3";
                break;
            case 5:
                pathName = "https://audio-host.example/audio/mottos_en/" + pid + "_motto_US.mp3";
                break;
        }
        return pathName;
    }

    /**
     * Returns true only when it has started preparing an existing file. Only type 1 has a saved
     * path lookup, so every other type returns false and goes online.
     */
    private boolean playLocalAudio(int pid, int audioType) {
        String path = null;
        switch (audioType) {
            case 1:
                path = SpUtils.getAudioPath(pid);
                break;
        }
        if (path == null) {
            return false;
        }
        if (FileUtils.exist(path)) {
            startPlay(path);
            return true;
        }
        return false;

    }

    /**
     * Called by both constructors; it replaces mMediaPlayer with a fresh player and installs its
     * listeners.
     */
    public void init() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion(mObject);
                }
                // Resetting returns the player to its idle state, so the next setDataSource call
                // is accepted.
                mp.stop();
                mp.reset();
                mObject = null;
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPrepared(mObject);
                }
                // Playback starts only here, after asynchronous preparation finishes, so
                // onPrepared always comes before the sound.
                mMediaPlayer.start();
            }
        });
    }

    public boolean isPlay() {
        return mMediaPlayer.isPlaying();
    }

    public void play(int pid, int audioType) {
        play(pid, audioType, null);
    }

    /**
     * The tag is swapped in before anything else, so the callbacks for the new clip receive it.
     */
    public void play(int pid, int audioType, Object object) {
        Object previous = this.mObject;
        this.mObject = object;
        if (playLocalAudio(pid, audioType)) {

        } else {
            if (audioType == 1) {
                downloadAudio(pid, audioType);
            } else {
                // playOnlineAudio returns false on failure and also when a clip is already
                // playing. In that case the request is dropped and the previous tag is restored,
                // so the clip still playing completes with its own tag.
                if (!playOnlineAudio(pid, audioType) && mMediaPlayer.isPlaying()) {
                    this.mObject = previous;
                }
            }
        }
    }

    /**
     * Returns true once the existence check is scheduled, not once sound plays. The check's result
     * arrives on a worker thread, where the data source is set and preparation begins.
     */
    public boolean playOnlineAudio(final int pid, final int audioType) {
        try {
            final Message message = Message.obtain();
            message.what = 0;
            if (!NetUtils.isNetworkConnected()) {
                message.obj = "无法获取音频，亲可以联网或下载音频离线包";
                handler.sendMessage(message);
                return false;
            }

            final String audioPath = getHttpUrl(pid, audioType);
            if (audioPath == null) {
                message.obj = "音频播放类型错误";
                handler.sendMessage(message);
                return false;
            }
            // Refuses to interrupt a clip in progress, unlike startPlay, which stops it.
            if (mMediaPlayer.isPlaying()) {
                return false;
            }

            NetUtils.isExistHttpPath(audioPath, new NetUtils.Callback() {
                @Override
                public void onResult(boolean urlValue) {
                    if (!urlValue) {
                        message.obj = "编号[" + pid + "]音频文件好像走丢了哦";
                        handler.sendMessage(message);
                        return;
                    }
                    try {
                        mMediaPlayer.setDataSource(audioPath);
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // On an unexpected error the callback is told the clip completed, so callers waiting
            // on completion are not left hanging.
            e.printStackTrace();
            if (callback != null) {
                callback.onCompletion(mObject);
            }
        }
        return true;
    }

    /**
     * Afterwards the instance holds no player until init() is called again.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Interrupts any clip in progress. The second reset also clears a player that is prepared or
     * in an error state but not playing, because setDataSource needs the idle state.
     */
    public void startPlay(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        // Also cancels any pending download so its success handler does not start a clip after
        // stop.
        if (mDownload != null) {
            mDownload.cancleDown();
        }
    }

    /**
     * Receives the tag given to play; onCompletion is also invoked from the error path of
     * playOnlineAudio.
     */
    public interface Callback {
        void onCompletion(Object callbackObject);

        void onPrepared(Object callbackObject);
    }

}
