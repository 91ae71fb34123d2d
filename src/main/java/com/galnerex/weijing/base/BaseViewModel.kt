/*
 * Gives each view model an Api instance, resolved lazily through Koin injection.
 */
package com.galnerex.weijing.base

import com.galnerex.weijing.net.Api
import com.solrebex.toolslibrary.net.BasicViewModel
import org.koin.core.component.inject

open class BaseViewModel : BasicViewModel() {
    val api: Api by inject()
}
