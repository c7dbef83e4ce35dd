/*
 * Robolectric tests for the chord finders and tuners, opened through MainActivity's drawer with a
 * collection tab chosen first. Each media player's data source is compared by asset offset: the
 * transform set in sounds() turns an opened asset into "@offset", and assets() builds the same
 * form for the expected files. The played() and assets() lists therefore compare element by
 * element, with "-" standing for a player never set. Most actions post their drawing or playback,
 * so the tests idle the main looper before asserting.
 */
package com.mirario.application.lyricswithchords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChordAndTunerTest {
    @Before
    public void sounds() {
        // Every data source gets a 200 ms duration and no preparation delay, so the shadow players
        // prepare and start instead of failing on sources they don't know.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // the assets lie in one package file, so each is known by its offset there
        DataSource.setFileDescriptorTransform((fd, offset) -> "@" + offset);
    }

    @After
    public void reset() {
        // Clears the descriptor transform so it does not carry over into other test classes.
        DataSource.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tab picks the collection before the drawer item is handled, so the started intent
     * carries that collection.
     */
    private static Intent fromDrawer(int tab, int navId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(tab).select();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        return shadowOf(main).getNextStartedActivity();
    }

    private static ChordActivity finder(int tab, int navId) {
        ChordActivity c = Robolectric.buildActivity(ChordActivity.class, fromDrawer(tab, navId)).setup().get();
        idle();
        return c;
    }

    /**
     * Root, type and bass are indexes into the activity's button arrays, clicked in that order.
     * The diagrams are read only after idle, because they are drawn in posted work.
     */
    private static List<ImageView> pick(ChordActivity c, int root, int type, int bass) {
        c.ll_chord_back[root].performClick();
        c.ll_type_back[type].performClick();
        c.ll_bass_back[bass].performClick();
        idle();
        return diagrams(c);
    }

    private static List<ImageView> diagrams(ChordActivity c) {
        List<ImageView> out = new ArrayList<>();
        // Diagrams are laid out in rows inside ll_chords, and this flattens them row by row into a
        // single list.
        ViewGroup rows = c.findViewById(R.id.ll_chords);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) out.add((ImageView) row.getChildAt(k));
        }
        return out;
    }

    private static String title(ChordActivity c) {
        return c.getSupportActionBar().getTitle().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What each player was set to play, "-" when idle (a reset player keeps its old source). */
    private static List<Object> played(MediaPlayer... players) {
        List<Object> out = new ArrayList<>();
        for (MediaPlayer mp : players)
            out.add(shadowOf(mp).getState() == ShadowMediaPlayer.State.IDLE ? "-" : shadowOf(mp).getDataSource());
        return out;
    }

    private static List<Object> assets(String... paths) throws Exception {
        List<Object> out = new ArrayList<>();
        for (String p : paths)
            out.add(p == null ? "-" : DataSource.toDataSource("@" + RuntimeEnvironment.getApplication().getAssets().openFd(p).getStartOffset()));
        return out;
    }

    @Test
    public void guitarFinderDrawsEveryFingeringOfRootTypeAndBass() {
        ChordActivity c = finder(0, R.id.nav_chord_generator);
        assertEquals("Chord C", title(c));
        assertEquals(1, diagrams(c).size());
        // Root 9, type 10, bass 0 gives Am, which has two fingerings. Each one is 120 px in both
        // its layout width and its bitmap.
        List<ImageView> am = pick(c, 9, 10, 0);
        assertEquals("Chord Am", title(c));
        assertEquals(2, am.size());
        for (ImageView im : am) {
            assertEquals(120, im.getLayoutParams().width);
            assertEquals(120, ((BitmapDrawable) im.getDrawable()).getBitmap().getWidth());
        }
        assertEquals(1, pick(c, 0, 0, 8).size());
        assertEquals("Chord C/G", title(c));
        // The comment marks the fingering as a barre chord, and F, root 5, still gets one diagram.
        assertEquals(1, pick(c, 5, 0, 0).size()); // barre
        assertEquals("Chord F", title(c));
    }

    @Test
    public void noteNamesFollowTheCollection() {
        ChordActivity ru = finder(0, R.id.nav_chord_generator);
        // The same root indexes are named differently per collection: 11 is H in collection 0 and
        // B in collection 1, and 10 is B in collection 0 and A# in collection 1.
        assertEquals("H", ru.tv_chord[11].getText().toString());
        assertEquals(1, pick(ru, 11, 10, 0).size());
        assertEquals("Chord Hm", title(ru));
        assertEquals(1, pick(ru, 10, 0, 0).size());
        assertEquals("Chord B", title(ru));

        ChordActivity en = finder(1, R.id.nav_chord_generator);
        assertEquals("B", en.tv_chord[11].getText().toString());
        assertEquals(1, pick(en, 11, 10, 0).size());
        assertEquals("Chord Bm", title(en));
        assertEquals(1, pick(en, 10, 0, 0).size());
        assertEquals("Chord A#", title(en));
    }

    @Test
    public void tappingAGuitarDiagramPlaysItsStrings() throws Exception {
        ActivityController<ChordActivity> screen = Robolectric.buildActivity(ChordActivity.class, fromDrawer(0, R.id.nav_chord_generator)).setup();
        ChordActivity c = screen.get();
        idle();
        diagrams(c).get(0).performClick(); // C x32010
        idle();
        // There is one player per string. The muted low string stays idle, shown as "-", and the
        // others are loaded with the sounded note files.
        assertEquals(assets(null, "guitar/9.ogg", "guitar/13.ogg", "guitar/16.ogg", "guitar/21.ogg", "guitar/25.ogg"),
                played(c.mediaPlayers));
        assertTrue(c.mediaPlayers[1].isPlaying());
        // The array is copied before destroy so the check covers the same player objects, and
        // every one must reach END, which means it was released.
        MediaPlayer[] players = c.mediaPlayers.clone();
        screen.pause().stop().destroy();
        for (MediaPlayer mp : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void ukuleleFinderFollowsThePickedTuningAndPlaysIt() throws Exception {
        ChordActivity c = finder(0, R.id.nav_chord_generator2);
        assertEquals(3, c.ll_ukulele_back.length);
        List<ImageView> cg = pick(c, 0, 0, 8);
        assertEquals(1, cg.size());
        // A ukulele diagram is 86 px wide, against 120 px for guitar.
        assertEquals(86, cg.get(0).getLayoutParams().width);
        cg.get(0).performClick(); // tuning 1: 0003
        idle();
        assertEquals(assets("ukulele/7_0.ogg", "ukulele/3_0.ogg", "ukulele/5_0.ogg", "ukulele/8_3.ogg", null, null),
                played(c.mediaPlayers));

        c.ll_ukulele_back[1].performClick(); // tuning 2: x010
        idle();
        // Clicking tuning button 1 stores 2, so the stored value is the button index plus one. The
        // title stays C/G.
        assertEquals(2, prefs().getInt("ukulele_tuning", 0));
        assertEquals("Chord C/G", title(c));
        diagrams(c).get(0).performClick();
        idle();
        assertEquals(assets(null, "ukulele/1_0.ogg", "ukulele/2_1.ogg", "ukulele/5_0.ogg", null, null),
                played(c.mediaPlayers));
        assertEquals(1, pick(c, 5, 0, 0).size()); // barre
    }

    @Test
    public void unknownChordShowsTheUnknownDiagramAndNoSound() {
        ChordActivity c = finder(1, R.id.nav_chord_generator);
        // Type 6 gives Cmaj9, which has no fingering: one placeholder diagram is shown, tapping it
        // shows a toast, and no player gets a source.
        List<ImageView> none = pick(c, 0, 6, 0);
        assertEquals("Chord Cmaj9", title(c));
        assertEquals(1, none.size());
        none.get(0).performClick();
        idle();
        assertEquals("No such chord", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("-", "-", "-", "-", "-", "-"), played(c.mediaPlayers));
    }

    @Test
    public void bottomBarSizesTextAndDiagramsAndOpensTheTuner() {
        ChordActivity c = finder(0, R.id.nav_chord_generator);
        ViewGroup bar = c.findViewById(R.id.ll_chord_bottom_bar);
        bar.getChildAt(1).performClick(); // text +
        assertEquals("15.0", prefs().getString("font_chord_lists", ""));
        // The expected pixel size is 15 times scaledDensity.
        assertEquals(15f * c.getResources().getDisplayMetrics().scaledDensity, c.tv_chord[0].getTextSize(), 0.01f);
        bar.getChildAt(2).performClick(); // text -
        assertEquals("14.0", prefs().getString("font_chord_lists", ""));
        bar.getChildAt(3).performClick(); // diagram +
        idle();
        // One click from the default reaches 4, so the default is 3. Widths follow the stored
        // level: 0 gives 45 px, 4 gives 180 px and 5 gives 360 px.
        assertEquals("4", prefs().getString("detect_chord_size", ""));
        assertEquals(180, diagrams(c).get(0).getLayoutParams().width);

        bar.getChildAt(0).performClick(); // tuner
        Intent tuner = shadowOf(c).getNextStartedActivity();
        assertEquals(TuneActivity.class.getName(), tuner.getComponent().getClassName());
        // The guitar finder opens the tuner with chord_type "0" and its own collection.
        assertEquals("0", tuner.getStringExtra("chord_type"));
        assertEquals(0, tuner.getIntExtra("current_db", -1));
    }

    @Test
    public void diagramSizeStaysWithinZeroToFive() {
        ChordActivity c = finder(0, R.id.nav_chord_generator);
        ViewGroup bar = c.findViewById(R.id.ll_chord_bottom_bar);
        // Four clicks from 3 stop at 5, and seven clicks on the minus button stop at 0.
        for (int k = 0; k < 4; k++) bar.getChildAt(3).performClick();
        idle();
        assertEquals("5", prefs().getString("detect_chord_size", ""));
        assertEquals(360, diagrams(c).get(0).getLayoutParams().width);
        for (int k = 0; k < 7; k++) bar.getChildAt(4).performClick();
        idle();
        assertEquals("0", prefs().getString("detect_chord_size", ""));
        assertEquals(45, diagrams(c).get(0).getLayoutParams().width);
    }

    @Test
    public void newRootHidesItsOwnBassAndDropsTheOldBass() {
        ChordActivity c = finder(0, R.id.nav_chord_generator);
        // Bass indexes are root indexes plus one, with 0 meaning no bass. Root 7 (G) therefore
        // hides bass 8 (/G) and shows bass 1 (/C) again.
        assertEquals(View.GONE, c.ll_bass_back[1].getVisibility()); // /C under C
        pick(c, 0, 0, 8);
        assertEquals("Chord C/G", title(c));
        // Picking a new root drops the old bass, so C/G becomes plain G.
        c.ll_chord_back[7].performClick();
        idle();
        assertEquals("Chord G", title(c));
        assertEquals(View.GONE, c.ll_bass_back[8].getVisibility());
        assertEquals(View.VISIBLE, c.ll_bass_back[1].getVisibility());
    }

    private static TuneActivity tuner(int navId) {
        return Robolectric.buildActivity(TuneActivity.class, fromDrawer(0, navId)).setup().get();
    }

    private static List<String> strings(TuneActivity t) {
        List<String> out = new ArrayList<>();
        for (TextView tv : t.tv_string) out.add(tv.getText().toString());
        return out;
    }

    private static Bitmap diagram(TuneActivity t) {
        ViewGroup image = t.findViewById(R.id.ll_image);
        // Asserts that exactly one diagram image is present before its bitmap is returned.
        assertEquals(1, image.getChildCount());
        return ((BitmapDrawable) ((ImageView) image.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void guitarTunerLoopsAStringUntilItIsTappedAgain() throws Exception {
        TuneActivity t = tuner(R.id.nav_tune);
        assertEquals(Arrays.asList("E", "A", "D", "G", "B", "E"), strings(t));
        // The muted picture is kept so the test can show that the first tap changes the diagram
        // and the second tap restores it pixel for pixel.
        Bitmap muted = diagram(t);
        t.tv_string[1].performClick();
        idle();
        // String 1 (A) loads guitar/6.ogg and loops it until the same string is tapped again.
        assertEquals(assets("guitar/6.ogg"), played(t.mediaPlayer));
        assertTrue(t.mediaPlayer.isPlaying());
        assertTrue(t.mediaPlayer.isLooping());
        assertFalse(muted.sameAs(diagram(t)));
        t.tv_string[1].performClick();
        idle();
        assertFalse(t.mediaPlayer.isPlaying());
        assertTrue(muted.sameAs(diagram(t)));
    }

    @Test
    public void tunerSwitchesFromOneStringToAnother() throws Exception {
        TuneActivity t = tuner(R.id.nav_tune);
        t.tv_string[0].performClick();
        idle();
        t.tv_string[5].performClick();
        idle();
        assertEquals(assets("guitar/25.ogg"), played(t.mediaPlayer));
        assertTrue(t.mediaPlayer.isPlaying());
        // The button backgrounds show which string is on: the string tapped before goes back to
        // the off drawable.
        assertEquals(R.drawable.btn_keyboard_key_dark_normal_off_holo, shadowOf(t.tv_string[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_keyboard_key_dark_normal_on_holo, shadowOf(t.tv_string[5].getBackground()).getCreatedFromResId());
    }

    @Test
    public void ukuleleTunerListSwitchesTunings() throws Exception {
        TuneActivity t = tuner(R.id.nav_tune_uk);
        assertEquals(Arrays.asList("G", "C", "E", "A"), strings(t));
        t.tv_string[3].performClick();
        idle();
        assertEquals(assets("ukulele/8_0.ogg"), played(t.mediaPlayer));
        t.ll_ukulele_back[2].performClick();
        // The string names change as soon as the tuning is clicked, without an idle. Index 2 gives
        // A D F# B, and string 2 then plays ukulele/6_0.ogg.
        assertEquals(Arrays.asList("A", "D", "F#", "B"), strings(t));
        diagram(t);
        t.tv_string[2].performClick();
        idle();
        assertEquals(assets("ukulele/6_0.ogg"), played(t.mediaPlayer));
        assertTrue(t.mediaPlayer.isPlaying());
    }

    @Test
    public void ukuleleFinderOpensTheUkuleleTunerInThePickedTuning() {
        ChordActivity c = finder(1, R.id.nav_chord_generator2);
        c.ll_ukulele_back[1].performClick();
        ((ViewGroup) c.findViewById(R.id.ll_chord_bottom_bar)).getChildAt(0).performClick();
        Intent intent = shadowOf(c).getNextStartedActivity();
        // Tuning button 1 reaches the tuner as chord_type "1", along with collection 1, and the
        // tuner shows D G B E.
        assertEquals("1", intent.getStringExtra("chord_type"));
        assertEquals(1, intent.getIntExtra("current_db", -1));
        TuneActivity t = Robolectric.buildActivity(TuneActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("D", "G", "B", "E"), strings(t));
    }

    @Test
    public void leavingTheTunerStopsTheNote() {
        ActivityController<TuneActivity> screen = Robolectric.buildActivity(TuneActivity.class, fromDrawer(0, R.id.nav_tune)).setup();
        TuneActivity t = screen.get();
        t.tv_string[0].performClick();
        idle();
        assertTrue(t.mediaPlayer.isPlaying());
        screen.pause();
        // Pausing the screen stops the note. After resume a new tap plays again, and pause plus
        // stop silence it once more.
        assertFalse(t.mediaPlayer.isPlaying());
        screen.resume();
        t.tv_string[2].performClick();
        idle();
        assertTrue(t.mediaPlayer.isPlaying());
        screen.pause().stop();
        assertFalse(t.mediaPlayer.isPlaying());
    }
}
