/*
 * Runnable that claims the reward for the task saved as pending on the task center, then clears
 * that slot.
 */
package com.pelrodex.activitys.activitytaskcenter;

class PendingRewardRunnable implements Runnable {
    final ActivityTaskCenter center;

    PendingRewardRunnable(ActivityTaskCenter taskCenter) {
        center = taskCenter;
    }

    @Override
    public void run() {
        center.claimReward(center.pendingTask);
        // Cleared after the claim so the same task is not claimed twice.
        center.pendingTask = null;
    }
}
