package com.mirario.application.lyricswithchords;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The start screen. It builds the song collections on first start, then lists the authors of a
 * collection (tabs 0 "mysongs" and 1 "ensongs") or the user's own authors (tab 2) with a letter
 * index at the side.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    public static final String BOOKKEY = "bookname";
    public static final String IMGKEY = "iconfromraw";
    public static final String INDEXKEY = "allsongsABCindex";
    public static final String BOOKKEY_ABC = "allsongsABC";
    public static final String EXT_AUTHOR_SHORT = "author_short";
    public static final String EXT_CURRENT_DB = "current_db";
    public static final String EXT_MY_DB = "my_db";
    /**
     * Per theme, indexed by theme_id in the order of the "theme" preference: dark, light, grunge
     * paper, music, rose, jeans, notepad.
     */
    public static final int[] THEMES = {R.style.MyAppTheme, R.style.Theme_White, R.style.Theme_Grunge_Paper, R.style.Theme_Music, R.style.Theme_Rose, R.style.Theme_Jeans, R.style.Theme_Notepad};
    public static final int[] THEME_DIALOGS = {R.style.Black_Dialog, R.style.White_Dialog, R.style.GrungeTheme_Dialog, R.style.Music_Dialog, R.style.Rose_Dialog, R.style.Jeans_Dialog, R.style.Notepad_Dialog};
    public static final String[] THEME_PREFIXES = {"theme_dark_", "theme_light_", "theme_grungepaper_", "theme_music_", "theme_rose_", "theme_jeans_", "theme_notepad_"};
    public static final int[] THEME_NAMES = {R.string.theme_dark, R.string.theme_light, R.string.theme_grungepaper, R.string.theme_music, R.string.theme_rose, R.string.theme_jeans, R.string.theme_notepad};
    public static final int[] BOTTOM_BARS = {R.drawable.bottom_transparent_dark_holo, R.drawable.bottom_transparent_light_holo, R.drawable.bottom_transparent_light_holo, R.drawable.bottom_transparent_dark_holo, R.drawable.bottom_transparent_light_holo, R.drawable.bottom_transparent_dark_holo, R.drawable.theme_notepad_bottom_transparent_light_holo};
    static final int[] SHADOWS = {R.drawable.bottom_transparent_dark_bottom, R.drawable.bottom_transparent_light_bottom, R.drawable.bottom_transparent_light_bottom, R.drawable.bottom_transparent_dark_bottom, R.drawable.bottom_transparent_light_bottom, R.drawable.bottom_transparent_dark_bottom, R.drawable.bottom_transparent_light_bottom};
    static final int[] SIDE_COLORS = {R.color.black_transparent_color_2, R.color.white_transparent_color_2, R.color.grunge_paper_transparent_color_2, R.color.music_transparent_color_2, R.color.rose_transparent_color_2, R.color.jeans_transparent_color_2, R.color.notepad_transparent_color_2};
    static final int[] HEADERS = {0, R.drawable.header_light, R.drawable.header_grungepaper, R.drawable.header_music, R.drawable.header_rose, R.drawable.header_denim, R.drawable.header_notepad};
    static final int[] BACKGROUNDS = {0, 0, R.drawable.theme_grungepaper_background, R.drawable.theme_music_background, R.drawable.theme_rose_background, R.drawable.theme_jeans_background, R.drawable.theme_notepad_background};
    public static String PACKAGE_NAME;
    final ArrayList<HashMap<String, Object>> myBooks = new ArrayList<>();
    final ArrayList<HashMap<String, Object>> myBooksABC = new ArrayList<>();
    // short names, indexed like myBooks
    final ArrayList<String> names = new ArrayList<>();
    SharedPreferences prefs;
    int theme_id;
    String theme_prefix;
    int current_db;
    // 1 while the user's own authors (tab 2) are listed
    int my_db;
    public float listview_fontsize;
    public int onresume_index = 0;
    TabLayout tabLayout;
    ListView lv;
    ListView lv_abc;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PACKAGE_NAME = getApplicationContext().getPackageName();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
        theme_id = my_Theme_id(this);
        setTheme(THEMES[theme_id]);
        theme_prefix = THEME_PREFIXES[theme_id];
        super.onCreate(savedInstanceState);

        // The collections must exist before any screen opens them.
        my_Prepare_DB("mysongs");
        my_Prepare_DB("ensongs");

        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
            setContentView(R.layout.main_adv);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            adContainerView = findViewById(R.id.ad_view_container);
            // The banner size depends on the container width, known only once it is laid out.
            adContainerView.post(this::loadBanner);
        } else {
            setContentView(R.layout.main_noadv);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // No author or album is selected on this screen.
        navigationView.getMenu().findItem(R.id.nav_author).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_album).setVisible(false);

        my_Theme_Changer();
        my_Bottom_bar();

        Bundle extras = getIntent().getExtras();
        if (extras != null) current_db = extras.getInt(EXT_CURRENT_DB);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mysongs));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ensongs));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.main_my));
        tabLayout.getTabAt(current_db).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // current_db keeps the last collection while the user's authors are shown.
                if (tab.getPosition() < 2) current_db = tab.getPosition();
                my_db = tab.getPosition() / 2;
                onresume_index = 0;
                my_List();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        lv = findViewById(R.id.listViewAuthors);
        lv_abc = findViewById(R.id.listViewAuthorsABC);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            String author_short = names.get(position);
            Intent intent = new Intent();
            // The two category authors list the film and cartoon song authors (priority 1 and 2).
            if (my_db == 0 && (author_short.equals("ПЕС_И_К") || author_short.equals("ПЕС_И_М"))) {
                intent.setClass(this, AuthorOtherActivity.class);
            } else {
                intent.setClass(this, AuthorActivity.class);
                intent.putExtra(EXT_MY_DB, my_db);
            }
            intent.putExtra(EXT_AUTHOR_SHORT, author_short);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(intent);
        });
        lv_abc.setOnItemClickListener((parent, view, position, id) -> lv.setSelection((int) myBooksABC.get(position).get(INDEXKEY)));
    }

    /**
     * The theme preference is a string "0" to "6"; any other number falls back to the dark theme.
     */
    public static int my_Theme_id(Context context) {
        int theme_id = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "0").trim());
        return theme_id < 0 || theme_id > 6 ? 0 : theme_id;
    }

    /**
     * Builds a collection database from its SQL script in the assets (UTF-8; each statement ends
     * with ";" at the end of a line and no other line does; lines starting with "--" are comments)
     * when the database file does not exist yet. The script runs into a temporary file that is
     * renamed only once every statement succeeded, so a half-made file is never opened.
     */
    public void my_Prepare_DB(String db_name) {
        File db_file = getDatabasePath(db_name);
        if (db_file.exists()) return;
        File tmp_file = new File(db_file.getPath() + ".tmp");
        db_file.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(tmp_file);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp_file, null);
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(db_name + ".sql"), StandardCharsets.UTF_8))) {
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("--")) continue;
                sql.append(line).append('\n');
                if (line.endsWith(";")) {
                    db.execSQL(sql.toString());
                    sql.setLength(0);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            tmp_file.renameTo(db_file);
        } catch (IOException e) {
            e.printStackTrace();
            db.endTransaction();
            db.close();
        }
        // removes what is left under the temporary name (its journal, or a failed file)
        SQLiteDatabase.deleteDatabase(tmp_file);
    }

    /**
     * Lists the top-level authors of the current collection (not the film and cartoon authors of
     * priority 1 and 2, which the two category authors list) or the user's own authors, with the
     * letter index. Favourite marks win over blocked ones; users 1 is a singer, 2 a band.
     */
    public void my_List() {
        SQLiteDatabase db;
        Cursor authors;
        HashSet<String> white = new HashSet<>();
        HashSet<String> black = new HashSet<>();
        if (my_db == 1) {
            db = new DataBaseHelper(this, "user").getReadableDatabase();
            authors = db.query("user_authors", new String[]{"name", "author_short_name", "users"}, null, null, null, null, "name ASC");
        } else {
            db = new DataBaseHelper(this, current_db == 0 ? "favorite" : "en_favorite").getWritableDatabase();
            Cursor marks = db.query("authors_white", new String[]{"author_short_name"}, null, null, null, null, null);
            while (marks.moveToNext()) white.add(marks.getString(0));
            marks.close();
            marks = db.query("authors_black", new String[]{"author_short_name"}, null, null, null, null, null);
            while (marks.moveToNext()) black.add(marks.getString(0));
            marks.close();
            db.close();
            db = new DataBaseHelper(this, current_db == 0 ? "mysongs" : "ensongs").getReadableDatabase();
            authors = db.query("authors", new String[]{"name", "short_name", "users"}, "priority<>? AND priority<>?", new String[]{"1", "2"}, null, null, "name ASC");
        }
        myBooks.clear();
        myBooksABC.clear();
        names.clear();
        String letter = "";
        while (authors.moveToNext()) {
            String name = authors.getString(0);
            String short_name = authors.getString(1);
            int users = authors.getInt(2);
            String mark = white.contains(short_name) ? "_favorite" : black.contains(short_name) ? "_blocked" : "";
            HashMap<String, Object> hm = new HashMap<>();
            hm.put(BOOKKEY, name);
            hm.put(IMGKEY, icon((users == 1 ? "author_one" : users == 2 ? "author_many" : "author") + mark));
            myBooks.add(hm);
            names.add(short_name);
            // A new index entry starts where the first character changes; the list is sorted by name.
            if (!letter.equals(name.charAt(0) + "")) {
                letter = name.charAt(0) + "";
                HashMap<String, Object> hmABC = new HashMap<>();
                hmABC.put(BOOKKEY_ABC, letter);
                hmABC.put(INDEXKEY, myBooks.size() - 1);
                myBooksABC.add(hmABC);
            }
        }
        authors.close();
        db.close();
        lv.setAdapter(new MySimpleAdapter(this, myBooks, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img}));
        lv_abc.setAdapter(new MySimpleAdapter(this, myBooksABC, R.layout.my_simple_list_item, new String[]{BOOKKEY_ABC}, new int[]{R.id.textView_mylistview}));
        lv.setSelection(onresume_index);
        // The side index width follows the list font size, as on the other screens.
        LinearLayout sl = findViewById(R.id.sideIndex);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sl.getLayoutParams();
        params.width = (int) (listview_fontsize * getResources().getDisplayMetrics().density * 3);
        sl.setLayoutParams(params);
    }

    // drawable id of the current theme's icon with this name; the dark theme's help icon has no prefix
    int icon(String name) {
        int id = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + name, null, null);
        return id != 0 ? id : getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + name, null, null);
    }

    public void my_Theme_Changer() {
        findViewById(R.id.ll_main_bottom_bar).setBackgroundResource(BOTTOM_BARS[theme_id]);
        findViewById(R.id.scroll_shadow_bottom).setBackgroundResource(SHADOWS[theme_id]);
        findViewById(R.id.sideIndex).setBackgroundColor(Color.parseColor(getString(SIDE_COLORS[theme_id])));
        // The dark theme keeps the drawer header and page background the layouts define.
        if (theme_id > 0) ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.sideNavLayout).setBackgroundResource(HEADERS[theme_id]);
        my_Background(this, theme_id);
    }

    /**
     * Puts the theme's page background on ll_back: grunge paper stretched, music, rose, jeans and
     * notepad tiled.
     */
    public static void my_Background(Activity activity, int theme_id) {
        View ll_back = activity.findViewById(R.id.ll_back);
        if (theme_id == 2) ll_back.setBackgroundResource(BACKGROUNDS[2]);
        if (theme_id > 2) {
            BitmapDrawable image = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), BACKGROUNDS[theme_id]));
            image.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ll_back.setBackground(image);
        }
    }

    /**
     * Search, add author, theme, help, zoom plus and zoom minus, in that order.
     */
    public void my_Bottom_bar() {
        LinearLayout ll_bottom_bar = findViewById(R.id.ll_main_bottom_bar);
        String[] icons = {"search", "add_author", "theme", "info", "zoom_plus", "zoom_minus"};
        for (int i = 0; i < icons.length; i++) {
            LinearLayout ll_item = new LinearLayout(getBaseContext());
            ll_item.setBackgroundResource(R.drawable.bottom_transparent);
            ImageView iv = new ImageView(getBaseContext());
            iv.setImageResource(icon(icons[i]));
            ll_item.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_bottom_bar.addView(ll_item);
            final int item = i;
            ll_item.setOnClickListener(v -> my_Bottom_bar_click(item));
        }
    }

    public void my_Bottom_bar_click(int item) {
        if (item == 0) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(intent);
        } else if (item == 1) {
            my_Add_author();
        } else if (item == 2) {
            my_Theme_dialog();
        } else if (item == 3) {
            startActivity(new Intent(this, InfoActivity.class));
        } else {
            // Zoom: no upper limit, and the size only decreases while above 1.
            if (item == 4) listview_fontsize = listview_fontsize + 1;
            else if (listview_fontsize > 1) listview_fontsize = listview_fontsize - 1;
            prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();
            onresume_index = lv.getFirstVisiblePosition();
            my_List();
        }
    }

    /**
     * Adds a user author as the author screen's edit dialog stores one: the short name is the name
     * upper-cased, and the checked button (singer, band, other) stores users 1, 2 or 0. An empty
     * name adds nothing.
     */
    public void my_Add_author() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog, null, false);
        final EditText nameEditText = dialogLayout.findViewById(R.id.nameEditText);
        final RadioGroup gender_group = dialogLayout.findViewById(R.id.genderRadioGroup);
        ((TextView) dialogLayout.findViewById(R.id.authorRadioButton)).setCompoundDrawablesWithIntrinsicBounds(icon("author_one"), 0, 0, 0);
        ((TextView) dialogLayout.findViewById(R.id.bandRadioButton)).setCompoundDrawablesWithIntrinsicBounds(icon("author_many"), 0, 0, 0);
        ((TextView) dialogLayout.findViewById(R.id.otherRadioButton)).setCompoundDrawablesWithIntrinsicBounds(icon("author"), 0, 0, 0);
        new AlertDialog.Builder(this, THEME_DIALOGS[theme_id])
                .setView(dialogLayout)
                .setTitle(R.string.dialog_add_new)
                .setPositiveButton("OK", (dialog, whichButton) -> {
                    String name = nameEditText.getText().toString();
                    if (name.length() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("author_short_name", name.toUpperCase());
                        values.put("name", name);
                        values.put("users", new int[]{1, 2, 0}[gender_group.indexOfChild(dialogLayout.findViewById(gender_group.getCheckedRadioButtonId()))]);
                        SQLiteDatabase db = new DataBaseHelper(this, "user").getWritableDatabase();
                        db.insert("user_authors", null, values);
                        db.close();
                        tabLayout.getTabAt(2).select();
                        my_List();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Stores the chosen theme as the string "0" to "6" in the "theme" preference, which every
     * screen reads, and restarts this screen with it.
     */
    public void my_Theme_dialog() {
        ArrayList<HashMap<String, Object>> themes = new ArrayList<>();
        for (int i = 0; i < THEME_NAMES.length; i++) {
            HashMap<String, Object> hm = new HashMap<>();
            hm.put(BOOKKEY, getString(THEME_NAMES[i]));
            hm.put(IMGKEY, getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + THEME_PREFIXES[i] + "theme", null, null));
            themes.add(hm);
        }
        new AlertDialog.Builder(this, THEME_DIALOGS[theme_id])
                .setTitle(R.string.theme)
                .setSingleChoiceItems(new MySimpleAdapter(this, themes, R.layout.my_list_item, new String[]{BOOKKEY, IMGKEY}, new int[]{R.id.textView_mylistview, R.id.img}), theme_id, (dialog, which) -> {
                    prefs.edit().putString("theme", String.valueOf(which)).commit();
                    dialog.dismiss();
                    recreate();
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Rebuilt on every return, so new user authors, favourite marks and font sizes show up.
        listview_fontsize = Float.parseFloat(prefs.getString("font_lists", "14.0"));
        my_List();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        onresume_index = lv.getFirstVisiblePosition();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Close the drawer if it is open, otherwise go back
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Intent intent = new Intent();
        if (id == R.id.nav_home) {
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_search) {
            intent.setClass(this, SearchActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            startActivity(intent);
        } else if (id == R.id.nav_chord_generator || id == R.id.nav_chord_generator2) {
            intent.setClass(this, ChordActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", id == R.id.nav_chord_generator ? "0" : "1");
            startActivity(intent);
        } else if (id == R.id.nav_tune || id == R.id.nav_tune_uk) {
            intent.setClass(this, TuneActivity.class);
            intent.putExtra(EXT_CURRENT_DB, current_db);
            intent.putExtra("chord_type", id == R.id.nav_tune ? "0" : "1");
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            intent.setClass(this, SettingsActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadBanner() {
        adView = new AdView(this);
        if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")) {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_en));
        }
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(getAdSize());
        adView.setAdListener(new AdListener() {
            final View view_shadow_bottom = findViewById(R.id.scroll_shadow_bottom);
            final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);
            // 2 dp in pixels, rounded
            final int padding_2dp = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);

            @Override
            public void onAdLoaded() {
                // The shadow and the bottom padding are shown only while an ad is present.
                view_shadow_bottom.setVisibility(View.VISIBLE);
                ll_padding_bottom.setPadding(0, 0, 0, padding_2dp);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                view_shadow_bottom.setVisibility(View.GONE);
                ll_padding_bottom.setPadding(0, 0, 0, 0);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float adWidthPixels = adContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / outMetrics.density));
    }

    // Applies the list font size to each row as it is bound.
    public class MySimpleAdapter extends SimpleAdapter {

        public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = view.findViewById(R.id.textView_mylistview);
            tv.setTextSize(listview_fontsize);
            return view;
        }
    }

    /**
     * Opens one of the app's databases by name. Only "user" and the favourite files ("favorite",
     * "en_favorite") get tables here, the same ones the other screens create; "mysongs" and
     * "ensongs" come from my_Prepare_DB.
     */
    public static class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (getDatabaseName().equals("user")) {
                db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
                db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
                db.execSQL("CREATE TABLE user_authors (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, name TEXT, priority, users INTEGER);");
                db.execSQL("CREATE TABLE user_songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_id TEXT, album TINYINT, song_order TINYINT, title TEXT, text TEXT);");
                db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
            } else if (getDatabaseName().endsWith("favorite")) {
                db.execSQL("CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
                db.execSQL("CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);");
                db.execSQL("CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);");
                db.execSQL("CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
