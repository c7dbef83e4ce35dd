/*
 * Shows one song with its lyrics, chord diagrams and transposition controls, reading it from a
 * bundled catalogue database when my_db is 0 or from the user's own database when my_db is 1.
 * onCreate applies the saved preferences and theme, loads the song, then builds the screen in a
 * fixed order. my_Span_find_Chords colours the chord lines and fills the Chords set, the pattern
 * and permanent columns are added to the chord bar, and my_ChordBar_Chords draws one diagram per
 * chord after applying any saved shift. The transposition field holds that shift in semitones: the
 * chord bar buttons change it, store it per song in a songs_transposition table, and pass it
 * through my_Span and my_Draw_Bottom_Chords to Transposition. A timer-driven auto-scroll with a
 * ten-second countdown, chord sounds through six MediaPlayers, and Google Mobile Ads banner and
 * interstitial ads complete the screen.
 */
package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Serves as its own navigation drawer listener and preference change listener; the preference
 * listener is registered in onCreate and removed in onDestroy.
 */
public class SongActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Intent extra keys; onCreate and the screens it starts use the same keys as literal strings
     * rather than these constants.
     */
    public static final String EXT_SONGID = "selected_songid";
    public static final String EXT_AUTHOR = "selected_author";
    public static final String EXT_CURRENT_DB = "current_db";
    public static final String EXT_MY_DB = "my_db";

    /**
     * Preference keys; the methods below read and write the same keys as literal strings, so a
     * renamed key must be changed in both places.
     */
    public static final String KEY_PREF_CHORDS_COLOR = "chords_color";
    public static final String KEY_PREF_CHORDS_SHOW = "chords_show";
    public static final String KEY_PREF_CHORD_TYPE = "chord_type";
    public static final String KEY_PREF_CHORDS_SIZE = "chord_size";
    public static final String KEY_PREF_GUITAR_BANK = "guitar_bank";
    public static final String KEY_PREF_LYRICS_FONT = "font_lyrics";
    public static final String KEY_PREF_FONT_NAME = "font_name";
    public static final String KEY_PREF_FONT_BOLD = "font_bold";
    public static final String KEY_PREF_FONT_SHADOW = "font_shadow";
    public static final String KEY_PREF_NOTE_SYSTEM = "note_system";
    public static final String KEY_PREF_LYRICS_FONT_AUTOSAVE = "font_lyrics_autosave";
    public static final String KEY_PREF_UKULELE_BANK = "ukulele_bank";
    public static final String KEY_PREF_WORDWRAP = "wordwrap";
    public static final String KEY_PREF_SCROLL = "scroll";
    public static final String KEY_PREF_TRANSPOSE = "transpose_autosave";
    /**
     * Item id of the single action button, which toggles the favourite for catalogue songs and
     * sends the song by email for user songs.
     */
    public static final int MENU_FAVORITE = 2;

    /**
     * Set from the application context in onCreate and used to build resource names for
     * getIdentifier, in the form PACKAGE_NAME:drawable/name.
     */
    public static String PACKAGE_NAME;

    private FrameLayout adContainerView;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Helpers for the two catalogue and favourites pairs; onCreate creates only the pair chosen by
     * current_db, so the other pair stays null for the life of the screen.
     */
    DataBaseHelper myDbHelper;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    DataBaseHelperUSER myDbHelperUSER;

    /**
     * Open database handles; most methods reopen them through the helpers on entry and close them
     * again before returning.
     */
    SQLiteDatabase myDbFav;
    SQLiteDatabase myDb;
    SQLiteDatabase myDbEN;
    SQLiteDatabase myDbUSER;

    NavigationView navigationView;
    TextView song_text;
    /**
     * Cursors reused by many methods; each query result is closed before the same field is reused.
     */
    Cursor songs, song, chord, author;

    /**
     * Drawable resource ids resolved in onCreate from theme_prefix; getIdentifier returns 0 when
     * no drawable has the built name.
     */
    int icon_song, icon_song_favorite, icon_history,icon_send_song, icon_edit_song,
            icon_author_favorite, icon_author_blocked, icon_author,
            icon_author_many_blocked, icon_author_many, icon_author_many_favorite, icon_author_one,
            icon_author_one_blocked, icon_author_one_favorite, icon_youtube_w, icon_chords_w,
            icon_wordwrap_w, icon_wordwrap_s, icon_black_w, icon_white_w, icon_zoom_minus,
            icon_zoom_plus, icon_info, icon_search, icon_favorite_w, icon_black_s, icon_white_s,
            icon_favorite_s;

    String selected_songid;
    String song_title;
    String ending;
    String selected_author;
    String author_name;
    Float font_lyrics;
    /**
     * current_db picks the catalogue (0 or 1), is_it_fav and is_it_history hold row counts from
     * the favourites database, and chord_press_counter counts diagram taps for the interstitial
     * trigger in my_Procedure.
     */
    int author_priority, author_users, theme_id, is_it_fav, is_it_history, chord_press_counter, current_db;
    /**
     * chord_length is the string count (6 or 4) and chord_base_width the diagram width at full
     * size (360 or 260); ukulele_tuning is ukulele_bank plus one; the remaining ints are drawable
     * ids.
     */
    int chord_base, chord_base_width, chord_color, chord_sound, chord_size, chord_base_unknown, chord_length, string_o, string_x, my_db, ukulele_tuning;
    String theme_prefix,theme_prefix_chord,note_system,ukulele_bank;

    /**
     * Twelve semitone steps from C, used by Transposition when current_db is 0 and note_system is
     * "1"; B stands at index 10 and H at index 11, so adding a step count modulo 12 moves a root
     * by semitones.
     */
    String[] array_chord_root = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "B", "H"};
    /**
     * The same twelve steps spelled with A# and B, used by Transposition in every other case.
     */
    String[] array_chord_root_EN = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /**
     * Bass notes accepted after a slash; a slash part not in this list stays in the chord type
     * instead of being treated as a bass.
     */
    String[] array_chord_all_basses = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "H"};
    /**
     * Twelve entries, four per ukulele tuning: the entry at (ukulele_tuning - 1) * 4 + string
     * index is the first part of that string's sound file name.
     */
    String[] array_ukulele_tuning = new String[]{"7", "3", "5", "8", "0", "1", "2", "5", "8", "4", "6", "9"};

    /**
     * Read from preferences in onCreate and refreshed by the preference listener.
     */
    boolean isPrefFontBold, isPrefFontShadow;

    /**
     * Current shift in semitones; the up and down buttons keep it between -11 and 11 through
     * Java's remainder, which keeps the sign of the left operand, so -1 % 12 stays -1.
     */
    int transposition = 0;
    /**
     * Set to 1 or 0 by the transposition buttons only when automatic saving is off; the reset
     * buttons read it to decide whether a saved row is deleted now or on the next reset.
     */
    int transposition_off = 0;
    /**
     * Scratch bitmap and canvas shared by every drawing method; each decoded layer is recycled
     * right after it has been drawn onto the canvas.
     */
    Bitmap layers;
    Canvas canvas;

    /**
     * Distinct chord names in order of first appearance in the lyrics; filled by
     * my_Span_find_Chords and read by my_Draw_Bottom_Chords, which adds one diagram column per
     * entry.
     */
    LinkedHashSet<String> Chords = new LinkedHashSet<>();

    String font_name_str;

    /**
     * Decode options shared between my_SwitchChordSize and the drawing methods; every drawing
     * method creates a new Options object before sizing, because my_SwitchChordSize writes into
     * it.
     */
    public BitmapFactory.Options o;
    ImageView im_chord;
    /**
     * One player per string, indexed like the characters of a chord shape; onPause releases and
     * nulls them, and a chord tap recreates any null slot before playing.
     */
    MediaPlayer[] mp;
    /**
     * False until the first onResume, so the user-song reload in onResume is skipped right after
     * onCreate has already loaded the song.
     */
    public boolean resumeHasRun = false;

    String guitar_bank;
    String chord_type;
    /**
     * "chords" for guitar or "uk_chords" for ukulele, chosen from chord_type and used in the chord
     * lookups of my_Draw_Bottom_Chords.
     */
    String table_name;

    /**
     * Created anew by each my_SwitchChordSize call, so every ImageView that received an earlier
     * bitmap keeps showing its own image.
     */
    Bitmap drawnBitmap = null;
    boolean isPrefWordwrap = true, isPrefScroll = true, isPrefTranspose = true, isPrefChordsShow = true;
    /**
     * Set by Transposition on the first non-zero step and never cleared in this class; while true,
     * my_Draw_Bottom_Chords labels diagrams with the rebuilt chord name instead of the text taken
     * from the lyrics.
     */
    boolean flag_transposition = false;
    /**
     * Set by the preference listener; the next onResume clears it and restarts the activity so the
     * new settings are applied from scratch.
     */
    Boolean preferences_was_changed = false;

    /**
     * Number of chord bar children kept when chords are redrawn: one per strumming pattern plus
     * the down and up columns. The reset column sits at this index and is rebuilt by
     * my_Chords_Transposition, so it is not counted.
     */
    int permanent_views = 0;

    public String song_lyrics = "";
    public String song_album = "";
    public String album_id = "";

    /**
     * Line being processed, shared by the text scanners and my_H_B_Replacement, which reads and
     * rewrites it in place.
     */
    public String temp_substring = "";

    LayerDrawable layerDrawable;
    boolean init_font_size = true;

    boolean isAdLoaded = false;

    // Chord spellings recognised in song text
    String[] ordinals = new String[]{"C ", "D ", "E ", "F ", "G ", "H ", "B ", "Bb ",
            "Cm ", "Dbm ", "Dm ", "Ebm ", "Em ", "Fm ", "Gbm ", "Gm ", "Abm ", "Am ", "Bm ", "Bbm ", "Hm ",
            "Cm6", "Dm6", "Em6", "Fm6", "Gm6", "Am6", "Bm6", "Bbm6", "Hm6",
            "Cm7", "Dm7", "Em7", "Fm7", "Gm7", "Am7", "Bm7", "Bbm7", "Hm7",
            "Cm\n", "Dbm\n", "Dm\n", "Ebm\n", "Em\n", "Fm\n", "Gbm\n", "Gm\n", "Abm\n", "Am\n", "Bm\n", "Bbm\n", "Hm\n",
            "Cb\n", "Db\n", "Eb\n", "Fb\n", "Gb\n", "Ab\n", "Bb\n", "Hb\n",
            "C9", "D9", "E9", "F9", "G9", "A9", "B9", "Bb9", "H9",
            "Cm9", "Dm9", "Em9", "Fm9", "Gm9", "Am9", "Bm9", "Bbm9", "Hm9",
            "C7", "D7", "E7", "F7", "G7", "A7", "B7", "Bb7", "H7",
            "C7\n", "D7\n", "E7\n", "F7\n", "G7\n", "A7\n", "B7\n", "Bb7\n", "H7\n",
            "Db7\n", "Eb7\n", "Gb7\n", "Ab7\n", "C+7",
            "C6", "D6", "E6", "F6", "G6", "A6", "B6", "Bb6", "H6",
            "C5", "D5", "E5", "F5", "G5", "A5", "B5", "Bb5", "H5",
            "C\n", "D\n", "E\n", "F\n", "G\n", "A\n", "B\n", "Bb\n", "H\n",
            "sus2", "sus4", "sus7", "7b9", "#", "|", "[", "(V)", "(5)", "(III)", "maj7", "Cmaj\n", "b+", "b7m",
            "add2", "add9", "add11", "add13", "/A", "/B", "/C", "/D", "/E", "/F", "/G", "/H",
            "Dm+", "A+", " A-",

            "C+7", "D+7", "E+7", "F+7", "G+7", "A+7", "B+7", "Bb+7", "H+7",
            "Cm+7", "Dm+7", "Em+7", "Fm+7", "Gm+7", "Am+7", "Bm+7", "Bbm+7", "Hm+7",
            "Cm+9", "Dm+9", "Em+9", "Fm+9", "Gm+9", "Am+9", "Bm+9", "Bbm+9", "Hm+9", "Dm*", "H!", "Cm!", "C*", "Em9",
            "Cdim", "Ddim", "Edim", "Fdim", "Gdim", "Adim", "Bdim", "Bbdim", "Hdim",
            "Caug\n", "Daug\n", "Eaug\n", "Faug\n", "Gaug\n", "Aaug\n", "Baug\n", "Bbaug\n", "Haug\n",
            "Em2" };

    // Text fragments that look like chords but are not
    String[] ex_ordinals = new String[]{"CD", "H -", "\u0436/\u0434", "AC/DC", "\u0431/\u0443", "CBGB", "MC D", "\u041c/\u0416", "USA", "3D", "2D", "4D", "AD", "hm", "A-a", "A-t", "A--", "UMC", "LSD", "C,", "D,", "E,", "F,", "G,", "A,", "H,", "B,", "[Chorus", "[Verse", "Am I"};

    /**
     * Bitmap width and height and canvas density set by my_SwitchChordSize; outWidth is the width
     * at full size before the size divisor is applied.
     */
    public int x = 0;
    public int y = 0;
    public int density = 0;
    public int outWidth = 240;

    String subtitle_color = "#000000"; // to store color of subtitles

    // Auto-scroll state
    private LinearLayout verticalOuterLayout;
    /**
     * Measured height of the text layout, refreshed by getScrollMaxAmount before each comparison
     * with the viewport height.
     */
    private int verticalScrollMax;
    private ScrollView verticalScrollview;
    /**
     * Main scroll timer; it is null while stopped so startAutoScrolling can create a fresh one,
     * because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer scrollTimer = null;
    /**
     * Eleven countdown timers: slots 0 to 9 show the countdown icons on the play button and slot
     * 10 restores the pause icon.
     */
    private Timer[] scrollTimerCounter = null;

    private TimerTask scrollerSchedule;
    private TimerTask[] scrollerScheduleCounter;
    /**
     * Next scroll offset computed by moveScrollView from the current offset.
     */
    private int scrollPos = 0;
    /**
     * Delay before the first scroll step; 10000 ms matches the ten-second countdown and it is set
     * to 0 once the countdown is cancelled or when scrolling restarts.
     */
    private int scrollDelay = 10000;
    /**
     * Period in ms between one-pixel scroll steps, so a smaller value scrolls faster; the faster
     * button subtracts scrollStep and stops at 20, the slower button adds it.
     */
    private int scrollValue = 140;
    private int scrollStep = 20;
    /**
     * True while scrolling is meant to run; the play button flips it, and moveScrollView clears it
     * at the bottom.
     */
    private boolean isScroll = true;
    /**
     * True until the countdown has run or been cancelled; the first press of any scroll button
     * during the countdown cancels it.
     */
    private boolean isFirstScroll = true;

    // SharedPreferences
    SharedPreferences prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PACKAGE_NAME = getApplicationContext().getPackageName();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        // chord_size is stored as a string, so Integer.parseInt throws NumberFormatException if
        // the stored text is not a whole number.
        this.chord_size = Integer.parseInt(this.prefs.getString("chord_size", getResources().getString(R.string.default_chord_size)));
        // Color.parseColor throws IllegalArgumentException for a string it cannot read as a
        // colour.
        this.chord_color = Color.parseColor(this.prefs.getString("chords_color", "#FFFF00"));
        this.font_name_str = this.prefs.getString("font_name", "default");
        this.font_lyrics = Float.valueOf(this.prefs.getString("font_lyrics", getResources().getString(R.string.default_font_lyrics_size)));
        // Rounds a fractional stored size and writes it back, so a stored 17.5 becomes 18.0 and is
        // saved as "18.0".
        if (Math.round(this.font_lyrics) != this.font_lyrics) {
            this.font_lyrics = Float.valueOf(Math.round(this.font_lyrics));
            this.prefs.edit().putString("font_lyrics", Float.toString(this.font_lyrics)).apply();
        }
        // While init_font_size is true the listener's font_lyrics branch skips resizing song_text,
        // which does not exist before setContentView.
        this.init_font_size = false;
        this.isPrefWordwrap = this.prefs.getBoolean("wordwrap", true);
        this.isPrefScroll = this.prefs.getBoolean("scroll", true);
        this.isPrefTranspose = this.prefs.getBoolean("transpose_autosave", true);
        this.isPrefFontShadow = this.prefs.getBoolean("font_shadow", false);
        this.isPrefFontBold = this.prefs.getBoolean("font_bold", true);
        this.isPrefChordsShow = this.prefs.getBoolean("chords_show", true);
        // The theme index is stored as a string and trimmed before parsing.
        this.theme_id = Integer.parseInt(this.prefs.getString("theme", "0").trim());
        this.chord_type = this.prefs.getString("chord_type", "0");
        this.guitar_bank = this.prefs.getString("guitar_bank", "0");
        this.ukulele_bank = this.prefs.getString("ukulele_bank", "0");
        // An empty bank string falls back to "0", so ukulele_tuning is 1 for bank "0", 2 for bank
        // "1", and so on.
        if (this.ukulele_bank == "" || this.ukulele_bank.equals("")) {
            this.ukulele_bank = "0";
        }
        this.ukulele_tuning = Integer.parseInt(this.ukulele_bank) + 1;
        this.note_system = this.prefs.getString("note_system", "1");
        // setTheme has to run before super.onCreate and setContentView for the theme to style the
        // inflated views, which is why every preference read comes first. theme_prefix_chord is
        // only ever the dark or light prefix, so chord drawables exist in two variants while page
        // icons have one per theme.
        switch (this.theme_id) {
            case 0:
            default:
                setTheme(R.style.MyAppTheme);
                this.theme_prefix = "theme_dark_";
                this.theme_prefix_chord = "theme_dark_";
                // Masking with 0xFFFFFF drops the alpha byte before the hex text is built, so
                // 0xFF757575 gives "#757575" for the HTML font tag used in the subtitle.
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.black_color_tertiary_text) & 0xFFFFFF);
                break;
            case 1:
                setTheme(R.style.Theme_White);
                this.theme_prefix = "theme_light_";
                this.theme_prefix_chord = "theme_light_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.white_color_tertiary_text) & 0xFFFFFF);
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                this.theme_prefix = "theme_grungepaper_";
                this.theme_prefix_chord = "theme_light_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.grunge_paper_color_tertiary_text) & 0xFFFFFF);
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                this.theme_prefix = "theme_music_";
                this.theme_prefix_chord = "theme_dark_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.music_color_tertiary_text) & 0xFFFFFF);
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                this.theme_prefix = "theme_rose_";
                this.theme_prefix_chord = "theme_light_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.rose_color_tertiary_text) & 0xFFFFFF);
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                this.theme_prefix = "theme_jeans_";
                this.theme_prefix_chord = "theme_dark_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.jeans_color_tertiary_text) & 0xFFFFFF);
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                this.theme_prefix = "theme_notepad_";
                this.theme_prefix_chord = "theme_light_";
                this.subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.notepad_color_tertiary_text) & 0xFFFFFF);
                break;
        }
        // chord_type "0" is the six-string guitar; any other value selects four-string ukulele
        // chords with their own table and drawables ending in _ukulele.
        if (this.chord_type.equals("0")) {
            this.table_name = "chords";
            this.ending = "";
            this.chord_length = 6;
            this.chord_base_width = 360;
        } else {
            this.table_name = "uk_chords";
            this.ending = "_ukulele";
            this.chord_length = 4;
            this.chord_base_width = 260;
        }
        // Every icon is looked up as theme_prefix plus a fixed suffix, so each theme needs the
        // whole set of drawables under those names.
        this.icon_author = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author", null, null);
        this.icon_author_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_favorite", null, null);
        this.icon_author_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_blocked", null, null);
        this.icon_author_many = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_many", null, null);
        this.icon_author_many_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_many_favorite", null, null);
        this.icon_author_many_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_many_blocked", null, null);
        this.icon_author_one = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_one", null, null);
        this.icon_author_one_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_one_favorite", null, null);
        this.icon_author_one_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "author_one_blocked", null, null);
        this.icon_black_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "black_s", null, null);
        this.icon_black_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "black_w", null, null);
        this.icon_favorite_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "favorite_s", null, null);
        this.icon_favorite_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "favorite_w", null, null);
        this.icon_song = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "song", null, null);
        this.icon_song_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "song_favorite", null, null);
        this.icon_white_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "white_s", null, null);
        this.icon_white_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "white_w", null, null);
        this.icon_history = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "history", null, null);
        this.icon_info = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "info", null, null);
        this.icon_search = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "search", null, null);
        this.icon_zoom_plus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "zoom_plus", null, null);
        this.icon_zoom_minus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "zoom_minus", null, null);
        this.icon_youtube_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "youtube_w", null, null);
        this.icon_wordwrap_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "wordwrap_w", null, null);
        this.icon_wordwrap_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "wordwrap_s", null, null);
        this.icon_chords_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "chords_w", null, null);
        this.icon_edit_song = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "edit_song", null, null);
        this.icon_send_song = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix + "email", null, null);
        // Chord drawables use theme_prefix_chord, and the two base images also carry the
        // instrument ending.
        this.chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_base" + this.ending, null, null);
        this.chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_base_unknown" + this.ending, null, null);
        this.chord_sound = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_sound", null, null);
        this.string_o = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "o", null, null);
        this.string_x = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "x", null, null);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the method returns here with no layout set, so none of the views below
        // are built.
        if (extras == null) {
            return;
        }
        this.selected_author = extras.getString("selected_author");
        this.selected_songid = extras.getString("selected_songid");
        this.my_db = extras.getInt("my_db");
        this.current_db = extras.getInt("current_db");
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Only these two package names use the layout with an ad container and initialise Mobile
        // Ads; every other package uses the layout without ads.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            setContentView(R.layout.song_adv);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            this.adContainerView = findViewById(R.id.ad_view_container);
            // Posting defers loadBanner until the container has been laid out, so getAdSize can
            // read its real width.
            this.adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    SongActivity.this.loadBanner();
                }
            });
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Tap count compared with the number of chords in my_Procedure to decide when to load
            // an interstitial.
            this.chord_press_counter = 0;
        } else {
            setContentView(R.layout.song_noadv);
        }
        // my_db 0 is a catalogue song with a search button; my_db 1 is a user song with an edit
        // button instead.
        if (this.my_db == 0) {
            my_BottomBar();
        } else if (this.my_db == 1) {
            my_BottomBar_2();
        }
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle only keeps the drawer in sync; with its indicator disabled, the toolbar's
        // navigation button acts as back, and onBackPressed closes the drawer first when it is
        // open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongActivity.this.onBackPressed();
            }
        });
        // my_Theme_Changer reads the navigation view's header, so it runs only after the layout is
        // set.
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        my_Theme_Changer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Six players, one per guitar string; ukulele chords use the first four.
        this.mp = new MediaPlayer[6];
        for (int i2 = 0; i2 < 6; i2++) {
            this.mp[i2] = new MediaPlayer();
            // Each player starts itself once prepared, so a chord tap only needs to call prepare.
            this.mp[i2].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            this.mp[i2].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                }
            });
        }
        // Slots stay null until startAutoScrolling fills them.
        this.scrollTimerCounter = new Timer[11];
        this.scrollerScheduleCounter = new TimerTask[11];
        // With auto scroll off there is no countdown to show, so the first-scroll handling in the
        // buttons is skipped.
        if (!this.isPrefScroll) {
            this.isFirstScroll = false;
        }
        LinearLayout linearLayout = findViewById(R.id.headerView2);
        if (!this.isPrefChordsShow) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        this.song_text = findViewById(R.id.tv_song_text);
        // font_lyrics is a pixel size, not sp.
        this.song_text.setTextSize(COMPLEX_UNIT_PX, this.font_lyrics);
        if (this.isPrefFontShadow) {
            switch (this.theme_id) {
                case 0:
                    // Dark themes get a white glow and light themes a grey one.
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
                    break;
                case 1:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.GRAY);
                    break;
                case 2:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.GRAY);
                    break;
                case 3:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
                    break;
                case 4:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.GRAY);
                    break;
                case 5:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
                    break;
                case 6:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, Color.GRAY);
                    break;
            }
        } else {
            this.song_text.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        LinearLayout linearLayout2 = findViewById(R.id.headerView2);
        // Text and chord bar colours follow the same dark and light grouping of themes as the
        // shadow colours above.
        switch (this.theme_id) {
            case 0:
            case 3:
                this.song_text.setTextColor(Color.parseColor("#BEBEBE"));
                linearLayout2.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                break;
            case 1:
            case 2:
            case 4:
            case 6:
                this.song_text.setTextColor(Color.BLACK);
                linearLayout2.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                break;
            case 5:
                this.song_text.setTextColor(Color.parseColor("#DEDEDE"));
                linearLayout2.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                break;
        }
        // Without word wrap, long lines scroll sideways inside the TextView instead of breaking.
        if (!this.isPrefWordwrap) {
            this.song_text.setHorizontallyScrolling(true);
            this.song_text.setHorizontalScrollBarEnabled(true);
            this.song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            this.song_text.setHorizontallyScrolling(false);
            this.song_text.setHorizontalScrollBarEnabled(false);
            this.song_text.setMovementMethod(null);
        }
        // current_db selects the catalogue and favourites pair; the user database is opened in
        // both cases.
        if (this.current_db == 0) {
            this.myDbHelper = new DataBaseHelper(this);
            this.myDb = this.myDbHelper.getReadableDatabase();
            this.myDbHelperFav = new DataBaseHelperFavorite(this);
            this.myDbFav = this.myDbHelperFav.getWritableDatabase();
        } else if (this.current_db == 1) {
            this.myDbHelperEN = new DataBaseHelperEN(this);
            this.myDb = this.myDbHelperEN.getReadableDatabase();
            this.myDbHelperFavEN = new DataBaseHelperFavoriteEN(this);
            this.myDbFav = this.myDbHelperFavEN.getWritableDatabase();
        }
        this.myDbHelperUSER = new DataBaseHelperUSER(this);
        this.myDbUSER = this.myDbHelperUSER.getReadableDatabase();
        if (this.my_db == 0) {
            // The reading history table is created on first use as well.
            this.myDbFav.execSQL("CREATE TABLE IF NOT EXISTS songs_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            // A favourites database created without songs_transposition gets the table here;
            // sqlite_master lists a table once it exists, so a count of zero means it is missing.
            if (this.current_db == 0) {
                Cursor res = this.myDbFav.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'songs_transposition'", null);
                if (res != null) {
                    if (res.getCount() <= 0) {
                        this.myDbFav.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
                    }
                }
                res.close();
            } else if (this.current_db == 1) {
                Cursor res2 = this.myDbFav.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'songs_transposition'", null);
                if (res2 != null) {
                    if (res2.getCount() <= 0) {
                        this.myDbFav.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
                    }
                }
                res2.close();
            }
            // The author must exist: with no row matching short_name, moveToFirst fails and
            // reading from the cursor throws.
            this.author = this.myDb.query("authors", new String[]{"name", "users", "priority"}, "short_name=?", new String[]{this.selected_author}, null, null, null);
            int author_name_column_index = this.author.getColumnIndex("name");
            int author_users_column_index = this.author.getColumnIndex("users");
            int author_priority_column_index = this.author.getColumnIndex("priority");
            this.author.moveToFirst();
            this.author_name = this.author.getString(author_name_column_index);
            this.author_users = this.author.getInt(author_users_column_index);
            this.author_priority = this.author.getInt(author_priority_column_index);
            this.author.close();
            this.songs = this.myDb.query("songs", new String[]{"title", "text", "album"}, "_id=?", new String[]{this.selected_songid}, null, null, null);
            int songs_title_column_index = this.songs.getColumnIndex("title");
            int songs_text_column_index = this.songs.getColumnIndex("text");
            int songs_album_column_index = this.songs.getColumnIndex("album");
            this.songs.moveToFirst();
            this.song_title = this.songs.getString(songs_title_column_index);
            // A trailing newline is added so the last lyric line ends in '\n' like the others; the
            // line scanners stop at the last '\n' and would otherwise never reach that line.
            this.song_lyrics = this.songs.getString(songs_text_column_index) + "\n";
            this.song_album = this.songs.getString(songs_album_column_index);
            this.songs.close();
            // With note_system "0" on the first catalogue, chord lines are rewritten before
            // display so B chords read A# and H chords read B.
            if (this.note_system.equals("0") && this.current_db == 0) {
                this.song_lyrics = my_Transform_song_to_B();
            }
            Menu nav_Menu = this.navigationView.getMenu();
            MenuItem author_item = nav_Menu.findItem(R.id.nav_author);
            // users 0 marks a non-person entry: priority 250 shows the entry's own name and
            // priorities 1 and 2 show fixed category titles; users 1 and 2 select the author_one
            // and author_many icons.
            if (this.author_users == 0) {
                author_item.setIcon(R.drawable.theme_dark_nav_other);
                if (this.author_priority == 250) {
                    author_item.setTitle(this.author_name);
                } else if (this.author_priority == 1) {
                    author_item.setTitle("Песни из кинофильмов");
                } else if (this.author_priority == 2) {
                    author_item.setTitle("Песни из мультфильмов");
                }
            } else if (this.author_users == 1) {
                author_item.setIcon(R.drawable.theme_dark_nav_author_one);
                author_item.setTitle(this.author_name);
            } else if (this.author_users == 2) {
                author_item.setIcon(R.drawable.theme_dark_nav_author_many);
                author_item.setTitle(this.author_name);
            }
            // Album "0" means the song has no album: the subtitle shows only the author, and the
            // album item stays visible only for priorities 1 and 2, where it carries the author
            // name.
            if (this.song_album.equals("0")) {
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + "</font>"));
                MenuItem album_item = nav_Menu.findItem(R.id.nav_album);
                if (this.author_priority == 1 || this.author_priority == 2) {
                    album_item.setIcon(R.drawable.theme_dark_nav_other);
                    album_item.setTitle(this.author_name);
                } else {
                    album_item.setVisible(false);
                }
            } else {
                // The album is found by author short name and its order number; album_id is kept
                // for the drawer's album link.
                this.songs = this.myDb.query("albums", new String[]{"album_title", "_id"}, "author_short_name=? and album_order =?", new String[]{this.selected_author, this.song_album}, null, null, null);
                int album_column_index = this.songs.getColumnIndex("album_title");
                int album_id_column_index = this.songs.getColumnIndex("_id");
                this.songs.moveToFirst();
                String album_name = this.songs.getString(album_column_index);
                this.album_id = this.songs.getString(album_id_column_index);
                this.songs.close();
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + " — " + album_name + "</font>"));
                nav_Menu.findItem(R.id.nav_album).setTitle(album_name);
            }
            // Deleting and re-inserting gives the song a new AUTOINCREMENT _id, so it becomes the
            // newest history row even when it was read before.
            this.song = this.myDbFav.query("songs_history", null, "song_id=?", new String[]{this.selected_songid}, null, null, null);
            this.is_it_history = this.song.getCount();
            this.song.close();
            if (this.is_it_history == 0) {
                ContentValues initialValues_insert_his = new ContentValues();
                initialValues_insert_his.put("song_id", Integer.parseInt(this.selected_songid));
                this.myDbFav.insert("songs_history", null, initialValues_insert_his);
            } else {
                this.myDbFav.delete("songs_history", "song_id=?", new String[]{this.selected_songid});
                ContentValues initialValues_insert_his2 = new ContentValues();
                initialValues_insert_his2.put("song_id", Integer.parseInt(this.selected_songid));
                this.myDbFav.insert("songs_history", null, initialValues_insert_his2);
            }
        } else if (this.my_db == 1) {
            // User songs come from user_authors and user_songs; priority is not read here, so
            // author_priority keeps its default of 0 and the drawer routes user authors to the
            // author screen.
            this.author = this.myDbUSER.query("user_authors", new String[]{"name", "users"}, "author_short_name=?", new String[]{this.selected_author}, null, null, null);
            int author_name_column_index2 = this.author.getColumnIndex("name");
            int author_users_column_index2 = this.author.getColumnIndex("users");
            this.author.moveToFirst();
            this.author_name = this.author.getString(author_name_column_index2);
            this.author_users = this.author.getInt(author_users_column_index2);
            this.author.close();
            this.songs = this.myDbUSER.query("user_songs", new String[]{"title", "text", "album"}, "_id=?", new String[]{this.selected_songid}, null, null, null);
            int songs_title_column_index2 = this.songs.getColumnIndex("title");
            int songs_text_column_index2 = this.songs.getColumnIndex("text");
            int songs_album_column_index2 = this.songs.getColumnIndex("album");
            System.out.println("testt songs = " + this.songs);
            this.songs.moveToFirst();
            this.song_title = this.songs.getString(songs_title_column_index2);
            this.song_lyrics = this.songs.getString(songs_text_column_index2) + "\n";
            String album_order = this.songs.getString(songs_album_column_index2);
            this.songs.close();
            Menu nav_Menu2 = this.navigationView.getMenu();
            MenuItem author_item2 = nav_Menu2.findItem(R.id.nav_author);
            author_item2.setTitle(this.author_name);
            if (this.author_users == 0) {
                author_item2.setIcon(R.drawable.theme_dark_nav_other);
            } else if (this.author_users == 1) {
                author_item2.setIcon(R.drawable.theme_dark_nav_author_one);
            } else if (this.author_users == 2) {
                author_item2.setIcon(R.drawable.theme_dark_nav_author_many);
            }
            if (album_order.equals("0")) {
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + "</font>"));
                nav_Menu2.findItem(R.id.nav_album).setVisible(false);
            } else {
                // The user database keeps its own albums table, looked up the same way by author
                // short name and album order.
                this.songs = this.myDbUSER.query("albums", new String[]{"album_title"}, "author_short_name=? and album_order =?", new String[]{this.selected_author, album_order}, null, null, null);
                int album_column_index2 = this.songs.getColumnIndex("album_title");
                this.songs.moveToFirst();
                String album_name2 = this.songs.getString(album_column_index2);
                this.songs.close();
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + " — " + album_name2 + "</font>"));
                nav_Menu2.findItem(R.id.nav_album).setTitle(album_name2);
            }
        }
        // All handles are closed once the song is loaded; later methods reopen them through the
        // helpers when they need them.
        this.myDb.close();
        this.myDbFav.close();
        this.myDbUSER.close();
        this.myDbHelperUSER.close();
        // R.string.testing set to 1 puts the song id before the title.
        if (Integer.parseInt(getResources().getString(R.string.testing)) == 1) {
            getSupportActionBar().setTitle(this.selected_songid + " " + this.song_title);
        } else {
            getSupportActionBar().setTitle(this.song_title);
        }
        if (this.song_lyrics == null) {
            this.song_lyrics = "";
        }
        // Order matters: my_Span_find_Chords fills Chords, pattern columns come first so
        // permanent_views counts them, and my_ChordBar_Chords needs the permanent columns in place
        // because a saved shift rebuilds the reset column at index permanent_views.
        my_Span_find_Chords();
        // Strumming patterns are shown only for catalogue songs with guitar chords.
        if (this.my_db == 0 && this.chord_length == 6) {
            my_ChordBar_Song_Pattern();
        }
        my_ChordBar_Permanent();
        my_ChordBar_Chords();
        RelativeLayout textLayout = findViewById(R.id.rl_textview);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The button overlay covers the whole text area.
        RelativeLayout.LayoutParams layoutParams_relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The three scroll buttons get ids 1000 to 1002 so other methods can find the play button
        // with findViewById(1001).
        ImageView image_increase = new ImageView(this);
        image_increase.setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "scroll_increase", null, null));
        image_increase.setId(1000);
        RelativeLayout.LayoutParams params_increase_relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The increase button sits in the bottom-right corner.
        params_increase_relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_increase_relative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        image_increase.setLayoutParams(params_increase_relative);
        relativeLayout.addView(image_increase);
        image_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first press during the countdown cancels all eleven countdown tasks, which
                // relies on startAutoScrolling having filled every slot while isFirstScroll was
                // true, and shows the pause icon at once.
                if (SongActivity.this.isFirstScroll) {
                    SongActivity.this.isFirstScroll = false;
                    SongActivity.this.scrollDelay = 0;
                    for (int i = 0; i <= 10; i++) {
                        SongActivity.this.scrollerScheduleCounter[i].cancel();
                        SongActivity.this.scrollTimerCounter[i].purge();
                    }
                    ((ImageView) SongActivity.this.findViewById(1001)).setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_pause", null, null));
                }
                SongActivity.this.scrollDelay = 0;
                // Shortens the step period by scrollStep down to 20 ms: from the default 140 it
                // goes 120, 100 and so on to 20. A running scroll is restarted so the timer uses
                // the new period; a paused one only stores it.
                if (SongActivity.this.scrollValue > SongActivity.this.scrollStep) {
                    if (SongActivity.this.isScroll) {
                        SongActivity.this.stopAutoScrolling();
                        SongActivity.this.scrollValue -= SongActivity.this.scrollStep;
                        SongActivity.this.startAutoScrolling();
                    } else {
                        SongActivity.this.scrollValue -= SongActivity.this.scrollStep;
                    }
                }
            }
        });
        final ImageView image_play = new ImageView(this);
        image_play.setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "scroll_pause", null, null));
        image_play.setId(1001);
        RelativeLayout.LayoutParams params_play_relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_play_relative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A right-aligned stack: decrease on top, play in the middle, increase at the bottom.
        params_play_relative.addRule(RelativeLayout.ABOVE, 1000);
        image_play.setLayoutParams(params_play_relative);
        relativeLayout.addView(image_play);
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongActivity.this.getScrollMaxAmount();
                // The button reacts only when the content is at least as tall as the viewport;
                // shorter text has nothing to scroll.
                if (SongActivity.this.verticalScrollview.getHeight() <= SongActivity.this.verticalScrollMax) {
                    if (SongActivity.this.isFirstScroll) {
                        SongActivity.this.isFirstScroll = false;
                        SongActivity.this.scrollDelay = 0;
                        for (int i = 0; i <= 10; i++) {
                            SongActivity.this.scrollerScheduleCounter[i].cancel();
                            SongActivity.this.scrollTimerCounter[i].purge();
                        }
                    }
                    // Pausing cancels the timer and shows the play icon; resuming starts a new
                    // timer, with scrollDelay already 0, and shows the pause icon.
                    if (SongActivity.this.isScroll) {
                        image_play.setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_play", null, null));
                        SongActivity.this.stopAutoScrolling();
                        SongActivity.this.isScroll = !SongActivity.this.isScroll;
                        return;
                    }
                    image_play.setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_pause", null, null));
                    SongActivity.this.startAutoScrolling();
                    SongActivity.this.isScroll = !SongActivity.this.isScroll;
                }
            }
        });
        ImageView image_decrease = new ImageView(this);
        image_decrease.setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "scroll_decrease", null, null));
        image_decrease.setId(1002);
        RelativeLayout.LayoutParams params_decrease_relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_decrease_relative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_decrease_relative.addRule(RelativeLayout.ABOVE, 1001);
        image_decrease.setLayoutParams(params_decrease_relative);
        relativeLayout.addView(image_decrease);
        image_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SongActivity.this.isFirstScroll) {
                    SongActivity.this.isFirstScroll = false;
                    SongActivity.this.scrollDelay = 0;
                    for (int i = 0; i <= 10; i++) {
                        SongActivity.this.scrollerScheduleCounter[i].cancel();
                        SongActivity.this.scrollTimerCounter[i].purge();
                    }
                    ((ImageView) SongActivity.this.findViewById(1001)).setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_pause", null, null));
                }
                SongActivity.this.scrollDelay = 0;
                // Lengthening the period slows scrolling by 20 ms per press, e.g. 140 becomes 160;
                // a running scroll is restarted with the new period.
                if (SongActivity.this.isScroll) {
                    SongActivity.this.stopAutoScrolling();
                    SongActivity.this.scrollValue += SongActivity.this.scrollStep;
                    SongActivity.this.startAutoScrolling();
                    return;
                }
                SongActivity.this.scrollValue += SongActivity.this.scrollStep;
            }
        });
        textLayout.addView(relativeLayout, layoutParams_relative);
        this.verticalScrollview = findViewById(R.id.scrollView);
        this.verticalOuterLayout = findViewById(R.id.ll_textview);
        // After the first layout the text height is known: scrolling starts with the countdown
        // only when the text overflows and the scroll preference is on, otherwise the play icon is
        // shown. The listener then removes itself, so this runs once.
        this.verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SongActivity.this.getScrollMaxAmount();
                if (SongActivity.this.verticalScrollview.getHeight() <= SongActivity.this.verticalScrollMax && SongActivity.this.isPrefScroll) {
                    SongActivity.this.startAutoScrolling();
                } else {
                    SongActivity.this.isScroll = false;
                    SongActivity.this.isFirstScroll = false;
                    ((ImageView) SongActivity.this.findViewById(1001)).setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_play", null, null));
                }
                SongActivity.this.verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call comes right after onCreate, which has already loaded the song and built
        // the chord bar.
        if (!resumeHasRun) {
            resumeHasRun = true;
        } else if (my_db == 1) {
            // a user song may have been edited or deleted while the activity was paused
            String[] songIdArgs = new String[]{String.valueOf(selected_songid)};
            // Only a row count is needed to learn whether the user song still exists.
            myDbUSER = myDbHelperUSER.getReadableDatabase();
            song = myDbUSER.query("user_songs", null, "_id=?", songIdArgs, null, null, null);
            int count = song.getCount();
            song.close();
            // A song deleted in the meantime closes this screen.
            if (count == 0) {
                myDbUSER.close();
                onBackPressed();
            } else {
                // The catalogue handles are reopened because my_Draw_Bottom_Chords queries myDb
                // for the chord shapes.
                if (current_db == 0) {
                    myDb = myDbHelper.getReadableDatabase();
                    myDbFav = myDbHelperFav.getWritableDatabase();
                } else if (current_db == 1) {
                    myDb = myDbHelperEN.getReadableDatabase();
                    myDbFav = myDbHelperFavEN.getWritableDatabase();
                }
                songs = myDbUSER.query("user_songs", new String[]{"text", "title"},
                        "_id=?", songIdArgs, null, null, null);
                int titleIndex = songs.getColumnIndex("title");
                int textIndex = songs.getColumnIndex("text");
                songs.moveToFirst();
                song_title = songs.getString(titleIndex);
                song_lyrics = songs.getString(textIndex) + "\n";
                songs.close();
                if (Integer.parseInt(getResources().getString(R.string.testing)) == 1) {
                    getSupportActionBar().setTitle(selected_songid + " " + song_title);
                } else {
                    getSupportActionBar().setTitle(song_title);
                }
                if (song_lyrics == null) {
                    song_lyrics = "";
                }
                // For user songs the shift is kept in the user database's songs_transposition
                // table.
                song = myDbUSER.query("songs_transposition", null, "song_id=?", songIdArgs,
                        null, null, null);
                int transpositionCount = song.getCount();
                song.close();
                if (transpositionCount == 0) {
                    // drop everything below the permanent views and redraw the chords
                    LinearLayout songLayout = findViewById(R.id.ll);
                    // Removal starts one past permanent_views to keep the reset column;
                    // my_Span_find_Chords then refills Chords from the reloaded lyrics before the
                    // diagrams are drawn again.
                    songLayout.removeViews(permanent_views + 1, songLayout.getChildCount() - permanent_views - 1);
                    my_Span_find_Chords();
                    my_Draw_Bottom_Chords(0);
                } else {
                    song = myDbUSER.query("songs_transposition", new String[]{"transposition"},
                            "song_id=?", songIdArgs, null, null, null);
                    int transpositionIndex = song.getColumnIndex("transposition");
                    song.moveToFirst();
                    transposition = song.getInt(transpositionIndex);
                    song.close();
                    // The reset column and text are rebuilt for the saved shift, Chords is
                    // refilled from the reloaded lyrics, and the diagrams are drawn with the same
                    // shift.
                    my_Chords_Transposition(transposition, 1);
                    my_Span_find_Chords();
                    my_Draw_Bottom_Chords(transposition);
                }
                myDb.close();
                myDbFav.close();
                myDbUSER.close();
            }
        }
        LinearLayout headerLayout = findViewById(R.id.headerView2);
        // The chord bar visibility can be changed from another screen, so it is read again on
        // every resume.
        isPrefChordsShow = prefs.getBoolean("chords_show", true);
        if (!isPrefChordsShow) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (preferences_was_changed) {
            // restart the activity so the changed preferences take effect
            preferences_was_changed = false;
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released and its slot set to null; the chord tap handler creates new
        // players when they are needed.
        for (int i = 0; i < 6; i++) {
            MediaPlayer player = mp[i];
            if (player != null) {
                if (player.isPlaying()) {
                    mp[i].stop();
                    mp[i].release();
                    mp[i] = null;
                } else {
                    mp[i].release();
                    mp[i] = null;
                }
            }
        }
        // The scroll timer stops while the screen is hidden; isScroll itself is left unchanged.
        if (isScroll) {
            stopAutoScrolling();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // The countdown timers each hold a thread until they are cancelled.
        for (Timer timer : scrollTimerCounter) {
            if (timer != null) timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A loaded interstitial is shown before leaving; when none has loaded, back proceeds
            // without an ad.
            showInterstitial();
            super.onBackPressed();
        }
    }

    /**
     * measureText gives the text width in pixels; a width equal to the view's measured width
     * already counts as too large.
     */
    private boolean isTooLarge(TextView view, String s) {
        return view.getPaint().measureText(s) >= view.getMeasuredWidth();
    }

    /**
     * The inner layout's measured height is the full text height, used as the scroll range.
     */
    public void getScrollMaxAmount() {
        verticalScrollMax = verticalOuterLayout.getMeasuredHeight();
    }

    /**
     * Starts the one-pixel scroll timer and, on the first run only, the countdown shown on the
     * play button.
     */
    public void startAutoScrolling() {
        if (isFirstScroll) {
            // countdown icons for the first ten seconds, then the pause icon
            for (int i = 0; i <= 10; i++) {
                // Slot i fires after i seconds: slot 0 shows scroll_10 at once, slot 9 shows
                // scroll_1 after nine seconds, and slot 10 swaps in the pause icon after ten
                // seconds, when scrolling begins.
                if (i == 10) {
                    // A slot is filled only when empty, so a second call during the countdown does
                    // not start a second countdown.
                    if (scrollTimerCounter[i] == null) {
                        scrollTimerCounter[i] = new Timer();
                        Runnable Timer_Tick = new Runnable() {
                            @Override
                            public void run() {
                                ((ImageView) SongActivity.this.findViewById(1001))
                                        .setBackgroundResource(SongActivity.this.getResources()
                                        .getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/"
                                        + SongActivity.this.theme_prefix_chord + "scroll_pause", null, null));
                            }
                        };
                        scrollerScheduleCounter[i] = new TimerTask() {
                            @Override
                            public void run() {
                                // A TimerTask runs on the timer's own thread, so the view change
                                // is posted to the UI thread.
                                SongActivity.this.runOnUiThread(Timer_Tick);
                            }
                        };
                        scrollTimerCounter[i].schedule(scrollerScheduleCounter[i], 10000L);
                    }
                } else {
                    if (scrollTimerCounter[i] == null) {
                        scrollTimerCounter[i] = new Timer();
                        final int secondsLeft = 10 - i;
                        Runnable Timer_Tick = new Runnable() {
                            @Override
                            public void run() {
                                ((ImageView) SongActivity.this.findViewById(1001))
                                        .setBackgroundResource(SongActivity.this.getResources()
                                        .getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/"
                                        + SongActivity.this.theme_prefix_chord + "scroll_" + secondsLeft, null, null));
                            }
                        };
                        scrollerScheduleCounter[i] = new TimerTask() {
                            @Override
                            public void run() {
                                SongActivity.this.runOnUiThread(Timer_Tick);
                            }
                        };
                        scrollTimerCounter[i].schedule(scrollerScheduleCounter[i], i * 1000);
                    }
                }
            }
        } else {
            // Every start after the first begins scrolling without waiting.
            scrollDelay = 0;
        }
        // No second timer is created while one is running, which keeps the speed at one step per
        // period.
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            Runnable Timer_Tick = new Runnable() {
                @Override
                public void run() {
                    SongActivity.this.moveScrollView();
                }
            };
            if (scrollerSchedule != null) {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask() {
                @Override
                public void run() {
                    SongActivity.this.runOnUiThread(Timer_Tick);
                }
            };
            // First step after scrollDelay, then one step every scrollValue ms; with the defaults
            // that is 10000 ms, then every 140 ms.
            scrollTimer.schedule(scrollerSchedule, scrollDelay, scrollValue);
        }
    }

    public void moveScrollView() {
        getScrollMaxAmount();
        // One pixel below the current offset; a position at or past the content height wraps back
        // to the top.
        scrollPos = (int) (verticalScrollview.getScrollY() + 1.0);
        if (scrollPos >= verticalScrollMax) {
            scrollPos = 0;
        }
        verticalScrollview.scrollTo(0, scrollPos);
        // stop at the bottom or when the whole content already fits
        if (scrollPos - 1 + verticalScrollview.getHeight() == verticalScrollMax
                || verticalScrollview.getHeight() > verticalScrollMax) {
            // Example: viewport 800, content 2000: at offset 1200 the next position is 1201, and
            // 1201 - 1 + 800 equals 2000, so scrolling stops and the play icon is shown.
            stopAutoScrolling();
            isScroll = false;
            ((ImageView) findViewById(1001))
                    .setBackgroundResource(getResources()
                    .getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
        }
    }

    /**
     * Cancelling and nulling the timer lets startAutoScrolling build a new one, since a cancelled
     * Timer cannot be reused.
     */
    public void stopAutoScrolling() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    /**
     * Opens the catalogue and favourites pair selected by current_db; callers pair it with
     * MY_CLOSE_DB.
     */
    public void MY_OPEN_DB() {
        if (current_db == 0) {
            myDb = myDbHelper.getReadableDatabase();
            myDbFav = myDbHelperFav.getWritableDatabase();
        } else if (current_db == 1) {
            myDb = myDbHelperEN.getReadableDatabase();
            myDbFav = myDbHelperFavEN.getWritableDatabase();
        }
    }

    /**
     * Closes the helpers and the handles; a later getReadableDatabase or getWritableDatabase call
     * on a helper opens the database again.
     */
    public void MY_CLOSE_DB() {
        if (current_db == 0) {
            myDbHelper.close();
            myDbHelperFav.close();
        } else if (current_db == 1) {
            myDbHelperEN.close();
            myDbHelperFavEN.close();
        }
        myDb.close();
        myDbFav.close();
    }

    public void my_SwitchChordSize(int i) {
        // Maps chord_size to bitmap size, decode sampling and canvas density. The width divides
        // outWidth, which is 240 for the controls, chord_base_width for diagrams and the pattern
        // width for patterns, while the height is fixed per size. Size 4 falls to the default
        // branch, so a guitar diagram with outWidth 360 is 180 by 210 with inSampleSize 2 and
        // density 160. o must be set before the call.
        switch (i) {
            case 0:
                x = outWidth / 8;
                y = 52;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.outWidth = x;
                o.outHeight = y;
                o.inSampleSize = 4;
                density = 72;
                break;
            case 1:
                x = outWidth / 5;
                y = 84;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.outWidth = x;
                o.outHeight = y;
                o.inSampleSize = 2;
                density = 64;
                break;
            case 2:
                x = outWidth / 4;
                y = 105;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.outWidth = x;
                o.outHeight = y;
                o.inSampleSize = 3;
                density = 120;
                break;
            case 3:
                x = outWidth / 3;
                y = 140;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.inSampleSize = 2;
                o.outWidth = x;
                o.outHeight = y;
                density = 105;
                break;
            // Size 5 uses the full width with no sampling.
            case 5:
                x = outWidth;
                y = 420;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.inSampleSize = 1;
                o.outWidth = x;
                o.outHeight = y;
                density = 160;
                break;
            default:
                x = outWidth / 2;
                y = 210;
                drawnBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                o.inSampleSize = 2;
                o.outWidth = x;
                o.outHeight = y;
                density = 160;
                break;
        }
    }

    /**
     * Applies per-theme backgrounds to the bottom bar, the page, the scroll shadow and the drawer
     * header; theme 0 keeps the page and header backgrounds from the layout.
     */
    public void my_Theme_Changer() {
        // Target density for the tiled backgrounds, so the tile bitmap is scaled for this screen.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        LinearLayout bottomBar = findViewById(R.id.ll_bottom_bar);
        LinearLayout backLayout = findViewById(R.id.ll_back);
        View scrollShadow = findViewById(R.id.scroll_shadow_bottom);
        LinearLayout sideNavLayout = (LinearLayout) ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.sideNavLayout);
        switch (theme_id) {
            case 0:
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                break;
            case 1:
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_light);
                break;
            case 2:
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                backLayout.setBackground(getResources().getDrawable(R.drawable.theme_grungepaper_background));
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_grungepaper);
                break;
            case 3: {
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                // REPEAT in both directions tiles the image over the whole page instead of
                // stretching one copy.
                BitmapDrawable tiled = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        R.drawable.theme_music_background));
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tiled.setTargetDensity(densityDpi);
                backLayout.setBackground(tiled);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_music);
                break;
            }
            case 4: {
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                BitmapDrawable tiled = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        R.drawable.theme_rose_background));
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tiled.setTargetDensity(densityDpi);
                backLayout.setBackground(tiled);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_rose);
                break;
            }
            case 5: {
                bottomBar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                BitmapDrawable tiled = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        R.drawable.theme_jeans_background));
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tiled.setTargetDensity(densityDpi);
                backLayout.setBackground(tiled);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_denim);
                break;
            }
            case 6: {
                bottomBar.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
                BitmapDrawable tiled = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        R.drawable.theme_notepad_background));
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tiled.setTargetDensity(densityDpi);
                backLayout.setBackground(tiled);
                scrollShadow.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                sideNavLayout.setBackgroundResource(R.drawable.header_notepad);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the six-button bar for catalogue songs: search, YouTube, chord bar toggle, word wrap,
     * larger text and smaller text, each icon inside a layout with a selector background.
     */
    public void my_BottomBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsIconFull = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Linear Layout for icons
        LinearLayout LayoutIcons = findViewById(R.id.ll_bottom_bar);
        LayoutIcons.setLayoutParams(layoutParams);
        LayoutIcons.setGravity(Gravity.CENTER);
        LayoutIcons.setOrientation(LinearLayout.HORIZONTAL);


        // Icon search

        // Addition of layout with background selector

        LinearLayout LayoutBackSelector1 = new LinearLayout(getBaseContext());
        LayoutBackSelector1.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        ImageView IconSearch = new ImageView(getBaseContext());
        IconSearch.setImageResource(icon_search);
        LayoutBackSelector1.addView(IconSearch, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector1);

        // Icon youtube
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector2 = new LinearLayout(getBaseContext());
        LayoutBackSelector2.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconYoutube = new ImageView(getBaseContext());
        IconYoutube.setImageResource(icon_youtube_w);
        LayoutBackSelector2.addView(IconYoutube, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector2);

        // Icon chords
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector3 = new LinearLayout(getBaseContext());
        LayoutBackSelector3.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        ImageView IconChords = new ImageView(getBaseContext());
        IconChords.setImageResource(icon_chords_w);
        LayoutBackSelector3.addView(IconChords, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector3);


        // Icon word wrap
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector4 = new LinearLayout(getBaseContext());
        LayoutBackSelector4.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        final ImageView IconWordWrap = new ImageView(getBaseContext());
        if (!isPrefWordwrap) {
            IconWordWrap.setImageResource(icon_wordwrap_w);
        } else {
            IconWordWrap.setImageResource(icon_wordwrap_s);
        }
        LayoutBackSelector4.addView(IconWordWrap, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector4);


        // Icon zoom plus
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector5 = new LinearLayout(getBaseContext());
        LayoutBackSelector5.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconZoomPlus = new ImageView(getBaseContext());
        IconZoomPlus.setImageResource(icon_zoom_plus);
        LayoutBackSelector5.addView(IconZoomPlus, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector5);


        // Icon zoom minus
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector6 = new LinearLayout(getBaseContext());
        LayoutBackSelector6.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconZoomMinus = new ImageView(getBaseContext());
        IconZoomMinus.setImageResource(icon_zoom_minus);
        LayoutBackSelector6.addView(IconZoomMinus, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector6);


        IconSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The search screen gets current_db so it searches the same catalogue.
                Intent intent = new Intent();
                intent.setClass(SongActivity.this, SearchActivity.class);
                // Pass value to next activity
                intent.putExtra("current_db", current_db);

                startActivity(intent);

            }
        });

        IconYoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_youtube_w pressed
                Context context = v.getContext();
                // getPackageInfo throws NameNotFoundException when the YouTube app is not
                // installed, which sends control to the browser fallback.
                try {
                    context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
                    Intent intent = new Intent();
                    // ACTION_SEARCH restricted to the YouTube app's package asks that app to
                    // search for author and title.
                    intent = new Intent(Intent.ACTION_SEARCH);
                    intent.setPackage("com.google.android.youtube");
                    intent.putExtra("query", author_name + " " + song_title);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    // No YouTube app, so open the YouTube search page in a browser instead
                    String url1 = Uri.encode(author_name.replaceAll(" ", "+"), "+");
                    String url2 = Uri.encode(song_title.replaceAll(" ", "+"), "+");
                    // Spaces become '+' first and Uri.encode leaves '+' alone, so "Some Band" and
                    // "My Song" give search_query=Some+Band+My+Song.
                    Intent launchBrowser = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/results?search_query=" + url1 + "+" + url2));
                    startActivity(launchBrowser);
                }
            }
        });


        IconChords.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the chord bar and saves the choice at once with commit; the preference
                // listener has no branch for chords_show, so this does not flag a restart.
                LinearLayout LayoutChords = findViewById(R.id.headerView2);
                if (isPrefChordsShow) {
                    LayoutChords.setVisibility(View.GONE);
                    isPrefChordsShow = false;
                } else {
                    LayoutChords.setVisibility(View.VISIBLE);
                    isPrefChordsShow = true;
                }
                // Save settings about chrods
                prefs.edit().putBoolean("chords_show", isPrefChordsShow).commit();
            }
        });


        IconWordWrap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Word wrap icon pressed
                isPrefWordwrap = !(isPrefWordwrap);
                // The new word wrap state is not written to preferences, so it lasts only for this
                // screen.
                if (!isPrefWordwrap) {
                    song_text.setHorizontallyScrolling(true);
                    song_text.setHorizontalScrollBarEnabled(true);
                    song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
                    IconWordWrap.setImageResource(icon_wordwrap_w);
                } else {
                    song_text.setHorizontallyScrolling(false);
                    song_text.setHorizontalScrollBarEnabled(false);
                    song_text.setMovementMethod(null);

                    IconWordWrap.setImageResource(icon_wordwrap_s);
                }

                // After the relayout, a countdown still pending is cancelled when the rewrapped
                // text now fits the viewport, and the play icon is shown instead.
                verticalScrollview = findViewById(R.id.scrollView);
                verticalOuterLayout = findViewById(R.id.ll_textview);

                // Check the height of the text hole to hide or show the scrollbar in
                // view
                verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        getScrollMaxAmount();

                        // Removing scrollbar if text is small
                        ImageView scroll_button_img = findViewById(1001);
                        if (isFirstScroll) {
                            if (verticalScrollview.getHeight() > verticalScrollMax) {
                                stopAutoScrolling();
                                isScroll = false;
                                scroll_button_img
                                        .setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
                                isFirstScroll = false;
                                scrollDelay = 0;


                                // Removing Scroller
                                for (int i = 0; i <= 10; i++) {
                                    scrollerScheduleCounter[i].cancel();
                                    scrollTimerCounter[i].purge();
                                }
                            }
                        }
                        // The listener removes itself after the first layout, whatever isFirstScroll is.
                        verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


            }
        });

        IconZoomPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_zoom_plus pressed

                Float mPlusDensityTxt = song_text.getTextSize() + 1;

                // getTextSize returns pixels, so each press adds one pixel, e.g. 40.0 becomes
                // 41.0. With autosave on, commit fires onSharedPreferenceChanged, whose
                // font_lyrics branch resizes the text, rebuilds the chord bar with labels at the
                // new size and flags a restart for the next onResume.
                Boolean isAutoSave = prefs.getBoolean("font_lyrics_autosave", true);
                if (isAutoSave) {
                    prefs.edit().putString("font_lyrics", Float.toString(mPlusDensityTxt)).commit();
                }

                // Applied in pixels, the same unit font_lyrics is stored in.
                song_text.setTextSize(COMPLEX_UNIT_PX, mPlusDensityTxt);

            }
        });

        IconZoomMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_zoom_minus pressed

                Float mMinusDensityTxt = song_text.getTextSize() - 1;

                // Same as the larger-text button but one pixel smaller each press, e.g. 41.0
                // becomes 40.0.
                Boolean isAutoSave = prefs.getBoolean("font_lyrics_autosave", true);
                if (isAutoSave) {
                    prefs.edit().putString("font_lyrics", Float.toString(mMinusDensityTxt)).commit();
                }

                song_text.setTextSize(COMPLEX_UNIT_PX, mMinusDensityTxt);

                // Smaller text may now fit the viewport, so the same after-layout check as for
                // word wrap runs.
                verticalScrollview = findViewById(R.id.scrollView);
                verticalOuterLayout = findViewById(R.id.ll_textview);

                // Check the height of the text hole to hide or show the scrollbar in
                // view
                verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        getScrollMaxAmount();

                        // Removing scrollbar if text is small
                        ImageView scroll_button_img = findViewById(1001);
                        if (isFirstScroll) {
                            if (verticalScrollview.getHeight() > verticalScrollMax) {
                                stopAutoScrolling();
                                isScroll = false;
                                scroll_button_img
                                        .setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
                                isFirstScroll = false;
                                scrollDelay = 0;


                                // Removing Scroller
                                for (int i = 0; i <= 10; i++) {
                                    scrollerScheduleCounter[i].cancel();
                                    scrollTimerCounter[i].purge();
                                }
                            }
                        }
                        verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }
        });

    }

    // Edit mode song bottom bar
    public void my_BottomBar_2() {
        // Built the same way as my_BottomBar, with an edit button in place of search.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsIconFull = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Linear Layout for icons
        LinearLayout LayoutIcons = findViewById(R.id.ll_bottom_bar);
        LayoutIcons.setLayoutParams(layoutParams);
        LayoutIcons.setGravity(Gravity.CENTER);
        LayoutIcons.setOrientation(LinearLayout.HORIZONTAL);


        // Icon edit song

        // Addition of layout with background selector

        LinearLayout LayoutBackSelector1 = new LinearLayout(getBaseContext());
        LayoutBackSelector1.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        ImageView IconEditSong = new ImageView(getBaseContext());
        IconEditSong.setImageResource(icon_edit_song);
        LayoutBackSelector1.addView(IconEditSong, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector1);

        // Icon youtube
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector2 = new LinearLayout(getBaseContext());
        LayoutBackSelector2.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconYoutube = new ImageView(getBaseContext());
        IconYoutube.setImageResource(icon_youtube_w);
        LayoutBackSelector2.addView(IconYoutube, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector2);

        // Icon chords
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector3 = new LinearLayout(getBaseContext());
        LayoutBackSelector3.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        ImageView IconChords = new ImageView(getBaseContext());
        IconChords.setImageResource(icon_chords_w);
        LayoutBackSelector3.addView(IconChords, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector3);


        // Icon word wrap
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector4 = new LinearLayout(getBaseContext());
        LayoutBackSelector4.setBackgroundResource(R.drawable.bottom_transparent);

        // Icon for layout
        final ImageView IconWordWrap = new ImageView(getBaseContext());
        if (!isPrefWordwrap) {
            IconWordWrap.setImageResource(icon_wordwrap_w);
        } else {
            IconWordWrap.setImageResource(icon_wordwrap_s);
        }
        LayoutBackSelector4.addView(IconWordWrap, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector4);


        // Icon zoom plus
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector5 = new LinearLayout(getBaseContext());
        LayoutBackSelector5.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconZoomPlus = new ImageView(getBaseContext());
        IconZoomPlus.setImageResource(icon_zoom_plus);
        LayoutBackSelector5.addView(IconZoomPlus, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector5);


        // Icon zoom minus
        // Addition of layout with background selector
        LinearLayout LayoutBackSelector6 = new LinearLayout(getBaseContext());
        LayoutBackSelector6.setBackgroundResource(R.drawable.bottom_transparent);
        // Icon for layout

        ImageView IconZoomMinus = new ImageView(getBaseContext());
        IconZoomMinus.setImageResource(icon_zoom_minus);
        LayoutBackSelector6.addView(IconZoomMinus, layoutParamsIconFull);
        LayoutIcons.addView(LayoutBackSelector6);


        IconEditSong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the editor with the song id; onResume reloads the song, or closes this
                // screen if it was deleted, when the user returns.
                Intent intent = new Intent();
                intent.setClass(SongActivity.this, SongEditActivity.class);
                // Pass value to next activity
                intent.putExtra("selected_songid", selected_songid);

                startActivity(intent);

            }
        });

        IconYoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_youtube_w pressed
                Intent intent = new Intent();
                // Here a missing YouTube app shows up as startActivity throwing
                // ActivityNotFoundException rather than through a package lookup.
                intent = new Intent(Intent.ACTION_SEARCH);
                intent.setPackage("com.google.android.youtube");
                intent.putExtra("query", author_name + " " + song_title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    // No YouTube app, so open the YouTube search page in a browser instead
                    String url1 = Uri.encode(author_name.replaceAll(" ", "+"), "+");
                    String url2 = Uri.encode(song_title.replaceAll(" ", "+"), "+");
                    Intent launchBrowser = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/results?search_query=" + url1 + "+" + url2));
                    startActivity(launchBrowser);
                }
            }
        });


        // The chord bar, word wrap and zoom handlers below behave exactly like those in
        // my_BottomBar.
        IconChords.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LinearLayout LayoutChords = findViewById(R.id.headerView2);
                if (isPrefChordsShow) {
                    LayoutChords.setVisibility(View.GONE);
                    isPrefChordsShow = false;
                } else {
                    LayoutChords.setVisibility(View.VISIBLE);
                    isPrefChordsShow = true;
                }
                // Save settings about chrods
                prefs.edit().putBoolean("chords_show", isPrefChordsShow).commit();
            }
        });


        IconWordWrap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Word wrap icon pressed
                isPrefWordwrap = !(isPrefWordwrap);
                if (!isPrefWordwrap) {
                    song_text.setHorizontallyScrolling(true);
                    song_text.setHorizontalScrollBarEnabled(true);
                    song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
                    IconWordWrap.setImageResource(icon_wordwrap_w);
                } else {
                    song_text.setHorizontallyScrolling(false);
                    song_text.setHorizontalScrollBarEnabled(false);
                    song_text.setMovementMethod(null);

                    IconWordWrap.setImageResource(icon_wordwrap_s);
                }

                verticalScrollview = findViewById(R.id.scrollView);
                verticalOuterLayout = findViewById(R.id.ll_textview);

                // Check the height of the text hole to hide or show the scrollbar in
                // view
                verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        getScrollMaxAmount();

                        // Removing scrollbar if text is small
                        ImageView scroll_button_img = findViewById(1001);
                        if (isFirstScroll) {
                            if (verticalScrollview.getHeight() > verticalScrollMax) {
                                stopAutoScrolling();
                                isScroll = false;
                                scroll_button_img
                                        .setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
                                isFirstScroll = false;
                                scrollDelay = 0;


                                // Removing Scroller
                                for (int i = 0; i <= 10; i++) {
                                    scrollerScheduleCounter[i].cancel();
                                    scrollTimerCounter[i].purge();
                                }
                            }
                        }
                        verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


            }
        });

        IconZoomPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_zoom_plus pressed

                Float mPlusDensityTxt = song_text.getTextSize() + 1;

                Boolean isAutoSave = prefs.getBoolean("font_lyrics_autosave", true);
                if (isAutoSave) {
                    prefs.edit().putString("font_lyrics", Float.toString(mPlusDensityTxt)).commit();
                }

                song_text.setTextSize(COMPLEX_UNIT_PX, mPlusDensityTxt);

            }
        });

        IconZoomMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_zoom_minus pressed

                Float mMinusDensityTxt = song_text.getTextSize() - 1;

                Boolean isAutoSave = prefs.getBoolean("font_lyrics_autosave", true);
                if (isAutoSave) {
                    prefs.edit().putString("font_lyrics", Float.toString(mMinusDensityTxt)).commit();
                }

                song_text.setTextSize(COMPLEX_UNIT_PX, mMinusDensityTxt);


                verticalScrollview = findViewById(R.id.scrollView);
                verticalOuterLayout = findViewById(R.id.ll_textview);

                // Check the height of the text hole to hide or show the scrollbar in
                // view
                verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        getScrollMaxAmount();

                        // Removing scrollbar if text is small
                        ImageView scroll_button_img = findViewById(1001);
                        if (isFirstScroll) {
                            if (verticalScrollview.getHeight() > verticalScrollMax) {
                                stopAutoScrolling();
                                isScroll = false;
                                scroll_button_img
                                        .setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
                                isFirstScroll = false;
                                scrollDelay = 0;


                                // Removing Scroller
                                for (int i = 0; i <= 10; i++) {
                                    scrollerScheduleCounter[i].cancel();
                                    scrollTimerCounter[i].purge();
                                }
                            }
                        }
                        verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }
        });
    }

    /**
     * Rewrites the chord lines of song_lyrics for the note system where the B key reads A# and H
     * reads B, leaves text lines unchanged, and returns the result without changing song_lyrics
     * itself.
     */
    public String my_Transform_song_to_B (){
        int one_chord = 0;
        String temp = song_lyrics;
        // The scan relies on the trailing '\n' added in onCreate: each pass takes text up to and
        // including the next '\n', and text after the last '\n' is never appended.
        int zap = song_lyrics.indexOf('\n');
        String my_song = "";
        do {
            temp_substring = temp.substring(0,zap+1);
            temp = temp.substring(zap+1,temp.length());
            // A line counts as chords when it holds any ordinals entry and no ex_ordinals entry;
            // "Am  G\n" matches "Am " and "G\n", while "[Chorus]\n" matches "[" but is excluded by
            // "[Chorus".
            for (String ordinal : ordinals){
                if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;
                        }
                    }
                }
            }
            if ((one_chord != 0) && (note_system.equals("0")) && (current_db == 0)) {
                my_H_B_Replacement ();
            }
            my_song += temp_substring;
            zap = temp.indexOf('\n');
            one_chord = 0;
        } while (zap != -1);
        return my_song;
    }

    /**
     * Rewrites temp_substring in place: every B chord becomes A# with the same suffix, then every
     * H becomes B. A new matcher is built after each replacement, so find starts again from the
     * left and replaceFirst rewrites the leftmost remaining B.
     */
    public void my_H_B_Replacement (){
        // Groups: 1 the B, 2 the suffix, 3 an optional slash, 4 the bass, 5 the following
        // whitespace.
        Pattern pattern = Pattern.compile("(B)(\\w*)(\\/*)(\\w*)(\\s*)");
        Matcher matcher = pattern.matcher(temp_substring);
        while (matcher.find()) {
            int length_check = matcher.group(5).length();
            String str = "";
            // A# is one character longer than B, so when more than one whitespace character
            // follows and the last is a space, the first is dropped to keep later chords in their
            // columns: "B7  Em" becomes "A#7 Em". A single following space is kept as it is.
            if (length_check != 0){
                str = matcher.group(5).substring(length_check-1, length_check);
            }

            if ((str.equals(" ")) && (length_check > 1)) str = matcher.group(5).substring(1, length_check);
            else str = matcher.group(5);


            // With a slash the bass is written back after it, so "B/D " becomes "A#/D ".
            if (matcher.group(3).equals("/")) {
                if (matcher.group(4).equals("B")){
                    temp_substring = matcher.replaceFirst("A#"+matcher.group(2));
                }
                else {
                    temp_substring = matcher.replaceFirst("A#"+matcher.group(2)+"/"+matcher.group(4)+str);
                }
            }
            else temp_substring = matcher.replaceFirst("A#"+matcher.group(2)+str);
            matcher = pattern.matcher(temp_substring);
        }
        // H is converted last so that the B characters produced here are not turned into A# by the
        // loop above.
        temp_substring = Pattern.compile("(H)").matcher(temp_substring).replaceAll("B");
    }

    public void my_Span_find_Chords(){//поиск и установка цвета аккордов

        if (song_lyrics == null) song_lyrics = "";//защита от null

        // Chords is rebuilt from scratch on every call.
        if (Chords.size() != 0) Chords.clear();

        String temp = song_lyrics;

        // i holds the offset of the current line within song_lyrics, so spans land on the right
        // characters of WordtoSpan.
        int zap = song_lyrics.indexOf('\n');//поиск переноса строки
        int one_chord = 0;
        int i = 0;
        Spannable WordtoSpan = new SpannableString(song_lyrics);//установка жирности текста

        if (isPrefFontBold) 	WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),
                0,WordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        do {
            temp_substring = temp.substring(0,zap+1);	//работаем со строкой
            temp = temp.substring(zap+1,temp.length());	//удаляем предыдущую строку и возвращаем остаток песни

            for (String ordinal : ordinals) { 	//проверка на аккорды
                if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;
                        }
                    }
                }
            }

        if (one_chord != 0){//если аккорды определены, устанавливаем их цвет в тексте

            // zap is the '\n' position within the remaining text, which starts at the current
            // line, so the span covers the line and its newline: a line "Am G\n" at offset 30 is
            // coloured from 30 to 35.
            WordtoSpan.setSpan (
                    new ForegroundColorSpan(chord_color),i,
                    i+zap+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Drops the trailing '\n' before splitting the line into chord names.
            temp_substring =  temp_substring.substring(0,temp_substring.length()-1);

            // Names beginning with 'x' are not collected, whether the line holds one chord or
            // several.
            if (temp_substring.indexOf(" ") == -1){//в строке один аккорд
                if (!temp_substring.substring(0,1).equals("x"))
                    Chords.add(temp_substring);
            }

            // "!" marks are removed before splitting. Lines containing "[" are coloured but not
            // split, since "[" is itself an ordinals entry.
            temp_substring = temp_substring.replace("!", "");
            // Each pass strips leading spaces, '|' and ':', then takes the text up to the next
            // space, or '|' if there is none, as one name. "Am G" yields "Am" and leaves " G"; the
            // next pass strips the space and adds "G" whole, which leaves no space and ends the
            // loop.
            while ((temp_substring.indexOf(" ") != -1) && (!(temp_substring.contains("[")))){

                while ((temp_substring.indexOf(" ") == 0) || (temp_substring.indexOf("|") == 0) || (temp_substring.indexOf(":") == 0))
                        temp_substring = temp_substring.substring(1);

                int space = temp_substring.indexOf(" ");
                if (space == -1) space = temp_substring.indexOf("|");
                if (space == -1){
                    int x = 0;
                    // x counts earlier copies of the name; the set would ignore a duplicate
                    // anyway.
                    for (String chord_bar : Chords){
                        if (chord_bar.equals(temp_substring)) x += 1;
                    }
                    if (x == 0){
                        if ((!temp_substring.equals("")) && (!temp_substring.substring(0,1).equals("x")))
                            Chords.add(temp_substring);
                    }
                }
                else{
                    int x = 0;
                    for (String chord_bar : Chords) {
                        if (chord_bar.equals(temp_substring.substring(0,space))) x += 1;
                    }
                    if (x == 0){
                        if (!temp_substring.substring(0,1).equals("x"))
                            Chords.add(temp_substring.substring(0,space));
                    }
                    temp_substring = temp_substring.substring(space);//удаляем слово
                }

            }

        }
            i +=zap+1;
            zap = temp.indexOf('\n');//ищем новый перенос
            one_chord = 0;
        } while (zap != -1);

        // Shows the coloured original text; my_Span replaces it whenever a shift is displayed.
        song_text.setText(WordtoSpan);//присвоение spanned для song_text

    }

    /**
     * Builds the displayed lyrics for the transposition field: chord lines are rewritten chord by
     * chord with spacing adjusted so later chords keep their columns, then chord lines are
     * coloured again. Does nothing for empty lyrics.
     */
    public void my_Span () {

        if (song_lyrics.length() != 0) {

        String temp = song_lyrics;
        int zap = song_lyrics.indexOf('\n');//разыскание переноса строки
        int one_chord = 0;
        int i = 0;
        String new_song = "";//собираем преобразованную строку

        do {//здесь идет транспонирование аккордов, автовыбор в зависимости от количества символов в слове
            temp_substring = temp.substring(0,zap+1);//работаем со строкой
            temp = temp.substring(zap+1,temp.length());//удаляем предыдущую строку и возвращаем остаток песни
            for (String ordinal : ordinals) { //проверка на аккорды
               if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){//проверка на необходимость обработки аккордов
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;//для подобных видов аккордов (на пр.: "/"), транспонирование отключаем
                        }
                    }
                }
            }

            if (one_chord != 0){//если аккорды определены, транспонируем их

                //бемоли заменяем диезами
                temp_substring = temp_substring.replace("Ab", "G#").replace("Bb", "A#").replace("Eb", "D#")
                        .replace("Db", "C#").replace("Gb", "F#");

                // Flats were respelled as sharps just above so Transposition finds each root. On
                // the first catalogue with note_system "1", A# is then spelled B, and one space is
                // added unless only '\n' follows, so "A#m Em" becomes "Bm  Em" with Em still at
                // column 4.
                if ((current_db == 0) && (note_system.equals("1"))) {//A# записываем как B
                    Pattern pattern = Pattern.compile("(A#)(\\w*)(\\/*)(\\w*)(\\s*)");
                    Matcher matcher = pattern.matcher(temp_substring);
                    while (matcher.find()) {
                        if (matcher.group(5).equals("\n")) {
                            temp_substring = matcher.replaceFirst("B" + matcher.group(2) + matcher.group(3)
                                    + matcher.group(4) + matcher.group(5));
                        }
                        else {
                            temp_substring = matcher.replaceFirst("B" + matcher.group(2) + matcher.group(3)
                                    + matcher.group(4) + " " + matcher.group(5));
                        }
                        matcher = pattern.matcher(temp_substring);
                    }
                }

                // The trailing '\n' is removed here and appended again once the line is rebuilt.
                temp_substring =  temp_substring.substring(0,temp_substring.length()-1);
                if (temp_substring.indexOf(" ") == -1){
                    if (temp_substring.substring(0,1).equals("x"));
                }

                String new_temp = "";//отдельное слово (аккорд)
                temp_substring = temp_substring.replace("!", "");
                int space = temp_substring.indexOf(" ");
                int something_additional = 0;//сколько пробелов ещё нужно убрать после удлинившихся аккордов
                int mem = 0;//сколько пробелов добавлено после укоротившегося аккорда
                // Walks the line one space at a time. A token (space > 0) is transposed when it
                // starts with a note letter, and its length change decides the padding: one or two
                // shorter appends that many spaces, one longer records a space to drop later.
                while (space != -1){

                    if (space > 0) {
                        new_temp = temp_substring.substring(0, space);//отдельное слово (аккорд)
                        if ((new_temp.substring(0, 1).equals("C")) || (new_temp.substring(0, 1).equals("D"))
                                || (new_temp.substring(0, 1).equals("E")) || (new_temp.substring(0, 1).equals("F"))
                                || (new_temp.substring(0, 1).equals("G")) || (new_temp.substring(0, 1).equals("A"))
                                || (new_temp.substring(0, 1).equals("B")) || (new_temp.substring(0, 1).equals("H"))) {

                            new_temp = Transposition(new_temp, transposition);

                        }

                        int difference = new_temp.length() - temp_substring.substring(0, space).length();//изменение длины аккорда

                        // e.g. "G  Am" up one: "G#" is one longer, so the first following space is
                        // kept and the second dropped, giving "G# A#m" with the second chord still
                        // starting at column 3.
                        switch (difference) {

                            case -2://совсем короткий
                                new_song += new_temp + "  ";//недостающее место заполняем пробелами
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 2;
                                break;

                            case -1://чуть короче
                                new_song += new_temp + " ";//недостающее место заполняем пробелом
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 1;
                                break;

                            case 0://без изменений
                                new_song += new_temp;
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 0;
                                break;

                            case 1://чуть длиннее
                                new_song += new_temp;
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                something_additional += 1;
                                mem = 0;
                                break;

                            // A chord two longer also drops the space right after it and records
                            // two more spaces to drop.
                            case 2://длинный аккорд
                                new_song += new_temp;
                                temp_substring = temp_substring.substring(space + 1, temp_substring.length());

                                something_additional += 2;
                                mem = 0;
                                break;

                            default:
                                mem = 0;
                                break;
                        }

                    }
                    else if (mem == 0) {
                        // The first space after an unchanged or longer chord is always kept, and
                        // mem marks it; every other space is kept unless spaces are still owed by
                        // a longer chord, in which case it is dropped and the debt shrinks by one.
                        new_song += temp_substring.substring(0, space + 1);//добавляем пробел, удаляем пробел
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());
                        mem += 1;
                    }
                    else if (something_additional == 0) {
                        new_song += temp_substring.substring(0, space + 1);//добавляем пробел, удаляем пробел
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());
                    }
                    else {
                        something_additional -= 1;
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());//только удаляем пробел
                    }

                    space = temp_substring.indexOf(" ");
                }

                // The last token has no space after it and is transposed without any padding.
                if (temp_substring.length() != 0) {

                    if ((temp_substring.substring(0, 1).equals("C")) || (temp_substring.substring(0, 1).equals("D"))
                            || (temp_substring.substring(0, 1).equals("E")) || (temp_substring.substring(0, 1).equals("F"))
                            || (temp_substring.substring(0, 1).equals("G")) || (temp_substring.substring(0, 1).equals("A"))
                            || (temp_substring.substring(0, 1).equals("B")) || (temp_substring.substring(0, 1).equals("H")))
                    {

                        new_song += Transposition(temp_substring, transposition);

                    } else new_song += temp_substring;
                }

                new_song += "\n";

            }
            else new_song += temp_substring;

            zap = temp.indexOf('\n');//ищем новый перенос
            one_chord = 0;
        } while (zap != -1);

        // Text after the last '\n' is appended unchanged.
        new_song += temp;


            // Colouring is redone on the rebuilt text, because chord lines may have changed length
            // and positions have moved.
            zap = new_song.indexOf('\n');//ищем все аккорды и делаем их цветным
            i = 0;
            Spannable new_WordtoSpan = new SpannableString(new_song);//установка жирности текста

            if (isPrefFontBold) 	new_WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,new_WordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            do{
                String line = new_song.substring(0,zap+1);	//работаем со строкой
                new_song = new_song.substring(zap+1,new_song.length());	//удаляем предыдущую строку и возвращаем остаток песни
                for (String ordinal : ordinals) 	//проверка на аккорды
                    if (line.contains(ordinal)){
                        one_chord = 1;
                        for (String ex_ordinal : ex_ordinals){//проверка на необходимость обработки аккордов
                            if (line.contains(ex_ordinal)){
                                one_chord = 0;//для подобных видов аккордов (на пр.: "/") цвет не устанавливаем
                            }
                        }
                        if (one_chord != 0){

                            new_WordtoSpan.setSpan (
                                    new ForegroundColorSpan(chord_color),i,
                                    i + zap + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                i = i + zap +1;
                zap = new_song.indexOf('\n');//ищем новый перенос

            } while (zap != -1);

        song_text.setText(new_WordtoSpan);//присвоение spanned для song_text
        }
    }

    public void my_ChordBar_Song_Pattern () {//запись аккордного боя в Лейаут

        // Catalogue songs only; opens both catalogue handles and the user handle here and closes
        // all of them at the end.
        if (my_db == 0){
            switch (current_db) {
                case 0:
                    myDb = myDbHelper.getReadableDatabase();

                    myDbFav = myDbHelperFav.getWritableDatabase();
                    break;

                case 1:
                    myDb = myDbHelperEN.getReadableDatabase();

                    myDbFav = myDbHelperFavEN.getWritableDatabase();


                    break;
                default:

                    break;
            }

            myDbUSER = myDbHelperUSER.getWritableDatabase();

            String [] song_id_to_pattern = new String[] {selected_songid};//ищем паттерны

            // Counts the patterns first so the loop can step the cursor exactly amount_str times.
            chord = myDb.rawQuery("SELECT count (*) FROM songs_patterns WHERE song_id=?", song_id_to_pattern);
            chord.moveToFirst();
            int amount_str = chord.getInt(0);
            chord.close();

            if (amount_str != 0) {

                songs = myDb.query(//ищем  паттерны
                        "songs_patterns",//таблица
                        new String[]{"pattern_id"}, //столбцы для возврата
                        "song_id=?", //столбцы для условия
                        new String[]{selected_songid}, //Значения для условия
                        null,//null - не группировать,// Don't group the rows
                        null, //без фильтра групп
                        null);//null - в исходном порядке
                final int pattern_id = songs.getColumnIndex("pattern_id");
                songs.moveToFirst();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;

                for (int i = 0; i < amount_str; i++) {

                    // Each pattern column is one more child kept when chords are redrawn.
                    permanent_views += 1;

                    String [] selected_song_member = new String[] {songs.getString(pattern_id)};

                    LinearLayout temp_LL = new LinearLayout(getBaseContext());
                    im_chord = new ImageView(getBaseContext());
                    // Columns 1 to 6 of the pattern row are passed to my_Procedure_pattern as step
                    // characters, frets, start and end strings, header and footer.
                    chord = myDb.rawQuery("SELECT * FROM patterns WHERE _id=?", selected_song_member);
                    chord.moveToFirst();

                    TextView pattern_title = new TextView(getBaseContext());
                    pattern_title.setText(getResources().getString(R.string.song_picking));
                    pattern_title.setEllipsize(TextUtils.TruncateAt.END);
                    pattern_title.setSingleLine();
                    pattern_title.setGravity(Gravity.BOTTOM);
                    SpannableString WordtoSpan = new SpannableString(pattern_title.getText());
                    WordtoSpan.setSpan(new ForegroundColorSpan(chord_color), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (isPrefFontBold) WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pattern_title.setText(WordtoSpan);
                    if (font_name_str.equals("default")) pattern_title.setTypeface(Typeface.MONOSPACE);
                    else pattern_title.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str));
                    pattern_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);//параметры текста


                    // Width follows the step count as in my_Procedure_pattern: 8 steps give (8 +
                    // 2) * 60 = 600 at full size and 300 at size 4; the height is the label height
                    // plus the diagram height for the size.
                    int width = (((chord.getString(1)).length() + 2) * 60);
                    int height = (getTextViewHeight(pattern_title));

                    LinearLayout lLayout = findViewById(R.id.ll);
                    LinearLayout.LayoutParams llparams = null;

                    switch (chord_size) {
                        case 0:
                            llparams = new LinearLayout.LayoutParams(width / 8, (height + 52));
                            break;

                        case 1:
                            llparams = new LinearLayout.LayoutParams(width / 5, (height + 84));
                            break;

                        case 2:
                            llparams = new LinearLayout.LayoutParams(width / 4, (height + 105));
                            break;

                        case 3:
                            llparams = new LinearLayout.LayoutParams(width / 3, (height + 140));
                            break;

                        case 5:
                            llparams = new LinearLayout.LayoutParams(width, (height + 420));
                            break;

                        default:
                            llparams = new LinearLayout.LayoutParams(width / 2, (height + 210));
                            break;
                    }

                    // Draws into im_chord, which this pattern's column then holds.
                    my_Procedure_pattern(chord.getString(1), chord.getString(2), chord.getString(3),
                            chord.getString(4), chord.getString(5), chord.getString(6));

                    chord.close();

                    temp_LL.setOrientation(LinearLayout.VERTICAL);
                    lLayout.addView(temp_LL, llparams);
                    temp_LL.addView(pattern_title, lp);
                    temp_LL.addView(im_chord, lp);
                    // Moves to the next pattern except after the last one.
                    if (i != (amount_str - 1)) songs.moveToNext();
                }
                songs.close();
            }
            myDb.close();
            myDbFav.close();
            myDbUSER.close();
            myDbHelperUSER.close();
        }
    }

    // Builds the down, up and reset transposition controls in the chord bar.
    public void my_ChordBar_Permanent(){

        LinearLayout my_linearLayout = findViewById(R.id.ll);

        LinearLayout.LayoutParams par;
        par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        par.gravity = Gravity.CENTER ;

        // Counts the down column added below; pattern columns were counted before this method.
        permanent_views = permanent_views + 1 ;

        im_chord = new ImageView(getBaseContext());

        TextView down_tile = new TextView(getBaseContext());
        down_tile.setText(getResources().getString(R.string.song_down));
        down_tile.setEllipsize(TextUtils.TruncateAt.END);
        down_tile.setSingleLine();
        down_tile.setGravity(Gravity.BOTTOM);
        CharSequence much = down_tile.getText();
        SpannableString ss = new SpannableString(much);
        ss.setSpan(new ForegroundColorSpan(chord_color), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        much = ss;
        down_tile.setText(much);
        // Labels use monospace unless a font file from assets/fonts has been chosen.
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;down_tile.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); down_tile.setTypeface(tf);}
        down_tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);
        // Each column is this label's height plus the diagram height for the chosen size.
        int iii = getTextViewHeight(down_tile);

        int my_ManuallyCreatedLayoutHeight ;
        LinearLayout.LayoutParams par_board;

        // outWidth 240 sizes the control images, so a control at size 4 is 120 by 210.
        o = new BitmapFactory.Options();
        outWidth = 240;

        // Width and height of each control column depend on the chord size
        switch (chord_size){
            case 0:
                my_ManuallyCreatedLayoutHeight = iii+52;
                par_board = new LinearLayout.LayoutParams(outWidth/8, my_ManuallyCreatedLayoutHeight);
                break;
            case 1:
                my_ManuallyCreatedLayoutHeight = iii+84;
                par_board = new LinearLayout.LayoutParams(outWidth/5, my_ManuallyCreatedLayoutHeight);
                break;
            case 2:
                my_ManuallyCreatedLayoutHeight = iii+105;
                par_board = new LinearLayout.LayoutParams(outWidth/4, my_ManuallyCreatedLayoutHeight);
                break;
            case 3:
                my_ManuallyCreatedLayoutHeight = iii+140;
                par_board = new LinearLayout.LayoutParams(outWidth/3, my_ManuallyCreatedLayoutHeight);
                break;
            case 5:
                my_ManuallyCreatedLayoutHeight = iii+420;
                par_board = new LinearLayout.LayoutParams(outWidth, my_ManuallyCreatedLayoutHeight);
                break;
            default:
                my_ManuallyCreatedLayoutHeight = iii+210;
                par_board = new LinearLayout.LayoutParams(outWidth/2, my_ManuallyCreatedLayoutHeight);
        }

        // Creates drawnBitmap for this image and sets the sampling used to decode the flat symbol.
        my_SwitchChordSize(chord_size);

        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name = PACKAGE_NAME;
        String resource_name = theme_prefix_chord + "flat";  // drawable name with the theme prefix
        int resource_id = this.getResources().getIdentifier(package_name + ":drawable/" + resource_name, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                switch (current_db) {
                    case 0:
                        myDb = myDbHelper.getReadableDatabase();
                        myDbFav = myDbHelperFav.getWritableDatabase();
                        break;
                    case 1:
                        myDb = myDbHelperEN.getReadableDatabase();
                        myDbFav = myDbHelperFavEN.getWritableDatabase();
                        break;
                }

                myDbUSER = myDbHelperUSER.getWritableDatabase();

                // Modulo 12:
                transposition = transposition - 1 ;
                // The remainder keeps the sign, so down from 0 gives -1 and down from -11 gives 0.
                transposition = transposition % 12 ;

                // Catalogue songs keep their shift in the favourites database, user songs in the
                // user database.
                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    // if my_db is not 0
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                // A zero shift needs no row, so any saved one is deleted; with saving off,
                // transposition_off is set to 1 for the reset buttons to read.
                if (transposition==0) {

                    if (isPrefTranspose) {
                        // a zero transposition is not kept in "songs_transposition"
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        transposition_off = 1;
                    }
                } else {
                    // meaning transposition is not 0

                    if (isPrefTranspose) {

                        // With saving on, the first non-zero shift inserts a row and later ones
                        // update it, so each song has at most one row.
                        if (count==0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("song_id", Integer.parseInt(selected_songid));
                            contentValues.put("transposition", transposition);

                            // Then INSERT into songs_transposition:
                            if (my_db==0) {
                                myDbFav.insert("songs_transposition", null, contentValues);
                            } else {
                                myDbUSER.insert("songs_transposition", null, contentValues);
                            }

                        } else {
                            ContentValues newValues = new ContentValues();
                            newValues.put("transposition", transposition);
                            // Update the row of this song_id
                            if (my_db==0) {
                                myDbFav.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        transposition_off = 0;
                    }
                }

                // Rebuilds the text and reset column, then the chord diagrams, both from the new
                // shift.
                my_Chords_Transposition(transposition,1);
                my_Draw_Bottom_Chords(transposition);

                int ggg = current_db;

                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        LinearLayout linearLayout = new LinearLayout(getBaseContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        my_linearLayout.addView(linearLayout, par_board);

        // Add all of views to the layout
        linearLayout.addView(down_tile, par);
        linearLayout.addView(im_chord, par);

        // Counts the up column added below. The reset column that follows is left out of the
        // count, so my_Chords_Transposition can replace it at index permanent_views.
        permanent_views = permanent_views + 1 ;


        /////////////////////////////////

        LinearLayout linearLayout2 = new LinearLayout(getBaseContext());

        // ImageView
        im_chord = new ImageView(getBaseContext());

        TextView up_title = new TextView(getBaseContext());
        up_title.setText(getResources().getString(R.string.song_up));
        up_title.setEllipsize(TextUtils.TruncateAt.END);
        up_title.setSingleLine();
        up_title.setGravity(Gravity.BOTTOM);
        CharSequence more = up_title.getText();
        SpannableString saa = new SpannableString(more);
        saa.setSpan(new ForegroundColorSpan(chord_color), 0, saa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { saa.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, saa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        more = saa;
        up_title.setText(more);
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;up_title.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); up_title.setTypeface(tf);}
        up_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

        my_SwitchChordSize(chord_size);

        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name_2 = PACKAGE_NAME;
        String resource_name_2 = theme_prefix_chord + "sharp";  // drawable name with the theme prefix
        int resource_id_2 = this.getResources().getIdentifier(package_name_2 + ":drawable/" + resource_name_2, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id_2, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                switch (current_db) {
                    case 0:
                        myDb = myDbHelper.getReadableDatabase();
                        myDbFav = myDbHelperFav.getWritableDatabase();
                        break;
                    case 1:
                        myDb = myDbHelperEN.getReadableDatabase();
                        myDbFav = myDbHelperFavEN.getWritableDatabase();
                        break;
                }

                myDbUSER = myDbHelperUSER.getWritableDatabase();

                // Modulo 12:
                transposition++;
                // Up from 11 gives 12 % 12 = 0, and up from -1 also gives 0.
                transposition = transposition % 12;

                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                if (transposition == 0) {

                    if (isPrefTranspose) {
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        transposition_off = 1;
                    }

                } else {
                    // meaning transposition is not 0

                    if (transposition!=0) {

                        if (isPrefTranspose) {

                            if (count==0) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("song_id", Integer.parseInt(selected_songid));
                                contentValues.put("transposition", transposition);

                                // Then INSERT into songs_transposition:
                                if (my_db==0) {
                                    myDbFav.insert("songs_transposition", null, contentValues);
                                } else {
                                    myDbUSER.insert("songs_transposition", null,contentValues);
                                }

                            } else {
                                ContentValues newValues = new ContentValues();
                                newValues.put("transposition", transposition);
                                // Update the row of this song_id
                                if (my_db==0) {
                                    myDbFav.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                                } else {
                                    myDbUSER.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                                }
                            }
                        } else {
                            transposition_off = 0;
                        }
                    }
                }

                my_Chords_Transposition(transposition, 1);

                my_Draw_Bottom_Chords(transposition);

                int ggg = current_db;

                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        my_linearLayout.addView(linearLayout2,par_board);
        // Add all of views to the layout
        linearLayout2.addView(up_title, par);
        linearLayout2.addView(im_chord, par);


        // Current transposition value with the reset button
        LinearLayout linearLayout3 = new LinearLayout(getBaseContext());

        im_chord = new ImageView(getBaseContext());

        TextView number = new TextView(getBaseContext());

        // The label shows the current shift, with "+" before positive values such as +2; in
        // onCreate it is still 0 here, because the saved value is read later in
        // my_ChordBar_Chords, which then rebuilds this column.
        transposition = transposition % 12;

        // positive values are shown with a "+" sign
        if (transposition==0) {
            number.setText("" + transposition);
        } else {
            if (transposition>=0) {
                number.setText("+" + transposition);
            } else {
                number.setText("" + transposition);
            }
        }
        number.setEllipsize(TextUtils.TruncateAt.END);
        number.setSingleLine();
        number.setGravity(Gravity.BOTTOM);
        CharSequence amore = number.getText();
        SpannableString pizza = new SpannableString(amore);
        pizza.setSpan(new ForegroundColorSpan(chord_color), 0, pizza.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { pizza.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, pizza.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        amore = pizza;
        number.setText(amore);
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;number.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); number.setTypeface(tf);}
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

        outWidth = 240;
        my_SwitchChordSize(chord_size);

        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name_3 = PACKAGE_NAME;
        String resource_name_3 = theme_prefix_chord + "natural";  // drawable name with the theme prefix
        int resource_id_3 = this.getResources().getIdentifier(package_name_3 + ":drawable/" + resource_name_3, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id_3, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                switch (current_db) {
                    case 0:
                        myDb = myDbHelper.getReadableDatabase();
                        myDbFav = myDbHelperFav.getWritableDatabase();
                        break;
                    case 1:
                        myDb = myDbHelperEN.getReadableDatabase();
                        myDbFav = myDbHelperFavEN.getWritableDatabase();
                        break;
                }

                myDbUSER = myDbHelperUSER.getWritableDatabase();

                // Reset the transposition
                transposition = 0 ;

                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                // With saving on, any saved row for the song is deleted.
                if (isPrefTranspose) {
                    if (count!=0) {
                        if (my_db==0) {
                            myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                        } else {
                            myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                        }
                    }
                } else {
                    // With the transpose preference off, the saved row is only removed on the second reset
                    if (transposition_off == 1) {
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                        transposition_off = 0 ;
                    } else {
                        if (count!=0) {
                            transposition_off  = 1 ;
                        }
                    }
                }

                // The chords are redrawn at 0 when a saved row existed before this reset, or, with
                // the preference off, when the steps were only shown and never saved.
                if (count!=0 || !isPrefTranspose) {
                    my_Chords_Transposition(0,1);
                    my_Draw_Bottom_Chords(0);
                }


                int ggg = current_db;

                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        my_linearLayout.addView(linearLayout3,par_board);
        // Add all of views to the layout
        linearLayout3.addView(number, par);
        linearLayout3.addView(im_chord, par);

    }

    /** Transposition **/

    public void my_ChordBar_Chords() {
        // Open DB
        switch (current_db) {
            case 0:
                myDb = myDbHelper.getReadableDatabase();
                myDbFav = myDbHelperFav.getWritableDatabase();
                break;
            case 1:
                myDb = myDbHelperEN.getReadableDatabase();
                myDbFav = myDbHelperFavEN.getWritableDatabase();
                break;
        }
        // A read-only user handle is enough because this method only reads the saved shift.
        myDbUSER = myDbHelperUSER.getReadableDatabase();


        // Transposition
        if (my_db==0) {
            song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
        } else {
            song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
        }
        int song_count_transpose = song.getCount();
        song.close();

        // A saved shift rebuilds the text and reset column before the diagrams; without one,
        // my_Chords_Transposition with redraw 0 does nothing and the diagrams are drawn unshifted.
        if (song_count_transpose != 0) {
            if (my_db==0) {
                song = myDbFav.query("songs_transposition", new String[]{"transposition"}, "song_id=?", new String[]{selected_songid}, null, null, null);
            } else {
                song = myDbUSER.query("songs_transposition", new String[]{"transposition"}, "song_id=?", new String[]{selected_songid}, null, null, null);
            }
            int columnTransp = song.getColumnIndex("transposition");
            song.moveToFirst();
            transposition=song.getInt(columnTransp);

            song.close();

            my_Chords_Transposition(transposition, 1);
            my_Draw_Bottom_Chords(transposition);

        } else {


            my_Chords_Transposition(0, 0);
            my_Draw_Bottom_Chords(0);
        }

        // Font
        if (font_name_str.equals("default")) {
            // Monospace gives every character the same width, which keeps chord letters over the
            // same lyric columns.
            song_text.setTypeface(Typeface.MONOSPACE);
        } else {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + font_name_str);
            song_text.setTypeface(tf);
        }

        myDb.close();
        myDbFav.close();
        myDbUSER.close();
        myDbHelperUSER.close();
    }

    /**
     * Adds one column per Chords entry to the chord bar: the name shifted by transpose and its
     * diagram from the chord table, or a placeholder diagram when the table has no match. myDb
     * must be open, and the caller removes old chord columns first.
     */
    public void my_Draw_Bottom_Chords(int transpose) {

        for (String my_text: Chords) {

            temp_substring = my_text.toString();



            if (temp_substring.length() > 1) {
                // Flats to sharps
                if (temp_substring.substring(1,2).equals("b")){
                    temp_substring = temp_substring.replace("Ab", "G#");
                    temp_substring = temp_substring.replace("Bb", "A#");
                    temp_substring = temp_substring.replace("Eb", "D#");
                    temp_substring = temp_substring.replace("Db", "C#");
                    temp_substring = temp_substring.replace("Gb", "F#");
                }

                // On the first catalogue with note_system "1", A# is spelled B so the name matches
                // array_chord_root.
                if (current_db==0){


                    if (note_system.equals("1")) {


                        temp_substring = temp_substring.replace("A#", "B");




                    }

                }


            }


            LinearLayout.LayoutParams params;

            String root = null, type = "", bass = "";



            // Root without sharp
            if (temp_substring.indexOf("#") != 1) {

                    // The root is the first character: "Am/C" gives root A, type m and bass C,
                    // while "Am/Xyz" keeps "m/Xyz" as its type with no bass.
                    root = temp_substring.substring(0, 1);

                    if (temp_substring.indexOf("/")==-1) {
                        type = temp_substring.substring(1, temp_substring.length());
                    } else {
                        type = temp_substring.substring(1, temp_substring.indexOf("/"));

                        String x1 = temp_substring.substring(temp_substring.indexOf("/")+1, temp_substring.length());
                        if (Arrays.asList(array_chord_all_basses).contains(x1)) {
                            bass = x1.toUpperCase();
                        } else {
                            type += "/" + x1;
                            bass="";
                        }
                    }

            } else {

                // A '#' at index 1 makes a two-character root: "C#m7/G#" gives root C#, type m7
                // and bass G#.
                root = temp_substring.substring(0, 2);

                if (temp_substring.indexOf("/")!=-1) {
                    type = temp_substring.substring(2, temp_substring.indexOf("/"));

                    String x1 = temp_substring.substring(temp_substring.indexOf("/")+1, temp_substring.length());
                    if (Arrays.asList(array_chord_all_basses).contains(x1)) {
                        bass = x1.toUpperCase();
                    } else {
                        type += "/" + x1;
                        bass="";
                    }
                } else {
                    type = temp_substring.substring(2, temp_substring.length());
                }
            }

            // Chord container
            LinearLayout lll = new LinearLayout(getBaseContext());

            im_chord = new ImageView(getBaseContext());


            if (root.substring(0, 1).equals("C")
                    ||root.substring(0, 1).equals("D")
                    ||root.substring(0, 1).equals("E")
                    ||root.substring(0, 1).equals("F")
                    ||root.substring(0, 1).equals("G")
                    ||root.substring(0, 1).equals("A")
                    ||root.substring(0, 1).equals("B")
                    ||root.substring(0, 1).equals("H")) {

                // Root and bass are shifted separately, so the type text stays as written.
                root = Transposition(root, transpose);

                if ((bass.length()!=0)) {
                    bass = Transposition(bass, transpose);
                }

            }

            // Note system for the chord lookup
            if (current_db==0){
                // For the lookup, B becomes H first and then A# becomes B; in this order a root A#
                // becomes B and a root B becomes H, and the new B is not turned into H.
                if (note_system.equals("0")){
                    root = root.replace("B", "H");
                    bass = bass.replace("B", "H");
                    root = root.replace("A#", "B");
                    bass = bass.replace("A#", "B");

                }
            }


            // Does the chord exist
            if (chord_length==6) {
                // Ukulele rows are also matched on the tuning number.
                chord = myDb.rawQuery("SELECT count (*) FROM " + table_name + " WHERE root=? and type=? and bass=?", new String[] {root, type, bass});
            } else {
                chord = myDb.rawQuery("SELECT count (*) FROM " + table_name + " WHERE root=? and type=? and bass=? and tuning=?", new String[] {root, type, bass, ""+ukulele_tuning});
            }
            chord.moveToFirst();
            int count = chord.getInt(0);
            chord.close();



            // Several shapes may match; the one with the lowest inversion is drawn. With no match
            // the unknown-chord image is drawn, and its tap shows a toast instead of playing.
            if (count != 0) {

                // does chord exist ( yes )
                if (chord_length==6) {
                    chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=? ORDER BY inversion ASC", new String[]{root, type, bass});
                } else {
                    chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=? and tuning=? ORDER BY inversion ASC", new String[]{root, type, bass, ""+ukulele_tuning});
                }
                chord.moveToFirst();
                my_Procedure(chord.getString(0), chord.getString(1), chord.getString(2), chord.getString(3));

                chord.close();

            } else {

                // does chord exist ( no )
                my_Procedure("000000", "000000", "0", "1");


            }

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Back to the display note system
            if (current_db==0){
                // The reverse of the lookup conversion: B goes back to A# first, then H back to B.
                if (note_system.equals("0")){
                    root = root.replace("B", "A#");
                    bass = bass.replace("B", "A#");
                    root = root.replace("H", "B");
                    bass = bass.replace("H", "B");
                }
            }


            TextView labelView = new TextView(getBaseContext());
            // flag_transposition switches the label to the rebuilt name, so after any shift the
            // bar shows names in the spelling produced by Transposition.
            if (flag_transposition) {
                if (bass.equals("")) {
                    labelView.setText(root + type);
                } else {
                    labelView.setText(root + type + "/" + bass);
                }
            } else {
                labelView.setText(""+my_text);

            }
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setSingleLine();
            labelView.setGravity(Gravity.BOTTOM);


            Spannable WordToSpan = new SpannableString(labelView.getText());
            WordToSpan.setSpan(new ForegroundColorSpan(chord_color), 0, WordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPrefFontBold) WordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, WordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(WordToSpan);


            // Font
            if (font_name_str.equals("default")) {
                labelView.setTypeface(Typeface.MONOSPACE);
            } else {
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str);
                labelView.setTypeface(tf);
            }


            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);


            params.gravity = Gravity.CENTER_HORIZONTAL;


            int height=getTextViewHeight(labelView);



            // size
            LinearLayout.LayoutParams params1;

            // The column width divides chord_base_width by the size divisor, e.g. 360 / 2 = 180 at
            // size 4; the height is the label height plus the diagram height. Sizes without their
            // own case, including 3, use the default branch.
            switch (chord_size) {
                case 0: {
                    height+=53;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 8), height);
                    break;
                }
                case 1: {
                    height+=84;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 5), height);
                    break;
                }
                case 2: {
                    height+=105;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 4), height);
                    break;
                }
                case 4:{
                    height+=210;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 2), height);
                    break;
                }
                case 5:{
                    height+=420;
                    params1 = new LinearLayout.LayoutParams(chord_base_width, height);
                    break;
                }
                default: {
                    height+=140;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 3), height);
                    break;
                }
            }



            // my_ll
            LinearLayout my_ll = findViewById(R.id.ll);

            lll.setOrientation(LinearLayout.VERTICAL);

            my_ll.addView(lll, params1);

            lll.addView(labelView, params);
            lll.addView(im_chord, params);

        }

    }



    /**
     * With redraw 1, re-renders the lyrics through my_Span, removes every chord bar child from
     * index permanent_views on (the reset column and all diagrams), and adds a new reset column
     * showing the transposition field. The transpose argument is not read here, and the caller
     * must call my_Draw_Bottom_Chords afterwards to add the diagrams back. With redraw 0 nothing
     * happens.
     */
    public void my_Chords_Transposition(int transpose, int redraw) {

        if (redraw==1) {

            my_Span();

            LinearLayout my_ll = findViewById(R.id.ll);

            my_ll.removeViews(permanent_views, my_ll.getChildCount() - permanent_views);



            LinearLayout.LayoutParams params;

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;




            // Transposition
            LinearLayout lll = new LinearLayout(getBaseContext());
            LinearLayout ll_transposition = new LinearLayout(getBaseContext());

            TextView labelView = new TextView(getBaseContext());
            labelView.setText(getResources().getString(R.string.song_down));
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setSingleLine();
            labelView.setGravity(Gravity.BOTTOM);


            im_chord = new ImageView(getBaseContext());


            TextView labelView_transposition = new TextView(getBaseContext());
            // Zero and negative shifts are shown as they are, positive ones with "+", e.g. +3.
            if (transposition<=0) {
                labelView_transposition.setText(""+transposition);
            } else {
                labelView_transposition.setText("+"+transposition);
            }
            labelView_transposition.setEllipsize(TextUtils.TruncateAt.END);
            labelView_transposition.setSingleLine();
            labelView_transposition.setGravity(Gravity.BOTTOM);

            Spannable WordToSpan_transposition = new SpannableString(labelView_transposition.getText());
            WordToSpan_transposition.setSpan(new ForegroundColorSpan(chord_color), 0, WordToSpan_transposition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPrefFontBold) WordToSpan_transposition.setSpan(new StyleSpan(Typeface.BOLD), 0, WordToSpan_transposition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView_transposition.setText(WordToSpan_transposition);


            // Font
            if (font_name_str.equals("default")) {
                labelView_transposition.setTypeface(Typeface.MONOSPACE);
            } else {
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str);
                labelView_transposition.setTypeface(tf);
            }
            labelView_transposition.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

            // Controls are sized from 240, as in my_ChordBar_Permanent.
            outWidth=240;


            int height=getTextViewHeight(labelView_transposition);

            LinearLayout.LayoutParams params1;

            switch (chord_size) {
                case 0: {
                    height+=52;
                    params1 = new LinearLayout.LayoutParams(outWidth / 8, height);
                    break;
                }
                case 1: {
                    height+=84;
                    params1 = new LinearLayout.LayoutParams(outWidth / 5, height);
                    break;
                }
                case 2: {
                    height+=105;
                    params1 = new LinearLayout.LayoutParams(outWidth / 4, height);
                    break;
                }
                case 3: {
                    height+=140;
                    params1 = new LinearLayout.LayoutParams(outWidth / 3, height);
                    break;
                }
                case 5:{
                    height+=420;
                    params1 = new LinearLayout.LayoutParams(outWidth, height);
                    break;
                }
                default: {
                    height+=210;
                    params1 = new LinearLayout.LayoutParams(outWidth / 2, height);
                    break;
                }
            }




            // Draw the reset-transposition image
            my_SwitchChordSize(chord_size);

            canvas = new Canvas(drawnBitmap);
            canvas.setDensity(density);


            String mDrawableName = theme_prefix_chord+"natural";
            int resID = getResources().getIdentifier(PACKAGE_NAME +":drawable/"+mDrawableName, null, null);
            layers = BitmapFactory.decodeResource(getResources(), resID, o);

            canvas.drawBitmap(layers, 0, 0, null);
            layers.recycle();


            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {




                    // Open DB
                    switch (current_db) {
                        case 0:
                            myDb = myDbHelper.getReadableDatabase();
                            myDbFav = myDbHelperFav.getWritableDatabase();
                            break;
                        case 1:
                            myDb = myDbHelperEN.getReadableDatabase();
                            myDbFav = myDbHelperFavEN.getWritableDatabase();
                            break;
                    }
                    myDbUSER = myDbHelperUSER.getWritableDatabase();

                    // Transposition
                    if (my_db==0) {
                        song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                    } else {
                        song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                    }
                    int song_count_transpose = song.getCount();
                    song.close();
                    // The shift is reset before the saved row is handled, so the text and the
                    // diagrams below are both redrawn at 0.
                    transposition = 0;

                    if (isPrefTranspose) {
                        if (song_count_transpose != 0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                            }
                        }
                    } else {
                        // With saving off the row is deleted only when transposition_off is
                        // already 1; otherwise a saved row sets it to 1 so the next reset deletes
                        // it.
                        if (transposition_off==1) {
                            if (song_count_transpose != 0) {
                                if (my_db==0) {
                                    myDbFav.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                                } else {
                                    myDbUSER.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                                }
                            }
                            transposition_off = 0;
                        } else {
                            if (song_count_transpose != 0) {
                                transposition_off = 1;
                            }
                        }
                    }

                    my_Chords_Transposition(0,1);
                    my_Draw_Bottom_Chords(transposition);

                    myDb.close();
                    myDbFav.close();
                    myDbUSER.close();

                }
            });


            ll_transposition.setOrientation(LinearLayout.VERTICAL);
            my_ll.addView(ll_transposition, params1);

            ll_transposition.addView(labelView_transposition, params);
            ll_transposition.addView(im_chord, params);

        }

    }

    /**
     * chord_root_dublicate has one char per string, either a hex fret or 'x' for a muted string.
     * It and fingers need at least chord_length chars.
     */
    public void my_Procedure(final String chord_root_dublicate, String fingers, String barre, String fret)
    {
        // New options and the instrument's base width before sizing the bitmap; a guitar at size 4
        // gets a 180 by 210 bitmap.
        o = new BitmapFactory.Options();
        outWidth=chord_base_width;
        my_SwitchChordSize(chord_size);
        int i=0;
        canvas=new Canvas(drawnBitmap);
        canvas.setDensity(density);

        // "000000" is passed by my_Draw_Bottom_Chords when the table has no matching chord.
        if (chord_root_dublicate.equals("000000"))
        {
            layers = BitmapFactory.decodeResource(getResources(), chord_base, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            layers = BitmapFactory.decodeResource(getResources(), chord_base_unknown, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setSoundEffectsEnabled(false);
            im_chord.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.song_no_chord), Toast.LENGTH_SHORT).show();

                        }
                    }
            );
            }

        else
        {
            layers = BitmapFactory.decodeResource(getResources(), chord_base, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            // One open or muted marker per string, 50 units apart starting at 50 for string 0 and
            // scaled by density / (inSampleSize * 160); at density 160 and sampling 2, string 0
            // sits at 25 and string 5 at 150.
            for (i=0; i<chord_length;i++)
            {
                if (chord_root_dublicate.charAt(i)=='x') {layers = BitmapFactory.decodeResource(getResources(), string_x, o);}
                else {layers = BitmapFactory.decodeResource(getResources(), string_o, o);}
                canvas.drawBitmap(layers, (float) (300-(5-i)*50)*density/(o.inSampleSize*160), 0 , null);
                layers.recycle();
            }

            // The first character of fret is the starting fret in hex and also selects the
            // fret-number drawable.
            int j = Integer.parseInt(fret.charAt(0)+"",16);
            final int fret_start = j;
            int identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"fret"+fret.charAt(0), null, null);
            layers = BitmapFactory.decodeResource(getResources(),identifier,o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            if (!barre.equals("0")) ///// ------------------------------------ Рисуем баррэ
            {
                // barre holds the barre fret in char 0 and the two parts of the barre drawable
                // name in chars 1 and 2. Each part is written in decimal, so 'a' becomes "10". The
                // row is the barre fret minus the start fret.
                j = Integer.parseInt(barre.charAt(0)+"",16) - Integer.parseInt(fret.charAt(0)+"",16);
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"barre"+Integer.parseInt(barre.charAt(1)+"",16)+Integer.parseInt(barre.charAt(2)+"",16), null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier,o);
                // Guitar barres are drawn from the left edge; ukulele barres are drawn 100 units
                // further left.
                if (chord_length==6) {canvas.drawBitmap(layers, (0), (60*j)*density/(o.inSampleSize*160), null);}
                else {canvas.drawBitmap(layers, density*-100.0F/(o.inSampleSize*160), (60*j)*density/(o.inSampleSize*160), null);}

                layers.recycle();
            }

            for (i=0; i<chord_length;i++) {
                // Skips muted strings and strings whose character is one below the start fret
                // character, which get no dot. With fret "1", shape "x32010" puts dots on strings
                // 1, 2 and 4 in rows 2, 1 and 0, since the row is the hex fret minus the start
                // fret.
                if (chord_root_dublicate.charAt(i)!='x' && chord_root_dublicate.charAt(i)!=fret.charAt(0)-1)
                {
                    j = Integer.parseInt(chord_root_dublicate.charAt(i)+"",16) - fret_start;


                    identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"note", null, null);
                    layers = BitmapFactory.decodeResource(getResources(),identifier,o);
                    // Rows are 60 units apart, scaled like the string markers.
                    canvas.drawBitmap(layers, density*(float) (300-(5-i)*50)/(o.inSampleSize*160), density*(60*j)/(o.inSampleSize*160) , null);
                    layers.recycle();

                    // A '0' in fingers means that string shows no finger number.
                    if (fingers.charAt(i) != '0')  // ---------------------------------------------- Рисуем номер пальца
                    {
                        String finger_number_string = fingers.charAt(i)+"";
                        identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"finger"+finger_number_string, null, null);
                        layers = BitmapFactory.decodeResource(getResources(), identifier,o);
                        canvas.drawBitmap(layers, (float) (300-(5-i)*50)*density/(o.inSampleSize*160), (60*j)*density/(o.inSampleSize*160), null);
                        layers.recycle();
                    }
                }
            }

            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setSoundEffectsEnabled(false);
            im_chord.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Increment button counter
                            chord_press_counter++;

                            String[] mystring = new String[chord_length];

                            if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")||PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
                                // Ad load section
                                if ((Chords.size() == chord_press_counter) && interstitialAd == null){
                                    loadAd();}

                            }

                            // Each string gets its own player; slots nulled by onPause are
                            // recreated with the same start and stop listeners.
                            for (int i=0; i<chord_length;i++) {
                                mystring[i] = chord_root_dublicate.charAt(i) + "";
                                if (mp[i] == null) {
                                    mp[i] = new MediaPlayer();
                                    mp[i].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.start();
                                        }
                                    });
                                    mp[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            mediaPlayer.stop();
                                        }
                                    });
                                }
                                // reset returns the player to its idle state so a new data source
                                // can be set.
                                if (mp[i].isPlaying()) {
                                    mp[i].stop();
                                    mp[i].reset();
                                } else {
                                    mp[i].reset();}

                                if (chord_root_dublicate.charAt(i)!='x') {
                                    // j starts as fret + 1; for guitar, strings 1 to 5 add 5, 10,
                                    // 15, 19 and 24, which match the open-string gaps of standard
                                    // tuning in semitones, so string 1 at fret 3 plays
                                    // guitar/9.ogg from the default bank.
                                    int j = Integer.parseInt(chord_root_dublicate.charAt(i)+"",16);
                                    j++;
                                    if (chord_length ==6) {
                                        switch(i) {
                                            case 1:
                                                j = j+5;
                                                break;
                                            case 2:
                                                j = j+10;
                                                break;
                                            case 3:
                                                j = j+15;
                                                break;
                                            case 4:
                                                j = j+19;
                                                break;
                                            case 5:
                                                j = j+24;
                                                break;
                                        }
                                    }

                                    // Playback goes through the music stream, the same stream
                                    // whose volume is read below.
                                    mp[i].setAudioStreamType(AudioManager.STREAM_MUSIC);

                                    AssetFileDescriptor descriptor = null;
                                    // Attach a SubtitleController through reflection before setSubtitleAnchor
                                    try {
                                        Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
                                        Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
                                        Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
                                        Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");

                                        Constructor constructor = subtitleControllerClass.getConstructor(new Class[]{Context.class, mediaTimeProviderClass, subtitleControllerListenerClass});

                                        Object subtitleInstance = constructor.newInstance(getBaseContext(), null, null);

                                        Field f = subtitleControllerClass.getDeclaredField("mHandler");

                                        f.setAccessible(true);
                                        try {
                                            f.set(subtitleInstance, new Handler());
                                        } catch (IllegalAccessException e) {
                                            // A refused field write returns from the whole tap
                                            // here, so the remaining strings do not play.
                                            return;
                                        } finally {
                                            f.setAccessible(false);
                                        }

                                        Method setsubtitleanchor = mp[i].getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, subtitleControllerAnchorClass);

                                        setsubtitleanchor.invoke(mp[i], subtitleInstance, null);
                                    } catch (Exception reflectOpsException) {
                                    }


                                    try {
                                        // A missing or empty bank string means bank 0.
                                        if (guitar_bank==null || guitar_bank.equals("")) {guitar_bank="0";}

                                        if (chord_length ==6) {
                                            // Banks 1 to 3 use files with the suffix e, d or p;
                                            // any other bank uses the plain file name.
                                            switch (Integer.parseInt(guitar_bank)) {
                                                case 1:
                                                    descriptor = getAssets().openFd("guitar/" + j + "e.ogg");
                                                    break;
                                                case 2:
                                                    descriptor = getAssets().openFd("guitar/" + j + "d.ogg");
                                                    break;
                                                case 3:
                                                    descriptor = getAssets().openFd("guitar/" + j + "p.ogg");
                                                    break;
                                                default:
                                                    descriptor = getAssets().openFd("guitar/" + j + ".ogg");
                                            }
                                        } else {
                                            // Ukulele files are named by the tuning table entry
                                            // and the fret, j - 1: tuning 1, string 0, fret 2
                                            // gives ukulele/7_2.ogg.
                                            descriptor = getAssets().openFd("ukulele/"+array_ukulele_tuning[((ukulele_tuning-1)*4)+i]+"_"+(j-1)+".ogg");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // prepare is synchronous, and the prepared listener then
                                        // starts playback.
                                        mp[i].setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                        mp[i].prepare();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        descriptor.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    // Volume follows the music stream level as a ratio from 0 to
                                    // 1, e.g. level 7 of 15 gives about 0.47.
                                    float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                    mp[i].setVolume(volume, volume);
                                    mp[i].setLooping(false);
                                }
                            }
                        }
                    }
            );
        }
    }


    /**
     * Draws one strumming pattern into im_chord: a base image sized for the step count, then per
     * step an arrow, a muffle or chord-change mark, a finger_p mark and finger marks, each step in
     * its own 60-unit column.
     */
    public void my_Procedure_pattern(String patern_numbers, String patern_fret, String start_string, String end_string, String header, String footter)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int p = 0, p_start = 0;
        int identifier;
        o=new BitmapFactory.Options();

        // The width grows with the step count: 8 steps give (8 + 2) * 60 = 600 before the size
        // divisor.
        outWidth = (patern_numbers.length()+2)*60;
        my_SwitchChordSize(chord_size);
        canvas=new Canvas(drawnBitmap);
        canvas.setDensity(density);

        identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"pattern_base_"+patern_numbers.length(), null, null);
        layers = BitmapFactory.decodeResource(getResources(),identifier, o);
        canvas.drawBitmap(layers, 0 , 0 , null);
        layers.recycle();

        for (i=0; i<=(patern_numbers.length()-1); i++) {

            // k and p are digit values; j maps header letters to numbers, 'a' to 1, 'b' to 2 and
            // so on.
            k = patern_numbers.charAt(i) - "0".codePointAt(0);
            p = patern_fret.charAt(i) - "0".codePointAt(0);
            j = header.charAt(i) - "a".codePointAt(0)+1;

            // 'v' and '^' steps draw an arrow whose drawable name is built from this step's start
            // and end string characters.
            if ((patern_numbers.charAt(i)+"").equals("v") || (patern_numbers.charAt(i)+"").equals("^"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"arrow_"+start_string.charAt(i)+end_string.charAt(i), null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160), null);
                layers.recycle();
            }

            if ((footter.charAt(i)+"").equals("*"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"muffle" , null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160) , null);
                layers.recycle();
            }

            if ((footter.charAt(i)+"").equals("c"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"changechord" , null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160) , null);
                layers.recycle();
            }

            // Fret values 4 to 6 draw finger_p on row p - 1, 50 units per row.
            if (p>=4 && p<=6)
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"finger_p", null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), density*(p-1)*50/(o.inSampleSize*160), null);
                layers.recycle();
            }

            if (k>=1 && k<=7)
            {

                // Bits of the pattern digit pick the strings, bits of the header letter pick the fingers
                String Finger_binary = Integer.toString(k, 2);
                String header_binary = Integer.toString(j, 2);

                // Each set bit of j picks a finger (lowest bit finger_a, next finger_m, then
                // finger_i), and the set bits of k, taken from the highest, give the rows in turn:
                // k = 5 ("101") with header 'c' (j = 3, "11") puts finger_m on row 2 and finger_a
                // on row 0.
                p_start=0;

                for (int z = 0; z <= header_binary.length()-1; z++){

                    if ((header_binary.charAt(z)+"").equals("1")) {

                        switch (header_binary.length()-z) {
                            case 1:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_a", null, null);
                                break;
                            case 2:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_m", null, null);
                                break;
                            case 3:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_i", null, null);
                                break;
                        }

                        p = (Finger_binary.length()) - (Finger_binary.indexOf("1", p_start)) ;
                        p_start=Finger_binary.indexOf("1", p_start)+1 ;

                        layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                        canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), density*(p-1)*50/(o.inSampleSize*160), null);
                        layers.recycle();

                    }

                }
            }

        }

        im_chord.setImageBitmap(drawnBitmap);
        im_chord.setSoundEffectsEnabled(false);
    }

    /**
     * Shifts a chord name by transposition_step semitones and returns it with its suffix kept; a
     * step of 0 returns the input unchanged. The name is split into root, rest and optional slash
     * bass, and the root's index moves by (index + step % 12 + 12) % 12. In the EN array "Am" down
     * one gives (9 - 1 + 12) % 12 = 8, so "G#m"; "D/F#" up two gives "E/G#". A root missing from
     * the array returns the name unchanged.
     */
    public String Transposition(String selected_chord, int transposition_step) {
        // After any non-zero step, diagram labels show rebuilt names.
        if ((transposition_step != 0) && (!flag_transposition)) flag_transposition = true;

        String chord_root, chord_rest;

        /*Слэш-аккорд и его бас*/
        boolean chord_slash = false;
        String chord_bass = "";

        /*Определяется корень, дополнительные символы и басс аккорда*/
        if (transposition_step != 0) {
            chord_rest = "";
            chord_slash = selected_chord.contains("/");
            // "A" is a bare root, "A#" is one root with no rest, and "Am" splits into A and m.
            if (selected_chord.length() == 1) {
                chord_root = selected_chord.substring(0, 1);
                chord_rest = "";
            } else if (selected_chord.length() == 2) {
                if ((selected_chord.substring(1, 2).equals("#")) ) chord_root = selected_chord;
                else {
                    chord_root = selected_chord.substring(0, 1);
                    chord_rest = selected_chord.substring(1, 2);
                }
            } else {
                if (selected_chord.substring(1, 2).equals("#")) {
                    chord_root = selected_chord.substring(0, 2);
                    if (!chord_slash) chord_rest = selected_chord.substring(2, selected_chord.length());
                    else {
                        chord_rest = selected_chord.substring(2, selected_chord.indexOf("/"));
                        chord_bass = selected_chord.substring(selected_chord.indexOf("/") + 1, selected_chord.length());
                        // A known bass is kept apart while the slash stays in the rest, so the
                        // rest plus the shifted bass rebuilds the name.
                        if (Arrays.asList(array_chord_all_basses).contains(chord_bass)) {
                            chord_bass = chord_bass.toUpperCase();
                            chord_rest += "/";
                        } else {
                            // Если бас аккорда не определен в аккордах, он остается частью аккорда
                            chord_rest += "/" + chord_bass;
                            chord_bass = "";
                            chord_slash = false;
                        }
                    }
                } else {
                    chord_root = selected_chord.substring(0, 1);
                    if (!chord_slash) chord_rest = selected_chord.substring(1, selected_chord.length());
                    else {
                        chord_rest = selected_chord.substring(1, selected_chord.indexOf("/"));
                        chord_bass = selected_chord.substring(selected_chord.indexOf("/") + 1, selected_chord.length());
                        if (Arrays.asList(array_chord_all_basses).contains(chord_bass)) {
                            chord_bass = chord_bass.toUpperCase();
                            chord_rest += "/";
                        } else {
                            chord_rest += "/" + chord_bass;
                            chord_bass = "";
                            chord_slash = false;
                        }
                    }
                }
            }
            /*Определение номера ноты по корню аккорда*/
            AtomicInteger tmp_i = new AtomicInteger(0);
            boolean tmp_b = true;
            do {
                 /*Если тональность выбрана русская, то корень аккорда ищется в русском массиве*/
                if ((current_db == 0) && (note_system.equals("1"))) {
                    if ((array_chord_root.length > tmp_i.get()) && (chord_root.equals(array_chord_root[tmp_i.get()]))) {
                        /*Проверка Слэш-аккорда*/
                        if (chord_slash) {
                            AtomicInteger tmp_i2 = new AtomicInteger(0);
                            boolean tmp_b2 = true;
                            // The bass list also accepts A#, which this array spells B.
                            if (chord_bass.equals("A#")) chord_bass = "B";
                            do {
                                if (chord_bass.equals(array_chord_root[tmp_i2.get()])) tmp_b2 = false;
                                else tmp_i2.getAndAdd(1);
                            } while ((tmp_b2));
                            selected_chord = (array_chord_root[(tmp_i.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length] + chord_rest
                                    + array_chord_root[   (tmp_i2.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length]);
                        } else {
                            // не Слэш аккорд
                            selected_chord = array_chord_root[(tmp_i.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length] + chord_rest;
                        }
                        tmp_b = false;
                    } else {
                        // Running past the end of the array stops the search and leaves the name
                        // unchanged.
                        if ((array_chord_root.length <= tmp_i.get())) tmp_b = false;
                    }
                }
                else {
                    /*тональность - английская*/
                    if ((array_chord_root_EN.length > tmp_i.get() ) && (chord_root.equals( array_chord_root_EN[tmp_i.get()]))) {
                        if (chord_slash) {
                            AtomicInteger tmp_i2 = new AtomicInteger(0);
                            boolean tmp_b2 = true;
                            // The bass list also accepts H, which this array spells B.
                            if (chord_bass.equals("H")) chord_bass = "B";
                            do {
                                if (chord_bass.equals(array_chord_root_EN[tmp_i2.get()]))
                                    tmp_b2 = false;
                                else tmp_i2.getAndAdd(1);
                            } while ((tmp_b2));

                            selected_chord = (array_chord_root_EN[(tmp_i.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length] + chord_rest
                                    + array_chord_root_EN[(tmp_i2.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length]);
                        } else
                            selected_chord = array_chord_root_EN[(tmp_i.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length] + chord_rest;
                        tmp_b = false;
                    } else {
                        if (array_chord_root_EN.length <= tmp_i.get()) tmp_b = false;
                    }
                }
                tmp_i.getAndAdd(1);
            } while ((tmp_b));
        }

        return selected_chord;
    }

    // Высота текста при ширине не больше ширины экрана
    public static int getTextViewHeight(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int deviceWidth = screenSize.x;
        // AT_MOST the screen width lets the text wrap at the screen edge, and an UNSPECIFIED
        // height gives its full height; the result sizes the chord bar columns.
        textView.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * Applies a changed setting to the live screen where it can, and sets preferences_was_changed
     * so the next onResume restarts the activity for the rest.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("guitar_bank")) {
            guitar_bank = sharedPreferences.getString("guitar_bank", null);
        }

        if (key.equals("chord_size")) {
            chord_size = Integer.parseInt(sharedPreferences.getString("chord_size",
                    getResources().getString(R.string.default_chord_size)));
            preferences_was_changed = true;
        }

        if (key.equals("font_lyrics")) {
            // This local copy only resizes the text; the field is refreshed in the chord bar
            // branch below. init_font_size guards the call because song_text does not exist before
            // setContentView.
            Float font_lyrics = Float.parseFloat(sharedPreferences.getString("font_lyrics",
                    getResources().getString(R.string.default_font_lyrics_size)));
            if (!init_font_size) song_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);
            preferences_was_changed = true;
        }

        if (key.equals("font_shadow")) {
            isPrefFontShadow = sharedPreferences.getBoolean("font_shadow", false);
            if (isPrefFontShadow) {
                if (theme_id != 0 && theme_id != 3 && theme_id != 5) {
                    song_text.setShadowLayer(1.0f, 0, 0, Color.GRAY);
                } else {
                    song_text.setShadowLayer(1.0f, 0, 0, Color.WHITE);
                }
            } else {
                song_text.setShadowLayer(0.0f, 0, 0, 0);
            }
            preferences_was_changed = true;
        }

        // These keys change chord names, sounds or sizes: all chord bar views are removed,
        // permanent_views starts over at 0, and the bar is rebuilt in onCreate's order, with
        // patterns only for guitar.
        if (key.equals("ukulele_bank") || key.equals("guitar_bank") || key.equals("chord_type") || key.equals("font_lyrics") || key.equals("note_system")) {
            chord_type = sharedPreferences.getString("chord_type", "0");
            guitar_bank = sharedPreferences.getString("guitar_bank", "0");
            ukulele_bank = sharedPreferences.getString("ukulele_bank", "0");
            if ((ukulele_bank == "") || ukulele_bank.equals(""))
                ukulele_bank = "0";
            ukulele_tuning = (Integer.parseInt(ukulele_bank) + 1);
            font_lyrics = Float.parseFloat(sharedPreferences.getString("font_lyrics",
                    getResources().getString(R.string.default_font_lyrics_size)));
            note_system = sharedPreferences.getString("note_system", "1");
            LinearLayout ll = findViewById(R.id.ll);
            ll.removeAllViews();
            permanent_views = 0;

            if (chord_type.equals("0")) {
                table_name = "chords";
                ending = "";
                chord_length = 6;
                chord_base_width = 360;

                chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
                chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
                my_ChordBar_Song_Pattern();
                my_ChordBar_Permanent();
                my_ChordBar_Chords();
            } else {
                /*chord_type = 1 = Гавайская гитара*/
                table_name = "uk_chords";
                ending = "_ukulele";
                chord_length = 4;
                chord_base_width = 260;

                chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
                chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
                my_ChordBar_Permanent();
                my_ChordBar_Chords();
            }
        }

        // Bold, font, tuning and note system are read back here; setting resumeHasRun makes
        // onResume take its user-song reload branch before the restart.
        if (key.equals("font_bold") || key.equals("chords_color") || key.equals("font_name") || key.equals("note_system")) {
            Color.parseColor(sharedPreferences.getString("chords_color", "#FFFF00"));
            isPrefFontBold = sharedPreferences.getBoolean("font_bold", true);
            font_name_str = sharedPreferences.getString("font_name", "default");

            ukulele_bank = sharedPreferences.getString("ukulele_bank", "0");
            if ((ukulele_bank == "") || ukulele_bank.equals(""))
                ukulele_bank = "0";
            ukulele_tuning = (Integer.parseInt(ukulele_bank) + 1);
            note_system = sharedPreferences.getString("note_system", "1");
            preferences_was_changed = true;
            resumeHasRun = true;
        }

        if (key.equals("font_lyrics_autosave")) {
            // Writes the current pixel size, which fires this listener again for font_lyrics when
            // the value differs.
            Float size = song_text.getTextSize();
            sharedPreferences.edit().putString("font_lyrics", Float.toString(size)).commit();
        }

        if (key.equals("wordwrap")) {
            isPrefWordwrap = sharedPreferences.getBoolean("wordwrap", true);
            if (!isPrefWordwrap) {
                song_text.setHorizontallyScrolling(true);
                song_text.setHorizontalScrollBarEnabled(true);
                song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                song_text.setHorizontallyScrolling(false);
                song_text.setHorizontalScrollBarEnabled(false);
                song_text.setMovementMethod(null);
            }
            preferences_was_changed = true;
        }

        // Reads back the auto scroll preference for the next layout check.
        if (key.equals("scroll")) {
            sharedPreferences.edit().putBoolean("scroll", !isPrefScroll);
            isPrefScroll = sharedPreferences.getBoolean("scroll", true);
        }

        // Reads back whether transposition changes are saved per song.
        if (key.equals("transpose_autosave")) {
            sharedPreferences.edit().putBoolean("transpose_autosave", !isPrefTranspose);
            isPrefTranspose = sharedPreferences.getBoolean("transpose_autosave", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both buttons share the item id MENU_FAVORITE. onOptionsItemSelected checks my_db again to
        // decide whether a click toggles the favorite or sends the song.
        if (my_db == 0) {
            // Opens and closes the databases only for the favourite check; a row in songs_fav
            // selects the filled icon and the remove title.
            MY_OPEN_DB();
            song = myDbFav.query("songs_fav", null, "song_id=?", new String[]{String.valueOf(selected_songid)}, null, null, null);
            is_it_fav = song.getCount();
            song.close();
            MY_CLOSE_DB();

            if (is_it_fav > 0) {
                MenuItem item = menu.add(Menu.NONE, MENU_FAVORITE, 0, getResources().getString(R.string.song_favorite_delete));
                item.setIcon(icon_favorite_s);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                MenuItem item = menu.add(Menu.NONE, MENU_FAVORITE, 0, getResources().getString(R.string.song_favorite_add));
                item.setIcon(icon_favorite_w);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            // Кнопка отправки песни
            MenuItem item = menu.add(Menu.NONE, MENU_FAVORITE, 0, getResources().getString(R.string.song_send));
            item.setIcon(icon_send_song);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String emailAddress = "feedback@example.com";
        Intent intent = new Intent();

        // The chord generator and tuner each have two items that differ only in the chord_type
        // extra passed on.
        if (item.getItemId() == android.R.id.home) {
                onBackPressed();
        } else if (item.getItemId() == R.id.menu_chord_generator) {
                /*chord_type = 0 = Гитара*/
                intent.setClass(SongActivity.this, ChordActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "0");
                startActivity(intent);
        } else if (item.getItemId() == R.id.menu_chord_generator2) {
                /*chord_type = 1 = Гавайская гитара*/
                intent.setClass(SongActivity.this, ChordActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "1");
                startActivity(intent);
        } else if (item.getItemId() == R.id.menu_tune) {
                /*chord_type = 0 = Гитара*/
                intent.setClass(SongActivity.this, TuneActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "0");
                startActivity(intent);
        } else if (item.getItemId() == R.id.menu_tune_uk) {
                /*chord_type = 1 = Гавайская гитара*/
                intent.setClass(SongActivity.this, TuneActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "1");
                startActivity(intent);
        } else if (item.getItemId() == R.id.menu_options) {
                intent.setClass(SongActivity.this, SettingsActivity.class);
                startActivity(intent);
        } else if (item.getItemId() == MENU_FAVORITE) {
                if (my_db == 0) {
                    // Нажатие на кнопку "Добавить в Избранное" или "Удалить из Избранного"
                    MY_OPEN_DB();

                    // Проверяется есть ли в базе текущая песня
                    song = myDbFav.query("songs_fav", null, "song_id=?", new String[]{String.valueOf(selected_songid)}, null, null, null);
                    is_it_fav = song.getCount();
                    song.close();

                    if (is_it_fav == 0) {
                        // Если песни нет в Избранном, она добавляется в базу songs_fav
                        ContentValues cv = new ContentValues();
                        cv.put("song_id", Integer.parseInt(selected_songid));
                        myDbFav.insert("songs_fav", null, cv);
                        // Icon and title are updated on the item itself, so the menu does not need
                        // to be rebuilt.
                        item.setIcon(getResources().getDrawable(icon_favorite_s));
                        item.setTitle(getResources().getString(R.string.song_favorite_delete));
                    } else {
                        // Если песня уже в Избранном, она удаляется из базы
                        myDbFav.delete("songs_fav", "song_id=?", new String[]{String.valueOf(selected_songid)});
                        item.setIcon(getResources().getDrawable(icon_favorite_w));
                        item.setTitle(getResources().getString(R.string.song_favorite_add));
                    }

                    MY_CLOSE_DB();

                    /*В тестовом режиме песня дополнительно отправляется по почте*/
                    Integer testing;
                    testing = Integer.parseInt(getResources().getString(R.string.testing));
                    if (testing == 1) {
                        // The ACTION_SENDTO mailto selector limits the chooser to email apps,
                        // while the ACTION_SEND intent carries the recipient, the subject "author
                        // - title" and the displayed song text.
                        Intent email1 = new Intent(android.content.Intent.ACTION_SENDTO);
                        email1.setData(Uri.parse("mailto:"));

                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, author_name + " - " + song_title);
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, song_text.getText().toString());
                        emailIntent.setSelector(email1);

                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    }
                } else {
                    /*Отправка текущей песни по почте*/
                    Intent email1 = new Intent(android.content.Intent.ACTION_SENDTO);
                    email1.setData(Uri.parse("mailto:"));

                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, author_name + " - " + song_title);
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, song_text.getText().toString());
                    emailIntent.setSelector(email1);

                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // CLEAR_TOP with SINGLE_TOP returns to a running main screen and removes the screens above
        // it.
        if (id == R.id.nav_home) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, MainActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(myIntent);
        } else if (id == R.id.nav_author) {
            // Priority 250 and ordinary authors open the author screen; priorities 1 and 2 open
            // the category screen with fixed short names.
            if (author_priority == 250) {
                Intent myIntent = new Intent();
                myIntent.setClass(this, AuthorActivity.class);
                myIntent.putExtra("author_short", selected_author);
                myIntent.putExtra("current_db", current_db);
                myIntent.putExtra("my_db", my_db);
                startActivity(myIntent);
            } else if (author_priority == 1 || author_priority == 2) {
                Intent myIntent = new Intent();
                myIntent.setClass(this, AuthorOtherActivity.class);
                if (author_priority == 1) {
                    myIntent.putExtra("author_short", "ПЕС_И_К");
                }
                else {
                    myIntent.putExtra("author_short", "ПЕС_И_М");
                }
                myIntent.putExtra("current_db", current_db);
                startActivity(myIntent);
            }
            else {
                Intent myIntent = new Intent();
                myIntent.setClass(this, AuthorActivity.class);
                myIntent.putExtra("author_short", selected_author);
                myIntent.putExtra("current_db", current_db);
                myIntent.putExtra("my_db", my_db);
                startActivity(myIntent);
            }
        } else if (id == R.id.nav_album) {
            // With priority 250 the album item starts nothing.
            if (author_priority != 250) {
                if (author_priority == 1 || author_priority == 2) {
                    Intent myIntent = new Intent();
                    myIntent.setClass(this, AlbumOtherActivity.class);
                    if (author_priority == 1) {
                        myIntent.putExtra("selected_parent", "ПЕС_И_К");
                    }
                    else {
                        myIntent.putExtra("selected_parent", "ПЕС_И_М");
                    }
                    myIntent.putExtra("selected_author", selected_author);
                    startActivity(myIntent);
                }
                else {
                    Intent myIntent = new Intent();
                    myIntent.setClass(this, AlbumActivity.class);
                    myIntent.putExtra("selected_author", selected_author);
                    myIntent.putExtra("selected_songid", album_id);
                    myIntent.putExtra("current_db", current_db);
                    startActivity(myIntent);
                }
            }
        } else if (id == R.id.nav_search) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, SearchActivity.class);
            myIntent.putExtra("current_db", current_db);
            startActivity(myIntent);
        } else if (id == R.id.nav_chord_generator) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, ChordActivity.class);
            myIntent.putExtra("current_db", current_db);
            myIntent.putExtra("chord_type", "0");
            startActivity(myIntent);
        } else if (id == R.id.nav_chord_generator2) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, ChordActivity.class);
            myIntent.putExtra("current_db", current_db);
            myIntent.putExtra("chord_type", "1");
            startActivity(myIntent);
        } else if (id == R.id.nav_tune) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, TuneActivity.class);
            myIntent.putExtra("current_db", current_db);
            myIntent.putExtra("chord_type", "0");
            startActivity(myIntent);
        } else if (id == R.id.nav_tune_uk) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, TuneActivity.class);
            myIntent.putExtra("current_db", current_db);
            myIntent.putExtra("chord_type", "1");
            startActivity(myIntent);
        } else if (id == R.id.nav_settings) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, SettingsActivity.class);
            startActivity(myIntent);
        }

        // Every choice closes the drawer and reports the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Creates an adaptive banner sized to the container, choosing the ad unit by package name; the
     * listener shows the bottom shadow and a small padding only when an ad has loaded.
     */
    private void loadBanner() {

        adView = new AdView(this);
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")) {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        }
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            final float scale = getResources().getDisplayMetrics().density;
            // 2 dp in pixels rounded to the nearest whole number: 2 * 2.75 + 0.5 = 6.0 gives 6.
            int padding_2dp = (int) (2 * scale + 0.5f);

            @Override
            public void onAdLoaded() {
                view_shadow_bottom.setVisibility(View.VISIBLE);
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                view_shadow_bottom.setVisibility(View.GONE);
                ll_padding_bottom.setPadding(0, 0, 0, 0);

            }
        });
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // AdSize needs the width in dp: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(SongActivity.this);
        }
    }

    /**
     * Loads an interstitial into interstitialAd; a dismissal, a failed show or a failed load
     * clears the field, so showInterstitial finds nothing to show and loadAd can run again.
     */
    public void loadAd(){
        AdRequest adRequest02 = new AdRequest.Builder().build();
        InterstitialAd.load(this, PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") ? getResources().getString(R.string.AD_UNIT_ID_2) : getResources().getString(R.string.AD_UNIT_ID_en_2), adRequest02,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Open helper for the catalogue database named mysongs at version 1; onCreate and onUpgrade
     * are empty, so the helper creates no tables. As an inner class it calls the activity's
     * getFilesDir and getApplicationInfo.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "mysongs";
        private SQLiteDatabase myDataBase;

        public DataBaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
            // The databases folder beside the files folder in the app's data directory.
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
        }

        /**
         * Opens the file read-only by path as a second connection apart from the helper's own;
         * close shuts both.
         */
        public void openDataBase() throws SQLException
        {
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }

    /**
     * Helper for the favourites database; onCreate runs only when the file is new and creates its
     * four tables, while the activity's onCreate adds songs_history and songs_transposition when
     * they are missing.
     */
    public class DataBaseHelperFavorite extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "favorite";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Keeps a reference of the passed context.
         */
        public DataBaseHelperFavorite(Context context) {
            super(context, DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = context;
        }

        /**
         * Uses the activity's base context; the listener itself is not used.
         */
        public DataBaseHelperFavorite(View.OnClickListener listener) {
            super(SongActivity.this.getBaseContext(), DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = getBaseContext();
        }

        public void openDataBase() throws SQLException
        {
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            arg0.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            arg0.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");

        }
        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }

    /**
     * Same as DataBaseHelper for the second catalogue, stored in the file ensongs.
     */
    public class DataBaseHelperEN extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "ensongs";
        private SQLiteDatabase myDataBase;

        public DataBaseHelperEN(Context context) {
            super(context, DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
        }

        public void openDataBase() throws SQLException
        {
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }

    /**
     * Favourites helper for the second catalogue, with the same four tables as
     * DataBaseHelperFavorite in the file en_favorite.
     */
    public class DataBaseHelperFavoriteEN extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "en_favorite";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Keeps a reference of the passed context.
         */
        public DataBaseHelperFavoriteEN(Context context) {
            super(context, DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = context;
        }

        /**
         * Uses the activity's base context; the listener itself is not used.
         */
        public DataBaseHelperFavoriteEN(View.OnClickListener listener) {
            super(SongActivity.this.getBaseContext(), DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = getBaseContext();
        }

        public void openDataBase() throws SQLException
        {
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            arg0.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            arg0.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }
        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }

    /**
     * Helper for the user's own songs in the file user; a new file gets five tables, including
     * user_authors, user_songs and its own songs_transposition.
     */
    public class DataBaseHelperUSER extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "user";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Keeps a reference of the passed context.
         */
        public DataBaseHelperUSER(Context context) {
            super(context, DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = context;
        }

        /**
         * Uses the activity's base context; the listener itself is not used.
         */
        public DataBaseHelperUSER(View.OnClickListener listener) {
            super(SongActivity.this.getBaseContext(), DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
            this.myContext = getBaseContext();
        }

        public void openDataBase() throws SQLException
        {
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            arg0.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            arg0.execSQL("CREATE TABLE user_authors (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, name TEXT, priority, users INTEGER);");
            arg0.execSQL("CREATE TABLE user_songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_id TEXT, album TINYINT, song_order TINYINT, title TEXT, text TEXT);");
            arg0.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }
        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }
}
