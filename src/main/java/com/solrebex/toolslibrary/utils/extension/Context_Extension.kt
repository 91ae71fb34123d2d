/*
 * Context extensions for screen size, app version, unit conversion between dp, sp and pixels,
 * resource lookup, layout inflation and a network check. Most read the receiver's resources or
 * system services, while the top-level applicationContext returns BaseApplication.application.
 */
package com.solrebex.toolslibrary.utils.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.solrebex.toolslibrary.base.BaseApplication

/**
 * 获取app包名
 */
val Context.packageName
    get() = this.packageName

/**
 * 获取设备或者屏幕宽度
 */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * 获取设备或者屏幕高度
 */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/**
 * 获取 Application Context
 */
val applicationContext: Context
    get() = BaseApplication.application

/**
 * 获取app版本号
 */
val Context.appVersionCode: Int
    get() {
        // Stays 0 when getPackageInfo throws NameNotFoundException, so the getter returns instead
        // of throwing.
        var appVersionCode = 0;
        // Here applicationContext and packageName resolve to the receiver's own Context members,
        // since members win over top-level and extension declarations.
        applicationContext.apply {
            var packageInfo: PackageInfo
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo?.apply {
                    appVersionCode = packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return appVersionCode;
    }

/**
 * 获取app版本号名称
 */
val Context.appVersionName: String
    get() {
        var appVersionName = "";
        applicationContext.apply {
            var packageInfo: PackageInfo
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo?.apply {
                    appVersionName = packageInfo.versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return appVersionName;
    }


/**
 * 将dp 转为px
 */
fun Context.dp2px(dp: Int) = (dp * resources.displayMetrics.density).toInt()

/**
 * Multiplies by displayMetrics.density and truncates, so at density 2.75, 10.5dp gives 28.875 and
 * then 28px.
 */
fun Context.dp2px(dp: Float) = (dp * resources.displayMetrics.density).toInt()

/**
 * 将px 转为dp
 */
fun Context.px2dp(px: Int) = px / resources.displayMetrics.density

/**
 * 将sp 转为px
 */
fun Context.sp2px(sp: Int) = (sp * resources.displayMetrics.scaledDensity).toInt()

/**
 * 将sp 转为px
 */
fun Context.sp2px(sp: Float) = (sp * resources.displayMetrics.scaledDensity).toInt()

/**
 * 将px 转为sp
 */
fun Context.px2sp(px: Int) = px / resources.displayMetrics.scaledDensity

/**
 * string 获取字符串
 */
fun Context.string(@StringRes id: Int) = getString(id)

/**
 * colorRes 获取颜色 int值
 */
fun Context.color(@ColorRes id: Int) = resources.getColor(id)

/**
 * LayoutRes 加载view
 */
fun Context.inflateLayout(@LayoutRes layoutId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View {
    // With attachToRoot false, parent only supplies layout params and the inflated root view
    // itself is returned.
    return LayoutInflater.from(this).inflate(layoutId, parent, attachToRoot)
}

/**
 * DimenRes 获取尺寸
 */
fun Context.dimen2px(@DimenRes id: Int): Int {
    // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least 1px.
    return resources.getDimensionPixelSize(id)
}

@SuppressLint("MissingPermission")
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // activeNetworkInfo is null when there is no default network, and == true maps that to false.
    // A connection still being set up counts as available.
    return activeNetworkInfo?.isConnectedOrConnecting == true
}
