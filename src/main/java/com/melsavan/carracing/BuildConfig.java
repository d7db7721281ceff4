package com.melsavan.carracing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
