// Stand-in for AppUpdate (io.github.azhon:appupdate, not served by any registry): the settings of
// an update, with the setters the code calls. The main screen uses the library's names; the
// settings screen's names (setShowProgress, setSilent, setForceUpdate, setAutoInstall, setNotifyId)
// set the same things. The stand-in has no notification area and doesn't install: the progress
// shows in the update dialog and the downloaded file is reported.
package com.azhon.appupdate.config

class UpdateConfiguration {

    internal var enableLog = false
    internal var buttonColor = -1
    internal var showProgress = true
    internal var showToast = true
    internal var forcedUpgrade = false

    /** Log each step under the tag "AppUpdate". */
    fun setEnableLog(enableLog: Boolean) = apply { this.enableLog = enableLog }

    /** Installing is the device's part: the file is only reported. */
    fun setJumpInstallPage(jumpInstallPage: Boolean) = this

    fun setAutoInstall(autoInstall: Boolean) = setJumpInstallPage(autoInstall)

    /** Text colour of the update button; -1 keeps the theme's. */
    fun setButtonColor(buttonColor: Int) = apply { this.buttonColor = buttonColor }

    /** Show the download progress (in the update dialog, which stays open meanwhile). */
    fun setShowNotification(showNotification: Boolean) = apply { showProgress = showNotification }

    fun setShowProgress(showProgress: Boolean) = setShowNotification(showProgress)

    /** The stand-in posts no notifications, so there is no id to choose. */
    fun setNotifyId(notifyId: Int) = this

    /** Toasts when the download starts, ends or fails. */
    fun setShowToast(showToast: Boolean) = apply { this.showToast = showToast }

    fun setSilent(silent: Boolean) = setShowToast(!silent)

    /** 强制升级: the dialog can't be closed and has no "later" button. */
    fun setForcedUpgrade(forcedUpgrade: Boolean) = apply { this.forcedUpgrade = forcedUpgrade }

    fun setForceUpdate(forceUpdate: Boolean) = setForcedUpgrade(forceUpdate)
}
