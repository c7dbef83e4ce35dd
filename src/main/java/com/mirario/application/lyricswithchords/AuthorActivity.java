/*
 * Shows one author's songs on a tabbed Android screen. The data comes from a bundled song database
 * paired with a favorites database (current_db picks the pair), or from the user's own database
 * when my_db is 1. Each tab handler and onResume rebuild the list the same way: they fill the
 * static myBooks list (and myBooksABC for the letter index) through my_Procedure, my_Procedure_2
 * or my_Procedure_3, wrap it in MySimpleAdapter, and attach click listeners that open songs,
 * albums or linked authors. The string active_tab records the shown tab, so onResume can rebuild
 * it after another screen returns. Queries on Db and DbFav need MY_OPEN_DB before them and
 * MY_CLOSE_DB after; my_Procedure makes both calls itself, while my_Procedure_2 expects its caller
 * to.
 */
package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Handles the drawer's item clicks and is registered for preference changes. The change callback
 * is empty, so a font or theme edit takes effect only through the explicit preference reads in
 * onCreate, in the tab handlers and in onResume.
 */
public class AuthorActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Map key for a row's display text in myBooks. MySimpleAdapter binds it to textView_mylistview
     * in each row layout.
     */
    public static final String BOOKKEY = "bookname";
    /**
     * Map key for a row's drawable resource id, bound to the row's ImageView. The value is always
     * an int, taken from an icon field or found by getIdentifier.
     */
    public static final String IMGKEY = "iconfromraw";
    /**
     * Map key in myBooksABC for the position in myBooks where a letter group starts. The letter
     * list's click handler passes it to setSelection on the main list.
     */
    public static final String INDEXKEY = "allsongsABCindex";
    /**
     * Map key for the single character shown in each row of the letter index list.
     */
    public static final String BOOKKEY_ABC = "allsongsABC";
    /**
     * Rows of the main list, one map per album, song or linked author. Because the list is static,
     * every AuthorActivity instance shares it, including one opened from the Links tab. Each
     * instance clears and refills it before attaching a new adapter, so the rows belong to
     * whichever build ran last.
     */
    public static final ArrayList<HashMap<String, Object>> myBooks = new ArrayList<>();
    /**
     * Scratch map for the row being built. Each loop creates a fresh map before filling it, so
     * rows already added to myBooks keep their own values.
     */
    public static HashMap<String, Object> hm = null;
    /**
     * Rows of the letter index, one per change of first character in the song titles. Only
     * my_Procedure_2 and my_Procedure_3 fill it.
     */
    public static final ArrayList<HashMap<String, Object>> myBooksABC = new ArrayList<>();
    public static HashMap<String, Object> hmABC;
    // Database
    DataBaseHelper myDbHelper;
    /**
     * Favorites helper for the current_db 0 pair. MY_OPEN_DB creates a new helper on every call,
     * and MY_CLOSE_DB closes it.
     */
    DataBaseHelperFavorite myDbHelperFav;
    SQLiteDatabase Db;
    SQLiteDatabase DbFav;
    /**
     * Helpers for the current_db 1 pair. Like the 0 pair, they are replaced on each MY_OPEN_DB
     * call.
     */
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    /**
     * Helper for the user database. It is created in onCreate when my_db is 1 and again on each
     * All songs tab selection. The dialogs of my_Bottom_bar_2 open and close databases through
     * whatever helper this field holds.
     */
    DataBaseHelperUSER myDbHelperUSER;
    /**
     * Handle to the user database. It is reassigned each time a dialog or my_Procedure_3 opens the
     * database, and closed at the end of the same step.
     */
    SQLiteDatabase myDbUSER;
    /**
     * Intent extra keys read in onCreate. The Links tab handler writes the literal "author_short",
     * which equals this key. Song and album intents use their own keys, such as "selected_author".
     */
    public static final String EXT_AUTHOR_SHORT = "author_short";
    public static final String EXT_CURRENT_DB = "current_db";
    public static final String EXT_MY_DB = "my_db";
    /**
     * Set at the start of onCreate. It is used for the album icon lookups, for choosing the layout
     * with an ad container, and for choosing the ad unit.
     */
    public static String PACKAGE_NAME;
    String author_short;
    /**
     * "yes" makes my_Procedure_2 keep only songs listed in songs_fav, and "no" keeps all of the
     * author's songs. The All songs and Favorite builds set it before calling my_Procedure_2.
     */
    String favorite_view = "";
    /**
     * First visible row of the main list, saved on each click. The rebuilt list scrolls back to it
     * after the opened screen returns.
     */
    public int onresume_songalbum_index = 0;
    /**
     * First visible row of the letter list. It is saved on letter clicks and on song clicks in the
     * lists built by onResume, and restored with setSelection.
     */
    public int onresume_songalbum_index_abc = 0;
    public TabLayout tabLayout;
    public boolean resumeHasRun = false;
    /**
     * Read from the "author_priority" preference. 0 prefers the first tab, which is Albums when
     * the author has albums, and 1 prefers All songs. Any other value selects nothing in onCreate
     * and leaves active_tab at "0".
     */
    public int author_priority;
    Cursor white;
    Cursor black;
    /**
     * Options menu kept from onCreateOptionsMenu. When one list is toggled, the other item's icon
     * is reset through getItem(0) for white and getItem(1) for black. Those positions come from
     * the order in which the two items are added.
     */
    public Menu menu2;
    /**
     * Count of matching rows in authors_white; in the Links loops it is a 0 or 1 flag instead. Any
     * value above 0 means the author is on the list. is_it_black follows the same rule for
     * authors_black.
     */
    int is_it_white;
    int is_it_black;
    /**
     * Item ids for the two options-menu toggles. onCreateOptionsMenu adds them and
     * onOptionsItemSelected matches them.
     */
    public static final int MENU_WHITE = 1;
    public static final int MENU_BLACK = 2;
    /**
     * Created only by loadBanner, which runs only with the ad layout. The lifecycle methods
     * therefore check it for null.
     */
    private AdView adView;
    /**
     * Set only with the ad layout. With the other layout it stays null and loadBanner is never
     * posted.
     */
    private FrameLayout adContainerView;

    NavigationView navigationView;
    /**
     * Theme index from the "theme" preference, 0 to 6 for the seven styles. It must stay in that
     * range because it also indexes the seven columns of _list_R.
     */
    int theme_id;
    /**
     * Drawable name prefix of the chosen theme. my_Procedure appends "album" to it to find the
     * fallback album icon; for example "theme_dark_" gives theme_dark_album.
     */
    String theme_prefix;
    SharedPreferences prefs = null;
    /**
     * List text size from the "font_lists" preference, which is stored as a string such as "14.0".
     * MySimpleAdapter applies it to each row, and the side index width is derived from it.
     */
    public float listview_fontsize;
    /**
     * Picks the database pair MY_OPEN_DB opens: 0 for DataBaseHelper with DataBaseHelperFavorite,
     * 1 for the EN pair. It comes from the EXT_CURRENT_DB extra and is 0 when the extra is
     * missing.
     */
    int current_db;
    String author_name;
    /**
     * Themed icon table. Each of the 24 rows is one icon kind and each of the 7 columns is one
     * theme, in the order of the theme_id cases: dark, light, grunge paper, music, rose, jeans,
     * notepad. onCreate reads column theme_id of every row into the icon fields, so a new theme
     * needs an entry at the same column in every row.
     */
    int[][] _list_R = {
            { R.drawable.theme_dark_author, R.drawable.theme_light_author, R.drawable.theme_grungepaper_author, R.drawable.theme_music_author, R.drawable.theme_rose_author, R.drawable.theme_jeans_author, R.drawable.theme_notepad_author},
            { R.drawable.theme_dark_author_favorite, R.drawable.theme_light_author_favorite, R.drawable.theme_grungepaper_author_favorite, R.drawable.theme_music_author_favorite, R.drawable.theme_rose_author_favorite, R.drawable.theme_jeans_author_favorite, R.drawable.theme_notepad_author_favorite},
            { R.drawable.theme_dark_author_blocked, R.drawable.theme_light_author_blocked, R.drawable.theme_grungepaper_author_blocked, R.drawable.theme_music_author_blocked, R.drawable.theme_rose_author_blocked, R.drawable.theme_jeans_author_blocked, R.drawable.theme_notepad_author_blocked},
            { R.drawable.theme_dark_author_many, R.drawable.theme_light_author_many, R.drawable.theme_grungepaper_author_many, R.drawable.theme_music_author_many, R.drawable.theme_rose_author_many, R.drawable.theme_jeans_author_many, R.drawable.theme_notepad_author_many},
            { R.drawable.theme_dark_author_many_favorite, R.drawable.theme_light_author_many_favorite, R.drawable.theme_grungepaper_author_many_favorite, R.drawable.theme_music_author_many_favorite, R.drawable.theme_rose_author_many_favorite, R.drawable.theme_jeans_author_many_favorite, R.drawable.theme_notepad_author_many_favorite},
            { R.drawable.theme_dark_author_many_blocked, R.drawable.theme_light_author_many_blocked, R.drawable.theme_grungepaper_author_many_blocked, R.drawable.theme_music_author_many_blocked, R.drawable.theme_rose_author_many_blocked, R.drawable.theme_jeans_author_many_blocked, R.drawable.theme_notepad_author_many_blocked},
            { R.drawable.theme_dark_author_one, R.drawable.theme_light_author_one, R.drawable.theme_grungepaper_author_one, R.drawable.theme_music_author_one, R.drawable.theme_rose_author_one, R.drawable.theme_jeans_author_one, R.drawable.theme_notepad_author_one},
            { R.drawable.theme_dark_author_one_favorite, R.drawable.theme_light_author_one_favorite, R.drawable.theme_grungepaper_author_one_favorite, R.drawable.theme_music_author_one_favorite, R.drawable.theme_rose_author_one_favorite, R.drawable.theme_jeans_author_one_favorite, R.drawable.theme_notepad_author_one_favorite},
            { R.drawable.theme_dark_author_one_blocked, R.drawable.theme_light_author_one_blocked, R.drawable.theme_grungepaper_author_one_blocked, R.drawable.theme_music_author_one_blocked, R.drawable.theme_rose_author_one_blocked, R.drawable.theme_jeans_author_one_blocked, R.drawable.theme_notepad_author_one_blocked},
            { R.drawable.theme_dark_black_s, R.drawable.theme_light_black_s, R.drawable.theme_grungepaper_black_s, R.drawable.theme_music_black_s, R.drawable.theme_rose_black_s, R.drawable.theme_jeans_black_s, R.drawable.theme_notepad_black_s},
            { R.drawable.theme_dark_black_w, R.drawable.theme_light_black_w, R.drawable.theme_grungepaper_black_w, R.drawable.theme_music_black_w, R.drawable.theme_rose_black_w, R.drawable.theme_jeans_black_w, R.drawable.theme_notepad_black_w},
            { R.drawable.theme_dark_favorite_s, R.drawable.theme_light_favorite_s, R.drawable.theme_grungepaper_favorite_s, R.drawable.theme_music_favorite_s, R.drawable.theme_rose_favorite_s, R.drawable.theme_jeans_favorite_s, R.drawable.theme_notepad_favorite_s},
            { R.drawable.theme_dark_favorite_w, R.drawable.theme_light_favorite_w, R.drawable.theme_grungepaper_favorite_w, R.drawable.theme_music_favorite_w, R.drawable.theme_rose_favorite_w, R.drawable.theme_jeans_favorite_w, R.drawable.theme_notepad_favorite_w},
            { R.drawable.theme_dark_song, R.drawable.theme_light_song, R.drawable.theme_grungepaper_song, R.drawable.theme_music_song, R.drawable.theme_rose_song, R.drawable.theme_jeans_song, R.drawable.theme_notepad_song},
            { R.drawable.theme_dark_song_favorite, R.drawable.theme_light_song_favorite, R.drawable.theme_grungepaper_song_favorite, R.drawable.theme_music_song_favorite, R.drawable.theme_rose_song_favorite, R.drawable.theme_jeans_song_favorite, R.drawable.theme_notepad_song_favorite},
            { R.drawable.theme_dark_white_s, R.drawable.theme_light_white_s, R.drawable.theme_grungepaper_white_s, R.drawable.theme_music_white_s, R.drawable.theme_rose_white_s, R.drawable.theme_jeans_white_s, R.drawable.theme_notepad_white_s},
            { R.drawable.theme_dark_white_w, R.drawable.theme_light_white_w, R.drawable.theme_grungepaper_white_w, R.drawable.theme_music_white_w, R.drawable.theme_rose_white_w, R.drawable.theme_jeans_white_w, R.drawable.theme_notepad_white_w},
            { R.drawable.theme_dark_search, R.drawable.theme_light_search, R.drawable.theme_grungepaper_search, R.drawable.theme_music_search, R.drawable.theme_rose_search, R.drawable.theme_jeans_search, R.drawable.theme_notepad_search},
            { R.drawable.theme_dark_zoom_plus, R.drawable.theme_light_zoom_plus, R.drawable.theme_grungepaper_zoom_plus, R.drawable.theme_music_zoom_plus, R.drawable.theme_rose_zoom_plus, R.drawable.theme_jeans_zoom_plus, R.drawable.theme_notepad_zoom_plus},
            { R.drawable.theme_dark_zoom_minus, R.drawable.theme_light_zoom_minus, R.drawable.theme_grungepaper_zoom_minus, R.drawable.theme_music_zoom_minus, R.drawable.theme_rose_zoom_minus, R.drawable.theme_jeans_zoom_minus, R.drawable.theme_notepad_zoom_minus},
            { R.drawable.theme_dark_edit_author, R.drawable.theme_light_edit_author, R.drawable.theme_grungepaper_edit_author, R.drawable.theme_music_edit_author, R.drawable.theme_rose_edit_author, R.drawable.theme_jeans_edit_author, R.drawable.theme_notepad_edit_author},
            { R.drawable.theme_dark_delete_author, R.drawable.theme_light_delete_author, R.drawable.theme_grungepaper_delete_author, R.drawable.theme_music_delete_author, R.drawable.theme_rose_delete_author, R.drawable.theme_jeans_delete_author, R.drawable.theme_notepad_delete_author},
            { R.drawable.theme_dark_add_song, R.drawable.theme_light_add_song, R.drawable.theme_grungepaper_add_song, R.drawable.theme_music_add_song, R.drawable.theme_rose_add_song, R.drawable.theme_jeans_add_song, R.drawable.theme_notepad_add_song},
            { R.drawable.theme_dark_album, R.drawable.theme_light_album, R.drawable.theme_grungepaper_album, R.drawable.theme_music_album, R.drawable.theme_rose_album, R.drawable.theme_jeans_album, R.drawable.theme_notepad_album},
    };
    int icon_author_blocked, icon_author, icon_black_s, icon_black_w, icon_favorite_s, icon_favorite_w, icon_song, icon_song_favorite, icon_white_s, icon_white_w, icon_album, icon_author_favorite, icon_author_many;
    int icon_search, icon_zoom_plus, icon_zoom_minus, icon_edit_author, icon_delete_author, icon_add_song;
    int icon_author_one_favorite, icon_author_one, icon_author_one_blocked, icon_author_many_favorite, icon_author_many_blocked;
    /**
     * Style for the AlertDialogs built in the bottom bar. onCreate replaces this starting value
     * with the dialog style of the chosen theme.
     */
    int theme_dialog = R.style.MyAppTheme;
    /**
     * Short name of the shown author. It is the key in every query on authors, albums, songs,
     * links and the favorites tables. Renaming a user author replaces it with the upper-cased new
     * name.
     */
    String selected_author;
    /**
     * 0 means the bundled databases, with Albums, All songs, Favorite and Links tabs. 1 means the
     * user database, with a single All songs tab and the edit bar. Read from EXT_MY_DB; 0 when
     * missing.
     */
    int my_db;
    /**
     * Album count. In the Albums list, rows 0 to numRowsA-1 are albums and later rows are songs.
     * The click handlers use this to choose between AlbumActivity and SongActivity.
     */
    int numRowsA;
    Cursor albums;
    /**
     * Linked-author count, computed once in onCreate. Both Links builds size names and run their
     * loop from it without counting again.
     */
    int numRowsL;
    Cursor links;
    Cursor authors;
    Cursor songs;
    Cursor song;
    Cursor author_sql;
    /**
     * Two parallel arrays indexed by list position. names[0] holds the shown text, and names[1]
     * holds the value passed on click: an album _id, a song _id or a linked author's short name.
     */
    String[][] names;
    /**
     * Song count from the last build. In the favorite view, my_Procedure_2 reduces it to the
     * number of favorite songs, which is then also the row count.
     */
    int numRowsS;
    Cursor songfav;
    Cursor users;
    /**
     * The tab onResume rebuilds: "0" Albums, "1" All songs, "2" Favorite, "3" Links. It is a label
     * rather than a tab position, because a missing Albums or Links tab shifts the positions.
     */
    String active_tab = "0";

    // Set the ActionBar
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // To operate from inside other static methods
        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Get preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Both preferences are stored as strings. A value that does not parse as a number throws
        // here, before the screen is built.
        String ret = prefs.getString("font_lists", "14.0");
        listview_fontsize = Float.parseFloat(ret);
        String priority = prefs.getString("author_priority", "0");
        author_priority = Integer.parseInt(priority);

        // Set theme
        ret = prefs.getString("theme", "0").trim();
        // The trimmed string must parse as an integer, or parseInt throws.
        theme_id = Integer.parseInt(ret);
        // Each case sets the activity style, the prefix for themed drawable names and the dialog
        // style. An unknown id falls back to the dark style, with MyAppTheme for dialogs.
        switch (theme_id) {
            case 0: {
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                theme_dialog = R.style.Black_Dialog;
                break;
            }
            case 1: {
                setTheme(R.style.Theme_White);
                theme_prefix = "theme_light_";
                theme_dialog = R.style.White_Dialog;
                break;
            }
            case 2: {
                setTheme(R.style.Theme_Grunge_Paper);
                theme_prefix = "theme_grungepaper_";
                theme_dialog = R.style.GrungeTheme_Dialog;
                break;
            }
            case 3: {
                setTheme(R.style.Theme_Music);
                theme_prefix = "theme_music_";
                theme_dialog = R.style.Music_Dialog;
                break;
            }
            case 4: {
                setTheme(R.style.Theme_Rose);
                theme_prefix = "theme_rose_";
                theme_dialog = R.style.Rose_Dialog;
                break;
            }
            case 5: {
                setTheme(R.style.Theme_Jeans);
                theme_prefix = "theme_jeans_";
                theme_dialog = R.style.Jeans_Dialog;
                break;
            }
            case 6: {
                setTheme(R.style.Theme_Notepad);
                theme_prefix = "theme_notepad_";
                theme_dialog = R.style.Notepad_Dialog;
                break;
            }
            default: {
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                theme_dialog = R.style.MyAppTheme;
                break;
            }
        }

        // Must follow the theme switch because it reads theme_id. The row numbers here follow the
        // row order of _list_R, so a new table row also needs its read here.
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
        icon_edit_author = _list_R[20][theme_id];
        icon_delete_author = _list_R[21][theme_id];
        icon_add_song = _list_R[22][theme_id];
        icon_album = _list_R[23][theme_id];

        // setTheme runs above, before super.onCreate and setContentView, so the inflated views
        // take the chosen style.
        super.onCreate(savedInstanceState);

        // Set layout
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            // Only these two package names get the layout with an ad container. Any other package
            // name gets the layout without one, so adContainerView and adView stay null.
            setContentView(R.layout.author_adv);
            // Adaptive banner
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            // The container is needed again in loadBanner and getAdSize, which measure its width.
            adContainerView = findViewById(R.id.ad_view_container);
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView.post(this::loadBanner);
        } else {
            setContentView(R.layout.author_noadv);
        }

        // Actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is kept for its drawer listener, but its indicator is switched off. The
        // toolbar's navigation icon then shows the up arrow enabled below, and tapping it calls
        // onBackPressed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);//To disable the Hamburger menu icon
        toggle.setToolbarNavigationClickListener(v -> onBackPressed());//To give Back arrow click listner
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // The author and album entries are hidden in this screen's drawer menu.
        menu.findItem(R.id.nav_author).setVisible(false);
        menu.findItem(R.id.nav_album).setVisible(false);
        // Placeholder title. my_Procedure, my_Procedure_2 and my_Procedure_3 replace it with the
        // author's name.
        toolbar.setTitle(getResources().getString(R.string.app_name));

        // Styles the list, bottom bar and side index before any content is loaded. The tab
        // handlers and onResume call it again before each build.
        this.my_Theme_Changer();
        // Add the back arrow
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // String extras
        Bundle extras = getIntent().getExtras();
        // Without extras, no tabs and no tab listener are set up. onResume still runs: with
        // active_tab "0" and my_db 0 it opens and closes the default pair and returns at its own
        // extras check.
        if (extras == null) {
            return;
        }
        // selected_author is null when its extra is missing, and both ints default to 0.
        selected_author = extras.getString(EXT_AUTHOR_SHORT);
        current_db = extras.getInt(EXT_CURRENT_DB);
        my_db = extras.getInt(EXT_MY_DB);

        // Tabs

        tabLayout = findViewById(R.id.tablayout);

        // Tabs for saved song

        if (my_db != 0) {
            // my_db values other than 0 and 1 add no tabs.
            if (my_db == 1) {

                // If ALL SONGS is FIRST tab, but source of FIRST tab is ALBUMS
                // just change start tab to ALL SONGS
                if (author_priority == 1) {
                    author_priority = 0;
                }

                // Created here because onResume reaches my_Procedure_3 through tab "1" before any
                // tab selection, and the bottom bar dialogs use this helper.
                myDbHelperUSER = new DataBaseHelperUSER(this);
                // The tab is added before the listener is attached below, so its selection starts
                // no build. onResume builds the user list from this label.
                active_tab = "1";
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.authormain_all_songs)).setContentDescription(getResources().getString(R.string.authormain_all_songs)));
            }
        } else {

            // Tabs for app database

            // Select an active tab
            MY_OPEN_DB();
            // Only the counts are needed here, to decide whether the Albums and Links tabs exist.
            // Each cursor is closed right after getCount.
            albums = Db.query("albums", new String[]{"album_title"}, "author_short_name=?", new String[]{selected_author}, null, null, " album_order ASC");
            numRowsA = albums.getCount();
            albums.close();
            links = Db.query("links", new String[]{"linked_author"}, "author=?", new String[]{selected_author}, null, null, null);
            numRowsL = links.getCount();
            links.close();
            MY_CLOSE_DB();

            // Tab order is Albums if there are any, then All songs, Favorite, and Links if there
            // are any. With no albums, All songs is at position 0.
            if (numRowsA != 0) {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.authormain_albums)).setContentDescription(getResources().getString(R.string.authormain_albums)));
            }
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.authormain_all_songs)).setContentDescription(getResources().getString(R.string.authormain_all_songs)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.authormain_favorite)).setContentDescription(getResources().getString(R.string.authormain_favorite)));
            if (numRowsL != 0) {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.authormain_links)).setContentDescription(getResources().getString(R.string.authormain_links)));
            }
            // Selection happens before the listener is attached, so it starts no build; onResume
            // then builds the list for active_tab. Example: priority 1 with no albums selects
            // position 0, which is All songs, and sets "1".
            switch (author_priority) {
                case 0: {
                    if (numRowsA != 0) {
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                        active_tab = "0";
                    } else {
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                        active_tab = "1";
                    }
                    break;
                }
                case 1: {
                    if (numRowsA != 0) {
                        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                        active_tab = "1";
                    } else {
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                        active_tab = "1";
                    }
                    break;
                }
            }
        }

        // Tab selection listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tabs are matched by their content description text, not their position, so the same
            // handler works whether or not the Albums and Links tabs exist.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Albums
                if (tab.getContentDescription().equals(getResources().getString(R.string.authormain_albums))) {

                    // Only the bundled databases have albums. The letter index is hidden below in
                    // either case.
                    if (my_db == 0) {
                        active_tab = "0";
                        my_Theme_Changer();
                        my_Bottom_bar();

                        // The preference is read again because the zoom buttons may have changed
                        // it since onCreate.
                        String ret = prefs.getString("font_lists", "14.0");

                        // Put string data from intent

                        listview_fontsize = Float.parseFloat(ret);

                        // Re-reads the author and database from the intent. Without extras the
                        // handler returns before building the list.
                        Bundle extras = getIntent().getExtras();
                        if (extras == null) {
                            return;
                        }
                        selected_author = extras.getString(EXT_AUTHOR_SHORT);
                        current_db = extras.getInt(EXT_CURRENT_DB);

                        // my_Procedure opens and closes its own database pair, so no MY_OPEN_DB is
                        // needed around it.
                        ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                        my_Procedure();
                        lv.setAdapter(new MySimpleAdapter(AuthorActivity.this, myBooks, R.layout.my_list_item,
                                new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img}));
                        // Album rows come first in names, so a position below numRowsA holds an
                        // album _id and any later position a song _id. Example: with 2 albums and
                        // 3 loose songs, a click on position 3 opens SongActivity with
                        // names[1][3], the second loose song.
                        lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            // Get current view on screen for orientation change
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            Intent intent = new Intent();
                            if (position < numRowsA) {
                                intent.setClass(AuthorActivity.this, AlbumActivity.class);
                                intent.putExtra("selected_author", selected_author);
                                intent.putExtra("selected_songid", names[1][position]);
                                intent.putExtra("current_db", current_db);
                                AuthorActivity.this.startActivity(intent);
                            } else {
                                intent.setClass(AuthorActivity.this, SongActivity.class);
                                intent.putExtra("selected_author", selected_author);
                                intent.putExtra("selected_songid", names[1][position]);
                                intent.putExtra("my_db", my_db);
                                intent.putExtra("current_db", current_db);
                                AuthorActivity.this.startActivity(intent);
                            }
                        });
                    }

                    // The letter index applies only to song lists, so Albums and Links hide it.
                    LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                    sl.setVisibility(View.GONE);
                }

                // All songs
                if (tab.getContentDescription().equals(getResources().getString(R.string.authormain_all_songs))) {
                    // active_tab is set before the my_db check, so onResume rebuilds All songs for
                    // either database.
                    active_tab = "1";
                    if (my_db != 0) {
                        if (my_db == 1) {

                            // Change themes
                            my_Theme_Changer();
                            my_Bottom_bar_2();

                            // Open database
                            myDbHelperUSER = new DataBaseHelperUSER(getBaseContext());
                            // my_Procedure_3 reassigns myDbUSER to its own handle from the same
                            // helper and closes it. The closing calls at the end of this handler
                            // act on whatever the field and helper hold at that point.
                            myDbUSER = myDbHelperUSER.getReadableDatabase();

                            // Fills myBooks, myBooksABC and names from user_songs, and sets the
                            // toolbar title.
                            my_Procedure_3();

                            // Preparing adapters
                            final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                            final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);
                            MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                                    , myBooks
                                    , R.layout.my_list_item
                                    , new String[]{BOOKKEY, IMGKEY}
                                    , new int[]{R.id.textView_mylistview, R.id.img});
                            MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                                    , myBooksABC
                                    , R.layout.my_simple_list_item, new String[]{BOOKKEY_ABC}
                                    , new int[]{R.id.textView_mylistview});

                            // Prepare side bar
                            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                            // The side index is the letter list's container; its width is set
                            // before the adapters are attached.
                            LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                            // The side index width grows with the list text size: size × screen
                            // density × 3 pixels. Example: size 14 at density 2.0 gives 84 pixels.
                            params.width = (int) (listview_fontsize * dm.density * 3);
                            sl.setLayoutParams(params);

                            // Attach adapters
                            // to the list view and to the list of alphabet
                            lv.setAdapter(adapter);
                            lv_abc.setAdapter(adapter_abc);
                            // Restores the scroll positions saved by the click handlers, so a
                            // rebuilt list does not jump to the top.
                            lv.setSelection(onresume_songalbum_index);
                            lv_abc.setSelection(onresume_songalbum_index_abc);

                            // On songs listener
                            lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                                // Get current view on screen for orientation change
                                onresume_songalbum_index = lv.getFirstVisiblePosition();
                                Intent intent = new Intent();
                                intent.setClass(AuthorActivity.this, SongActivity.class);
                                intent.putExtra("selected_author", selected_author);
                                intent.putExtra("selected_songid", names[1][position]);
                                intent.putExtra("my_db", my_db);
                                intent.putExtra("current_db", current_db);
                                AuthorActivity.this.startActivity(intent);
                            });

                            // On alphabet listener
                            lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                                // Both positions are saved before jumping, so a later rebuild
                                // returns to the same view.
                                onresume_songalbum_index = lv.getFirstVisiblePosition();
                                onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                                // INDEXKEY holds the myBooks position where that letter's titles
                                // start, so the main list scrolls to the first of them.
                                lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                            });

                            // Closes the user database after the lists are built. The adapters
                            // keep the in-memory maps, not cursors.
                            myDbUSER.close();
                            myDbHelperUSER.close();
                        }

                    } else {

                        my_Theme_Changer();
                        my_Bottom_bar();

                        String ret = prefs.getString("font_lists", "14.0");

                        // Put string data from intent
                        Bundle extras = getIntent().getExtras();
                        if (extras == null) {
                            return;
                        }
                        // Tells my_Procedure_2 to list every song of the author.
                        favorite_view = "no";
                        // my_Procedure_2 reads Db and DbFav without opening them, so the pair is
                        // opened here and closed at the end of the handler.
                        MY_OPEN_DB();
                        listview_fontsize = Float.parseFloat(ret);

                        // Preparing adapters
                        final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                        final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);

                        // Refills myBooks, myBooksABC and names, and sets numRowsS and numRowsA.
                        // The adapters below wrap those lists.
                        my_Procedure_2();

                        // Preparing adapters

                        MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                                , myBooks
                                , R.layout.my_list_item
                                , new String[]{BOOKKEY, IMGKEY}
                                , new int[]{R.id.textView_mylistview, R.id.img});

                        MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                                , myBooksABC
                                , R.layout.my_simple_list_item
                                , new String[]{BOOKKEY_ABC}
                                , new int[]{R.id.textView_mylistview});

                        // Prepare side bar
                        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                        LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                        params.width = (int) (listview_fontsize * dm.density * 3);
                        sl.setLayoutParams(params);

                        // Attach adapters

                        // to the list view and to the list of alphabet
                        lv.setAdapter(adapter);
                        lv_abc.setAdapter(adapter_abc);
                        lv.setSelection(onresume_songalbum_index);
                        lv_abc.setSelection(onresume_songalbum_index_abc);
                        // On songs listener

                        lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            // Get current view on screen for orientation change
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            Intent intent = new Intent();

                            intent.setClass(AuthorActivity.this, SongActivity.class);
                            intent.putExtra("selected_author", selected_author);
                            intent.putExtra("selected_songid", names[1][position]);
                            intent.putExtra("my_db", my_db);
                            intent.putExtra("current_db", current_db);
                            AuthorActivity.this.startActivity(intent);
                        });

                        // On alphabet listener
                        lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                            lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                        });
                        // The adapters hold only maps built in memory, so the pair can be closed
                        // once the listeners are set.
                        MY_CLOSE_DB();
                    }
                    // Song lists show the letter index for both databases.
                    LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                    sl.setVisibility(View.VISIBLE);
                }

                // Favorite
                if (tab.getContentDescription().equals(getResources().getString(R.string.authormain_favorite))) {

                    if (my_db == 0) {

                        // Only the bundled databases have a Favorite tab.
                        active_tab = "2";
                        my_Theme_Changer();
                        my_Bottom_bar();

                        String ret = prefs.getString("font_lists", "14.0");

                        // Put string data from intent
                        Bundle extras = getIntent().getExtras();
                        if (extras == null) {
                            return;
                        }
                        // Makes my_Procedure_2 keep only songs found in songs_fav.
                        favorite_view = "yes";
                        MY_OPEN_DB();
                        listview_fontsize = Float.parseFloat(ret);

                        // Preparing adapters
                        final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                        final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);

                        my_Procedure_2();

                        // Preparing adapters

                        MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                                , myBooks
                                , R.layout.my_list_item
                                , new String[]{BOOKKEY, IMGKEY}
                                , new int[]{R.id.textView_mylistview, R.id.img});

                        MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                                , myBooksABC
                                , R.layout.my_simple_list_item
                                , new String[]{BOOKKEY_ABC}
                                , new int[]{R.id.textView_mylistview});

                        // Prepare side bar
                        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                        LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                        params.width = (int) (listview_fontsize * dm.density * 3);
                        sl.setLayoutParams(params);

                        // Attach adapters

                        // to the list view and to the list of alphabet
                        lv.setAdapter(adapter);
                        lv_abc.setAdapter(adapter_abc);

                        // On songs listener

                        lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            // Get current view on screen for orientation change
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            Intent intent = new Intent();

                            intent.setClass(AuthorActivity.this, SongActivity.class);
                            intent.putExtra("selected_author", selected_author);
                            intent.putExtra("selected_songid", names[1][position]);
                            intent.putExtra("my_db", my_db);
                            intent.putExtra("current_db", current_db);
                            AuthorActivity.this.startActivity(intent);

                        });

                        // On alphabet listener
                        lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                            lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                        });
                        // Closes the pair opened before my_Procedure_2.
                        MY_CLOSE_DB();
                    }
                    LinearLayout sl_2 = findViewById(R.id.sideIndexAllSongs);
                    sl_2.setVisibility(View.VISIBLE);
                }

                // Links
                if (tab.getContentDescription().equals(getResources().getString(R.string.authormain_links))) {

                    if (my_db == 0) {

                        // Recorded so onResume rebuilds the Links list after a linked author's
                        // screen returns.
                        active_tab = "3";
                        my_Theme_Changer();
                        my_Bottom_bar();

                        String ret = prefs.getString("font_lists", "14.0");

                        // Put string data from intent
                        listview_fontsize = Float.parseFloat(ret);

                        Bundle extras = getIntent().getExtras();
                        if (extras == null) {
                            return;
                        }
                        // Reloads the author and database from the intent before querying links.
                        selected_author = extras.getString(EXT_AUTHOR_SHORT);
                        current_db = extras.getInt(EXT_CURRENT_DB);
                        final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);

                        MY_OPEN_DB();
                        // The Links list reuses the shared myBooks, so it is cleared before the
                        // linked authors are added.
                        myBooks.clear();

                        // Sized from numRowsL, counted in onCreate. The loop below reads exactly
                        // that many link rows.
                        names = new String[2][numRowsL];
                        // Query the links if this author is the master

                        links = Db.query("links", null, "author=?", new String[]{selected_author}, null, null, " linked_author ASC");
                        // Links are read in linked_author order, so rows are sorted by short name,
                        // not by shown name.
                        int index_linked_author = links.getColumnIndex("linked_author");
                        links.moveToFirst();
                        for (int i = 0; i <= numRowsL - 1; i++) {
                            String author_short_name = links.getString(index_linked_author);

                            // and fetch data about authors from their short names
                            authors = Db.query("authors", null, "short_name=?", new String[]{author_short_name}, null, null, " name ASC");
                            // Expects one authors row per linked short name. Its name and short
                            // name go to names[0] and names[1], for display and for the click.
                            authors.moveToFirst();
                            int index_name = authors.getColumnIndex("name");
                            int index_short_name = authors.getColumnIndex("short_name");
                            authors.moveToFirst();
                            String temp_name = authors.getString(index_name);
                            String temp_short_name = authors.getString(index_short_name);
                            names[0][i] = temp_name;
                            names[1][i] = temp_short_name;

                            // Mark the author as favorite or blocked
                            authors.close();
                            // A fresh map per linked author, so earlier rows keep their name and
                            // icon.
                            hm = new HashMap<>();
                            hm.put(BOOKKEY, names[0][i]);
                            // A second query reads the users column. It picks the one-person,
                            // many-people or general variant of the author icon.
                            authors = Db.query("authors", null, "short_name=?", new String[]{author_short_name}, null, null, null);
                            authors.moveToFirst();
                            int userIndex = authors.getColumnIndex("users");
                            int authors_users = authors.getInt(userIndex);
                            authors.close();
                            // Membership in authors_white or authors_black of the favorites
                            // database marks the linked author as favorite or blocked.
                            is_it_white = 0;
                            white = DbFav.query("authors_white", null, "author_short_name=?", new String[]{author_short_name}, null, null, null);
                            if (white.getCount() > 0) {
                                is_it_white = 1;
                            }
                            white.close();
                            is_it_black = 0;
                            black = DbFav.query("authors_black", null, "author_short_name=?", new String[]{author_short_name}, null, null, null);
                            if (black.getCount() > 0) {
                                is_it_black = 1;
                            }
                            black.close();
                            // White wins when an author is on both lists. Within each list, users
                            // 1 picks the one variant, 2 the many variant, and any other value the
                            // plain icon. Example: a blocked author with users 2 gets
                            // icon_author_many_blocked.
                            if (is_it_white > 0) {
                                switch (authors_users) {
                                    default: {
                                        hm.put(IMGKEY, icon_author_favorite);
                                        break;
                                    }
                                    case 1: {
                                        hm.put(IMGKEY, icon_author_one_favorite);
                                        break;
                                    }
                                    case 2: {
                                        hm.put(IMGKEY, icon_author_many_favorite);
                                        break;
                                    }
                                }
                            } else if (is_it_black > 0) {
                                switch (authors_users) {
                                    default: {
                                        hm.put(IMGKEY, icon_author_blocked);
                                        break;
                                    }
                                    case 1: {
                                        hm.put(IMGKEY, icon_author_one_blocked);
                                        break;
                                    }
                                    case 2: {
                                        hm.put(IMGKEY, icon_author_many_blocked);
                                        break;
                                    }
                                }
                            } else {
                                switch (authors_users) {
                                    default: {
                                        hm.put(IMGKEY, icon_author);
                                        break;
                                    }
                                    case 1: {
                                        hm.put(IMGKEY, icon_author_one);
                                        break;
                                    }
                                    case 2: {
                                        hm.put(IMGKEY, icon_author_many);
                                        break;
                                    }
                                }
                            }
                            myBooks.add(hm);
                            // The cursor moves only between rows, never past the last one, so each
                            // iteration reads a valid row.
                            if (i < numRowsL - 1) links.moveToNext();
                        }
                        links.close();

                        // Prepare adapters
                        MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                                , myBooks
                                , R.layout.my_list_item
                                , new String[]{BOOKKEY, IMGKEY}
                                , new int[]{R.id.textView_mylistview, R.id.img});

                        // Attach adapter to the list view
                        lv.setAdapter(adapter);

                        // On linked author listener
                        lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                            // Get current view on screen for orientation change
                            onresume_songalbum_index = lv.getFirstVisiblePosition();
                            Intent intent = new Intent();
                            // A linked author opens a new instance of this same activity, which
                            // shares the static myBooks list.
                            intent.setClass(AuthorActivity.this, AuthorActivity.class);
                            intent.putExtra("author_short", names[1][position]);
                            intent.putExtra("current_db", current_db);
                            intent.putExtra("my_db", my_db);
                            AuthorActivity.this.startActivity(intent);
                        });
                        MY_CLOSE_DB();
                    }
                    // Hides the letter index, which linked authors do not have.
                    LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                    sl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Adds nothing to the base handling. Whether it is called at all depends on the activity's
        // configChanges declaration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }

        resumeHasRun = true;

        // This opens the app database pair for onResume. The Albums tab closes it before
        // my_Procedure opens and closes a pair of its own in the same fields. MY_CLOSE_DB at the
        // end, or before an early return, closes whatever the fields point to at that moment.
        MY_OPEN_DB();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacksAndMessages(null);

        // Each block below handles one label. Only one matches, because active_tab holds a single
        // value.
        if (active_tab.equals("0")) {
            if (my_db == 0) {
                // Uses the theme_id read in onCreate; a theme change made elsewhere is not applied
                // by this call.
                my_Theme_Changer();
                my_Bottom_bar();

                String ret = prefs.getString("font_lists", "14.0");

                // Put string data from intent
                listview_fontsize = Float.parseFloat(ret);
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    MY_CLOSE_DB();
                    return;
                }
                selected_author = extras.getString(EXT_AUTHOR_SHORT);
                current_db = extras.getInt(EXT_CURRENT_DB);
                final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                MY_CLOSE_DB();
                my_Procedure();
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});
                // A new adapter over the refilled myBooks list, so the rows reflect the current
                // data and font size.
                lv.setAdapter(adapter);
                lv.setSelection(onresume_songalbum_index);
                // Listener
                lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    // Get current view on screen for orientation change
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    Intent intent = new Intent();
                    // Same split as the Albums tab handler: positions below numRowsA, as set by
                    // my_Procedure, are albums.
                    if (position < numRowsA) {
                        intent.setClass(AuthorActivity.this, AlbumActivity.class);
                        intent.putExtra("selected_author", selected_author);
                        intent.putExtra("selected_songid", names[1][position]);
                        intent.putExtra("current_db", current_db);
                        AuthorActivity.this.startActivity(intent);
                    } else {
                        intent.setClass(AuthorActivity.this, SongActivity.class);
                        intent.putExtra("selected_author", selected_author);
                        intent.putExtra("selected_songid", names[1][position]);
                        intent.putExtra("my_db", my_db);
                        intent.putExtra("current_db", current_db);
                        AuthorActivity.this.startActivity(intent);
                    }
                });
            }
            LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
            sl.setVisibility(View.GONE);
        }
        if (active_tab.equals("1")) {
            if (my_db != 0) {
                // my_Procedure_3 needs myDbHelperUSER, which onCreate creates for my_db 1 before
                // onResume first runs.
                if (my_db == 1) {
                    // Change themes
                    my_Theme_Changer();
                    my_Bottom_bar_2();
                    // Preparing adapters
                    final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                    final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);
                    // The user list holds only songs with album 0, so every row opens
                    // SongActivity.
                    my_Procedure_3();
                    MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                            , myBooks
                            , R.layout.my_list_item
                            , new String[]{BOOKKEY, IMGKEY}
                            , new int[]{R.id.textView_mylistview, R.id.img});
                    MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                            , myBooksABC
                            , R.layout.my_simple_list_item, new String[]{BOOKKEY_ABC}
                            , new int[]{R.id.textView_mylistview});
                    // Prepare side bar
                    DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                    LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                    params.width = (int) (listview_fontsize * dm.density * 3);
                    sl.setLayoutParams(params);
                    // Attach adapters
                    lv.setAdapter(adapter);
                    lv_abc.setAdapter(adapter_abc);
                    // Restores both saved scroll positions after the adapters are attached.
                    lv.setSelection(onresume_songalbum_index);
                    lv_abc.setSelection(onresume_songalbum_index_abc);
                    // On songs listener
                    lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                        // Get current view on screen for orientation change
                        onresume_songalbum_index = lv.getFirstVisiblePosition();
                        Intent intent = new Intent();
                        intent.setClass(AuthorActivity.this, SongActivity.class);
                        intent.putExtra("selected_author", selected_author);
                        intent.putExtra("selected_songid", names[1][position]);
                        intent.putExtra("my_db", my_db);
                        intent.putExtra("current_db", current_db);
                        AuthorActivity.this.startActivity(intent);
                    });

                    // On alphabet listener
                    lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                        onresume_songalbum_index = lv.getFirstVisiblePosition();
                        onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                        lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                    });

                }
            } else {
                // Bottom bar with search and zoom, rebuilt because the user-database bar may have
                // been shown before.
                my_Theme_Changer();
                my_Bottom_bar();

                String ret = prefs.getString("font_lists", "14.0");

                // Put string data from intent
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    MY_CLOSE_DB();
                    return;
                }
                favorite_view = "no";
                listview_fontsize = Float.parseFloat(ret);

                // Preparing adapters
                final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);

                // Uses the pair opened at the top of onResume, which stays open until the closing
                // call at its end.
                my_Procedure_2();

                // Preparing adapters

                MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});

                MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                        , myBooksABC
                        , R.layout.my_simple_list_item
                        , new String[]{BOOKKEY_ABC}
                        , new int[]{R.id.textView_mylistview});

                // Prepare side bar
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);

                // Attach adapters

                // to the list view and to the list of alphabet
                lv.setAdapter(adapter);
                lv_abc.setAdapter(adapter_abc);
                lv.setSelection(onresume_songalbum_index);
                lv_abc.setSelection(onresume_songalbum_index_abc);
                // On songs listener
                lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    // Get current view on screen for orientation change
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    // Also saves the letter list position, unlike the tab handlers, so both lists
                    // scroll back after the song screen returns.
                    onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                    Intent intent = new Intent();
                    // numRowsS is the row count my_Procedure_2 left, and names[1] holds the song
                    // ids in row order.
                    if (position < numRowsS) {
                        intent.setClass(AuthorActivity.this, SongActivity.class);
                        intent.putExtra("selected_author", selected_author);
                        intent.putExtra("selected_songid", names[1][position]);
                        intent.putExtra("my_db", my_db);
                        intent.putExtra("current_db", current_db);
                        AuthorActivity.this.startActivity(intent);
                    } else {
                        intent.setClass(AuthorActivity.this, AuthorActivity.class);
                        intent.putExtra(EXT_AUTHOR_SHORT, names[1][position]);
                        intent.putExtra(EXT_CURRENT_DB, current_db);
                        intent.putExtra(EXT_MY_DB, my_db);
                        AuthorActivity.this.startActivity(intent);
                    }
                });
                // On alphabet listener
                lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                    lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                });
                // Applied once more after the listeners are set, with the same saved position.
                lv.setSelection(onresume_songalbum_index);
            }

            // The letter index is shown for All songs with either database.
            LinearLayout sl_2 = findViewById(R.id.sideIndexAllSongs);
            sl_2.setVisibility(View.VISIBLE);
        }
        // Favorite rebuild, only for the bundled databases.
        if (active_tab.equals("2")) {
            if (my_db == 0) {
                my_Theme_Changer();
                my_Bottom_bar();

                String ret = prefs.getString("font_lists", "14.0");

                // Put string data from intent
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    MY_CLOSE_DB();
                    return;
                }
                // Same build as the Favorite tab handler: only songs in songs_fav are kept.
                favorite_view = "yes";
                listview_fontsize = Float.parseFloat(ret);

                // Preparing adapters
                final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                final ListView lv_abc = findViewById(R.id.listViewAllSongsABC);

                my_Procedure_2();

                // Preparing adapters

                MySimpleAdapter adapter = new MySimpleAdapter(AuthorActivity.this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});

                MySimpleAdapter adapter_abc = new MySimpleAdapter(AuthorActivity.this
                        , myBooksABC
                        , R.layout.my_simple_list_item
                        , new String[]{BOOKKEY_ABC}
                        , new int[]{R.id.textView_mylistview});

                // Prepare side bar
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);

                // Attach adapters

                // to the list view and to the list of alphabet
                lv.setAdapter(adapter);
                lv_abc.setAdapter(adapter_abc);
                lv.setSelection(onresume_songalbum_index);
                lv_abc.setSelection(onresume_songalbum_index_abc);

                // On songs listener
                lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    // Get current view on screen for orientation change
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                    Intent intent = new Intent();
                    // In the favorite view, numRowsS is the favorite count, which equals the
                    // number of rows.
                    if (position < numRowsS) {
                        intent.setClass(AuthorActivity.this, SongActivity.class);
                        intent.putExtra("selected_author", selected_author);
                        intent.putExtra("selected_songid", names[1][position]);
                        intent.putExtra("my_db", my_db);
                        intent.putExtra("current_db", current_db);
                        AuthorActivity.this.startActivity(intent);
                    } else {
                        intent.setClass(AuthorActivity.this, AuthorActivity.class);
                        intent.putExtra(EXT_AUTHOR_SHORT, names[1][position]);
                        intent.putExtra(EXT_CURRENT_DB, current_db);
                        intent.putExtra(EXT_MY_DB, my_db);
                        AuthorActivity.this.startActivity(intent);
                    }
                });

                // On alphabet listener
                lv_abc.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    onresume_songalbum_index_abc = lv_abc.getFirstVisiblePosition();
                    lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY));
                });

                lv.setSelection(onresume_songalbum_index);

            }

            LinearLayout sl_2 = findViewById(R.id.sideIndexAllSongs);
            sl_2.setVisibility(View.VISIBLE);
        }
        // Same build as the Links tab handler, using numRowsL from onCreate and the pair opened at
        // the top of onResume.
        if (active_tab.equals("3")) {
            if (my_db == 0) {
                my_Theme_Changer();
                my_Bottom_bar();

                String ret = prefs.getString("font_lists", "14.0");

                // Put string data from intent
                listview_fontsize = Float.parseFloat(ret);
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    MY_CLOSE_DB();
                    return;
                }
                selected_author = extras.getString(EXT_AUTHOR_SHORT);
                current_db = extras.getInt(EXT_CURRENT_DB);
                final ListView lv = findViewById(R.id.listViewAlbumsOrSongs);

                // Cleared so the shared list holds only linked authors before the loop adds them.
                myBooks.clear();

                // One slot per link counted in onCreate.
                names = new String[2][numRowsL];
                // Query the links if this author is the master

                links = Db.query("links", null, "author=?", new String[]{selected_author}, null, null, " linked_author ASC");
                int index_linked_author = links.getColumnIndex("linked_author");
                links.moveToFirst();
                for (int i = 0; i <= numRowsL - 1; i++) {
                    String author_short_name = links.getString(index_linked_author);

                    // and fetch data about authors from their short names
                    authors = Db.query("authors", null, "short_name=?", new String[]{author_short_name}, null, null, " name ASC");
                    authors.moveToFirst();
                    int index_name = authors.getColumnIndex("name");
                    int index_short_name = authors.getColumnIndex("short_name");
                    authors.moveToFirst();
                    String temp_name = authors.getString(index_name);
                    String temp_short_name = authors.getString(index_short_name);
                    names[0][i] = temp_name;
                    names[1][i] = temp_short_name;

                    // Mark the author as favorite or blocked
                    authors.close();
                    hm = new HashMap<>();
                    hm.put(BOOKKEY, names[0][i]);
                    authors = Db.query("authors", null, "short_name=?", new String[]{author_short_name}, null, null, null);
                    authors.moveToFirst();
                    int userIndex = authors.getColumnIndex("users");
                    int authors_users = authors.getInt(userIndex);
                    authors.close();
                    is_it_white = 0;
                    white = DbFav.query("authors_white", null, "author_short_name=?", new String[]{author_short_name}, null, null, null);
                    if (white.getCount() > 0) {
                        is_it_white = 1;
                    }
                    white.close();
                    is_it_black = 0;
                    black = DbFav.query("authors_black", null, "author_short_name=?", new String[]{author_short_name}, null, null, null);
                    if (black.getCount() > 0) {
                        is_it_black = 1;
                    }
                    black.close();
                    // White takes precedence over black. users 1 and 2 pick the one and many icon
                    // variants, and any other value the plain icon.
                    if (is_it_white > 0) {
                        switch (authors_users) {
                            default: {
                                hm.put(IMGKEY, icon_author_favorite);
                                break;
                            }
                            case 1: {
                                hm.put(IMGKEY, icon_author_one_favorite);
                                break;
                            }
                            case 2: {
                                hm.put(IMGKEY, icon_author_many_favorite);
                                break;
                            }
                        }
                    } else if (is_it_black > 0) {
                        switch (authors_users) {
                            default: {
                                hm.put(IMGKEY, icon_author_blocked);
                                break;
                            }
                            case 1: {
                                hm.put(IMGKEY, icon_author_one_blocked);
                                break;
                            }
                            case 2: {
                                hm.put(IMGKEY, icon_author_many_blocked);
                                break;
                            }
                        }
                    } else {
                        switch (authors_users) {
                            default: {
                                hm.put(IMGKEY, icon_author);
                                break;
                            }
                            case 1: {
                                hm.put(IMGKEY, icon_author_one);
                                break;
                            }
                            case 2: {
                                hm.put(IMGKEY, icon_author_many);
                                break;
                            }
                        }
                    }
                    myBooks.add(hm);
                    // Advances only between rows, so the cursor never moves past its last row
                    // inside the loop.
                    if (i < numRowsL - 1) links.moveToNext();
                }
                links.close();

                // Prepare adapters
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});

                // The Links list has no letter index, so only the main adapter is set.
                lv.setAdapter(adapter);

                // On linked author listener
                lv.setOnItemClickListener((arg0, itemClicked, position, arg3) -> {
                    // Get current view on screen for orientation change
                    onresume_songalbum_index = lv.getFirstVisiblePosition();
                    Intent intent = new Intent();
                    intent.setClass(AuthorActivity.this, AuthorActivity.class);
                    intent.putExtra(EXT_AUTHOR_SHORT, names[1][position]);
                    intent.putExtra(EXT_CURRENT_DB, current_db);
                    intent.putExtra(EXT_MY_DB, my_db);
                    AuthorActivity.this.startActivity(intent);
                });

            }
            LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
            sl.setVisibility(View.GONE);
        }
        resumeHasRun = true;
        MY_CLOSE_DB();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Undoes the registration made in onCreate.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    // Close the drawer if it is open, otherwise go back
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only the next press leaves the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks

        int id = item.getItemId();
        Intent intent = new Intent();
        // Home reuses an existing MainActivity: CLEAR_TOP with SINGLE_TOP removes the activities
        // above it instead of stacking a new one.
        if (id == R.id.nav_home) {
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_search) {
            intent.setClass(this, SearchActivity.class);
            intent.putExtra("current_db", current_db);
            startActivity(intent);
        } else if (id == R.id.nav_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            // chord_type "0" or "1" picks between the two variants of the chord and tuner screens.
            // onOptionsItemSelected uses the same pair of values.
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

        // The drawer closes and true is returned for every item, including ids that match no
        // branch above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Empty, so preference changes do not update the screen by themselves. Values are picked up
     * only through explicit reads.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Opens the pair picked by current_db: the song data read-only and the favorites writable,
     * because the white and black toggles insert and delete there. New helpers are created on
     * every call, so each call needs a matching MY_CLOSE_DB, which closes whatever the fields hold
     * at that moment.
     */
    public void MY_OPEN_DB() {
        // Only 0 and 1 select a pair; for any other value no helper is created or opened.
        switch (current_db) {
            case 0: {
                myDbHelper = new DataBaseHelper(this);
                myDbHelperFav = new DataBaseHelperFavorite(this);
                break;
            }
            case 1: {
                myDbHelperEN = new DataBaseHelperEN(this);
                myDbHelperFavEN = new DataBaseHelperFavoriteEN(this);
                break;
            }
        }
        switch (current_db) {
            case 0: {
                // Song data is only read by this activity.
                Db = myDbHelper.getReadableDatabase();
                // Writable because onOptionsItemSelected inserts and deletes rows in the two
                // author lists.
                DbFav = myDbHelperFav.getWritableDatabase();
                break;
            }
            case 1: {
                Db = myDbHelperEN.getReadableDatabase();
                DbFav = myDbHelperFavEN.getWritableDatabase();
                break;
            }
        }
    }

    /**
     * Closes the helpers chosen by current_db and then the two handles. It must see the same
     * current_db as the matching MY_OPEN_DB.
     */
    public void MY_CLOSE_DB() {
        switch (current_db) {
            case 0: {
                myDbHelper.close();
                myDbHelperFav.close();
                break;
            }
            case 1: {
                myDbHelperEN.close();
                myDbHelperFavEN.close();
                break;
            }
        }
        // Runs for every current_db value, so Db and DbFav must already have been set by
        // MY_OPEN_DB.
        Db.close();
        DbFav.close();
    }

    // Set themes
    public void my_Theme_Changer() {

        // Restyles the list, bottom bar, bottom shadow, letter index, background and drawer header
        // for theme_id; an id outside 0 to 6 changes nothing. The screen density scales the tiled
        // backgrounds.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
        LinearLayout ll = findViewById(R.id.ll_author_album_bottom_bar);
        LinearLayout ll_back = findViewById(R.id.ll_back);
        View view_bottom = findViewById(R.id.scroll_shadow_bottom);
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        LinearLayout ll_nav = headerView.findViewById(R.id.sideNavLayout);
        LinearLayout ll_abc = findViewById(R.id.sideIndexAllSongs);

        switch (theme_id) {
            case 0: {
                // Themes 0 and 1 leave ll_back and, for theme 0, the drawer header as the layout
                // defines them.
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.black_transparent_color_2)));
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                break;
            }
            case 1: {
                lv.setBackgroundColor(Color.TRANSPARENT);
                ll.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.white_transparent_color_2)));
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_light);
                break;
            }
            case 2: {
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.grunge_paper_transparent_color_2)));
                // Grunge paper uses its background drawable as it is, without the tiling set up
                // for themes 3 to 6.
                ll_back.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.theme_grungepaper_background, null));
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_grungepaper);
                break;
            }
            case 3: {
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.music_transparent_color_2)));
                // Themes 3 to 6 use a bitmap tiled in both directions behind the layout.
                // setTargetDensity scales the tile to the screen's dpi.
                BitmapDrawable my_image1 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.theme_music_background));
                my_image1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                my_image1.setTargetDensity(densityDpi);
                ll_back.setBackground(my_image1);
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_music);
                break;
            }
            case 4: {
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.rose_transparent_color_2)));
                BitmapDrawable my_image1 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.theme_rose_background));
                my_image1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                my_image1.setTargetDensity(densityDpi);
                ll_back.setBackground(my_image1);
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_rose);
                break;
            }
            case 5: {
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.jeans_transparent_color_2)));
                BitmapDrawable my_image1 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.theme_jeans_background));
                my_image1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                my_image1.setTargetDensity(densityDpi);
                ll_back.setBackground(my_image1);
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_dark_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_denim);
                break;
            }
            case 6: {
                lv.setBackgroundResource(0);
                ll.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
                ll_abc.setBackgroundColor(Color.parseColor(getString(R.color.notepad_transparent_color_2)));
                BitmapDrawable my_image1 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.theme_notepad_background));
                my_image1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                my_image1.setTargetDensity(densityDpi);
                ll_back.setBackground(my_image1);
                view_bottom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bottom_transparent_light_bottom, null));
                ll_nav.setBackgroundResource(R.drawable.header_notepad);
                break;
            }
        }
    }

    /**
     * Rebuilds the bottom bar for the bundled databases with search, zoom in and zoom out.
     * removeAllViews comes first because the tab handlers and onResume call this before every
     * build; without it the buttons would pile up.
     */
    public void my_Bottom_bar() {

        // LinearLayout params for items
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LinearLayout params for parent
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Find the bottom bar
        LinearLayout ll_bottom_bar = findViewById(R.id.ll_author_album_bottom_bar);
        ll_bottom_bar.removeAllViews();

        // Add all items and set styles
        ll_bottom_bar.setLayoutParams(ll);
        ll_bottom_bar.setGravity(Gravity.CENTER);
        ll_bottom_bar.setOrientation(LinearLayout.HORIZONTAL);

        // Search
        LinearLayout ll_search = new LinearLayout(getBaseContext());
        ll_search.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_search = new ImageView(getBaseContext());
        iv_search.setImageResource(icon_search);
        ll_search.addView(iv_search, llp);
        // Each button sits in its own LinearLayout with the bottom_transparent background, added
        // left to right.
        ll_bottom_bar.addView(ll_search);

        // Plus
        LinearLayout ll_plus = new LinearLayout(getBaseContext());
        ll_plus.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_plus = new ImageView(getBaseContext());
        iv_plus.setImageResource(icon_zoom_plus);
        ll_plus.addView(iv_plus, llp);
        ll_bottom_bar.addView(ll_plus);

        // Minus
        LinearLayout ll_minus = new LinearLayout(getBaseContext());
        ll_minus.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_minus = new ImageView(getBaseContext());
        iv_minus.setImageResource(icon_zoom_minus);
        ll_minus.addView(iv_minus, llp);
        ll_bottom_bar.addView(ll_minus);

        // Listeners

        // Search (Go to activity with search)
        iv_search.setOnClickListener(v -> {
            // The search click is set on the image, while the zoom clicks are set on the
            // surrounding layouts. Only a tap on the search icon itself opens search.
            Intent intent = new Intent();
            intent.setClass(AuthorActivity.this, SearchActivity.class);
            intent.putExtra("current_db", current_db);
            startActivity(intent);
        });

        // Zoom plus
        ll_plus.setOnClickListener(v -> {

            // No upper bound: each press adds 1. commit writes the value synchronously, so the
            // next read of "font_lists" sees it.
            listview_fontsize = listview_fontsize + 1;

            // Write string data to preferences
            prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

            // On Albums and Links, a new adapter rebinds every row at the new size. On All songs
            // and Favorite only the letter index width is recomputed; song rows pick up the new
            // size as getView binds them again, for example while scrolling.
            if (!active_tab.equals("1") && !active_tab.equals("2")) {
                ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});
                lv.setAdapter(adapter);
            } else {
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);
            }
        });

        // Zoom minus
        ll_minus.setOnClickListener(v -> {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            settings.registerOnSharedPreferenceChangeListener(this);
            // Lowers the size by 1 only while it is above 1, so 2.0 goes to 1.0 and then stays. A
            // value like 1.5 still drops to 0.5.
            if (listview_fontsize > 1) listview_fontsize = listview_fontsize - 1;

            settings.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

            if (!active_tab.equals("1") && !active_tab.equals("2")) {
                ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});
                lv.setAdapter(adapter);
            } else {
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);
            }
        });
    }

    /**
     * Bottom bar for a user-database author, with add song, rename, delete and the two zoom
     * buttons. It relies on myDbHelperUSER, created in onCreate or in the All songs handler.
     */
    public void my_Bottom_bar_2() {

        // LinearLayout params for items
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LinearLayout params for parent
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Find the bottom bar
        LinearLayout ll_bottom_bar = findViewById(R.id.ll_author_album_bottom_bar);
        // Cleared first, so repeated calls from onResume do not add duplicate buttons.
        ll_bottom_bar.removeAllViews();

        // Add all items and set styles
        ll_bottom_bar.setLayoutParams(ll);
        ll_bottom_bar.setGravity(Gravity.CENTER);
        ll_bottom_bar.setOrientation(LinearLayout.HORIZONTAL);

        // Add song

        LinearLayout ll_add_song = new LinearLayout(getBaseContext());
        ll_add_song.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_add_song = new ImageView(getBaseContext());
        iv_add_song.setImageResource(icon_add_song);
        ll_add_song.addView(iv_add_song, llp);
        ll_bottom_bar.addView(ll_add_song);

        // Edit author

        LinearLayout ll_edit_author = new LinearLayout(getBaseContext());
        ll_edit_author.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_edit_author = new ImageView(getBaseContext());
        iv_edit_author.setImageResource(icon_edit_author);
        ll_edit_author.addView(iv_edit_author, llp);
        ll_bottom_bar.addView(ll_edit_author);

        // Delete author

        LinearLayout ll_delete_author = new LinearLayout(getBaseContext());
        ll_delete_author.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_delete_author = new ImageView(getBaseContext());
        iv_delete_author.setImageResource(icon_delete_author);
        ll_delete_author.addView(iv_delete_author, llp);
        ll_bottom_bar.addView(ll_delete_author);

        // Plus

        LinearLayout ll_plus = new LinearLayout(getBaseContext());
        ll_plus.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_plus = new ImageView(getBaseContext());
        iv_plus.setImageResource(icon_zoom_plus);
        ll_plus.addView(iv_plus, llp);
        ll_bottom_bar.addView(ll_plus);

        // Minus
        LinearLayout ll_minus = new LinearLayout(getBaseContext());
        ll_minus.setBackgroundResource(R.drawable.bottom_transparent);
        ImageView iv_minus = new ImageView(getBaseContext());
        iv_minus.setImageResource(icon_zoom_minus);
        ll_minus.addView(iv_minus, llp);
        ll_bottom_bar.addView(ll_minus);

        // Listeners

        // Edit author
        iv_edit_author.setOnClickListener(v -> {
            // Opens the rename dialog with the current name and the radio button that matches the
            // stored users value: 0 other, 1 author, 2 band.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.dialog, null, false);
            final TextView bandNameEditText = dialogLayout.findViewById(R.id.nameEditText);
            bandNameEditText.setText(author_name);
            // The users column is read as a string and parsed, so it must hold an integer. Any
            // integer other than 0, 1 or 2 leaves all three buttons unchecked.
            myDbUSER = myDbHelperUSER.getWritableDatabase();
            users = myDbUSER.query("user_authors", new String[]{"users"}, "author_short_name=?", new String[]{selected_author}, null, null, null);
            users.moveToFirst();
            String author_users = users.getString(users.getColumnIndex("users"));
            users.close();
            myDbUSER.close();
            switch (Integer.parseInt(author_users)) {
                case 0: {
                    AppCompatRadioButton checkedButton = dialogLayout.findViewById(R.id.otherRadioButton);
                    checkedButton.setChecked(true);
                    break;
                }
                case 1: {
                    AppCompatRadioButton checkedButton = dialogLayout.findViewById(R.id.authorRadioButton);
                    checkedButton.setChecked(true);
                    break;
                }
                case 2: {
                    AppCompatRadioButton checkedButton = dialogLayout.findViewById(R.id.bandRadioButton);
                    checkedButton.setChecked(true);
                    break;
                }
            }
            RadioGroup gender_group = dialogLayout.findViewById(R.id.genderRadioGroup);
            final EditText nameEditText = dialogLayout.findViewById(R.id.nameEditText);
            final AppCompatRadioButton authorRadioButton = dialogLayout.findViewById(R.id.authorRadioButton);
            // Each choice shows the themed icon that the Links list uses for the matching users
            // value.
            authorRadioButton.setCompoundDrawablesWithIntrinsicBounds(icon_author_one, 0, 0, 0);
            final AppCompatRadioButton bandRadioButton = dialogLayout.findViewById(R.id.bandRadioButton);
            bandRadioButton.setCompoundDrawablesWithIntrinsicBounds(icon_author_many, 0, 0, 0);
            final AppCompatRadioButton otherRadioButton = dialogLayout.findViewById(R.id.otherRadioButton);
            otherRadioButton.setCompoundDrawablesWithIntrinsicBounds(icon_author, 0, 0, 0);
            AlertDialog.Builder alert = new AlertDialog.Builder(this, theme_dialog);
            alert.setView(dialogLayout);
            alert.setTitle(getResources().getString(R.string.dialog_edit_name));
            alert.setPositiveButton("OK", (dialog, whichButton) -> {
                // An empty name changes nothing; the dialog still closes and the handle is closed.
                myDbUSER = myDbHelperUSER.getWritableDatabase();
                int selectId = gender_group.getCheckedRadioButtonId();
                final AppCompatRadioButton genderButton = dialogLayout.findViewById(selectId);
                if (nameEditText.getText().length() > 0) {
                    // The row is found by its current shown name, author_name, rather than by its
                    // short name.
                    authors = myDbUSER.rawQuery("SELECT _id FROM user_authors WHERE name=?", new String[]{author_name});
                    authors.moveToFirst();
                    String found_id = authors.getString(0);
                    authors.close();
                    ContentValues values = new ContentValues();
                    // The checked button's index among the group's children gives the users value:
                    // child 0 stores 1, child 1 stores 2 and child 2 stores 0. If the children are
                    // author, band and other in that order, this is the inverse of the preselect
                    // mapping above.
                    switch (gender_group.indexOfChild(genderButton.findViewById(gender_group.getCheckedRadioButtonId()))) {
                        case 0: {
                            // The short name is always the upper-cased new name; for example "Blue
                            // Sky" is stored with short name "BLUE SKY".
                            values.put("author_short_name", nameEditText.getText().toString().toUpperCase());
                            values.put("name", nameEditText.getText().toString());
                            values.put("users", 1);
                            myDbUSER.update("user_authors", values, "_id=?", new String[]{found_id});
                            break;
                        }
                        case 1: {
                            values.put("author_short_name", nameEditText.getText().toString().toUpperCase());
                            values.put("name", nameEditText.getText().toString());
                            values.put("users", 2);
                            myDbUSER.update("user_authors", values, "_id=?", new String[]{found_id});
                            break;
                        }
                        case 2: {
                            values.put("author_short_name", nameEditText.getText().toString().toUpperCase());
                            values.put("name", nameEditText.getText().toString());
                            values.put("users", 0);
                            myDbUSER.update("user_authors", values, "_id=?", new String[]{found_id});
                            break;
                        }
                    }
                    // The fields follow the new name, so later queries by selected_author and the
                    // toolbar title match the renamed row.
                    author_name = nameEditText.getText().toString();
                    selected_author = nameEditText.getText().toString().toUpperCase();
                    Objects.requireNonNull(getSupportActionBar()).setTitle(author_name);
                }
                myDbUSER.close();
                // Closes the dialog after the database handle is closed.
                dialog.cancel();
            });
            alert.setNegativeButton(getResources().getString(R.string.dialog_cancel), null);
            alert.show();
        });
        // Delete author
        iv_delete_author.setOnClickListener(v -> {
            // Ask before deleting the author
            AlertDialog.Builder builder = new AlertDialog.Builder(this, theme_dialog);
            // First confirmation. The two concatenated strings wrap the author's name.
            builder.setMessage(this.getResources().getString(R.string.dialog_delete_b) + author_name + this.getResources().getString(R.string.dialog_delete_e))
                    .setCancelable(false).setPositiveButton(this.getResources().getString(R.string.dialog_yes), (dialog, id) -> {
                        // Yes scenario
                        myDbUSER = myDbHelperUSER.getReadableDatabase();
                            // Looks up the author row by short name to get its _id, which
                            // user_songs stores in author_id.
                            authors = myDbUSER.rawQuery("SELECT _id FROM user_authors WHERE author_short_name=?", new String[]{selected_author});
                            authors.moveToFirst();
                            String user_author_id = authors.getString(0);
                            authors.close();
                            // Counts the author's songs to decide whether a second confirmation is
                            // needed.
                            songs = myDbUSER.query("user_songs", null, "author_id=?", new String[]{user_author_id}, null, null, null);
                            numRowsS = songs.getCount();
                            songs.close();
                            // An author with songs gets a second confirmation. The handle opened
                            // above stays open until that dialog's Yes or No closes it.
                            if (numRowsS != 0) {
                                // Ask again, the author still has songs
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, theme_dialog);
                                builder2.setMessage(getResources().getString(R.string.dialog_delete_s_b) + author_name + getResources().getString(R.string.dialog_delete_s_e))
                                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.dialog_yes), (dialog2, id2) -> {
                                    // Yes scenario
                                    songs = myDbUSER.query("user_songs", new String[]{"_id"}, "author_id=?", new String[]{user_author_id}, null, null, null);
                                    // Counts again inside the second confirmation, so the loop
                                    // below runs only when songs remain.
                                    numRowsS = songs.getCount();
                                    songs.close();
                                    if (numRowsS > 0) {
                                        // Find ID of songs
                                        songs = myDbUSER.query("user_songs", new String[]{"_id"}, "author_id=?", new String[]{user_author_id}, null, null, null);
                                        int indexId = songs.getColumnIndex("_id");
                                        songs.moveToFirst();
                                        // Walks the author's songs by _id, advancing only between
                                        // rows.
                                        for (int i = 0; i <= numRowsS - 1; i++) {
                                            String song_id = songs.getString(indexId);
                                            // Removes each song's transposition rows, keyed by
                                            // song_id, before the songs themselves.
                                            myDbUSER.delete("songs_transposition", "song_id=?", new String[]{song_id});
                                            if (i < numRowsS - 1) {
                                                songs.moveToNext();
                                            }
                                        }
                                        songs.close();
                                    }
                                    // Deletion order is transpositions, then songs, then the
                                    // author row.
                                    myDbUSER.delete("user_songs", "author_id=?", new String[]{user_author_id});
                                    myDbUSER.delete("user_authors", "author_short_name=?", new String[]{selected_author});
                                    myDbUSER.close();
                                    // The activity finishes because the author it shows no longer
                                    // exists.
                                    this.finish();
                                }).setNegativeButton(getResources().getString(R.string.dialog_no), (dialog2, id2) -> {
                                    // Cancel scenario
                                    myDbUSER.close();
                                    dialog2.cancel();
                                });
                                builder2.create().show();
                            } else {
                                // With no songs, only the author row is removed before finishing.
                                myDbUSER.delete("user_authors", "author_short_name=?", new String[]{selected_author});
                                myDbUSER.close();
                                finish();
                            }
                    }).setNegativeButton(this.getResources().getString(R.string.dialog_no), (dialog, id) -> {
                        // Cancel scenario
                        dialog.cancel();
                    });
            builder.create().show();
        });

        // Add song
        iv_add_song.setOnClickListener(v -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.dialog_song, null, true);
            final EditText titleEditText = dialogLayout.findViewById(R.id.nameEditText);
            AlertDialog.Builder alert = new AlertDialog.Builder(this, theme_dialog);
            alert.setView(dialogLayout);
            alert.setTitle(getResources().getString(R.string.dialog_add_song));
            alert.setPositiveButton("OK", (dialog, whichButton) -> {
                // An empty title adds nothing and opens nothing; the dialog just closes.
                if (titleEditText.getText().length() > 0) {
                    myDbUSER = myDbHelperUSER.getWritableDatabase();
                    authors = myDbUSER.rawQuery("SELECT _id FROM user_authors WHERE author_short_name=?", new String[]{selected_author});
                    authors.moveToFirst();
                    String found_id = authors.getString(0);
                    authors.close();
                    ContentValues values = new ContentValues();
                    // author_id is the _id of the author row found by short name, as
                    // my_Procedure_3 expects.
                    values.put("author_id", found_id);
                    values.put("title", titleEditText.getText().toString());
                    // album 0 and song_order 0 place the new song in the album-less set that
                    // my_Procedure_3 lists. The text starts empty, for SongEditActivity to fill.
                    values.put("album", 0);
                    values.put("text", "");
                    values.put("song_order", 0);
                    myDbUSER.insert("user_songs", null, values);
                    // This takes the largest _id in the whole user_songs table. AUTOINCREMENT
                    // makes that the row just inserted. An empty title adds and opens nothing.
                    song = myDbUSER.rawQuery("SELECT _id FROM user_songs ORDER BY _id DESC", null);
                    song.moveToFirst();
                    found_id = song.getString(0);
                    song.close();
                    myDbUSER.close();
                    Intent intent = new Intent();
                    // The editor receives the new song's _id as a string.
                    intent.setClass(this, SongEditActivity.class);
                    intent.putExtra("selected_songid", found_id);
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(getResources().getString(R.string.dialog_cancel), null);
            alert.show();
        });

        // Zoom plus
        ll_plus.setOnClickListener(v -> {
            listview_fontsize = listview_fontsize + 1;
            // Write string data to preferences
            prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            // With the user database, active_tab is always "1", so these buttons resize the letter
            // index. The else branch would rebuild the main list's adapter instead.
            if (active_tab.equals("1")) {
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);
            } else {
                ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});
                lv.setAdapter(adapter);
            }
        });

        // Zoom minus
        ll_minus.setOnClickListener(v -> {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            settings.registerOnSharedPreferenceChangeListener(this);
            // Same floor as in my_Bottom_bar: only sizes above 1 are lowered.
            if (listview_fontsize > 1) {
                listview_fontsize = listview_fontsize - 1;
            }
            settings.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            if (active_tab.equals("1")) {
                LinearLayout sl = findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
                params.width = (int) (listview_fontsize * dm.density * 3);
                sl.setLayoutParams(params);
            } else {
                ListView lv = findViewById(R.id.listViewAlbumsOrSongs);
                MySimpleAdapter adapter = new MySimpleAdapter(this
                        , myBooks
                        , R.layout.my_list_item
                        , new String[]{BOOKKEY, IMGKEY}
                        , new int[]{R.id.textView_mylistview, R.id.img});
                lv.setAdapter(adapter);
            }
        });
    }

    /**
     * Builds the Albums tab list from a bundled pair it opens and closes itself: albums first in
     * album_order, then songs with album 0 by title, each song marked from songs_fav. It also sets
     * author_name, the toolbar title, the white and black counts, and numRowsA and numRowsS.
     */
    public void my_Procedure() {

        // Connect to database
        MY_OPEN_DB();
        // Get author name
        author_short = selected_author;
        // Expects one authors row for selected_author; its name becomes the title.
        authors = Db.query("authors", new String[]{"name"}, "short_name=?", new String[]{selected_author}, null, null, null);
        authors.moveToFirst();
        int index_author_name = authors.getColumnIndex("name");
        author_name = authors.getString(index_author_name);
        authors.close();
        Objects.requireNonNull(getSupportActionBar()).setTitle(author_name);
        // Select an active "favorite" or "black" icon (white or black star)
        author_sql = DbFav.query("authors_white", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
        // Stored for the star icons. onCreateOptionsMenu recounts them before drawing the menu.
        is_it_white = author_sql.getCount();
        author_sql.close();
        author_sql = DbFav.query("authors_black", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
        is_it_black = author_sql.getCount();
        author_sql.close();
        // Fill an array with albums
        albums = Db.query("albums", new String[]{"album_title"}, "author_short_name=?", new String[]{selected_author}, null, null, " album_order ASC");
        // Both counts are taken before names is sized to hold albums plus loose songs.
        numRowsA = albums.getCount();
        albums.close();
        // Fill an array with songs of authors from artists table
        songs = Db.query("songs", new String[]{"title", "text"}, "author_short_name=? AND album='0'", new String[]{selected_author}, null, null, " album ASC, song_order ASC");
        // Only songs outside any album (album '0') appear in this list; songs on albums are
        // reached through AlbumActivity.
        numRowsS = songs.getCount();
        songs.close();
        // Prepare an array of numRowsA+numRowsS elements,
        // where the first 2-D is for displaying data (title, name of album, song)
        // and the second is for passing data (id of album, id of song)
        names = new String[2][numRowsA + numRowsS];
        // Clear the list with new data
        myBooks.clear();
        // Fill the list view with albums
        if (numRowsA > 0) {
            albums = Db.query("albums", null, "author_short_name=?", new String[]{selected_author}, null, null, " album_order ASC");
            int index_album_title = albums.getColumnIndex("album_title");
            int index_id = albums.getColumnIndex("_id");
            albums.moveToFirst();
            for (int i = 0; i <= numRowsA - 1; i++) {
                // Get absolute icon #
                String album_icon_prefix;
                // Album icons are named by a database prefix plus the album _id: current_db 0 uses
                // "al", 1 uses "ale", any other value no prefix. Example: album _id 12 in database
                // 0 looks for the drawable al12.
                switch (current_db) {
                    default: {
                        album_icon_prefix = "";
                        break;
                    }
                    case 0: {
                        album_icon_prefix = "al";
                        break;
                    }
                    case 1: {
                        album_icon_prefix = "ale";
                        break;
                    }
                }
                String album_title = albums.getString(index_album_title);
                String id = albums.getString(index_id);
                names[0][i] = album_title;
                names[1][i] = id;
                hm = new HashMap<>();
                hm.put(BOOKKEY, names[0][i]);
                // getIdentifier returns 0 when no drawable has that name. The theme's generic
                // album icon is then used, such as theme_music_album for theme 3.
                if (getResources().getIdentifier(album_icon_prefix + id, "drawable", getPackageName()) != 0) {
                    icon_album = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + album_icon_prefix + id, null, null);
                } else {
                    icon_album = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "album", null, null);
                }
                hm.put(IMGKEY, icon_album);
                myBooks.add(hm);
                // Advances only between rows, so the cursor stays on a valid row.
                if (i < numRowsA - 1) {
                    albums.moveToNext();
                }
            }
            albums.close();
        }
        // Prepare songs
        if (numRowsS > 0) {
            // Sorted by title. Only the row count from the earlier query has to match.
            songs = Db.query("songs", null, "author_short_name=? AND album='0'", new String[]{selected_author}, null, null, " title ASC");
            int index_title = songs.getColumnIndex("title");
            int index_id = songs.getColumnIndex("_id");
            songs.moveToFirst();
            for (int i = 0; i <= numRowsS - 1; i++) {
                String title = songs.getString(index_title);
                String id = songs.getString(index_id);
                names[0][numRowsA + i] = title;
                names[1][numRowsA + i] = id;
                hm = new HashMap<>();
                hm.put(BOOKKEY, names[0][numRowsA + i]);
                // Fill the image view and list view with icon's #
                song = DbFav.query("songs_fav", null, "song_id=?", new String[]{id}, null, null, null);
                // A song is marked favorite when songs_fav holds at least one row with its _id.
                int songs_fav = song.getCount();
                song.close();
                if (songs_fav > 0) {
                    hm.put(IMGKEY, icon_song_favorite);
                } else {
                    hm.put(IMGKEY, icon_song);
                }
                // Add entry
                myBooks.add(hm);
                // Moves to next line. Do this only if this cursor hasn't reached its final line
                if (i < numRowsS - 1) songs.moveToNext();
            }
            songs.close();
        }
        MY_CLOSE_DB();
    }

    /**
     * Builds the All songs or Favorite list from Db and DbFav, which the caller must have opened.
     * Every song of the author is included, and songs on an album get its title appended.
     * favorite_view "yes" keeps only songs in songs_fav, and myBooksABC gets one letter entry per
     * change of first character.
     */
    public void my_Procedure_2() {
        // Get author name
        String[] args = new String[]{selected_author};
        // Both branches run the same query; the name becomes the toolbar title.
        if (favorite_view.equals("yes")) {
            authors = Db.rawQuery("SELECT name FROM authors WHERE short_name=?", args);
            authors.moveToFirst();
            author_name = authors.getString(0);
            authors.close();
        } else {
            authors = Db.rawQuery("SELECT name FROM authors WHERE short_name=?", args);
            authors.moveToFirst();
            author_name = authors.getString(0);
            authors.close();
        }
        Objects.requireNonNull(getSupportActionBar()).setTitle(author_name);
        // Select an active "favorite" or "black" icon (white or black star)
        author_sql = DbFav.query("authors_white", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
        is_it_white = author_sql.getCount();
        author_sql.close();
        author_sql = DbFav.query("authors_black", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
        is_it_black = author_sql.getCount();
        author_sql.close();

        // Count albums
        albums = Db.query("albums", new String[]{"album_title"}, "author_short_name=?", new String[]{selected_author}, null, null, " album_order ASC");
        numRowsA = albums.getCount();
        albums.close();

        // Fill an array with songs
        songs = Db.query("songs", new String[]{"_id"}, "author_short_name=?", new String[]{selected_author}, null, null, " title ASC");
        // Starts as all of the author's songs. In the favorite view, each song without a songs_fav
        // row lowers it by one. Example: 10 songs with 3 favorites leave numRowsS at 3, which
        // sizes names and the build loop.
        numRowsS = songs.getCount();
        int songs_count = numRowsS;
        songs.moveToFirst();
        if (favorite_view.equals("yes")) {
            for (int i = 0; i <= songs_count - 1; i++) {
                String id = songs.getString(0);
                args = new String[]{id};
                songfav = DbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", args);
                songfav.moveToFirst();
                if ((songfav.getInt(0)) == 0) {
                    numRowsS = numRowsS - 1;
                }
                songfav.close();
                songs.moveToNext();
            }
        }
        songs.close();
        // Prepare an array of numRowsS elements,
        // where the first row is for displaying data (title and album name)
        // and the second is for passing data (id of song)
        names = new String[2][numRowsS];
        // Clear the list with new data
        myBooks.clear();
        // The letter index is rebuilt together with the main list, so its positions match the new
        // rows.
        myBooksABC.clear();
        // Fill the list view with songs
        if (numRowsS > 0) {
            // Same filter and order as the counting query, so the skipping below walks the same
            // sequence of songs.
            songs = Db.query("songs", null, "author_short_name=?", new String[]{selected_author}, null, null, " title ASC");
            int index_title = songs.getColumnIndex("title");
            int index_id = songs.getColumnIndex("_id");
            int index_album = songs.getColumnIndex("album");
            songs.moveToFirst();
            String contents_now = "";
            // i counts rows written, not cursor rows. In the favorite view the cursor can run
            // ahead of i.
            for (int i = 0; i <= numRowsS - 1; i++) {
                if (favorite_view.equals("yes")) {
                    // Skip songs that are not favorite
                    boolean need_to_move_next = true;
                    // In the favorite view the cursor skips forward past non-favorite songs.
                    // Because numRowsS equals the number of favorites, a favorite remains ahead of
                    // the cursor on each iteration.
                    while (need_to_move_next) {

                        String id = songs.getString(index_id);
                        args = new String[]{id};
                        songfav = DbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", args);
                        songfav.moveToFirst();
                        if ((songfav.getInt(0)) == 0) {
                            songs.moveToNext();
                        } else {
                            need_to_move_next = false;
                        }
                        songfav.close();
                    }
                }
                String title = songs.getString(index_title);
                String id = songs.getString(index_id);
                String id_album = songs.getString(index_album);
                // The album column holds an album_order value, matched against the same author's
                // albums. Example: a song "Rain" with album 2 shows as "Rain — " followed by the
                // title of the album with album_order 2.
                if (!id_album.equals("0")) {
                    albums = Db.query("albums", null, "author_short_name=? AND album_order =?", new String[]{selected_author, id_album}, null, null, null);
                    int index_album_title = albums.getColumnIndex("album_title");
                    albums.moveToFirst();
                    String album_title = albums.getString(index_album_title);
                    albums.close();
                    names[0][i] = title + " — " + album_title;
                } else {
                    names[0][i] = title;
                }
                names[1][i] = id;
                hm = new HashMap<>();
                hm.put(BOOKKEY, names[0][i]);
                song = DbFav.query("songs_fav", null, "song_id=?", new String[]{id}, null, null, null);
                int songs_fav = song.getCount();
                song.close();
                if (songs_fav > 0) {
                    hm.put(IMGKEY, icon_song_favorite);
                } else {
                    hm.put(IMGKEY, icon_song);
                }
                myBooks.add(hm);
                // An empty title becomes a space so that charAt(0) has a character. The row text
                // is already stored, so only the letter index sees the space.
                if (title.length() == 0) {
                    title = " ";
                }
                // A new letter entry starts whenever the first character differs from the previous
                // entry, compared case-sensitively. Example: titles in binary order "Abba", "Bee",
                // "apple" give "A" at 0, "B" at 1 and "a" at 2.
                if (!contents_now.equals(String.valueOf(title.charAt(0)))) {
                    contents_now = String.valueOf(title.charAt(0));
                    // Create a new map
                    hmABC = new HashMap<>();
                    hmABC.put(BOOKKEY_ABC, contents_now);
                    // i is the row's position in myBooks, which the letter click passes to
                    // setSelection.
                    hmABC.put(INDEXKEY, i);
                    // Add entry
                    myBooksABC.add(hmABC);
                }
                if (i < numRowsS - 1) {
                    songs.moveToNext();
                }
            }
            songs.close();
        }
    }

    /**
     * Builds the user-database list for selected_author: songs with album 0 sorted without regard
     * to case, all with the plain song icon, plus a case-insensitive letter index. It opens and
     * closes myDbUSER through myDbHelperUSER, and sets author_name and the title.
     */
    public void my_Procedure_3() {

        // Get author name
        author_short = selected_author;
        // Writes the short name to standard output, which Android sends to the system log.
        System.out.println("selected_author = " + selected_author);
        myDbUSER = myDbHelperUSER.getWritableDatabase();
        authors = myDbUSER.query("user_authors", new String[]{"name", "_id"}, "author_short_name=?", new String[]{selected_author}, null, null, null);
        authors.moveToFirst();
        author_name = authors.getString(authors.getColumnIndex("name"));
        // user_songs refers to its author by the author row's _id, not by short name.
        String author_id = authors.getString(authors.getColumnIndex("_id"));
        authors.close();
        Objects.requireNonNull(getSupportActionBar()).setTitle(author_name);

        // Fill an array with songs of authors from artists table
        songs = myDbUSER.query("user_songs", new String[]{"title", "text"}, "author_id=? AND album='0'", new String[]{author_id}, null, null, " album ASC, song_order ASC");
        // Counts only album-less songs, the same set the add-song button creates.
        numRowsS = songs.getCount();
        songs.close();
        // Prepare an array of numRowsA+numRowsS elements,
        // where the first 2-D is for displaying data (title, name of album, song)
        // and the second is for passing data (id of album, id of song)
        names = new String[2][numRowsA + numRowsS];
        // Clear the list with new data

        myBooks.clear();
        myBooksABC.clear();
        if (numRowsS > 0) {
            // lower(title) orders titles without regard to case, matching the case-insensitive
            // letter grouping below.
            songs = myDbUSER.query("user_songs", null, "author_id=? AND album='0'", new String[]{author_id}, null, null, " lower(title) ASC");
            int index_title = songs.getColumnIndex("title");
            int index_id = songs.getColumnIndex("_id");
            songs.moveToFirst();
            String contents_now = "";
            for (int i = 0; i <= numRowsS - 1; i++) {

                String title = songs.getString(index_title);
                String id = songs.getString(index_id);
                // Nothing on the user-database path assigns numRowsA, so it stays 0 and entries
                // start at index 0, matching list positions.
                names[0][numRowsA + i] = title;
                names[1][numRowsA + i] = id;
                // And hashmap is used to save #
                hm = new HashMap<>();
                hm.put(BOOKKEY, names[0][numRowsA + i]);
                // Fill the image view and list view with icon's #
                hm.put(IMGKEY, icon_song);
                // Add entry
                myBooks.add(hm);
                // An empty title becomes a space so that charAt(0) works; the shown row keeps the
                // empty text.
                if (title.length() == 0) {
                    title = " ";
                }
                // Compares without regard to case and stores the letter upper-cased. Example:
                // "apple", "Banana", "blue" give "A" at 0 and "B" at 1, with no entry for "blue".
                if (!contents_now.equalsIgnoreCase(String.valueOf(title.charAt(0)))) {
                    contents_now = String.valueOf(title.charAt(0)).toUpperCase();
                    // Create a new map
                    hmABC = new HashMap<>();
                    hmABC.put(BOOKKEY_ABC, contents_now);
                    // The stored index is the myBooks position of the first title with this
                    // letter.
                    hmABC.put(INDEXKEY, i);
                    // Add entry
                    myBooksABC.add(hmABC);
                }
                // Move to next line. Do it only if this cursor haven't reached its final line
                if (i < numRowsS - 1) {
                    songs.moveToNext();
                }
            }
            songs.close();
        }
        myDbUSER.close();
    }

    /**
     * The two star items are added only for the bundled databases, after recounting the author's
     * rows in authors_white and authors_black. The user database gets neither item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (my_db == 0) {
            MY_OPEN_DB();

            // Select an active "favorite" or "black" icon (white or black star)
            author_sql = DbFav.query("authors_white", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_white = author_sql.getCount();
            author_sql.close();

            author_sql = DbFav.query("authors_black", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_black = author_sql.getCount();
            author_sql.close();
            MY_CLOSE_DB();

            // A listed author gets the _s icon with a remove title, an unlisted one the _w icon
            // with an add title. onOptionsItemSelected swaps the same icon pairs.
            if (is_it_white > 0) {
                // Fill by white favorite star
                menu.add(Menu.NONE, MENU_WHITE, Menu.NONE, "")
                        .setIcon(icon_white_s)
                        .setTitle(getResources().getString(R.string.authormain_white_remove))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                menu.add(Menu.NONE, MENU_WHITE, Menu.NONE, "")
                        .setIcon(icon_white_w)
                        .setTitle(getResources().getString(R.string.authormain_white_add))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            if (is_it_black > 0) {
                // Fill by black favorite star
                menu.add(Menu.NONE, MENU_BLACK, Menu.NONE, "")
                        .setIcon(icon_black_s)
                        .setTitle(getResources().getString(R.string.authormain_black_remove))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                menu.add(Menu.NONE, MENU_BLACK, Menu.NONE, "")
                        .setIcon(icon_black_w)
                        .setTitle(getResources().getString(R.string.authormain_black_add))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        // Kept so a toggle can later change the other star item's icon.
        menu2 = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intent intent = new Intent();
        int itemId = item.getItemId();
        // The toolbar up arrow acts like Back, closing an open drawer first.
        if (itemId == android.R.id.home) {
            onBackPressed(); // Goes to previous activity
        } else if (itemId == R.id.menu_chord_generator) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (itemId == R.id.menu_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (itemId == R.id.menu_tune) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "0");
            startActivity(intent);
        } else if (itemId == R.id.menu_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra("current_db", current_db);
            intent.putExtra("chord_type", "1");
            startActivity(intent);
        } else if (itemId == R.id.menu_options) {
            intent.setClass(this, SettingsActivity.class);
            startActivity(intent);
        } else if (itemId == MENU_WHITE) {
            // On/Off White

            MY_OPEN_DB();

            // The counts are read again from the database rather than taken from the fields, since
            // another screen may have changed the lists.
            author_sql = DbFav.query("authors_white", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_white = author_sql.getCount();
            author_sql.close();
            author_sql = DbFav.query("authors_black", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_black = author_sql.getCount();
            author_sql.close();

            // After each toggle the author is on at most one list: adding to white first removes
            // the author from black and resets the black item's icon.
            if (is_it_white > 0) {
                DbFav.delete("authors_white", "author_short_name=?", new String[]{selected_author});
                is_it_white = 0;
                item.setIcon(ResourcesCompat.getDrawable(getResources(), icon_white_w, null));
            } else {
                if (is_it_black > 0) {
                    // Remove from black
                    DbFav.delete("authors_black", "author_short_name=?", new String[]{selected_author});
                    is_it_black = 0;
                    // getItem(1) is the black star because onCreateOptionsMenu adds the white item
                    // before the black one.
                    menu2.getItem(1).setIcon(ResourcesCompat.getDrawable(getResources(), icon_black_w, null));
                }
                // If not saved, add here
                authors = Db.query("authors", null, "short_name=?", new String[]{selected_author}, null, null, null);
                authors.moveToFirst();
                // Reads the author's priority value so that it is copied into the list row.
                int index_serial_number = authors.getColumnIndex("priority");
                authors.moveToFirst();
                String serial_number = authors.getString(index_serial_number);
                authors.close();

                ContentValues values = new ContentValues();
                values.put("author_short_name", selected_author);
                values.put("priority", serial_number);
                // Adds the author to white with its short name and priority; the filled icon
                // follows.
                DbFav.insert("authors_white", null, values);

                item.setIcon(ResourcesCompat.getDrawable(getResources(), icon_white_s, null));
                is_it_white = 1;
            }
            MY_CLOSE_DB();
        } else if (itemId == MENU_BLACK) {
            // On/Off Black
            MY_OPEN_DB();

            author_sql = DbFav.query("authors_white", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_white = author_sql.getCount();
            author_sql.close();
            author_sql = DbFav.query("authors_black", null, "author_short_name=?", new String[]{selected_author}, null, null, null);
            is_it_black = author_sql.getCount();
            author_sql.close();

            // Mirror of the white toggle: either remove from black, or add to black after taking
            // the author off white.
            if (is_it_black > 0) {
                DbFav.delete("authors_black", "author_short_name=?", new String[]{selected_author});
                item.setIcon(ResourcesCompat.getDrawable(getResources(), icon_black_w, null));
                is_it_black = 0;
            } else {
                if (is_it_white > 0) {
                    DbFav.delete("authors_white", "author_short_name=?", new String[]{selected_author});
                    // getItem(0) is the white star, the first item onCreateOptionsMenu adds.
                    menu2.getItem(0).setIcon(ResourcesCompat.getDrawable(getResources(), icon_white_w, null));
                    is_it_white = 0;
                }
                authors = Db.query("authors", null, "short_name=?", new String[]{selected_author}, null, null, null);
                authors.moveToFirst();
                int index_serial_number = authors.getColumnIndex("priority");
                String serial_number = authors.getString(index_serial_number);
                authors.close();

                ContentValues values = new ContentValues();
                values.put("author_short_name", selected_author);
                values.put("priority", serial_number);
                // Adds the author to black with its short name and priority.
                DbFav.insert("authors_black", null, values);

                item.setIcon(ResourcesCompat.getDrawable(getResources(), icon_black_s, null));
                is_it_black = 1;
            }
            MY_CLOSE_DB();
        }
        // The handled cases also fall through to the base call, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once the ad container has been laid out. It places a new AdView in the container, sizes
     * it to the container's width and loads one request.
     */
    private void loadBanner() {
        adView = new AdView(this);
        // The first package name uses AD_UNIT_ID; any other package that reaches here uses
        // AD_UNIT_ID_en.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")) {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        }
        // Clears the container so that it holds only this AdView.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size depends on the container's laid-out width, which is why loadBanner is posted
        // rather than called directly.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener's fields are set when it is created, after setContentView, so the views are
        // found in the current layout.
        AdListener largeBannerListener = new AdListener() {
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 2 dp to pixels by adding 0.5 before truncating: density 2.0 gives (int)4.5
            // = 4 pixels, and 1.5 gives 3.
            int padding_2dp = (int) (2 * scale + 0.5f);
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                view_shadow_bottom.setVisibility(View.VISIBLE);
                // A loaded ad shows the bottom shadow and adds 2 dp of padding under the list
                // area.
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }


            // A listener to check if loading the ad succedded. If not, then collapse the view
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails. Hide it!
                view_shadow_bottom.setVisibility(View.GONE);
                // A failed load hides the shadow and removes the padding.
                ll_padding_bottom.setPadding(0, 0, 0, 0);
            }
        };
        // The listener is attached before loadAd, so the first load result reaches it.
        adView.setAdListener(largeBannerListener);
        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. Its width in dp comes
     * from the container's pixel width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Pixel width of the container; it is 0 if the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Before layout the container width is 0, so the full screen width is used.
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, truncated. Example: 1080 pixels at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);
        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Row adapter that binds text and icon like SimpleAdapter, then sets the row text to
     * listview_fontsize on every bind. As an inner class it reads the activity's current value, so
     * a size change shows on a new adapter or when a row is rebound.
     */
    public class MySimpleAdapter extends SimpleAdapter  {

        /**
         * The constructor every list in this activity uses, passing the activity as the context.
         */
        public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        /**
         * The listener argument is ignored; the adapter uses the activity's base context.
         */
        public MySimpleAdapter(View.OnClickListener listener, ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
            super(getBaseContext(), data, resource, from, to);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // The base class binds BOOKKEY and IMGKEY first, and the text size is then set on the
            // result. setTextSize with one argument treats the value as scaled pixels.
            View view = super.getView(position, convertView, parent);

            // Get source TextView
            TextView tv = view.findViewById(R.id.textView_mylistview);

            // Set custom font size
            tv.setTextSize(listview_fontsize);

            return view;
    }}

    /* ***********************
     * Users
     *********************** */
    public class DataBaseHelperUSER extends SQLiteOpenHelper {

        /**
         * Path to the app's databases directory. openDataBase may replace it with a path built
         * from the application's data directory.
         */
        String DB_PATH = getFilesDir().getParent() + "/databases/";
        /**
         * File name of the user database that SQLiteOpenHelper opens at version 1.
         */
        private static final String DB_NAME = "user";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         *
         * @param context The context
         */
        public DataBaseHelperUSER(Context context) {

            // Version 1. onCreate creates the tables the first time the file is missing, and
            // onUpgrade does nothing.
            super(context, DB_NAME, null, 1);
            this.myContext = context;
        }

        /**
         * Create a new database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Besides user authors and songs, the file holds favorite and transposition tables.
            // The delete-author handler removes rows from songs_transposition here.
            db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");

            // Songs
            db.execSQL("CREATE TABLE user_authors (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, name TEXT, priority, users INTEGER);");
            // author_id holds a user_authors _id as text. album and song_order are 0 for songs
            // added from the bottom bar.
            db.execSQL("CREATE TABLE user_songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_id TEXT, album TINYINT, song_order TINYINT, title TEXT, text TEXT);");
            // Transposition rows keyed by song_id; deleting an author removes those of its songs.
            db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }

        /**
         * Perform any necessary steps to upgrade the database one version to the next
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {

            // Open the database
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            // Opens a separate read-only handle by file path. close() closes it along with the
            // helper's own database.
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Close database
         */
        @Override
        public synchronized void close() {
            // Closes the handle from openDataBase if one was opened, then the helper's cached
            // database.
            if (myDataBase != null) myDataBase.close();
            super.close();
        }

        /**
         * Constructor using the activity's base context
         *
         * @param listener
         */
        public DataBaseHelperUSER(View.OnClickListener listener) {
            // Uses the activity's base context; the listener is not used.
            super(getBaseContext(), DB_NAME, null, 1);
            this.myContext = getBaseContext();
        }
    }

    /* ***********************
     * Mysongs
     *********************** */
    public class DataBaseHelper extends SQLiteOpenHelper {

        /**
         * Same path rule as in the other helpers.
         */
        String DB_PATH = getFilesDir().getParent() + "/databases/";
        /**
         * Bundled song database for current_db 0.
         */
        private static final String DB_NAME = "mysongs";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         *
         * @param context The context
         */
        public DataBaseHelper(Context context) {

            // onCreate creates no tables, so the authors, albums, songs and links tables this
            // activity reads must already exist in the file.
            super(context, DB_NAME, null, 1);
            this.myContext = context;

        }

        /**
         * Create a new database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * Perform any necessary steps to upgrade the database one version to the next
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {

            // Open the database
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Close database
         */
        @Override
        public synchronized void close() {
            // Closes the openDataBase handle if there is one, then the database the helper opened.
            if (myDataBase != null) myDataBase.close();
            super.close();

        }
    }

    /* ***********************
     * Favorites
     *********************** */
    public class DataBaseHelperFavorite extends SQLiteOpenHelper {

        String DB_PATH = getFilesDir().getParent() + "/databases/";
        /**
         * Favorites database for current_db 0. It holds the white and black author lists, favorite
         * songs and transpositions.
         */
        private static final String DB_NAME = "favorite";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         *
         * @param context The context
         */
        public DataBaseHelperFavorite(Context context) {

            super(context, DB_NAME, null, 1);
            this.myContext = context;

        }

        /**
         * Create a new database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Created empty on first open. onOptionsItemSelected inserts and deletes rows in the
            // two author lists.
            db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            // One row per favorite song; the list builders count rows by song_id to pick the
            // favorite icon.
            db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            // Transposition rows keyed by song_id.
            db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");

        }

        /**
         * Perform any necessary steps to upgrade the database one version to the next
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {

            // Open the database
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Close database
         */
        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();

        }
    }

    /* ***********************
     * MySongsEN
     *********************** */
    public class DataBaseHelperEN extends SQLiteOpenHelper {

        String DB_PATH = getFilesDir().getParent() + "/databases/";
        /**
         * Bundled song database for current_db 1.
         */
        private static final String DB_NAME = "ensongs";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         *
         * @param context The context
         */
        public DataBaseHelperEN(Context context) {

            // As with DataBaseHelper, onCreate creates nothing, so the song tables must already be
            // in the file.
            super(context, DB_NAME, null, 1);
            this.myContext = context;

        }

        /**
         * Create a new database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * Perform any necessary steps to upgrade the database one version to the next
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {

            // Open the database
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Close database
         */
        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();

        }
    }

    /* ***********************
     * FavoritesEN
     *********************** */
    public class DataBaseHelperFavoriteEN extends SQLiteOpenHelper {

        String DB_PATH = getFilesDir().getParent() + "/databases/";
        /**
         * Favorites database for current_db 1, with the same four tables as
         * DataBaseHelperFavorite.
         */
        private static final String DB_NAME = "en_favorite";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         *
         * @param context The context
         */
        public DataBaseHelperFavoriteEN(Context context) {

            super(context, DB_NAME, null, 1);
            this.myContext = context;

        }

        /**
         * Create a new database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Created on first open with the same layout as the current_db 0 favorites, so the
            // same queries work for either pair.
            db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");

        }

        /**
         * Perform any necessary steps to upgrade the database one version to the next
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {

            // Open the database
            if (Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Close database
         */
        @Override
        public synchronized void close() {
            if (myDataBase != null) myDataBase.close();
            super.close();

        }
    }
}
