/*
 * RecyclerView adapter for the currency picker: each row shows an entry's name and code, taps go
 * to an optional listener, and getPositionForSection finds where a letter group starts. It holds
 * the caller's list as given, so that list must already be sorted by letter, for example with
 * PinyinComparator, for the first match to be the group start.
 */
package com.dralavo.calculator.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.bean.SortModel;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;

    public SortAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SortModel model = mData.get(position);
        holder.tvName.setText(model.getCurnm());
        holder.tvCode.setText(model.getCurno());
        // A new click listener per bind; the position is read at click time, so it stays right
        // after rows move, and can be NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public SortModel getItem(int position) {
        return mData.get(position);
    }

    /**
     * 某个首字母的第一个位置，没有则为 -1
     */
    public int getPositionForSection(char section) {
        // Linear scan from the top; on a sorted list with letters A, G, R, R the first match for
        // 'R' is 2. getLetters always has one character, so charAt(0) is safe.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
        }
    }
}
