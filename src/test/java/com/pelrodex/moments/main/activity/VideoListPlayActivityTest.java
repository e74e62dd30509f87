/*
 * Opens the vertical video screen through the router with the extras a tap on a video sends. The
 * tests then check the list the screen builds around the tapped video and its paging at both ends.
 * The screen keeps its videos, current position and before and after loading flags in fields that
 * the tests read and set directly. Setting currentPosition and then calling onPageChanged acts as
 * a swipe. DeletedTopic, registered on the default EventBus, catches the delete event.
 */
package com.pelrodex.moments.main.activity;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.MomentsTests;
import com.pelrodex.moments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the vertical video feed (route moments /videoPlayList), opened on one video with its neighbours. */
@RunWith(AppTestRunner.class)
public class VideoListPlayActivityTest {

    private static VideoListPlayActivity open() {
        MomentsTests.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // what a tap on a moment's video sends (DynamicClickListener.videoClick)
        Bundle extras = new Bundle();
        extras.putString("user_id", "10002");
        extras.putString("user_name", "野区常客");
        extras.putString("avatar_url", "http://files.example/img/avatar_10002.png");
        extras.putString("topic_id", "2003");
        extras.putString("game_alias", "lol");
        // The route is started from the application context, so followFrom picks its intent up
        // from the application's shadow.
        assertTrue(RouterUtil.navigate(app, RouterConfig.routerHostMoments, "/videoPlayList", extras));
        return MomentsTests.followFrom(app);
    }

    @Test
    public void opensOnTheTappedVideoAmongItsNeighbours() {
        VideoListPlayActivity activity = open();
        // The title is built from the author name passed in the extras.
        assertEquals("野区常客的视频", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        waitFor("the videos", () -> activity.videos.size() == 3);
        // the videos before the opened one come first; the opened one is current
        assertEquals(1, activity.currentPosition);
        assertEquals("2003", activity.videos.get(1).getId());
        // Pages are laid out by the recycler view after the data arrives, so the test waits for
        // position 1's view before reading its text.
        waitFor("its page drawn", () -> activity.recyclerView.getLayoutManager().findViewByPosition(1) != null);
        View page = activity.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("一分钟看懂小龙团", ((TextView) page.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("8", ((TextView) page.findViewById(R.id.tv_zan_num)).getText().toString());
        // the shared player view moves onto the current page
        waitFor("the player on the page", () -> activity.pageView.getParent() == page.findViewById(R.id.fl_content));
    }

    /**
     * Records the topic id of the latest DeleteTopicEvent on the bus; the public method with
     * Subscribe lets EventBus deliver to it once registered.
     */
    public static class DeletedTopic {
        String id;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.pelrodex.router.event.DeleteTopicEvent event) {
            id = event.getTopicId();
        }
    }

    @Test
    public void theOwnerDeletesTheVideoOnScreenNotTheOneOpened() {
        // Logs in as 10002, the author the extras name, so the deletion below is done as the
        // owner.
        com.pelrodex.router.entity.UserBean owner = new com.pelrodex.router.entity.UserBean();
        owner.setUser_id("10002");
        owner.setToken("token-10002");
        com.pelrodex.user.account.UserManager.getInstance().login(owner);
        VideoListPlayActivity activity = open();
        waitFor("the videos", () -> activity.videos.size() == 3);
        // the owner swipes back to the earlier video and deletes it
        activity.currentPosition = 0;
        activity.onPageChanged();
        waitFor("the earlier page", () -> !activity.loadingBefore);
        DeletedTopic deleted = new DeletedTopic();
        org.greenrobot.eventbus.EventBus.getDefault().register(deleted);
        // deleteTopic acts on the video at currentPosition, so the event carries 2101, the earlier
        // video, and not 2003.
        activity.deleteTopic();
        waitFor("the deletion", () -> deleted.id != null);
        // Unregistering keeps this subscriber from catching events of later tests on the shared
        // default bus.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(deleted);
        assertEquals("2101", deleted.id);
        // the video it was opened on is still there
        assertEquals(2003L, com.pelrodex.moments.net.MomentsNetModel.INSTANCE.getDetailInfo("2003", "lol").blockingFirst().getData().getId());
    }

    @Test
    public void reachingEitherEndAsksOnceForMoreAndStopsAtAnEmptyPage() {
        VideoListPlayActivity activity = open();
        waitFor("the videos", () -> activity.videos.size() == 3);
        // At index 0 the screen asks for the earlier page; an empty answer clears loadingBefore
        // and sets noMoreBefore.
        activity.currentPosition = 0;
        activity.onPageChanged();
        waitFor("the earlier page", () -> !activity.loadingBefore);
        assertTrue(activity.noMoreBefore);
        // At the last index, 2, the same happens for the later page.
        activity.currentPosition = 2;
        activity.onPageChanged();
        waitFor("the later page", () -> !activity.loadingAfter);
        assertTrue(activity.noMoreAfter);
        // Both empty pages leave the list at its three videos, with 2101 still first.
        assertEquals(3, activity.videos.size());
        assertEquals("2101", activity.videos.get(0).getId());
    }
}
