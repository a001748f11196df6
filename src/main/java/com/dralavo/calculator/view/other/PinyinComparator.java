/*
 * Compares only the one-letter groups, so entries sharing a letter compare equal and a stable sort
 * keeps their input order.
 */
package com.dralavo.calculator.view.other;

import com.dralavo.calculator.base.bean.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序，# 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("#")) {
            return 1;
        } else if (o2.getLetters().equals("#")) {
            return -1;
        }
        // Both are single A-Z letters here, so string comparison is alphabetical.
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
