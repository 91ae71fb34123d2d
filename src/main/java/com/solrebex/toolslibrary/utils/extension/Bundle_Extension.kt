package com.solrebex.toolslibrary.utils.extension

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun Bundle.put(params: Array<out Pair<String, Any?>>): Bundle {
    for ((k, v) in params) {
        // The first matching type wins, so a String goes to putCharSequence, and arrays match
        // before Serializable; an array of any other element type is stored as Serializable. A
        // null value is skipped.
        when (v) {
            is Int -> putInt(k, v)
            is IntArray -> putIntArray(k, v)
            is Long -> putLong(k, v)
            is LongArray -> putLongArray(k, v)
            is CharSequence -> putCharSequence(k, v)
            is String -> putString(k, v)
            is Float -> putFloat(k, v)
            is FloatArray -> putFloatArray(k, v)
            is Double -> putDouble(k, v)
            is DoubleArray -> putDoubleArray(k, v)
            is Char -> putChar(k, v)
            is CharArray -> putCharArray(k, v)
            is Short -> putShort(k, v)
            is ShortArray -> putShortArray(k, v)
            is Boolean -> putBoolean(k, v)
            is BooleanArray -> putBooleanArray(k, v)
            is Array<*> -> when {
                // isArrayOf checks the runtime element type, so a String array is stored as a
                // String array before the CharSequence check would take it.
                v.isArrayOf<String>() -> {
                    @Suppress("UNCHECKED_CAST")
                    putStringArray(k, v as Array<String?>)
                }

                v.isArrayOf<CharSequence>() -> {
                    @Suppress("UNCHECKED_CAST")
                    putCharSequenceArray(k, v as Array<out CharSequence?>)
                }

                v.isArrayOf<Parcelable>() -> {
                    @Suppress("UNCHECKED_CAST")
                    putParcelableArray(k, v as Array<Parcelable>)
                }

                else -> putSerializable(k, v)
            }
            is Serializable -> putSerializable(k, v)
            is Parcelable -> putParcelable(k, v)
            is Bundle -> putAll(v)
        }
    }
    return this
}

/**
 * The elements are copied in iteration order into a new ArrayList.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    val arrayList = ArrayList<T>()
    val iterator = iterator()
    while (iterator.hasNext()) {
        arrayList.add(iterator.next())
    }
    return arrayList
}

/**
 * Throws NullPointerException if any value is null.
 */
fun <K, V> Map<K, V?>.toVarargArray(): Array<out Pair<K, V>> = map { Pair(it.key, it.value!!) }.toTypedArray()
