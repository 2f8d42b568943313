package com.valnetor.devilgowherecm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
