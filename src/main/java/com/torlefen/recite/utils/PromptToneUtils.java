/*
 * Plays short prompt sounds bundled as assets through one shared MediaPlayer. getInstance lazily
 * creates the singleton and the player. play maps a type to an asset file, resets the player,
 * loads the file and prepares it asynchronously, and the prepared listener starts playback. An
 * unknown type, an IOException while loading and normal completion each call playComplete, so a
 * caller waiting on it can continue.
 */
package com.torlefen.recite.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.torlefen.recite.app.SysApplication;

import java.io.IOException;

public class PromptToneUtils {
    /**
     * Created together with the player on the first getInstance. play relies on that call having
     * happened, since mMediaPlayer is built only there.
     */
    private static PromptToneUtils ptUtils;
    private static MediaPlayer mMediaPlayer;

    private PromptToneUtils() {
    }

    public static PromptToneUtils getInstance(){
        if (ptUtils == null){
            ptUtils = new PromptToneUtils();
            initMediaPlayer();
        }
        return ptUtils;
    }

    /**
     * Starts playback as soon as prepareAsync finishes, which is why play never calls start
     * itself.
     */
    private static void initMediaPlayer() {
            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
        }

    /**
     * Returns null for any type outside the three constants, and play treats that as nothing to
     * play.
     */
    public static String getFilename(int playType) {

        String name = null;
        switch (playType) {
            case Constant.AUDIO_TYPE_CLOCK_IN:
                name = "clock_in.mp3";
                break;
            case Constant.AUDIO_TYPE_NEXT:
                name = "next.mp3";
                break;
            case Constant.AUDIO_TYPE_MASTER:
                name = "master.mp3";
                break;
        }
        return name;
    }

    public void play(int playType) {
        play(playType, null);
    }
    public void play(int playType, final Callback call) {
        String filename = getFilename(playType);
        if (filename == null){
            if (call != null){
                call.playComplete();
            }
            return;
        }
        // Replaced on every play so completion reports to the latest caller. stop and reset leave
        // the player ready for the next setDataSource.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.reset();
                if (call != null){
                    call.playComplete();
                }
            }
        });
        try {
            // Cuts off a sound still playing. reset is needed before setDataSource can be called
            // again.
            if (mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            // Offset and length are passed along with the descriptor. It is closed in finally
            // whether or not setDataSource succeeds.
            AssetFileDescriptor assetFileDescriptor = SysApplication.getContext().getAssets().openFd(filename);
            try {
                mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
            } finally {
                assetFileDescriptor.close();
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (call != null){
                call.playComplete();
            }
        }

    }

    public interface Callback{
        void playComplete();
    }
}
