package com.welrevia.native_push.constants;

public class PushConstants {
    public static final String KEY_REG_ID = "regId";
    public static final String KEY_UNIQUE_ID = "uniqueId";
    /** How long a received regId waits before it is sent to Flutter. */
    public static final long DELAY_MILLIS = 2000L;
}
