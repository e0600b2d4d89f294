/*
 * Fixed int ids for bindable properties, used as keys when a binding variable is set or changed;
 * _all, 0, stands for every property at once.
 */
package com.sollenor.juchang;

/** Bindable ids: those of DataBinderMapperImpl.BindableNames, then info and novel. */
public class BR {
  public static final int _all = 0;
  public static final int back = 1;
  public static final int data = 2;
  public static final int detali = 3;
  public static final int edit = 4;
  public static final int isDetail = 5;
  public static final int item = 6;
  public static final int more = 7;
  public static final int thumb = 8;
  public static final int info = 9;
  public static final int novel = 10;
}
