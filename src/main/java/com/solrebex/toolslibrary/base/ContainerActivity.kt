/*
 * startContainerActivity puts a fragment class name and an argument bundle into the intent.
 * processLogic reads them back, builds the fragment through the fragment factory and places it in
 * the container. On recreation it adds nothing, since the fragment manager restores the fragment
 * it had.
 */
package com.solrebex.toolslibrary.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solrebex.basiclib.R

/**
 * Hosts one fragment, named by its class, with the arguments it was started with.
 */
class ContainerActivity : BasicActivity() {

    companion object {
        fun startContainerActivity(context: Context, fragmentName: String?, bundle: Bundle?) {
            context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment", fragmentName)
                putExtra("bundle", bundle)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.base_container

    override fun liveDataListener() {}

    override fun processLogic(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        // The !! throws when the activity was started without a fragment name; a class name the
        // factory can't instantiate also fails here.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra("fragment")!!)
        fragment.arguments = intent.getBundleExtra("bundle")
        supportFragmentManager.beginTransaction().replace(R.id.base_container, fragment).commit()
    }
}
