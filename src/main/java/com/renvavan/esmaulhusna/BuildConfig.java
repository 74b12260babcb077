package com.renvavan.esmaulhusna;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
