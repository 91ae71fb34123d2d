/*
 * Adapts each RxJava stream type so values pass only while a LifecycleObservable reports active,
 * and the stream is cut off when it emits an event it judges inactive. The constructor derives the
 * inactive stream once by filtering lifecycle events through checkInActive; every apply overload
 * gates upstream with shouldBeActive and ends it with the takeUntil form matching its type.
 * Equality and hashing depend only on the wrapped observable.
 */
package com.solrebex.toolslibrary.utils.livedata;

import androidx.lifecycle.Lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.reactivestreams.Publisher;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
    /**
     * Lifecycle events for which checkInActive returns true; shared by every apply overload as the
     * stop signal.
     */
    private final Observable<Lifecycle.Event> inactive;
    private final LifecycleObservable observable;
    
    public LifecycleTransformer(@NotNull LifecycleObservable observable) {
        Intrinsics.checkNotNullParameter(observable, "observable");

        this.observable = observable;
        // The lambda captures this, so each event is checked against the wrapped observable at the
        // time it arrives.
        inactive = this.observable.filter(it -> isInactiveEvent(this, it));
    }
    
    /**
     * The filter predicates ignore the item itself; each result is the lifecycle state at the
     * moment that item is emitted.
     */
    private static final boolean maybeFilter(LifecycleTransformer transformer, Object it) {
        return transformer.getActive();
    }
    
    private static final boolean observableFilter(LifecycleTransformer transformer, Object it) {
        return transformer.getActive();
    }
    
    private static final boolean flowableFilter(LifecycleTransformer transformer, Object it) {
        return transformer.getActive();
    }
    
    private static final boolean singleFilter(LifecycleTransformer transformer, Object it) {
        return transformer.getActive();
    }
    
    /**
     * The event value is ignored; any inactive event becomes a CancellationException error.
     */
    private static final CompletableSource inactiveError(Lifecycle.Event it) {
        return Completable.error(new CancellationException());
    }
    
    /**
     * Runs only after upstream completes, so the state is read at completion time: active
     * completes downstream, otherwise it fails with "complete before active".
     */
    private static final void completeIfActive(LifecycleTransformer transformer, CompletableObserver observer) {
        if (transformer.getActive()) {
            observer.onComplete();
        } else {
            observer.onError(new CancellationException("complete before active"));
        }
    }
    
    private static final boolean isInactiveEvent(LifecycleTransformer transformer, Lifecycle.Event it) {
        return transformer.observable.checkInActive(it);
    }
    
    private final boolean getActive() {
        return this.observable.shouldBeActive();
    }
    
    @Override
    @NotNull
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // Items emitted while inactive are dropped, not buffered; at the first inactive event
        // takeUntil disposes upstream and completes downstream.
        Observable<T> observable = upstream.filter(it -> observableFilter(this, it)).takeUntil(this.inactive);
        Intrinsics.checkNotNullExpressionValue(observable, "upstream.filter { active }.takeUntil(inactive)");
        return observable;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        // Requires the exact same class, so only another LifecycleTransformer with an equal
        // observable compares equal.
        if (other == null || !Intrinsics.areEqual(LifecycleTransformer.class, other.getClass())) return false;
        return Intrinsics.areEqual(this.observable,
                (other instanceof LifecycleTransformer) ? ((LifecycleTransformer) other).observable : null);
    }
    
    @Override
    public int hashCode() {
        return this.observable.hashCode();
    }
    
    @NotNull
    public String toString() {
        return "LifecycleTransformer{observable= " + this.observable + " }";
    }
    
    @Override
    @NotNull
    public Publisher<T> apply(@NotNull Flowable<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // takeUntil on a Flowable needs a Publisher, so the inactive Observable is converted with
        // LATEST backpressure; only its first element matters for stopping.
        Flowable<T> flowable = upstream.filter(it -> flowableFilter(this, it))
                .takeUntil(this.inactive.toFlowable(BackpressureStrategy.LATEST));
        Intrinsics.checkNotNullExpressionValue(flowable, "upstream.filter { active }.takeUntil(inactive.toFlowable(BackpressureStrategy.LATEST))");
        return flowable;
    }
    
    @Override
    @NotNull
    public SingleSource<T> apply(@NotNull Single<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // filterOrNever gates the success value by the active state, and the first inactive event
        // makes the Single fail with a CancellationException through takeUntil.
        Single<T> single = SingleFilterKt.filterOrNever(upstream, it -> singleFilter(this, it))
                .takeUntil(this.inactive.firstOrError());
        Intrinsics.checkNotNullExpressionValue(single, "upstream.filterOrNever(Predicate { active }).takeUntil(inactive.firstOrError())");
        return single;
    }
    
    @Override
    @NotNull
    public MaybeSource<T> apply(@NotNull Maybe<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // On a Maybe a success that fails the filter turns into an empty completion, and the first
        // inactive event completes it empty as well.
        Maybe<T> maybe = upstream.filter(it -> maybeFilter(this, it)).takeUntil(this.inactive.firstElement());
        Intrinsics.checkNotNullExpressionValue(maybe, "upstream.filter { active }.takeUntil(inactive.firstElement())");
        return maybe;
    }
    
    @Override
    @NotNull
    public CompletableSource apply(@NotNull Completable upstream) {
        // A Completable carries no items to filter, so the active state is checked once when
        // upstream completes; ambArray disposes whichever source loses.
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // whichever finishes first wins: upstream followed by the active check, or an error once inactive
        Completable completable = Completable.ambArray(new CompletableSource[] {
                upstream.andThen((CompletableSource) it -> completeIfActive(this, it)),
                this.inactive.flatMapCompletable(it -> inactiveError(it))});
        Intrinsics.checkNotNullExpressionValue(completable, "ambArray(completableAfterActive, completableBeforeInactive)");
        return completable;
    }
}
