package com.selratra.android_monster;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
