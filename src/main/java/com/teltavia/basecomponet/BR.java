/*
 * Integer ids of this module's data binding variables, numbered from 0 in name order; bindings and
 * property-change notices refer to variables by these ids.
 */
package com.teltavia.basecomponet;

public class BR {
  /**
   * Id 0 means every variable at once: notifying it makes a binding re-read all its values.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int bindablePraised = 2;

  public static final int data = 3;

  public static final int itemDecoration = 4;

  public static final int model = 5;

  public static final int praise = 6;

  public static final int praiseCount = 7;

  public static final int praised = 8;

  public static final int praiseda = 9;

  public static final int showPlayOverView = 10;
}
