/*
 * Currency entry filled by Gson (it has no setters); its index letter is worked out lazily from
 * the name's first character and cached.
 */
package com.dralavo.calculator.base.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 货币：中文名、代码，以及中文名拼音的首字母（用于排序与分组）
 */
public class SortModel {
    private String curnm;
    private String curno;
    private String letters;

    public String getCurnm() {
        return curnm;
    }

    public String getCurno() {
        return curno;
    }

    /**
     * 拼音首字母，A-Z 以外为 #
     */
    public String getLetters() {
        // Worked out on the first call only; a null or empty name falls back to '#'.
        if (letters == null) {
            char first = curnm == null || curnm.isEmpty() ? '#' : curnm.charAt(0);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
            // Takes the first letter of the first reading; with no reading the character itself is
            // used, e.g. 'a' gives 'A' and '$' gives '#'.
            char letter = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first);
            letters = letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
        }
        return letters;
    }
}
