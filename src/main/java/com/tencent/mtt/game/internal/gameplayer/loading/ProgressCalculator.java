/*
 * Simulates a loading percentage on the main thread. Each message 0 adds step to progress, reports
 * it, picks a speed from the progress band and the caller's stage, and schedules the next tick
 * after interval ms. Ticking starts on the first setStage while stage is 0 and not paused, and
 * stops once stage is 9.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.game.base.d.GameLogHelper;

public class ProgressCalculator implements Handler.Callback{
	
	private int progress = 0;
	private int interval = 10;
	private int step = 1;//+1 +2 +0
	private int stage = 0;
	private int speedLevel = 3;
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	private boolean paused;
	public static interface ProgressListener {
		public void onProgress(int progress);
	}
	private ProgressListener listener;
	
	private void setSpeedStatus(int level) {
		GameLogHelper.logEvent("QBGamePlayerProgressCalculator", "setSpeedStatus " + level);
		if(level == 1) {
			interval = 10;
			step = 2;
		} else if(level == 2) {
			interval = 2000;
			step = 1;
		} else if(level == 3) {
			interval = 200;
			step = 1;
		} else if(level == 4) {
			interval = 2000;
			step = 0;
		}
		speedLevel = level;
	}
	
	private void doRefresh() {
		// Example: progress 40 with stage 2 selects level 2, so the next +1 comes after 2000 ms;
		// with stage 4 it selects level 1, +2 every 10 ms. Below 15 the speed is unchanged,
		// initially +1 every 10 ms.
		progress += step;
		GameLogHelper.logEvent("QBGamePlayerProgressCalculator", "doRefresh " + progress);
		if(listener != null) {
			listener.onProgress(progress);
		}
		
		if(progress >= 15 && progress < 70) {
			if(stage < 3) {
				setSpeedStatus(2);
			} else if(stage == 3) {
				setSpeedStatus(3);
			} else {
				setSpeedStatus(1);
			}
		} else if(progress >= 70 && progress < 95) {
			if(stage < 5) {
				setSpeedStatus(2);
			} else if(stage == 5) {
				setSpeedStatus(3);
			} else {
				setSpeedStatus(1);
			}
		} else if(progress >= 95 && progress < 99) {
			setSpeedStatus(2);
		} else if(progress >= 99) {
			// Clamps to 99 and sets step 0, so later ticks keep reporting 99 every 2000 ms.
			progress = 99;
			setSpeedStatus(4);
		}
		
		if(stage != 9) {
			handler.sendEmptyMessageDelayed(0, interval);
		}
	}
	
	public void pause() {
		if(!paused) {
			handler.removeMessages(0);
		}
		paused = true;
	}
	
	public void setStage(int status) {
		// The check uses the old stage, so only a call made while still at stage 0 starts ticking.
		if(stage == 0 && !paused) {
			handler.sendEmptyMessage(0);
		}
		stage = status;
	}
	
	public void setListener(ProgressListener l) {
		listener = l;
	}
	
	public void resume() {
		// Restarts the tick only when it had started and not finished.
		if(paused && stage != 0 && stage != 9) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
		paused = false;
	}

	public void resetProgress() {
		// Sets only the stored value; listeners see it on the next tick.
		switch(stage) {
		case 0:
			progress = 0;	
			break;
		case 1:
			progress = 15;
			break;
		case 3:
			progress = 30;
			break;
		case 5:
			progress = 80;
			break;
		case 7:
			progress = 95;
			break;
		default:
			break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			doRefresh();
			return true;
		}
		return false;
	}

}
