// Stand-in for the device-id service, which is not served here. The device's OAID is taken from the
// system property "mdid.oaid"; unset, it is all zeros, as on a device that limits ad tracking.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String oaid = System.getProperty("mdid.oaid", "00000000-0000-0000-0000-000000000000");
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
