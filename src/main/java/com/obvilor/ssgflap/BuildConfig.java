package com.obvilor.ssgflap;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
