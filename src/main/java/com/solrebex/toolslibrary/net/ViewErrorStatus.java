package com.solrebex.toolslibrary.net;

/**
 * How a request shows its failure: not at all, as a toast, or in the page's error view.
 */
public enum ViewErrorStatus {
    ERROR_NO(ViewStatus.ERROR_NO),
    ERROR_TOAST(ViewStatus.ERROR_TOAST),
    ERROR_VIEW(ViewStatus.ERROR_VIEW);

    private final ViewStatus viewStatus;

    ViewErrorStatus(ViewStatus viewStatus) {
        this.viewStatus = viewStatus;
    }

    public final ViewStatus getViewStatus() {
        return viewStatus;
    }
}
