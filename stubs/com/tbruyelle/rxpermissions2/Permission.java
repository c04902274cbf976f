// Replacement for the RxPermissions library, written from the app's callers.
package com.tbruyelle.rxpermissions2;

/** The outcome of one requested permission. */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Denied, but the user may still be asked again (no "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * Unlike the library's Permission, this stub overrides neither equals nor hashCode, so two
     * results with the same fields are still different objects to equals.
     */
    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
