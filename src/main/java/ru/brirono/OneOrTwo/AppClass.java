/*
 * Application object that builds the shared StackClass at process start and offers LOG_D for
 * debug-only logging.
 */
package ru.brirono.OneOrTwo;

import android.app.Application;
import android.util.Log;

import ru.brirono.OneOrTwo.StackActions.StackClass;

public class AppClass extends Application {
    public static final boolean LOG_TRANSACTION = BuildConfig.DEBUG;
    public StackClass stackClass;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG_D("Create Application class");
        stackClass = new StackClass();
    }

    /**
     * Writes nothing unless BuildConfig.DEBUG is true.
     */
    public void LOG_D(String s) {
        if (LOG_TRANSACTION)
            Log.d("Mylog", s);
    }
}
