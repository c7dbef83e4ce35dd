/*
 * Robolectric tests for browsing the song collections. Each helper clicks a list row or button,
 * takes the intent the click started from the activity's shadow, and builds the next activity from
 * that intent, so its extras arrive as they would in real navigation. The main screen's first two
 * tabs pick collection 0 or 1, and the tests run some checks on both. List contents are read back
 * from the adapter's row maps. Favourite and blocked state is written and counted straight in the
 * app's SQLite files, and screens only see those rows after a pause/resume makes them query again.
 */
package com.mirario.application.lyricswithchords;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    /**
     * Keys of each adapter row map: ROW holds the row text, IMG the icon drawable id, and ABC the
     * letter shown in the index list.
     */
    private static final String ROW = "bookname", IMG = "iconfromraw", ABC = "allsongsABC";
    /**
     * The AUTHOR list is shared by every tab of the author screen, so its content depends on the
     * tab selected.
     */
    private static final int AUTHORS = R.id.listViewAuthors, AUTHOR = R.id.listViewAlbumsOrSongs, ALBUM = R.id.listViewAlbum,
            OTHER = R.id.listViewAlbums, FOUND = R.id.listViewAllSongs, INDEX = R.id.listViewAllSongsABC;

    /**
     * The tab is selected only after setup(), so the tab listener acts on a resumed activity with
     * its lists built.
     */
    private static MainActivity start(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, tab);
        return main;
    }

    private static void select(Activity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(tab).select();
    }

    /**
     * Passes a null view and uses the position as the id, so the listener under test must work
     * from the position alone.
     */
    private static void click(Activity a, int listId, int position) {
        ((ListView) a.findViewById(listId)).performItemClick(null, position, position);
    }

    /**
     * Each call takes the next intent off the shadow's queue, so every click must be matched by
     * exactly one call. If nothing was started, the intent is null and the test fails with a
     * NullPointerException rather than an assertion.
     */
    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> ActivityController<T> open(Activity a, int listId, int position, Class<T> cls) {
        click(a, listId, position);
        return Robolectric.buildActivity(cls, started(a, cls)).setup();
    }

    private static <T extends Activity> T tap(Activity a, int listId, int position, Class<T> cls) {
        return open(a, listId, position, cls).get();
    }

    /**
     * The list position is the short name's index in main.names, so this relies on the AUTHORS
     * rows being in that same order.
     */
    private static <T extends Activity> T author(MainActivity main, String shortName, Class<T> cls) {
        return tap(main, AUTHORS, main.names.indexOf(shortName), cls);
    }

    /**
     * The first child of the main bottom bar opens search. The search screen is built from that
     * intent before the word is entered.
     */
    private static SearchActivity search(MainActivity main, String word) {
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom_bar)).getChildAt(0).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        find(search, word);
        return search;
    }

    private static void find(SearchActivity search, String word) {
        ((TextView) search.findViewById(R.id.text)).setText(word);
        search.findViewById(R.id.add).performClick();
    }

    private static String song(Activity a, int listId, int position) {
        click(a, listId, position);
        return started(a, SongActivity.class).getStringExtra("selected_songid");
    }

    /**
     * Reads every adapter item through getItemAtPosition rather than the on-screen children, so
     * rows outside the visible area are counted too. Each item must be a Map.
     */
    private static List<Object> col(Activity a, int listId, String key) {
        ListView list = a.findViewById(listId);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) out.add(((Map<?, ?>) list.getItemAtPosition(i)).get(key));
        return out;
    }

    /**
     * Opens the same database file the app uses, by its name, in read-write mode. The callers
     * close it with try-with-resources.
     */
    private static SQLiteDatabase db(Activity a, String name) {
        return SQLiteDatabase.openDatabase(a.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static long rows(Activity a, String dbName, String table, String shortName) {
        try (SQLiteDatabase db = db(a, dbName)) {
            // Counts the rows whose author_short_name equals the given name. After one author is
            // marked, for example, the count is 1 in one table and 0 in the other.
            return DatabaseUtils.queryNumEntries(db, table, "author_short_name=?", new String[]{shortName});
        }
    }

    private static void favouriteSongs(Activity a, String dbName, int... ids) {
        try (SQLiteDatabase db = db(a, dbName)) {
            // Each id becomes its own row in songs_fav. Screens that are already open show the
            // change only after they re-query.
            for (int id : ids) db.execSQL("INSERT INTO songs_fav (song_id) VALUES (?)", new Object[]{id});
        }
    }

    private static long openDatabases() {
        // Calls a hidden static SQLiteDatabase method by reflection and counts the handles still
        // open, so a test can tell whether a lifecycle pass leaves extra connections behind.
        List<SQLiteDatabase> all = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return all.stream().filter(SQLiteDatabase::isOpen).count();
    }

    private static int icon(MenuItem item) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private static Intent nav(Activity a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Returns null when the drawer item only finishes the activity without starting another.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void zoomChecked(Activity a, int bar, int listId, int child, float size) {
        ((ViewGroup) a.findViewById(bar)).getChildAt(child).performClick();
        // The font size is stored as a float string, for example "15.0". The idle that follows
        // lets the list rebuild before the first row's text size is compared in pixels, within
        // 0.01.
        assertEquals(Float.toString(size), PreferenceManager.getDefaultSharedPreferences(a).getString("font_lists", ""));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(listId);
        TextView row = list.getChildAt(0).findViewById(R.id.textView_mylistview);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, a.getResources().getDisplayMetrics()), row.getTextSize(), 0.01);
    }

    @Test
    public void collectionAuthorShowsItsTabsAndOpensAlbumsSongsAndLinks() {
        MainActivity main = start(0);
        // The controller is kept so that the same author screen can be paused and resumed later.
        ActivityController<AuthorActivity> screen = open(main, AUTHORS, main.names.indexOf("ИВАН_П"), AuthorActivity.class);
        AuthorActivity ivan = screen.get();
        // The count of open databases before and after pause/resume must match, so each resume
        // must close whatever connection it replaces.
        long open = openDatabases();
        screen.pause().resume();
        assertEquals(open, openDatabases());
        TabLayout tabs = ivan.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The first tab mixes album rows and song rows: position 1 starts AlbumActivity with album
        // id 2, while position 2 starts SongActivity with song id 7.
        assertEquals(asList("Первые шаги", "Дорога домой", "Сентябрь"), col(ivan, AUTHOR, ROW));
        click(ivan, AUTHOR, 1);
        assertEquals("2", started(ivan, AlbumActivity.class).getStringExtra("selected_songid"));
        assertEquals("7", song(ivan, AUTHOR, 2));

        select(ivan, 1);
        // The second tab lists every song alphabetically as "song — album", or the bare title when
        // the song has no album. The index list holds one letter per starting letter, and tapping
        // letter 3 selects list position 3.
        assertEquals(asList("Дорога домой — Дорога домой", "Сентябрь", "Тропинка — Первые шаги", "Утренняя дорога — Первые шаги"), col(ivan, AUTHOR, ROW));
        assertEquals(asList("Д", "С", "Т", "У"), col(ivan, INDEX, ABC));
        click(ivan, INDEX, 3);
        assertEquals(3, ((ListView) ivan.findViewById(AUTHOR)).getSelectedItemPosition());
        assertEquals("5", song(ivan, AUTHOR, 2));

        select(ivan, 3);
        // Tab 3 lists linked authors. Opening the first one gives an AuthorActivity with its own
        // short name and only three tabs.
        AuthorActivity veter = tap(ivan, AUTHOR, 0, AuthorActivity.class);
        assertEquals("ВЕТЕР", veter.getIntent().getStringExtra("author_short"));
        assertEquals(3, ((TabLayout) veter.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void favouriteAndBlockedAuthorsExcludeEachOtherAndMarkLinks() {
        for (int db = 0; db < 2; db++) {
            MainActivity main = start(db);
            // The favourites database is named differently for each collection, and so is the
            // linked band under test.
            String fav = db == 0 ? "favorite" : "en_favorite", band = db == 0 ? "ВЕТЕР" : "CEDAR";
            ActivityController<AuthorActivity> singer = open(main, AUTHORS, main.names.indexOf(db == 0 ? "ИВАН_П" : "MIRA_H"), AuthorActivity.class);
            select(singer.get(), 3);
            AuthorActivity a = tap(singer.get(), AUTHOR, 0, AuthorActivity.class);
            MenuItem white = shadowOf(a).getOptionsMenu().findItem(AuthorActivity.MENU_WHITE);
            MenuItem black = shadowOf(a).getOptionsMenu().findItem(AuthorActivity.MENU_BLACK);
            // Marking white inserts a row in authors_white. Marking black then removes that row
            // and inserts one in authors_black. An icon ending in _s marks the list that is
            // active, and one ending in _w the list that is not.
            a.onOptionsItemSelected(white);
            assertEquals(1L, rows(a, fav, "authors_white", band));
            assertEquals(R.drawable.theme_dark_white_s, icon(white));
            a.onOptionsItemSelected(black);
            assertEquals(0L, rows(a, fav, "authors_white", band));
            assertEquals(1L, rows(a, fav, "authors_black", band));
            assertEquals(R.drawable.theme_dark_white_w, icon(white));
            assertEquals(R.drawable.theme_dark_black_s, icon(black));
            // The singer's screen re-queries on resume, so the link row's icon now shows that the
            // band is blocked.
            singer.pause().resume();
            assertEquals(asList(R.drawable.theme_dark_author_many_blocked), col(singer.get(), AUTHOR, IMG));

            a.onOptionsItemSelected(white);
            assertEquals(0L, rows(a, fav, "authors_black", band));
            assertEquals(R.drawable.theme_dark_black_w, icon(black));
            singer.pause().resume();
            assertEquals(asList(R.drawable.theme_dark_author_many_favorite), col(singer.get(), AUTHOR, IMG));
            AuthorActivity again = tap(singer.get(), AUTHOR, 0, AuthorActivity.class);
            assertEquals(R.drawable.theme_dark_white_s, icon(shadowOf(again).getOptionsMenu().findItem(AuthorActivity.MENU_WHITE)));
            assertEquals(R.drawable.theme_dark_black_w, icon(shadowOf(again).getOptionsMenu().findItem(AuthorActivity.MENU_BLACK)));
            // Selecting white while it is already active removes the author from authors_white
            // again.
            a.onOptionsItemSelected(white);
            assertEquals(0L, rows(a, fav, "authors_white", band));
        }
    }

    @Test
    public void albumListsItsSongsInOrderWithFavouritesMarked() {
        MainActivity main = start(0);
        // Song 5 is marked before the album opens, so the first query already includes it.
        favouriteSongs(main, "favorite", 5);
        ActivityController<AlbumActivity> controller = open(author(main, "ИВАН_П", AuthorActivity.class), AUTHOR, 0, AlbumActivity.class);
        AlbumActivity album = controller.get();
        assertEquals("Первые шаги", album.getSupportActionBar().getTitle().toString());
        assertEquals(asList("Утренняя дорога", "Тропинка"), col(album, ALBUM, ROW));
        assertEquals(asList(R.drawable.theme_dark_song, R.drawable.theme_dark_song_favorite), col(album, ALBUM, IMG));
        assertEquals("5", song(album, ALBUM, 1));
        favouriteSongs(main, "favorite", 4);
        // Song 4 is added behind the screen's back, and only the resume makes the first row's icon
        // change.
        controller.pause().resume();
        assertEquals(asList(R.drawable.theme_dark_song_favorite, R.drawable.theme_dark_song_favorite), col(album, ALBUM, IMG));
    }

    @Test
    public void filmAndCartoonCategoriesListTheirAuthorsAndSongs() {
        MainActivity main = start(0);
        // Each row holds a category short name, its first two album names, the single song in the
        // first album, and that song's id.
        String[][] expected = {{"ПЕС_И_К", "Дорога к морю", "Зимний вокзал", "Песня о море", "9"},
                {"ПЕС_И_М", "Весёлый паровозик", "Котёнок и луна", "Песенка паровозика", "12"}};
        for (String[] e : expected) {
            AuthorOtherActivity other = author(main, e[0], AuthorOtherActivity.class);
            assertEquals(asList(e[1], e[2]), col(other, OTHER, ROW));
            AlbumOtherActivity songs = tap(other, OTHER, 0, AlbumOtherActivity.class);
            assertEquals(e[0], songs.getIntent().getStringExtra("selected_parent"));
            assertEquals(e[1], songs.getSupportActionBar().getTitle().toString());
            assertEquals(asList(e[3]), col(songs, ALBUM, ROW));
            assertEquals(e[4], song(songs, ALBUM, 0));
        }
    }

    @Test
    public void searchFindsSongTextsAndListsTheNewestSongs() {
        for (int db = 0; db < 2; db++) {
            MainActivity main = start(db);
            SearchActivity search = search(main, db == 0 ? "берёза" : "grace");
            // Search rows read "author — song". The song intent also carries the collection index
            // as current_db.
            assertEquals(asList(db == 0 ? "Народные песни — Во поле берёза стояла" : "Traditional — Amazing Grace"), col(search, FOUND, ROW));
            click(search, FOUND, 0);
            Intent song = started(search, SongActivity.class);
            assertEquals("1", song.getStringExtra("selected_songid"));
            assertEquals(db, song.getIntExtra("current_db", -1));
            // A word that matches nothing leaves the list empty, with count 0.
            find(search, "нет такого слова");
            assertEquals(0, ((ListView) search.findViewById(FOUND)).getCount());

            select(search, 1);
            // Tabs 1 and 2 each hold four rows for both collections. The first row of tab 2
            // differs by collection: 8 in collection 0 and 6 in collection 1.
            assertEquals(4, col(search, FOUND, ROW).size());
            assertTrue(col(search, FOUND, ROW).contains(db == 0 ? "Дорога к морю — Песня о море" : "The Cedar Lanterns — River Song"));
            select(search, 2);
            assertEquals(4, col(search, FOUND, ROW).size());
            assertEquals(db == 0 ? "8" : "6", song(search, FOUND, 0));
        }
    }

    @Test
    public void drawersAndBottomBarsOpenScreensAndZoomTheLists() {
        MainActivity main = start(0);
        AuthorActivity ivan = author(main, "ИВАН_П", AuthorActivity.class);
        AlbumActivity album = tap(ivan, AUTHOR, 0, AlbumActivity.class);
        AuthorOtherActivity other = author(main, "ПЕС_И_М", AuthorOtherActivity.class);
        AlbumOtherActivity songs = tap(other, OTHER, 1, AlbumOtherActivity.class);
        // An empty search, then tab 1, so the FOUND list has rows whose text size can be checked.
        SearchActivity search = search(main, "");
        select(search, 1);
        // Each entry holds a screen, its bottom bar id, and the list that the bar's zoom buttons
        // resize.
        Object[][] screens = {{ivan, R.id.ll_author_album_bottom_bar, AUTHOR}, {album, R.id.ll_album_bottom_bar, ALBUM},
                {other, R.id.ll_author_other_bottom_bar, OTHER}, {songs, R.id.ll_album_bottom_bar, ALBUM}, {search, R.id.ll_search_bottom_bar, FOUND}};
        for (Object[] s : screens) {
            Activity a = (Activity) s[0];
            // Bar child 1 raises the list font to 15 and child 2 brings it back to 14. Each step
            // is checked both in the preferences and in the rendered row.
            zoomChecked(a, (int) s[1], (int) s[2], 1, 15);
            zoomChecked(a, (int) s[1], (int) s[2], 2, 14);
            if (a == search) continue;
            ((ViewGroup) ((ViewGroup) a.findViewById((int) s[1])).getChildAt(0)).getChildAt(0).performClick();
            assertEquals(0, started(a, SearchActivity.class).getIntExtra("current_db", -1));

            // Home reuses the existing main activity instead of stacking a new one.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, nav(a, R.id.nav_home).getFlags());
            assertEquals(0, nav(a, R.id.nav_search).getIntExtra("current_db", -1));
            int[] tools = {R.id.nav_chord_generator, R.id.nav_chord_generator2, R.id.nav_tune, R.id.nav_tune_uk};
            for (int t = 0; t < 4; t++) {
                Intent intent = nav(a, tools[t]);
                // getShortClassName starts with a dot, which substring(1) removes. The chord_type
                // extra is then appended, so t = 0..3 must give ChordActivity0, ChordActivity1,
                // TuneActivity0 and TuneActivity1.
                assertEquals((t < 2 ? "Chord" : "Tune") + "Activity" + t % 2, intent.getComponent().getShortClassName().substring(1) + intent.getStringExtra("chord_type"));
            }
            assertEquals(SettingsActivity.class.getName(), nav(a, R.id.nav_settings).getComponent().getClassName());
        }
        // From an album, nav_author starts AuthorActivity with the author and collection. From a
        // category's song list it only finishes the screen, so that intent is not read.
        Intent back = nav(album, R.id.nav_author);
        assertEquals("ИВАН_П", back.getStringExtra("author_short"));
        assertEquals(0, back.getIntExtra("my_db", -1));
        nav(songs, R.id.nav_author);
        assertTrue(songs.isFinishing());
    }

    @Test
    public void startTabFollowsAuthorPriorityAndTheFavoriteTabKeepsOnlyFavourites() {
        MainActivity main = start(0);
        favouriteSongs(main, "favorite", 5, 7);
        // commit() writes synchronously, so the author screen created next already reads priority
        // 1.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("author_priority", "1").commit();
        AuthorActivity ivan = author(main, "ИВАН_П", AuthorActivity.class);
        assertEquals(1, ((TabLayout) ivan.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertEquals(4, col(ivan, AUTHOR, ROW).size());
        select(ivan, 2);
        // Tab 2 keeps only the favourite songs 5 and 7, and its index list holds just their
        // letters.
        assertEquals(asList("Сентябрь", "Тропинка — Первые шаги"), col(ivan, AUTHOR, ROW));
        assertEquals(asList("С", "Т"), col(ivan, INDEX, ABC));
        assertEquals("5", song(ivan, AUTHOR, 1));

        AuthorActivity veter = author(main, "ВЕТЕР", AuthorActivity.class);
        // This author still starts on tab 0 despite priority 1, and its tab 1 is empty.
        assertEquals(0, ((TabLayout) veter.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertEquals(asList("Ветер странствий"), col(veter, AUTHOR, ROW));
        select(veter, 1);
        assertEquals(0, ((ListView) veter.findViewById(AUTHOR)).getCount());
    }

    @Test
    public void searchTabKeepsTheLastSearchUntilTheBarClearsIt() {
        MainActivity main = start(0);
        SearchActivity search = search(main, "дом");
        List<Object> found = col(search, FOUND, ROW);
        assertEquals(asList("Иван Полевой — Сентябрь", "Иван Полевой — Тропинка", "Народные песни — Вечерний звон"), found);
        assertEquals(asList("И", "Н"), col(search, INDEX, ABC));
        click(search, INDEX, 1);
        // Index letter 1 is "Н", whose only song is the third row, so position 2 is selected.
        assertEquals(2, ((ListView) search.findViewById(FOUND)).getSelectedItemPosition());
        select(search, 1);
        select(search, 0);
        // Switching to another tab and back restores the same rows, and tab 0's title shows the
        // search term in quotes.
        assertEquals(found, col(search, FOUND, ROW));
        assertEquals("\"дом\"", ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
        ((ViewGroup) ((ViewGroup) search.findViewById(R.id.ll_search_bottom_bar)).getChildAt(0)).getChildAt(0).performClick();
        // The bar's first inner button clears the search, leaving the list with no adapter at all.
        assertNull(((ListView) search.findViewById(FOUND)).getAdapter());
    }
}
