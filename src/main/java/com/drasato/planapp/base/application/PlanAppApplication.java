/*
 * Keeps the running Application in a static field set in onCreate, so getInstances() returns null
 * until that has run.
 */
package com.drasato.planapp.base.application;

import android.app.Application;

/**
 * The application; getInstances() hands its context to code that has none of its own.
 */
public class PlanAppApplication extends Application {

    private static PlanAppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PlanAppApplication getInstances() {
        return instance;
    }
}
