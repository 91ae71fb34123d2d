/*
 * Static helpers that pick between two results by a boolean flag, plus a null-or-empty check for
 * strings.
 */
package com.solrebex.toolslibrary.utils.extension;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Boolean_ExtensionKt {
    
    /**
     * Delegates to TextUtils.isEmpty, so both null and "" give true.
     */
    public static final boolean empty(String text) {
        return TextUtils.isEmpty(text);
    }
    
    /**
     * The function is invoked only when the receiver is true. Otherwise defaultValue is returned
     * as it is, without being evaluated further.
     */
    public static final <T> T then(boolean condition, @NonNull Function0<? extends T> function, T defaultValue) {
        Intrinsics.checkNotNullParameter(function, "function");
        return condition ? function.invoke() : defaultValue;
    }
    
    /**
     * Both branches are lazy: exactly one of the two functions is invoked, chosen by condition,
     * and the other is never run.
     */
    public static final <T> T then(boolean condition, @NonNull Function0<? extends T> function, @NonNull Function0<? extends T> defaultValue) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return condition ? function.invoke() : defaultValue.invoke();
    }
    
    /**
     * A false condition yields null without invoking the function.
     */
    public static final <T> T then(boolean condition, @NonNull Function0<? extends T> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        return condition ? function.invoke() : null;
    }
    
    /**
     * Unlike the Function0 overloads, both arguments are already evaluated by the caller before
     * the flag is tested; only the returned reference differs.
     */
    public static final <T> T then(boolean condition, T function) {
        return condition ? function : null;
    }
    
    public static final <T> T then(boolean condition, T function, T defaultValue) {
        return condition ? function : defaultValue;
    }
}
