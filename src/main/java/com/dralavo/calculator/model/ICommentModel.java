/*
 * Contract for sending feedback and requesting the app update list.
 */
package com.dralavo.calculator.model;

public interface ICommentModel {

    void getFeedback(String content, CallBack callBack) throws Exception;
    void getUpdateList(String packName, CallBack callBack) throws Exception;
}
