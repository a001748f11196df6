/*
 * Adds a header band above the first item of each letter group: getItemOffsets reserves the space
 * and onDraw paints a grey band with the letter into it. Both rely on the same test over the
 * shared list, which must be the adapter's list in the same order so that adapter positions line
 * up.
 */
package com.dralavo.calculator.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dralavo.calculator.base.bean.SortModel;

import java.util.List;

/**
 * 在每个首字母的第一项上方画出字母标题
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_BG = Color.parseColor("#FFDFDFDF");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF333333");

    private List<SortModel> mData;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mPadding;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        // 30dp converted to pixels for the screen density; at a density of 3 the band is 90px.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfLetter(position)) {
                String letter = mData.get(position).getLetters();
                // The band ends at the top of the child's margin, which is where the space
                // reserved by getItemOffsets ends.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                mPaint.setColor(COLOR_TITLE_BG);
                c.drawRect(left, bottom - mTitleHeight, right, bottom, mPaint);
                mPaint.setColor(COLOR_TITLE_FONT);
                mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
                // The baseline centres the text's bounds in the band: with a 90px band and
                // 30px-high text it sits 30px above the band's bottom.
                c.drawText(letter, left + mPadding, bottom - (mTitleHeight - mBounds.height()) / 2, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isFirstOfLetter(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    private boolean isFirstOfLetter(int position) {
        // A view being removed reports adapter position -1, and such views get no title.
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        // Position 0 always starts a group; any other only when its letter differs from the item
        // above, so R, R, T puts titles over the first R and the T.
        return position == 0 || !mData.get(position).getLetters().equals(mData.get(position - 1).getLetters());
    }
}
