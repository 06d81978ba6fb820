package com.fenlavex.escape;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
