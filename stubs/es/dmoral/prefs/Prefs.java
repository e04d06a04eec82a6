// Stand-in for Prefs (es.dmoral): a small replacement written for this project; only the members
// the app calls.
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        Context app = context.getApplicationContext();
        return new Prefs(app != null ? app : context);
    }

    public boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
