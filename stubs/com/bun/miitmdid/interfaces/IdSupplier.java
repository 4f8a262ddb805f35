// Stand-in for the device-id service, which is not served here: gives the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
