package com.mirario.application.lyricswithchords;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import java.util.Timer;
import java.util.TimerTask;

public class SongActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private LinearLayout verticalOuterLayout;
    private ScrollView verticalScrollview;
    private Timer scrollTimer = null;
    private Timer[] scrollTimerCounter = null;
    private int scrollPos = 0;
    private int verticalScrollMax;
    private TimerTask scrollerSchedule;
    private TimerTask[] scrollerScheduleCounter;
    /**
     * Initial delay before auto-scroll starts; it equals the 10 s countdown shown on the first
     * scroll.
     */
    private int scrollDelay = 10000;
    private int scrollValue = 140;
    private boolean isScroll = true;
    private boolean isFirstScroll = true;
    public static String PACKAGE_NAME;
    String selected_songid;
    String song_title;
    SQLiteDatabase myDbUSER;
    DataBaseHelperUSER myDbHelperUSER;
    Cursor song, songs;
    SQLiteDatabase myDb, myDbFav;
    Cursor author;
    int current_db;
    MediaPlayer[] mp;
    DataBaseHelper myDbHelper;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    int my_db;
    public BitmapFactory.Options o;
    int theme_id;
    String theme_prefix_chord;
    int transposition = 0;
    public boolean resumeHasRun = false;
    Bitmap drawnBitmap = null;
    boolean isPrefChordsShow = true;
    Boolean preferences_was_changed = false;
    int permanent_views = 0;
    public String song_lyrics = "";
    public int x = 0;
    public int y = 0;
    public int density = 0;
    public int outWidth = 240;
    SharedPreferences prefs = null;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag. Later resumes reload the user song, which may have
        // been edited or deleted meanwhile.
        if (!resumeHasRun) {
            resumeHasRun = true;
        } else if (my_db == 1) {
            // a user song may have been edited or deleted while the activity was paused
            String[] songIdArgs = new String[]{String.valueOf(selected_songid)};
            myDbUSER = myDbHelperUSER.getReadableDatabase();
            song = myDbUSER.query("user_songs", null, "_id=?", songIdArgs, null, null, null);
            // This query only tests whether the song still exists. If it does not, the database is
            // closed and the screen is left.
            int count = song.getCount();
            song.close();
            if (count == 0) {
                myDbUSER.close();
                onBackPressed();
            } else {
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
                // The testing resource must parse as an integer, or parseInt throws. A value of 1
                // prefixes the song id to the title.
                if (Integer.parseInt(getResources().getString(R.string.testing)) == 1) {
                    getSupportActionBar().setTitle(selected_songid + " " + song_title);
                } else {
                    getSupportActionBar().setTitle(song_title);
                }
                if (song_lyrics == null) {
                    song_lyrics = "";
                }
                song = myDbUSER.query("songs_transposition", null, "song_id=?", songIdArgs,
                        null, null, null);
                int transpositionCount = song.getCount();
                song.close();
                // With no stored transposition, chords are drawn untransposed. Otherwise the
                // stored offset is applied before the chords are found and drawn.
                if (transpositionCount == 0) {
                    // drop everything below the permanent views and redraw the chords
                    LinearLayout songLayout = (LinearLayout) findViewById(R.id.ll);
                    // Keep the first permanent_views + 1 children and remove the rest before
                    // redrawing. With permanent_views 2 and 7 children, indices 3 to 6 are
                    // removed.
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
                    my_Chords_Transposition(transposition, 1);
                    my_Span_find_Chords();
                    my_Draw_Bottom_Chords(transposition);
                }
                // Closes the handles opened above for the current language.
                myDb.close();
                myDbFav.close();
                myDbUSER.close();
            }
        }
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.headerView2);
        isPrefChordsShow = prefs.getBoolean("chords_show", true);
        if (!isPrefChordsShow) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // Changed preferences are applied by finishing and starting this activity again with its
        // own intent.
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
        // Six players are kept. Each is stopped if playing, then released and set to null, so
        // later code can tell a slot is free.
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
        if (isScroll) {
            stopAutoScrolling();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed instead of showing the interstitial.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showInterstitial();
        }
        super.onBackPressed();
    }

    private boolean isTooLarge(TextView view, String s) {
        // Before layout the measured width is 0, so any string counts as too large.
        return view.getPaint().measureText(s) >= view.getMeasuredWidth();
    }

    public void getScrollMaxAmount() {
        // This is the full content height, not the scroll range. moveScrollView subtracts the
        // viewport itself.
        verticalScrollMax = verticalOuterLayout.getMeasuredHeight();
    }

    public void startAutoScrolling() {
        if (isFirstScroll) {
            // countdown icons for the first ten seconds, then the pause icon
            for (int i = 0; i <= 10; i++) {
                if (i == 10) {
                    // A slot is filled only while null, so calling this again does not schedule a
                    // second countdown.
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
            // Without the countdown, scrolling starts at once instead of after the 10 s matching
            // the countdown.
            scrollDelay = 0;
        }
        // Only one scroll timer runs at a time. stopAutoScrolling nulls it, because a cancelled
        // Timer cannot be scheduled again.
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
                    // Timer tasks run on a background thread, and views may only be touched on the
                    // UI thread.
                    SongActivity.this.runOnUiThread(Timer_Tick);
                }
            };
            // scrollValue is the period in milliseconds between one-pixel steps, not a distance.
            scrollTimer.schedule(scrollerSchedule, scrollDelay, scrollValue);
        }
    }

    public void moveScrollView() {
        getScrollMaxAmount();
        // Advance one pixel per tick and wrap to the top once the content height is reached.
        scrollPos = (int) (verticalScrollview.getScrollY() + 1.0);
        if (scrollPos >= verticalScrollMax) {
            scrollPos = 0;
        }
        verticalScrollview.scrollTo(0, scrollPos);
        // stop at the bottom or when the whole content already fits
        if (scrollPos - 1 + verticalScrollview.getHeight() == verticalScrollMax
                || verticalScrollview.getHeight() > verticalScrollMax) {
            stopAutoScrolling();
            isScroll = false;
            ((ImageView) findViewById(1001))
                    .setBackgroundResource(getResources()
                    .getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "scroll_play", null, null));
        }
    }

    public void stopAutoScrolling() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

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
     * Helpers are closed first, then the database handles opened by MY_OPEN_DB.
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
        // Chord image size is a fraction of outWidth. With outWidth 240 the sizes are 30x52,
        // 48x84, 60x105, 80x140, 240x420 and, by default, 120x210. Case 4 and any other value take
        // the default.
        switch (i) {
            case 0:
                x = outWidth / 8;
                y = 52;
                // Each call allocates a new ARGB_8888 bitmap at 4 bytes per pixel. The default
                // 120x210 size takes 100800 bytes.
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

    public void my_Theme_Changer() {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        LinearLayout bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        View scrollShadow = findViewById(R.id.scroll_shadow_bottom);
        LinearLayout sideNavLayout = (LinearLayout) ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.sideNavLayout);
        // Theme 0 leaves the back layout and side header unchanged. An unknown theme_id changes
        // nothing.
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
                BitmapDrawable tiled = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        R.drawable.theme_music_background));
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // The decoded tile is drawn at the screen density, so it repeats at its decoded
                // size rather than being rescaled.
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
}
