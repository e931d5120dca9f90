/*
 * Fixed integer IDs for the names _all, model and viewModel, numbered 0 to 2.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
