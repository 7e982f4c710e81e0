package com.ts.meeseva.activities;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
