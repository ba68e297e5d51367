package com.jalterio.blue.skies;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
