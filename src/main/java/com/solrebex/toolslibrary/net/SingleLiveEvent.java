/*
 * A LiveData that hands each value to an observer only once: setValue raises a pending flag shared
 * by every wrapped observer, and the wrapper clears it before forwarding. Because one flag serves
 * all observers, only the first wrapper to run after a setValue receives that value. call() emits
 * null as a signal with no payload.
 */
package com.solrebex.toolslibrary.net;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only once per setValue call
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // compareAndSet reads and clears the flag in one step, so a later delivery of the
                // same value, such as to an observer registered afterwards, finds it false and is
                // skipped.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(T t) {
        // The flag must be raised before super.setValue, which dispatches at once to active
        // observers; otherwise they would find it false and drop the value.
        mPending.set(true);
        super.setValue(t);
    }

    @MainThread
    public final void call() {
        setValue(null);
    }
}
