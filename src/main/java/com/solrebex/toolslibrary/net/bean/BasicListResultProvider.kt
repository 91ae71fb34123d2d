package com.solrebex.toolslibrary.net.bean

/**
 * A page object whose items stand in list (BasicListBeanRepository reads data.list).
 */
interface BasicListResultProvider<T> {
    val list: List<T>?
}
