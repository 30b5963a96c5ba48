/*
 * Shared string constants, so a key read in one place matches the key written in another; renaming
 * a value strands data already stored under the old name.
 */
package support.core;

/** Names of the stored settings and of the main screen's extras and tags. */
public final class PreferenceKeys {
    public static final String PREFS_NAME = "settings";
    /**
     * A format pattern with one %s, filled by String.format.
     */
    public static final String VERSION_FORMAT = "Version %s";
    public static final String EXTRA_CONNECT = "connect";
    public static final String STATS_TAG = "stats";
    public static final String POLICY_ACCEPTED = "policy_accepted";
    public static final String ACCOUNT_ID = "account_id";
    public static final String LOGIN_REQUIRED = "login_required";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String EMAIL = "email";
    public static final String CONNECT_TIME = "connect_time";
    public static final String LAST_RATE_PROMPT = "last_rate_prompt";
    public static final String VIBRATE = "vibrate";
    public static final String PROTOCOL = "protocol";
    public static final String BYPASS_LOCAL_TRAFFIC = "bypass_local_traffic";
    public static final String SPLIT_TUNNELING = "split_tunneling";
    /**
     * Stored as a boolean: true means the allowed apps mode, false the excluded apps mode.
     */
    public static final String ALLOWED_APPS_MODE = "allowed_apps_mode";
    public static final String SAVED_COUNTRY = "saved_country";
}
