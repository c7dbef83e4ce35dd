package com.mirario.application.lyricswithchords;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.Timer;
import java.util.TimerTask;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

@SuppressWarnings("ALL")
public class SongActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Package name used to build drawable identifiers by name. It must be assigned before any
     * theme drawable is resolved.
     */
    public static String PACKAGE_NAME;


    boolean isPrefWordwrap = true;
    int current_db;
    TextView song_text;




    String selected_songid;

    // Icons
    int icon_search;
    int icon_youtube_w;
    int icon_chords_w;
    int icon_wordwrap_w;
    int icon_wordwrap_s;
    int icon_zoom_plus;
    int icon_zoom_minus;
    int icon_edit_song;

    String song_title;
    String author_name;


    String theme_prefix_chord; //setting theme


    private ScrollView verticalScrollview;
    private LinearLayout verticalOuterLayout;
    private int verticalScrollMax;

    /**
     * Timers driving auto-scroll. The layout listeners index entries 0 to 10 of both arrays.
     */
    private Timer[] scrollTimerCounter = null;
    private TimerTask[] scrollerScheduleCounter;

    /**
     * Auto-scroll delay, starting at 10000. It is set to 0 once the text is found to fit on
     * screen.
     */
    private int scrollDelay = 10000;
    private boolean isScroll = true;

    /**
     * Stays true until the first layout check finds the text fits. After that, the fit check and
     * listener removal no longer run.
     */
    private boolean isFirstScroll = true;

    boolean isPrefChordsShow = true;

    /**
     * Null until assigned elsewhere. Every zoom and chords tap reads or writes it.
     */
    SharedPreferences prefs = null;

    /**
     * Builds the song view's bottom bar with six icons, in this order: search, YouTube, chords,
     * word wrap, zoom in and zoom out. Each icon is wrapped in a layout with the
     * bottom_transparent background. The icon_* fields must hold drawable ids before this is
     * called. prefs, song_text, author_name and song_title must be set before any icon is tapped.
     */
    public void my_BottomBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsIconFull = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Linear Layout for icons
        LinearLayout LayoutIcons = findViewById(R.id.ll_bottom_bar);
        // Icons are appended to whatever ll_bottom_bar already holds, so calling this twice shows
        // each icon twice.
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
        // The icon shows the current wrap state: icon_wordwrap_s when wrap is on and
        // icon_wordwrap_w when it is off. The click handler keeps the same mapping after each
        // toggle.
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
                try {
                    // getPackageInfo throws when the YouTube app is not installed. That exception
                    // sends control to the browser fallback below, so the app search intent is
                    // only built when the package exists.
                    context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
                    Intent intent = new Intent();
                    intent = new Intent(Intent.ACTION_SEARCH);
                    intent.setPackage("com.google.android.youtube");
                    // ACTION_SEARCH reads its search text from the "query" extra, which here is
                    // the author and title joined by one space.
                    intent.putExtra("query", author_name + " " + song_title);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    // No YouTube app, so open the YouTube search page in a browser instead
                    String url1 = author_name.replaceAll(" ", "+");
                    String url2 = song_title.replaceAll(" ", "+");
                    Intent launchBrowser = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/results?search_query=" + url1 + "+" + url2));
                    startActivity(launchBrowser);
                }
            }
        });


        IconChords.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LinearLayout LayoutChords = findViewById(R.id.headerView2);
                // GONE rather than INVISIBLE, so the chord header gives its space back to the
                // lyrics when hidden.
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


        // Toggling word wrap changes how many lines the lyrics take, so the scroll height is
        // checked again after the next layout pass. When wrap is off, the TextView scrolls
        // sideways itself. ScrollingMovementMethod lets it be dragged horizontally, and setting
        // the method back to null removes that drag handling.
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
                            // The viewport is taller than the scrollable content, so the text fits
                            // on screen. Auto-scroll is stopped and the button with id 1001
                            // switches to the play drawable. That view must already exist, or the
                            // background call below gets a null view.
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

                            // The listener removes itself only while isFirstScroll is still true.
                            // Once it has turned false, this branch is skipped on later layouts.
                            verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });


            }
        });

        IconZoomPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // icon_zoom_plus pressed

                Float mPlusDensityTxt = song_text.getTextSize() + 1;

                // The new size is saved under "font_lyrics" only when "font_lyrics_autosave" is
                // true. A missing key counts as true.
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

                            verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

            }
        });

    }

    // Edit mode song bottom bar
    public void my_BottomBar_2() {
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
                intent = new Intent(Intent.ACTION_SEARCH);
                intent.setPackage("com.google.android.youtube");
                intent.putExtra("query", author_name + " " + song_title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Here the app is not probed first. startActivity itself throws when no activity
                // accepts the intent, and that exception triggers the browser fallback.
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    // No YouTube app, so open the YouTube search page in a browser instead
                    String url1 = author_name.replaceAll(" ", "+");
                    String url2 = song_title.replaceAll(" ", "+");
                    Intent launchBrowser = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/results?search_query=" + url1 + "+" + url2));
                    startActivity(launchBrowser);
                }
            }
        });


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

                            verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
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

                            verticalOuterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

            }
        });
    }

}
