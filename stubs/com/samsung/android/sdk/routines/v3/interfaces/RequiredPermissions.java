/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import java.util.Set;

/** The permissions a tag needs: the runtime ones, and the special ones the user grants in Settings. */
public final class RequiredPermissions {
    public final Set<String> permissions;
    public final Set<String> specialPermissions;

    public RequiredPermissions(Set<String> permissions, Set<String> specialPermissions) {
        this.permissions = permissions;
        this.specialPermissions = specialPermissions;
    }
}
