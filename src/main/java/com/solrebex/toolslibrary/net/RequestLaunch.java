package com.solrebex.toolslibrary.net;

import androidx.annotation.Keep;

import coroutine.intercept.c_2;

import com.solrebex.toolslibrary.net.bean.NetMsgBean;

import k4.a_2;
import k4.l_2;
import k4.p_2;

import u4.h0_2;

import z3.i_2;

/**
 * Holds the callbacks for one request. Every slot starts null and stays null until set, so callers
 * must check each getter's result. The setX methods and the short-named methods write the same
 * fields, and whichever runs last wins.
 */
@Keep
public final class RequestLaunch<T> implements com.solrebex.toolslibrary.net.bean.Keep {
    private p_2<? super h0_2, ? super c_2<? super T>, ? extends Object> requestCallBack = null;
    private a_2<? extends ViewLoadingStatus> loadingStatusCallBack = null;
    private a_2<String> loadingDesCallBack = null;
    private a_2<? extends ViewErrorStatus> errorStatusCallBack = null;
    private l_2<? super T, i_2> onSuccessCallBack = null;
    private p_2<? super Throwable, ? super NetMsgBean, i_2> onErrorCallBack = null;
    private a_2<i_2> onCompleteCallBack = null;
    private a_2<i_2> onStartCallBack = null;

    public final void setRequestCallBack(p_2<? super h0_2, ? super c_2<? super T>, ? extends Object> requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    public final void setLoadingStatusCallBack(a_2<? extends ViewLoadingStatus> loadingStatusCallBack) {
        this.loadingStatusCallBack = loadingStatusCallBack;
    }

    public final void setLoadingDesCallBack(a_2<String> loadingDesCallBack) {
        this.loadingDesCallBack = loadingDesCallBack;
    }

    public final void setErrorStatusCallBack(a_2<? extends ViewErrorStatus> errorStatusCallBack) {
        this.errorStatusCallBack = errorStatusCallBack;
    }

    public final void setOnSuccessCallBack(l_2<? super T, i_2> onSuccessCallBack) {
        this.onSuccessCallBack = onSuccessCallBack;
    }

    public final void setOnErrorCallBack(p_2<? super Throwable, ? super NetMsgBean, i_2> onErrorCallBack) {
        this.onErrorCallBack = onErrorCallBack;
    }

    public final void setOnCompleteCallBack(a_2<i_2> onCompleteCallBack) {
        this.onCompleteCallBack = onCompleteCallBack;
    }

    public final void setOnStartCallBack(a_2<i_2> onStartCallBack) {
        this.onStartCallBack = onStartCallBack;
    }

    /**
     * Same slot as setRequestCallBack. Calling this after the setter replaces the setter's value.
     */
    public final void requestApi(p_2<? super h0_2, ? super c_2<? super T>, ? extends Object> action) {
        l4.i_2.e(action, "action");
        requestCallBack = action;
    }

    public final void loadingStatus(a_2<? extends ViewLoadingStatus> action) {
        l4.i_2.e(action, "action");
        loadingStatusCallBack = action;
    }

    public final void loadingDes(a_2<String> action) {
        l4.i_2.e(action, "action");
        loadingDesCallBack = action;
    }

    public final void errorStatus(a_2<? extends ViewErrorStatus> action) {
        l4.i_2.e(action, "action");
        errorStatusCallBack = action;
    }

    public final void onSuccess(l_2<? super T, i_2> action) {
        l4.i_2.e(action, "action");
        onSuccessCallBack = action;
    }

    public final void onError(p_2<? super Throwable, ? super NetMsgBean, i_2> action) {
        l4.i_2.e(action, "action");
        onErrorCallBack = action;
    }

    public final void onComplete(a_2<i_2> action) {
        l4.i_2.e(action, "action");
        onCompleteCallBack = action;
    }

    public final void onStart(a_2<i_2> action) {
        l4.i_2.e(action, "action");
        onStartCallBack = action;
    }

    /**
     * The wildcard field is cast to the exact type without any runtime check, and the result is
     * null if no request was set.
     */
    public final p_2<h0_2, c_2<? super T>, Object> getRequestCallBack() {
        return (p_2<h0_2, c_2<? super T>, Object>) (p_2) requestCallBack;
    }

    public final a_2<ViewLoadingStatus> getLoadingStatusCallBack() {
        return (a_2<ViewLoadingStatus>) loadingStatusCallBack;
    }

    public final a_2<String> getLoadingDesCallBack() {
        return loadingDesCallBack;
    }

    public final a_2<ViewErrorStatus> getErrorStatusCallBack() {
        return (a_2<ViewErrorStatus>) errorStatusCallBack;
    }

    public final l_2<T, i_2> getOnSuccessCallBack() {
        return (l_2<T, i_2>) onSuccessCallBack;
    }

    public final p_2<Throwable, NetMsgBean, i_2> getOnErrorCallBack() {
        return (p_2<Throwable, NetMsgBean, i_2>) onErrorCallBack;
    }

    public final a_2<i_2> getOnCompleteCallBack() {
        return onCompleteCallBack;
    }

    public final a_2<i_2> getOnStartCallBack() {
        return onStartCallBack;
    }
}
