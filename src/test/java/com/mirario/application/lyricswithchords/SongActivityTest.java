/*
 * Exercises the song screen on the bundled songs. It covers how text and chords are drawn under
 * the preferences, the note systems, the reading history, the chord bar diagrams and the sounds
 * they play, transposition and its storage, auto-scroll, zoom, word wrap, favourites, the YouTube
 * search and the drawer. Songs are opened by a plain intent carrying author, song id and
 * collection, after the main screen is built once so the databases exist. Started intents are
 * followed into new activities. Results are read from views, from preferences, from Robolectric's
 * media player and toast shadows, and from databases opened read-only.
 */
package com.mirario.application.lyricswithchords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {
    /**
     * These are the default preferences of the test application, the same store the screens read.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void noAutoScroll() {
        // Auto-scroll is off unless a test turns it on, so timed scrolling cannot move views
        // between checks.
        prefs.edit().putBoolean("scroll", false).commit();
    }

    /**
     * Takes the next intent the source started, checks its target, builds that activity, and
     * drains the main looper so work posted during setup has run.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(expected, next).setup().get();
        await(0);
        return t;
    }

    /**
     * Builds the main screen first so the databases are in place. Later calls in the same test use
     * reopen.
     */
    private SongActivity open(String author, int id, int db) {
        Robolectric.buildActivity(MainActivity.class).setup();
        return reopen(author, id, db);
    }

    private SongActivity reopen(String author, int id, int db) {
        // A bare activity serves only as the starter whose started intent is then followed.
        Activity from = Robolectric.buildActivity(Activity.class).get();
        from.startActivity(new Intent(from, SongActivity.class).putExtra("selected_author", author)
                .putExtra("selected_songid", "" + id).putExtra("current_db", db));
        return follow(from, SongActivity.class);
    }

    /**
     * Collects the text of the first child of each chord bar column; the diagram is the second
     * child.
     */
    private static List<String> labels(SongActivity a) {
        List<String> l = new ArrayList<>();
        ViewGroup bar = a.findViewById(R.id.ll);
        for (int k = 0; k < bar.getChildCount(); k++) l.add(((TextView) ((ViewGroup) bar.getChildAt(k)).getChildAt(0)).getText().toString());
        return l;
    }

    private static ImageView diagram(SongActivity a, String label) {
        return (ImageView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ll)).getChildAt(labels(a).indexOf(label))).getChildAt(1);
    }

    private static int width(SongActivity a, String label) {
        return ((BitmapDrawable) diagram(a, label).getDrawable()).getBitmap().getWidth();
    }

    private static View icon(SongActivity a, int k) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_bottom_bar)).getChildAt(k)).getChildAt(0);
    }

    private static Menu nav(SongActivity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Sleeps the given milliseconds, then runs everything queued on the main looper.
     */
    private static void await(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SongActivity a) {
        return a.song_text.getText().toString();
    }

    /**
     * Reads column 0 of every row from a named app database, opened read-only and closed
     * afterwards.
     */
    private static List<String> rows(String db, String sql) {
        List<String> l = new ArrayList<>();
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext()) l.add(c.getString(0));
        }
        return l;
    }

    private static List<DataSource> play(SongActivity a, String label) {
        // Every file is given a 200 ms duration, and each asset descriptor is reduced to "@" plus
        // its offset, so played sources can be compared with assets().
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(200, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "@" + offset);
        diagram(a, label).performClick();
        await(0);
        List<DataSource> l = new ArrayList<>();
        // Returns the data source of each of the six players.
        for (int i = 0; i < 6; i++) l.add(shadowOf(a.mp[i]).getDataSource());
        return l;
    }

    private static List<DataSource> assets(SongActivity a, String... files) throws Exception {
        List<DataSource> l = new ArrayList<>();
        // Builds the same "@offset" sources for the expected asset files, where null stands for a
        // player that gets nothing.
        for (String f : files) l.add(f == null ? null : DataSource.toDataSource("@" + a.getAssets().openFd(f).getStartOffset()));
        return l;
    }

    @Test
    public void showsTheSongOpenedFromTheListsAsThePreferencesSay() {
        prefs.edit().putString("chords_color", "#FF0000").putBoolean("font_shadow", true).putBoolean("font_bold", false)
                .putString("font_name", "DejaVuSans.ttf").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.listViewAuthors)).performItemClick(null, main.names.indexOf("ИВАН_П"), 0);
        // The path runs from main to the author, then its first album, then its first song.
        AuthorActivity author = follow(main, AuthorActivity.class);
        ((ListView) author.findViewById(R.id.listViewAlbumsOrSongs)).performItemClick(null, 0, 0);
        AlbumActivity album = follow(author, AlbumActivity.class);
        ((ListView) album.findViewById(R.id.listViewAlbum)).performItemClick(null, 0, 0);
        SongActivity song = follow(album, SongActivity.class);

        assertEquals("Утренняя дорога", song.getSupportActionBar().getTitle().toString());
        assertEquals("Иван Полевой — Первые шаги", song.getSupportActionBar().getSubtitle().toString());
        assertTrue(text(song).startsWith("C              Am\nРассвет встаёт над полем,\n"));
        Spanned spans = (Spanned) song.song_text.getText();
        ForegroundColorSpan[] chordLines = spans.getSpans(0, spans.length(), ForegroundColorSpan.class);
        // Four spans of the chords colour are expected, and "#FF0000" parses to the opaque
        // 0xFFFF0000.
        assertEquals(4, chordLines.length);
        assertEquals(0xFFFF0000, chordLines[0].getForegroundColor());
        // font_bold false leaves no style span, and font_shadow true gives a shadow radius of 1.
        assertEquals(0, spans.getSpans(0, spans.length(), StyleSpan.class).length);
        assertEquals(1f, song.song_text.getShadowRadius(), 0f);
        // font_name loads a typeface other than monospace.
        assertNotEquals(Typeface.MONOSPACE, song.song_text.getTypeface());
    }

    @Test
    public void noteSystemZeroSpellsBAsASharpAndHAsB() {
        prefs.edit().putString("note_system", "0").commit();
        SongActivity evening = open("НАРОДНЫЕ", 3, 0);
        // Under note system 0 the chord between A and H is spelled A#.
        assertTrue(text(evening).contains("Dm      A#         Gm\n"));
        assertTrue(labels(evening).contains("A#"));
        SongActivity september = reopen("ИВАН_П", 7, 0);
        assertTrue(text(september).contains("A             B7\n"));
        // B7 must still resolve to a fingering that gives the second player a source.
        assertNotNull(play(september, "B7").get(1));
        // Two semitones up: Am becomes Bm, and the bass H, written B in this system, becomes C#.
        assertEquals("Bm/C#", september.Transposition("Am/H", 2));
        prefs.edit().putString("note_system", "1").commit();
        // System 1 spells the same chord H7.
        assertTrue(text(reopen("ИВАН_П", 7, 0)).contains("A             H7\n"));
    }

    @Test
    public void openingASongWritesItLastInTheReadingHistory() {
        open("НАРОДНЫЕ", 1, 0);
        reopen("НАРОДНЫЕ", 2, 0);
        reopen("НАРОДНЫЕ", 1, 0);
        // Reopening song 1 moves it to the end instead of repeating it, so the history reads 2, 1.
        assertEquals(List.of("2", "1"), rows("favorite", "SELECT song_id FROM songs_history ORDER BY _id"));
        reopen("TRAD", 2, 1);
        // Collection 1 keeps its history in en_favorite, apart from collection 0.
        assertEquals(List.of("2"), rows("en_favorite", "SELECT song_id FROM songs_history"));
    }

    @Test
    public void chordBarDrawsOneDiagramPerChordForGuitarOrUkuleleAndHides() {
        SongActivity guitar = open("ИВАН_П", 4, 0);
        // This song has a picking pattern, so a Picking column comes before Down, Up and the
        // counter.
        assertEquals(List.of("Picking", "Down", "Up", "0", "C", "Am", "F", "G", "C/G", "G7"), labels(guitar));
        // A guitar diagram at the default size is 360 / 3 = 120 pixels wide.
        assertEquals(360 / 3, width(guitar, "C/G"));
        prefs.edit().putString("chord_type", "1").putString("ukulele_bank", "2").putString("chord_size", "1").commit();
        SongActivity ukulele = reopen("ИВАН_П", 4, 0);
        // The ukulele bar has no Picking column.
        assertEquals(List.of("Down", "Up", "0", "C", "Am", "F", "G", "C/G", "G7"), labels(ukulele));
        // A ukulele diagram with chord_size 1 is 260 / 5 = 52 pixels wide.
        assertEquals(260 / 5, width(ukulele, "G7"));

        View header = ukulele.findViewById(R.id.headerView2);
        // Icon 2 of the bottom bar hides the chord header. The hidden state carries over to the
        // next opening, and a second tap shows the header again.
        icon(ukulele, 2).performClick();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, reopen("ИВАН_П", 4, 0).findViewById(R.id.headerView2).getVisibility());
        icon(ukulele, 2).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void tappingADiagramPlaysItsStringsAndAnUnknownOneSaysSo() throws Exception {
        prefs.edit().putString("guitar_bank", "2").commit();
        SongActivity guitar = open("НАРОДНЫЕ", 1, 0);
        List<DataSource> am = play(guitar, "Am");
        // Am from guitar bank 2 leaves string 0 silent and gives strings 1 to 5 one file each.
        assertEquals(assets(guitar, null, "guitar/6d.ogg", "guitar/13d.ogg", "guitar/18d.ogg", "guitar/21d.ogg", "guitar/25d.ogg"), am);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(guitar.mp[1]).getState());
        diagram(guitar, "Up").performClick();
        // One step up makes Am into Bm, which has no fingering in this bank, so a toast says so
        // and the players keep the Am files.
        assertEquals(am, play(guitar, "Bm"));
        assertEquals("Chord not found", ShadowToast.getTextOfLatestToast());

        prefs.edit().putString("chord_type", "1").putString("ukulele_bank", "0").commit();
        SongActivity ukulele = reopen("ФИЛЬМ_МОРЕ", 9, 0);
        // Ukulele bank 0 fills four players and leaves players 4 and 5 empty.
        assertEquals(assets(ukulele, "ukulele/7_2.ogg", "ukulele/3_0.ogg", "ukulele/5_0.ogg", "ukulele/8_0.ogg", null, null), play(ukulele, "Am"));
    }

    @Test
    public void pickingPatternBarOnlyForASongThatHasOne() {
        SongActivity picking = open("НАРОДНЫЕ", 1, 0);
        assertEquals("Picking", labels(picking).get(0));
        // The picking diagram is (8 + 2) * 60 / 3 = 200 pixels wide.
        assertEquals((8 + 2) * 60 / 3, width(picking, "Picking"));
        // Song 2 has no picking pattern, so its bar starts with Down.
        assertEquals("Down", labels(reopen("НАРОДНЫЕ", 2, 0)).get(0));
    }

    @Test
    public void transposeMovesTextAndDiagramsAndIsRestored() {
        SongActivity song = open("ИВАН_П", 4, 0);
        diagram(song, "Up").performClick();
        diagram(song, "Up").performClick();
        // Two steps up turn C into D, Am into Hm, C/G into D/A and G7 into A7, and the counter
        // reads +2.
        assertEquals(List.of("Picking", "Down", "Up", "+2", "D", "Hm", "G", "A", "D/A", "A7"), labels(song));
        assertTrue(text(song).startsWith("D              Hm\n"));
        assertNotNull(play(song, "Hm").get(1));
        // Each step is stored for the song, so the stored value is 2.
        assertEquals(List.of("2"), rows("favorite", "SELECT transposition FROM songs_transposition WHERE song_id=4"));

        SongActivity again = reopen("ИВАН_П", 4, 0);
        assertTrue(labels(again).contains("+2"));
        assertTrue(text(again).contains("D/A            A7\n"));
        // Tapping the counter sets the transposition back to 0 and deletes the stored row.
        diagram(again, "+2").performClick();
        assertEquals(List.of("Picking", "Down", "Up", "0", "C", "Am", "F", "G", "C/G", "G7"), labels(again));
        assertTrue(rows("favorite", "SELECT * FROM songs_transposition").isEmpty());
        // Two up: Am becomes Hm and A# becomes C.
        assertEquals("Hm/C", again.Transposition("Am/A#", 2));
    }

    @Test
    public void storedTranspositionFollowsEveryStepWrapsAtTwelveAndObeysAutosave() {
        SongActivity song = open("НАРОДНЫЕ", 2, 0);
        for (int k = 0; k < 3; k++) diagram(song, "Down").performClick();
        diagram(song, "Up").performClick();
        // Three steps down and one up leave −2, which is stored as is.
        assertEquals(List.of("-2"), rows("favorite", "SELECT transposition FROM songs_transposition WHERE song_id=2"));
        // Ten more steps down reach −12, which wraps to 0, and the stored row is then removed.
        for (int k = 0; k < 10; k++) diagram(song, "Down").performClick();
        assertTrue(labels(song).contains("0"));
        assertTrue(rows("favorite", "SELECT * FROM songs_transposition").isEmpty());

        prefs.edit().putBoolean("transpose_autosave", false).commit();
        SongActivity unsaved = reopen("НАРОДНЫЕ", 2, 0);
        List<String> shown = labels(unsaved);
        String lyrics = text(unsaved);
        // With autosave off a step shows +1 but stores nothing.
        diagram(unsaved, "Up").performClick();
        assertTrue(labels(unsaved).contains("+1"));
        assertTrue(rows("favorite", "SELECT * FROM songs_transposition").isEmpty());
        icon(unsaved, 4).performClick(); // zoom, which rebuilds the bar
        // The counter survives the rebuild, and tapping it restores the labels and text shown at
        // opening.
        diagram(unsaved, "+1").performClick();
        assertEquals(shown, labels(unsaved));
        assertEquals(lyrics, text(unsaved));
    }

    @Test
    public void autoScrollCountsDownAndRunsFasterPausedSlowerZoomKeepsItsSizeWordWrapToggles() {
        prefs.edit().putBoolean("scroll", true).commit();
        SongActivity song = open("НАРОДНЫЕ", 1, 0);
        // Views 1000, 1001 and 1002 are scroll controls created in code. After 1.3 s the play
        // button shows a countdown image.
        ImageView play = song.findViewById(1001);
        View text = song.findViewById(R.id.scrollView);
        await(1300);
        assertEquals(R.drawable.theme_dark_scroll_9, res(play.getBackground()));
        // View 1000 speeds the scroll up and starts it, so the button shows pause.
        song.findViewById(1000).performClick();
        assertEquals(R.drawable.theme_dark_scroll_pause, res(play.getBackground()));
        await(700);
        int scrolled = text.getScrollY();
        assertTrue(scrolled > 0);
        play.performClick();
        assertEquals(R.drawable.theme_dark_scroll_play, res(play.getBackground()));
        // View 1002 slows the scroll down but does not resume a paused one, so the position stays
        // put.
        song.findViewById(1002).performClick();
        await(400);
        assertEquals(scrolled, text.getScrollY());
        play.performClick();
        await(400);
        assertTrue(text.getScrollY() > scrolled);

        icon(song, 4).performClick();
        // Icon 4 raises the lyrics size from 36 to 37, and autosave stores "37.0".
        assertEquals(37f, song.song_text.getTextSize(), 0f);
        assertEquals("37.0", prefs.getString("font_lyrics", null));
        prefs.edit().putBoolean("font_lyrics_autosave", false).commit();
        // With autosave off, icon 5 takes the size back to 36 while the stored value stays "37.0".
        icon(song, 5).performClick();
        assertEquals(36f, song.song_text.getTextSize(), 0f);
        assertEquals("37.0", prefs.getString("font_lyrics", null));

        ImageView wrap = (ImageView) icon(song, 3);
        // Icon 3 toggles word wrap. The first tap adds a movement method and shows the wordwrap_w
        // image, and the second removes it and shows wordwrap_s.
        wrap.performClick();
        assertNotNull(song.song_text.getMovementMethod());
        assertEquals(R.drawable.theme_dark_wordwrap_w, res(wrap.getDrawable()));
        wrap.performClick();
        assertNull(song.song_text.getMovementMethod());
        assertEquals(R.drawable.theme_dark_wordwrap_s, res(wrap.getDrawable()));
    }

    @Test
    public void favouriteItemTogglesTheSongAndItsListsShowIt() {
        SongActivity song = open("НАРОДНЫЕ", 1, 0);
        MenuItem fav = ((Toolbar) song.findViewById(R.id.toolbar)).getMenu().findItem(SongActivity.MENU_FAVORITE);
        assertEquals(R.drawable.theme_dark_favorite_w, res(fav.getIcon()));
        song.onOptionsItemSelected(fav);
        // Selecting the favourite item stores the song id in songs_fav and switches the icon to
        // favorite_s.
        assertEquals(List.of("1"), rows("favorite", "SELECT song_id FROM songs_fav"));
        assertEquals(R.drawable.theme_dark_favorite_s, res(fav.getIcon()));

        nav(song).performIdentifierAction(R.id.nav_author, 0);
        ListView list = follow(song, AuthorActivity.class).findViewById(R.id.listViewAlbumsOrSongs);
        for (int k = 0; k < list.getCount(); k++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(k);
            // On the author screen only the favourite song's row carries the favourite song icon.
            assertEquals(row.get(AuthorActivity.BOOKKEY).equals("Во поле берёза стояла"), row.get(AuthorActivity.IMGKEY).equals(R.drawable.theme_dark_song_favorite));
        }
        song.onOptionsItemSelected(fav);
        assertTrue(rows("favorite", "SELECT song_id FROM songs_fav").isEmpty());
        assertEquals(R.drawable.theme_dark_favorite_w, res(fav.getIcon()));
    }

    @Test
    public void youTubeIconSearchesAuthorAndTitleInTheAppOrTheBrowser() {
        SongActivity song = open("НАРОДНЫЕ", 1, 0);
        icon(song, 1).performClick();
        // Without the YouTube app, a browser URL searches for the author name and title joined by
        // +.
        assertEquals("https://www.youtube.com/results?search_query=Народные+песни+Во+поле+берёза+стояла", Uri.decode(shadowOf(song).getNextStartedActivity().getDataString()));
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(song.getPackageManager()).installPackage(youTube);
        // Once the package is installed, an ACTION_SEARCH intent goes to it with the same words
        // separated by spaces.
        icon(song, 1).performClick();
        Intent app = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, app.getAction());
        assertEquals("com.google.android.youtube", app.getPackage());
        assertEquals("Народные песни Во поле берёза стояла", app.getStringExtra("query"));
    }

    @Test
    public void drawerOpensTheAuthorAndAlbumScreensByPriority() {
        SongActivity ivan = open("ИВАН_П", 4, 0);
        Menu nav = nav(ivan);
        // The album item is titled with the song's album. Opening it passes the album's id as
        // selected_songid.
        assertEquals("Первые шаги", nav.findItem(R.id.nav_album).getTitle().toString());
        nav.performIdentifierAction(R.id.nav_album, 0);
        AlbumActivity album = follow(ivan, AlbumActivity.class);
        assertEquals("1", album.getIntent().getStringExtra("selected_songid"));
        assertTrue(((ListView) album.findViewById(R.id.listViewAlbum)).getCount() > 0);

        SongActivity film = reopen("ФИЛЬМ_МОРЕ", 9, 0);
        nav = nav(film);
        assertEquals("Песни из кинофильмов", nav.findItem(R.id.nav_author).getTitle().toString());
        nav.performIdentifierAction(R.id.nav_author, 0);
        // For a song in an album of another kind, the author item leads to AuthorOtherActivity for
        // the parent and the album item leads to AlbumOtherActivity.
        assertEquals("ПЕС_И_К", follow(film, AuthorOtherActivity.class).getIntent().getStringExtra("author_short"));
        nav.performIdentifierAction(R.id.nav_album, 0);
        assertEquals("ФИЛЬМ_МОРЕ", follow(film, AlbumOtherActivity.class).getIntent().getStringExtra("selected_author"));

        SongActivity folk = reopen("НАРОДНЫЕ", 1, 0);
        // A song without an album hides the album item.
        assertFalse(nav(folk).findItem(R.id.nav_album).isVisible());
        DrawerLayout drawer = folk.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes the drawer, and a second Back finishes the screen.
        folk.onBackPressed();
        assertFalse(folk.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        folk.onBackPressed();
        assertTrue(folk.isFinishing());
    }
}
