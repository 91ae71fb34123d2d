package com.solrebex.toolslibrary.utils.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

/**
 * 绑定生命周期: lifecycleOwner 不活跃时丢弃数据, 到 event (或 ON_DESTROY) 时结束; 在主线程订阅
 */
fun <T> Observable<T>.bindLifecycle(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Observable<T> {
    return compose(LifecycleTransformer(LifecycleObservable(lifecycleOwner, event)))
}
