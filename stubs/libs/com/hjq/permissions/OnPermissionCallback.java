// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by any registry):
// the result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
