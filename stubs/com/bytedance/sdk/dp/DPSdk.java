package com.bytedance.sdk.dp;

import android.content.Context;

/** Stand-in for the drama SDK's entry point: started once, then reports success. */
public class DPSdk {
    private static boolean initSuccess;

    public static boolean init(Context context) {
        initSuccess = context != null;
        return initSuccess;
    }

    public static boolean isInitSuccess() { return initSuccess; }

    public static DPWidgetFactory factory() { return DPWidgetFactory.INSTANCE; }
}
