package com.eldelor.exo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
