/*
 * Contract for requesting ad settings of a given type asynchronously.
 */
package com.dralavo.calculator.model;

/**
 * <p>描述：广告接口层<br>
 */
public interface IAdvertModel {

    void getAdType(String adType, CallBack callBack);

}
