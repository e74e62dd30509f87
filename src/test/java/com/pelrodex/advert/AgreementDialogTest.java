/*
 * Builds AgreementDialog, shows it on a bare FragmentActivity and checks its title and button
 * texts, that each button runs its own listener, and that the two clickable spans in the
 * description open WebViewActivity with the agreement and privacy URLs and a locked title.
 */
package com.pelrodex.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.view.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void agreeBrowseOnlyAndLinks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringBuilder clicks = new StringBuilder();
        // set up as the launcher does
        AgreementDialog dialog = new AgreementDialog();
        dialog.setCancelable(false);
        dialog.setContentMessage("用户协议及隐私政策指引");
        dialog.setDescribtionMessage(activity.getString(R.string.privacy_policy_content));
        dialog.setLeftButtonMessage("仅浏览");
        dialog.setRightButtonMessage("同意并继续");
        dialog.setLeftClickListener(v -> clicks.append("browse "));
        dialog.setRightClickListener(v -> clicks.append("agree "));
        dialog.showStyleDialog(activity);
        // Showing commits a fragment transaction, so the main looper is idled before getView can
        // return the inflated root.
        ShadowLooper.idleMainLooper();

        View root = dialog.getView();
        assertEquals("用户协议及隐私政策指引", ((TextView) root.findViewById(com.pelrodex.view.R.id.dialog_content)).getText().toString());
        TextView browse = root.findViewById(com.pelrodex.view.R.id.dialog_button_left);
        TextView agree = root.findViewById(com.pelrodex.view.R.id.dialog_button_right);
        assertEquals("仅浏览", browse.getText().toString());
        assertEquals("同意并继续", agree.getText().toString());
        browse.performClick();
        agree.performClick();
        // Clicks append in order, so this string shows the left listener ran before the right and
        // each ran exactly once.
        assertEquals("browse agree ", clicks.toString());

        // the two phrases of the description open their pages
        TextView description = root.findViewById(com.pelrodex.view.R.id.dialog_description);
        Spanned text = (Spanned) description.getText();
        // The loop pairs spans with expected rows by index, so it relies on the user-agreement
        // span coming before the privacy span in the returned array.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {
                {"《用户协议》", activity.getString(R.string.agreement_url)},
                {"《隐私政策》", activity.getString(R.string.privacy_url)}};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // onClick is invoked on the span directly, with the description as its widget, instead
            // of through a touch on the text.
            link.onClick(description);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(expected[i][1], opened.getStringExtra("url"));
            // The default passed here is false, so only an intent that sets the flag true passes.
            assertTrue(opened.getBooleanExtra("IS_LOCK_TITLE", false));
        }
    }
}
