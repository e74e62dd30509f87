/*
 * Loads a hero's ring list and plays one ring at a time through a single, lazily created
 * MediaPlayer. loadRingList fills ringList through RingListConsumer. playRing marks the previous
 * ring as stopped, resets the player and prepares the new source asynchronously;
 * RingPreparedListener then starts playback once the source is ready. The completion and error
 * listeners, like stopPlaying, clear the playing flag and tell the view through onRingStopped;
 * destroy releases the player.
 */
package com.pelrodex.lol.hero.presenter;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.HeroRingBean;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.List;

/* 英雄铃声相关的接口 */
public class HeroRingPresenter extends BaseLolPresenter {
    List<HeroRingBean> ringList;
    /**
     * Holds -1 until the first successful playRing. After that it stays on the last ring started,
     * even once playback ends.
     */
    int playingIndex = -1;
    HeroRingView view;
    MediaPlayer player;

    public void setView(HeroRingView view) {
        this.view = view;
    }

    public List<HeroRingBean> getRingList() {
        return ringList;
    }

    public void loadRingList(String heroId) {
        if (TextUtils.isEmpty(heroId)) {
            if (view != null) view.onComplete();
            return;
        }
        //请求英雄铃声列表
        disposables.add(LolNetHelper.INSTANCE.getHeroRingList(heroId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RingListConsumer(this), new RingListErrorConsumer(this)));
    }

    public boolean playRing(int index) {
        // An index at or beyond the list size, a null ring or an empty path returns false without
        // touching the current playback.
        if (ringList == null || ringList.size() <= index) return false;
        //要播放的铃声实体
        HeroRingBean ring = ringList.get(index);
        if (ring == null) return false;
        //获取铃声路径
        String url = ring.getPath_url();
        if (TextUtils.isEmpty(url)) return false;

        if (player == null) {
            player = new MediaPlayer();
            //铃声加载完成准备播放
            player.setOnPreparedListener(new RingPreparedListener(this));
            //铃声播放完成停止播放
            player.setOnCompletionListener(new RingCompletionListener(this));
            //铃声播放错误停止播放
            player.setOnErrorListener(new RingErrorListener(this));
        }

        try {
            if (playingIndex >= 0) {
                //上一个正在播放的铃声设置停止播放
                HeroRingBean previous = ringList.get(playingIndex);
                if (previous != null) {
                    previous.setPlaying(false);
                    if (view != null) view.onRingStopped(playingIndex);
                }
            }
            //重置准备播放当前的铃声
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The flag and index change only after prepareAsync was issued without an exception;
        // playback itself starts later, in RingPreparedListener.
        ring.setPlaying(true);
        playingIndex = index;
        return true;
    }

    public void stopPlaying() {
        if (player == null) return;
        if (!player.isPlaying()) return;

        player.stop();
        ringList.get(playingIndex).setPlaying(false);
        if (view != null) view.onRingStopped(playingIndex);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (player != null) {
            player.release();
            player = null;
        }
    }
}
