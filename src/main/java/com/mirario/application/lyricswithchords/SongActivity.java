package com.mirario.application.lyricswithchords;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import java.util.LinkedHashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for a single song. It is both the drawer's item listener and a SharedPreferences change
 * listener, so preference edits made elsewhere can reach it while it is registered.
 */
public class SongActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String EXT_SONGID = "selected_songid";
    public static final String EXT_AUTHOR = "selected_author";
    public static final String EXT_CURRENT_DB = "current_db";
    public static final String EXT_MY_DB = "my_db";

    /**
     * These strings are the keys under which settings are persisted. Changing one means values
     * already saved under the old key are no longer found.
     */
    public static final String KEY_PREF_CHORDS_COLOR = "chords_color";
    public static final String KEY_PREF_CHORDS_SHOW = "chords_show";
    public static final String KEY_PREF_CHORD_TYPE = "chord_type";
    /**
     * The stored key differs from the constant name, and saved values are looked up by the string,
     * not the name.
     */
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
    /**
     * The stored key differs from the constant name, and saved values are looked up by the string,
     * not the name.
     */
    public static final String KEY_PREF_TRANSPOSE = "transpose_autosave";
    public static final int MENU_FAVORITE = 2;

    public static String PACKAGE_NAME;

    private FrameLayout adContainerView;
    private AdView adView;
    private InterstitialAd interstitialAd;

    DataBaseHelper myDbHelper;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    DataBaseHelperUSER myDbHelperUSER;

    SQLiteDatabase myDbFav;
    SQLiteDatabase myDb;
    SQLiteDatabase myDbEN;
    SQLiteDatabase myDbUSER;

    NavigationView navigationView;
    TextView song_text;
    Cursor songs, song, chord, author;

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
    /**
     * Boxed, so it is null until assigned, and unboxing it before then throws
     * NullPointerException.
     */
    Float font_lyrics;
    int author_priority, author_users, theme_id, is_it_fav, is_it_history, chord_press_counter, current_db;
    int chord_base, chord_base_width, chord_color, chord_sound, chord_size, chord_base_unknown, chord_length, string_o, string_x, my_db, ukulele_tuning;
    String theme_prefix,theme_prefix_chord,note_system,ukulele_bank;

    /**
     * Twelve roots using B and H with no A#, as in note naming where B is the flat of H. The EN
     * array has the same length, so one index names the same pitch in both: index 10 is "B" here
     * and "A#" there, index 11 is "H" here and "B" there.
     */
    String[] array_chord_root = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "B", "H"};
    String[] array_chord_root_EN = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /**
     * Thirteen entries, so it holds both B spellings. Its indexes match array_chord_root only for
     * 0 to 9 and array_chord_root_EN for 0 to 11, where index 10 is "A#" rather than "B".
     */
    String[] array_chord_all_basses = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "H"};
    /**
     * Twelve entries, the same count as the two root arrays.
     */
    String[] array_ukulele_tuning = new String[]{"7", "3", "5", "8", "0", "1", "2", "5", "8", "4", "6", "9"};

    boolean isPrefFontBold, isPrefFontShadow;

    int transposition = 0;
    int transposition_off = 0;
    Bitmap layers;
    Canvas canvas;

    /**
     * The set keeps the order in which entries were first added and ignores duplicates, so each
     * chord name appears once, in order of first occurrence.
     */
    LinkedHashSet<String> Chords = new LinkedHashSet<>();

    String font_name_str;

    public BitmapFactory.Options o;
    ImageView im_chord;
    MediaPlayer[] mp;
    public boolean resumeHasRun = false;

    String guitar_bank;
    String chord_type;
    String table_name;

    Bitmap drawnBitmap = null;
    boolean isPrefWordwrap = true, isPrefScroll = true, isPrefTranspose = true, isPrefChordsShow = true;
    boolean flag_transposition = false;
    Boolean preferences_was_changed = false;

    int permanent_views = 0;

    public String song_lyrics = "";
    public String song_album = "";
    public String album_id = "";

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

    public int x = 0;
    public int y = 0;
    public int density = 0;
    public int outWidth = 240;

    String subtitle_color = "#000000"; // to store color of subtitles

    // Auto-scroll state
    private LinearLayout verticalOuterLayout;
    private int verticalScrollMax;
    private ScrollView verticalScrollview;
    /**
     * The timers and their arrays start as null, so any code that cancels or indexes them must
     * check for null first.
     */
    private Timer scrollTimer = null;
    private Timer[] scrollTimerCounter = null;

    private TimerTask scrollerSchedule;
    private TimerTask[] scrollerScheduleCounter;
    private int scrollPos = 0;
    private int scrollDelay = 10000;
    private int scrollValue = 140;
    private int scrollStep = 20;
    private boolean isScroll = true;
    private boolean isFirstScroll = true;

    // SharedPreferences
    SharedPreferences prefs = null;

}
