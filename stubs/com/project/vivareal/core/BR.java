// Stands in for the BR class that the data-binding compiler generates for the app's core module: the ids of the
// variables and bindable properties that its bindings and view models name (0 is every property).
package com.project.vivareal.core;

public class BR {
    public static final int _all = 0;
    public static final int nearbyModel = 1;
    public static final int photoCounterText = 2;
    public static final int searchModel = 3;
    public static final int viewModel = 4;
}
