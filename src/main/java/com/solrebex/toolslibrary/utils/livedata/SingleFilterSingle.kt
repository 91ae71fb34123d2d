package com.solrebex.toolslibrary.utils.livedata

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Predicate

/**
 * A Single that passes the source's value on only when predicate accepts it. A rejected value is
 * dropped and the Single never signals; errors pass through.
 */
class SingleFilterSingle<T : Any>(private val source: SingleSource<T>, private val predicate: Predicate<in T>) : Single<T>() {

    override fun subscribeActual(observer: SingleObserver<in T>) {
        source.subscribe(FilterObserver(observer, predicate))
    }

    private class FilterObserver<T : Any>(
        private val downstream: SingleObserver<in T>,
        private val predicate: Predicate<in T>
    ) : SingleObserver<T> {

        override fun onSubscribe(d: Disposable) {
            downstream.onSubscribe(d)
        }

        override fun onSuccess(t: T) {
            val pass = try {
                predicate.test(t)
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                downstream.onError(e)
                return
            }
            if (pass) {
                downstream.onSuccess(t)
            }
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }
    }
}
