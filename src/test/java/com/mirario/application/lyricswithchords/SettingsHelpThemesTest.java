/*
 * Checks the settings screen, the help screen and the themes across the app. Settings are opened
 * through the navigation drawer and changed by tapping list rows and single-choice dialogs, and
 * the test verifies that already open screens react through their preference listeners. The theme
 * test stores each of the seven themes through the main screen's theme dialog. It then opens every
 * other screen with the extras its callers put and checks the window background and every themed
 * drawable id, found by reflection. Helpers capture started intents with Robolectric and build the
 * target activities from them.
 */
package com.mirario.application.lyricswithchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.app.Fragment;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpThemesTest {
    /**
     * Keys of list preferences whose summary must be the chosen entry.
     */
    static final String[] LISTS = {"author_priority", "font_lists", "note_system", "chord_type", "guitar_bank", "ukulele_bank",
            "chords_color", "chord_size", "font_name", "detect_chord_size", "font_chord_lists"};
    /**
     * Other preference keys, checked only for a non-empty title.
     */
    static final String[] OTHERS = {"font_lyrics", "font_bold", "font_shadow", "wordwrap", "scroll", "chords_show",
            "transpose_autosave", "font_lyrics_autosave"};
    /**
     * Window background colour for each theme id, indexed 0 to 6.
     */
    static final int[] BACKGROUNDS = {R.color.black_color_background, R.color.white_color_background, R.color.grunge_paper_color_background,
            R.color.music_color_background, R.color.rose_color_background, R.color.jeans_color_background, R.color.notepad_color_background};

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Calls the activity's own drawer listener with the menu item, as a drawer tap would, and
     * returns the intent it started.
     */
    static Intent nav(Activity a, int id) {
        ((NavigationView.OnNavigationItemSelectedListener) a).onNavigationItemSelected(
                ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(id));
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent bottomBar(Activity main, int item) {
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom_bar)).getChildAt(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Looks up a string resource by a name built at run time.
     */
    static String str(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // picks a row of the shown single-choice dialog (framework or AppCompat)
    static void choose(int row) {
        // The theme dialog is an AppCompat dialog and the preference dialogs are framework ones,
        // so both kinds are handled.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        // Passes the row's view only if the list has laid it out, and null otherwise.
        list.performItemClick(list.getChildCount() > row ? list.getChildAt(row) : null, row, row);
        idle();
    }

    /**
     * A bundled song screen for author ИВАН_П, song id 4, in the first collection.
     */
    static Intent song(Activity from) {
        return to(from, SongActivity.class, "selected_author", "ИВАН_П", "selected_songid", "4", "my_db", 0, "current_db", 0);
    }

    static SettingsActivity openSettings(Activity from) {
        Intent started = nav(from, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    // clicks a row of the settings list as the user taps it
    static void tap(SettingsActivity settings, String key) {
        // Finds the adapter row that holds the very preference object for the key, and clicks it.
        // It fails with the key as the message if the screen does not list that key.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == settings.getPreferenceScreen().findPreference(key)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        throw new AssertionError(key);
    }

    @Test
    public void settingsShowEveryKeyWithTitleAndChosenEntry() {
        MainActivity main = main();
        PreferenceScreen screen = openSettings(main).getPreferenceScreen();
        for (String key : LISTS) {
            ListPreference p = (ListPreference) screen.findPreference(key);
            assertTrue(key, p.getTitle().length() > 0);
            // The summary must be the entry at the index of the stored value, so summaries follow
            // the values rather than fixed text.
            assertEquals(key, p.getEntries()[p.findIndexOfValue(p.getValue())], p.getSummary());
        }
        for (String key : OTHERS) assertTrue(key, screen.findPreference(key).getTitle().length() > 0);
        // font_lyrics shows its stored float as text.
        assertEquals("36.0", screen.findPreference("font_lyrics").getSummary());
    }

    @Test
    public void settingsChangesReachTheOpenScreensThroughTheirListeners() {
        MainActivity main = main();
        // The chord and song screens are left paused, as if under the settings screen, so only
        // their listeners can apply the changes.
        ActivityController<ChordActivity> chord = Robolectric.buildActivity(ChordActivity.class, to(main, ChordActivity.class, "current_db", 0, "chord_type", "0")).setup().pause();
        ActivityController<SongActivity> songC = Robolectric.buildActivity(SongActivity.class, song(main)).setup().pause();
        SongActivity song = songC.get();
        SettingsActivity settings = openSettings(song);
        tap(settings, "chord_size");
        choose(5);
        // Row 5 of the chord size dialog stores "5", whose summary is Huge, and the paused song
        // screen picks it up in chord_size.
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(main).getString("chord_size", ""));
        assertEquals("Huge", settings.getPreferenceScreen().findPreference("chord_size").getSummary());
        assertEquals(5, song.chord_size);
        tap(settings, "chord_type");
        // Row 1 of chord_type is Ukulele, and the song screen switches its chord table to
        // uk_chords.
        choose(1);
        assertEquals("Ukulele", settings.getPreferenceScreen().findPreference("chord_type").getSummary());
        assertEquals("uk_chords", song.table_name);
        // wordwrap is a check box that toggles on a tap, and the song text then gains a movement
        // method.
        tap(settings, "wordwrap");
        assertTrue(song.song_text.getMovementMethod() != null);
        tap(settings, "font_chord_lists");
        choose(5);
        // the settings screen stores the note system's default, which recreates the chord screen
        assertEquals(20f, chord.get().listview_fontsize, 0);
        // On resume the song screen starts a fresh SongActivity and finishes itself.
        songC.resume();
        assertTrue(song.isFinishing());
        assertEquals(SongActivity.class.getName(), shadowOf(song).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void settingsTwoPaneLoadsHeadersAndTheirScreens() {
        // The xlarge qualifier makes PreferenceActivity show headers instead of one screen, and
        // this activity has three of them.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(3, settings.getListAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            PreferenceActivity.Header h = (PreferenceActivity.Header) settings.getListAdapter().getItem(i);
            // Each header's fragment must pass isValidFragment and must load a screen where a
            // probe key, one per header in order, has a summary.
            assertTrue(settings.isValidFragment(h.fragment));
            PreferenceFragment f = (PreferenceFragment) Fragment.instantiate(settings, h.fragment);
            settings.getFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            assertNotNull(f.findPreference(new String[]{"font_lists", "font_name", "font_chord_lists"}[i]).getSummary());
        }
    }

    @Test
    public void helpOpensFromTheBottomBarShowsSevenRowsAndClosesOnTouch() {
        MainActivity main = main();
        // Child 3 of the main bottom bar opens help.
        Intent started = bottomBar(main, 3);
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        LinearLayout rows = info.findViewById(R.id.ll_help);
        assertEquals(7, rows.getChildCount());
        for (int j = 0; j < 7; j++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(j);
            // With the theme used here, each row's icon is the drawable named theme_dark_ plus the
            // row's icon string, for rows 1 to 7.
            int icon = info.getResources().getIdentifier("theme_dark_" + str(info, "help_main_" + (j + 1) + "_icon"), "drawable", info.getPackageName());
            assertTrue(icon != 0);
            assertEquals(icon, shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId());
            String title = str(info, "help_main_" + (j + 1) + "_title");
            // The row text is the title followed directly by the description.
            assertEquals(title + str(info, "help_main_" + (j + 1) + "_desc"), ((TextView) row.getChildAt(1)).getText().toString());
        }
        // Any touch-down on the screen closes help.
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(info.isFinishing());
    }

    /**
     * Extras alternate key and value. Integer values go in as int extras and every other value as
     * a string, so "chord_type" with "0" is a string extra.
     */
    static Intent to(Activity from, Class<?> c, Object... extras) {
        Intent i = new Intent(from, c);
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        return i;
    }

    // every screen but the main one, with the extras their callers put
    static List<Intent> screens(MainActivity main, String userSong) {
        // The first eight entries are the author, other author, album, other album, search, song,
        // guitar chord and guitar tuner screens, which everyScreensSettingsItemOpensSettings
        // relies on.
        List<Intent> l = new ArrayList<>();
        l.add(to(main, AuthorActivity.class, "author_short", "ИВАН_П", "current_db", 0, "my_db", 0));
        l.add(to(main, AuthorOtherActivity.class, "author_short", "ПЕС_И_К", "current_db", 0));
        l.add(to(main, AlbumActivity.class, "selected_author", "ИВАН_П", "selected_songid", "1", "current_db", 0));
        l.add(to(main, AlbumOtherActivity.class, "selected_author", "ФИЛЬМ_МОРЕ", "selected_parent", "ПЕС_И_К"));
        l.add(to(main, SearchActivity.class, "current_db", 0));
        l.add(song(main));
        for (String type : new String[]{"0", "1"}) {
            l.add(to(main, ChordActivity.class, "current_db", 0, "chord_type", type));
            l.add(to(main, TuneActivity.class, "current_db", 0, "chord_type", type));
        }
        l.add(to(main, SettingsActivity.class));
        l.add(to(main, InfoActivity.class));
        l.add(to(main, SongEditActivity.class, "selected_songid", userSong));
        return l;
    }

    /**
     * Builds whichever activity class the intent names.
     */
    @SuppressWarnings("unchecked")
    static Activity open(Intent i) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Returns the colour that windowBackground resolves to under the activity's theme.
     */
    static int background(Activity a) {
        TypedValue tv = new TypedValue();
        a.getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        return tv.data;
    }

    // the theme's drawables the screen looked up by name
    static void checkIcons(Activity a, int theme) throws IllegalAccessException {
        // Walks the class chain up to Activity and takes each int field named like a themed
        // drawable id. Each one must be set and must resolve to a drawable. icon_info under theme
        // 0 is exempt, and so are the chord_background fields of a tuner opened with chord_type
        // "0".
        for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == int.class && f.getName().matches("icon_\\w+|chord_base(_unknown)?|string_[ox]|chord_background_\\w+|guitar_tuner|chord_(plus|minus)")
                        && !(theme == 0 && f.getName().equals("icon_info"))
                        && !(f.getName().startsWith("chord_background") && "0".equals(a.getIntent().getStringExtra("chord_type")) && a instanceof TuneActivity)) {
                    f.setAccessible(true);
                    assertTrue(a.getClass().getSimpleName() + "." + f.getName() + " theme " + theme, f.getInt(a) != 0);
                    assertNotNull(a.getDrawable(f.getInt(a)));
                }
    }

    @Test
    public void themeIconStoresEachThemeAndEveryScreenOpensUnderIt() throws Exception {
        SQLiteDatabase db = new MainActivity.DataBaseHelper(main(), "user").getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("title", "Test");
        v.put("text", "Am\nla");
        // One user song is inserted so the editor screen has a row to open, and insert returns the
        // new row id.
        String userSong = String.valueOf(db.insert("user_songs", null, v));
        for (int t = 0; t < 7; t++) {
            MainActivity main = main();
            // Child 2 of the bottom bar opens the theme picker.
            bottomBar(main, 2);
            ListView themes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(7, themes.getAdapter().getCount());
            for (int k = 0; k < 7; k++) assertTrue((int) ((Map<?, ?>) themes.getAdapter().getItem(k)).get(MainActivity.IMGKEY) != 0);
            // The dialog checks the stored theme. The previous pass chose t − 1, and the first
            // pass starts from 0, so at t = 3 row 2 is checked and at t = 0 row 0 is.
            assertEquals(Math.max(t - 1, 0), themes.getCheckedItemPosition());
            choose(t);
            assertEquals(String.valueOf(t), PreferenceManager.getDefaultSharedPreferences(main).getString("theme", ""));
            // A new main screen is built because the theme is read when the screen is created.
            main = main();
            assertEquals(t, main.theme_id);
            assertEquals(main.getColor(BACKGROUNDS[t]), background(main));
            ViewGroup bar = main.findViewById(R.id.ll_main_bottom_bar);
            // All six bottom bar icons must resolve under each theme.
            assertEquals(6, bar.getChildCount());
            for (int i = 0; i < bar.getChildCount(); i++)
                assertNotNull(((ImageView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getDrawable());
            for (Intent i : screens(main, userSong)) {
                Activity a = open(i);
                // Help keeps the black background for themes 5 and 6, while every other screen
                // uses the chosen one.
                int expected = a instanceof InfoActivity && t > 4 ? 0 : t;
                assertEquals(a.getClass().getSimpleName() + " theme " + t, main.getColor(BACKGROUNDS[expected]), background(a));
                checkIcons(a, t);
            }
        }
    }

    @Test
    public void everyScreensSettingsItemOpensSettings() throws Exception {
        MainActivity main = main();
        for (Intent i : screens(main, "1").subList(0, 8)) {
            Activity a = open(i);
            // menu_options is the settings item. Screens that have a drawer must also reach
            // settings through it.
            a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_options));
            assertEquals(a.getClass().getSimpleName(), SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            if (a.findViewById(R.id.nav_view) != null)
                assertEquals(a.getClass().getSimpleName(), SettingsActivity.class.getName(), nav(a, R.id.nav_settings).getComponent().getClassName());
        }
    }
}
