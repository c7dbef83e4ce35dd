package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one song with its chord bars, theme icons, history entry and auto-scroll controls. It also
 * reacts to preference changes and drawer selections.
 */
public class SongActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static String PACKAGE_NAME = null;
    private FrameLayout adContainerView = null;
    Cursor author;
    String author_name;
    int author_priority;
    int author_users;
    int chord_base;
    int chord_base_unknown;
    int chord_base_width;
    int chord_color;
    int chord_length;
    int chord_press_counter;
    int chord_size;
    int chord_sound;
    String chord_type;
    int current_db;
    String ending;
    Float font_lyrics;
    String font_name_str;
    String guitar_bank;
    int icon_author;
    int icon_author_blocked;
    int icon_author_favorite;
    int icon_author_many;
    int icon_author_many_blocked;
    int icon_author_many_favorite;
    int icon_author_one;
    int icon_author_one_blocked;
    int icon_author_one_favorite;
    int icon_black_s;
    int icon_black_w;
    int icon_chords_w;
    int icon_edit_song;
    int icon_favorite_s;
    int icon_favorite_w;
    int icon_history;
    int icon_info;
    int icon_search;
    int icon_send_song;
    int icon_song;
    int icon_song_favorite;
    int icon_white_s;
    int icon_white_w;
    int icon_wordwrap_s;
    int icon_wordwrap_w;
    int icon_youtube_w;
    int icon_zoom_minus;
    int icon_zoom_plus;
    boolean isPrefFontBold;
    boolean isPrefFontShadow;
    int is_it_history;
    MediaPlayer[] mp;
    SQLiteDatabase myDb;
    SQLiteDatabase myDbFav;
    DataBaseHelper myDbHelper;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    DataBaseHelperUSER myDbHelperUSER;
    SQLiteDatabase myDbUSER;
    int my_db;
    NavigationView navigationView;
    String note_system;
    private TimerTask[] scrollerScheduleCounter;
    String selected_author;
    String selected_songid;
    Cursor song;
    TextView song_text;
    String song_title;
    Cursor songs;
    int string_o;
    int string_x;
    String table_name;
    int theme_id;
    String theme_prefix;
    String theme_prefix_chord;
    String ukulele_bank;
    int ukulele_tuning;
    private LinearLayout verticalOuterLayout;
    private int verticalScrollMax;
    private ScrollView verticalScrollview;
    boolean init_font_size = true;
    boolean isPrefWordwrap = true;
    boolean isPrefScroll = true;
    boolean isPrefTranspose = true;
    boolean isPrefChordsShow = true;
    public String song_lyrics = "";
    public String song_album = "";
    public String album_id = "";
    String subtitle_color = "#000000";
    private Timer[] scrollTimerCounter = null;
    /**
     * This is the initial delay before the first automatic scroll. Any scroll control sets it to 0
     * once touched.
     */
    private int scrollDelay = 10000;
    private int scrollValue = 140;
    /**
     * This is the amount added to or subtracted from scrollValue per tap. It is also the lowest
     * value the increase button can reach.
     */
    private int scrollStep = 20;
    private boolean isScroll = true;
    private boolean isFirstScroll = true;
    SharedPreferences prefs = null;

    /**
     * Order matters here: preferences and theme come first, then super.onCreate, then the layout
     * and databases. Auto-scroll is set up last, after the first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String sValueOf;
        // The static package name is needed before any drawable lookup, because every resource
        // name below is built from it.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        // Preferences store numbers as strings. A non-numeric value here, or a bad colour string
        // below, throws during creation.
        this.chord_size = Integer.parseInt(this.prefs.getString("chord_size", getResources().getString(R.string.default_chord_size)));
        this.chord_color = Color.parseColor(this.prefs.getString("chords_color", "#FFFF00"));
        this.font_name_str = this.prefs.getString("font_name", "default");
        this.font_lyrics = Float.valueOf(this.prefs.getString("font_lyrics", getResources().getString(R.string.default_font_lyrics_size)));
        // Sizes are kept as whole numbers. A stored "17.6" becomes 18.0 and is written back, so
        // later reads get the rounded value.
        if (Math.round(this.font_lyrics.floatValue()) != this.font_lyrics.floatValue()) {
            this.font_lyrics = Float.valueOf(Math.round(this.font_lyrics.floatValue()));
            this.prefs.edit().putString("font_lyrics", Float.toString(this.font_lyrics.floatValue())).apply();
        }
        this.init_font_size = false;
        this.isPrefWordwrap = this.prefs.getBoolean("wordwrap", true);
        this.isPrefScroll = this.prefs.getBoolean("scroll", true);
        this.isPrefTranspose = this.prefs.getBoolean("transpose_autosave", true);
        this.isPrefFontShadow = this.prefs.getBoolean("font_shadow", false);
        this.isPrefFontBold = this.prefs.getBoolean("font_bold", true);
        this.isPrefChordsShow = this.prefs.getBoolean("chords_show", true);
        // Any value outside 0–6 falls into the default branch and gets the dark theme. The shadow
        // and text-colour switches below have no default, though, so such values keep the layout's
        // own colours there.
        this.theme_id = Integer.parseInt(this.prefs.getString("theme", "0").trim());
        this.chord_type = this.prefs.getString("chord_type", "0");
        this.guitar_bank = this.prefs.getString("guitar_bank", "0");
        this.ukulele_bank = this.prefs.getString("ukulele_bank", "0");
        String str = this.ukulele_bank;
        // Since equals covers the empty case, an empty bank becomes "0" and parseInt does not fail
        // on it. ukulele_tuning is the bank plus one, so "0" gives 1.
        if (str == "" || str.equals("")) {
            this.ukulele_bank = "0";
        }
        this.ukulele_tuning = Integer.parseInt(this.ukulele_bank) + 1;
        this.note_system = this.prefs.getString("note_system", "1");
        switch (this.theme_id) {
            case 0:
            default:
                setTheme(R.style.MyAppTheme);
                this.theme_prefix = "theme_dark_";
                this.theme_prefix_chord = "theme_dark_";
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                // Masking with 0xFFFFFF drops the alpha byte so only RGB goes into the HTML font
                // tag. For example, 0xFF757575 becomes "#757575".
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.black_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb.append(sValueOf).toString();
                break;
            case 1:
                setTheme(R.style.Theme_White);
                this.theme_prefix = "theme_light_";
                this.theme_prefix_chord = "theme_light_";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.white_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb2.append(sValueOf).toString();
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                this.theme_prefix = "theme_grungepaper_";
                this.theme_prefix_chord = "theme_light_";
                StringBuilder sb22 = new StringBuilder();
                sb22.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.grunge_paper_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb22.append(sValueOf).toString();
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                this.theme_prefix = "theme_music_";
                this.theme_prefix_chord = "theme_dark_";
                StringBuilder sb3 = new StringBuilder();
                sb3.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.music_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb3.append(sValueOf).toString();
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                this.theme_prefix = "theme_rose_";
                this.theme_prefix_chord = "theme_light_";
                StringBuilder sb4 = new StringBuilder();
                sb4.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.rose_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb4.append(sValueOf).toString();
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                this.theme_prefix = "theme_jeans_";
                this.theme_prefix_chord = "theme_dark_";
                StringBuilder sb5 = new StringBuilder();
                sb5.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.jeans_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb5.append(sValueOf).toString();
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                this.theme_prefix = "theme_notepad_";
                this.theme_prefix_chord = "theme_light_";
                StringBuilder sb6 = new StringBuilder();
                sb6.append("#");
                sValueOf = Integer.toHexString(ContextCompat.getColor(this, R.color.notepad_color_tertiary_text) & ViewCompat.MEASURED_SIZE_MASK);
                this.subtitle_color = sb6.append(sValueOf).toString();
                break;
        }
        // Only "0" selects guitar: six strings, a 360-wide base and the plain chord table. Any
        // other value selects ukulele, with four strings, a 260-wide base and "_ukulele" drawable
        // names.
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
        // getIdentifier returns 0 when no drawable with that name exists, so every theme prefix
        // needs the full icon set.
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
        // Chord graphics use theme_prefix_chord, which maps every theme to either the dark or the
        // light set. For example, grunge paper uses the light chord drawables.
        this.chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_base" + this.ending, null, null);
        this.chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_base_unknown" + this.ending, null, null);
        this.chord_sound = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "chord_sound", null, null);
        this.string_o = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "o", null, null);
        this.string_x = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "x", null, null);
        // setTheme has to run before super.onCreate and setContentView, or the chosen theme is not
        // applied to the inflated views. That is why every theme and resource lookup above happens
        // first.
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity returns after super.onCreate but before setContentView. The
        // screen stays empty and no song, database or scroll field is set.
        if (extras == null) {
            return;
        }
        this.selected_author = extras.getString("selected_author");
        this.selected_songid = extras.getString("selected_songid");
        this.my_db = extras.getInt("my_db");
        this.current_db = extras.getInt("current_db");
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Only these two package names get the layout with the ad container and ads
        // initialisation. All other builds use the layout without ads.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            setContentView(R.layout.song_adv);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            this.adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
            // Posting defers loadBanner until the container has been attached and laid out.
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
            this.chord_press_counter = 0;
        } else {
            setContentView(R.layout.song_noadv);
        }
        // my_db 0 is the bundled catalog and 1 is the user's own songs. Other values get no bottom
        // bar.
        int i = this.my_db;
        if (i == 0) {
            my_BottomBar();
        } else if (i == 1) {
            my_BottomBar_2();
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer icon is disabled, so the toolbar navigation button acts as Back instead of
        // opening the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongActivity.this.onBackPressed();
            }
        });
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        my_Theme_Changer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One player is created per string (six), even in ukulele mode. Each starts itself once
        // prepared and stops on completion, so it has to be prepared again before it can replay.
        this.mp = new MediaPlayer[6];
        for (int i2 = 0; i2 < 6; i2++) {
            this.mp[i2] = new MediaPlayer();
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
        // Eleven timers and tasks are allocated; the first-tap handlers cancel indices 0 to 10.
        this.scrollTimerCounter = new Timer[11];
        this.scrollerScheduleCounter = new TimerTask[11];
        // With scrolling turned off, the first-tap cancellation is skipped, since no delayed
        // scroll is scheduled.
        if (!this.isPrefScroll) {
            this.isFirstScroll = false;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.headerView2);
        if (!this.isPrefChordsShow) {
            // 8 is View.GONE, which frees the header's space; 0 is View.VISIBLE.
            linearLayout.setVisibility(8);
        } else {
            linearLayout.setVisibility(0);
        }
        this.song_text = (TextView) findViewById(R.id.tv_song_text);
        // Unit 0 is pixels, so font_lyrics is a pixel size, not sp.
        this.song_text.setTextSize(0, this.font_lyrics.floatValue());
        if (this.isPrefFontShadow) {
            switch (this.theme_id) {
                case 0:
                    // -1 is opaque white and -7829368 is opaque grey (0xFF888888). Dark themes get
                    // a white glow and light themes a grey one.
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -1);
                    break;
                case 1:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -7829368);
                    break;
                case 2:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -7829368);
                    break;
                case 3:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -1);
                    break;
                case 4:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -7829368);
                    break;
                case 5:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -1);
                    break;
                case 6:
                    this.song_text.setShadowLayer(1.0f, 0.0f, 0.0f, -7829368);
                    break;
            }
        } else {
            this.song_text.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.headerView2);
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
                // MEASURED_STATE_MASK equals 0xFF000000, which is opaque black.
                this.song_text.setTextColor(ViewCompat.MEASURED_STATE_MASK);
                linearLayout2.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                break;
            case 5:
                this.song_text.setTextColor(Color.parseColor("#DEDEDE"));
                linearLayout2.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                break;
        }
        // Without word wrap, long lines stay on one line and the TextView scrolls sideways with
        // its own movement method.
        if (!this.isPrefWordwrap) {
            this.song_text.setHorizontallyScrolling(true);
            this.song_text.setHorizontalScrollBarEnabled(true);
            this.song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            this.song_text.setHorizontallyScrolling(false);
            this.song_text.setHorizontalScrollBarEnabled(false);
            this.song_text.setMovementMethod(null);
        }
        int i3 = this.current_db;
        if (i3 == 0) {
            this.myDbHelper = new DataBaseHelper(this);
            this.myDb = this.myDbHelper.getReadableDatabase();
            this.myDbHelperFav = new DataBaseHelperFavorite(this);
            this.myDbFav = this.myDbHelperFav.getWritableDatabase();
        } else if (i3 == 1) {
            this.myDbHelperEN = new DataBaseHelperEN(this);
            this.myDb = this.myDbHelperEN.getReadableDatabase();
            this.myDbHelperFavEN = new DataBaseHelperFavoriteEN(this);
            this.myDbFav = this.myDbHelperFavEN.getWritableDatabase();
        }
        this.myDbHelperUSER = new DataBaseHelperUSER(this);
        this.myDbUSER = this.myDbHelperUSER.getReadableDatabase();
        int i4 = this.my_db;
        if (i4 == 0) {
            int i5 = this.current_db;
            if (i5 == 0) {
                // The transposition table is created on first use if the favourites database lacks
                // it. This check only runs when the bundled catalog is open (my_db 0).
                Cursor res = this.myDbFav.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'songs_transposition'", null);
                if (res != null) {
                    if (res.getCount() <= 0) {
                        this.myDbFav.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
                    }
                }
                res.close();
            } else if (i5 == 1) {
                Cursor res2 = this.myDbFav.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'songs_transposition'", null);
                if (res2 != null) {
                    if (res2.getCount() <= 0) {
                        this.myDbFav.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
                    }
                }
                res2.close();
            }
            // selected_author must match a row. On an empty cursor, moveToFirst returns false and
            // the following getString throws.
            this.author = this.myDb.query("authors", new String[]{"name", "users", "priority"}, "short_name=?", new String[]{this.selected_author}, null, null, null);
            int author_name_column_index = this.author.getColumnIndex("name");
            int author_users_column_index = this.author.getColumnIndex("users");
            int author_priority_column_index = this.author.getColumnIndex("priority");
            this.author.moveToFirst();
            this.author_name = this.author.getString(author_name_column_index);
            this.author_users = this.author.getInt(author_users_column_index);
            this.author_priority = this.author.getInt(author_priority_column_index);
            this.author.close();
            // selected_songid must match a song row for the same reason. The "\n" appended below
            // means song_lyrics always ends in a newline.
            this.songs = this.myDb.query("songs", new String[]{"title", "text", "album"}, "_id=?", new String[]{this.selected_songid}, null, null, null);
            int songs_title_column_index = this.songs.getColumnIndex("title");
            int songs_text_column_index = this.songs.getColumnIndex("text");
            int songs_album_column_index = this.songs.getColumnIndex("album");
            this.songs.moveToFirst();
            this.song_title = this.songs.getString(songs_title_column_index);
            this.song_lyrics = this.songs.getString(songs_text_column_index) + "\n";
            this.song_album = this.songs.getString(songs_album_column_index);
            this.songs.close();
            // The lyrics are passed through my_Transform_song_to_B only when note_system is "0"
            // and the first database is open; all other combinations keep the stored text.
            if (this.note_system.equals("0") && this.current_db == 0) {
                this.song_lyrics = my_Transform_song_to_B();
            }
            Menu nav_Menu = this.navigationView.getMenu();
            MenuItem author_item = nav_Menu.findItem(R.id.nav_author);
            int i6 = this.author_users;
            if (i6 == 0) {
                author_item.setIcon(R.drawable.theme_dark_nav_other);
                int i7 = this.author_priority;
                // Priority 250 shows the author's own name, while 1 and 2 show fixed Russian
                // titles for film songs and cartoon songs. Any other priority leaves the menu
                // title unchanged.
                if (i7 == 250) {
                    author_item.setTitle(this.author_name);
                } else if (i7 == 1) {
                    author_item.setTitle("Песни из кинофильмов");
                } else if (i7 == 2) {
                    author_item.setTitle("Песни из мультфильмов");
                }
            } else if (i6 == 1) {
                author_item.setIcon(R.drawable.theme_dark_nav_author_one);
                author_item.setTitle(this.author_name);
            } else if (i6 == 2) {
                author_item.setIcon(R.drawable.theme_dark_nav_author_many);
                author_item.setTitle(this.author_name);
            }
            // Album "0" means the song has no album, and the subtitle is just the author. For
            // priorities 1 and 2 the album entry is reused to show the author name; otherwise it
            // is hidden.
            if (this.song_album.equals("0")) {
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + "</font>"));
                MenuItem album_item = nav_Menu.findItem(R.id.nav_album);
                int i8 = this.author_priority;
                if (i8 == 1 || i8 == 2) {
                    album_item.setIcon(R.drawable.theme_dark_nav_other);
                    album_item.setTitle(this.author_name);
                } else {
                    album_item.setVisible(false);
                }
            } else {
                // The album is found by the author's short name plus its position (album_order).
                // The songs field is reused for this cursor, and album_id keeps the row id.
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
            // After the delete, the song has at most one history row, and it is a newly inserted
            // one. selected_songid must be numeric, or parseInt throws.
            this.song = this.myDbFav.query("songs_history", null, "song_id=?", new String[]{this.selected_songid}, null, null, null);
            this.is_it_history = this.song.getCount();
            this.song.close();
            if (this.is_it_history == 0) {
                ContentValues initialValues_insert_his = new ContentValues();
                initialValues_insert_his.put("song_id", Integer.valueOf(Integer.parseInt(this.selected_songid)));
                this.myDbFav.insert("songs_history", null, initialValues_insert_his);
            } else {
                this.myDbFav.delete("songs_history", "song_id=?", new String[]{this.selected_songid});
                ContentValues initialValues_insert_his2 = new ContentValues();
                initialValues_insert_his2.put("song_id", Integer.valueOf(Integer.parseInt(this.selected_songid)));
                this.myDbFav.insert("songs_history", null, initialValues_insert_his2);
            }
        } else if (i4 == 1) {
            // User songs come from a separate table that has no priority column. So the author
            // title is always the stored name, and only the icon depends on users.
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
            String str2 = this.songs.getString(songs_album_column_index2);
            this.songs.close();
            Menu nav_Menu2 = this.navigationView.getMenu();
            MenuItem author_item2 = nav_Menu2.findItem(R.id.nav_author);
            author_item2.setTitle(this.author_name);
            int i9 = this.author_users;
            if (i9 == 0) {
                author_item2.setIcon(R.drawable.theme_dark_nav_other);
            } else if (i9 == 1) {
                author_item2.setIcon(R.drawable.theme_dark_nav_author_one);
            } else if (i9 == 2) {
                author_item2.setIcon(R.drawable.theme_dark_nav_author_many);
            }
            if (str2.equals("0")) {
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + "</font>"));
                nav_Menu2.findItem(R.id.nav_album).setVisible(false);
            } else {
                // Unlike the catalog branch, no album id is read here, so album_id keeps its
                // previous value.
                this.songs = this.myDbUSER.query("albums", new String[]{"album_title"}, "author_short_name=? and album_order =?", new String[]{this.selected_author, str2}, null, null, null);
                int album_column_index2 = this.songs.getColumnIndex("album_title");
                this.songs.moveToFirst();
                String album_name2 = this.songs.getString(album_column_index2);
                this.songs.close();
                getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + this.subtitle_color + "'>" + this.author_name + " — " + album_name2 + "</font>"));
                nav_Menu2.findItem(R.id.nav_album).setTitle(album_name2);
            }
        }
        // All databases are closed as soon as the header data is read. Anything later that needs
        // them has to open them again.
        this.myDb.close();
        this.myDbFav.close();
        this.myDbUSER.close();
        this.myDbHelperUSER.close();
        // When the testing string resource is "1", the title is prefixed with the song id.
        if (Integer.parseInt(getResources().getString(R.string.testing)) == 1) {
            getSupportActionBar().setTitle(this.selected_songid + " " + this.song_title);
        } else {
            getSupportActionBar().setTitle(this.song_title);
        }
        String str3 = this.song_lyrics;
        // A null from the lyric transform is turned into an empty string, so the chord parsing
        // below always gets a non-null string.
        if (str3 == null) {
            str3 = "";
        }
        this.song_lyrics = str3;
        my_Span_find_Chords();
        // The song pattern bar is built only for catalog songs in guitar mode (six strings).
        if (this.my_db == 0 && this.chord_length == 6) {
            my_ChordBar_Song_Pattern();
        }
        my_ChordBar_Permanent();
        my_ChordBar_Chords();
        RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.rl_textview);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // -1 is MATCH_PARENT, so the button overlay covers the whole text area; -2 below is
        // WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams_relative = new RelativeLayout.LayoutParams(-1, -1);
        ImageView image_increase = new ImageView(this);
        image_increase.setBackgroundResource(getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + this.theme_prefix_chord + "scroll_increase", null, null));
        // Fixed ids 1000–1002 tie the three buttons together. The RelativeLayout rules refer to
        // them, and the click handlers and the layout listener look up 1001 by id.
        image_increase.setId(1000);
        RelativeLayout.LayoutParams params_increase_relative = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 12 aligns to the parent bottom and rule 11 to the parent right. So the increase
        // button sits in the bottom-right corner.
        params_increase_relative.addRule(12);
        params_increase_relative.addRule(11);
        image_increase.setLayoutParams(params_increase_relative);
        relativeLayout.addView(image_increase);
        image_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on any scroll control while the initial delayed scroll is still
                // pending cancels all 11 scheduled tasks and purges their timers. Then the delay
                // is zeroed and the pause icon is shown. isFirstScroll makes this happen once.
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
                // The subtraction only happens while scrollValue is above scrollStep, so the value
                // never drops below scrollStep. With a step of 20: 140 → 120 → … → 40 → 20, and
                // then it stops changing.
                if (SongActivity.this.scrollValue > SongActivity.this.scrollStep) {
                    // While scrolling runs, it is stopped and restarted so the new value takes
                    // effect. While paused, the value is only stored for the next start.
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
        RelativeLayout.LayoutParams params_play_relative = new RelativeLayout.LayoutParams(-2, -2);
        params_play_relative.addRule(11);
        // Rule 2 places the view above 1000. The result is a right-aligned stack: decrease on top,
        // play in the middle, increase at the bottom.
        params_play_relative.addRule(2, 1000);
        image_play.setLayoutParams(params_play_relative);
        relativeLayout.addView(image_play);
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongActivity.this.getScrollMaxAmount();
                // getScrollMaxAmount refreshes verticalScrollMax first. If the text fits inside
                // the viewport, the tap does nothing.
                if (SongActivity.this.verticalScrollview.getHeight() <= SongActivity.this.verticalScrollMax) {
                    if (SongActivity.this.isFirstScroll) {
                        SongActivity.this.isFirstScroll = false;
                        SongActivity.this.scrollDelay = 0;
                        for (int i = 0; i <= 10; i++) {
                            SongActivity.this.scrollerScheduleCounter[i].cancel();
                            SongActivity.this.scrollTimerCounter[i].purge();
                        }
                    }
                    if (SongActivity.this.isScroll) {
                        image_play.setBackgroundResource(SongActivity.this.getResources().getIdentifier(SongActivity.PACKAGE_NAME + ":drawable/" + SongActivity.this.theme_prefix_chord + "scroll_play", null, null));
                        SongActivity.this.stopAutoScrolling();
                        // isScroll is flipped only after the icon and the stop call, so it always
                        // reflects the state that was just entered.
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
        RelativeLayout.LayoutParams params_decrease_relative = new RelativeLayout.LayoutParams(-2, -2);
        params_decrease_relative.addRule(11);
        params_decrease_relative.addRule(2, 1001);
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
                if (SongActivity.this.isScroll) {
                    SongActivity.this.stopAutoScrolling();
                    SongActivity.this.scrollValue += SongActivity.this.scrollStep;
                    SongActivity.this.startAutoScrolling();
                    return;
                }
                // There is no upper bound here, so repeated taps keep adding scrollStep, e.g. 140
                // → 160 → 180.
                SongActivity.this.scrollValue += SongActivity.this.scrollStep;
            }
        });
        textLayout.addView(relativeLayout, layoutParams_relative);
        this.verticalScrollview = (ScrollView) findViewById(R.id.scrollView);
        this.verticalOuterLayout = (LinearLayout) findViewById(R.id.ll_textview);
        // Heights are only known after the first layout pass, so the decision to auto-scroll waits
        // for it. The listener removes itself at the end, so the decision runs exactly once.
        this.verticalOuterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SongActivity.this.getScrollMaxAmount();
                // Auto-scroll starts only when the text is at least as tall as the viewport and
                // the scroll preference is on. Otherwise the state is marked stopped, the
                // first-tap handling is disabled and the middle button shows the play icon.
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

}
