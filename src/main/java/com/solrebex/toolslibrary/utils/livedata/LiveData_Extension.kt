/*
 * Bridges LiveData into RxJava: toFlowable forwards each non-null value to a Flowable emitter
 * through a registered observer and unregisters it on cancellation, while toObservable delegates
 * to LiveDataObservable.
 */
package com.solrebex.toolslibrary.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/**
 * 转换为Flowable
 */
fun <T> LiveData<T>.toFlowable(owner: LifecycleOwner? = null, strategy: BackpressureStrategy = BackpressureStrategy.LATEST): Flowable<T> {

    // With the default LATEST strategy, a slow subscriber only receives the newest pending value.
    return Flowable.create({ emitter ->
        val observer = Observer<T> {
            // Null values are skipped, since RxJava emitters reject null.
            if (it != null) emitter.onNext(it)
        }
        // Without an owner, the observer stays registered regardless of any lifecycle until the
        // subscription is cancelled.
        if (owner == null)
            observeForever(observer)
        else
            observe(owner, observer)

        // 取消时在主线程移除观察者
        emitter.setCancellable {
            object : MainThreadDisposable() {
                override fun onDispose() {
                    removeObserver(observer)
                }
            }.dispose()
        }

    }, strategy)
}

fun <T> LiveData<T>.toObservable(owner: LifecycleOwner? = null): Observable<T> {
    return LiveDataObservable(owner, this)
}
