/*
 * Shows a bottom-anchored, full-width dialog that lists history entries through a
 * HistoricalAdapter and forwards taps on its delete icon to a listener set by the caller. The list
 * view is stored in a static field during init, so the static refresh method can swap in a new
 * adapter while the dialog is shown.
 */
package com.dralavo.calculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.bean.HistoricalBean;
import com.dralavo.calculator.view.adapter.HistoricalAdapter;

import java.util.List;

public class HistoricalDialog extends Dialog {
    private Context context;
    private List<HistoricalBean> mBean;
    /**
     * Static, so it holds the list of the most recently created dialog; it stays null until some
     * dialog has run onCreate.
     */
    private static ListView mListView;

    private ClickListenerInterface clickListenerInterface;

    public HistoricalDialog(Context context, List<HistoricalBean> bean) {
        super(context, R.style.HistoricalDialog);
        this.context = context;
        mBean = bean;
    }

    /**
     * Call this only after the dialog has been shown, since the list view is assigned in init; it
     * builds a fresh adapter rather than updating the old one.
     */
    public static void setRefreshAdapter(Context context, List<HistoricalBean> bean) {
        HistoricalAdapter adapter = new HistoricalAdapter(bean, context);
        mListView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_historical, null);
        setContentView(view);

        ImageView mDelete = view.findViewById(R.id.iv_delete);
        mListView = view.findViewById(R.id.recyclerView);
        mDelete.setOnClickListener(new clickListener());

        HistoricalAdapter adapter = new HistoricalAdapter(mBean, getContext());
        mListView.setAdapter(adapter);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(dialogWindow.getAttributes());
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete://删除
                    // Set the listener with setClicklistener before the icon can be tapped;
                    // nothing here checks it for null.
                    clickListenerInterface.doDelete();
                    break;

                default:

                    break;
            }
        }

    }

    public interface ClickListenerInterface {
        void doDelete();
    }

}
