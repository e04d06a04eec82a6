// Stand-in for XXPermissions (OnPermission): a small replacement written for this project; only
// the members the app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
