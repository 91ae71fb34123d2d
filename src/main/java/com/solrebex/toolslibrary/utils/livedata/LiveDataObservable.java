/*
 * Exposes a LiveData as an RxJava Observable. Each subscription creates a LiveDataObserver that
 * forwards non-null values and also serves as the subscriber's Disposable, so disposing it removes
 * the registration from the LiveData. With an owner the registration follows that owner's
 * lifecycle through observe; without one observeForever is used and it lasts until disposal. The
 * stream never calls onComplete or onError itself.
 */
package com.solrebex.toolslibrary.utils.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveDataObservable<T> extends Observable<T> {
    private final LiveData<T> data;
    private final LifecycleOwner owner;
    
    public LiveDataObservable(@Nullable LifecycleOwner owner, @NotNull LiveData<T> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.owner = owner;

        this.data = data;
    }
    
    @Override
    public void subscribeActual(@NotNull Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        final LiveDataObserver<T> liveDataObserver = new LiveDataObserver<>(this.data, observer);
        // The Disposable is handed over before registering, because LiveData may deliver its
        // current value during observe or observeForever and onNext must not precede onSubscribe.
        observer.onSubscribe(liveDataObserver);
        if (this.owner != null) {
            this.data.observe(this.owner, liveDataObserver);
        } else {
            this.data.observeForever(liveDataObserver);
        }
    }
    
    public static final class LiveDataObserver<T> extends MainThreadDisposable implements androidx.lifecycle.Observer<T> {
        private final LiveData<T> data;
        private final Observer<? super T> observer;
        
        public LiveDataObserver(@NotNull LiveData<T> data, @NotNull Observer<? super T> observer) {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(observer, "observer");
            this.data = data;

            this.observer = observer;
        }
        
        @Override
        public final void onChanged(@Nullable T t) {
            // Null values are skipped because RxJava forbids null in onNext.
            if (t != null) {
                this.observer.onNext(t);
            }
        }
        
        @Override
        public void onDispose() {
            this.data.removeObserver(this);
        }
    }
}
