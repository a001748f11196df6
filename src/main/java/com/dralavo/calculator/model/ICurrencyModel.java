/*
 * Contract for requesting currency data for a code asynchronously.
 */
package com.dralavo.calculator.model;

public interface ICurrencyModel {
    void getCurrency(String code, CallBack callBack);
}
