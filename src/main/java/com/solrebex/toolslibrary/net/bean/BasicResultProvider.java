package com.solrebex.toolslibrary.net.bean;

/**
 * A server result as the request code reads it: code, msg, data, and the state shown for it.
 */
public interface BasicResultProvider<T> {
    int getCode();

    void setCode(int code);

    String getMsg();

    void setMsg(String msg);

    T getData();

    void setData(T data);

    NetMsgBean getMsgBean();

    void setMsgBean(NetMsgBean msgBean);
}
