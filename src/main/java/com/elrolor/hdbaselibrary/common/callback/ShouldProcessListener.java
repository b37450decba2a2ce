/*
 * Callbacks for not-logged-in codes and for network loss or recovery.
 */
package com.elrolor.hdbaselibrary.common.callback;

public interface ShouldProcessListener {

    void unlogin(int code);

    void networkLost();

    void networkAvailable();
}
