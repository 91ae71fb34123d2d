/*
 * Binds the library's list repository to replies whose ResultBean info is a bare List, unlike
 * ListHelper's paged child bean. The scope passes straight to the superclass.
 */
package com.galnerex.weijing.net;

import com.solrebex.toolslibrary.net.BasicListRepository;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class PlainListHelper<T> extends BasicListRepository<T, ResultBean<List<? extends T>>> {
    public PlainListHelper(CoroutineScope coroutineScope) {
        super(coroutineScope);
    }
}
