package com.mirario.application.lyricswithchords;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

/**
 * Activity behind the navigation drawer for a song screen; the fields below carry the state that
 * drawer items forward to other activities.
 */
public class SongActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so one value is shared by every instance; it must be assigned before loadBanner or
     * loadAd run, because both call equals on it.
     */
    public static String PACKAGE_NAME;
    /**
     * Sent to AlbumActivity under the key "selected_songid", not "album_id".
     */
    public String album_id = "";
    public int density = 0;
    private InterstitialAd interstitialAd;

    private AdView adView;

    private FrameLayout adContainerView;

    /**
     * Only 250, 1 and 2 are singled out in onNavigationItemSelected; any other value takes the
     * same path as 250 for the author item.
     */
    int author_priority;
    int current_db;
    int my_db;
    String selected_author;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent myIntent = new Intent();
            myIntent.setClass(this, MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought back
            // and receives onNewIntent, and the activities above it are finished, rather than a
            // new copy being stacked.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(myIntent);
        } else if (id == R.id.nav_author) {
            // Priority 1 and 2 go to AuthorOtherActivity with a fixed author key and without
            // my_db; every other value sends the selected author to AuthorActivity.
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
            // At priority 250 the album item starts nothing, but the drawer still closes below.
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
                    // AlbumOtherActivity gets no current_db, unlike AlbumActivity.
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
            // chord_type is sent as the String "0" or "1", so receivers must read it with
            // getStringExtra, not as an int.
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

        // Reached for every item, including ids not matched above; returning true marks the item
        // as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadBanner() {

        adView = new AdView(this);
        // Only an exact package match uses AD_UNIT_ID; any other package name falls back to the
        // _en unit.
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")) {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        }
        // Clears the container first so that repeated calls replace the banner instead of stacking
        // several.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            // These views are looked up once, when the listener is built, so the current layout
            // must contain both ids at that point.
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 2 dp to pixels, rounding to nearest: with density 2.625, 2 * 2.625 + 0.5 =
            // 5.75, which truncates to 5 px.
            int padding_2dp = (int) (2 * scale + 0.5f);

            @Override
            public void onAdLoaded() {
                // A banner is now showing, so the bottom shadow and a small gap above it are
                // enabled.
                view_shadow_bottom.setVisibility(View.VISIBLE);
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }

            public void onAdFailedToLoad(int errorCode) {
                view_shadow_bottom.setVisibility(View.GONE);
                ll_padding_bottom.setPadding(0, 0, 0, 0);

            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Adaptive banners need the width in dp; the SDK chooses the height for that width in the
     * current orientation.
     */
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

        // Pixels to dp, truncated: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Does nothing when no ad has loaded yet or the last one was already shown or failed to show.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(SongActivity.this);
        }
    }

    /**
     * interstitialAd is set only on a successful load and cleared after dismissal or a failed
     * show, so each loaded ad is shown at most once and loadAd must run again before the next one.
     */
    public void loadAd(){
        AdRequest adRequest02 = new AdRequest.Builder().build();
        InterstitialAd.load(this, PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") ? getResources().getString(R.string.AD_UNIT_ID_2) : getResources().getString(R.string.AD_UNIT_ID_en_2), adRequest02,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // Registered on load, before show, so that dismissal or a show failure
                        // always clears the reference.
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
     * Inner class, so it needs a SongActivity instance; DB_PATH comes from the activity's own
     * files dir, not from the context passed in.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        String DB_PATH;

        private static final String DB_NAME = "mysongs";
        private SQLiteDatabase myDataBase;

        public DataBaseHelper(Context context) {
            // Version 1 with an empty onCreate and onUpgrade, so this helper never builds or
            // migrates the schema; the file must already exist at DB_PATH.
            super(context, DB_NAME, null, 1);
            this.DB_PATH = getFilesDir().getParent() +"/databases/";
        }

        public void openDataBase() throws SQLException
        {
            // SDK_INT is an int compared with 4.2 as a double, so this is true for every SDK_INT
            // of 5 or more, and the path then comes from dataDir.
            if (android.os.Build.VERSION.SDK_INT >= 4.2){
                this.DB_PATH = getApplicationInfo().dataDir + "/databases/";
            }
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            // Opened read-only and directly by path, bypassing the helper; a missing or unreadable
            // file raises SQLiteException, which is a subclass of the declared SQLException.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        }

        @Override
        public synchronized void close() {
            // Closes the handle opened in openDataBase as well as any handle the helper itself
            // opened.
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
     * onCreate runs only when the helper's own getReadableDatabase or getWritableDatabase first
     * creates the file; openDataBase never triggers it.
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
            // The outer activity is named explicitly because super must be the first statement,
            // and the listener argument only selects this constructor.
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
            // priority is stored as TEXT in both author lists, so numeric comparisons on it need a
            // cast.
            arg0.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
            arg0.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
            // One row holds a song's transposition offset; nothing here makes song_id unique.
            arg0.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");

        }
        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }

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

    public class DataBaseHelperFavoriteEN extends SQLiteOpenHelper {
        String DB_PATH;

        /**
         * Same schema as the "favorite" database, kept in a separate file.
         */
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
     * Has no authors_black table, unlike the favorite databases, and adds tables for user-entered
     * authors and songs.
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
            // priority has no declared type, so SQLite keeps each value in the storage class it
            // was inserted with.
            arg0.execSQL("CREATE TABLE user_authors (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, name TEXT, priority, users INTEGER);");
            // author_id is TEXT here, and album and song_order are TINYINT, which SQLite treats as
            // plain INTEGER with no size limit.
            arg0.execSQL("CREATE TABLE user_songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_id TEXT, album TINYINT, song_order TINYINT, title TEXT, text TEXT);");
            arg0.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
        }
        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        }

    }}
