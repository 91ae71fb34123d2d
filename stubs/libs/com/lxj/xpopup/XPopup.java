// Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by any registry): the popup
// builder, with the members the code calls (Builder(context).autoOpenSoftInput(..)
// .moveUpToKeyboard(..).asCustom(popup), then popup.show()).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {
        private boolean autoOpenSoftInput = false;
        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
        }

        /** Open the soft keyboard when the popup shows. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Move the popup up above the soft keyboard. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Hands the settings to popupView; show() on it opens it. */
        public BottomPopupView asCustom(BottomPopupView popupView) {
            popupView.autoOpenSoftInput = autoOpenSoftInput;
            popupView.moveUpToKeyboard = moveUpToKeyboard;
            return popupView;
        }
    }
}
