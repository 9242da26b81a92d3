// Replacement for the EsayPermissions library's result listener (that library is not served).
package com.apeng.permissions;

import java.util.List;

public interface OnPermission {
    /** The granted permissions; all is true when every one asked for is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** The denied permissions; quick is true when Android will no longer ask for them. */
    void noPermission(List<String> denied, boolean quick);
}
