package com.solrebex.toolslibrary.utils.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the owner's lifecycle events. Subscribe on the main thread: the lifecycle only accepts
 * observers there. Adding the observer replays the events up to the current state.
 */
class LifecycleObservable(private val owner: LifecycleOwner, private val event: Lifecycle.Event) : Observable<Lifecycle.Event>() {

    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        val lifecycleObserver = EventObserver(owner.lifecycle, observer)
        observer.onSubscribe(lifecycleObserver)
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The stop event ends the binding, and so does ON_DESTROY whatever the stop event is.
     */
    fun checkInActive(event: Lifecycle.Event): Boolean {
        return event == this.event || event == Lifecycle.Event.ON_DESTROY
    }

    /**
     * Active while the owner has not yet reached the state the stop event leads to: for ON_PAUSE
     * only while resumed, for ON_STOP while started, otherwise until destroyed.
     */
    fun shouldBeActive(): Boolean {
        val state = owner.lifecycle.currentState
        return when (event) {
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> state > event.targetState
            else -> state != Lifecycle.State.DESTROYED
        }
    }

    private class EventObserver(
        private val lifecycle: Lifecycle,
        private val observer: Observer<in Lifecycle.Event>
    ) : MainThreadDisposable(), LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (!isDisposed) {
                observer.onNext(event)
            }
        }

        override fun onDispose() {
            lifecycle.removeObserver(this)
        }
    }
}
