/*
 * Runs the feedback screen under Robolectric against the WebServices server from start(), typing
 * into the feedback field and pressing submit, then checking the toasts, whether the activity
 * finishes, and what the server recorded. The first test checks the fields posted with a real
 * message. The second checks that empty text is refused before any request is sent, and that blank
 * text, which the server rejects, leaves the screen open until the header's back button is
 * pressed.
 */
package com.dralavo.calculator.view.activity;

import static com.dralavo.calculator.Services.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dralavo.calculator.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private WebServices services;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        services = start();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(String text) {
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(text);
        click(activity.findViewById(R.id.btn_submit));
    }

    @Test
    public void messageIsSentWithDeviceFieldsAndScreenFinishes() throws Exception {
        assertEquals("意见反馈", text(activity, R.id.tv_header_title));
        submit("汇率很准");
        await(() -> "飞速传递中!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The server adds only non-blank messages to feedbacks, so the last entry is the message
        // this test just sent, even if the list already holds earlier ones.
        Map<String, String> sent = services.feedbacks.get(services.feedbacks.size() - 1);
        // The six fields are joined with spaces so that one assertion shows them all: here
        // content, package, Version 1.1.2, in_version 4, ver 2 and Source 0.
        assertEquals("汇率很准 com.dralavo.calculator 1.1.2 4 2 0", String.join(" ", sent.get("content"),
                sent.get("package"), sent.get("Version"), sent.get("in_version"), sent.get("ver"), sent.get("Source")));
        assertTrue(sent.get("RequestTime").matches("\\d{14}"));
        assertTrue(sent.get("uuid").length() > 0 && sent.containsKey("IMEI") && sent.containsKey("Model"));
    }

    @Test
    public void emptyTextIsNotSentAndRefusedTextShowsFailure() throws Exception {
        int sent = services.requests.size();
        submit("");
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        // A request sent in the background needs time to reach the server, so the count is
        // compared only after this pause; without it the check could pass before such a request
        // arrived.
        Thread.sleep(200);
        assertEquals(sent, services.requests.size());

        // Three spaces get past the app's empty-text check, since the test expects a server reply.
        // The server trims them and answers status 400, so the failure toast appears and the
        // screen stays open.
        submit("   ");
        await(() -> "投递失败，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.iv_header_left));
        assertTrue(activity.isFinishing());
    }
}
