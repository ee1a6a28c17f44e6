/*
 * Subclasses assign mVideoView after creating their player. Each lifecycle callback runs the
 * framework step first, then forwards to the player only if it has been set.
 */
package com.mirilin.read3.view;

import androidx.appcompat.app.AppCompatActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放页基类：跟随页面生命周期暂停、恢复、释放播放器
 */
public class BaseActivity1<T extends VideoView> extends AppCompatActivity {

    protected T mVideoView;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pausing on onPause and resuming on onResume keep playback tied to whether the screen
            // is in front.
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
