/*
 * A Robolectric test that hands a built result page straight to FactionListConsumer and checks
 * that LSCSCollectionFactionFragment shows it. No user logs in; the fragment is attached to a bare
 * activity and the page holds a single default bean.
 */
package com.pelrodex.user.mine.fragment;

import android.support.v4.app.FragmentActivity;

import com.evvenix.net.Result;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.mine.entity.LSCSCollectionFactionListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(AppTestRunner.class)
public class LSCSCollectionFactionFragmentTest {

    /** Collected factions: a loaded page shows the list in place of the loading view. */
    @Test
    public void loadedPageShowsList() throws Exception {
        UserTests.setUpApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSCSCollectionFactionFragment fragment = new LSCSCollectionFactionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Result<java.util.List<LSCSCollectionFactionListBean>> page = new Result<>();
        page.setData(Collections.singletonList(new LSCSCollectionFactionListBean()));
        // accept runs synchronously here, so items and refreshLayout can be read right after it.
        new FactionListConsumer(fragment).accept(page);
        assertEquals(1, fragment.items.size());
        // A parent on refreshLayout shows the list sits in the view tree where the loading view
        // was.
        assertNotNull(fragment.refreshLayout.getParent());
    }
}
