package com.mirario.application.lyricswithchords;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {
    private static final boolean ALWAYS_SIMPLE_PREFS = false;
    public static final String EXT_RESELECT = "reselect";

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate().
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unlike InfoActivity, the value is not trimmed. A non-numeric value throws
        // NumberFormatException.
        int i = Integer.parseInt(sharedPrefs.getString("theme", "0"));

        switch (i) {
            case 0:
                setTheme(R.style.MyAppTheme);
                break;
            case 1:
                setTheme(R.style.Theme_White);
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                break;
            default:
                setTheme(R.style.MyAppTheme);
        }

        super.onCreate(savedInstanceState);

        // Replaces the static listener before any binding happens in onPostCreate. It sets
        // summaries the same way.
        sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                String stringValue = value.toString();

                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;
                    int index = listPreference.findIndexOfValue(stringValue);

                    preference.setSummary(
                            index >= 0
                                    ? listPreference.getEntries()[index]
                                    : null);

                } else {
                    preference.setSummary(stringValue);
                }
                return true;
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupSimplePreferencesScreen();
    }

    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {
        if (!isSimplePreferences(this)) {
            return;
        }

        // In the simplified UI, fragments are not used at all and we instead
        // use the older PreferenceActivity APIs.

        // Add 'general' preferences, and a corresponding header.
        addPreferencesFromResource(R.xml.pref_empty);
        // The screen is one flat list. Each category is added just before its XML so those
        // preferences appear under it.
        PreferenceCategory fakeGeneralHeader = new PreferenceCategory(this);
        fakeGeneralHeader.setTitle(R.string.pref_header_general);
        getPreferenceScreen().addPreference(fakeGeneralHeader);
        addPreferencesFromResource(R.xml.pref_main);

        // Add 'lyrics' preferences, and a corresponding header.
        PreferenceCategory fakeLyricsHeader = new PreferenceCategory(this);
        fakeLyricsHeader.setTitle(R.string.pref_header_lyrics);
        getPreferenceScreen().addPreference(fakeLyricsHeader);
        addPreferencesFromResource(R.xml.pref_lyrics);

        // Add 'chords' preferences, and a corresponding header.
        PreferenceCategory fakeChordsHeader = new PreferenceCategory(this);
        fakeChordsHeader.setTitle(R.string.pref_header_detect_chords);
        getPreferenceScreen().addPreference(fakeChordsHeader);
        addPreferencesFromResource(R.xml.pref_chords);

        // Bind the summaries of the preferences to their values, so they are
        // updated whenever the values change.
        bindPreferenceSummaryToValue(findPreference("author_priority"));
        bindPreferenceSummaryToValue(findPreference("font_lists"));
        bindPreferenceSummaryToValue(findPreference("note_system"));
        // On this package name the note system entry is dropped after binding. The two-pane lyrics
        // fragment still binds it.
        if (getApplicationContext().getPackageName().equals("com.mirario.application.lyricswithchordsen"))
            getPreferenceScreen().removePreference(getPreferenceManager().findPreference("note_system"));
        bindPreferenceSummaryToValue(findPreference("chord_type"));
        bindPreferenceSummaryToValue(findPreference("guitar_bank"));
        bindPreferenceSummaryToValue(findPreference("ukulele_bank"));
        bindPreferenceSummaryToValue(findPreference("chords_color"));
        bindPreferenceSummaryToValue(findPreference("chord_size"));
        bindPreferenceSummaryToValue(findPreference("font_name"));
        bindPreferenceSummaryToValue(findPreference("font_lyrics"));
        bindPreferenceSummaryToValue(findPreference("detect_chord_size"));
        bindPreferenceSummaryToValue(findPreference("font_chord_lists"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onIsMultiPane() {
        // Two panes only on extra-large screens. With ALWAYS_SIMPLE_PREFS false, screen size alone
        // decides.
        return isXLargeTablet(this) && !isSimplePreferences(this);
    }

    /*
     * Determines whether the device has an extra-large screen.
     */
    private static boolean isXLargeTablet(Context context) {
        // Only the size bits of screenLayout are compared, so LONG and other flags do not affect
        // the result.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }


    /**
     * Determines whether the simplified settings UI should be shown. This is
     * true if the device doesn't have an extra-large screen, or only simple
     * preferences are to be displayed.
     */
    private static boolean isSimplePreferences(Context context) {
        return ALWAYS_SIMPLE_PREFS
                || !isXLargeTablet(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBuildHeaders(List<Header> target) {
        if (!isSimplePreferences(this)) {
            // In the simple UI no headers are loaded. The single screen is built in onPostCreate
            // instead.
            loadHeadersFromResource(R.xml.pref_headers, target);
        }
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // Returns -1 when the stored value is not among the entry values. The summary is
                // then cleared.
                int index = listPreference.findIndexOfValue(stringValue);

               preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);

            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference
                .setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(
                        preference.getContext()).getString(preference.getKey(), ""));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these three fragments may be opened from headers or intents. A new settings
        // fragment must be added here or it is rejected.
        return GeneralPreferenceFragment.class.getName().equals(fragmentName)
                || LyricsPreferenceFragment.class.getName().equals(fragmentName)
                || DetectChordsPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * This fragment shows general preferences only. It is used when the
     * activity is showing a two-pane settings UI.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the general-section keys are bound here. Binding a key from another XML would
            // return null and throw.
            addPreferencesFromResource(R.xml.pref_main);

            // Bind the summaries of the preferences to their values, so they
            // are updated whenever the values change.
            bindPreferenceSummaryToValue(findPreference("author_priority"));
            bindPreferenceSummaryToValue(findPreference("font_lists"));
        }
    }

    /**
     * This fragment shows lyrics preferences only. It is used when the
     * activity is showing a two-pane settings UI.
     */
    public static class LyricsPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_lyrics);

            // Bind the summaries of the preferences to their values, so they
            // are updated whenever the values change.
            bindPreferenceSummaryToValue(findPreference("note_system"));
            bindPreferenceSummaryToValue(findPreference("chord_type"));
            bindPreferenceSummaryToValue(findPreference("guitar_bank"));
            bindPreferenceSummaryToValue(findPreference("ukulele_bank"));
            bindPreferenceSummaryToValue(findPreference("chords_color"));
            bindPreferenceSummaryToValue(findPreference("chord_size"));
            bindPreferenceSummaryToValue(findPreference("font_name"));
            bindPreferenceSummaryToValue(findPreference("font_lyrics"));
        }
    }

    /**
     * This fragment shows chords preferences only. It is used when the
     * activity is showing a two-pane settings UI.
     */
    public static class DetectChordsPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_chords);

            // Bind the summaries of the preferences to their values, so they
            // are updated whenever the values change.
            bindPreferenceSummaryToValue(findPreference("detect_chord_size"));
            bindPreferenceSummaryToValue(findPreference("font_chord_lists"));
        }
    }
}
