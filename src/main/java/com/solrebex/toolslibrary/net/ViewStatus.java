/*
 * Sorts view states into loading, error and success groups; each is* method tests membership in
 * one group, and every constant belongs to exactly one group.
 */
package com.solrebex.toolslibrary.net;

public enum ViewStatus {
    //加载中状态
    LOADING_NO,
    LOADING_DIALOG,
    LOADING_VIEW,

    //错误状态
    ERROR_NO,
    ERROR_TOAST,
    ERROR_VIEW,

    //成功状态
    EMPTY,
    SUCCESS;

    public final boolean isLoadingStatus() {
        return this == LOADING_NO
                || this == LOADING_DIALOG
                || this == LOADING_VIEW;
    }

    public final boolean isErrorStatus() {
        return this == ERROR_NO
                || this == ERROR_TOAST
                || this == ERROR_VIEW;
    }

    /**
     * EMPTY counts as a success, so an empty result is never reported as an error.
     */
    public final boolean isSuccessStatus() {
        return this == EMPTY
                || this == SUCCESS;
    }
}
