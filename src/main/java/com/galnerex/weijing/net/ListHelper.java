/*
 * Binds the library's list repository to this app's paged reply types, ResultListChildBean inside
 * ResultListBean. The caller's coroutine scope goes straight to the superclass.
 */
package com.galnerex.weijing.net;

import com.solrebex.toolslibrary.net.BasicListBeanRepository;

import kotlinx.coroutines.CoroutineScope;

public final class ListHelper<T> extends BasicListBeanRepository<T, ResultListChildBean<T>, ResultListBean<T>> {
    public ListHelper(CoroutineScope coroutineScope) {
        super(coroutineScope);
    }
}
