/*
 * Pair of strings shown in the history list; both are set once in the constructor and only read
 * afterwards.
 */
package com.dralavo.calculator.base.bean;

/**
 * 一条计算历史：算式与结果
 */
public class HistoricalBean {
    private String expression;
    private String result;

    public HistoricalBean(String expression, String result) {
        this.expression = expression;
        this.result = result;
    }

    public String getExpression() {
        return expression;
    }

    public String getResult() {
        return result;
    }
}
