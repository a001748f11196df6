/*
 * Fixes the start-up order for subclasses: inflate the layout they name, then hand over to them to
 * set up their views.
 */
package com.dralavo.calculator.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    protected abstract int getContentViewLayoutId();

    protected abstract void onViewCreated(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());
        // Runs only after setContentView, so subclasses can look up views here.
        onViewCreated(savedInstanceState);
    }
}
