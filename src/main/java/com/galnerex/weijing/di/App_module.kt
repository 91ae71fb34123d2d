/*
 * Declares Koin singletons: a Retrofit under the qualifier "app", then an Api built from it;
 * getModules returns the module list.
 */
package com.galnerex.weijing.di

import com.galnerex.weijing.net.Api
import com.solrebex.toolslibrary.net.NetManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

private val httpModule = module {
    single(named("app")) {
        NetManager.getRetrofit("https://api.example/", get())
    }
    // Asks for the "app" qualifier so it resolves the named Retrofit defined above.
    single { get<Retrofit>(named("app")).create(Api::class.java) }
}

private val modules = listOf(httpModule)

fun getModules(): List<Module> {
    return modules
}
