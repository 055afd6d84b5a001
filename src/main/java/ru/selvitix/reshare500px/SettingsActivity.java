/*
 * Shows the preference screen from its XML resource and routes the scale list through Options. The
 * stored scale stays an int while the list itself works with strings.
 */
package ru.selvitix.reshare500px;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The preference screen over the values that Options reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Options reads the scale with getInt, so the list, which holds strings, stores it
        // through setScale rather than by itself.
        final Options options = new Options(this);
        ListPreference scale = (ListPreference) findPreference("scale");
        // Shows the value Options holds, turned into the string form the list compares against its
        // entries.
        scale.setValue(String.valueOf(options.getScale()));
        scale.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                options.setScale(Integer.parseInt((String) newValue));
                // Returning true lets the list take the new value as its shown selection.
                return true;
            }
        });
    }
}
