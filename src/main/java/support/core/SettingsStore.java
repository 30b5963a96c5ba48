package support.core;

import android.content.*;

/** The app's stored settings. */
public final class SettingsStore {
    public final SharedPreferences preferences;

    /** version is the settings layout the caller expects; 1 is the only one. */
    public SettingsStore(Context context, int version) {
        this.preferences = context.getSharedPreferences(PreferenceKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getSavedCountry() {
        return this.preferences.getString(PreferenceKeys.SAVED_COUNTRY, "");
    }

    public String getAccountId() {
        return this.preferences.getString(PreferenceKeys.ACCOUNT_ID, "");
    }

    public boolean isSplitTunnelingEnabled() {
        return this.preferences.getBoolean(PreferenceKeys.SPLIT_TUNNELING, false);
    }

    /** True when the split apps are the only ones tunnelled, false when they are left out. */
    public boolean isAllowedAppsMode() {
        return this.preferences.getBoolean(PreferenceKeys.ALLOWED_APPS_MODE, false);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
