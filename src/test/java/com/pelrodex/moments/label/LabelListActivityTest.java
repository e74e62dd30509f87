/*
 * Checks the path from the circle tab's tag chooser to a tag. The chooser starts the hot tag list,
 * whose two rows come from the server. A tap on a row opens the circle page for that tag, passing
 * the tag's id as the labelId extra.
 */
package com.pelrodex.moments.label;

import android.support.v7.widget.RecyclerView;

import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.moments.MomentsTests;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.activity.CircleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.clickText;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 3: the hot tags, from the circle tab's tag chooser, and a tag opened from them. */
@RunWith(AppTestRunner.class)
public class LabelListActivityTest {

    @Test
    public void circleTabOpensHotTagsAndATag() {
        HomeActivity home = MomentsTests.openCircleTab();
        home.findViewById(R.id.tag_choose).performClick();
        LabelListActivity labels = MomentsTests.follow(home);
        RecyclerView list = labels.findViewById(R.id.label_list);
        // Waiting for exactly two items ensures that the server's answer has arrived; drawing the
        // rows follows separately, hence the second wait.
        waitFor("the hot tags", () -> list.getAdapter().getItemCount() == 2);
        waitFor("the rows drawn", () -> findText(list, "高光时刻") != null);
        assertNotNull(findText(list, "打野心得"));
        clickText(list, "高光时刻");
        CircleMainActivity tag = MomentsTests.follow(labels);
        assertEquals("302", tag.getIntent().getStringExtra("labelId"));
    }
}
