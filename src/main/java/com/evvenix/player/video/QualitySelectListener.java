/*
 * Switches playback to the chosen line of the chosen quality.
 */
package com.evvenix.player.video;

import com.evvenix.player.adapter.QualityAdapter;
import com.evvenix.player.adapter.QualityItemAdapter;
import com.evvenix.player.control.ControlsVisibility;
import com.evvenix.player.control.PlaySettings;

class QualitySelectListener implements QualityAdapter.OnLineSelectedListener {
    final StandardVideoPlayer player;

    QualitySelectListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onLineSelected(QualityItemAdapter.MyViewHolder holder, int lineIndex, int qualityIndex) {
        player.setFirstPlay(false);
        // Out-of-range qualityIndex or lineIndex throws IndexOutOfBoundsException before any state
        // changes.
        player.url = player.qualityList.get(qualityIndex).getVideoLineUrls().get(lineIndex).getUrl();
        player.currentQuality = player.qualityList.get(qualityIndex).getQuality();
        // The URL, quality and current position are saved under videoId before resetPlayer runs.
        // The position must be read while playback is still live.
        PlaySettings.saveTmpSetting(player.videoId, player.url, player.qualityList.get(qualityIndex).getQuality());
        PlaySettings.saveIntSetting(player.videoId, player.getCurrentPositionWhenPlaying());
        // The reset comes before startPlayLogic, so the new url is what starts.
        player.resetPlayer();
        player.startPlayLogic();
        ControlsVisibility.hideView(player.qualityPanel);
        // The label is worked out from the stored currentQuality through
        // PlaySettings.qualityToLabel, not from VideoQualityModel.getQualityTitle.
        player.qualityText.setText(PlaySettings.qualityToLabel(player.currentQuality));
    }
}
