/*
 * Drives the currency picker: the list it loads is sorted by index letter with titles over each
 * group, the side bar scrolls to a group, and the back icon closes it. It also picks a currency
 * from the exchange screen and checks that the choice is shown, both amounts are cleared and the
 * new rate is used for conversion.
 */
package com.dralavo.calculator.view.activity;

import static com.dralavo.calculator.Services.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dralavo.calculator.R;
import com.dralavo.calculator.view.adapter.SortAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddCurrencyActivityTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void listIsOrderedByPinyinWithTitlesAndSideBarJumps() {
        AddCurrencyActivity picker = Robolectric.buildActivity(AddCurrencyActivity.class).setup().get();
        // Runs whatever was posted to the main looper during start-up before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv);
        SortAdapter adapter = (SortAdapter) rv.getAdapter();
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            order.append(adapter.getItem(i).getLetters());
        }
        // Fourteen entries; the first R sits at position 7 and no entry starts with B.
        assertEquals("AGHJLMORRRTXXY", order.toString());
        assertEquals("澳元", adapter.getItem(0).getCurnm());
        assertEquals(7, adapter.getPositionForSection('R'));
        assertEquals(-1, adapter.getPositionForSection('B'));

        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        // Slot 17 is R, so the list jumps to put the first R at the top.
        touchLetter(picker, 17);
        assertEquals(7, manager.findFirstVisibleItemPosition());
        // Slot 1 is B, which has no entry, so the list stays where it was.
        touchLetter(picker, 1);
        assertEquals(7, manager.findFirstVisibleItemPosition());
        // titles above the first R (7) and the first T (10), none above the other two R
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 0 || i == 3, manager.getTopDecorationHeight(rv.getChildAt(i)) > 0);
        }

        click(picker.findViewById(R.id.iv_header_left));
        assertTrue(picker.isFinishing());
    }

    private void touchLetter(AddCurrencyActivity picker, int index) {
        View sideBar = picker.findViewById(R.id.sideBar);
        // Centre of the given slot when the bar's height is split into 27, matching the bar's own
        // y-to-slot mapping.
        float y = (index + 0.5f) * sideBar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Only the DOWN triggers the letter callback; the UP just clears the highlight.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedCurrencyIsShownAndConverts() throws Exception {
        // Picks position 6 of the sorted list for side B; the screen must show it and fetch its
        // rate, which the test service gives as 0.9200.
        ExchangeActivity exchange = pick(R.id.ll_select_b, 6);
        assertEquals("EUR (欧元)", text(exchange, R.id.tv_code_b) + " " + text(exchange, R.id.tv_name_b));
        await(() -> "0.9200".equals(ReflectionHelpers.getField(exchange, "result")));
        ((EditText) exchange.findViewById(R.id.et_currency_a)).setText("100");
        // 100 × 0.9200, formatted to two decimals.
        assertEquals("92.00", text(exchange, R.id.et_currency_b));
    }

    @Test
    public void pickingSideAAlsoRenewsTheReverseRate() throws Exception {
        ExchangeActivity exchange = pick(R.id.ll_select_a, 6);
        // Picking side A also renews toResult, the rate used when typing in B.
        await(() -> "0.1278".equals(ReflectionHelpers.getField(exchange, "toResult")));
        ((EditText) exchange.findViewById(R.id.et_currency_b)).setText("100");
        // 100 × 0.1278 gives 12.78.
        assertEquals("12.78", text(exchange, R.id.et_currency_a));
    }

    /** on the exchange screen taps a side, then the currency at that position in the picker */
    private ExchangeActivity pick(int side, int position) throws Exception {
        // An amount is typed first, so the check below proves that returning from the picker
        // clears both fields.
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.et_currency_a)).setText("1");
        click(exchange.findViewById(side));
        // Takes the intent the tap launched, so the picker is built with the same extras a real
        // launch would carry.
        Intent started = shadowOf(exchange).getNextStartedActivityForResult().intent;
        AddCurrencyActivity picker = Robolectric.buildActivity(AddCurrencyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv);
        // Scrolls so the row is laid out and bound; only bound rows have a view holder to click.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(rv.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = shadowOf(picker);
        // Hands the picker's result back; passing the started intent lets Robolectric match it to
        // the request code used.
        shadowOf(exchange).receiveResult(started, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        assertEquals("", text(exchange, R.id.et_currency_a) + text(exchange, R.id.et_currency_b));
        return exchange;
    }
}
