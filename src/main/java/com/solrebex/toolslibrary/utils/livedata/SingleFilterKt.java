/*
 * Adds a filterOrNever operator to Single that wraps the source and predicate in a
 * SingleFilterSingle.
 */
package com.solrebex.toolslibrary.utils.livedata;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SingleFilterKt {
    
    @NotNull
    public static final <T> Single<T> filterOrNever(@NotNull Single<T> source, @NotNull Predicate<? super T> predicate) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // onAssembly lets any assembly hook installed in RxJavaPlugins wrap or replace the new
        // Single before it is returned.
        Single<T> single = RxJavaPlugins.onAssembly(new SingleFilterSingle<T>(source, predicate));
        Intrinsics.checkNotNullExpressionValue(single, "onAssembly(SingleFilterSingle<T>(this, predicate))");
        return single;
    }
}
