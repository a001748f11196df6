/*
 * Tests the exchange screen against the test web service: on start it fetches the rate both ways,
 * typing in one amount fills the other, emptying one empties the other, and the header and
 * selector views open the picker with the right request codes. setUp waits until both rates are
 * in, so each test starts with them loaded.
 */
package com.dralavo.calculator.view.activity;

import static com.dralavo.calculator.Services.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dralavo.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    private WebServices services;
    private ExchangeActivity activity;

    @Before
    public void setUp() throws Exception {
        services = start();
        activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        await(() -> ReflectionHelpers.getField(activity, "result") != null
                && ReflectionHelpers.getField(activity, "toResult") != null);
    }

    @Test
    public void convertsBothWaysAndClearsOnEmptyAmount() throws Exception {
        // The default pair asks for both the forward and the reverse code.
        assertTrue(services.requests.stream().anyMatch(r -> "USDCNY".equals(r.get("code"))));
        assertTrue(services.requests.stream().anyMatch(r -> "CNYUSD".equals(r.get("code"))));
        EditText etA = (EditText) activity.findViewById(R.id.et_currency_a);
        EditText etB = (EditText) activity.findViewById(R.id.et_currency_b);

        etA.setText("100");
        // 100 becomes 720.00, so the forward rate is 7.2; typing in B uses the reverse rate, 72
        // giving 10.00.
        assertEquals("720.00", etB.getText().toString());
        etB.setText("72");
        assertEquals("10.00", etA.getText().toString());
        // A lone dot converts as zero and shows as ".00".
        etA.setText(".");
        assertEquals(".00", etB.getText().toString());
        etB.setText(".");
        assertEquals(".00", etA.getText().toString());

        etA.setText("");
        assertEquals("", etB.getText().toString());
        // Waits and idles the looper so any late update has a chance to run, proving that B stays
        // empty.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", etB.getText().toString());
    }

    @Test
    public void missingReverseRateIsFetchedWhenTypingInB() throws Exception {
        // With the reverse rate cleared, typing in B has to fetch it again, and await watches for
        // it to arrive.
        ReflectionHelpers.setField(activity, "toResult", null);
        ((EditText) activity.findViewById(R.id.et_currency_b)).setText("72");
        await(() -> ReflectionHelpers.getField(activity, "toResult") != null);
    }

    @Test
    public void headerAndSelectorsOpenTheirScreens() {
        int[] views = {R.id.iv_add, R.id.ll_select_a, R.id.ll_select_b};
        // The add icon expects -1, the code recorded for a launch that asks for no result.
        int[] requestCodes = {-1, ExchangeActivity.REQUEST_CODE_A, ExchangeActivity.REQUEST_CODE_B};
        for (int i = 0; i < views.length; i++) {
            click(activity.findViewById(views[i]));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(AddCurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(requestCodes[i], started.requestCode);
        }
        // The header's left icon finishes the screen.
        click(activity.findViewById(R.id.iv_header_left));
        assertTrue(activity.isFinishing());
    }
}
