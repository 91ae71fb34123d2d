package com.solrebex.toolslibrary.utils.extension;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

public final class Object_ExtensionKt {
    
    /**
     * Kotlin's simpleName can be null, for example for anonymous classes, so callers may get null.
     */
    public static final <T extends Object> String TAG(@NotNull T $this$TAG) {
        Intrinsics.checkNotNullParameter($this$TAG, "<this>");
        return Reflection.getOrCreateKotlinClass($this$TAG.getClass()).getSimpleName();
    }
    
    /**
     * A null receiver, or a toString that returns null, both map to "", so the result is never
     * null.
     */
    @NotNull
    public static final String string(Object $this$string) {
        String $this$string1 = null;
        if ($this$string != null) {
            $this$string1 = $this$string.toString();
            if ($this$string1 != null) {
                return $this$string1;
            }
            return "";
        }
        return "";
    }
}
