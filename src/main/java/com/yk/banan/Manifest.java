/*
 * Exposes one permission name as a constant, read as Manifest.permission.JPUSH_MESSAGE.
 */
package com.yk.banan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.yk.banan.permission.JPUSH_MESSAGE";
  }
}
