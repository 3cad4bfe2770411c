package unnamed

import com.permissionx.guolindev.PermissionX

/** The first commit calls the PermissionX library under this name. */
typealias PermissionRequester = PermissionX
