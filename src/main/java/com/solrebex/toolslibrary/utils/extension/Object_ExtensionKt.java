/*
 * Helpers that derive a log tag from an object's runtime class and turn any object, or null, into
 * a non-null string.
 */
package com.solrebex.toolslibrary.utils.extension;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

public final class Object_ExtensionKt {
    
    public static final <T> String TAG(@NotNull T obj) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        // Uses the runtime class of obj, so a subclass instance gives the subclass name.
        return Reflection.getOrCreateKotlinClass(obj.getClass()).getSimpleName();
    }
    
    @NotNull
    public static final String string(Object obj) {
        // Both a null object and a toString returning null end in "", so callers never get null.
        String text = null;
        if (obj != null) {
            text = obj.toString();
            if (text != null) {
                return text;
            }
            return "";
        }
        return "";
    }
}
