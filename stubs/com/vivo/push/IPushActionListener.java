// Stand-in for the vivo push client's IPushActionListener (a device service, not rebuilt here).
package com.vivo.push;

public interface IPushActionListener {
    /** 0 when the action succeeded, any other value when it failed. */
    void onStateChanged(int state);
}
