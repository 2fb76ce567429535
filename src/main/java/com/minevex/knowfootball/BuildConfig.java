package com.minevex.knowfootball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
