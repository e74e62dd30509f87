/*
 * Tests the delete in ImagePreviewDelActivity. Started with two items at position 1, a confirmed
 * delete removes that item and its pager page. Deleting the one item left finishes the activity
 * with RESULT_ITEMS and an empty list as its result. confirmDelete clicks delete, presses the
 * alert's positive button and idles the main looper, so the removal is applied before any check.
 */
package com.pelrodex.view.imagepicker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelrodex.view.R;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deletable preview: a confirmed delete removes the page shown; deleting the last one returns what is left. */
@RunWith(AppTestRunner.class)
public class ImagePreviewDelActivityTest {

    /**
     * Builds an ImageItem with only its path set.
     */
    private static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    private static void confirmDelete(ImagePreviewDelActivity activity) {
        activity.findViewById(R.id.btn_del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirmation before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheShownPage() {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item("/sdcard/a.jpg"));
        items.add(item("/sdcard/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewDelActivity.class)
                .putExtra(ImagePreviewBaseActivity.EXTRA_IMAGE_ITEMS, items)
                .putExtra(ImagePreviewBaseActivity.EXTRA_SELECTED_POSITION, 1);
        ImagePreviewDelActivity activity = Robolectric.buildActivity(ImagePreviewDelActivity.class, intent).setup().get();

        // Position 1 was shown, so b.jpg is removed and a.jpg is the only item left.
        confirmDelete(activity);
        assertEquals(1, activity.imageItems.size());
        assertEquals("/sdcard/a.jpg", activity.imageItems.get(0).path);
        assertEquals(1, activity.viewPager.getAdapter().getCount());

        // The position is set directly to 0, the only page left, before the second delete.
        activity.currentPosition = 0;
        confirmDelete(activity);
        assertTrue(activity.isFinishing());
        assertEquals(ImageGridActivity.RESULT_ITEMS, shadowOf(activity).getResultCode());
        // The result extra holds the remaining list, which is empty after both deletes.
        assertTrue(((ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra(ImageGridActivity.EXTRA_RESULT)).isEmpty());
    }
}
