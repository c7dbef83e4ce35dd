/*
 * Shows the songs of one album by one author as a themed list, with songs that appear in a
 * companion favorites database marked by a different icon. onCreate applies the saved theme before
 * super.onCreate, chooses an ad or no-ad layout by package name, and builds the drawer and bottom
 * bar. It then opens a song database and a favorites database, chosen by the current_db extra, and
 * my_Procedure fills the static myBooks list and the names array. The click handler uses names to
 * pass a song id to SongActivity. The databases are closed after each fill, and onResume reopens
 * them to refill the list on every resume after the first.
 */
package com.mirario.application.lyricswithchords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class AlbumActivity extends AppCompatActivity
        implements  NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Intent extra key for the author short name. It is read from the incoming intent and also
     * sent to SongActivity. The drawer's author item uses the literal key "author_short" instead.
     */
    public static final String EXT_AUTHOR_SHORT = "selected_author";
    /**
     * The same key carries different ids in each direction: an album _id when this activity is
     * opened, and a song _id (names[1][position]) when SongActivity is started from a list tap.
     */
    public static final String EXT_ALBUMID = "selected_songid";
    /**
     * Extra key for the content-set index. Values 0 and 1 select which helper pair onCreate and
     * onResume open, and the index is forwarded unchanged to every activity started from here.
     */
    public static final String EXT_CURRENT_DB = "current_db";
    /**
     * Row-map key for the song title, bound to textView_mylistview through the adapter's from/to
     * arrays.
     */
    public static final String BOOKKEY = "bookname";
    /**
     * Row-map key for an Integer drawable id; SimpleAdapter binds an Integer to the ImageView img
     * as an image resource.
     */
    public static final String IMGKEY = "iconfromraw";
    /**
     * Static, so every instance of this activity shares one list. my_Procedure clears and refills
     * it, and each adapter created in this class holds a reference to this same list.
     */
    public static final ArrayList<HashMap<String, Object>> myBooks = new ArrayList<>();
    /**
     * Holds the row map currently being built; my_Procedure assigns a fresh map for each song
     * before adding it to myBooks.
     */
    public static HashMap<String, Object> hm = null;
    /**
     * Set at the start of onCreate. It decides both the layout (with or without ads) and which ad
     * unit id loadBanner uses.
     */
    public static String PACKAGE_NAME;
    /**
     * Assigned only when the ad layout is used; loadBanner and getAdSize read it after the layout
     * pass.
     */
    private FrameLayout adContainerView;
    /**
     * Stays null on the no-ad layout and until loadBanner runs, which is why onPause, onResume and
     * onDestroy check it for null.
     */
    private AdView adView;
    DataBaseHelper myDbHelper;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    /**
     * Album _id taken from the intent; my_Procedure uses it only to find the album row.
     */
    String selected_albumid;
    String selected_author;
    /**
     * List text size passed to TextView.setTextSize(float), which treats the value as sp. It is
     * parsed from the string preference "font_lists", defaults to 14.0, and the zoom buttons
     * change it one step at a time.
     */
    public float listview_fontsize;
    /**
     * Set in onCreate and onResume and closed at the end of each, so it is only open while
     * my_Procedure runs.
     */
    SQLiteDatabase myDb;
    SQLiteDatabase myDbFav;
    Cursor author;
    Cursor songs;
    Cursor album;
    Cursor song;
    /**
     * names[0][i] is the title and names[1][i] the song _id of row i. Indexes match list
     * positions, so a tap at position p opens names[1][p].
     */
    String[][] names;
    /**
     * Number of songs found for the author and album; it sizes names and bounds the fill loop.
     */
    int numRowsS;
    NavigationView navigationView;
    /**
     * Theme index from the "theme" preference. Values 0 to 6 select a style in onCreate, a branch
     * in my_Theme_Changer and a column of _list_R.
     */
    int theme_id;
    String theme_prefix;
    /**
     * List position of the last tapped song. onResume scrolls back to it after rebuilding the
     * adapter.
     */
    public int onresume_song_index = 0;
    /**
     * Drawable ids for the current theme, copied from the rows of _list_R in declaration order, so
     * row k of _list_R feeds the k-th field listed here.
     */
    int icon_author,
            icon_author_favorite,
            icon_author_blocked,
            icon_author_many,
            icon_author_many_favorite,
            icon_author_many_blocked,
            icon_author_one,
            icon_author_one_favorite,
            icon_author_one_blocked,
            icon_black_s,
            icon_black_w,
            icon_favorite_s,
            icon_favorite_w,
            icon_song,
            icon_song_favorite,
            icon_white_s,
            icon_white_w,
            icon_search,
            icon_zoom_plus,
            icon_zoom_minus;

    /**
     * Rows are icon kinds in the same order as the fields above. Columns are themes in theme_id
     * order: dark, light, grungepaper, music, rose, jeans, notepad. For example, theme_id 3 gives
     * icon_song = _list_R[13][3] = theme_music_song.
     */
    int[][] _list_R = {
            {R.drawable.theme_dark_author, R.drawable.theme_light_author, R.drawable.theme_grungepaper_author, R.drawable.theme_music_author, R.drawable.theme_rose_author, R.drawable.theme_jeans_author, R.drawable.theme_notepad_author},
            {R.drawable.theme_dark_author_favorite, R.drawable.theme_light_author_favorite, R.drawable.theme_grungepaper_author_favorite, R.drawable.theme_music_author_favorite, R.drawable.theme_rose_author_favorite, R.drawable.theme_jeans_author_favorite, R.drawable.theme_notepad_author_favorite},
            {R.drawable.theme_dark_author_blocked, R.drawable.theme_light_author_blocked, R.drawable.theme_grungepaper_author_blocked, R.drawable.theme_music_author_blocked, R.drawable.theme_rose_author_blocked, R.drawable.theme_jeans_author_blocked, R.drawable.theme_notepad_author_blocked},
            {R.drawable.theme_dark_author_many, R.drawable.theme_light_author_many, R.drawable.theme_grungepaper_author_many, R.drawable.theme_music_author_many, R.drawable.theme_rose_author_many, R.drawable.theme_jeans_author_many, R.drawable.theme_notepad_author_many},
            {R.drawable.theme_dark_author_many_favorite, R.drawable.theme_light_author_many_favorite, R.drawable.theme_grungepaper_author_many_favorite, R.drawable.theme_music_author_many_favorite, R.drawable.theme_rose_author_many_favorite, R.drawable.theme_jeans_author_many_favorite, R.drawable.theme_notepad_author_many_favorite},
            {R.drawable.theme_dark_author_many_blocked, R.drawable.theme_light_author_many_blocked, R.drawable.theme_grungepaper_author_many_blocked, R.drawable.theme_music_author_many_blocked, R.drawable.theme_rose_author_many_blocked, R.drawable.theme_jeans_author_many_blocked, R.drawable.theme_notepad_author_many_blocked},
            {R.drawable.theme_dark_author_one, R.drawable.theme_light_author_one, R.drawable.theme_grungepaper_author_one, R.drawable.theme_music_author_one, R.drawable.theme_rose_author_one, R.drawable.theme_jeans_author_one, R.drawable.theme_notepad_author_one},
            {R.drawable.theme_dark_author_one_favorite, R.drawable.theme_light_author_one_favorite, R.drawable.theme_grungepaper_author_one_favorite, R.drawable.theme_music_author_one_favorite, R.drawable.theme_rose_author_one_favorite, R.drawable.theme_jeans_author_one_favorite, R.drawable.theme_notepad_author_one_favorite},
            {R.drawable.theme_dark_author_one_blocked, R.drawable.theme_light_author_one_blocked, R.drawable.theme_grungepaper_author_one_blocked, R.drawable.theme_music_author_one_blocked, R.drawable.theme_rose_author_one_blocked, R.drawable.theme_jeans_author_one_blocked, R.drawable.theme_notepad_author_one_blocked},
            {R.drawable.theme_dark_black_s, R.drawable.theme_light_black_s, R.drawable.theme_grungepaper_black_s, R.drawable.theme_music_black_s, R.drawable.theme_rose_black_s, R.drawable.theme_jeans_black_s, R.drawable.theme_notepad_black_s},
            {R.drawable.theme_dark_black_w, R.drawable.theme_light_black_w, R.drawable.theme_grungepaper_black_w, R.drawable.theme_music_black_w, R.drawable.theme_rose_black_w, R.drawable.theme_jeans_black_w, R.drawable.theme_notepad_black_w},
            {R.drawable.theme_dark_favorite_s, R.drawable.theme_light_favorite_s, R.drawable.theme_grungepaper_favorite_s, R.drawable.theme_music_favorite_s, R.drawable.theme_rose_favorite_s, R.drawable.theme_jeans_favorite_s, R.drawable.theme_notepad_favorite_s},
            {R.drawable.theme_dark_favorite_w, R.drawable.theme_light_favorite_w, R.drawable.theme_grungepaper_favorite_w, R.drawable.theme_music_favorite_w, R.drawable.theme_rose_favorite_w, R.drawable.theme_jeans_favorite_w, R.drawable.theme_notepad_favorite_w},
            {R.drawable.theme_dark_song, R.drawable.theme_light_song, R.drawable.theme_grungepaper_song, R.drawable.theme_music_song, R.drawable.theme_rose_song, R.drawable.theme_jeans_song, R.drawable.theme_notepad_song},
            {R.drawable.theme_dark_song_favorite, R.drawable.theme_light_song_favorite, R.drawable.theme_grungepaper_song_favorite, R.drawable.theme_music_song_favorite, R.drawable.theme_rose_song_favorite, R.drawable.theme_jeans_song_favorite, R.drawable.theme_notepad_song_favorite},
            {R.drawable.theme_dark_white_s, R.drawable.theme_light_white_s, R.drawable.theme_grungepaper_white_s, R.drawable.theme_music_white_s, R.drawable.theme_rose_white_s, R.drawable.theme_jeans_white_s, R.drawable.theme_notepad_white_s},
            {R.drawable.theme_dark_white_w, R.drawable.theme_light_white_w, R.drawable.theme_grungepaper_white_w, R.drawable.theme_music_white_w, R.drawable.theme_rose_white_w, R.drawable.theme_jeans_white_w, R.drawable.theme_notepad_white_w},
            {R.drawable.theme_dark_search, R.drawable.theme_light_search, R.drawable.theme_grungepaper_search, R.drawable.theme_music_search, R.drawable.theme_rose_search, R.drawable.theme_jeans_search, R.drawable.theme_notepad_search},
            {R.drawable.theme_dark_zoom_plus, R.drawable.theme_light_zoom_plus, R.drawable.theme_grungepaper_zoom_plus, R.drawable.theme_music_zoom_plus, R.drawable.theme_rose_zoom_plus, R.drawable.theme_jeans_zoom_plus, R.drawable.theme_notepad_zoom_plus},
            {R.drawable.theme_dark_zoom_minus, R.drawable.theme_light_zoom_minus, R.drawable.theme_grungepaper_zoom_minus, R.drawable.theme_music_zoom_minus, R.drawable.theme_rose_zoom_minus, R.drawable.theme_jeans_zoom_minus, R.drawable.theme_notepad_zoom_minus}
    };
    /**
     * Replaced in onCreate by the theme's tertiary text color as "#rrggbb"; my_Procedure inserts
     * it into the font tag of the toolbar subtitle.
     */
    String subtitle_color = "#000000";
    /**
     * False until the first onResume. That first call follows onCreate, which has already filled
     * the list, so only later resumes reload it.
     */
    public boolean resumeHasRun = false;
    /**
     * Default shared preferences, loaded in onCreate; this activity is registered on them as a
     * change listener.
     */
    SharedPreferences prefs = null;
    /**
     * Copied from the EXT_CURRENT_DB extra. getInt returns 0 when the extra is absent.
     */
    int current_db;

    /**
     * Maps each drawer item to an intent. Every target except Home and Settings receives
     * current_db. After any item, including unknown ids, the drawer is closed and true is
     * returned, so the tap counts as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = new Intent();

        if (id == R.id.nav_home) {
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instance, removing the
            // activities above it and delivering the intent to it instead of creating a new
            // instance.
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_author) {
            intent.setClass(this, AuthorActivity.class);
            // AuthorActivity receives the author under the literal key "author_short" and a fixed
            // "my_db" value of 0, not the EXT_ constants used elsewhere in this class.
            intent.putExtra("author_short", selected_author);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("my_db", 0);
            startActivity(intent);
        } else if (id == R.id.nav_search) {
            intent.setClass(this, SearchActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(intent);
        } else if (id == R.id.nav_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            // The "chord_type" string, "0" or "1", is what distinguishes the two chord generator
            // items; the tune items below use the same pair of values.
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (id == R.id.nav_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (id == R.id.nav_tune) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (id == R.id.nav_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            intent.setClass(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after startActivity, so it is already shut when the user comes back
        // to this screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored in a static field so loadBanner can choose the ad unit id later.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The registered callback has an empty body, so preference changes do nothing immediately;
        // onResume re-reads the font size instead.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The font size is kept as a string preference and parsed here. A value that is not a
        // number makes parseFloat throw NumberFormatException.
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
        // проверяем, какую тему выбрал пользователь
        theme_id = Integer.parseInt(prefs.getString("theme", "0").trim());

        // setTheme has to run before super.onCreate and setContentView so that the inflated views
        // use the chosen style.
        switch (theme_id) {
            case 0: {
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.black_color_tertiary_text));
                break;
            }
            case 1: {
                setTheme(R.style.Theme_White);
                theme_prefix = "theme_light_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.white_color_tertiary_text));
                break;
            }
            case 2: {
                setTheme(R.style.Theme_Grunge_Paper);
                theme_prefix = "theme_grungepaper_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.grunge_paper_color_tertiary_text));
                break;
            }
            case 3: {
                setTheme(R.style.Theme_Music);
                theme_prefix = "theme_music_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.music_color_tertiary_text));
                break;
            }
            case 4: {
                setTheme(R.style.Theme_Rose);
                theme_prefix = "theme_rose_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.rose_color_tertiary_text));
                break;
            }
            case 5: {
                setTheme(R.style.Theme_Jeans);
                theme_prefix = "theme_jeans_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.jeans_color_tertiary_text));
                break;
            }
            case 6: {
                setTheme(R.style.Theme_Notepad);
                theme_prefix = "theme_notepad_";
                //get subtitle color from resource
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.notepad_color_tertiary_text));
                break;
            }
            default: {
                // Any theme value outside 0 to 6 gets the dark style, prefix and subtitle color.
                setTheme(R.style.MyAppTheme);
                subtitle_color = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(this, R.color.black_color_tertiary_text));
                theme_prefix = "theme_dark_";
                break;
            }
        }

        // The column index is theme_id, so each icon field takes the drawable variant for the
        // active theme.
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
        icon_search = _list_R[17][theme_id];
        icon_zoom_plus = _list_R[18][theme_id];
        icon_zoom_minus = _list_R[19][theme_id];

        // Runs after setTheme and the icon lookup, as required for the theme to apply to this
        // activity's views.
        super.onCreate(savedInstanceState);

        // Only these two package names get the ad layout and a banner. Any other package name uses
        // the no-ad layout, and adView stays null.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            setContentView(R.layout.album_adv);
            // A default RequestConfiguration is built and applied before the first ad request.
            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder().
                            build());
            adContainerView = findViewById(R.id.ad_view_container);
            // Posting delays loadBanner until the container has been laid out. That way getAdSize
            // can read a real width instead of 0.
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
        // The toggle links the drawer to the toolbar, and syncState aligns the indicator with the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // стрелка вместо гамбургера
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(v -> onBackPressed());
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Hides the drawer's album item on this screen.
        navigationView.getMenu().findItem(R.id.nav_album).setVisible(false);

        // Both helpers look up views from the inflated layout, so they must run after
        // setContentView. The theme pass sets the bottom bar's background before my_Bottom_bar
        // adds its buttons to it.
        my_Theme_Changer();

        my_Bottom_bar();

        //показываем стрелку (up) навигации по программе
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView lvMain = findViewById(R.id.listViewAlbum);

        Bundle extras = getIntent().getExtras();
        // Without extras, there is no author or album to query. The screen keeps its toolbar and
        // bottom bar but shows an empty list.
        if (extras == null) {
            return;
        }
        selected_author = extras.getString(EXT_AUTHOR_SHORT);
        selected_albumid = extras.getString(EXT_ALBUMID);
        current_db = extras.getInt(EXT_CURRENT_DB);
        // Case 0 uses the "mysongs" and "favorite" files, and case 1 uses "ensongs" and
        // "en_favorite". The favorites database is opened writable, so SQLiteOpenHelper runs its
        // onCreate to create the tables if the file does not exist yet.
        switch (current_db) {
            case 0: {
                myDbHelper = new DataBaseHelper(this);
                myDb = myDbHelper.getReadableDatabase();
                myDbHelperFav = new DataBaseHelperFavorite(this);
                myDbFav = myDbHelperFav.getWritableDatabase();
                break;
            }
            case 1: {
                myDbHelperEN = new DataBaseHelperEN(this);
                myDb = myDbHelperEN.getReadableDatabase();
                myDbHelperFavEN = new DataBaseHelperFavoriteEN(this);
                myDbFav = myDbHelperFavEN.getWritableDatabase();
                break;
            }
        }

        // Needs myDb, myDbFav and navigationView to be ready; it fills myBooks and names, which
        // the adapter and click handler below depend on.
        my_Procedure();

        // The row maps hold a String under BOOKKEY and an Integer drawable id under IMGKEY, bound
        // in order to the text view and the image view.
        SimpleAdapter sAdapter = new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
        lvMain.setAdapter(sAdapter);

        // по клику на строке списка открываем песню
        lvMain.setOnItemClickListener((parent, view, position, id) -> {
            AlbumActivity.this.onresume_song_index = position;
            Intent intent = new Intent();
            intent.setClass(AlbumActivity.this, SongActivity.class);
            intent.putExtra(EXT_AUTHOR_SHORT, selected_author);
            intent.putExtra(EXT_ALBUMID, names[1][position]);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            // Удаляет все activity, находящиеся в стеке поверх
            // открываемой activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        // Safe to close at this point because my_Procedure has already closed every cursor, and
        // the adapter only reads the plain maps in myBooks.
        myDb.close();
        myDbFav.close();
    }

    /**
     * Runs four kinds of query in order. The author row gives the subtitle and the drawer item,
     * the album row gives the title and album_order, and the songs of that author with album equal
     * to album_order come back ordered by song_order. For each song, one favorites lookup picks
     * its icon. If the author or album query returns no row, getString after moveToFirst throws
     * CursorIndexOutOfBoundsException.
     */
    public void my_Procedure() {
        //запрос к главной базе
        author = myDb.query("authors", new String[]{"name", "users"}, "short_name=?", new String[]{String.valueOf(selected_author)}, null, null, null);
        // определяем номера столбцов по имени в выборке
        int colIndexAuthorName = author.getColumnIndex("name");
        int colIndexAuthorUsers = author.getColumnIndex("users");
        author.moveToFirst();
        String authorName = author.getString(colIndexAuthorName);
        int authorUsers = author.getInt(colIndexAuthorUsers);
        // The author name is wrapped in a font tag colored with subtitle_color and parsed by
        // Html.fromHtml to produce the subtitle.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + subtitle_color + "'>" + authorName + "</font>"));

        //Name of songbook on navigation view and set icon for it
        MenuItem nav_autror_item = navigationView.getMenu().findItem(R.id.nav_author);
        nav_autror_item.setTitle(authorName);
        // A users value of 1 or 2 picks the drawer icon. Any other value keeps the menu's own
        // icon. Both icons are dark-theme resources and are used whatever theme is active.
        if (authorUsers == 1)
            nav_autror_item.setIcon(R.drawable.theme_dark_nav_author_one);
        else if (authorUsers == 2)
            nav_autror_item.setIcon(R.drawable.theme_dark_nav_author_many);
        author.close();
        String album_name;
        String album_order;
        int colIndexAlbumName;
        int colIndexAlbumOrder;
        // The projection is one string naming two columns. The query builder copies it into the
        // SELECT list as written, so both getColumnIndex calls below find their column.
        album = myDb.query("albums", new String[]{"album_title, album_order"}, "_id=?", new String[]{String.valueOf(selected_albumid)}, null, null, null);
        colIndexAlbumName = album.getColumnIndex("album_title");
        colIndexAlbumOrder = album.getColumnIndex("album_order");
        album.moveToFirst();
        album_name = album.getString(colIndexAlbumName);
        // album_order, not the album _id, is the value matched against songs.album in the queries
        // below.
        album_order = album.getString(colIndexAlbumOrder);
        album.close();
        //установка заголовка (название альбома) в зависимости от номера
        if (Integer.parseInt(getResources().getString(R.string.testing)) == 1) {
            getSupportActionBar().setTitle(selected_albumid + " " + album_name);
        } else {
            getSupportActionBar().setTitle(album_name);
        }
        // This first songs query is used only to count the matching rows so that names can be
        // sized.
        songs = myDb.query("songs", new String[]{"title", "text"}, "author_short_name=? AND album=?", new String[]{String.valueOf(selected_author), String.valueOf(album_order)}, null, null, " song_order ASC");
        // ищем количество строк по условиям
        numRowsS = songs.getCount();
        //массив с данными для заполнения в результате
        names = new String[2][numRowsS];
        songs.moveToFirst();
        songs.close();
        // The second query selects all columns so that _id is available along with title, using
        // the same filter and order as the count query.
        songs = myDb.query("songs", null, "author_short_name=? AND album=?", new String[]{String.valueOf(selected_author), String.valueOf(album_order)}, null, null, " song_order ASC");
        // определяем номера столбцов по имени в выборке
        int colIndexNameSong = songs.getColumnIndex("title");
        int colIndexIdSong = songs.getColumnIndex("_id");
        songs.moveToFirst();
        //ссылка на результат
        AlbumActivity.myBooks.clear();
        // Runs exactly numRowsS times. With zero songs the loop body never runs, and the list
        // shows no rows.
        for (int i = 0; i <= numRowsS - 1; i++) {
            // получаем значения по номерам столбцов
            String NAMESong = songs.getString(colIndexNameSong);
            String IDSong = songs.getString(colIndexIdSong);

            names[0][i] = NAMESong;
            names[1][i] = IDSong;

            // заполнение полей бандероли для списка
            hm = new HashMap<>();
            // заполняем структуру бандероли значениями
            hm.put(BOOKKEY, names[0][i]);

            // пробуем найти песню в избранном
            song = myDbFav.query("songs_fav", null, "song_id=?", new String[]{IDSong}, null, null, null);
            int numRows = song.getCount();
            song.close();
            //устанавливаем иконку в зависимости от песни (избранная/нет)
            if (numRows > 0)
                hm.put(IMGKEY, icon_song_favorite);
            else
                hm.put(IMGKEY, icon_song);

            // добавляем бандероль
            myBooks.add(hm);
            // i ranges from 0 to numRowsS-1, so this test always passes and the cursor advances
            // once per row. After the last row it moves past the end, where it is no longer read.
            if (i != numRowsS) {
                songs.moveToNext();
            }
        }
        songs.close();
    }

    /**
     * Styles the list, the bottom bar, the bottom shadow strip, the page background and the drawer
     * header for the current theme. Themes 3 to 6 build tiled bitmap backgrounds; theme 0 keeps
     * the layout's own drawer header; values above 6 match no case and leave the layout's styling
     * as inflated.
     */
    public void my_Theme_Changer() {
        // получаем DENSITY для BitmapDrawable
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // densityDpi is passed to setTargetDensity so each tile is scaled for the screen's density
        // instead of the bitmap's default density.
        int density = metrics.densityDpi;
        // получаем нужные View
        ListView lvMain = findViewById(R.id.listViewAlbum);
        // The shadow strip sits at the bottom of the list. loadBanner later shows or hides it
        // depending on whether an ad loaded.
        View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
        LinearLayout ll_album_bottom_bar = findViewById(R.id.ll_album_bottom_bar);
        LinearLayout ll_back = findViewById(R.id.ll_back);
        NavigationView nav_view = findViewById(R.id.nav_view);
        View navHeaderView = nav_view.getHeaderView(0);
        LinearLayout ll_side_nav = navHeaderView.findViewById(R.id.sideNavLayout);
        // проверяем, какую тему выбрал пользователь
        switch (theme_id) {
            case 0:
                // Resource id 0 removes any background from the list, so the dark theme's window
                // background shows through.
                lvMain.setBackgroundResource(0);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                break;
            case 1:
                // A transparent list lets the page background set on ll_back, or the theme's
                // window background, show behind the rows.
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_light);
                break;
            case 2: {
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                ll_back.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.theme_grungepaper_background, null));
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_grungepaper);
                break;
            }
            case 3: {
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                Drawable d_music = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_music_background));
                // setting tile for background
                ((BitmapDrawable) d_music).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ((BitmapDrawable) d_music).setTargetDensity(density);
                ll_back.setBackground(d_music);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_music);
                break;
            }
            case 4: {
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                Drawable d_rose = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_rose_background));
                ((BitmapDrawable) d_rose).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ((BitmapDrawable) d_rose).setTargetDensity(density);
                ll_back.setBackground(d_rose);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_rose);
                break;
            }
            case 5: {
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                Drawable d_jeans = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_jeans_background));
                ((BitmapDrawable) d_jeans).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ((BitmapDrawable) d_jeans).setTargetDensity(density);
                ll_back.setBackground(d_jeans);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_denim);
                break;
            }
            case 6: {
                lvMain.setBackgroundColor(Color.TRANSPARENT);
                ll_album_bottom_bar.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
                Drawable d_notepad = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_notepad_background));
                ((BitmapDrawable) d_notepad).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                ((BitmapDrawable) d_notepad).setTargetDensity(density);
                ll_back.setBackground(d_notepad);
                //подложка для тени внизу списка
                view_shadow_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_side_nav.setBackgroundResource(R.drawable.header_notepad);
                break;
            }
        }//switch
    }//my_Theme_Changer

    /**
     * Builds the bottom bar at runtime: search, zoom-in and zoom-out buttons, each an ImageView
     * with a theme icon inside a LinearLayout with a transparent background. The search click is
     * set on the icon itself, while the zoom clicks are set on the wrapper layouts, so only the
     * zoom buttons react to taps around their icons.
     */
    public void my_Bottom_bar() {
        LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_album_bottom_bar = findViewById(R.id.ll_album_bottom_bar);
        // Full width with centered gravity, so the three wrap-content buttons sit together in the
        // middle of the bar.
        ll_album_bottom_bar.setLayoutParams(matchParent);
        ll_album_bottom_bar.setGravity(Gravity.CENTER);
        ll_album_bottom_bar.setOrientation(LinearLayout.HORIZONTAL);

        // добавим кнопку поиска (лупа)
        LinearLayout ll_search = new LinearLayout(getBaseContext());
        ll_search.setBackgroundResource(R.drawable.bottom_transparent);

        ImageView bottom_search_icon = new ImageView(getBaseContext());
        bottom_search_icon.setImageResource(icon_search);
        ll_search.addView(bottom_search_icon, lParam);
        ll_album_bottom_bar.addView(ll_search);
        // добавим кнопку + (увеличение шрифта)
        LinearLayout ll_zoom_plus = new LinearLayout(getBaseContext());
        ll_zoom_plus.setBackgroundResource(R.drawable.bottom_transparent);

        ImageView bottom_zoom_plus_icon = new ImageView(getBaseContext());
        bottom_zoom_plus_icon.setImageResource(icon_zoom_plus);
        ll_zoom_plus.addView(bottom_zoom_plus_icon, lParam);
        ll_album_bottom_bar.addView(ll_zoom_plus);
        // добавим кнопку - (уменьшение шрифта)
        LinearLayout ll_zoom_minus = new LinearLayout(getBaseContext());
        ll_zoom_minus.setBackgroundResource(R.drawable.bottom_transparent);

        ImageView bottom_zoom_minus_icon = new ImageView(getBaseContext());
        bottom_zoom_minus_icon.setImageResource(icon_zoom_minus);
        ll_zoom_minus.addView(bottom_zoom_minus_icon, lParam);
        ll_album_bottom_bar.addView(ll_zoom_minus);

        //  Все слушатели
        bottom_search_icon.setOnClickListener(v -> {
            Intent intent;
            intent = new Intent();
            intent.setClass(AlbumActivity.this, SearchActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(intent);
        });

        // Each tap adds 1 to the size and saves it synchronously with commit, for example 14.0 to
        // "15.0". It then sets a new adapter so the visible rows are rebound at the new size.
        // There is no upper limit.
        ll_zoom_plus.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AlbumActivity.this);
            prefs.registerOnSharedPreferenceChangeListener(AlbumActivity.this);
            listview_fontsize = listview_fontsize + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("font_lists", Float.toString(listview_fontsize));
            editor.commit();
            ListView lvMain = findViewById(R.id.listViewAlbum);
            SimpleAdapter sAdapter = new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
            lvMain.setAdapter(sAdapter);
        });
        ll_zoom_minus.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AlbumActivity.this);
            prefs.registerOnSharedPreferenceChangeListener(AlbumActivity.this);
            // The size only decreases while it is above 1. A value of 1.0 stays 1.0, but 1.5 drops
            // to 0.5 and then stops. The value is written back either way.
            if (listview_fontsize > 1) {
                listview_fontsize = listview_fontsize - 1;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("font_lists", Float.toString(listview_fontsize));
            editor.commit();
            ListView lvMain = findViewById(R.id.listViewAlbum);
            // Inside the lambda, this is the activity, so the Context constructor of
            // MySimpleAdapter is chosen.
            SimpleAdapter sAdapter = new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
            lvMain.setAdapter(sAdapter);
        });

    }//my_Bottom_bar

    /**
     * The listener has an empty body, so preference changes are picked up only where the code
     * re-reads them: onCreate, onResume and the zoom buttons' own field.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }//onSharedPreferenceChanged

    //======
    public class MySimpleAdapter extends SimpleAdapter {


        /**
         * Plain pass-through constructor, used by every adapter created in this class.
         */
        public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        /**
         * The listener argument is ignored, and the activity's base context is used instead.
         */
        public MySimpleAdapter(View.OnClickListener listener, ArrayList<HashMap<String, Object>> songs, int my_list_item, String[] from, int[] to) {
            super(AlbumActivity.this.getBaseContext(), songs, my_list_item, from, to);
        }

        /**
         * Runs the normal SimpleAdapter binding and then applies listview_fontsize to the title.
         * The size is read at bind time, which is why the zoom handlers set a new adapter to
         * rebind rows already on screen.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            {
                TextView text = view.findViewById(R.id.textView_mylistview);
                text.setTextSize(listview_fontsize);
            }
            return view;
        }
    }//mysimpleadapter

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in the foreground.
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
        // Only later resumes reload the data. They re-read the font size, reopen both databases
        // through the helpers onCreate made, refill myBooks, rebind the list, restore the last
        // tapped position and close the databases again. This picks up favorite and font changes
        // made while the user was on another screen.
        if (!resumeHasRun) {
            resumeHasRun = true;
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
            switch (current_db) {
                case 0: {
                    myDb = myDbHelper.getReadableDatabase();
                    myDbFav = myDbHelperFav.getWritableDatabase();
                    break;
                }
                case 1: {
                    myDb = myDbHelperEN.getReadableDatabase();
                    myDbFav = myDbHelperFavEN.getWritableDatabase();
                    break;
                }
            }
            my_Procedure();
            ListView lvMain = findViewById(R.id.listViewAlbum);
            SimpleAdapter sAdapter = new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img});
            lvMain.setAdapter(sAdapter);
            //устанавливаем на тот же индекс, с которого перешли к песне
            lvMain.setSelection(this.onresume_song_index);
            myDb.close();
            myDbFav.close();
            resumeHasRun = true;
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * No menu is inflated here, so only the base class's menu setup applies.
     */
    @SuppressWarnings("all")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (id == R.id.menu_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (id == R.id.menu_tune) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (id == R.id.menu_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (id == R.id.menu_options) {
            intent.setClass(this, SettingsActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An open drawer is closed first, so a single back press never leaves the screen while the
     * drawer is showing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    //-------------------------------------------
    //----------------BANNER ADVERTISMENT--------
    //-------------------------------------------
    private void loadBanner() {
        // Create the ad view.
        adView = new AdView(this);
        // The first package name uses AD_UNIT_ID and every other package that reaches here uses
        // AD_UNIT_ID_en. Only the two ad package names ever call this method.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords"))
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        else adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));

        // Clearing the container first makes sure it holds exactly one AdView.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Must run while the container is laid out, which the posted Runnable in onCreate ensures.
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // On load, the shadow strip is shown and 2dp of bottom padding is added. On failure, both
        // are removed so no gap stays above an empty banner area.
        adView.setAdListener(new AdListener() {
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 2dp to pixels, rounding to the nearest value. At density 2.75 this is
            // 2*2.75+0.5 = 6.0, giving 6px; at density 1.5 it is 3.5, giving 3px.
            int padding_2dp = (int) (2 * scale + 0.5f);

            @Override
            public void onAdLoaded() {
                view_shadow_bottom.setVisibility(View.VISIBLE);
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }

            // Has no @Override annotation, but its signature matches AdListener's failure
            // callback, so it still overrides it.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                view_shadow_bottom.setVisibility(View.GONE);
                ll_padding_bottom.setPadding(0, 0, 0, 0);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container's pixel width to dp for the adaptive banner, falling back to the full
     * screen width when the container reports 0. For example, 1080px at density 2.625 gives (int)
     * 411.4 = 411dp, and an anchored adaptive size is requested for the current orientation.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Step 3 - If a valid width exists, leverage it.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the "mysongs" file at version 1. onCreate and onUpgrade are empty, so the authors,
     * albums and songs tables must already exist in the file for my_Procedure's queries to work.
     */
    public class DataBaseHelper
            extends SQLiteOpenHelper {
        //путь к базе данных вашего приложения
        String DB_PATH = getFilesDir().getParent() + "/databases/";

        private static final String DB_NAME = "mysongs";
        private SQLiteDatabase myDataBase;

        @SuppressWarnings("SameParameterValue")
        public DataBaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        /**
         * Opens DB_PATH + DB_NAME read-only into myDataBase, for example
         * <dataDir>/databases/mysongs. That handle is separate from the helper's own connection.
         */
        public void openDataBase() throws SQLException {
            //Открываем БД
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Closes the separate read-only handle if one was opened, then the helper's own
         * connection.
         */
        @Override
        public synchronized void close() {
            if (myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {}

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    //favorite database
    public class DataBaseHelperFavorite
            extends SQLiteOpenHelper {
        //путь к базе данных вашего приложения
        String DB_PATH = getFilesDir().getParent() + "/databases/";

        /**
         * Keeps the constructor's context; the database path is built from the activity instead.
         */
        final Context myContext;
        private static final String DB_NAME = "favorite";
        private SQLiteDatabase myDataBase;


        @SuppressWarnings("SameParameterValue")
        public DataBaseHelperFavorite(Context context) {
            super(context, DB_NAME, null, 1);
            this.myContext = context;
        }

        public void openDataBase() throws SQLException {
            //Открываем БД
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();
        }

        /**
         * Runs only when the favorites file is first created. It creates white and black author
         * lists, songs_fav and songs_transposition. songs_fav.song_id is what my_Procedure matches
         * against a song's _id.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //authors_white / authors_black -> белый и чёрный списки авторов
            //songs_fav -> избранные песни
            db.execSQL("CREATE TABLE authors_white (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "author_short_name TEXT, " +
                    "priority TEXT" +
                    ");");
            db.execSQL("CREATE TABLE authors_black (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "author_short_name TEXT, " +
                    "priority TEXT" +
                    ");");
            db.execSQL("CREATE TABLE songs_fav (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "song_id INTEGER" +
                    ");");
            //таблица транспозиции песен
            db.execSQL("CREATE TABLE songs_transposition (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "song_id INTEGER, " +
                    "transposition INTEGER" +
                    ");");
        }

        /**
         * Empty because the helper stays at version 1, so the schema is never migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    //======
    public class DataBaseHelperEN
            extends SQLiteOpenHelper {
        //путь к базе данных вашего приложения
        String DB_PATH = getFilesDir().getParent() + "/databases/";

        /**
         * Opens the "ensongs" file, which is expected to hold the same authors, albums and songs
         * tables as "mysongs", since my_Procedure queries both the same way.
         */
        private static final String DB_NAME = "ensongs";
        private SQLiteDatabase myDataBase;

        @SuppressWarnings("SameParameterValue")
        public DataBaseHelperEN(Context context) {
            super(context, DB_NAME, null, 1);
        }

        public void openDataBase() throws SQLException {
            //Открываем БД
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {}

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    //favorite database
    public class DataBaseHelperFavoriteEN
            extends SQLiteOpenHelper {
        //путь к базе данных вашего приложения
        String DB_PATH;

        /**
         * Unlike the other helpers, DB_PATH here is assigned in the constructors rather than in a
         * field initializer.
         */
        final Context myContext;
        private static final String DB_NAME = "en_favorite";
        private SQLiteDatabase myDataBase;


        /**
         * Used by onCreate and onResume for content set 1. It opens "en_favorite" at version 1.
         */
        @SuppressWarnings("SameParameterValue")
        public DataBaseHelperFavoriteEN(Context context) {
            super(context, DB_NAME, null, 1);
            DB_PATH = getFilesDir().getParent() + "/databases/";
            this.myContext = context;
        }

        /**
         * The listener argument is ignored, and the helper is built on the activity's base
         * context.
         */
        public DataBaseHelperFavoriteEN(View.OnClickListener listener) {
            super(AlbumActivity.this.getBaseContext(), DB_NAME, null, 1);
            DB_PATH = getFilesDir().getParent() + "/databases/";
            this.myContext = getBaseContext();
        }

        public void openDataBase() throws SQLException {
            //Открываем БД
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();
        }

        /**
         * Creates the same four tables as the other favorites helper, so both content sets share
         * one schema and the same songs_fav lookup in my_Procedure.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //authors_white / authors_black -> белый и чёрный списки авторов
            //songs_fav -> избранные песни
            db.execSQL("CREATE TABLE authors_white (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "author_short_name TEXT, " +
                    "priority TEXT" +
                    ");");
            db.execSQL("CREATE TABLE authors_black (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "author_short_name TEXT, " +
                    "priority TEXT" +
                    ");");
            db.execSQL("CREATE TABLE songs_fav (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "song_id INTEGER" +
                    ");");
            //таблица транспозиции песен
            db.execSQL("CREATE TABLE songs_transposition (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "song_id INTEGER, " +
                    "transposition INTEGER" +
                    ");");
        }

        /**
         * Empty for the same reason as the other helpers: the version is fixed at 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }
}//class AlbumActivity
