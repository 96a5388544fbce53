// Stand-in for com.google.firebase:firebase-config (not served by the registry): FirebaseRemoteConfig,
// one per FirebaseApp. With no Remote Config server to fetch from, values come from the in-app
// defaults set with setDefaultsAsync; a key with no value reads as "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /** The instance of the default FirebaseApp; throws IllegalStateException when it is not initialised. */
    public static FirebaseRemoteConfig getInstance() {
        String appName = FirebaseApp.getInstance().getName();
        synchronized (INSTANCES) {
            FirebaseRemoteConfig instance = INSTANCES.get(appName);
            if (instance == null) {
                instance = new FirebaseRemoteConfig();
                INSTANCES.put(appName, instance);
            }
            return instance;
        }
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** There is no server to fetch from: nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** Replaces the in-app default values; each value is kept as its text. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getValue() != null) {
                this.defaults.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return Tasks.forResult(null);
    }
}
