package com.belmedor.custombus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
