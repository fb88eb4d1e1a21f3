package com.draroren.shenma;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
