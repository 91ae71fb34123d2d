/*
 * Kotlin helpers for starting an activity of type T from a BasicActivity and for registering
 * result callbacks on a Context. startKtActivityOrForResult builds the intent and lets intentBlock
 * fill it in. It then launches the intent through a one-off launcher on the activity's result
 * registry and passes the result to callback. registerForActivityResult chooses the Fragment or
 * AppCompatActivity registration by the receiver's runtime type and returns null for any other
 * receiver.
 */
package com.solrebex.toolslibrary.utils.extension

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.solrebex.toolslibrary.base.BasicActivity

inline fun <reified T : BasicActivity> BasicActivity.startKtActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : BasicActivity> BasicActivity.startKtActivityOrForResult(
    noinline intentBlock: Intent.() -> Unit = {},
    callback: ActivityResultCallback<ActivityResult>
) {
    val intent = Intent(this, T::class.java)
    intent.intentBlock()
    // Each call registers a new launcher under its own key, which a started activity allows, and
    // launches it straight away; the launcher is released once its result arrives.
    var launcher: ActivityResultLauncher<Intent>? = null
    launcher = activityResultRegistry.register("startKtActivityOrForResult#${System.nanoTime()}",
        ActivityResultContracts.StartActivityForResult()) {
        // launcher is read when the result arrives, not when the lambda is created, because it is
        // only assigned after register returns.
        launcher?.unregister()
        callback.onActivityResult(it)
    }
    launcher.launch(intent)
}


inline fun <I, reified O> Context.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    noinline callback: (O) -> Unit
): ActivityResultLauncher<I>? {
    return when (this) {
        is Fragment -> registerForActivityResult(contract, ActivityResultCallback<O> { callback(it) })
        is AppCompatActivity -> registerForActivityResult(contract, ActivityResultCallback<O> { callback(it) })
        else -> null
    }
}
