package com.cysarix.dianping_app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
