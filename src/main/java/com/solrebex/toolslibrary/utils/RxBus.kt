/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable filters
 * that stream by type for each subscriber.
 */
package com.solrebex.toolslibrary.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 事件总线: 订阅之后 post 的事件才会收到
 */
class RxBus private constructor() {

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * 只收 eventType 类型(含子类)的事件
     */
    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val instance by lazy { RxBus() }

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
