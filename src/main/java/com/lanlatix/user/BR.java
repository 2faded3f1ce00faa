/*
 * The data-binding property ids of this app. Bindings call setVariable and notifyPropertyChanged
 * with these numbers, and DataBinderMapperImpl.InnerBrLookup turns them back into the same names,
 * so each id keeps the number that table gives it (0 stands for every property at once).
 */
package com.lanlatix.user;

public class BR {
  public static final int _all = 0;
  public static final int amount = 1;
  public static final int comingFrom = 2;
  public static final int content = 3;
  public static final int currency = 4;
  public static final int filterStatus = 5;
  public static final int firstLetter = 6;
  public static final int isChecked = 7;
  public static final int isSearching = 8;
  public static final int isShowCopyLocation = 9;
  public static final int isShowHeader = 10;
  public static final int itemTag = 11;
  public static final int myLocation = 12;
  public static final int position = 13;
  public static final int rowClickListener = 14;
  public static final int title = 15;
  public static final int viewModel = 16;
}
