/*
 * Reads and writes string values in one private SharedPreferences file named by APP_PREFERENCE,
 * opened once in the constructor.
 */
package ru.brirono.OneOrTwo;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    Context context;
    SharedPreferences mSettings;

    String APP_PREFERENCE = "PROKURS_PREFERENCE";

    public AppSettings(Context cntx){
        context = cntx;
        mSettings = cntx.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
    }

    public void setSetting(String nameParam, String valParam){
        SharedPreferences.Editor mEdit = mSettings.edit();
        mEdit.putString(nameParam, valParam);
        // commit() writes to storage before returning.
        mEdit.commit();
    }

    public String getSetting(String nameParam){
        // A key that was never set reads as an empty string.
        return mSettings.getString(nameParam, "");
    }
}
