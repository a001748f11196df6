/*
 * Gson target for a rate response; the rate sits as a string in result.closePri.
 */
package com.dralavo.calculator.base.bean;

public class CurrencyBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String closePri;

        public String getClosePri() {
            return closePri;
        }
    }
}
