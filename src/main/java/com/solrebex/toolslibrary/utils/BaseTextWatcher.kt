/*
 * Keeps numeric text typed into an editable field in shape after each change. A lone leading point
 * gets a 0 before it, a leading 0 followed by more digits without a point is dropped, and a digit
 * past the set decimal count is removed. After setMax, any larger value is replaced by the
 * maximum. The setters return the watcher, so they can be chained before it is attached.
 */
package com.solrebex.toolslibrary.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * 限制数字输入的小数位数和最大值
 */
class BaseTextWatcher : TextWatcher {
    private var digits: Int = 2
    private var maxNumber: Double = -1.0
    private var hasMax: Boolean = false
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {
        val str = s.toString()
        val length = s.toString().length
        if (str.startsWith(".")) {
            //防止第一位直接输入点
            s.insert(0, "0")
        } else if (length >= 2 && str.startsWith("0") && !str.contains(".")) {
            //防止输入“03”
            s.replace(0, 1, "")
        } else if (str.contains(".") && s.length - 1 - s.toString().lastIndexOf(".") > digits) {
            //防止输入“0.008”
            s.replace(s.length - 1, s.length, "");
        }
        // This check reads str, the text before the edits above, and writes maxNumber.toString(),
        // so with setMax(100.0), typing 150 leaves 100.0.
        if (str.isNotEmpty() && hasMax && !str.startsWith(".")) {
            if (str.toDouble() > maxNumber) {
                s.clear();
                maxNumber.toString().toCharArray().forEach {
                    s.append(it)
                };
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    //小数位数
    fun setDigits(digits: Int): BaseTextWatcher {
        this.digits = digits
        return this
    }

    //最大数值
    fun setMax(maxNumber: Double): BaseTextWatcher {
        hasMax = true;
        this.maxNumber = maxNumber
        return this
    }
}
