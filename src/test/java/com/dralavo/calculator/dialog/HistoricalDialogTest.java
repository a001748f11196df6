/*
 * Checks HistoricalDialog end to end: it sits at the bottom of the window, lists the beans it was
 * given, forwards a tap on the delete icon to the listener, and setRefreshAdapter replaces the
 * list it shows.
 */
package com.dralavo.calculator.dialog;

import static com.dralavo.calculator.Services.click;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.bean.HistoricalBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoricalDialogTest {

    @Test
    public void showsHistoryDeletesAndRefreshes() {
        // A plain Activity is enough to own the dialog; setup runs it through to resumed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HistoricalDialog dialog = new HistoricalDialog(activity, Arrays.asList(
                new HistoricalBean("1+2", "3"), new HistoricalBean("6×7", "42")));
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] deleted = {false};
        dialog.setClicklistener(new HistoricalDialog.ClickListenerInterface() {
            @Override
            public void doDelete() {
                deleted[0] = true;
            }
        });
        dialog.show();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        ListView list = (ListView) dialog.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getCount());
        // Builds row 1 afresh with getView to read the second bean's expression and result.
        assertEquals("6×7", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_expression)).getText().toString());
        assertEquals("42", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_result)).getText().toString());

        click(dialog.findViewById(R.id.iv_delete));
        assertTrue(deleted[0]);

        // The static refresh takes the activity; the same ListView then reports the single new
        // entry, so the list is updated in place.
        HistoricalDialog.setRefreshAdapter(activity, Collections.singletonList(new HistoricalBean("9-4", "5")));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9-4", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_expression)).getText().toString());
    }
}
