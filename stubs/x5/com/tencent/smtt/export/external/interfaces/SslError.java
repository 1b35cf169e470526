// Stand-in for Tencent X5 (TBS) com.tencent.smtt.export.external.interfaces.SslError (no member is read).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
