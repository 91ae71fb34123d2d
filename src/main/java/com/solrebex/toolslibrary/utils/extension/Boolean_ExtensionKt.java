package com.solrebex.toolslibrary.utils.extension;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Boolean_ExtensionKt {
    
    public static final boolean empty(String $this$empty) {
        return TextUtils.isEmpty((CharSequence)$this$empty);
    }
    
    /**
     * The function is invoked only when the receiver is true. Otherwise _default is returned as it
     * is, without being evaluated further.
     */
    public static final <T> T then(boolean $this$then, @NonNull Function0<? extends T> function, T _default) {
        Intrinsics.checkNotNullParameter(function, "function");
        return (T)($this$then ? function.invoke() : _default);
    }
    
    /**
     * Only one of the two suppliers is ever invoked. On false, the default supplier's result is
     * returned.
     */
    public static final <T> T then(boolean $this$then, @NonNull Function0<? extends T> function, @NonNull Function0<? extends T> _default) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(_default, "default");
        return (T)($this$then ? function.invoke() : _default.invoke());
    }
    
    /**
     * False yields null, and function is not invoked at all.
     */
    public static final <T> T then(boolean $this$then, @NonNull Function0<? extends T> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        return (T)($this$then ? function.invoke() : null);
    }
    
    /**
     * The value is passed in eagerly. False yields null.
     */
    public static final <T> T then(boolean $this$then, T function) {
        return (T)($this$then ? function : null);
    }
    
    public static final <T> T then(boolean $this$then, T function, T _default) {
        return (T)($this$then ? function : _default);
    }
}
