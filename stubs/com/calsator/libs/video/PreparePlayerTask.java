/* Stand-in for the calsator ad SDK's prepare step (not in the tree): on the playback thread, makes the MediaPlayer for the view's URL on the kept surface and prepares it. */
package com.calsator.libs.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

class PreparePlayerTask implements Runnable {
    private final VideoPlayer player;

    PreparePlayerTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            MediaPlayer mp = new MediaPlayer();
            player.mediaPlayer = mp;
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnPreparedListener(player);
            mp.setOnCompletionListener(player);
            mp.setOnBufferingUpdateListener(player);
            mp.setOnSeekCompleteListener(player);
            mp.setOnErrorListener(player);
            mp.setOnInfoListener(player);
            mp.setOnVideoSizeChangedListener(player);
            mp.setDataSource(player.videoView.url);
            mp.setSurface(new Surface(player.savedSurface));
            mp.prepareAsync();
        } catch (Exception e) {
            player.mainHandler.post(new ErrorTask(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }
}
