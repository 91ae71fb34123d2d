package com.solrebex.toolslibrary.net;

/**
 * How a request shows that it is loading: not at all, in a dialog, or in the page's loading view.
 */
public enum ViewLoadingStatus {
    LOADING_NO(ViewStatus.LOADING_NO),
    LOADING_DIALOG(ViewStatus.LOADING_DIALOG),
    LOADING_VIEW(ViewStatus.LOADING_VIEW);

    private final ViewStatus viewStatus;

    ViewLoadingStatus(ViewStatus viewStatus) {
        this.viewStatus = viewStatus;
    }

    public final ViewStatus getViewStatus() {
        return viewStatus;
    }
}
