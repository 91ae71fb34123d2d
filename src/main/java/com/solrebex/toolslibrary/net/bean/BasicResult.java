/*
 * Holds a server response as a code, a message and a payload, plus a NetMsgBean. Success is judged
 * against the application's configured list of success codes. The one-argument constructor stamps
 * the first listed code, and checkException throws ServerException for any code outside that list.
 */
package com.solrebex.toolslibrary.net.bean;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.solrebex.toolslibrary.base.BaseApplication;
import com.solrebex.toolslibrary.net.NetExceptionHandle;

public class BasicResult<T> implements BasicResultProvider<T> {
    /**
     * With the no-argument constructor the code stays 0, so checkException throws unless 0 is
     * among the configured success codes.
     */
    private int code;
    private T data;
    private String msg;
    private NetMsgBean msgBean = new NetMsgBean();

    public BasicResult() {
    }

    public BasicResult(T data) {
        // Kotlin's first() throws NoSuchElementException when the success code list is empty.
        setCode(CollectionsKt.first(BaseApplication.Companion.getApplication().requestConfig().getSuccessCode()));
        setData(data);
    }

    public final BasicResult<T> checkException() {
        // failed is true when the code is not in the configured success list. In that case it
        // throws with the code and msg; otherwise it returns this for chaining.
        boolean failed = !BaseApplication.Companion.getApplication().requestConfig().getSuccessCode().contains(this.getCode());
        if (failed) {
            throw new NetExceptionHandle.ServerException(this.getCode(), this.getMsg());
        } else {
            return this;
        }
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public T getData() {
        return this.data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public NetMsgBean getMsgBean() {
        return this.msgBean;
    }

    @Override
    public void setMsgBean(NetMsgBean msgBean) {
        // Null is rejected here and the field starts as a new instance, so getMsgBean never
        // returns null.
        Intrinsics.checkNotNullParameter(msgBean, "<set-?>");
        this.msgBean = msgBean;
    }
}
