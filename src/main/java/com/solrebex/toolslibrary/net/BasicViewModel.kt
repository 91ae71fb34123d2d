/*
 * Base ViewModel whose subclasses can also take dependencies from Koin.
 */
package com.solrebex.toolslibrary.net

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

open class BasicViewModel : ViewModel(), KoinComponent
