/*
 * Opens the activity's photo picker only when every requested permission was granted, with camera,
 * compression and its dialog on and cropping off.
 */
package com.galnerex.weijing.ui.find

fun takePhotoIfGranted(activity: ReleaseDynamiicActivity, maxSize: Int, permission: List<String>, all: Boolean) {
    if (all) {
        activity.pictureHelper.setHasCrop(false).setHasCamera(true).setHasZip(true).setMaxSize(maxSize).setHasZipDialog(true)
            .takePhoto()
    }
}

fun invokeTakePhoto(activity: ReleaseDynamiicActivity, maxSize: Int, permission: List<String>, all: Boolean) {
    takePhotoIfGranted(activity, maxSize, permission, all)
}
