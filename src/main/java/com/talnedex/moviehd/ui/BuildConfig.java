package com.talnedex.moviehd.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
