package com.talnorel.appcorn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
