/*
 * Shows the songs of one author, chosen through the selected_author and selected_parent intent
 * extras, as a themed list where each row has a song icon or a favorite-song icon. onCreate reads
 * the theme and list font size from the default shared preferences, applies the theme before
 * super.onCreate, takes the per-theme icons from _list_R, and builds the drawer, toolbar and
 * bottom bar. my_Procedure then reads the author name and song rows from the read-only song
 * database and marks favorites from the favorite database. The rows go into the static myBooks
 * list, which MySimpleAdapter renders at listview_fontsize, and tapping a row opens SongActivity
 * with the song id held at the same position in names. onResume rebuilds the list on every resume
 * after the first, and two package names get an adaptive banner ad.
 */
package com.mirario.application.lyricswithchords;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts both as the drawer's item listener and as a shared preference listener, and onCreate
 * registers the activity for both.
 */
public class AlbumOtherActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Opens the bundled song database named mysongs at version 1. onCreate and onUpgrade do
     * nothing, so the authors and songs tables queried in my_Procedure must already be in that
     * file.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        /**
         * Built from the outer activity's files directory, so the helper can only be created once
         * the activity has a context, as it is in onCreate.
         */
        String DB_PATH = AlbumOtherActivity.this.getFilesDir().getParent() + "/databases/";
        private static final String DB_NAME = "mysongs";
        private SQLiteDatabase myDataBase;

        public DataBaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        public void openDataBase() throws SQLException {
            String myPath;

            // SDK_INT is an int widened to double for this test, so the test holds on every API
            // level of 5 or higher and the path is then rebuilt from the application's dataDir.
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = AlbumOtherActivity.this.getApplicationInfo().dataDir + "/databases/";
            }

            myPath = DB_PATH + DB_NAME;
            // Opens a separate read-only handle kept in myDataBase, apart from the handle that
            // getReadableDatabase caches inside the helper.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Closes the handle from openDataBase first, if one was opened, and then lets
         * SQLiteOpenHelper close its own cached database.
         */
        @Override
        public synchronized void close() {
            if (myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Opens the favorite database, which holds the author white and black lists, favorite song ids
     * and per-song transpositions. SQLiteOpenHelper calls onCreate the first time the file is
     * created.
     */
    public class DataBaseHelperFavorite extends SQLiteOpenHelper {
        String DB_PATH = AlbumOtherActivity.this.getFilesDir().getParent() + "/databases/";
        private static final String DB_NAME = "favorite";
        private SQLiteDatabase myDataBase;
        @SuppressWarnings("unused")
        final Context myContext;

        public DataBaseHelperFavorite(Context context) {
            super(context, DB_NAME, null, 1);
            this.myContext = context;
        }

        /**
         * Ignores the listener argument and takes the activity's base context instead, so the
         * helper can be built from inside a click handler.
         */
        public DataBaseHelperFavorite(View.OnClickListener onClickListener) {
            super(AlbumOtherActivity.this.getBaseContext(), DB_NAME, null, 1);
            this.myContext = AlbumOtherActivity.this.getBaseContext();
        }

        public void openDataBase() throws SQLException {
            String myPath;

            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = AlbumOtherActivity.this.getApplicationInfo().dataDir + "/databases/";
            }

            myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table has an autoincrementing _id. my_Procedure reads songs_fav by song_id, and
            // onCreateOptionsMenu reads the two author tables by author_short_name.
            db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * SimpleAdapter that binds BOOKKEY to the row text and IMGKEY to the row image, then applies
     * the activity's current listview_fontsize in every getView.
     */
    public class MySimpleAdapter extends SimpleAdapter {
        public MySimpleAdapter(Context context, List<?extends Map<String, ?>> data, int resource,
                               String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @SuppressWarnings("unused")
        public MySimpleAdapter(View.OnClickListener onClickListener, ArrayList<HashMap<String, Object>> data,
                               int resource, String[] from, int[] to) {
            super(AlbumOtherActivity.this.getBaseContext(), data, resource, from, to);
        }

        /**
         * The font size is read from the outer activity at bind time, so replacing the adapter
         * after listview_fontsize changes resizes the rows.
         */
        public View getView (int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView tv = view.findViewById(R.id.textView_mylistview);
            // setTextSize with a single float argument uses scaled pixels, so a stored 14 shows as
            // 14sp.
            tv.setTextSize(listview_fontsize);

            return view;
        }
    }

    /**
     * Present only in the ad layout; loadBanner clears it and adds the banner.
     */
    private FrameLayout adContainerView;
    /**
     * Stays null when the no-ad layout is used, which is why onPause, onResume and onDestroy check
     * it.
     */
    private AdView adView;

    public static final String BOOKKEY = "bookname";
    public static final String IMGKEY = "iconfromraw";
    /**
     * Set from the application context at the start of onCreate and compared against two package
     * names to choose the layout and the ad unit.
     */
    public static String PACKAGE_NAME;

    public static final String EXT_AUTHOR_SHORT = "selected_author";
    public static final String EXT_PARENT = "selected_parent";

    /**
     * Static, so all instances of this activity share one row list. my_Procedure clears and
     * refills it, and each adapter built here points at it.
     */
    public static final ArrayList<HashMap<String, Object>> myBooks = new ArrayList<>();
    /**
     * Scratch map for the row being built. A new map is made for each song, so no two rows share
     * one.
     */
    public static HashMap<String, Object> hm = null;

    /**
     * Starts at 0, the value for which MY_OPEN_DB and MY_CLOSE_DB use the two helpers; it is also
     * passed to the search and tool activities.
     */
    int current_db = 0;

    DataBaseHelper myDbHelper;
    SQLiteDatabase myDb;
    DataBaseHelperFavorite myDbHelperFav;
    SQLiteDatabase myDbFav;

    /**
     * Handles opened by MY_OPEN_DB and used while building the options menu.
     */
    SQLiteDatabase Db;
    SQLiteDatabase DbFav;

    Cursor author;
    Cursor song;
    Cursor songs;

    Cursor author_sql;
    NavigationView navigationView;

    int theme_id;
    String theme_prefix;

    /**
     * Row count taken from the first songs query in my_Procedure; it sizes names and bounds the
     * fill loop.
     */
    int numRowsS;

    /**
     * Rows are icon kinds in the order of the icon_* fields below. Columns are themes in switch
     * order: dark, light, grunge paper, music, rose, jeans, notepad. onCreate reads column
     * theme_id of each row, so a new theme needs a column in all 21 rows.
     */
    int[][] _list_R = new int[][]{
            {R.drawable.theme_dark_author, R.drawable.theme_light_author,
                    R.drawable.theme_grungepaper_author, R.drawable.theme_music_author,
                    R.drawable.theme_rose_author, R.drawable.theme_jeans_author,
                    R.drawable.theme_notepad_author}, // icon_author
            {R.drawable.theme_dark_author_favorite, R.drawable.theme_light_author_favorite,
                    R.drawable.theme_grungepaper_author_favorite, R.drawable.theme_music_author_favorite,
                    R.drawable.theme_rose_author_favorite, R.drawable.theme_jeans_author_favorite,
                    R.drawable.theme_notepad_author_favorite}, // icon_author_favorite
            {R.drawable.theme_dark_author_blocked, R.drawable.theme_light_author_blocked,
                    R.drawable.theme_grungepaper_author_blocked, R.drawable.theme_music_author_blocked,
                    R.drawable.theme_rose_author_blocked, R.drawable.theme_jeans_author_blocked,
                    R.drawable.theme_notepad_author_blocked}, // icon_author_blocked
            {R.drawable.theme_dark_author_many, R.drawable.theme_light_author_many,
                    R.drawable.theme_grungepaper_author_many, R.drawable.theme_music_author_many,
                    R.drawable.theme_rose_author_many, R.drawable.theme_jeans_author_many,
                    R.drawable.theme_notepad_author_many}, // icon_author_many
            {R.drawable.theme_dark_author_many_favorite, R.drawable.theme_light_author_many_favorite,
                    R.drawable.theme_grungepaper_author_many_favorite, R.drawable.theme_music_author_many_favorite,
                    R.drawable.theme_rose_author_many_favorite, R.drawable.theme_jeans_author_many_favorite,
                    R.drawable.theme_notepad_author_many_favorite}, // icon_author_many_favorite
            {R.drawable.theme_dark_author_many_blocked, R.drawable.theme_light_author_many_blocked,
                    R.drawable.theme_grungepaper_author_many_blocked, R.drawable.theme_music_author_many_blocked,
                    R.drawable.theme_rose_author_many_blocked, R.drawable.theme_jeans_author_many_blocked,
                    R.drawable.theme_notepad_author_many_blocked}, // icon_author_many_blocked
            {R.drawable.theme_dark_author_one, R.drawable.theme_light_author_one,
                    R.drawable.theme_grungepaper_author_one, R.drawable.theme_music_author_one,
                    R.drawable.theme_rose_author_one, R.drawable.theme_jeans_author_one,
                    R.drawable.theme_notepad_author_one}, // icon_author_one
            {R.drawable.theme_dark_author_one_favorite, R.drawable.theme_light_author_one_favorite,
                    R.drawable.theme_grungepaper_author_one_favorite, R.drawable.theme_music_author_one_favorite,
                    R.drawable.theme_rose_author_one_favorite, R.drawable.theme_jeans_author_one_favorite,
                    R.drawable.theme_notepad_author_one_favorite}, // icon_author_one_favorite
            {R.drawable.theme_dark_author_one_blocked, R.drawable.theme_light_author_one_blocked,
                    R.drawable.theme_grungepaper_author_one_blocked, R.drawable.theme_music_author_one_blocked,
                    R.drawable.theme_rose_author_one_blocked, R.drawable.theme_jeans_author_one_blocked,
                    R.drawable.theme_notepad_author_one_blocked}, // icon_author_one_blocked
            {R.drawable.theme_dark_black_s, R.drawable.theme_light_black_s,
                    R.drawable.theme_grungepaper_black_s, R.drawable.theme_music_black_s,
                    R.drawable.theme_rose_black_s, R.drawable.theme_jeans_black_s,
                    R.drawable.theme_notepad_black_s}, // icon_black_s
            {R.drawable.theme_dark_black_w, R.drawable.theme_light_black_w,
                    R.drawable.theme_grungepaper_black_w, R.drawable.theme_music_black_w,
                    R.drawable.theme_rose_black_w, R.drawable.theme_jeans_black_w,
                    R.drawable.theme_notepad_black_w}, // icon_black_w
            {R.drawable.theme_dark_favorite_s, R.drawable.theme_light_favorite_s,
                    R.drawable.theme_grungepaper_favorite_s, R.drawable.theme_music_favorite_s,
                    R.drawable.theme_rose_favorite_s, R.drawable.theme_jeans_favorite_s,
                    R.drawable.theme_notepad_favorite_s}, // icon_favorite_s
            {R.drawable.theme_dark_favorite_w, R.drawable.theme_light_favorite_w,
                    R.drawable.theme_grungepaper_favorite_w, R.drawable.theme_music_favorite_w,
                    R.drawable.theme_rose_favorite_w, R.drawable.theme_jeans_favorite_w,
                    R.drawable.theme_notepad_favorite_w}, // icon_favorite_w
            {R.drawable.theme_dark_song, R.drawable.theme_light_song,
                    R.drawable.theme_grungepaper_song, R.drawable.theme_music_song,
                    R.drawable.theme_rose_song, R.drawable.theme_jeans_song,
                    R.drawable.theme_notepad_song}, // icon_song
            {R.drawable.theme_dark_song_favorite, R.drawable.theme_light_song_favorite,
                    R.drawable.theme_grungepaper_song_favorite, R.drawable.theme_music_song_favorite,
                    R.drawable.theme_rose_song_favorite, R.drawable.theme_jeans_song_favorite,
                    R.drawable.theme_notepad_song_favorite}, // icon_song_favorite
            {R.drawable.theme_dark_white_s, R.drawable.theme_light_white_s,
                    R.drawable.theme_grungepaper_white_s, R.drawable.theme_music_white_s,
                    R.drawable.theme_rose_white_s, R.drawable.theme_jeans_white_s,
                    R.drawable.theme_notepad_white_s}, // icon_white_s
            {R.drawable.theme_dark_white_w, R.drawable.theme_light_white_w,
                    R.drawable.theme_grungepaper_white_w, R.drawable.theme_music_white_w,
                    R.drawable.theme_rose_white_w, R.drawable.theme_jeans_white_w,
                    R.drawable.theme_notepad_white_w}, // icon_white_w
            {R.drawable.theme_dark_history,	R.drawable.theme_light_history,
                    R.drawable.theme_grungepaper_history, R.drawable.theme_music_history,
                    R.drawable.theme_rose_history, R.drawable.theme_jeans_history,
                    R.drawable.theme_notepad_history}, // icon_history
            {R.drawable.theme_dark_search, R.drawable.theme_light_search,
                    R.drawable.theme_grungepaper_search, R.drawable.theme_music_search,
                    R.drawable.theme_rose_search, R.drawable.theme_jeans_search,
                    R.drawable.theme_notepad_search}, // icon_search
            {R.drawable.theme_dark_zoom_plus, R.drawable.theme_light_zoom_plus,
                    R.drawable.theme_grungepaper_zoom_plus, R.drawable.theme_music_zoom_plus,
                    R.drawable.theme_rose_zoom_plus, R.drawable.theme_jeans_zoom_plus,
                    R.drawable.theme_notepad_zoom_plus}, // icon_zoom_plus
            {R.drawable.theme_dark_zoom_minus, R.drawable.theme_light_zoom_minus,
                    R.drawable.theme_grungepaper_zoom_minus, R.drawable.theme_music_zoom_minus,
                    R.drawable.theme_rose_zoom_minus, R.drawable.theme_jeans_zoom_minus,
                    R.drawable.theme_notepad_zoom_minus}, // icon_zoom_minus
    };

    /**
     * Resource ids copied from _list_R for the current theme in onCreate. my_Bottom_bar and
     * my_Procedure read them, so they must be set before either of those runs.
     */
    int icon_author;
    int icon_author_favorite;
    int icon_author_blocked;
    int icon_author_many;
    int icon_author_many_favorite;
    int icon_author_many_blocked;
    int icon_author_one;
    int icon_author_one_favorite;
    int icon_author_one_blocked;
    int icon_black_s;
    int icon_black_w;
    int icon_favorite_s;
    int icon_favorite_w;
    int icon_song;
    int icon_song_favorite;
    int icon_white_s;
    int icon_white_w;
    int icon_history;
    int icon_search;
    int icon_zoom_plus;
    int icon_zoom_minus;

    /**
     * Row counts of this author in the white and black list tables, refreshed whenever
     * onCreateOptionsMenu runs.
     */
    int is_it_white;
    int is_it_black;

    String selected_author;
    String selected_parent;

    /**
     * names[0][j] is the title and names[1][j] the _id of the j-th song in title order, the same
     * order as myBooks, so one list position indexes both.
     */
    String [][] names;

    /**
     * Color as #rrggbb text for the subtitle's font tag; onCreate replaces it with the theme's
     * color.
     */
    String subtitle_color = "#000000";

    /**
     * Text size for list rows, read from the font_lists preference and changed by the zoom
     * buttons.
     */
    public float listview_fontsize;

    /**
     * Lets onResume skip its first call, since onCreate has just built the list.
     */
    public boolean resumeHasRun = false;

    SharedPreferences prefs = null;

    /**
     * Starts the activity for the chosen drawer entry, passing current_db and, for the chord and
     * tune tools, chord_type as the string 0 or 1. Every path then closes the drawer and reports
     * the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent = new Intent();

        if (id == R.id.nav_home) {
            intent.setClass(this, MainActivity.class);
            // SINGLE_TOP with CLEAR_TOP returns to a MainActivity already on the back stack and
            // removes the activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        } else if (id == R.id.nav_author) {
            // Calls the superclass back handling directly and skips this class's drawer check, so
            // the screen is left even while the drawer is open.
            super.onBackPressed();
        } else if (id == R.id.nav_search) {
            intent.setClass(this, SearchActivity.class);
            intent.putExtra("current_db", current_db);

            startActivity(intent);
        } else if (id == R.id.nav_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");

            startActivity(intent);
        } else if (id == R.id.nav_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");

            startActivity(intent);
        } else if (id == R.id.nav_tune) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");

            startActivity(intent);
        } else if (id == R.id.nav_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");

            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            intent.setClass(this, SettingsActivity.class);

            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Order matters here. Preferences and theme come first, then super.onCreate and the layout,
     * then the drawer, theme backgrounds and bottom bar, and only then the databases and the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PACKAGE_NAME = getApplicationContext().getPackageName();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The preference is stored as text. The zoom buttons write values such as 15.0, which
        // parseFloat reads back.
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14"));

        // trim allows spaces around the stored text; a value that is not an integer throws here.
        theme_id = Integer.parseInt(prefs.getString("theme", "0").trim());

        // setTheme must run before super.onCreate and setContentView so the inflated views take
        // the theme's styles.
        switch (theme_id) {
            default:
            // An unknown id falls through to the dark theme's style and color, but theme_id keeps
            // its value for the icon lookups below.
            case 0:
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                // The mask drops the alpha byte before formatting, so an opaque 0xFF808080 becomes
                // the string #808080.
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.black_color_tertiary_text) & 0x00ffffff);
                break;
            case 1:
                setTheme(R.style.Theme_White);
                theme_prefix = "theme_light_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.white_color_tertiary_text) & 0x00ffffff);
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                theme_prefix = "theme_grungepaper_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.grunge_paper_color_tertiary_text) & 0x00ffffff);
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                theme_prefix = "theme_music_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.music_color_tertiary_text) & 0x00ffffff);
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                theme_prefix = "theme_rose_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.rose_color_tertiary_text) & 0x00ffffff);
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                theme_prefix = "theme_jeans_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.jeans_color_tertiary_text) & 0x00ffffff);
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                theme_prefix = "theme_notepad_";
                subtitle_color = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.notepad_color_tertiary_text) & 0x00ffffff);
                break;
        }

        // Each icon is row r, column theme_id of _list_R. With theme 3, icon_song becomes
        // _list_R[13][3], the music theme's song icon.
        icon_author = _list_R[0][theme_id];
        icon_author_favorite = _list_R[1][theme_id];
        icon_author_blocked = _list_R[2][theme_id];
        icon_author_many = _list_R[3][theme_id];
        icon_author_many_favorite = _list_R[4][theme_id];
        icon_author_many_blocked = _list_R[5][theme_id];
        icon_author_one = _list_R[6][theme_id];
        icon_author_one_favorite = _list_R[7][theme_id];
        icon_author_one_blocked = _list_R[8][theme_id];
        icon_black_s = _list_R[9][theme_id];
        icon_black_w = _list_R[10][theme_id];
        icon_favorite_s = _list_R[11][theme_id];
        icon_favorite_w = _list_R[12][theme_id];
        icon_song = _list_R[13][theme_id];
        icon_song_favorite = _list_R[14][theme_id];
        icon_white_s = _list_R[15][theme_id];
        icon_white_w = _list_R[16][theme_id];
        icon_history = _list_R[17][theme_id];
        icon_search = _list_R[18][theme_id];
        icon_zoom_plus = _list_R[19][theme_id];
        icon_zoom_minus = _list_R[20][theme_id];

        super.onCreate(savedInstanceState);

        // Two package names get the layout with an ad container and a banner; any other package
        // gets the layout without one.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")
                || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            setContentView(R.layout.album_adv);

            // An empty builder applies the default request configuration.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

            adContainerView = findViewById(R.id.ad_view_container);
            // post delays loadBanner until the container has been laid out, so getAdSize can read
            // its real width.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        } else {
            setContentView(R.layout.album_noadv);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // With the drawer indicator off, the toolbar shows the up arrow, and the listener below
        // makes it act as Back.
        toggle.setDrawerIndicatorEnabled(false);

        toggle.setToolbarNavigationClickListener(v -> onBackPressed());

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Hides the drawer entry for this screen.
        navigationView.getMenu().findItem(R.id.nav_album).setVisible(false);

        // Runs after setContentView because both methods look up views in the inflated layout, and
        // my_Bottom_bar also needs the icon ids set above.
        my_Theme_Changer();

        my_Bottom_bar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myDbHelper = new DataBaseHelper(this);
        // getReadableDatabase runs the helper's onCreate if the file does not exist yet.
        myDb = myDbHelper.getReadableDatabase();

        myDbHelperFav = new DataBaseHelperFavorite(this);
        // Opened writable so that the favorite helper's onCreate can create its four tables on
        // first use.
        myDbFav = myDbHelperFav.getWritableDatabase();

        ListView lst = findViewById(R.id.listViewAlbum);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no author to show, so the list is never filled or attached.
        if (extras == null) {
            return;
        }

        selected_author = extras.getString(EXT_AUTHOR_SHORT);
        selected_parent = extras.getString(EXT_PARENT);

        // Needs myDb, myDbFav and navigationView ready, and fills names and myBooks before the
        // adapter and the click listener use them.
        my_Procedure();

        MySimpleAdapter sAdapter = new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
                new int[] { R.id.textView_mylistview, R.id.img });
        lst.setAdapter(sAdapter);

        // position indexes names in the same title order as myBooks, so the tapped row's song _id
        // is sent along with the author.
        lst.setOnItemClickListener((parent, itemClicked, position, id) -> {
            Intent intent = new Intent();
            intent.setClass(this, SongActivity.class);
            intent.putExtra("selected_author", selected_author);
            intent.putExtra("selected_songid", names[1][position]);

            startActivity(intent);
        });

        // Both databases are closed once the list is built; onResume and onCreateOptionsMenu
        // reopen them through the helpers.
        myDb.close();
        myDbHelper.close();

        myDbFav.close();
        myDbHelperFav.close();
    }

    /**
     * Opens through the helpers only when current_db is 0 and leaves Db and DbFav unchanged
     * otherwise.
     */
    public void MY_OPEN_DB() {
        if (current_db == 0) {
            Db = myDbHelper.getReadableDatabase();
            DbFav = myDbHelperFav.getWritableDatabase();
        }
    }

    /**
     * Closes the helpers when current_db is 0 and then the two handles. It expects MY_OPEN_DB to
     * have set Db and DbFav first.
     */
    public void MY_CLOSE_DB() {
        if (current_db == 0) {
                myDbHelper.close();
                myDbHelperFav.close();
        }

        Db.close();
        DbFav.close();
    }

    /**
     * Sets the author's name as the action bar title, and for the two known parent codes also a
     * subtitle and drawer title. It then rebuilds names and myBooks from the author's songs and
     * gives a row the favorite icon if songs_fav holds its id.
     */
    public void my_Procedure () {
        int numCols;
        String _author = "";

        // AUTHORS
        author = myDb.query("authors", new String[]{"name"}, "short_name=?",
                new String[]{String.valueOf(selected_author)}, null, null, null);

        // In the query above, String.valueOf turns a null author into the text null, which then
        // matches no row.
        numCols = author.getColumnIndex("name");

        // Expects at least one authors row for selected_author; with none, getString on the empty
        // cursor throws.
        author.moveToFirst();
        _author = author.getString(numCols);

        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_author);
        // Gives the drawer's author entry its icon; for the two parent codes below it also gets a
        // title.
        menuItem.setIcon(R.drawable.theme_dark_nav_other);

        // selected_parent must be non-null. The codes are compared exactly, and a parent matching
        // neither leaves the subtitle and drawer title as they were.
        if (selected_parent.equals("ПЕС_И_К")) {
            // subtitle_color goes into an HTML font tag, so the subtitle is drawn in the theme's
            // tertiary text color.
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(Html.fromHtml("<font color='"+subtitle_color+"'>Песни из кинофильмов</font>"));
            menuItem.setTitle("Песни из кинофильмов");
        }

        if (selected_parent.equals("ПЕС_И_М")) {
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(Html.fromHtml("<font color='"+subtitle_color+"'>Песни из мультфильмов</font>"));
            menuItem.setTitle("Песни из мультфильмов");
        }

        Objects.requireNonNull(getSupportActionBar()).setTitle(_author);

        author.close();

        // SONGS
        songs = myDb.query("songs", new String[]{"title","text"}, "author_short_name=?",
                new String[]{String.valueOf(selected_author)}, null, null, " song_order ASC");
        // The query above only supplies the row count. It uses the same filter as the second
        // query, so both see the same number of rows.
        numRowsS = songs.getCount();

        names = new String[2][numRowsS];
        songs.moveToFirst();
        songs.close();

        // Re-reads all columns sorted by title, so the list and names follow title order, not
        // song_order.
        songs = myDb.query("songs", null, "author_short_name=?",
                new String[]{String.valueOf(selected_author)}, null, null, " title ASC");
        int colIndexNameSong = songs.getColumnIndex("title");
        int colIndexIdSong = songs.getColumnIndex("_id");
        songs.moveToFirst();

        myBooks.clear();

        // Walks exactly numRowsS rows. With no songs the loop is skipped, and the list stays empty
        // after the clear above.
        for (int j = 0; j<=numRowsS-1; j++) {
            names[0][j] = songs.getString(colIndexNameSong);
            names[1][j] = songs.getString(colIndexIdSong);

            hm = new HashMap<>();
            hm.put(BOOKKEY, names[0][j]);

            // Counts songs_fav rows whose song_id equals this _id; any match, including
            // duplicates, selects the favorite icon.
            song = myDbFav.query("songs_fav", null, "song_id='"+names[1][j]+"'",
                        null, null, null, null);
            numCols = song.getCount();
            song.close();

            if (numCols > 0)
                hm.put(IMGKEY, icon_song_favorite);
            else
                hm.put(IMGKEY, icon_song);

            myBooks.add(hm);

            // j never reaches numRowsS inside the loop, so the cursor advances after each row and
            // ends past the last one.
            if (j != numRowsS)
                songs.moveToNext();
        }

        songs.close();
    }

    /**
     * Sets the list, bottom bar, page and bottom shadow backgrounds for theme_id; an id outside 0
     * to 6 leaves the layout's own backgrounds.
     */
    public void my_Theme_Changer() {

        // Used as the target density of tiled backgrounds, so each tile is drawn at the screen's
        // density rather than the bitmap's default.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        ListView lst = findViewById(R.id.listViewAlbum);
        LinearLayout bar = findViewById(R.id.ll_album_bottom_bar);
        LinearLayout myll = findViewById(R.id.ll_back);
        View mSB = findViewById(R.id.scroll_shadow_bottom);

        switch (theme_id) {
            case 0: // DARK
                // Resource 0 removes the list's background, as the transparent color does for the
                // other themes.
                lst.setBackgroundResource(0);
                bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                break;
            case 1: // LIGHT
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                break;
            case 2: // GRUNGEPAPER
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                // Themes 0 and 1 keep ll_back's layout background. Grunge paper uses a drawable,
                // and themes 3 to 6 use a repeated bitmap.
                myll.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.theme_grungepaper_background, null));
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                break;
            case 3: // MUSIC
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                // REPEAT on both axes tiles the bitmap across ll_back instead of stretching it.
                BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_music_background));
                bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmap.setTargetDensity(densityDpi);
                myll.setBackground(bitmap);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                break;
            case 4: // ROSE
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                BitmapDrawable bitmap2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_rose_background));
                bitmap2.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmap2.setTargetDensity(densityDpi);
                myll.setBackground(bitmap2);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                break;
            case 5: // JEANS
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                BitmapDrawable bitmap3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_jeans_background));
                bitmap3.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmap3.setTargetDensity(densityDpi);
                myll.setBackground(bitmap3);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                break;
            case 6: // NOTEPAD
                lst.setBackgroundColor(Color.TRANSPARENT);
                bar.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
                BitmapDrawable bitmap4 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_notepad_background));
                bitmap4.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmap4.setTargetDensity(densityDpi);
                myll.setBackground(bitmap4);
                mSB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                break;
        }
    }

    /**
     * Adds three buttons to the bottom bar, in the order search, zoom in, zoom out, each an icon
     * inside its own LinearLayout. Zoom in and zoom out save the new size and swap in a new
     * adapter.
     */
    public void my_Bottom_bar() {

        final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        final LayoutParams lp_equal = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout ll = findViewById(R.id.ll_album_bottom_bar);
        // The bar takes the full width and centers its buttons.
        ll.setLayoutParams(params);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout l = new LinearLayout(getBaseContext());
        l.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView ivS = new ImageView(getBaseContext());
        ivS.setImageResource(icon_search);
        l.addView(ivS, lp_equal);
        ll.addView(l);

        LinearLayout lZp = new LinearLayout(getBaseContext());
        lZp.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView imgZp = new ImageView(getBaseContext());
        imgZp.setImageResource(icon_zoom_plus);
        lZp.addView(imgZp, lp_equal);
        ll.addView(lZp);

        LinearLayout lZm = new LinearLayout(getBaseContext());
        lZm.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView imgZm = new ImageView(getBaseContext());
        imgZm.setImageResource(icon_zoom_minus);
        lZm.addView(imgZm, lp_equal);
        ll.addView(lZm);

        ivS.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(AlbumOtherActivity.this, SearchActivity.class);
            intent.putExtra("current_db", current_db);

            startActivity(intent);
        });

        lZp.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AlbumOtherActivity.this);
            prefs.registerOnSharedPreferenceChangeListener(AlbumOtherActivity.this);
            // Grows by 1 with no upper bound. The saved text, such as 15.0, is what onCreate and
            // onResume parse later.
            listview_fontsize = listview_fontsize + 1;
            // commit writes synchronously, so the value is stored before another screen reads it.
            prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

            ListView lst = findViewById(R.id.listViewAlbum);

            // A fresh adapter over the same myBooks makes each row rebind at the new size.
            MySimpleAdapter sAdapter = new MySimpleAdapter(AlbumOtherActivity.this, myBooks, R.layout.my_list_item, new String[]{
                    BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
            lst.setAdapter(sAdapter);
        });

        lZm.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AlbumOtherActivity.this);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Only subtracts above 1, so 2 goes to 1 and further taps keep it at 1.
            if (listview_fontsize > 1)
                listview_fontsize = listview_fontsize - 1;
            prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

            ListView lst = findViewById(R.id.listViewAlbum);

            MySimpleAdapter sAdapter = new MySimpleAdapter(AlbumOtherActivity.this, myBooks, R.layout.my_list_item, new String[]{
                    BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
            lst.setAdapter(sAdapter);
        });
    }

    /**
     * Pauses the banner before the activity pauses.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // The first resume comes straight after onCreate's own list build, so it returns here.
        if (!resumeHasRun) {
            resumeHasRun = true;
            return;
        }

        // Rereads the saved font size so that a value written while this screen was hidden is
        // applied.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        listview_fontsize = Float.parseFloat(preferences.getString("font_lists", "14"));

        // Reopens both databases that onCreate closed, because my_Procedure needs them to refresh
        // titles and favorite icons.
        myDb = myDbHelper.getReadableDatabase();
        myDbFav = myDbHelperFav.getWritableDatabase();

        my_Procedure();

        ListView lst = findViewById(R.id.listViewAlbum);
        MySimpleAdapter sAdapter = new MySimpleAdapter(AlbumOtherActivity.this, myBooks, R.layout.my_list_item, new String[]{
                BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
        lst.setAdapter(sAdapter);

        // Closes the handles again; the next resume reopens them through the helpers.
        myDb.close();
        myDbFav.close();

        resumeHasRun = true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Counts this author's entries in the white and black list tables into is_it_white and
     * is_it_black, opening and closing the databases around the two queries, and then defers to
     * the superclass for the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MY_OPEN_DB();

        // Белый список
        author_sql = DbFav.query("authors_white", null, "author_short_name=?",
                new String[]{String.valueOf(selected_author)}, null, null, null);
        is_it_white = author_sql.getCount();
        author_sql.close();

        // Чёрный список
        author_sql = DbFav.query("authors_black", null, "author_short_name=?",
                new String[]{String.valueOf(selected_author)}, null, null, null);
        is_it_black = author_sql.getCount();
        author_sql.close();

        MY_CLOSE_DB();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the up arrow and the toolbar menu entries the same way as the drawer, then returns
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");

            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");

            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_tune) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");

            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");

            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_options) {
            intent.setClass(this, SettingsActivity.class);

            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an open drawer; the screen is left only when the drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Registered in onCreate and by the zoom buttons but does nothing; onResume picks up the font
     * size by rereading it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Creates the banner, adds it to the cleared container, sizes it to the container width and
     * requests an ad. The listener shows the bottom shadow and a 2dp padding only when an ad
     * loads.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // Only the first of the two ad packages uses AD_UNIT_ID; the other uses AD_UNIT_ID_en.
        if (!PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")) {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        }
        // removeAllViews keeps the container holding just this banner if loadBanner runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Create an ad request.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {

            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);

            // Get the scale of the screen to determine the correct pixel dimensions
            final float scale = getResources().getDisplayMetrics().density;
            // Rounds 2dp to pixels; at density 3.0 that is (int)(6.5), which is 6 px.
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

    /**
     * Returns an anchored adaptive banner size for the current orientation, with a width in dp
     * equal to the container's width divided by the screen density.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 before layout, and the test below then falls back to the full screen
        // width.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Truncates to whole dp, so 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
