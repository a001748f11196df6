/*
 * Result contract: success carries data, a flag and a message; failure carries only a message.
 */
package com.dralavo.calculator.model;

/**
 * <p>描述：数据回调通用接口,具体哪个实现类会实现该接口，根据谁调用谁，来做.<br>
 */
public interface CallBack<T> {
    public void onSuccess(T t, boolean flag, String message);

    public void onFailure(String message);
}
