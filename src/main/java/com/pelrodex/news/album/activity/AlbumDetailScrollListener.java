/*
 * Toggles the album detail title bar as the list scrolls. Once the activity's header view has
 * scrolled to or above the top of the screen, the bar is shown over a semi-transparent background.
 * When the header comes back down, the bar is hidden and the background is made transparent.
 */
package com.pelrodex.news.album.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.news.R;

class AlbumDetailScrollListener extends RecyclerView.OnScrollListener {
    final AlbumDetailActivity activity;

    AlbumDetailScrollListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Nothing changes until the activity has set headerView.
        if (activity.headerView == null) {
            return;
        }

        // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels. After
        // scrolling 40 px past the top, y is -40, which takes the show branch.
        int[] location = new int[2];
        activity.headerView.getLocationOnScreen(location);

        // Show the title bar once the anchor view reaches the top of the screen
        int y = location[1];
        if (y <= 0) {

            // Returning early when the bar is already visible keeps the background colour from
            // being set again on every scroll event.
            if (activity.titleBar.getVisibility() == View.VISIBLE) {
                return;
            }

            activity.titleBar.setVisibility(View.VISIBLE);
            activity.titleBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_80000000));
        } else {

            // This mirrors the check above: the bar is already hidden, so there is nothing to
            // undo.
            if (activity.titleBar.getVisibility() == View.GONE) {
                return;
            }

            activity.titleBar.setVisibility(View.GONE);
            activity.titleBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
    }
}
