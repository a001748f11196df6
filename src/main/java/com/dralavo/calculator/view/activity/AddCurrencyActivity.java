/*
 * Currency picker screen that loads a currency list from a bundled raw JSON resource, sorts it
 * with PinyinComparator, and shows it with section headers, dividers and a letter side bar for
 * jumping. Tapping a row returns that currency's name and code to the caller in an Intent and
 * closes the screen. The adapter, the title decoration and the sorting all share the same
 * mDataList instance.
 */
package com.dralavo.calculator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.BaseActivity;
import com.dralavo.calculator.base.bean.SortModel;
import com.dralavo.calculator.util.Helper;
import com.dralavo.calculator.view.adapter.SortAdapter;
import com.dralavo.calculator.view.other.PinyinComparator;
import com.dralavo.calculator.view.other.TitleItemDecoration;
import com.dralavo.calculator.view.other.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class AddCurrencyActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;

    private SortAdapter mAdapter;
    private TitleItemDecoration mDecoration;
    private List<SortModel> mDataList;
    private LinearLayoutManager manager;
    private PinyinComparator mComparator;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_add_currency;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("选择货币");
        mComparator = new PinyinComparator();
        // The listener is registered before mAdapter exists, which works only because mAdapter is
        // dereferenced when a letter is touched, by which time onViewCreated has finished.
        setOnTouchLetterChangeListener();
        // The resource is parsed by Gson into a List of SortModel, so the JSON field names must
        // match SortModel's fields.
        String json = Helper.jsonString(this, R.raw.currencycode);
        Type type = new TypeToken<List<SortModel>>() {
        }.getType();
        mDataList = new Gson().fromJson(json, type);
        // The list is sorted in place before it reaches the adapter and the decoration, because
        // both are given this same list object.
        Collections.sort(mDataList, mComparator);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SortAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mDecoration = new TitleItemDecoration(this, mDataList);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setOnItemClickListener();
    }

    private void setOnTouchLetterChangeListener() {
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Only the first character of the touched letter is used, and a result of -1 means
                // no row for that letter, in which case the list is left where it is.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    // Offset 0 puts the matched row flush with the top of the list.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void setOnItemClickListener() {
        mAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The key "name" carries getCurnm and "code" carries getCurno, and
                // ExchangeActivity reads exactly these two keys.
                intent.putExtra("name", mAdapter.getItem(position).getCurnm());
                intent.putExtra("code", mAdapter.getItem(position).getCurno());
                // ExchangeActivity ignores this result code and decides by its own request code
                // and a non-null Intent, while the back button finishes without setting a result,
                // so no Intent is delivered.
                setResult(102, intent);
                finish();
            }
        });
    }

    @OnClick({
            R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
}
