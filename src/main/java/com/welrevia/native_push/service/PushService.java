/*
 * Contract for one push vendor: init, then register, as PushMainActivity calls them.
 */
package com.welrevia.native_push.service;

import android.content.Context;

public interface PushService {
    void init(Context context);

    void register(Context context);

    int getPushType();
}
