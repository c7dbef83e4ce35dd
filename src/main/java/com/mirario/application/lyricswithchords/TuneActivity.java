/*
 * Runs a tuning screen for guitar or ukulele: one button per string loops a reference sample from
 * the app's assets and shows a chord diagram with only that string open. onCreate reads the theme,
 * ukulele tuning and font size from default preferences and the chord type from the launching
 * intent. It then picks the layout and the drawable name prefixes and calls my_Start, which builds
 * the string buttons, a blank diagram and a fresh MediaPlayer. my_Procedure renders each diagram
 * from encoded strings onto a bitmap. current_on records which button is sounding, and the one
 * mediaPlayer is shared by button taps, the ukulele tuning selector, the menu and the lifecycle
 * callbacks, which stop it when the screen goes away.
 */
package com.mirario.application.lyricswithchords;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TuneActivity extends AppCompatActivity {
    /**
     * Intent extra keys. onCreate reads EXT_CURRENT_DB and EXT_CHORD_TYPE, and the menu handler
     * forwards both to the screens it opens.
     */
    public static final String EXT_CURRENT_DB = "current_db";
    public static final String EXT_SONGID = "selected_songid";
    public static final String EXT_AUTHOR = "selected_author";
    public static final String EXT_CHORD_TYPE = "chord_type";
    /**
     * Set in onCreate from the application context and prepended to every getIdentifier lookup, as
     * in "<package>:drawable/<name>".
     */
    public static String PACKAGE_NAME;
    int current_db;
    Object root1;
    Cursor chord;
    Cursor author;

    int theme_id;
    /**
     * Index into tv_string of the string button whose sample is playing, or -1 when none is on;
     * every click handler reads and updates it.
     */
    int current_on=-1;
    int count=0;
    Cursor songs;
    String table_name;
    String ending;
    String chord_type;
    /**
     * Number of strings, 6 for guitar and 4 for ukulele; it sizes tv_string and bounds the
     * per-string loops in my_Procedure.
     */
    int chord_length;
    int string_o;
    int string_x;
    int root_pos;
    int chord_base;
    int chord_base_unknown;
    int chord_background_type;
    int chord_background_empty;
    /**
     * Width in pixels of the full-size chord base drawable; my_Procedure makes its canvas half
     * this wide to match the inSampleSize of 2.
     */
    int chord_base_width;
    /**
     * Prefix for theme-specific resources such as backgrounds; theme_prefix_chord is limited to
     * the dark or light prefix because the chord drawings only come in those two variants.
     */
    String theme_prefix;
    String theme_prefix_chord;
    TextView[] tv_string;
    ImageView im_chord;
    /**
     * 1 to 3, the row of array_notes and array_samples used for ukulele strings; row 0 is the
     * guitar row.
     */
    int ukulele_tuning;
    LinearLayout ll_chord;
    LinearLayout[] ll_ukulele_back;
    TextView[] tv_chord;
    MediaPlayer mediaPlayer;
    public float listview_fontsize;

    /**
     * Note names per string: row 0 is the six guitar strings, rows 1 to 3 are the four strings of
     * each ukulele tuning, with empty padding in the unused slots. Each name is appended to
     * "layout_desc_" to find the button label.
     */
    final String[][] array_notes = {{"E","A","D","G","B","E"},{"G","C","E","A","",""},{"D","G","B","E","",""},{"A","D","Fis","B","",""}};
    /**
     * Asset paths parallel to array_notes: the sample at [row][i] is what string button i plays
     * for that row, and it is opened with getAssets().openFd.
     */
    final String[][] array_samples={{"guitar/1.ogg","guitar/6.ogg","guitar/11.ogg","guitar/16.ogg","guitar/20.ogg","guitar/25.ogg"},{"ukulele/7_0.ogg","ukulele/3_0.ogg","ukulele/5_0.ogg","ukulele/8_0.ogg","",""},{"ukulele/0_0.ogg","ukulele/1_0.ogg","ukulele/2_0.ogg","ukulele/5_0.ogg","",""},{"ukulele/8_0.ogg","ukulele/4_0.ogg","ukulele/6_0.ogg","ukulele/9_0.ogg","",""}};

    /**
     * Index 0 to 2 of the highlighted ukulele tuning row, so the click handler knows which row to
     * switch back to the empty background.
     */
    int previous_ukulele=0;

    @Override
    public void onStop(){
        super.onStop();
        // Only a playing player is stopped and reset; one that is not playing is left as it is,
        // and onDestroy later releases it.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same stop-and-reset as onStop and onPause, then release frees the player's native
        // resources and the field is cleared.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The theme preference is stored as a string, so it is trimmed and parsed; an absent key
        // gives "0", the dark theme.
        theme_id = Integer.parseInt(sharedPref.getString("theme", "0").trim());
        // Defaults to 1, the first ukulele tuning row, when the key has never been written.
        ukulele_tuning = sharedPref.getInt("ukulele_tuning", 1);
        listview_fontsize=Float.parseFloat(sharedPref.getString("font_chord_lists", "14.0"));
        Bundle extras = getIntent().getExtras();
        // Without extras there is no chord type to choose a layout from, so setup stops before any
        // view or player exists.
        if (extras == null) {
            return;
        } else {
            current_db = extras.getInt(EXT_CURRENT_DB);
            chord_type = extras.getString(EXT_CHORD_TYPE);
        }
        PACKAGE_NAME = getApplicationContext().getPackageName();

        // setTheme has to run before setContentView below, or the inflated views would not take
        // the chosen style.
        switch (theme_id) {
            case 0:
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                theme_prefix_chord = "theme_dark_";
                break;
            case 1:
                setTheme(R.style.Theme_White);
                theme_prefix = "theme_light_";
                theme_prefix_chord = "theme_light_";
                break;
            case 2:
                setTheme(R.style.Theme_Grunge_Paper);
                theme_prefix = "theme_grungepaper_";
                theme_prefix_chord = "theme_light_";
                break;
            case 3:
                setTheme(R.style.Theme_Music);
                theme_prefix = "theme_music_";
                theme_prefix_chord = "theme_dark_";
                break;
            case 4:
                setTheme(R.style.Theme_Rose);
                theme_prefix = "theme_rose_";
                theme_prefix_chord = "theme_light_";
                break;
            case 5:
                setTheme(R.style.Theme_Jeans);
                theme_prefix = "theme_jeans_";
                theme_prefix_chord = "theme_dark_";
                break;
            case 6:
                setTheme(R.style.Theme_Notepad);
                theme_prefix = "theme_notepad_";
                theme_prefix_chord = "theme_light_";
                break;
            default:
                setTheme(R.style.MyAppTheme);
                theme_prefix = "theme_dark_";
                theme_prefix_chord = "theme_dark_";
        }
        // "0" selects guitar; any other value is treated as ukulele and selects the "_ukulele"
        // drawables, 4 strings and the narrower 260-pixel base.
        if (chord_type.equals("0")) {
            table_name = "chords";
            ending = "";
            chord_length = 6;
            chord_base_width=360;
        } else {
            table_name = "uk_chords";
            ending = "_ukulele";
            chord_length = 4;
            chord_base_width=260;
        }
        // getIdentifier resolves a drawable by its built name, for example the dark theme on
        // guitar gives "theme_dark_chord_base"; it returns 0 when no such resource exists.
        chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
        chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
        string_o = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "o", null, null);
        string_x = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "x", null, null);
        // The two layouts differ, and only the ukulele one has the sv_ukulele scroll view that the
        // later ukulele branches look up.
        if (chord_type.equals("0")){
            setContentView(R.layout.tune);
        }else{
            setContentView(R.layout.tune_ukulele);
        }

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The toolbar and the ll_back view must be inflated before this themed background can be
        // applied.
        my_Theme_Changer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(chord_type.equals("1")) {
            ScrollView sv=findViewById(R.id.sv_ukulele);
            if (theme_prefix_chord.equals("theme_dark_")){
                sv.setBackgroundResource(R.drawable.scrollback_dark_type);
            }else{
                sv.setBackgroundResource(R.drawable.scrollback_light_type);
            }
        }
            // Needs chord_type, chord_length, the theme prefixes and the content view, all set
            // above; ukulele_tuning already holds the preference value here.
            my_Start();
        if(chord_type.equals("1")){
            String[] item;
            // Labels for the three ukulele tuning rows, in the same order as array_notes rows 1 to
            // 3.
            item = new String[]{getResources().getString(R.string.dialog_ukulele_type1), getResources().getString(R.string.dialog_ukulele_type2), getResources().getString(R.string.dialog_ukulele_type3)};
            // Background of the selected tuning row; the unselected rows use
            // chord_background_empty, whose name puts "chord_" before the chord prefix.
            chord_background_type=getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix+"chordbackground_type",null, null);
            chord_background_empty=getResources().getIdentifier(PACKAGE_NAME+":drawable/chord_"+theme_prefix_chord+"chordbackgroundempty",null, null);
            ll_ukulele_back=new LinearLayout[3];
            ll_chord=new LinearLayout(getApplicationContext());
            ll_chord.setOrientation(LinearLayout.VERTICAL);
            ScrollView sv=findViewById(R.id.sv_ukulele);
            sv.addView(ll_chord);
            sv.setVerticalScrollBarEnabled(false);

            tv_chord= new TextView[3];
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts the 1-based tuning (1 to 3) into the 0-based row index used for
            // ll_ukulele_back.
            previous_ukulele=ukulele_tuning-1;

            for (int i = 0; i<3;i++){
                ll_ukulele_back[i]=new LinearLayout(this);
                ll_ukulele_back[i].setOrientation(LinearLayout.VERTICAL);
                ll_chord.addView(ll_ukulele_back[i]);
            tv_chord[i]=new TextView(this);
                // Only the row matching the stored tuning starts highlighted, e.g. ukulele_tuning
                // 2 highlights row index 1.
                if (i==ukulele_tuning-1){
                    ll_ukulele_back[i].setBackgroundResource(chord_background_type);
                }else {
                    ll_ukulele_back[i].setBackgroundResource(chord_background_empty);
                }
                tv_chord[i].setText(item[i]);
                tv_chord[i].setTextSize(listview_fontsize);
            ll_ukulele_back[i].addView(tv_chord[i],layoutParams);
                // Copied into a final local so the anonymous listener can read which row it
                // belongs to.
                final int  global_i=i;
                ll_ukulele_back[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Tapping the row that is already selected does nothing.
                       if (previous_ukulele!=global_i) {
                           ll_ukulele_back[global_i].setBackgroundResource(chord_background_type);
                           ll_ukulele_back[previous_ukulele].setBackgroundResource(chord_background_empty);
                           previous_ukulele=global_i;
                           ukulele_tuning = global_i + 1;
                           // If a sample is sounding, the diagram is blanked and current_on
                           // cleared before the buttons are rebuilt; otherwise the player is only
                           // reset.
                           if (mediaPlayer.isPlaying()) {
                               my_Procedure("xxxxxx", "000000", "0", "1");
                               current_on=-1;
                               mediaPlayer.stop();
                           } else {
                               mediaPlayer.reset();
                           }
                           // Rebuilds the buttons with labels and samples from the new tuning row
                           // and swaps in a new MediaPlayer, releasing the old one.
                           my_Start();
                   }
                    }
                });
        }
        }


    }
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and returns what the superclass returns.
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent();
        // Any menu action first silences a looping sample so it does not keep playing behind the
        // next screen.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
            // The toolbar's up arrow behaves like the back button.
            if (item.getItemId() == android.R.id.home) {
                this.onBackPressed();
            }

            else if (item.getItemId() == R.id.menu_chord_generator) {
                myIntent.setClass(this, ChordActivity.class);
                myIntent.putExtra(EXT_CURRENT_DB, current_db);
                myIntent.putExtra(EXT_CHORD_TYPE, "0");
                startActivity(myIntent);
            }

            else if (item.getItemId() == R.id.menu_chord_generator2) {
                myIntent.setClass(this, ChordActivity.class);
                myIntent.putExtra(EXT_CURRENT_DB, current_db);
                myIntent.putExtra(EXT_CHORD_TYPE, "1");
                startActivity(myIntent);
            }

            else if (item.getItemId() == R.id.menu_tune) {
                // Starts a new instance of this screen on top of the current one, here for guitar;
                // the next branch does the same for ukulele.
                myIntent.setClass(this, TuneActivity.class);
                myIntent.putExtra(EXT_CURRENT_DB, current_db);
                myIntent.putExtra(EXT_CHORD_TYPE,"0");
                startActivity(myIntent);
            }
            else if (item.getItemId() == R.id.menu_tune_uk) {
                myIntent.setClass(this, TuneActivity.class);
                myIntent.putExtra(EXT_CURRENT_DB, current_db);
                myIntent.putExtra(EXT_CHORD_TYPE,"1");
                startActivity(myIntent);
            }
            else if (item.getItemId() == R.id.menu_options) {
                myIntent.setClass(this, SettingsActivity.class);
                startActivity(myIntent);
            }

        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }


    /**
     * chord_string has one character per string, "x" for muted and otherwise a hex fret number;
     * chord_finger gives a finger digit per string, "0" meaning none; barre is "0" or three hex
     * characters; the first character of fret picks the fret image. The all-"0" string "000000"
     * draws the unknown-chord picture instead. The result goes into im_chord, so that field must
     * already hold the ImageView to show.
     */
    public void my_Procedure(String chord_string, String chord_finger, String barre, String fret) {
        BitmapFactory.Options bo;
        Canvas canvas;
        Bitmap background;
        Bitmap bBase;
        Bitmap bBase_unknown;
        Bitmap bString_o;
        Bitmap bString_x;
        Bitmap bFret;
        Bitmap bBarre;
        Bitmap bNote;
        Bitmap bFinger;
        bo = new BitmapFactory.Options();
        // Half-size canvas: 360 / 2 = 180 pixels wide for guitar, 260 / 2 = 130 for ukulele,
        // always 210 high.
        background = Bitmap.createBitmap(Math.round(chord_base_width / 2), 210, Bitmap.Config.ARGB_8888);
        // Every drawable is decoded at half its pixel size so it lines up with the half-size
        // canvas.
        bo.inSampleSize = 2;
        bo.outWidth = Math.round(chord_base_width / 2);
        bo.outHeight = 210;
        canvas = new Canvas(background);
        // Pins the canvas to the 160 dpi baseline density.
        canvas.setDensity(android.util.DisplayMetrics.DENSITY_DEFAULT);
        // This case also replaces the click listener with one that shows a "no chord" toast; the
        // other branch sets none, so an earlier listener on the same ImageView would stay.
        if (chord_string.equals("000000")) {
            bBase = BitmapFactory.decodeResource(getResources(), chord_base, bo);
            canvas.drawBitmap(bBase, 0, 0, null);
            canvas.drawBitmap(bBase, 0, 0, null);
            bBase.recycle();
            bBase_unknown = BitmapFactory.decodeResource(getResources(), chord_base_unknown, bo);
            canvas.drawBitmap(bBase_unknown, 0, 0, null);
            bBase_unknown.recycle();
            im_chord.setImageBitmap(background);
            im_chord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.chord_no_chord),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            bBase = BitmapFactory.decodeResource(getResources(), chord_base, bo);
            canvas.drawBitmap(bBase, 0, 0, null);
            canvas.drawBitmap(bBase, 0, 0, null);
            bBase.recycle();
            // Each string gets a muted marker for "x" and an open marker for anything else, placed
            // in its own column along the top edge.
            for (int i = 0; i < chord_length; i++) {
                if (chord_string.charAt(i) == 'x') {
                    bString_x = BitmapFactory.decodeResource(getResources(), string_x, bo);
                    // The 160 factors cancel, leaving (300 - (5 - i) * 50) / 2, so columns fall at
                    // 25, 50, 75, 100, 125 and 150 for i = 0 to 5; ukulele strings use only the
                    // first four, which fit in 130 pixels.
                    canvas.drawBitmap(bString_x, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), 0, null);
                    canvas.drawBitmap(bString_x, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), 0, null);
                    bString_x.recycle();
                } else {
                    bString_o = BitmapFactory.decodeResource(getResources(), string_o, bo);
                    canvas.drawBitmap(bString_o, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), 0, null);
                    canvas.drawBitmap(bString_o, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), 0, null);
                    bString_o.recycle();
                }
            }
            // The fret character is read as hex, so "a" gives 10; note and barre heights below are
            // measured from this fret.
            int fret_pos = Integer.parseInt("" + fret.charAt(0), 16);
            bFret = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "fret" + fret.charAt(0), null, null), bo);
            canvas.drawBitmap(bFret, 0, 0, null);
            canvas.drawBitmap(bFret, 0, 0, null);
            bFret.recycle();
            if (!barre.equals("0")) {
                // Vertical offset of the barre in frets, e.g. barre "316" with fret "1" gives 3 -
                // 1 = 2 and a y of 2 * 9600 / 320 = 60 pixels.
                int barre_weight = Integer.parseInt("" + barre.charAt(0), 16) - Integer.parseInt("" + fret.charAt(0), 16);
                // The drawable name joins the second and third barre characters as decimal
                // numbers, e.g. "316" gives "barre16", and a hex "a" becomes "10".
                bBarre = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "barre" + Integer.parseInt("" + barre.charAt(1), 16) + Integer.parseInt("" + barre.charAt(2), 16), null, null), bo);
                canvas.drawBitmap(bBarre, 0, (barre_weight * 9600) / (bo.inSampleSize * 160), null);
                bBarre.recycle();
            }
            for (int i = 0; i < chord_length; i++) {
                // Compares each character with the fret character's code minus one; with fret "1"
                // that is the code of '0', so open strings get no dot.
                if (chord_string.charAt(i) != 'x' && chord_string.charAt(i) != fret.charAt(0) - 1) {
                    // e.g. string character "5" with fret 1 gives 4 and a y of 4 * 9600 / 320 =
                    // 120 pixels; each fret step is 30 pixels on the half-size canvas.
                    int position_weight = Integer.parseInt("" + chord_string.charAt(i), 16) - fret_pos;
                    bNote = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "note", null, null), bo);
                    canvas.drawBitmap(bNote, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), (position_weight * 9600) / (bo.inSampleSize * 160), null);
                    bNote.recycle();
                    // The finger number image is drawn over the dot at the same position only when
                    // the string has a finger digit.
                    if (chord_finger.charAt(i) != '0') {
                        bFinger = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger" + chord_finger.charAt(i), null, null), bo);
                        canvas.drawBitmap(bFinger, ((300 - (5 - i) * 50) * 160) / (bo.inSampleSize * 160), (position_weight * 9600) / (bo.inSampleSize * 160), null);
                        bFinger.recycle();
                    }
                }
            }
            im_chord.setImageBitmap(background);
        }
    }
    /**
     * Themes 2 to 6 replace the ll_back background; themes 0 and 1, and any other id, keep the
     * layout's own background.
     */
    public void my_Theme_Changer(){
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        LinearLayout ll = findViewById(R.id.ll_back);
        switch (theme_id) {
            case 2: {
                ll.setBackground(getResources().getDrawable(R.drawable.theme_grungepaper_background));
                break;
            }
            case 3: {
                // The texture is decoded, set to repeat in both directions and scaled for the
                // screen's density so it tiles at its intended size instead of stretching.
                BitmapDrawable bd=new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.theme_music_background));
                bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                bd.setTargetDensity(densityDpi);
                ll.setBackground(bd);
                break;
            }
            case 4: {
                BitmapDrawable bd=new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.theme_rose_background));
                bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                bd.setTargetDensity(densityDpi);
                ll.setBackground(bd);
                break;
            }
            case 5: {
                BitmapDrawable bd=new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.theme_jeans_background));
                bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                bd.setTargetDensity(densityDpi);
                ll.setBackground(bd);
                break;
            }
            case 6: {
                BitmapDrawable bd=new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.theme_notepad_background));
                bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                bd.setTargetDensity(densityDpi);
                ll.setBackground(bd);
            }
            }
    }

    /**
     * Builds, or after a tuning change rebuilds, the string buttons and the chord image, and puts
     * a new MediaPlayer in mediaPlayer after releasing the old one. chord_length, chord_type and
     * the content view must be set first.
     */
    public void my_Start (){
        tv_string=new TextView[chord_length];
        // The first call finds no player; later calls, from the tuning selector, release the
        // previous one before replacing it.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer=new MediaPlayer();

        LinearLayout.LayoutParams ll_main_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_image = findViewById(R.id.ll_image);
        ll_image.setLayoutParams(ll_main_param);
        ll_image.setGravity(Gravity.CENTER);
        ll_image.removeAllViews();

        // A new ImageView must be in im_chord before my_Procedure runs, because that is where the
        // diagram is placed.
        im_chord = new ImageView(getBaseContext());
            // All six markers are "x", so the first diagram shows every string muted.
            my_Procedure("xxxxxx", "000000", "0", "1");
        ll_image.addView(im_chord, ll_main_param);

        LinearLayout layout = findViewById(R.id.ll_tune);
        layout.removeAllViews();
        layout.setLayoutParams(ll_main_param);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // One button per string, with its background and text colour chosen by theme id; unknown
        // ids fall back to the dark look.
        for (int i = 0;i<chord_length;i++){

            tv_string[i] = new TextView(getBaseContext());
            switch (theme_id) {
                case 0: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                case 1: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_light_normal_off_holo);
                    tv_string[i].setTextColor(Color.BLACK);
                    break;
                }
                case 2: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                case 3: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                case 4: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                case 5: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_jeans_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                case 6: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
                default: {
                    tv_string[i].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                    tv_string[i].setTextColor(Color.WHITE);
                    break;
                }
            }
            tv_string[i].setGravity(Gravity.CENTER);
            if (chord_type.equals("0")) {
                // The label resource is found by name, e.g. "layout_desc_E" for guitar string 0,
                // and its id is passed to setText; ukulele labels come from the current tuning
                // row.
                tv_string[i].setText(getResources().getIdentifier(PACKAGE_NAME + ":string/layout_desc_" + array_notes[0][i], null, null));
                // The button is twice its measured one-line height for guitar and 1.75 times for
                // ukulele, e.g. 40 pixels gives 80 or 70.
                tv_string[i].setHeight(getTextViewHeight(tv_string[i]) * 2);
            }
            else {
                tv_string[i].setText(getResources().getIdentifier(PACKAGE_NAME + ":string/layout_desc_" + array_notes[ukulele_tuning][i], null, null));
                tv_string[i].setHeight((int) (getTextViewHeight(tv_string[i]) * 1.75));
            }
            layout.addView(tv_string[i], button_params);
            final int global_i = i;

            // A tap first switches off any sounding button, then either leaves everything off if
            // the same button was tapped, or turns the tapped button on and loops its sample.
            tv_string[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Blanks the diagram and puts the previously sounding button back to its
                    // theme's "off" background.
                    if(current_on!=-1){
                    LinearLayout ll_image = findViewById(R.id.ll_image);
                    ll_image.removeAllViews();
                    ll_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    im_chord = new ImageView(getBaseContext());
                    my_Procedure("xxxxxx", "000000", "0", "1");
                    ll_image.addView(im_chord, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                 switch (theme_id) {
                     case 0: {
                 tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                 break;
                     }
                     case 1: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_light_normal_off_holo);
                         break;
                     }
                     case 2: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                         break;
                     }
                     case 3: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                         break;
                     }
                     case 4: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                         break;
                     }
                     case 5: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_jeans_normal_off_holo);
                         break;
                     }
                     case 6: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                         break;
                     }
                     default: {
                         tv_string[current_on].setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                         break;
                     }
                 }
               // A playing sample is stopped here; the later check then finds it not playing and
               // resets it.
               if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                } else {
                    mediaPlayer.reset();
                }
               }
               // Tapping the sounding button again only switches it off, and no sample is loaded.
               if (current_on==global_i){
                   LinearLayout ll_image = findViewById(R.id.ll_image);
                   ll_image.removeAllViews();
                   ll_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                   im_chord = new ImageView(getBaseContext());
                   my_Procedure("xxxxxx", "000000", "0", "1");
                   ll_image.addView(im_chord, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                   switch (theme_id) {
                       case 0: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                           break;
                       }
                       case 1: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_light_normal_off_holo);
                           break;
                       }
                       case 2: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                           break;
                       }
                       case 3: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                           break;
                       }
                       case 4: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                           break;
                       }
                       case 5: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_jeans_normal_off_holo);
                           break;
                       }
                       case 6: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_off_holo);
                           break;
                       }
                       default: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_off_holo);
                           break;
                       }
                   }

                   current_on=-1;
                   // After the stop above isPlaying is false, so reset runs and the player is back
                   // in its idle state.
                   if (mediaPlayer.isPlaying()) {
                       mediaPlayer.stop();
                   } else {
                       mediaPlayer.reset();
                   }

              }
               else {

                   // A different button was tapped: it becomes the sounding one.
                   LinearLayout ll_image = findViewById(R.id.ll_image);
                   ll_image.removeAllViews();
                   ll_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                   im_chord = new ImageView(getBaseContext());
                   // The pattern mutes every string but the tapped one, e.g. button 2 gives
                   // "xx0xxx"; ukulele buttons only reach cases 0 to 3, and my_Procedure reads
                   // just the first chord_length characters.
                   switch (global_i) {
                       case 0: {
                           my_Procedure("0xxxxx", "000000", "0", "1");
                           break;
                       }
                       case 1: {
                           my_Procedure("x0xxxx", "000000", "0", "1");
                           break;
                       }
                       case 2: {
                           my_Procedure("xx0xxx", "000000", "0", "1");
                           break;
                       }
                       case 3: {
                           my_Procedure("xxx0xx", "000000", "0", "1");
                           break;
                       }
                       case 4: {
                           my_Procedure("xxxx0x", "000000", "0", "1");
                           break;
                       }
                       case 5: {
                           my_Procedure("xxxxx0", "000000", "0", "1");
                           break;
                       }
                   }
                   ll_image.addView(im_chord, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                   // Highlights the tapped button with its theme's "on" background; themes 3 and 4
                   // use their own "on" drawables although their "off" state reuses the dark one.
                   switch (theme_id) {
                       case 0: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_on_holo);
                           break;
                       }
                       case 1: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_light_normal_on_holo);
                           break;
                       }
                       case 2: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_on_holo);
                           break;
                       }
                       case 3: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_music_normal_on_holo);
                           break;
                       }
                       case 4: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_rose_normal_on_holo);
                           break;
                       }
                       case 5: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_jeans_normal_on_holo);
                           break;
                       }
                       case 6: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_grungepaper_normal_on_holo);
                           break;
                       }
                       default: {
                           v.setBackgroundResource(R.drawable.btn_keyboard_key_dark_normal_on_holo);
                           break;
                       }
                   }
                    // Recorded before loading so the next tap knows which button to switch off.
                    current_on=global_i;
                    // After a stop in the first block isPlaying is false, so this always ends in
                    // reset, and the player must be idle before setDataSource.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    } else {
                        mediaPlayer.reset();
                    }

                    
                       // Audio goes to the music stream, whose volume is read below.
                       mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                       AssetFileDescriptor afd = null;
                       // Attach a SubtitleController to the player through reflection; failures are ignored
                       try {
                               Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
                               Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
                               Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
                               Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");
                               Constructor<?> subtitleControllerConstructor = subtitleControllerClass.getConstructor(Context.class, mediaTimeProviderClass, subtitleControllerListenerClass);
                               Object subtitleInstance = subtitleControllerConstructor.newInstance(TuneActivity.this.getBaseContext(), null, null);
                               Field f = subtitleControllerClass.getDeclaredField("mHandler");
                               f.setAccessible(true);
                               // If the handler field cannot be set, onClick returns here and no
                               // sample is loaded for this tap; the finally block restores the
                               // field's accessibility flag either way.
                               try {
                                   f.set(subtitleInstance, new Handler());
                               } catch (IllegalAccessException e) {
                                   return;
                               } finally {
                                   f.setAccessible(false);
                               }
                               Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, subtitleControllerAnchorClass);
                               setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);
                       } catch (Exception e) {
                       }

                       System.out.println("global_i global_i == "+ global_i);
                       try {
                           // Guitar always uses row 0 of array_samples; ukulele uses the row of
                           // the current tuning, at the index of the tapped string.
                           if (chord_type.equals("0")) {
                               afd = getAssets().openFd(array_samples[0][global_i]);
                           } else {
                               afd = getAssets().openFd(array_samples[ukulele_tuning][global_i]);
                           }
                       } catch (IOException errrior) {
                           errrior.printStackTrace();
                       }

                    // Errors while setting the source are printed and the method goes on to close
                    // the descriptor and prepare.
                    try {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
                        } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                         } catch (IllegalStateException e) {
                        e.printStackTrace();
                         } catch (IOException e) {
                        e.printStackTrace();
                        }
                    try {
                        afd.close();
                        } catch (IOException e) {
                        e.printStackTrace();
                        }
                    AudioManager audio_manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                    // Playback volume is the music stream's level as a fraction of its maximum,
                    // e.g. 7 of 15 gives about 0.47, applied to both channels.
                    float volume = (float)audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC)/audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(volume,volume);
                    // Looping keeps the reference note sounding until the button is tapped again or the screen is left.
                    mediaPlayer.setLooping(true);
                    // Preparation runs asynchronously; the prepared listener starts playback once
                    // the sample is ready.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                      }
    
               
            }
        });
            }
    }
    /**
     * Returns the height the view asks for with its current text and background when its width is
     * capped at the screen width; my_Start scales this to size the string buttons.
     */
    public static int getTextViewHeight(TextView tv) {
        WindowManager wm = (WindowManager) tv.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point screenSize = new Point();
        display.getSize(screenSize);

        int width = screenSize.x;

        // AT_MOST lets the text wrap within the screen width, and UNSPECIFIED puts no limit on
        // height, so the measured height fits the whole text.
        tv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return tv.getMeasuredHeight();
    }

}
