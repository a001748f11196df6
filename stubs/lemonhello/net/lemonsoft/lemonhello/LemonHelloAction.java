/*
 * Stand-in for the LemonHello dialog library: one button of a dialog.
 */
package net.lemonsoft.lemonhello;

import android.graphics.Color;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {
    final String title;
    final int titleColor;
    final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this(title, Color.BLUE, delegate);
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }
}
