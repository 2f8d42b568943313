/*
 * Loads the megjb native library when the application process starts.
 */
package com.valnetor.devilgowherecm;

import android.app.Application;

public class DevilGoWhereApplication extends Application {
    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
    }

}
