/*
 * Shows the authors whose priority matches a value picked from the short name of the author chosen
 * on the previous screen. It adds a side letter index, a bottom bar for search and list font zoom,
 * a drawer menu, and two action bar toggles that put the chosen author on a white or black list.
 * onCreate applies the theme from preferences, builds the layout (with a banner only under two
 * package names), opens both databases, fills the static myBooks and myBooksABC lists through
 * my_Procedure, binds them to the two list views and closes the databases again. The read-only
 * song database supplies names and priorities, while the writable favorite database holds the
 * white and black lists; each handler that queries them opens and closes the connections around
 * its own work. Scroll positions and the list font size are kept in fields so onResume can rebuild
 * the adapters at the saved position with the current size.
 */
package com.mirario.application.lyricswithchords;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

public class AuthorOtherActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationView.OnNavigationItemSelectedListener {

    // DB
    DataBaseHelper myDbHelper;
    /**
     * Helpers for the two SQLite files: the song catalogue, opened for reading, and the favorite
     * lists, opened for writing. MY_OPEN_DB creates fresh helper objects each time it runs.
     */
    DataBaseHelperFavorite myDbHelperFav;
    /**
     * Connections obtained from the helpers. They are only usable between a MY_OPEN_DB call and
     * the matching MY_CLOSE_DB, so any query outside that window needs them reopened first.
     */
    SQLiteDatabase myDb;
    SQLiteDatabase myDbFav;

    /**
     * Map keys shared by the adapters and my_Procedure. BOOKKEY and IMGKEY feed the author rows,
     * BOOKKEY_ABC feeds the letter rows, and INDEXKEY stores the main list position that a letter
     * jumps to.
     */
    public final static String BOOKKEY = "bookname";
    public final static String IMGKEY  = "iconfromraw";
    public final static String BOOKKEY_ABC = "allsongsABC";
    public final static String INDEXKEY = "allsongsABCindex";
    /**
     * Intent extra names read in onCreate. EXT_CURRENT_DB is also forwarded unchanged to the
     * search, chord and tune screens.
     */
    public final static String EXT_AUTHOR_SHORT = "author_short";
    public final static String EXT_CURRENT_DB = "current_db";
    /**
     * Ids of the two action bar items added in onCreateOptionsMenu. Menu.FIRST is 1, so the white
     * item is 1 and the black item is 2.
     */
    public final static int MENU_WHITE = Menu.FIRST;
    public final static int MENU_BLACK = Menu.FIRST +1;
    /**
     * Static, so the row data is shared by every instance of this activity and outlives it.
     * my_Procedure clears and refills both lists, and onResume rebinds whatever they hold at that
     * moment.
     */
    public final static ArrayList<HashMap<String, Object>> myBooks = new ArrayList<>(); // authors
    /**
     * Scratch maps used by my_Procedure; each loop pass points them at a new map before adding it,
     * so rows already in the lists are not overwritten.
     */
    public static HashMap<String, Object> hm = null;
    public final static ArrayList<HashMap<String, Object>> myBooksABC = new ArrayList<>(); // ABC index
    public static HashMap<String, Object> hmABC = null;
    /**
     * names[0] holds display names and names[1] holds short names, both indexed by main list
     * position. The item click handler reads names[1][position], so this array must stay aligned
     * with myBooks.
     */
    String[][] names;
    public ListView listView;
    public Menu menu2;
    /**
     * Cursors reused across queries; each result is closed before the field is reassigned.
     */
    Cursor authors;
    Cursor author_sql;
    /**
     * theme_id comes from the "theme" preference and picks both the style and theme_prefix, which
     * starts every icon resource name looked up in onCreate.
     */
    int theme_id;
    /**
     * Read from the intent extras and only passed on to other screens; it is 0 when the extra is
     * absent.
     */
    int current_db;
    String theme_prefix;
    /**
     * Display name of the chosen author, shown as the toolbar title; author_short and
     * selected_author hold the same short name once onCreate has read the extras.
     */
    String author_name;
    String author_short;
    String selected_author;
    public float listview_fontsize;
    SharedPreferences prefs = null;
    /**
     * False until the first onResume, which returns early because onCreate has just bound the
     * adapters; later calls rebuild them.
     */
    public boolean resumeHasRun=false;
    public static String PACKAGE_NAME;
    /**
     * Drawable ids resolved by name in onCreate from theme_prefix. getIdentifier yields 0 for a
     * name that has no matching resource.
     */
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
    int icon_favorite_s;
    int icon_favorite_w;
    int icon_song;
    int icon_song_favorite;
    int icon_white_s;
    int icon_white_w;
    /**
     * Row counts from the favorite tables for the current author; any value above zero is treated
     * as listed.
     */
    int is_it_white;
    int is_it_black;
    // Bottom bar
    int icon_search;
    int icon_zoom_plus;
    int icon_zoom_minus;
    // Side nav
    NavigationView navigationView;
    int icon_info;
    int icon_history;

    /**
     * Created only by loadBanner, so it stays null with the no-ad layout; the lifecycle methods
     * check for null before forwarding to it.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    // list positions restored in onResume
    public int onresume_index = 0;
    /**
     * First visible rows of the main list and the letter list. They are saved before leaving
     * through a click and reapplied by setSelection in onCreate and onResume.
     */
    public int onresume_index_abc = 0;

    /**
     * Set-up order matters here. The theme and icon ids are resolved before super.onCreate and
     * setContentView so the style applies to the inflated views. my_Theme_Changer must run before
     * listView is used because it assigns that field, and my_Procedure needs the database open and
     * selected_author set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The package name picks between the ad and no-ad layouts below and is part of every icon
        // resource name.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // onSharedPreferenceChanged is empty, so a changed font size takes effect only where the
        // code reads the preference again, as onResume does.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // listView font size
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
        // Themes
        theme_id = Integer.parseInt(prefs.getString("theme", "0").trim());
        // Any id outside 0 to 6 falls back to the dark style, the same as 0. For example, theme
        // "2" gives theme_prefix "theme_grungepaper_", so the author icon is looked up as
        // drawable/theme_grungepaper_author.
        switch (theme_id) {
            case 0:
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                break;
            case 1:
                setTheme(R.style.Theme_White);
                theme_prefix = "theme_light_";
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                theme_prefix = "theme_grungepaper_";
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                theme_prefix = "theme_music_";
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                theme_prefix = "theme_rose_";
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                theme_prefix = "theme_jeans_";
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                theme_prefix = "theme_notepad_";
                break;
            default:
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                break;
        }
        // Theme icons
        icon_author = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author", null, null);
        icon_author_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_favorite", null, null);
        icon_author_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_blocked", null, null);
        icon_author_many = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_many", null, null);
        icon_author_many_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_many_favorite", null, null);
        icon_author_many_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_many_blocked", null, null);
        icon_author_one = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_one", null, null);
        icon_author_one_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_one_favorite", null, null);
        icon_author_one_blocked = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"author_one_blocked", null, null);
        icon_black_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"black_s", null, null);
        icon_black_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"black_w", null, null);
        icon_favorite_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"favorite_s", null, null);
        icon_favorite_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"favorite_w", null, null);
        icon_song = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"song", null, null);
        icon_song_favorite = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"song_favorite", null, null);
        icon_white_s = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"white_s", null, null);
        icon_white_w = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"white_w", null, null);
        icon_history = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"history", null, null);
        icon_info = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"info", null, null);
        // Bottom bar
        icon_search = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"search", null, null);
        icon_zoom_plus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"zoom_plus", null, null);
        icon_zoom_minus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+theme_prefix+"zoom_minus", null, null);

        super.onCreate(savedInstanceState);

        // Only these two package names get the layout with an ad container; any other package uses
        // the plain layout, and adView stays null.
        if(PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")){
            setContentView(R.layout.author_other_adv);
            //Banner
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            // Kept in a field because loadBanner and getAdSize read the container and its width
            // later.
            adContainerView = findViewById(R.id.ad_view_container);
            // Since we're loading the banner based on the adContainerView size, we need to
            // wait until this view is laid out before we can get the width.
            adContainerView
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            // If the container still has no width when this runs, getAdSize falls
                            // back to the full screen width.
                            loadBanner();
                        }
                    });

        } else { // without Ad
            setContentView(R.layout.author_other_noadv);
        }

        // Side menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer toggle is attached to the toolbar, and syncState makes its indicator match
        // the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Set "Back" button
        toggle.setDrawerIndicatorEnabled(false);
        // With the drawer indicator disabled, the toolbar's navigation icon acts as Back and goes
        // through onBackPressed, so an open drawer is closed first.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu nav_Menu = navigationView.getMenu();
        // The author and album entries are hidden in the drawer on this screen.
        nav_Menu.findItem(R.id.nav_author).setVisible(false);
        nav_Menu.findItem(R.id.nav_album).setVisible(false);

        // Change theme
        my_Theme_Changer();
        // Add and change icons in bottom bar
        my_Bottom_bar();

        // back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // open DB
        MY_OPEN_DB();
        // Get extras
        Intent parentIntent = getIntent();
        // Without extras the method stops here, so no list, title, adapter or click handler is set
        // up.
        Bundle extras = parentIntent.getExtras();
        if(extras != null)
            selected_author = extras.getString(EXT_AUTHOR_SHORT);
        else
            return;

        // getInt returns 0 if this extra is missing.
        current_db = extras.getInt(EXT_CURRENT_DB);
        // Set to global variable
        author_short = selected_author;

        // main content
        final ListView listViewABC = findViewById(R.id.listViewAllSongsABC);
        // make list
        my_Procedure();
        // Create an array adapter for the list view, using the ArrayList of authors as input
        final MySimpleAdapter adapter = new MySimpleAdapter(this, myBooks,
                R.layout.my_list_item,
                new String[] {BOOKKEY, IMGKEY},
                new int[] {R.id.textView_mylistview, R.id.img});
        // Create an array adapter for the side list view, using the ArrayList of ABC entries as input
        final MySimpleAdapter adapterABC = new MySimpleAdapter(this, myBooksABC,
                R.layout.my_simple_list_item,
                new String[] {BOOKKEY_ABC},
                new int[] {R.id.textView_mylistview});

        // set width of side abc list
        DisplayMetrics metrics=getApplicationContext().getResources().getDisplayMetrics();
        // The index column width scales with the list font: width = font size × density × 3. For
        // example, 14 on a density 2.0 screen gives 84 px. onResume and both zoom buttons repeat
        // this formula.
        LinearLayout sideLayout=findViewById(R.id.sideIndexAllSongs);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
        lp.width=(int) (listview_fontsize*metrics.density*3f);
        sideLayout.setLayoutParams(lp);

        // Set adapter to list view
        listView.setAdapter(adapter);
        // abc list adapter
        listViewABC.setAdapter(adapterABC);

        // go to last position
        listView.setSelection(onresume_index);
        // In onCreate both fields still hold their initial 0, so the lists start at the top; saved
        // values are reapplied by onResume.
        listViewABC.setSelection(onresume_index_abc);

        // listview click words
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Saves the scroll positions before leaving, so onResume can restore them when this
            // screen returns.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get position of listview
                onresume_index=listView.getFirstVisiblePosition();
                onresume_index_abc=listViewABC.getFirstVisiblePosition();

                // create intent
                Intent intent = new Intent();
                // Opens the album screen for the tapped author. selected_author carries its short
                // name from names[1], and selected_parent carries the author this screen was
                // opened for.
                intent.setClass(AuthorOtherActivity.this,
                        AlbumOtherActivity.class);
                // send extras
                intent.putExtra("selected_author", names[1][position]);
                intent.putExtra("selected_parent", selected_author);

                // Open Activity
                startActivity(intent);
            }
        });

        // abc index click: jump to the first author with this letter
        listViewABC.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Each letter row stores the main list position of the first author with that initial,
            // so a tap scrolls the main list there. With rows A→0 and B→2, tapping B selects row
            // 2.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get position of listview
                onresume_index=listView.getFirstVisiblePosition();
                onresume_index_abc=listViewABC.getFirstVisiblePosition();

                // The cast relies on every letter row having INDEXKEY set, which my_Procedure does
                // for each entry it adds.
                int index = (Integer) myBooksABC.get(position).get(INDEXKEY);
                listView.setSelection(index);
            }
        });

        // close DB
        MY_CLOSE_DB();

    }// end onCreate

    //AdMob
    @Override
    public void onPause() {
        // Pauses the banner while the screen is hidden. The null check covers the no-ad layout and
        // a banner that the posted loadBanner has not yet created.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Rebuild lists with the current font size when returning
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // The first onResume follows onCreate, which has just bound fresh adapters, so only later
        // returns rebuild them.
        if(!resumeHasRun) {
            resumeHasRun = true;
            return;
        }
        // Preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // listView font size
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
        // gets the listviews
        final ListView listViewBooks = findViewById(R.id.listViewAlbums);
        // New adapters are built from the same static lists without querying again. Rows pick up
        // the current font size through MySimpleAdapter.getView, while the list contents stay as
        // my_Procedure last left them.
        final ListView listViewABC = findViewById(R.id.listViewAllSongsABC);
        // Create an array adapters for the list view, using the ArrayList as input
        final MySimpleAdapter adapterBooks = new MySimpleAdapter(this, myBooks,
                R.layout.my_list_item,
                new String[] {BOOKKEY, IMGKEY},
                new int[] {R.id.textView_mylistview, R.id.img});

        final MySimpleAdapter adapterABC = new MySimpleAdapter(this, myBooksABC,
                R.layout.my_simple_list_item,
                new String[] {BOOKKEY_ABC},
                new int[] {R.id.textView_mylistview});

        // set width of side abc list
        DisplayMetrics metrics=getApplicationContext().getResources().getDisplayMetrics();
        LinearLayout sideLayout=findViewById(R.id.sideIndexAllSongs);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
        lp.width=(int) (listview_fontsize*metrics.density*3f);
        sideLayout.setLayoutParams(lp);
        // Set adapters and the index position
        listViewBooks.setAdapter(adapterBooks);
        listViewABC.setAdapter(adapterABC);
        // Restores the first visible rows saved by the click handlers.
        listViewBooks.setSelection(onresume_index);
        listViewABC.setSelection(onresume_index_abc);
    }

    /**
     * Applies per-theme backgrounds to the list, bottom bar, letter index, shadow, page and drawer
     * header, and assigns the listView field that onCreate uses right after. It switches on the
     * same theme_id as onCreate. Any other value leaves the layout defaults, and the dark theme
     * keeps the header and page background from the layout.
     */
    @SuppressWarnings("deprecation")
    public void my_Theme_Changer() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenDensity = metrics.densityDpi; // get density of devices

        // get id's
        listView = findViewById(R.id.listViewAlbums);
        final LinearLayout ll_bottom = findViewById(R.id.ll_author_other_bottom_bar);
        final LinearLayout backroundlayout = findViewById(R.id.ll_back);
        final View viewShadowBottom = findViewById(R.id.scroll_shadow_bottom);
        final LinearLayout sideLayout=findViewById(R.id.sideIndexAllSongs);
        //side nav
        View headerView = ((NavigationView) this.findViewById(R.id.nav_view)).getHeaderView(0);
        // The drawer header is a separate view, so its layout is looked up through
        // getHeaderView(0) rather than through the activity.
        final LinearLayout sideNavLayout =  headerView.findViewById(R.id.sideNavLayout);

        // Only themes 2 to 6 replace the page background: theme 2 uses a drawable, and themes 3 to
        // 6 use a tiled bitmap.
        switch (theme_id) {
            case 0: // Night theme
                // Listview
                listView.setBackgroundResource(0);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.black_transparent_color_2)));
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                break;
            case 1: // Day theme
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.white_transparent_color_2)));
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_light);
                break;
            case 2: // Grunge Paper
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.grunge_paper_transparent_color_2)));
                backroundlayout.setBackground(getResources().getDrawable(R.drawable.theme_grungepaper_background));
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_grungepaper);
                break;
            case 3: // Music
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.music_transparent_color_2)));
                // Set background
                Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.theme_music_background);
                // The decoded bitmap is repeated in both directions to fill the page, and
                // setTargetDensity tells the drawable which screen density to scale it for.
                BitmapDrawable bd3 = new BitmapDrawable(b3);
                bd3.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd3.setTargetDensity(screenDensity);
                backroundlayout.setBackground(bd3);
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_music);
                break;
            case 4: // Roses
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.rose_transparent_color_2)));
                // Set background
                Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.theme_rose_background);
                BitmapDrawable bd4 = new BitmapDrawable(b4);
                bd4.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd4.setTargetDensity(screenDensity);
                backroundlayout.setBackground(bd4);
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_rose);
                break;
            case 5: // jeans
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.jeans_transparent_color_2)));
                // Set background
                Bitmap b9 = BitmapFactory.decodeResource(getResources(), R.drawable.theme_jeans_background);
                BitmapDrawable bd9 = new BitmapDrawable(b9);
                bd9.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd9.setTargetDensity(screenDensity);
                backroundlayout.setBackground(bd9);
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_denim);
                break;
            case 6: // notepad
                // Listview
                listView.setBackgroundColor(Color.TRANSPARENT);
                // Bottom bar
                ll_bottom.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
                // side abc list
                sideLayout.setBackgroundColor(Color.parseColor(getString(R.color.notepad_transparent_color_2)));
                // Set background
                Bitmap b10 = BitmapFactory.decodeResource(getResources(), R.drawable.theme_notepad_background);
                BitmapDrawable bd10 = new BitmapDrawable(b10);
                bd10.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd10.setTargetDensity(screenDensity);
                backroundlayout.setBackground(bd10);
                // shadow
                viewShadowBottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
                // side nav
                sideNavLayout.setBackgroundResource(R.drawable.header_notepad);
                break;
            default:
                break;
        }

    }


    /**
     * Builds the bottom bar in code. Three wrapper layouts, each holding one themed icon, are
     * appended in the order search, zoom plus, zoom minus. It must run after setContentView and
     * after the icon ids are resolved, because it looks up the bar in the inflated layout and
     * reads those ids.
     */
    public void my_Bottom_bar() {
        // FILL_PARENT has the same value as MATCH_PARENT. parFill stretches the bar across its
        // parent, and parWrap sizes each icon to its image.
        LinearLayout.LayoutParams parFill = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams parWrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // my linear layout
        LinearLayout myBottom = findViewById(R.id.ll_author_other_bottom_bar);
        LinearLayout newBottom;
        // The bar's layout params, centering and orientation are set in code, so icons added below
        // sit side by side in the middle.
        myBottom.setLayoutParams(parFill);
        myBottom.setGravity(Gravity.CENTER);
        myBottom.setOrientation(LinearLayout.HORIZONTAL);

        // search
        newBottom = new LinearLayout(getBaseContext());
        newBottom.setBackgroundResource(R.drawable.bottom_transparent);
        final ImageView imgSearch = new ImageView(getBaseContext());
        imgSearch.setImageResource(icon_search);
        newBottom.addView(imgSearch, parWrap);
        myBottom.addView(newBottom);

        // zoom plus
        newBottom = new LinearLayout(getBaseContext());
        newBottom.setBackgroundResource(R.drawable.bottom_transparent);
        final ImageView imgZoomPlus = new ImageView(getBaseContext());
        imgZoomPlus.setImageResource(icon_zoom_plus);
        newBottom.addView(imgZoomPlus, parWrap);
        myBottom.addView(newBottom);

        // zoom minus
        newBottom = new LinearLayout(getBaseContext());
        newBottom.setBackgroundResource(R.drawable.bottom_transparent);
        final ImageView imgZoomMinus = new ImageView(getBaseContext());
        imgZoomMinus.setImageResource(icon_zoom_minus);
        newBottom.addView(imgZoomMinus, parWrap);
        myBottom.addView(newBottom);


        // listeners search img
        Button.OnClickListener search_ButtonListener = new Button.OnClickListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(AuthorOtherActivity.this,
                        SearchActivity.class);
                intent.putExtra(EXT_CURRENT_DB, current_db);
                startActivity(intent);
            }
        };
        // The search listener sits on the icon itself, while the zoom listeners are set on the
        // wrapper layouts.
        imgSearch.setOnClickListener(search_ButtonListener);

        // listeners
        Button.OnClickListener Zoom_Plus_ButtonListener = new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap raises the font by one and stores it in the "font_lists" preference as
                // a float string; for example, 14.0 becomes "15.0". commit writes synchronously,
                // so onResume reads the new value. The letter index is resized at once, while rows
                // already on screen keep their old size until the adapter binds them again.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AuthorOtherActivity.this);
                prefs.registerOnSharedPreferenceChangeListener(AuthorOtherActivity.this);

                // list font size
                listview_fontsize++;
                prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

                // set width
                DisplayMetrics metrics=getApplicationContext().getResources().getDisplayMetrics();
                LinearLayout sideLayout=findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
                // With density 2.0, a font size of 15 gives a width of 90 px.
                lp.width=(int) (listview_fontsize*metrics.density*3f);
                sideLayout.setLayoutParams(lp);
            }
        };
        // the zoom buttons react on their containing layout
        ((View) imgZoomPlus.getParent()).setOnClickListener(Zoom_Plus_ButtonListener);


        Button.OnClickListener Zoom_Minus_ButtonListener = new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AuthorOtherActivity.this);
                prefs.registerOnSharedPreferenceChangeListener(AuthorOtherActivity.this);

                // list font size
                if(listview_fontsize>1){
                    // The lower bound stops at 1: from 2 a tap gives 1, and later taps leave it at
                    // 1. A stored fractional value such as 1.5 is still above 1, so it drops once
                    // to 0.5.
                    listview_fontsize--;
                }
                // The value is written back even when it is unchanged at the bound.
                prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

                // set width
                DisplayMetrics metrics=getApplicationContext().getResources().getDisplayMetrics();
                LinearLayout sideLayout=findViewById(R.id.sideIndexAllSongs);
                LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
                lp.width=(int) (listview_fontsize*metrics.density*3f);
                sideLayout.setLayoutParams(lp);
            }
        };
        ((View) imgZoomMinus.getParent()).setOnClickListener(Zoom_Minus_ButtonListener);

    }

    /**
     * Required by the listener interface; it reacts to no change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String arg1) {
    }

    // My Class for Lists
    public class MySimpleAdapter extends SimpleAdapter {


        /**
         * Passes the map list, row layout and key-to-view mapping straight to SimpleAdapter, which
         * binds the value under from[i] into the view with id to[i].
         */
        public MySimpleAdapter(Context context,
                               List<? extends Map<String, ?>> data, int resource, String[] from,
                               int[] to) {
            super(context, data, resource, from, to);
        }

        /**
         * Builds the same adapter on the activity's base context.
         */
        public MySimpleAdapter(View.OnClickListener onClickListener,
                               ArrayList<HashMap<String, Object>> myBooks, int my_list_item,
                               String[] from, int[] to) {
            super(AuthorOtherActivity.this.getBaseContext(),myBooks,my_list_item,from,to);
        }

        /**
         * Lets SimpleAdapter create or recycle the row and fill it, then sets the text size from
         * listview_fontsize on every bind, so recycled rows pick up a changed size. Both row
         * layouts used in this activity contain textView_mylistview, which this lookup needs to
         * find.
         */
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            TextView tv;
            tv = v.findViewById(R.id.textView_mylistview);
            tv.setTextSize(listview_fontsize);

            return v;
        }

    }

    /**
     * Opens the "mysongs" song database. onCreate and onUpgrade are empty, so this helper adds no
     * tables: the authors table queried in this activity must already be in that file.
     */
    public class DataBaseHelper extends SQLiteOpenHelper{

        //The Android's default system path of your application database.
        String DB_PATH = AuthorOtherActivity.this.getFilesDir().getParent() + "/databases/";
        @SuppressWarnings("SpellCheckingInspection")
        private static final String DB_NAME = "mysongs";
        /**
         * Set only by openDataBase; close() checks it for null because getReadableDatabase does
         * not fill it.
         */
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context.
         * @param context the context used to open the database
         */
        public DataBaseHelper(Context context) {
            // Version 1 with no cursor factory; SQLiteOpenHelper locates the file by DB_NAME in
            // the app's database directory.
            super(context, DB_NAME, null, 1);
            this.myContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

        /**
         * Opens the file directly by path in read-only mode, separately from the connection that
         * SQLiteOpenHelper caches.
         */
        public void openDataBase() throws SQLException {
            //Open the database
            if(Build.VERSION.SDK_INT >= 4.2){
                // When this SDK check passes, the path is rebuilt from the application's data
                // directory; otherwise the value built from getFilesDir() at construction stays.
                DB_PATH = AuthorOtherActivity.this.getApplicationInfo().dataDir + "/databases/";
            }
            myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        }

        /**
         * Closes the directly opened connection, if any, before SQLiteOpenHelper closes its own.
         */
        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }
    }

    /**
     * Helper for the "favorite" database, which this class creates itself. When
     * getWritableDatabase opens a file that does not yet exist, onCreate builds four tables: white
     * and black author lists, favorite songs and per-song transpositions.
     */
    public class DataBaseHelperFavorite extends SQLiteOpenHelper{
        //The Android's default system path of your application database.
        String DB_PATH = AuthorOtherActivity.this.getFilesDir().getParent() + "/databases/";
        private static final String DB_NAME = "favorite";
        private SQLiteDatabase myDataBase;
        final Context myContext;

        /**
         * Constructor
         * Takes and keeps a reference of the passed context.
         * @param context the context used to open the database
         */
        public DataBaseHelperFavorite(Context context) {
            super(context, DB_NAME, null, 1);
            this.myContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The two author tables have the same layout: the short name plus a copy of the
            // author's priority, taken from the song database at insert time. No unique constraint
            // is declared, and the delete calls in this activity remove every matching row.
            db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            db.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            // The two song tables are keyed by song id; the transposition table adds one integer
            // per song.
            db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

        /**
         * Same direct read-only open as in DataBaseHelper, aimed at the favorite file.
         */
        public void openDataBase() throws SQLException {
            //Open the database
            if(Build.VERSION.SDK_INT >= 4.2){
                DB_PATH = AuthorOtherActivity.this.getApplicationInfo().dataDir + "/databases/";
            }
            myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if(myDataBase != null)
                myDataBase.close();
            super.close();
        }
    }

    // open DB
    public void MY_OPEN_DB() {
        // Creates new helper objects each time and keeps their connections in myDb and myDbFav.
        // The first getWritableDatabase on a missing favorite file is what runs
        // DataBaseHelperFavorite.onCreate.
        myDbHelper = new DataBaseHelper(this);
        myDb = myDbHelper.getReadableDatabase();
        myDbHelperFav = new DataBaseHelperFavorite(this);
        myDbFav = myDbHelperFav.getWritableDatabase();
    }
    // close DB
    public void MY_CLOSE_DB() {
        // Closes both helpers and then both connections; after this, myDb and myDbFav must be
        // reopened before another query.
        myDbHelper.close();
        myDbHelperFav.close();
        myDb.close();
        myDbFav.close();
    }

    /**
     * Fills names, myBooks and myBooksABC from the authors table and sets the toolbar title. It
     * needs myDb open and both selected_author and author_short set, which is why onCreate calls
     * it between MY_OPEN_DB and MY_CLOSE_DB.
     */
    public void my_Procedure() {

        authors = myDb.query("authors", new String[] { "name"},
                "short_name=?", new String[] {String.valueOf(selected_author)}, null,
                null, null);
        // Requires the short name to exist in authors: on an empty result moveToFirst returns
        // false and the getString call throws.
        authors.moveToFirst();
        author_name = authors.getString(authors.getColumnIndex("name"));
        authors.close();

        // Set title
        getSupportActionBar().setTitle(author_name);

        // Two particular short names set the filter to priority "1" or "2"; any other short name
        // keeps the default, and the list shows only authors whose priority equals the chosen
        // value.
        String sql_priority="";
        if (author_short.equals("ПЕС_И_К")) sql_priority="1";
        if (author_short.equals("ПЕС_И_М")) sql_priority="2";

        authors = myDb.query("authors", null,
                "priority='"+sql_priority+"'", null, null,
                null, null);
        // The count from this first query sizes names. The second query uses the same filter, so
        // both return the same rows as long as nothing writes in between.
        int authors_length = authors.getCount();
        authors.close();
        names = new String[2][authors_length];

        // оглавление
        authors = myDb.query("authors", null,
                "priority='" + sql_priority + "'", null, null, null,
                " priority ASC, name ASC");
        // Rows come sorted by priority and then by name; the letter grouping below relies on this
        // so that each initial forms one run.
        authors.moveToFirst();

        // Clearing first matters because the lists are static and would otherwise still hold rows
        // from an earlier instance.
        myBooks.clear();
        myBooksABC.clear();
        String tmp_myBooksABC="";
        for (int i = 0; i <= authors_length - 1; i++) {
            String names_tmp = authors.getString(authors.getColumnIndex("name"));
            String short_name = authors.getString(authors.getColumnIndex("short_name"));
            String book_priority = authors.getString(authors.getColumnIndex("priority"));
            names[0][i] = names_tmp;
            names[1][i] = short_name;


            // creating HashMap
            hm = new HashMap<>();
            hm.put(BOOKKEY, names[0][i]);
            // Both branches store icon_author, so every row shows the same icon whatever its
            // priority.
            if(book_priority.equals("150")||book_priority.equals("140")){
                hm.put(IMGKEY, icon_author);
            } else {
                hm.put(IMGKEY, icon_author);
            }
            myBooks.add(hm);

            // make ABC list
            if(!tmp_myBooksABC.equals(names_tmp.charAt(0)+"")){
                // A letter row is added whenever a name's first character differs from the
                // previous name's, and it stores i, the position of that first name. For example,
                // Abba, Alla, Bob gives A→0 and B→2. An empty name would make charAt(0) throw.
                tmp_myBooksABC = names_tmp.charAt(0)+"";
                // creating Hashmap ABC
                hmABC = new HashMap<>();
                hmABC.put(BOOKKEY_ABC, tmp_myBooksABC);
                hmABC.put(INDEXKEY, i);
                myBooksABC.add(hmABC);
            }

            // The cursor is advanced only while another row remains, so after exactly
            // authors_length passes it rests on the last row.
            if(i<authors_length-1) {
                authors.moveToNext();
            }
        }

        // Only the cursor is closed here; the connection is closed by the caller.
        authors.close();
    } // end of Procedure

    /**
     * Forwards the destroy to the banner when one was created, before the activity itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // check if author book in black or white list
        // open DB
        MY_OPEN_DB();

        // The icons reflect what is stored, so the favorite tables are queried each time the menu
        // is built, with the databases opened and closed around the two counts.
        author_sql = myDbFav.query("authors_white", null,
                "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                null, null);
        is_it_white = author_sql.getCount();
        author_sql.close();

        author_sql = myDbFav.query("authors_black", null,
                "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                null, null);
        is_it_black = author_sql.getCount();
        author_sql.close();
        // close DB
        MY_CLOSE_DB();

        // Uses icon_white_s when the author has a white-list row and icon_white_w when it does
        // not; onOptionsItemSelected swaps between the same two icons.
        if(is_it_white>0){
            menu.add(Menu.NONE, MENU_WHITE, Menu.NONE, "").setIcon(icon_white_s).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            menu.add(Menu.NONE, MENU_WHITE, Menu.NONE, "").setIcon(icon_white_w).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        // menu options
        if(is_it_black>0){
            // The black item also gets a title that says whether a tap will remove the author or
            // add it, and it appears in the bar only if there is room.
            menu.add(Menu.NONE, MENU_BLACK, Menu.NONE, "").setIcon(icon_black_s).setTitle(getResources().getString(R.string.authormain_black_remove)).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            menu.add(Menu.NONE, MENU_BLACK, Menu.NONE, "").setIcon(icon_black_w).setTitle(getResources().getString(R.string.authormain_black_add)).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        // Kept so that a tap on one item can update the other item's icon. getItem(0) and
        // getItem(1) rely on white being added before black, with no items before them in this
        // menu.
        menu2 = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the up arrow, the tool screens, settings and the two list toggles. Every branch then
     * hands the item to super and returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent mIntent = new Intent();

        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow behaves like Back, so an open drawer is closed first.
            onBackPressed();

        } else if (id == R.id.menu_chord_generator) {
            // chord_type "0" and "1" select two variants of the same screen; the tune entries pass
            // the same values.
            mIntent.setClass(this, ChordActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "0");
            startActivity(mIntent);

        } else if (id == R.id.menu_chord_generator2) {
            mIntent.setClass(this, ChordActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "1");
            startActivity(mIntent);

        } else if (id == R.id.menu_tune) {
            mIntent.setClass(this, TuneActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "0");
            startActivity(mIntent);

        } else if (id == R.id.menu_tune_uk) {
            mIntent.setClass(this, TuneActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "1");
            startActivity(mIntent);

        // Settings
        } else if (id == R.id.menu_options) {
            mIntent.setClass(this, SettingsActivity.class);
            startActivity(mIntent);

        } else if (id == MENU_WHITE) {
            // works with tables authors_black and authors_white
            // open DB
            MY_OPEN_DB();

            // check if author white
            author_sql = myDbFav.query("authors_white", null,
                    "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                    null, null);
            // The counts are read again from the database rather than taken from the fields, so
            // the toggle follows what is stored. A white author is removed from the white list;
            // otherwise any black row is deleted first, so the author ends up only on the white
            // list.
            is_it_white = author_sql.getCount();
            author_sql.close();

            // check if author black
            author_sql = myDbFav.query("authors_black", null,
                    "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                    null, null);
            is_it_black = author_sql.getCount();
            author_sql.close();

            if(is_it_white>0) {
                myDbFav.delete("authors_white",
                        "author_short_name=?", new String[] {String.valueOf(selected_author)});
                is_it_white = 0;
                // Only the icon changes; the menu is not rebuilt.
                item.setIcon(getResources().getDrawable(icon_white_w));
            } else {
                // remove from black table
                if(is_it_black>0) {
                    myDbFav.delete("authors_black",
                            "author_short_name=?", new String[] {String.valueOf(selected_author)});
                    is_it_black = 0;
                    // Updates the black item through menu2, since the tapped item is the white
                    // one.
                    menu2.getItem(1).setIcon(getResources().getDrawable(icon_black_w));
                }
                // insert to white table
                authors = myDb.query("authors", null,
                        "short_name=?", new String[] {String.valueOf(selected_author)}, null, null, null);

                // The author's priority is copied from the song database into the new row. This
                // needs a matching authors row; otherwise moveToFirst fails and getString throws.
                int authors_priority = authors.getColumnIndex("priority");
                authors.moveToFirst();
                String authors_writer_priority = authors.getString(authors_priority);
                authors.close();

                ContentValues cv = new ContentValues();
                cv.put("author_short_name", selected_author); // author_short_name
                cv.put("priority", authors_writer_priority); // priority
                myDbFav.insert("authors_white", null, cv);

                item.setIcon(getResources().getDrawable(icon_white_s));
                is_it_white = 1;
            }

            // close DB
            MY_CLOSE_DB();

        } else if (id == MENU_BLACK) {
            // works with tables authors_black and authors_white
            // open DB
            myDb = myDbHelper.getReadableDatabase();
            // This branch reuses the helpers created by the last MY_OPEN_DB instead of making new
            // ones, and closes both connections and helpers at its end. The toggle mirrors the
            // white one: a black author is removed, otherwise a white row is deleted first and a
            // black row is inserted.
            myDbFav = myDbHelperFav.getWritableDatabase();

            // check if author white
            author_sql = myDbFav.query("authors_white", null,
                    "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                    null, null);
            is_it_white = author_sql.getCount();
            author_sql.close();
            // check if author black
            author_sql = myDbFav.query("authors_black", null,
                    "author_short_name=?", new String[] {String.valueOf(selected_author)}, null,
                    null, null);
            is_it_black = author_sql.getCount();
            author_sql.close();

            if(is_it_black>0) {
                myDbFav.delete("authors_black",
                        "author_short_name=?", new String[] {String.valueOf(selected_author)});
                item.setIcon(getResources().getDrawable(icon_black_w));
                is_it_black=0;
            } else {
                // remove from white table
                if(is_it_white>0) {
                    myDbFav.delete("authors_white",
                            "author_short_name=?", new String[] {String.valueOf(selected_author)});
                    // getItem(0) is the white item, which onCreateOptionsMenu adds first.
                    menu2.getItem(0).setIcon(getResources().getDrawable(icon_white_w));
                    is_it_white=0;
                }
                // insert to black table
                authors = myDb.query("authors", null,
                        "short_name=?", new String[] {String.valueOf(selected_author)}, null, null, null);

                // As in the white branch, the priority comes from the authors row, which must
                // exist.
                int authors_priority = authors.getColumnIndex("priority");
                authors.moveToFirst();
                String authors_writer_priority = authors.getString(authors_priority);
                authors.close();

                ContentValues cv = new ContentValues();
                cv.put("author_short_name", selected_author); // author_short_name
                cv.put("priority", authors_writer_priority); // priority
                myDbFav.insert("authors_black", null, cv);

                item.setIcon(getResources().getDrawable(icon_black_s));
                is_it_black = 1;
            }

            // close DB
            myDb.close();
            // The connections and helpers are both closed, as MY_CLOSE_DB does for the other
            // paths.
            myDbHelper.close();
            myDbFav.close();
            myDbHelperFav.close();
        }
        return super.onOptionsItemSelected(item);
    }

    // Close menu drawer on back button pushed
    @Override
    public void onBackPressed() {
        // A first Back only closes an open drawer; when the drawer is already closed, the default
        // handling through super runs.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // open new Activity
        Intent mIntent = new Intent();
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward and
        // removes the screens above it, rather than stacking a new copy.
        if (id == R.id.nav_home) {
            mIntent.setClass(this, MainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        } else if (id == R.id.nav_search) {
            mIntent.setClass(this, SearchActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(mIntent);
        } else if (id == R.id.nav_chord_generator) {
            mIntent.setClass(this, ChordActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "0");
            startActivity(mIntent);
        } else if (id == R.id.nav_chord_generator2) {
            mIntent.setClass(this, ChordActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "1");
            startActivity(mIntent);
        } else if (id == R.id.nav_tune) {
            mIntent.setClass(this, TuneActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "0");
            startActivity(mIntent);
        } else if (id == R.id.nav_tune_uk) {
            mIntent.setClass(this, TuneActivity.class);
            mIntent.putExtra(EXT_CURRENT_DB, current_db);
            mIntent.putExtra("chord_type", "1");
            startActivity(mIntent);
        } else if (id == R.id.nav_settings) {
            mIntent.setClass(this, SettingsActivity.class);
            startActivity(mIntent);
        }

        // The drawer is closed and true is returned for every entry, including ids not matched
        // above, which marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Banner main
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id follows the package name; every package other than this one uses the _en
        // id.
        if(PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")){
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        }

        // Clearing the container first leaves exactly one AdView in it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Request an anchored adaptive banner sized to the container width.
        AdSize adSize = getAdSize();
        // The size has to be set before loadAd is called below.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener captures the shadow view, the padding layout and 2 dp converted to pixels;
        // for example, density 3.0 gives (int)(6 + 0.5) = 6.
        adView.setAdListener(new AdListener() {
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            final float scale = getResources().getDisplayMetrics().density;
            int padding_2dp = (int) (2 * scale + 0.5f);

            // A loaded ad shows the bottom shadow and adds 2 dp of bottom padding, and a failed
            // load hides the shadow and removes that padding.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                view_shadow_bottom.setVisibility(View.VISIBLE);
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                view_shadow_bottom.setVisibility(View.GONE);
                ll_padding_bottom.setPadding(0, 0, 0, 0);
            }

        });

        adView.loadAd(adRequest);

    }

    /**
     * Converts the container width from pixels to dp, the unit the adaptive banner size takes. For
     * example, a 1080 px container at density 2.625 gives (int)(1080 / 2.625) = 411 dp. A width of
     * 0, meaning the container is not laid out yet, is first replaced by the screen width in
     * pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        @SuppressWarnings("deprecation") Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // The ad library picks the banner height for this width and the current orientation.
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
