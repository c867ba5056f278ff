package com.zalsarix.popupdictionary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
