// Stand-in for Tencent X5 (TBS) com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
