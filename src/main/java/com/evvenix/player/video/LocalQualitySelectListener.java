/*
 * Handles a chosen quality line. The line's URL becomes the player's url, the current position is
 * saved under it, playback restarts, the quality panel is hidden and the button label is
 * refreshed.
 */
package com.evvenix.player.video;

import com.evvenix.player.adapter.QualityAdapter;
import com.evvenix.player.adapter.QualityItemAdapter;
import com.evvenix.player.control.ControlsVisibility;
import com.evvenix.player.control.PlaySettings;

class LocalQualitySelectListener implements QualityAdapter.OnLineSelectedListener {
    final StandardVideoLocalPlayer player;

    LocalQualitySelectListener(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void onLineSelected(QualityItemAdapter.MyViewHolder holder, int pos, int type) {
        WQBaseVideoPlayer basePlayer = player;
        // type indexes the quality group and pos the line within it; an index out of range in
        // either list throws.
        basePlayer.url = basePlayer.qualityList.get(type).getVideoLineUrls().get(pos).getUrl();
        // The position is read before the restart and stored under the new URL as its key, so url
        // must already be assigned at this point.
        PlaySettings.saveIntSetting(basePlayer.url, player.getCurrentPositionWhenPlaying());
        player.startPlayFromThumb();
        ControlsVisibility.hideView(player.qualityLayout);
        player.qualityButton.setText(PlaySettings.getQualityLabel());
    }
}
