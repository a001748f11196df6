/*
 * Stand-in for the LemonHello dialog library: a dialog's title, content and actions.
 */
package net.lemonsoft.lemonhello;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {
    final String title;
    final String content;
    final List<LemonHelloAction> actions = new ArrayList<>();

    LemonHelloInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public void show(Context context) {
        new LemonHelloView(context, this).show();
    }
}
