package com.example.ryw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
