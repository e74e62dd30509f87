/*
 * Keeps one GifPlayList playing at a time inside a scrolling RecyclerView. Each scroll event from
 * a GifScrollListener calls updatePlaying. That method scans the visible rows for a GifPlayList
 * stored as a view tag, starts the first one that passes the anchor check, and pauses the
 * previously active group. The group field is the only state, and playCurrent, pauseCurrent and
 * setGroup also act on it directly.
 */
package com.pelrodex.view.gif;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.view.R;

public class GifPlayController {

    private GifPlayList group;

    private boolean isVisible(View itemView, GifPlayList handleView) {
        int top = itemView.getTop();
        int itemViewsurfaceViewHeight = itemView.getMeasuredHeight();
        int[] arrayOfInt = new int[2];
        itemView.getLocationInWindow(arrayOfInt);
        int yy = arrayOfInt[1];
        // A row passes when its top is at or below the anchor top, or when its top lies within
        // that distance of zero. For example, with anchorTop 40, tops of 100, 20 and -30 pass,
        // while -50 fails.
        return top >= handleView.getAnchorTop() || Math.abs(top) <= handleView.getAnchorTop();

    }

    public void playCurrent(){
        if(group!=null){
            group.play();
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView){
        addScrollListener(recyclerView, 0);
    }

    public void addScrollListener(RecyclerView recyclerView,int position){
        // Each call registers one more listener. Position is the first visible item position from
        // which updatePlaying acts.
        recyclerView.addOnScrollListener(new GifScrollListener(this, position));
    }

    /**
     * Starts the new group at once without pausing the old one. A null argument throws on play.
     */
    public void setGroup(GifPlayList group){
        this.group = group;
        this.group.play();
    }

    public void pauseCurrent(){
        if(group!=null){
            group.pause();
        }
    }

    // Plays the first visible item's group and pauses the previous one.
    public void updatePlaying(@NonNull RecyclerView recyclerView, int position) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            // Only LinearLayoutManager exposes these first and last visible positions, which is
            // why other managers are skipped above.
            int startIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int endIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Nothing changes while the first visible position is below the offset. Positions are
            // looked up as reported by the layout manager.
            if(startIndex < position){
                return;
            }
            boolean mark = false;
            for (int i = startIndex; i <= endIndex; i++) {
                // A null view here throws into the catch, which ends the current pass.
                View itemView = layoutManager.findViewByPosition(i);
                // Rows take part by storing their GifPlayList under the gif_player_tag key; other
                // rows are skipped.
                Object playGroup = itemView.getTag(R.string.gif_player_tag);
                if (playGroup instanceof GifPlayList) {
                    GifPlayList handleView = (GifPlayList) playGroup;
                    if (isVisible(itemView,handleView)) {
                        if (group != handleView) {
                            if (group != null) {
                                // The old group is paused before the switch so that two groups
                                // never play together.
                                group.pause();
                            }
                            group = handleView;
                            group.play();
                            mark = true;
                        } else {
                            // For the same group, play is called again. resumeOrPlay leaves a
                            // running drawable alone and play ignores a load in flight, so
                            // repeated scroll events do not restart it.
                            group.play();
                        }
                        if (group != null) {
                            mark = true;
                        }
                        // Only the first qualifying row counts.
                        break;
                    }
                }
            }
            // When no visible row qualifies, the active group is paused but kept, so playCurrent
            // can start it again.
            if (!mark && group != null) {
                group.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
