/*
 * Binds a list of HistoricalBean to ListView rows that show the expression and the result. It
 * keeps the caller's list by reference, so changes to that list show after notifyDataSetChanged.
 */
package com.dralavo.calculator.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.bean.HistoricalBean;

import java.util.List;

public class HistoricalAdapter extends BaseAdapter {
    private List<HistoricalBean> mData;
    private LayoutInflater mInflater;

    public HistoricalAdapter(List<HistoricalBean> data, Context context) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HistoricalBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; inflating against the parent without attaching
        // keeps the row's layout params while the ListView adds the view itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historical, parent, false);
        }
        HistoricalBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_expression)).setText(bean.getExpression());
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(bean.getResult());
        return convertView;
    }
}
