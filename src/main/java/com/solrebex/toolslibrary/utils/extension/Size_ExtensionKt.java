package com.solrebex.toolslibrary.utils.extension;

import androidx.annotation.DimenRes;

import com.solrebex.toolslibrary.base.BaseApplication;

/**
 * Every conversion resolves the application context at call time. Results therefore follow the
 * application's display metrics, not any particular Activity's.
 */
public final class Size_ExtensionKt {
    
    public static final int sp2px(int $this$sp2px) {
        return Context_ExtensionKt.sp2px(BaseApplication.Companion.getApplication(), $this$sp2px);
    }
    
    public static final int sp2px(float $this$sp2px) {
        return Context_ExtensionKt.sp2px(BaseApplication.Companion.getApplication(), $this$sp2px);
    }
    
    public static final int dp2px(int $this$dp2px) {
        return Context_ExtensionKt.dp2px(BaseApplication.Companion.getApplication(), $this$dp2px);
    }
    
    public static final int dp2px(float $this$dp2px) {
        return Context_ExtensionKt.dp2px(BaseApplication.Companion.getApplication(), $this$dp2px);
    }
    
    public static final float px2dp(int $this$px2dp) {
        return Context_ExtensionKt.px2dp(BaseApplication.Companion.getApplication(), $this$px2dp);
    }
    
    public static final float px2sp(int $this$px2sp) {
        return Context_ExtensionKt.px2sp(BaseApplication.Companion.getApplication(), $this$px2sp);
    }
    
    /**
     * The argument is a dimension resource id, not a size value. It is converted to whole pixels.
     */
    public static final int dimen2px(@DimenRes int $this$dimen2px) {
        return Context_ExtensionKt.dimen2px(BaseApplication.Companion.getApplication(), $this$dimen2px);
    }
}
