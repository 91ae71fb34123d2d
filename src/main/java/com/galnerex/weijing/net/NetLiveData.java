/*
 * Specializes the library's SingleLiveEvent to deliver ResultBean-wrapped values of type T.
 */
package com.galnerex.weijing.net;

import com.solrebex.toolslibrary.net.SingleLiveEvent;

public class NetLiveData<T> extends SingleLiveEvent<ResultBean<T>> {
}
