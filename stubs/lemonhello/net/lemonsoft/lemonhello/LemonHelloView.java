/*
 * Stand-in for the LemonHello dialog library: a plain dialog with the title, the content and one button per action.
 */
package net.lemonsoft.lemonhello;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LemonHelloView {
    private final Dialog dialog;

    LemonHelloView(Context context, final LemonHelloInfo info) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(info.title);
        layout.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(info.content);
        layout.addView(contentView);
        for (final LemonHelloAction action : info.actions) {
            Button button = new Button(context);
            button.setText(action.title);
            button.setTextColor(action.titleColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.delegate.onClick(LemonHelloView.this, info, action);
                }
            });
            layout.addView(button);
        }
        dialog.setContentView(layout);
    }

    void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
