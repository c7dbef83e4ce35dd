/*
 * Drives the user's own collection end to end. Authors are added through the main screen dialog,
 * songs are added, sorted, edited and deleted on the author screen, and a user song is shown,
 * transposed and sent from the song screen. Every step goes through real clicks and dialogs.
 * Results are checked both in the widgets and directly in the "user" database, opened through
 * MainActivity.DataBaseHelper. Helpers press a dialog's positive button and then drain the main
 * looper, because the handlers' database writes and list refreshes only finish after the looper
 * runs.
 */
package com.mirario.application.lyricswithchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MySongsTest {
    /**
     * Two chord lines over two lyric lines; the chord lines hold C, Am, F and G, which the song
     * screen shows as its chord bar.
     */
    static final String SONG = "C       Am\nМой первый куплет\nF       G\nи второй\n";

    /**
     * Idles first, so that a dialog shown through posted work exists before ShadowDialog is asked
     * for the newest one.
     */
    private static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets the listener's write and any list refresh finish before the
     * caller reads results.
     */
    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The lists in these screens are backed by HashMap rows, and "bookname" is the key holding the
     * shown title.
     */
    private static String row(Activity a, int position, int list) {
        return (String) ((HashMap<?, ?>) ((ListView) a.findViewById(list)).getItemAtPosition(position)).get("bookname");
    }

    /**
     * Each call opens a new helper on the "user" database, and the caller must close what it gets.
     */
    private static SQLiteDatabase user(Activity a) {
        return new MainActivity.DataBaseHelper(a, "user").getWritableDatabase();
    }

    /**
     * Returns the first column of the first row as text, or null when there is no row, so counts
     * come back as strings such as "0".
     */
    private static String one(Activity a, String sql, String... args) {
        SQLiteDatabase db = user(a);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** Adds a user author through MainActivity's dialog; returns the main screen. */
    private static MainActivity addAuthor(String name, int kindButton) {
        // Child 1 of the main bottom bar opens the add-author dialog, and the checked radio button
        // decides the value stored in the users column.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom_bar)).getChildAt(1).performClick();
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.nameEditText)).setText(name);
        ((RadioButton) d.findViewById(kindButton)).setChecked(true);
        ok(d);
        return main;
    }

    /**
     * Row 0 is the newly added author, because adding switches the main screen to the user tab.
     */
    private static Intent openFirstAuthor(MainActivity main) {
        ListView lv = main.findViewById(R.id.listViewAuthors);
        lv.performItemClick(null, 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the icon of a bottom bar item of the author screen (add song, edit, delete). */
    private static void clickBar(AuthorActivity author, int item) {
        ((ViewGroup) ((ViewGroup) author.findViewById(R.id.ll_author_album_bottom_bar)).getChildAt(item)).getChildAt(0).performClick();
    }

    /**
     * Child 0 of the author bar adds a song. Confirming a title starts SongEditActivity, whose
     * selected_songid extra is the new row's id as a string.
     */
    private static String addSong(AuthorActivity author, String title) {
        clickBar(author, 0);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.nameEditText)).setText(title);
        ok(d);
        Intent edit = shadowOf(author).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), edit.getComponent().getClassName());
        return edit.getStringExtra("selected_songid");
    }

    @Test
    public void mainScreenAddsUserAuthorsAndOpensThem() {
        MainActivity main = addAuthor("Lena Star", R.id.bandRadioButton);
        // Tab 2 holds the user authors, so a single user author is row 0.
        assertEquals(2, main.tabLayout.getSelectedTabPosition());
        assertEquals("Lena Star", row(main, 0, R.id.listViewAuthors));
        // The short name is the name upper-cased with its space kept, so "Lena Star" is stored as
        // "LENA STAR".
        assertEquals("LENA STAR", one(main, "SELECT author_short_name FROM user_authors WHERE name=?", "Lena Star"));
        // The band button stores 2 in users.
        assertEquals("2", one(main, "SELECT users FROM user_authors WHERE name=?", "Lena Star"));

        Intent started = openFirstAuthor(main);
        assertEquals(AuthorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LENA STAR", started.getStringExtra("author_short"));
        assertEquals(0, started.getIntExtra("current_db", -1));
        // my_db 1 marks the user collection; bundled authors are opened with 0.
        assertEquals(1, started.getIntExtra("my_db", -1));
    }

    @Test
    public void authorScreenAddsSongsSortedWithIndexEditsAndDeletesTheAuthor() {
        MainActivity main = addAuthor("Ivan", R.id.authorRadioButton);
        ActivityController<AuthorActivity> ctl = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(main)).setup();
        AuthorActivity author = ctl.get();
        String zeta = addSong(author, "zeta");
        addSong(author, "Bravo");
        addSong(author, "apple");
        addSong(author, "Apricot");
        // Pausing and resuming makes the author screen reload its songs from the database.
        ctl.pause().resume();
        assertEquals(4, ((ListView) author.findViewById(R.id.listViewAlbumsOrSongs)).getCount());
        // Sorting ignores case, so the order is apple, Apricot, Bravo, zeta, and lowercase apple
        // comes before capital Bravo.
        assertEquals("apple", row(author, 0, R.id.listViewAlbumsOrSongs));
        assertEquals("Apricot", row(author, 1, R.id.listViewAlbumsOrSongs));
        assertEquals("zeta", row(author, 3, R.id.listViewAlbumsOrSongs));
        // The index list has one entry per first letter, A, B and Z. Each entry stores the row of
        // that letter's first song, so Z points to row 3, the position of zeta.
        ListView abc = author.findViewById(R.id.listViewAllSongsABC);
        assertEquals(3, abc.getCount());
        assertEquals("Z", ((HashMap<?, ?>) abc.getItemAtPosition(2)).get("allsongsABC"));
        assertEquals(3, ((HashMap<?, ?>) abc.getItemAtPosition(2)).get("allsongsABCindex"));

        // edit author: rename and make it a band
        clickBar(author, 1);
        AlertDialog d = dialog();
        assertEquals("Ivan", ((EditText) d.findViewById(R.id.nameEditText)).getText().toString());
        assertTrue(((RadioButton) d.findViewById(R.id.authorRadioButton)).isChecked());
        ((EditText) d.findViewById(R.id.nameEditText)).setText("Ivan Band");
        ((RadioButton) d.findViewById(R.id.bandRadioButton)).setChecked(true);
        ok(d);
        // Renaming recomputes the short name, so the row is found as IVAN BAND, and the band
        // button turns users into 2.
        assertEquals("2", one(author, "SELECT users FROM user_authors WHERE author_short_name=?", "IVAN BAND"));
        assertEquals("Ivan Band", author.getSupportActionBar().getTitle().toString());

        // delete author with its songs: two confirmations
        ContentValues t = new ContentValues();
        // A transposition row tied to one of the songs shows that deleting the author also clears
        // songs_transposition.
        t.put("song_id", Integer.parseInt(zeta));
        t.put("transposition", 3);
        SQLiteDatabase db = user(author);
        db.insert("songs_transposition", null, t);
        db.close();
        clickBar(author, 2);
        // The first confirmation deletes nothing yet; because the author has songs, a second
        // dialog asks again.
        ok(dialog());
        assertEquals("4", one(author, "SELECT count(*) FROM user_songs"));
        // Only after the second confirmation does the screen finish, with every user row gone.
        ok(dialog());
        assertTrue(author.isFinishing());
        assertEquals("0", one(author, "SELECT count(*) FROM user_songs"));
        assertEquals("0", one(author, "SELECT count(*) FROM user_authors"));
        assertEquals("0", one(author, "SELECT count(*) FROM songs_transposition"));
    }

    @Test
    public void songEditSavesTitleAndTextShownOnAuthorAndSongScreens() {
        ActivityController<AuthorActivity> ctl = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(addAuthor("Ivan", R.id.otherRadioButton))).setup();
        AuthorActivity author = ctl.get();
        String id = addSong(author, "Draft");
        SongEditActivity edit = edit(new Intent(author, SongEditActivity.class).putExtra("selected_songid", id), "Final", SONG);
        // Saving from the bottom bar writes the row and finishes the editor.
        assertTrue(edit.isFinishing());
        assertEquals("Final", one(author, "SELECT title FROM user_songs WHERE _id=?", id));

        // Resuming reloads the list, which now shows the saved title.
        ctl.pause().resume();
        assertEquals("Final", row(author, 0, R.id.listViewAlbumsOrSongs));
        ((ListView) author.findViewById(R.id.listViewAlbumsOrSongs)).performItemClick(null, 0, 0);
        Intent songIntent = shadowOf(author).getNextStartedActivity();
        // The song intent from a user author carries my_db 1, so the song screen reads the user
        // database.
        assertEquals(1, songIntent.getIntExtra("my_db", -1));
        ActivityController<SongActivity> songCtl = Robolectric.buildActivity(SongActivity.class, songIntent).setup();
        SongActivity song = songCtl.get();
        assertEquals("Final", song.getSupportActionBar().getTitle().toString());
        // The shown text is the stored text with one newline appended.
        assertEquals(SONG + "\n", text(song));

        // edited again from the song screen: the song screen shows the new text on return
        songCtl.pause();
        edit(new Intent(song, SongEditActivity.class).putExtra("selected_songid", id), "Final 2", "Am\nновый текст\n");
        // On resume the song screen reads the title and text again, including the same trailing
        // newline.
        songCtl.resume();
        assertEquals("Final 2", song.getSupportActionBar().getTitle().toString());
        assertEquals("Am\nновый текст\n\n", text(song));
    }

    /**
     * Fills the title and body and taps the bottom bar, which saves. It returns the editor so
     * callers can check that it finished.
     */
    private static SongEditActivity edit(Intent intent, String title, String body) {
        SongEditActivity edit = Robolectric.buildActivity(SongEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.nameEditText)).setText(title);
        ((EditText) edit.findViewById(R.id.tv_song_text)).setText(body);
        edit.findViewById(R.id.ll_bottom_bar).performClick();
        return edit;
    }

    private static String text(SongActivity song) {
        return ((TextView) song.findViewById(R.id.tv_song_text)).getText().toString();
    }

    /**
     * Creates a user author and song, writes SONG straight into user_songs, and opens the song
     * screen from a hand-built intent.
     */
    private static SongActivity userSong() {
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(addAuthor("Ivan", R.id.authorRadioButton))).setup().get();
        String id = addSong(author, "Song");
        ContentValues v = new ContentValues();
        v.put("text", SONG);
        SQLiteDatabase db = user(author);
        db.update("user_songs", v, "_id=?", new String[]{id});
        db.close();
        return Robolectric.buildActivity(SongActivity.class, songIntent(author, id)).setup().get();
    }

    /**
     * selected_author is IVAN, the short name that addAuthor("Ivan") stores.
     */
    private static Intent songIntent(Activity a, String id) {
        return new Intent(a, SongActivity.class).putExtra("selected_author", "IVAN")
                .putExtra("selected_songid", id).putExtra("my_db", 1).putExtra("current_db", 0);
    }

    @Test
    public void userSongShowsChordsTransposesEditsAndSends() {
        SongActivity song = userSong();
        // Chords lists the chords in the order they appear in the chord lines.
        assertEquals("[C, Am, F, G]", song.Chords.toString());
        LinearLayout bar = song.findViewById(R.id.ll);
        // The bar has three fixed columns, Down, Up and the transposition counter, plus one column
        // per chord, so four chords make seven children.
        assertEquals(3 + 4, bar.getChildCount());

        // transpose up (second column of the chord bar), kept for the next opening
        ((ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        // Child 1 of the bar is the Up column, and its second view is the tappable image. One step
        // is stored at once as transposition 1 for this song.
        assertEquals("1", one(song, "SELECT transposition FROM songs_transposition WHERE song_id=?", song.selected_songid));
        // C becomes C# and Am becomes Bm. The gap shrinks from seven spaces to six, so Bm keeps
        // the column that Am had.
        assertTrue(text(song).startsWith("C#      Bm\nМой"));
        // A second song screen built from the same intent reads the stored transposition back.
        SongActivity again = Robolectric.buildActivity(SongActivity.class, song.getIntent()).setup().get();
        assertTrue(text(again).startsWith("C#      Bm\nМой"));

        // edit from the bottom bar
        ((ViewGroup) ((ViewGroup) song.findViewById(R.id.ll_bottom_bar)).getChildAt(0)).getChildAt(0).performClick();
        // The first icon of the song screen's bottom bar opens the editor for the same song id.
        Intent edit = shadowOf(song).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(song.selected_songid, edit.getStringExtra("selected_songid"));

        // send by e-mail
        song.onOptionsItemSelected(shadowOf(song).getOptionsMenu().findItem(2));
        // Menu item 2 sends the song. The intent it starts wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent send = shadowOf(song).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject is the author name, a dash, then the song title.
        assertEquals("Ivan - Song", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the text exactly as shown, so it carries the transposed chords.
        assertEquals(text(song), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyNamesAndTitlesAddNothing() {
        // An empty name adds no author row.
        MainActivity main = addAuthor("", R.id.otherRadioButton);
        assertEquals("0", one(main, "SELECT count(*) FROM user_authors"));
        main = addAuthor("Misc", R.id.otherRadioButton);
        // The other button stores 0 in users.
        assertEquals("0", one(main, "SELECT users FROM user_authors WHERE author_short_name=?", "MISC"));
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(main)).setup().get();
        // an empty title on a fresh database neither crashes nor opens an editor
        clickBar(author, 0);
        // An empty title on a database with no songs confirms without crashing and starts no
        // editor.
        ok(dialog());
        assertEquals(null, shadowOf(author).getNextStartedActivity());
        // nor does it open the newest song of any author
        addSong(author, "One");
        // After one song exists, an empty title still opens nothing, and the song count stays 1.
        clickBar(author, 0);
        ok(dialog());
        assertEquals(null, shadowOf(author).getNextStartedActivity());
        assertEquals("1", one(author, "SELECT count(*) FROM user_songs"));
    }

    @Test
    public void deletingAnAuthorAsksTwiceOnlyWhenItHasSongs() {
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(addAuthor("Ivan", R.id.authorRadioButton))).setup().get();
        addSong(author, "Kept");
        clickBar(author, 2);
        ok(dialog());
        // Declining the second confirmation keeps both the author and its song, and the screen
        // stays open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(author.isFinishing());
        assertEquals("1", one(author, "SELECT count(*) FROM user_songs"));

        // An author with no songs is deleted after a single confirmation.
        AuthorActivity empty = Robolectric.buildActivity(AuthorActivity.class, openFirstAuthor(addAuthor("Abe", R.id.authorRadioButton))).setup().get();
        assertEquals("Abe", empty.getSupportActionBar().getTitle().toString());
        clickBar(empty, 2);
        ok(dialog());
        assertTrue(empty.isFinishing());
        // Only the first author, IVAN, is left.
        assertEquals("IVAN", one(empty, "SELECT group_concat(author_short_name) FROM user_authors"));
    }
}
