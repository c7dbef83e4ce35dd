/*
 * Shows a chord picker for six-string guitar or four-string ukulele. It has scrolling lists of
 * root note, chord type, bass note and, for ukulele, tuning, and the current pick in each list
 * lives in the previous_* indices. Each pick moves the highlight and calls My_Draw_Chords, which
 * waits for a layout pass, queries the local SQLite database for every fingering that matches the
 * picks, and lays the results out in rows sized to the available width. my_Procedure paints each
 * fingering into a bitmap and attaches a tap handler that plays one bundled audio asset per
 * sounded string through six shared MediaPlayer instances. Font size, chord size, note system and
 * ukulele tuning are stored in the default SharedPreferences, and the activity listens for changes
 * to them so it can resize the lists, redraw the chords or recreate itself.
 */
package com.mirario.application.lyricswithchords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Implements OnSharedPreferenceChangeListener so that preference writes from the bottom-bar
 * buttons or the settings screen come back through onSharedPreferenceChanged. That method is where
 * the list resizing and chord redrawing actually happen.
 */
public class ChordActivity  extends AppCompatActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Intent extra keys. EXT_CURRENT_DB is 0 for the mysongs database with the _RU note arrays and
	 * 1 for ensongs with the _EN arrays. EXT_CHORD_TYPE is a string: "0" means guitar. Most
	 * branches test for "0", and the ukulele-only views are built where it equals "1".
	 */
	public static final String EXT_CURRENT_DB	= "current_db";
	public static final String EXT_CHORD_TYPE	= "chord_type";
	
	// ********************************
	// Klíče pro persistentní zápis v sharedpreferences
	// ********************************
	public static final String  KEY_PREF_NOTE_SYSTEM ="note_system";
	/**
	 * Font size and chord size are stored as strings, a float such as "14.0" and an integer 0 to
	 * 5. They are parsed on every read, so anything that writes these keys must keep that format
	 * or the parse calls throw NumberFormatException.
	 */
	public static final String  KEY_PREF_FONT_SIZE 		= "font_chord_lists";
	public static final String  KEY_PREF_CHORD_SIZE 	= "detect_chord_size";

	/**
	 * Working arrays chosen in onCreate by current_db. array_spinner_root holds the list labels,
	 * with an alternative name on a second line. array_spinner_main holds the bare root names used
	 * in the title, in the ~ substitution of type labels and as the root value in database
	 * queries.
	 */
	String[] array_spinner_root, array_spinner_main;
	String[] array_spinner_ukulele;
	/**
	 * The _RU and _EN sets differ only in their last two entries, so only those labels and query
	 * values change between the two sets while the indices stay aligned.
	 */
	String[] array_spinner_root_RU = {"C", "C#\nDb", "D", "D#\nEb", "E", "F", "F#\nGb", 
			"G", "G#\nAb", "A", "A#\nB", "H"};
	String[] array_spinner_root_EN = {"C", "C#\nDb", "D", "D#\nEb", "E", "F", "F#\nGb", 
			"G", "G#\nAb", "A", "A#\nBb", "B"};
	String[] array_spinner_main_RU = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "B", "H"};
	String[] array_spinner_main_EN = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
	
	/**
	 * array_spinner_type points at one of the *_type_guitar or *_type_ukulele tables, whose column
	 * 0 is the type suffix used in queries and the title. array_spinner_type_new2 points at the
	 * matching _2 table, whose column 1 is the multi-line list label with ~ standing for the root
	 * name. The two must stay row-aligned, because previous_type indexes both.
	 */
	String[][] array_spinner_type, array_spinner_bass, array_spinner_type_new2;
	
	/**
	 * Rows are {type suffix, alias text}. Row order is the order shown in the list and defines
	 * what each previous_type value means, so inserting a row shifts every later index.
	 */
	String[][] array_spinner_type_guitar = {
			{"", "~maj"},
			{"5", "~(no\u00a03rd)"},
			{"6", "~maj6"},
			{"7", "~dom, ~dom7"},
			{"maj7", "~+7, ~M7, ~7+"},
			{"9", ""},
			{"maj9", ""},
			{"11", ""},
			{"13", ""},
			{"maj13", ""},
			
			{"m", "~-, ~min"},
			{"m6", ""},
			{"m7", "~-7"},
			{"m9", ""},
			{"m11", ""},
			{"m13", ""},
			{"m(maj7)", "~m+7"},
			
			{"sus2", ""},
			{"sus4", ""},
			{"dim", ""},
			{"aug", "~+, ~+5, ~#5"},
			{"6/9", "~6add9"},
			{"7sus4", ""},
			{"7b5", "~7-5"},
			{"7b9", "~7-9"},
			{"7#9", "~7+9"},
			{"9sus4", ""},
			{"9b5", "~9-5, ~9dim5"},
			{"add9", ""},
			{"add11+", ""},
			{"aug9", "~+9"},
			{"-9", ""},
			};
	
	/**
	 * Same rows as array_spinner_type_guitar, in the same order. Column 1 is the displayed label,
	 * split into lines at each \n; for example, row "m" with root D becomes "Dm", "D-" and "Dmin"
	 * on three lines.
	 */
	String[][] array_spinner_type_guitar_2 = {
			{"", "~\n~maj"},
			{"5", "~5\n~(no\u00a03rd)"},
			{"6", "~6\n~maj6"},
			{"7", "~7\n~dom\n~dom7"},
			{"maj7", "~maj7\n~+7\n~M7\n~7+"},
			{"9", "~9"},
			{"maj9", "~maj9"},
			{"11", "~11"},
			{"13", "~13"},
			{"maj13", "~maj13"},
			
			{"m", "~m\n~-\n~min"},
			{"m6", "~m6"},
			{"m7", "~m7\n~-7"},
			{"m9", "~m9"},
			{"m11", "~m11"},
			{"m13", "~m13"},
			{"m(maj7)", "~m(maj7)\n~m+7"},
			
			{"sus2", "~sus2"},
			{"sus4", "~sus4"},
			{"dim", "~dim"},
			{"aug", "~aug\n~+\n~+5\n~#5"},
			{"6/9", "~6/9\n~6add9"},
			{"7sus4", "~7sus4"},
			{"7b5", "~7b5\n~7-5"},
			{"7b9", "~7b9\n~7-9"},
			{"7#9", "~7#9\n~7+9"},
			{"9sus4", "~9sus4"},
			{"9b5", "~9b5\n~9-5\n~9dim5"},
			{"add9", "~add9"},
			{"add11+", "~add11+"},
			{"aug9", "~aug9\n~+9"},
			{"-9", "~-9"},
			};
	
	/**
	 * Ukulele types. The table has fewer rows than the guitar table and includes dim7 and m7b5, so
	 * a type index is only meaningful against the table of the instrument it was chosen for.
	 */
	String[][] array_spinner_type_ukulele = {
			{"", "~maj"},
			{"5", "~(no\u00a03rd)"},
			{"6", "~maj6"},
			{"7", "~dom, ~dom7"},
			{"maj7", ""},
			{"9", ""},
			{"11", ""},
			{"13", ""},
			
			{"m", "~-, ~min"},
			{"m6", ""},
			{"m7", "~-7"},
			{"m9", ""},
			
			{"sus2", ""},
			{"sus4", ""},
			{"dim", ""},
			{"dim7", ""},
			{"aug", "~+, ~+5, ~#5"},
			{"7sus4", ""},
			{"m7b5", ""},
			{"add9", ""},
			};

	/**
	 * Row-aligned with array_spinner_type_ukulele and supplies its list labels through column 1.
	 */
	String[][] array_spinner_type_ukelele_2 = {
			{"", "~\n~maj"},
			{"5", "~5\n~(no\u00a03rd)"},
			{"6", "~6\n~maj6"},
			{"7", "~7\n~dom\n~dom7"},
			{"maj7", "~maj7"},
			{"9", "~9"},
			{"11", "~11"},
			{"13", "~13"},
			
			{"m", "~m\n~-\n~min"},
			{"m6", "~m6"},
			{"m7", "~m7\n~-7"},
			{"m9", "~m9"},
			
			{"sus2", "~sus2"},
			{"sus4", "~sus4"},
			{"dim", "~dim"},
			{"dim7", "~dim7"},
			{"aug", "~aug\n~+\n~+5\n~#5"},
			{"7sus4", "~7sus4"},
			{"m7b5", "~m7b5"},
			{"add9", "~add9"},
			};
	
	/**
	 * Bass rows are {query value, label}. Row 0 is the empty bass, meaning no slash note, and
	 * every root or type change falls back to it. Column 0 is compared with the current root so
	 * the slash note equal to the root can be hidden.
	 */
	String[][] array_spinner_bass_RU = {
			{"", ""},
			{"C", "/C"},
			{"C#", "/C#"},
			{"D", "/D"},
			{"D#", "/D#"},
			{"E", "/E"},
			{"F", "/F"},
			{"F#", "/F#"},
			{"G", "/G"},
			{"G#", "/G#"},
			{"A", "/A"},
			{"B", "/B"},
			{"H", "/H"}
			};
	String[][] array_spinner_bass_EN = {
			{"", ""},
			{"C", "/C"},
			{"C#", "/C#"},
			{"D", "/D"},
			{"D#", "/D#"},
			{"E", "/E"},
			{"F", "/F"},
			{"F#", "/F#"},
			{"G", "/G"},
			{"G#", "/G#"},
			{"A", "/A"},
			{"A#", "/A#"},
			{"B", "/B"}
			};
	
	// префиксы звуковых файлов укулеле: по 4 струны на каждый из 3 строёв
	String[] array_ukulele_tuning = {
			"7", "3", "5", "8",
			"0", "1", "2", "5",
			"8", "4", "6", "9"		};
	
	/**
	 * Parallel arrays per list. ll_*_back[i] is the row container that carries the highlight
	 * background and the click handler, and tv_*[i] is the label inside it. ll_chord, ll_type,
	 * ll_bass and ll_ukulele are the vertical columns that hold those rows inside their
	 * ScrollViews.
	 */
	TextView[] tv_chord, tv_type, tv_bass, tv_ukulele;
	LinearLayout ll_chord, ll_type, ll_bass, ll_ukulele;
	LinearLayout[] ll_chord_back, ll_type_back, ll_bass_back, ll_ukulele_back;

	/**
	 * Target ImageView that my_Procedure draws into and attaches the play handler to.
	 * My_Draw_Chords assigns a fresh ImageView before each my_Procedure call; a call made without
	 * that reassignment would repaint the previous chord's view.
	 */
	ImageView im_chord;
	
	/**
	 * One cursor is reused for the count query and then for the fingering query in My_Draw_Chords.
	 * Each cursor is closed before the field is reassigned or the rebuild ends.
	 */
	Cursor chord;
	DataBaseHelper myDbHelper;
	DataBaseHelperEN myDbHelperEN;
    SQLiteDatabase myDb;
	/**
	 * table_name is chords or uk_chords. ending is appended to the chord-base drawable names so
	 * that ukulele gets its own four-string grid images.
	 */
	String table_name, ending;
	/**
	 * Drawable resource ids resolved by name in onCreate. chord_base_width is 360 for guitar and
	 * 260 for ukulele; every chord-size step divides it to get the cell and bitmap width.
	 */
	int chord_base, chord_length, chord_base_width, chord_sound, 
				string_o, string_x, zoom_plus, zoom_minus, guitar_tuner;
	int chord_plus, chord_minus, chord_base_unknown;
	
	/**
	 * Row backgrounds for the selected state and the unselected state, shared by every list.
	 */
	int chord_background_type, 
			chord_background_empty;
	/**
	 * theme_prefix picks theme-specific drawables for the lists and buttons. theme_prefix_chord is
	 * only ever the dark or light prefix and picks the chord-diagram drawables, so several themes
	 * share one set of chord images.
	 */
	String theme_prefix, theme_prefix_chord;
	
	String chord_type;
	
	/**
	 * Column count of the last chord layout. The click handlers set it to 0 so that the next
	 * layout pass in My_Draw_Chords treats the width as changed and rebuilds the grid.
	 */
	int global_columns=0;
	int count = 0;
	/**
	 * Current selection in each list, as an index into the matching array. previous_bass 0 means
	 * no bass note. previous_ukulele is the zero-based tuning row, ukulele_tuning minus 1.
	 */
	int previous_chord = 0, previous_type = 0, previous_bass = 0, previous_ukulele = 0;
	
	// Передаваемая по таблица
	int current_db;
	int root_pos;
	
	/**
	 * Text size for all list labels, in scaled pixels because setTextSize(float) takes sp.
	 * chord_size selects one of the size steps 0 to 5, and both My_Draw_Chords and my_Procedure
	 * switch on it.
	 */
	public float listview_fontsize; 
	int chord_size, prev_chord_size;
	
	public boolean dbUpdate = false;
	boolean isAdLoaded = false;
	
	/**
	 * Six players, one per guitar string; ukulele playback uses only the first four. They are
	 * created in onCreate and released in onDestroy.
	 */
	MediaPlayer mediaPlayers[];
	
	/**
	 * Theme index read from the theme preference. Cases 0 to 6 are handled, and any other value
	 * falls back to the dark theme in onCreate.
	 */
	int theme_id;

	// строй укулеле (1..3)
	int ukulele_tuning = 1;

	/**
	 * Package name of the running build, set in onCreate. It decides between the ad and no-ad
	 * layouts, which banner ad unit is used, and whether chord taps are counted.
	 */
	public static String PACKAGE_NAME;
	
	SharedPreferences prefs = null;
	
	/**
	 * Unregisters the preference listener, stops any player that is still sounding, then releases
	 * all six players and clears their slots. The loop is fixed at 6 to match the array allocated
	 * in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		prefs.unregisterOnSharedPreferenceChangeListener(this);

		for (int i = 0; i < 6; i++) {
			// закрываем mediaPlayers
			if (mediaPlayers[i].isPlaying()) {
				mediaPlayers[i].stop();
				mediaPlayers[i].reset();
			}
			mediaPlayers[i].release();
			mediaPlayers[i] = null;
		}
	}

	/**
	 * Incremented on each chord tap, only for the ad-supported package names.
	 */
	int chord_press_counter = 0;

	/**
	 * Order matters here. The theme and drawable ids are resolved before super.onCreate so that
	 * setTheme applies to the views inflated afterwards. The bass list must exist before any root
	 * or type click, because those handlers reset ll_bass_back.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);

		// Достаём из PreferenceManager Font Size
		listview_fontsize = Float.parseFloat(prefs.getString(KEY_PREF_FONT_SIZE, "14.0"));
		// Chord size defaults to step 3. prev_chord_size keeps the value the activity started
		// with.
		chord_size = Integer.parseInt(prefs.getString(KEY_PREF_CHORD_SIZE, "3"));
		prev_chord_size = chord_size;

		// The theme id is stored as a string preference and is trimmed before parsing.
		theme_id = Integer.parseInt(prefs.getString("theme", "0").trim());
		
		// Each case sets the platform theme plus two drawable-name prefixes. For example, theme 3
		// uses "theme_music_" for list and button drawables but "theme_dark_" for the chord
		// diagrams.
		switch ( theme_id ) {
		case 0:
			this.setTheme(R.style.MyAppTheme);	
			theme_prefix = "theme_dark_";
			theme_prefix_chord = "theme_dark_";
			break;
		case 1:	
			this.setTheme(R.style.Theme_White);
			theme_prefix = "theme_light_";
			theme_prefix_chord = "theme_light_";
			break;
		case 2:	
			this.setTheme(R.style.Theme_Grunge_Paper);	
			theme_prefix = "theme_grungepaper_";
			theme_prefix_chord = "theme_light_";
			break;
		case 3:	
			this.setTheme(R.style.Theme_Music);
			theme_prefix = "theme_music_";
			theme_prefix_chord = "theme_dark_";
			break;
		case 4:	
			this.setTheme(R.style.Theme_Rose);
			theme_prefix = "theme_rose_";
			theme_prefix_chord = "theme_light_";
			break;
		case 5:	
			this.setTheme(R.style.Theme_Jeans);
			theme_prefix = "theme_jeans_";
			theme_prefix_chord = "theme_dark_";
			break;
		case 6:	
			this.setTheme(R.style.Theme_Notepad);
			theme_prefix = "theme_notepad_";
			theme_prefix_chord = "theme_light_";
			break;
		default:
			this.setTheme(R.style.MyAppTheme);	
			theme_prefix = "theme_dark_";
			theme_prefix_chord = "theme_dark_";
			break;
		}
		
		// Get the Intent that started this activity and extract the string
		Bundle extras = getIntent().getExtras();
		// Without extras, nothing beyond the theme is set up, because everything after this point
		// needs current_db and chord_type.
		if (extras == null) return;

		// Достаём из параметра передавемую таблицу и тип чорда
		current_db 	= extras.getInt(EXT_CURRENT_DB);
		chord_type 	= extras.getString(EXT_CHORD_TYPE); 
		PACKAGE_NAME = getApplicationContext().getPackageName();

		// Guitar versus ukulele decides the database table, the string count chord_length used to
		// index fingering strings, the base diagram width, and which type tables the lists use.
		if (chord_type.equals( "0" ) ) {
			// Обрабатываем 6-струнную гитару
			this.table_name =  "chords";
			this.ending = "";
			chord_length = 6;
			chord_base_width = 360;
			array_spinner_type 		= array_spinner_type_guitar;
			array_spinner_type_new2	= array_spinner_type_guitar_2;
		} else {
			// Обрабатываем 4-струнное укулеле
			this.table_name =  "uk_chords";
			this.ending = "_ukulele";
			chord_length = 4;
			chord_base_width = 260;
			array_spinner_type 		= array_spinner_type_ukulele;
			array_spinner_type_new2	= array_spinner_type_ukelele_2;
		}
		
		// Drawable ids are looked up by a composed name, and getIdentifier returns 0 when no
		// drawable has that name. For example, guitar with theme 2 looks up
		// theme_light_chord_base, while ukulele looks up theme_light_chord_base_ukulele.
		chord_base 			= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
		chord_base_unknown 	= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
		chord_sound 		= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix_chord + "chord_sound", null, null);
		string_o 			= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix_chord + "o", null, null);
		string_x 			= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix_chord + "x", null, null);
		chord_background_type 	= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/" + theme_prefix + "chordbackground_type", null, null);
		// Unlike the other lookups, the empty background puts "chord_" before the prefix, for
		// example chord_theme_dark_chordbackgroundempty.
		chord_background_empty 	= getResources().getIdentifier(PACKAGE_NAME+ ":drawable/chord_" + theme_prefix_chord + "chordbackgroundempty", null, null);
		guitar_tuner		= getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "guitar_tuner", null, null);
		zoom_plus			= getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "zoom_plus", null, null);
		zoom_minus			= getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "zoom_minus", null, null);
		
		chord_plus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "chord_plus", null, null);
		chord_minus = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "chord_minus", null, null);
		
		// super.onCreate runs only after setTheme and the id lookups, so the chosen theme applies
		// to the content view set below.
		super.onCreate(savedInstanceState);
		
		// One specific package name gets the layouts without an ad container; every other package
		// name gets the ad layouts.
		if (chord_type.equals( "0" ) ) {
			// Обрабатываем 6-струнную гитару
			if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchordspro") ) {
				setContentView(R.layout.chord_noadv);
			} else {
				setContentView(R.layout.chord_adv);
			}
		} else {
			// Обрабатываем 4-струнное укулеле
			if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchordspro") ) {
				setContentView(R.layout.chord_noadv_ukulele);
			} else {
				setContentView(R.layout.chord_adv_ukulele);
			}
		}

		// Banner ads are set up only for two specific package names. The load is posted to the
		// container so it runs after layout, when getAdSize can read the container's real width.
		if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen") ) {
			MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

			adContainerView = findViewById(R.id.ad_view_container);
			adContainerView.post(
					new Runnable() {
						@Override
						public void run() {
							loadBanner();
						}
					}
			);
		}
		
		// The toolbar from the chosen layout becomes the action bar; My_Draw_Chords later sets its
		// title to the current chord.
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Установка цвета тем
		my_Theme_Changer();
		// Кнопки со шрифотом и другое
		my_Bottom_bar();

		// включаем в массив для отображения на экране Спинера укулеле
		array_spinner_ukulele = new String[3];
    	// Names of the three ukulele tunings. Row i corresponds to ukulele_tuning value i+1.
    	array_spinner_ukulele[0] = getResources().getString(R.string.dialog_ukulele_type1);
    	array_spinner_ukulele[1] = getResources().getString(R.string.dialog_ukulele_type2);
    	array_spinner_ukulele[2] = getResources().getString(R.string.dialog_ukulele_type3);
		
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
		// All six players are allocated whatever the instrument, because onDestroy walks six slots
		// and the play handler indexes them by string number.
		mediaPlayers = new MediaPlayer[6];
		mediaPlayers[0] = new MediaPlayer();
		mediaPlayers[1] = new MediaPlayer();
		mediaPlayers[2] = new MediaPlayer();
		mediaPlayers[3] = new MediaPlayer();
		mediaPlayers[4] = new MediaPlayer();
		mediaPlayers[5] = new MediaPlayer();

		// Only current_db 0 selects the _RU note names; any other value uses _EN.
		if (current_db == 0) {
			array_spinner_root 		= array_spinner_root_RU;
			array_spinner_bass 		= array_spinner_bass_RU;
			array_spinner_main		= array_spinner_main_RU;
		} else {
			array_spinner_root 		= array_spinner_root_EN;
			array_spinner_bass 		= array_spinner_bass_EN;
			array_spinner_main		= array_spinner_main_EN;
		}
		
		int textview_width_max;
		count = 0;
		root_pos = 0;

		// Root list: one row per entry of array_spinner_root, built inside sv_chord. Each label's
		// width is measured as it is created, and all labels are then set to the widest one.
		tv_chord = new TextView[array_spinner_root.length];
		ll_chord_back = new LinearLayout[array_spinner_root.length];
		
		LinearLayout.LayoutParams laytout_params_tv_root_type = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);

		textview_width_max = 0;
		ScrollView scroller_select_chord = findViewById(R.id.sv_chord);

		// устанока картинки с ломаной линией по краю для правого скроующегося листа со списков аккордов ( нот )
		if (theme_prefix_chord.equals("theme_dark_") ) {
			scroller_select_chord.setBackgroundResource(R.drawable.scrollback_dark_type);
		} else {
			scroller_select_chord.setBackgroundResource(R.drawable.scrollback_light_type);
		}
		// The column is added as the ScrollView's only direct child, which is all a ScrollView
		// accepts; every row then goes into this column.
		ll_chord = new LinearLayout( this.getApplicationContext() );
		ll_chord.setOrientation(LinearLayout.VERTICAL);
		scroller_select_chord.addView(ll_chord);
		scroller_select_chord.setVerticalScrollBarEnabled(false);
		
		for ( int i2 = 0; i2 < array_spinner_root.length; i2++ ) {

			ll_chord_back[i2] = new LinearLayout( this ) ;
			ll_chord_back[i2].setOrientation(LinearLayout.VERTICAL);
			ll_chord.addView(ll_chord_back[i2]);

			tv_chord[i2] = new TextView( this );
			if (i2==previous_chord) {
				// установка картинки-подсветки на активный элемент на список аккордов ( нот )
				ll_chord_back[i2].setBackgroundResource(chord_background_type);
			} else {
				// на неактивный пусто
				ll_chord_back[i2].setBackgroundResource(chord_background_empty);
			}

			// установка текста корня/ноты
			tv_chord[i2].setText(array_spinner_root[i2]);
			tv_chord[i2].setTextSize(listview_fontsize);

			// определение самой широкой строки
			if (textview_width_max < getTextViewWidth(tv_chord[i2]) ) {
				textview_width_max = getTextViewWidth(tv_chord[i2] );
			}

			// включение tv_root
			ll_chord_back[i2].addView(tv_chord[i2], laytout_params_tv_root_type );

			// Index captured by this row's click handler; the loop variable itself cannot be used
			// inside the anonymous class.
			final int global_i = i2;
			// обработчик нажатий на корень
			ll_chord_back[i2].setOnClickListener(new View.OnClickListener() {
				// A click on the current root does nothing. Otherwise the handler moves the
				// highlight, resets the bass to row 0, redraws, and rebuilds the type list so its
				// labels show the new root name. The bass rows are then shown again, except the
				// one equal to the root; for example, picking E hides /E.
				public void onClick(View view) {

					if ( previous_chord != global_i ) {
						// Zeroing global_columns makes the next layout pass rebuild the chord grid
						// even if the width is unchanged.
						global_columns = 0;

						// установка картинки-подсветки
						ll_chord_back[global_i ].setBackgroundResource(chord_background_type);

						// сброс картинки у предыдущего нажатого элемента чтоб убрать подсветку
						ll_chord_back[previous_chord ].setBackgroundResource(chord_background_empty);

						previous_chord = global_i;
						
						// сброс басса при изменении корня
						ll_bass_back[previous_bass].setBackgroundResource(chord_background_empty);
						previous_bass = 0;
						ll_bass_back[previous_bass].setBackgroundResource(chord_background_type);

						// Делаем новую картинку аккорда
						My_Draw_Chords();
						
						// далее перестраиваем список типов аккорда под новый корень
						tv_type 		= new TextView[array_spinner_type.length];
						ll_type_back 	= new LinearLayout[array_spinner_type.length];
						int textview_width_max2 = 0;
						LinearLayout.LayoutParams laytout_params_tv_type_type = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, 
								ViewGroup.LayoutParams.MATCH_PARENT);

						ll_type.removeAllViews();
						// Заполняем лист со всякими там maj min и остальными видами аккордов
						for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
							ll_type_back[i2] = new LinearLayout( ChordActivity.this )  ;
							ll_type_back[i2].setOrientation(LinearLayout.VERTICAL);
							ll_type.addView(ll_type_back[i2]);
							
							tv_type[i2] = new TextView( ChordActivity.this );
							if (i2==previous_type) {
								// установка картинки-подсветки у
								ll_type_back[i2].setBackgroundResource(chord_background_type);
							} else {
								// сброс предидущего нажатого элемента на просто пустой
								ll_type_back[i2].setBackgroundResource(chord_background_empty);
							}

							// установка текста самого аккорда, но он заменяет ~ знаком корня 
							tv_type[i2].setText(array_spinner_type_new2[i2][1].replace("~", array_spinner_main[previous_chord]));
							tv_type[i2].setTextSize(listview_fontsize);

							// определение самой широкой строки
							if (textview_width_max2 < getTextViewWidth(tv_type[i2]) ) {
								textview_width_max2 = getTextViewWidth(tv_type[i2] );
							}
							// включение tv_type в ll_type_back
							ll_type_back[i2].addView(tv_type[i2], laytout_params_tv_type_type );

							// обработчик нажатий у аккорда
							final int global_i = i2;
							// Handler for a rebuilt type row. It behaves the same as the type
							// handlers created in onCreate: it moves the highlight, resets the
							// bass to row 0 and redraws.
							ll_type_back[i2].setOnClickListener(new View.OnClickListener() {
								public void onClick(View view) {

									if ( previous_type != global_i ) {
										global_columns = 0;

										// установка картинки у
										ll_type_back[global_i].setBackgroundResource(chord_background_type);

										// сброс предидущего нажатого элемента на просто пустой
										ll_type_back[previous_type].setBackgroundResource(chord_background_empty);
										
										previous_type = global_i;
										
										// сброс басса
										ll_bass_back[previous_bass].setBackgroundResource(chord_background_empty);
										previous_bass = 0;
										ll_bass_back[previous_bass].setBackgroundResource(chord_background_type);
										
										// установка новой картинки аккорда
										My_Draw_Chords();
									}
								}
							});
						}
						
						// установка одина вне зависимости от элемента длину tv_type
						for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
							// Every label gets the widest label's width so that the highlight
							// backgrounds line up in one column.
							tv_type[i2].setWidth(textview_width_max2);
						}
						
						// Bass rows are toggled between VISIBLE and GONE rather than removed, so
						// ll_bass_back indices stay equal to array_spinner_bass indices and
						// previous_bass keeps pointing at the right row.
						for ( int i2 = 0; i2 < array_spinner_bass.length; i2++ ) {
							if ( ! array_spinner_bass[i2][0].equals(array_spinner_main[previous_chord]) ) {
								ll_bass_back[i2].setVisibility(View.VISIBLE);
							} else {
								ll_bass_back[i2].setVisibility(View.GONE);
							}
						}
					}
				}
			} ) ;
		}
		
		// Устанавливаем один вне зависимости от элемента корня textview_width_max
		for ( int i2 = 0; i2 < array_spinner_root.length; i2++ ) {
			tv_chord[i2].setWidth(textview_width_max);
		}
		

		
		///// Рисуем ТИП аккорда =========================================================////////////
		tv_type 		= new TextView[array_spinner_type.length];
		ll_type_back 	= new LinearLayout[array_spinner_type.length];
		int textview_width_max2 = 0;
		LinearLayout.LayoutParams laytout_params_tv_type_type = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
						.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		ScrollView scroller_select_major_minor = findViewById(R.id.sv_chord_type);
		
		ll_type = new LinearLayout( this.getApplicationContext() );
		ll_type.setOrientation(LinearLayout.VERTICAL);
		scroller_select_major_minor.addView(ll_type);
		scroller_select_major_minor.setVerticalScrollBarEnabled(false);

		if (theme_prefix_chord.equals("theme_dark_") ) {
			scroller_select_major_minor.setBackgroundResource(R.drawable.scrollback_dark_type);
		} else {
			scroller_select_major_minor.setBackgroundResource(R.drawable.scrollback_light_type);
		}
		
		// Заполняем лист со всякими там maj min и остальными видами аккордов
		for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
			ll_type_back[i2] = new LinearLayout( this )  ;
			ll_type_back[i2].setOrientation(LinearLayout.VERTICAL);
			ll_type.addView(ll_type_back[i2]);
			
			tv_type[i2] = new TextView( this );
			if (i2==previous_type) {
				// установка картинки-подсветки у
				ll_type_back[i2].setBackgroundResource(chord_background_type);
			} else {
				// сброс предидущего нажатого элемента на просто пустой
				ll_type_back[i2].setBackgroundResource(chord_background_empty);
			}

			// установка текста самого аккорда, но он заменяет ~ знаком корня 
			tv_type[i2].setText(array_spinner_type_new2[i2][1].replace("~", array_spinner_main[0]));
			tv_type[i2].setTextSize(listview_fontsize);

			// определение самой широкой строки
			if (textview_width_max2 < getTextViewWidth(tv_type[i2]) ) {
				textview_width_max2 = getTextViewWidth(tv_type[i2] );
			}
			// включение tv_type в ll_type_back
			ll_type_back[i2].addView(tv_type[i2], laytout_params_tv_type_type );

			// обработчик нажатий у аккорда
			final int global_i = i2;
			// A click on the selected type does nothing. Otherwise the highlight moves, the bass
			// resets to row 0 with its highlight, and the chords are redrawn.
			ll_type_back[i2].setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					if ( previous_type != global_i ) {
						global_columns = 0;
						
						// установка картинки у
						ll_type_back[global_i].setBackgroundResource(chord_background_type);

						// сброс предидущего нажатого элемента на просто пустой
						ll_type_back[previous_type].setBackgroundResource(chord_background_empty);
						
						previous_type = global_i;
						
						// сброс басса
						ll_bass_back[previous_bass].setBackgroundResource(chord_background_empty);
						previous_bass = 0;
						ll_bass_back[previous_bass].setBackgroundResource(chord_background_type);
						
						// установка новой картинки аккорда
						My_Draw_Chords();
					}
				}
			});

		}
				
		// установка одина вне зависимости от элемента длину tv_type
		for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
			tv_type[i2].setWidth(textview_width_max2);
		}

		
		// draw bass
		tv_bass 		= new TextView[array_spinner_bass.length];
		ll_bass_back 	= new LinearLayout[array_spinner_bass.length];

		LinearLayout.LayoutParams laytout_params_tv_bass_type = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		textview_width_max = 0;

		ScrollView sv_chord_bass 	= findViewById( R.id.sv_chord_bass );
		if (theme_prefix_chord.equals("theme_dark_") ) {
			sv_chord_bass.setBackgroundResource(R.drawable.scrollback_dark_type);
		} else {
			sv_chord_bass.setBackgroundResource(R.drawable.scrollback_light_type);
		}


		ll_bass = new LinearLayout( this.getApplicationContext() );
		ll_bass.setOrientation(LinearLayout.VERTICAL);
		sv_chord_bass.addView(ll_bass);
		sv_chord_bass.setVerticalScrollBarEnabled(false);
		
		for ( int i2 = 0; i2 < array_spinner_bass.length; i2++ ) {

			ll_bass_back[i2] = new LinearLayout( this ) ;
			ll_bass_back[i2].setOrientation(LinearLayout.VERTICAL);
			ll_bass.addView(ll_bass_back[i2]);

			tv_bass[i2] = new TextView( this );
			if (i2==0) {
				// установка картинки-подсветки на активный элемент
				ll_bass_back[i2].setBackgroundResource(chord_background_type);
			} else {
				// на неактивный пусто
				ll_bass_back[i2].setBackgroundResource(chord_background_empty);
			}

			// установка текста баса
			tv_bass[i2].setText(array_spinner_bass[i2][1]);
			tv_bass[i2].setTextSize(listview_fontsize);

			// определение самой широкой строки
			if (textview_width_max < getTextViewWidth(tv_bass[i2]) ) {
				textview_width_max = getTextViewWidth(tv_bass[i2] );
			}

			// включение tv_bass в ll_bass_back
			ll_bass_back[i2].addView(tv_bass[i2], laytout_params_tv_bass_type );

			// обработчик нажатий у баса
			final int global_i = i2;
			// Choosing a bass changes only the bass: root and type stay as they are, no list is
			// rebuilt, and the chords are redrawn for the new slash note.
			ll_bass_back[i2].setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					if ( previous_bass != global_i ) {
						global_columns = 0;
						
						// установка картинки-подсветки
						ll_bass_back[global_i ].setBackgroundResource(chord_background_type);

						// сброс картинки у предыдущего нажатого элемента чтоб убрать подсветку
						ll_bass_back[previous_bass ].setBackgroundResource(chord_background_empty);
						
						previous_bass = global_i;
						// Делаем новую картинку аккорда
						My_Draw_Chords();
					}
				}
			} ) ;
			
			// если нужно, то сразу скроем выбранный корень в ll_bass_back 
			if ( array_spinner_bass[i2][0].equals(array_spinner_main[previous_chord]) ) {
				ll_bass_back[i2].setVisibility(View.GONE);
			}
		}

		// Устанавливаем все элементы вне зависимости длину tv_bass
		for ( int i2 = 0; i2 < array_spinner_bass.length; i2++ ) {
			tv_bass[i2].setWidth(textview_width_max);
		}
		
		// Устанавливаем одну картинку всем аккордам
		ScrollView sv_chords 		= findViewById( R.id.sv_chords );

		if (theme_prefix_chord.equals("theme_dark_") ) {
			sv_chords.setBackgroundResource(R.drawable.scrollback_dark_type);
		} else {
			sv_chords.setBackgroundResource(R.drawable.scrollback_light_type);
		}

		// The tuning list is built only for ukulele; the guitar path has no tuning list.
		if (chord_type.equals( "1" ) ) { // 1 - это Ukulele
		
			// рисуем список строёв Ukulele
			tv_ukulele 		= new TextView[array_spinner_root.length];
			
			ScrollView sv_ukulele 		= findViewById( R.id.sv_ukulele );
			if (theme_prefix_chord.equals("theme_dark_") ) {
				sv_ukulele.setBackgroundResource(R.drawable.scrollback_dark_type);
			} else {
				sv_ukulele.setBackgroundResource(R.drawable.scrollback_light_type);
			}
			ll_ukulele = new LinearLayout( this.getApplicationContext() );
			ll_ukulele.setOrientation(LinearLayout.VERTICAL);
			sv_ukulele.addView(ll_ukulele);
			sv_ukulele.setVerticalScrollBarEnabled(false);
			
			// Three tuning rows. Row i corresponds to ukulele_tuning value i+1 and to group i of
			// four prefixes in array_ukulele_tuning.
			ll_ukulele_back = new LinearLayout[3];
			
			for ( int i2 = 0; i2 < 3; i2++ ) {
				ll_ukulele_back[i2] = new LinearLayout( this ) ;
				ll_ukulele_back[i2].setOrientation(LinearLayout.VERTICAL);
				ll_ukulele.addView(ll_ukulele_back[i2]);
				
				tv_ukulele[i2] = new TextView( this );
				if (i2==0) {
					// установка картинки-подсветки на активный элемент
					ll_ukulele_back[i2].setBackgroundResource(chord_background_type);
				} else {
					// на неактивный пусто
					ll_ukulele_back[i2].setBackgroundResource(chord_background_empty);
				}

				// устанавливаем название строя
				tv_ukulele[i2].setText(array_spinner_ukulele[i2]);
				tv_ukulele[i2].setTextSize(listview_fontsize);

				// определение самой широкой строки тут как таковое не нужно, но
				if (textview_width_max < getTextViewWidth(tv_ukulele[i2] ) ) {
					textview_width_max = getTextViewWidth(tv_ukulele[i2] );
				}

				// включение tv_ukulele
				ll_ukulele_back[i2].addView(tv_ukulele[i2], laytout_params_tv_root_type );
				
				// обработчик нажатий на строй
				final int global_i = i2;
				ll_ukulele_back[i2].setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {

						// On a new tuning the handler moves the highlight and stores
						// ukulele_tuning (1 to 3) with commit, which writes synchronously before
						// the redraw. It then rebuilds the type list and the bass visibility
						// exactly as the root handler does.
						if ( previous_ukulele != global_i ) {
							global_columns = 0;
							
							// установка картинки-подсветки
							ll_ukulele_back[global_i ].setBackgroundResource(chord_background_type);

							// сброс картинки у предыдущего нажатого элемента чтоб убрать подсветку
							ll_ukulele_back[previous_ukulele ].setBackgroundResource(chord_background_empty);

							previous_ukulele = global_i;

							// сохранение настройки чтоб при рестарте программы взятьь из неё
							prefs.registerOnSharedPreferenceChangeListener(ChordActivity.this);
							ukulele_tuning = global_i +1;
							prefs.edit().putInt("ukulele_tuning", ukulele_tuning).commit();

							// Делаем новую картинку аккорда
							My_Draw_Chords();
							
							// далее перестраиваем список типов аккорда
							tv_type 		= new TextView[array_spinner_type.length];
							ll_type_back 	= new LinearLayout[array_spinner_type.length];
							int textview_width_max2 = 0;
							LinearLayout.LayoutParams laytout_params_tv_type_type = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, 
									ViewGroup.LayoutParams.MATCH_PARENT);

							ll_type.removeAllViews();
							// Заполняем лист со всякими там maj min и остальными видами аккордов
							for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
								ll_type_back[i2] = new LinearLayout( ChordActivity.this )  ;
								ll_type_back[i2].setOrientation(LinearLayout.VERTICAL);
								ll_type.addView(ll_type_back[i2]);
								
								tv_type[i2] = new TextView( ChordActivity.this );
								if (i2==previous_type) {
									// установка картинки-подсветки у
									ll_type_back[i2].setBackgroundResource(chord_background_type);
								} else {
									// сброс предидущего нажатого элемента на просто пустой
									ll_type_back[i2].setBackgroundResource(chord_background_empty);
								}

								// установка текста самого аккорда, но он заменяет ~ знаком корня 
								tv_type[i2].setText(array_spinner_type_new2[i2][1].replace("~", array_spinner_main[previous_chord]));
								tv_type[i2].setTextSize(listview_fontsize);

								// определение самой широкой строки
								if (textview_width_max2 < getTextViewWidth(tv_type[i2]) ) {
									textview_width_max2 = getTextViewWidth(tv_type[i2] );
								}
								// включение tv_type в ll_type_back
								ll_type_back[i2].addView(tv_type[i2], laytout_params_tv_type_type );

								// обработчик нажатий у аккорда
								final int global_i = i2;
								ll_type_back[i2].setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {

										if ( previous_type != global_i ) {
											global_columns = 0;
											
											// установка картинки у
											ll_type_back[global_i].setBackgroundResource(chord_background_type);

											// сброс предидущего нажатого элемента на просто пустой
											ll_type_back[previous_type].setBackgroundResource(chord_background_empty);
											
											previous_type = global_i;

											// сброс басса
											ll_bass_back[previous_bass].setBackgroundResource(chord_background_empty);
											previous_bass = 0;
											ll_bass_back[previous_bass].setBackgroundResource(chord_background_type);

											// установка новой картинки аккорда
											My_Draw_Chords();
										}
									}
								});
							}
							
							// установка одина вне зависимости от элемента длину tv_type
							for ( int i2 = 0; i2 < array_spinner_type.length; i2++ ) {
								tv_type[i2].setWidth(textview_width_max2);
							}
							
							for ( int i2 = 0; i2 < array_spinner_bass.length; i2++ ) {
								if ( ! array_spinner_bass[i2][0].equals(array_spinner_main[previous_chord]) ) {
									ll_bass_back[i2].setVisibility(View.VISIBLE);
								} else {
									ll_bass_back[i2].setVisibility(View.GONE);
								}
							}
						}
					}
				} ) ;
			}
			
			// восстанавливаем сохранённый строй
			ukulele_tuning = prefs.getInt("ukulele_tuning", 1);
			
			// The restored value must be 1 to 3, because it indexes ll_ukulele_back[ukulele_tuning
			// - 1]. Row 0's default highlight is cleared first so that only the stored tuning is
			// highlighted; for example, a stored 3 highlights row 2 and sets previous_ukulele to
			// 2.
			ll_ukulele_back[0].setBackgroundResource(chord_background_empty);
			ll_ukulele_back[ukulele_tuning -1].setBackgroundResource(chord_background_type);
			previous_ukulele = ukulele_tuning -1;
		}
		
		// вперый заходим сразу рисуем
		My_Draw_Chords();
	}

    /**
     * A configuration change delivered to this activity rebuilds it through recreate, so the
     * lists, label widths and chord grid are all rebuilt by onCreate for the new screen.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);

	    super.recreate();
	}
	
    /**
     * Shrinks the view's text one pixel at a time until the measured bounds of its current text
     * fit within width, then applies that size in pixels. For example, 40 px text measuring 130 px
     * against a width of 120 steps down to the first size whose bounds are at most 120 wide.
     */
    public void correctWidth(TextView element, int width)
    {
    	Paint paint = new Paint();
    	Rect bounds = new Rect();

    	paint.setTypeface(element.getTypeface());
    	float textSize = element.getTextSize();
    	paint.setTextSize(textSize);
    	String text = element.getText().toString();
    	paint.getTextBounds(text, 0, text.length(), bounds);

    	float difference = 1;
    	while( bounds.width() > width )
    	{
    	    textSize = textSize - difference;
    	    paint.setTextSize(textSize);
    	    paint.getTextBounds(text, 0, text.length(), bounds);
    	    
    	}
    	element.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

    }
    
    
	/**
	 * Measures the view's height when limited to the screen width. The view is measured with
	 * AT_MOST that width and an unspecified height, so it does not need to be attached to a
	 * window.
	 */
	public static int getTextViewHeight(TextView view) {
		WindowManager w = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size); 		// Вместо этого getWidth() and getHeight()'
		int width = size.x;
		
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}	  
	
	/**
	 * Returns the width a view wants for its text: it is measured with an unspecified width and a
	 * height capped at the screen height. The list builders use it to find the widest label, and
	 * each call measures again.
	 */
	public static int getTextViewWidth(TextView view) {
		WindowManager w = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		
		Point size = new Point();
		d.getSize(size); 		// Вместо этого getWidth() and getHeight()'
		int height = size.y;
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
		return view.getMeasuredWidth();
	}
	
	/**
	 * Paints one chord diagram into a new bitmap and sets it on im_chord. chord_root has one
	 * character per string: a hex fret digit, or 'x' for a muted string. The first character of
	 * first is the hex fret shown at the top of the diagram. barre is "0" or three hex characters.
	 * fingers has one digit per string, where 0 means no finger number. The string "000000" draws
	 * the unknown-chord image instead.
	 */
	public void my_Procedure(final String chord_root, String fingers, String barre, String first) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	int density=100;
    	Bitmap chord ;
    	float through_x = 0;

    	System.out.println("! chord_size = " + chord_size);

    	// Each size step fixes the bitmap size, the decode sampling and the canvas density. The
    	// width comes from integer division of chord_base_width; for example, step 3 gives 360/3 =
    	// 120 by 140 px on guitar and 260/3 = 86 by 140 on ukulele. The default branch repeats
    	// step 4.
    	switch (chord_size) {
		    case 0:
		    	through_x = Math.round(chord_base_width/8);
		    	chord = Bitmap.createBitmap((int)through_x, 52, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 52;
		    	options.inSampleSize = 4;
		    	density = 72;
		    	break;
		    case 1:
		    	through_x = Math.round(chord_base_width/5);
		    	chord = Bitmap.createBitmap((int)through_x, 84, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 84;
		    	density = 64;
		    	options.inSampleSize = 2;
		    	break;
		    case 2:
		    	through_x = Math.round(chord_base_width/4);
		    	chord = Bitmap.createBitmap((int)through_x, 105, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 105;
		    	options.inSampleSize = 3;
		    	density = 120;
		    	break;	
		    case 3:
		    	through_x = Math.round(chord_base_width/3);
		    	chord = Bitmap.createBitmap((int)through_x, 140, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 140;
		    	options.inSampleSize = 2;
		    	density = 105;
		    	break;
		    case 4:
		    	through_x = Math.round(chord_base_width/2);
		    	chord = Bitmap.createBitmap((int)through_x, 210, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 210;
		    	options.inSampleSize = 2;
		    	density = 160;
		    	break;
		    case 5:
		    	through_x = Math.round(chord_base_width);
		    	chord = Bitmap.createBitmap((int)through_x, 420, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 420;
		    	options.inSampleSize = 1;
		    	density = 160;
		    	break;
		    default:
		    	through_x = Math.round(chord_base_width/2);
		    	chord = Bitmap.createBitmap( (int)through_x, 210, Bitmap.Config.ARGB_8888);
		    	options.outWidth = (int)through_x;
		    	options.outHeight = 210;
		    	options.inSampleSize = 2;
		    	density = 160;
		    }
    	
    	
		
		float x = 0 , y ;
		int i;
		Bitmap bitmap_0;
		// The canvas density is set to the step's density, so drawBitmap scales each decoded
		// drawable by the ratio of this density to the bitmap's own.
		Canvas canvas = new Canvas(chord); 
		
		canvas.setDensity(density);
		
		if (chord_root.equals("000000") ) {
			// 000000 в локальной базе mychord означает что это неизвестный chord
			bitmap_0 = BitmapFactory.decodeResource(getResources(), chord_base, options);

			canvas.drawBitmap(bitmap_0, x, (float)0, null);
			bitmap_0.recycle();

			bitmap_0 = BitmapFactory.decodeResource(getResources(), chord_base_unknown, options);

			canvas.drawBitmap(bitmap_0, x, (float)0, null);
			bitmap_0.recycle();
			
			// The unknown-chord image has no sound; tapping it only shows a toast.
			im_chord.setImageBitmap(chord);
			im_chord.setSoundEffectsEnabled(false);
			im_chord.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.chord_no_chord), Toast.LENGTH_SHORT).show();
				} });
		} else {
			int fret_id;
			bitmap_0 = BitmapFactory.decodeResource(getResources(), 
					this.chord_base, options);
	
			canvas.drawBitmap(bitmap_0, x, (float)0, null);
			bitmap_0.recycle();
				
			// Top marks: an x for each muted string and an o for every other string, fretted or
			// open. String i sits at (300 - 50*(5-i)) scaled by density/(inSampleSize*160). At
			// step 3 (density 105, sample 2), string 0 lands near 16.4 px and string 5 near 98.4
			// px. Ukulele only uses i from 0 to 3, so its strings take the first four positions.
			for ( i = 0; i < chord_length; i++) {
				System.out.println("chord_root = " + chord_root);
				x = (float)(300 -  50 * (5-i) ) * density/ ( options.inSampleSize * 160 );
				Bitmap chord_bitmap;
				if ( chord_root.charAt(i) == 'x') {
					chord_bitmap = BitmapFactory.decodeResource(getResources(), this.string_x,
							options);
				} else {
					chord_bitmap = BitmapFactory.decodeResource(getResources(), this.string_o,
							options);
				}
				
				y = 0;
				canvas.drawBitmap(chord_bitmap, x, y, null);
				chord_bitmap.recycle();
			}

			// fret_cut is the top fret as a hex value, and note rows are counted from it. The fret
			// drawable is named from the same character; for example, first "5" loads
			// theme_dark_fret5 under the dark chord prefix.
			int fret_cut = Integer.parseInt("" + first.charAt(0), 16);
			int fret_index = fret_cut;
			fret_id = getResources().getIdentifier(PACKAGE_NAME+":drawable/" + theme_prefix_chord + "fret"+first.charAt(0), null, null);
			// рисуем Fret
			bitmap_0 = BitmapFactory.decodeResource(getResources(), fret_id,options );
			canvas.drawBitmap(bitmap_0, (float)0, (float)0, null);
			bitmap_0.recycle();
			
			// рисуем barre
			if ( !barre.equals("0") ) {
				// сдвиг всего вниз при barre
				int barre_shift = Integer.parseInt("" + barre.charAt(0), 16) - Integer.parseInt("" + first.charAt(0), 16);
				// The barre drawable name joins the decimal values of barre's second and third hex
				// characters, and the barre is shifted down by barre fret minus top fret rows. For
				// example, barre "316" with first "1" loads barre16 and shifts it 2 rows, which is
				// 2*60*105/320 = 39 px at step 3 because the arithmetic is integer.
				fret_id = getResources().getIdentifier(PACKAGE_NAME+":drawable/" + theme_prefix_chord +
						"barre"+
						Integer.parseInt("" + barre.charAt(1), 16)+
						Integer.parseInt("" + barre.charAt(2), 16), null, null);
				bitmap_0 = BitmapFactory.decodeResource(getResources(), fret_id, options );
				// Guitar draws the barre from the left edge. Ukulele also shifts it 100 scaled
				// units left, about -32.8 px at step 3.
				if (chord_type.equals( "0" ) ) {
					canvas.drawBitmap(bitmap_0, (float)0,
							barre_shift * 60 * density / (options.inSampleSize * 160), null);
				} else {
					canvas.drawBitmap(bitmap_0, 
							(float)-100 * density/ ( options.inSampleSize * 160 ), 
							barre_shift * 60 * density/ ( options.inSampleSize * 160 ), null);
				}
				bitmap_0.recycle();
			}
			
			// A dot is drawn for a string when it is not 'x' and its character is not the one just
			// before first's character; with first "1", strings at '0' get no dot. The row is the
			// hex fret minus fret_cut, and y uses integer division: fret '3' with first "1" gives
			// row 2, which is 39 px at step 3.
			for ( i = 0; i < chord_length; i++) {
				// нота (x)
				if ( chord_root.charAt(i) != 'x' && chord_root.charAt(i) != first.charAt(0)-1 ) {
					fret_index = Integer.parseInt("" + chord_root.charAt(i), 16) - fret_cut;
					fret_id = getResources().getIdentifier(PACKAGE_NAME+":drawable/" + theme_prefix_chord +
							"note", null, null);
					bitmap_0 = BitmapFactory.decodeResource(getResources(), fret_id, options );
					x = (float)( 300 -  50 * (5-i) ) * density/ ( options.inSampleSize * 160 );
					y = fret_index * 60 * density/ ( options.inSampleSize * 160 );
					canvas.drawBitmap(bitmap_0, x, y, null);
					bitmap_0.recycle();
					
					// определения пальца
					if ( fingers.charAt(i) != '0' ){
						String event_chord_finger = ""+fingers.charAt(i);
						fret_id = getResources().getIdentifier(PACKAGE_NAME+":drawable/" + theme_prefix_chord + "finger"+event_chord_finger, null, null);
						bitmap_0 = BitmapFactory.decodeResource(getResources(), fret_id, options );
						canvas.drawBitmap(bitmap_0, x, y, null);
						bitmap_0.recycle();
					}
				}
			}
			
			im_chord.setImageBitmap(chord);
			im_chord.setSoundEffectsEnabled(false);
			// Tapping the diagram plays it. Each player is reset, and stopped first if it is
			// playing. Every non-muted string loads one audio asset and starts once prepared, so
			// the strings sound together. chord_root is captured from this call, so each image
			// plays its own fingering.
			im_chord.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        		
	        		if ( PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") || PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
	        			// Отсчёт для interstitial
	        			chord_press_counter++;
	        		}
	        		
	        		String[] notes = new String[chord_length];
	        		for ( int i = 0; i < chord_length; i++) {
	        			notes[i] = ""+chord_root.charAt(i);
				
	        			if ( mediaPlayers[i].isPlaying()) {
	        				// закрываем mediaPlayers
	        				mediaPlayers[i].stop();
	        				mediaPlayers[i].reset();
	        			} else {
	        				mediaPlayers[i].reset();
	        			}
	        			
	        			// A muted string leaves its player reset and silent for this tap.
	        			if ( chord_root.charAt(i) != 'x' ) {
	        				// ta is the hex fret plus one. For guitar it is then raised by the
	        				// running sum of the per-string offsets below. For example, string 2
	        				// at fret 3 gives 3+1+10 = 14 and opens guitar/14.ogg, and string 4
	        				// open gives 1+19 = 20.
	        				int ta = Integer.parseInt(""+chord_root.charAt(i), 16)+1; 
	        				
	        				// номер звукового файла гитары: сдвиг по строю струн
	        				if (chord_type.equals( "0" ) ) {
		        				switch ( i ) {
		        					case 1:
		        						ta += 5;
		        						break;
		        					case 2:
		        						ta += 5+5;
		        						break;
		        					case 3:
		        						ta += 5+5+5;
		        						break;
		        					case 4:
		        						ta += 5+5+5+4;
		        						break;
		        					case 5:
		        						ta += 5+5+5+4+5;
		        						break;
		        					default:
		        						break;
		        					}
	        					}	
	        				AssetFileDescriptor afd = null;
	        				mediaPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
	        				// через рефлексию назначаем плееру пустой SubtitleController
	        				try {
	        					// Classes and methods here are looked up by name through
	        					// reflection. Any exception, including a class missing on the
	        					// running platform, is swallowed and playback continues. The inner
	        					// IllegalAccessException case instead returns from the whole tap
	        					// handler, so the remaining strings are skipped.
	        					@SuppressLint("PrivateApi") Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
	        					Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
	        					Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
	        					Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");
	        					Constructor<?> constr = subtitleControllerClass.getConstructor(
	        							new Class[]{Context.class, mediaTimeProviderClass, subtitleControllerListenerClass});
	        					Object newSubtitleController = constr.newInstance(new Object[]{
	        							getBaseContext(), null, null}
	        					);
	        					Field f = subtitleControllerClass.getDeclaredField("mHandler");

	        					f.setAccessible(true);
	        					try {
	        						f.set(newSubtitleController, new Handler());
	        					}
	        					catch (IllegalAccessException e) {return;}
	        					finally { f.setAccessible(false); }

	        					Method setSubtitleAnchor = mediaPlayers[i].getClass().getMethod("setSubtitleAnchor",
	        							subtitleControllerClass, subtitleControllerAnchorClass);

	        					setSubtitleAnchor.invoke(mediaPlayers[i], newSubtitleController, null);
	        					} catch (Exception e) { }
	                		
	        				System.out.println("chord_type chord_type = = " + ta);
	        				// Ukulele files are named by tuning prefix and plain fret. For
	        				// example, tuning 2, string 3 at fret 2 reads
	        				// array_ukulele_tuning[(2-1)*4+3] = "5" and opens ukulele/5_2.ogg.
	        				try {
	        					if ( chord_type.equals( "0" ) ) {
	        						afd = getAssets().openFd("guitar/"
	        								+ta+".ogg"); 
	        					} else {
	        						System.out.println("ukulele/"
	        								+array_ukulele_tuning[( ukulele_tuning -1 )*4 +i]+"_"+(ta-1)+".ogg");
	              					afd = getAssets().openFd("ukulele/"
	              					   +array_ukulele_tuning[( ukulele_tuning -1 )*4 +i]+"_"+(ta-1)+".ogg"); 
	        					}
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	    	            
	        				// prepareAsync returns at once, and the start happens in the
	        				// OnPreparedListener set below. This handler runs on the main thread,
	        				// where the player's callbacks are delivered, so the listener is set
	        				// before the prepared callback can run.
	        				try {
	        					mediaPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
	        					mediaPlayers[i].prepareAsync();
	        				} catch (IllegalArgumentException e) {
	        					e.printStackTrace();
	        				} catch (IllegalStateException e) {
	        					e.printStackTrace();
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	        				// The asset descriptor is closed once setDataSource has been handed
	        				// its file descriptor, offset and length.
	        				try {
	        					afd.close();
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	        				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	        				// Player volume follows the music stream's current level as a fraction
	        				// of its maximum; for example, 9 of 15 gives 0.6 on both channels.
	        				float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        				mediaPlayers[i].setVolume(volume, volume);
	        				mediaPlayers[i].setLooping(false); 
	        				mediaPlayers[i].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        					public void onPrepared(MediaPlayer mp) {
	        						mp.start();
	        					}
	        				});
	        				// On completion the player is stopped, and the next tap resets it
	        				// before reuse.
	        				mediaPlayers[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
	        					public void onCompletion(MediaPlayer mp) {
	        						mp.stop();
	        					}
	    	              });
	        			}
	        		}
	        	}
	        });
		}
	}
	
	// Установка фонов согласно выбранной теме
	public void my_Theme_Changer() {
		// Applies per-theme backgrounds: the bottom bar, the main background (a plain drawable for
		// theme 2, a tiled bitmap for themes 3 to 6) and the bottom shadow strip. Themes 0 and 1
		// leave ll_back as the layout defines it, and ids outside 0 to 6 change nothing.
		DisplayMetrics metrics2 = getResources().getDisplayMetrics();
	    BitmapDrawable background  ;
	    int metricsDensity = metrics2.densityDpi;

	    LinearLayout ll_chord_bottom_bar = findViewById(R.id.ll_chord_bottom_bar);
	    LinearLayout ll_back = findViewById(R.id.ll_back);
	    View scroll_shadow_bottom = findViewById( R.id.scroll_shadow_bottom );
	    
	    switch ( theme_id ) {
	    case 0:
	    	// темная тема
	    	// Установка цвета нижней панели
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
	    	// завершающая радужка с тенью
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
	    	break;
	    case 1:	
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
	    	break;
	    case 2:	
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
	    	ll_back.setBackground(getResources().getDrawable(R.drawable.theme_grungepaper_background));
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
	    	break;
	    case 3:	
	    	// Устанавливаем цвет нижней линеечки
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);

	    	// Фон главной формы
	    	background  = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_music_background));
	    	background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    	background.setTargetDensity(metricsDensity);	    	  
	    	ll_back.setBackground(background);
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
	    	break;
	    case 4:	
	    	// полосатая тема для роз Цвет нижней линеечки Transparent light
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);

	    	// Фон главной формы
	    	background  = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_rose_background));
	    	background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    	background.setTargetDensity(metricsDensity);	    	  
	    	ll_back.setBackground(background);
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
	    	break;
	    case 5:	
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
	    	background  = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_jeans_background));
	    	background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    	background.setTargetDensity(metricsDensity);	    	  
	    	ll_back.setBackground(background);
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_dark_bottom));
		    break;
	    case 6:	
	    	// Установка цвета нижней панели
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
	    	
	    	background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.theme_notepad_background));
	    	background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    	background.setTargetDensity(metricsDensity);	    	  
	    	ll_back.setBackground(background);
	    	
	    	// завершающая радужка с тенью
	    	scroll_shadow_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_transparent_light_bottom));
	    	break;
	    }
	}
	
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu actions open this activity again for guitar ("0") or ukulele ("1"), open the tuner for
     * either instrument, or open settings. current_db is passed along so the note names carry
     * over. Home acts as back, and every path returns the superclass result.
     */
    @Override
	public boolean onOptionsItemSelected( MenuItem item) {
        Intent i = new Intent();

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.menu_chord_generator) {
				i.setClass(this, ChordActivity.class );
				i.putExtra(EXT_CURRENT_DB, current_db );
				i.putExtra(EXT_CHORD_TYPE, "0");

				startActivity(i);
		} else if (item.getItemId() == R.id.menu_chord_generator2) {
				i.setClass(this, ChordActivity.class );
				i.putExtra(EXT_CURRENT_DB, current_db );
				i.putExtra(EXT_CHORD_TYPE, "1");

				startActivity(i);
        } else if (item.getItemId() == R.id.menu_tune) {
			i.setClass(this, TuneActivity.class );
			i.putExtra(EXT_CURRENT_DB, current_db );
			i.putExtra(EXT_CHORD_TYPE, "0");

			startActivity(i);
        } else if (item.getItemId() == R.id.menu_tune_uk) {
    		i.setClass(this, TuneActivity.class );
    		i.putExtra(EXT_CURRENT_DB, current_db );
    		i.putExtra(EXT_CHORD_TYPE, "1");

    		startActivity(i);
		} else if (item.getItemId() == R.id.menu_options) {
				i.setClass(this, SettingsActivity.class );
				startActivity(i);
		}
		
	return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the action-bar title and schedules the chord grid for the next layout pass. The title
	 * joins the chord label, root, type suffix and bass label with spaces removed; root D, type m7
	 * and bass /A give the label followed by " Dm7/A". The grid needs ll_place_for_chord's
	 * measured width, so each call adds a one-shot OnGlobalLayoutListener.
	 */
	public void My_Draw_Chords() {
		System.out.println("My_Draw_Chords..........");
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    // Chord size is read again from preferences, so any handler can call this method without
	    // first updating chord_size.
	    chord_size = Integer.parseInt(settings.getString(KEY_PREF_CHORD_SIZE, "3"));

	    getSupportActionBar().setTitle(getResources().getString(R.string.chord_chord) +" "+
				array_spinner_main[previous_chord]+
				array_spinner_type[previous_type][0]+
				array_spinner_bass[previous_bass][1].replace(" ", ""));

		// раскладку аккордов строим, когда известна ширина области
		final LinearLayout sv  = this.findViewById(R.id.ll_place_for_chord);
		sv.getViewTreeObserver().addOnGlobalLayoutListener
		(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
		    public void onGlobalLayout()
		    {
				int current_width = sv.getMeasuredWidth();
				final LinearLayout ll_chords = ChordActivity.this.findViewById(R.id.ll_chords);
				LinearLayout.LayoutParams chord_button_params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				chord_button_params.gravity = Gravity.CENTER_HORIZONTAL;
				LinearLayout.LayoutParams _params;
		    	// These cell sizes match the bitmap sizes chosen by the switch in my_Procedure,
		    	// and the two switches must change together or the diagrams get clipped or padded
		    	// inside their cells.
		    	switch (chord_size) {
				    case 0:
				    	_params = new LinearLayout.LayoutParams( 
								chord_base_width/8, 52);
				    	break;
				    case 1:
				    	_params = new LinearLayout.LayoutParams(
								chord_base_width/5, 84);
				    	break;
				    case 2:
				    	_params = new LinearLayout.LayoutParams( 
								chord_base_width/4, 105);
				    	break;	
				    case 3:
				    	_params = new LinearLayout.LayoutParams(
								chord_base_width/3, 140);
				    	break;
				    case 4:
				    	_params = new LinearLayout.LayoutParams(
								chord_base_width/2, 210);
				    	break;
				    case 5:
				    	// full color
				    	_params = new LinearLayout.LayoutParams(
								chord_base_width, 420);
				    	break;
				    default:
				    	_params = new LinearLayout.LayoutParams( 
								chord_base_width/2, 210);
				    }
				
				// Columns = (width minus 20 dp rounded to pixels) / cell width, with a minimum of
				// 1. For example, 1080 px at density 3 leaves 1080 - 60 = 1020, and guitar step-3
				// cells are 120 wide, so 8 columns fit.
				int columns = ( 
						current_width - (int)( (20) * getResources().getDisplayMetrics().density + 0.5f) 
					) / _params.width;
				if (columns == 0) { 
					columns = 1;
				}
				// The grid is rebuilt when columns differs from global_columns. The click handlers
				// and the end of each run set that field back to 0.
				if (columns != global_columns ) {

					// Opens a readable database through the helper that matches current_db; the
					// helper and database are closed at the end of the rebuild.
					switch (current_db ) {
					case 0 :
						myDbHelper = new DataBaseHelper(ChordActivity.this);
				
				        myDb = myDbHelper.getReadableDatabase();
						break;
					case 1 :
						myDbHelperEN = new DataBaseHelperEN(ChordActivity.this);
				
				        myDb = myDbHelperEN.getReadableDatabase();
						break;
					}

					// Root, type suffix and bass are passed as bound arguments, while the table
					// name is concatenated because SQL only lets values be bound. Ukulele queries
					// add the tuning, 1 to 3, as a string argument.
					if (chord_type.equals( "0" ) ) {				
				    	String chords[]= {array_spinner_main[previous_chord],
				    			array_spinner_type[previous_type][0],
				    			array_spinner_bass[previous_bass][0]};
						// Get the count for the current letter
				        chord = myDb.rawQuery("SELECT count (*) FROM " + table_name +" WHERE root=? and type=? and bass=?", chords);
					} else {
				    	String chords[]= {array_spinner_main[previous_chord],
				    			array_spinner_type[previous_type][0],
				    			array_spinner_bass[previous_bass][0],
				    			"" + ukulele_tuning};
						// Get the count for the current letter
				        chord = myDb.rawQuery("SELECT count (*) FROM " + table_name +" WHERE root=? and type=? and bass=? and tuning=?", chords);
					}
			        // A count(*) query always returns exactly one row, so moveToFirst and
			        // getInt(0) need no emptiness check.
			        chord.moveToFirst();
			        int count = chord.getInt(0);
			        
			        chord.close();
			        
			        if (chord_type.equals( "0" ) ) {	
				        String chords2[]= {array_spinner_main[previous_chord],
				    			array_spinner_type[previous_type][0],
				    			array_spinner_bass[previous_bass][0]};
				        chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=?", chords2);
			        } else {
				        String chords2[]= {array_spinner_main[previous_chord],
				    			array_spinner_type[previous_type][0],
				    			array_spinner_bass[previous_bass][0],
				    			"" + ukulele_tuning};
				        chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=? and tuning=?", chords2);
			        }
				        
			        // The fingering cursor starts at its first row and is advanced once per drawn
			        // chord, in the order the database returns rows.
			        chord.moveToFirst();
			        
			        // строк всегда на одну больше целой части; лишняя остаётся пустой
			        int y=count/columns + 1;
					global_columns = columns;
			        
					int global_j;
					// необходимо удалить хаос, который скопился в ll_chords view
			        ll_chords.setOrientation(LinearLayout.VERTICAL);
			        ll_chords.removeAllViews();
					// Example with 8 columns: 10 chords give 10/8+1 = 2 rows, holding indexes 0-7
					// and 8-9. 16 chords give 3 rows, and the third stays empty because its range
					// 16-23 clamps to end at 15.
					for ( int j =0; j < y; j++) {
						// новая строка аккордов
						LinearLayout.LayoutParams layout_params_strings = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, 
								ViewGroup.LayoutParams.WRAP_CONTENT);
						final LinearLayout quintuple_line_double= new LinearLayout( ChordActivity.this.getApplicationContext()) ;

						ll_chords.addView(quintuple_line_double, layout_params_strings);
					
						// last_j is the row's final index, clamped to count-1. With count 0 it
						// becomes -1 and no chord is drawn, which leaves room for the placeholder
						// below.
						int last_j = j*columns + columns-1;
						if ( last_j>=count ) last_j=count-1;
						for ( global_j = j*columns; global_j <= last_j; global_j++) {
							// включим на линейку корд
							// делаем просто картинку через код
							im_chord = new ImageView( getBaseContext() );
				            	// im_chord was just replaced, so my_Procedure draws into this
				            	// cell's own view. The cursor columns follow the select order:
				            	// chord, fingers, barre, first.
				            	my_Procedure(chord.getString(0), chord.getString(1), chord.getString(2), chord.getString(3) );
				            if (global_j != count) chord.moveToNext();
				            quintuple_line_double.addView(im_chord, _params);
						}
					}
		        
					// With no matching rows, one cell shows the unknown-chord image through the
					// "000000" fingering.
					if ( count == 0 ) {
						// аккорда нет в базе - рисуем заглушку

						// add new space of Linear_Layout
						final LinearLayout.LayoutParams layout_params_strings = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, 
								ViewGroup.LayoutParams.WRAP_CONTENT);
						final LinearLayout quintuple_line_double = new LinearLayout( ChordActivity.this.getApplicationContext()) ;
							
						ll_chords.addView(quintuple_line_double, layout_params_strings);

						im_chord = new ImageView( getBaseContext() );
							
						my_Procedure("000000", "000000", "0", "1");
						quintuple_line_double.addView(im_chord, _params);
					}  
					
					// The cursor, helper and database are closed after each rebuild, and the next
					// call opens new ones.
					chord.close();
					
					switch (current_db ) {
					case 0 :
						myDbHelper.close();
						break;
					case 1 :
						myDbHelperEN.close();
						break;
					}
					
					myDb.close();
				}
				// Reset so the next call to My_Draw_Chords rebuilds. The listener then removes
				// itself, so each call is served by exactly one layout pass.
				global_columns = 0;

				final ViewTreeObserver ob = sv.getViewTreeObserver();
		        ob.removeOnGlobalLayoutListener(this);
		    }
		});
	}
	
	private InterstitialAd interstitial;

	/**
	 * Container in the ad layouts that holds the banner. It is only looked up for the ad-supported
	 * package names.
	 */
	private FrameLayout adContainerView;
	private AdView adView;

	/**
	 * Builds the adaptive banner with the package's ad unit id, makes it the container's only
	 * child and loads it. When an ad loads, the listener shows the bottom shadow and adds 2 dp of
	 * bottom padding to ll_for_padding. When loading fails, it hides the shadow and removes the
	 * padding.
	 */
	private void loadBanner() {
		// Create an ad view.
		adView = new AdView(this);
	    if ( PACKAGE_NAME.equals("com.mirario.application.lyricswithchords") ) {
	        adView.setAdUnitId( getResources().getString(R.string.AD_UNIT_ID) );
	    } else { // com.mirario.application.lyricswithchordsen
	    	adView.setAdUnitId(  getResources().getString(R.string.AD_UNIT_ID_en) );
	    }
		
		adContainerView.removeAllViews();
		adContainerView.addView(adView);

		final AdSize adSize = getAdSize();
		adView.setAdSize(adSize);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdListener(new AdListener() {
			final View view_shadow_bottom = findViewById( R.id.scroll_shadow_bottom );

			final LinearLayout ll_padding_bottom = findViewById(R.id.ll_for_padding);

			final float scale = getResources().getDisplayMetrics().density;
			// 2 dp converted to pixels with rounding: at density 2.75 that is 2*2.75+0.5 = 6.0,
			// giving 6.
			int padding_2dp  = (int) (2 * scale + 0.5f);

			@Override
			public void onAdLoaded() {
				view_shadow_bottom.setVisibility(View.VISIBLE);
				ll_padding_bottom.setPadding(0,0,0, padding_2dp);
			}

			public void onAdFailedToLoad(final LoadAdError loadAdError) {
				//there is an error
				view_shadow_bottom.setVisibility(View.GONE);
				ll_padding_bottom.setPadding(0,0,0,0);
			}
		});
		adView.loadAd(adRequest);
	}

	/**
	 * Returns an anchored adaptive banner size for the current orientation. The width in dp comes
	 * from the container, or from the full screen width while the container still reports 0. For
	 * example, 1080 px at density 2.75 gives 392 dp after truncation.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = adContainerView.getWidth();

		// If the ad hasn't been laid out, default to the full screen width.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
				this, adWidth);
	}

	// необходимо для того, чтобы делать обновления при изменении настроек
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		// Обновление заставки после изменения настроек без рестарта программы
		if (key.equals(KEY_PREF_NOTE_SYSTEM)) {
			// A note-system change rebuilds the activity so the note-name arrays and every list
			// are chosen again.
			super.recreate();
		}
		
		// A font-size change reapplies the size to every label in each list and then evens out the
		// widths again. The widest label is measured on a fresh, unattached TextView with the same
		// text and size, and every row then gets that width. Lists are walked by child index, so
		// each row must be a LinearLayout whose first child is its label, as the builders in
		// onCreate create them.
		if (key.equals(KEY_PREF_FONT_SIZE)) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(
					this);
			settings.registerOnSharedPreferenceChangeListener(this);
			listview_fontsize = Float.parseFloat(settings.getString(KEY_PREF_FONT_SIZE, "14.0"));
			

			
			int textview_width_max = 0;
			for ( int i = 0; i < ll_chord.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_chord.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
			    neededTextView1.setTextSize(listview_fontsize);

			    final TextView tv = new TextView( this );
		    	tv.setText(neededTextView1.getText().toString() );
			    tv.setTextSize(listview_fontsize);
		    	if (textview_width_max < getTextViewWidth( tv ) ) {
		    		textview_width_max = getTextViewWidth( tv );
				}
			}

			for ( int i = 0; i < ll_chord.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_chord.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
			    neededTextView1.setWidth(textview_width_max);
			}
			
			// Важно очистить буфер
			textview_width_max = 0;
			for ( int i = 0; i < ll_type.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_type.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
			    neededTextView1.setTextSize(listview_fontsize);

		    	final TextView tv = new TextView( this );
		    	tv.setText(neededTextView1.getText().toString() );
			    tv.setTextSize(listview_fontsize);
		    	if (textview_width_max < getTextViewWidth( tv ) ) {
		    		textview_width_max = getTextViewWidth( tv );
				}
			}
			// Устанавливаем один вне зависимости от элемента корня textview_width_max
			for ( int i = 0; i < ll_type.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_type.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
				neededTextView1.setWidth(textview_width_max);
			}
			
			textview_width_max = 0;
			for ( int i = 0; i < ll_bass.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_bass.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
			    neededTextView1.setTextSize(listview_fontsize);
			    final TextView tv = new TextView( this );
		    	tv.setText(neededTextView1.getText().toString() );
			    tv.setTextSize(listview_fontsize);
		    	if (textview_width_max < getTextViewWidth( tv ) ) {
		    		textview_width_max = getTextViewWidth( tv );
				}
			}
			// Устанавливаем один вне зависимости от элемента корня textview_width_max
			for ( int i = 0; i < ll_bass.getChildCount(); i ++ ) {
				LinearLayout local = (LinearLayout)ll_bass.getChildAt(i);
				TextView neededTextView1 = (TextView)local.getChildAt(0); 
				neededTextView1.setWidth(textview_width_max);
			}

			// The tuning list exists only for ukulele, so ll_ukulele is only walked in that case.
			if (chord_type.equals( "1" ) ) {
				textview_width_max = 0;
				for ( int i = 0; i < ll_ukulele.getChildCount(); i ++ ) {
					LinearLayout local = (LinearLayout)ll_ukulele.getChildAt(i);
					TextView neededTextView1 = (TextView)local.getChildAt(0); 
				    neededTextView1.setTextSize(listview_fontsize);
				    final TextView tv = new TextView( this );
			    	tv.setText(neededTextView1.getText().toString() );
				    tv.setTextSize(listview_fontsize);
			    	if (textview_width_max < getTextViewWidth( tv ) ) {
			    		textview_width_max = getTextViewWidth( tv );
					}
				}
				// Устанавливаем один вне зависимости от элемента корня textview_width_max
				for ( int i = 0; i < ll_ukulele.getChildCount(); i ++ ) {
					LinearLayout local = (LinearLayout)ll_ukulele.getChildAt(i);
					TextView neededTextView1 = (TextView)local.getChildAt(0); 
					neededTextView1.setWidth(textview_width_max);
				}
			}
			
			My_Draw_Chords();
		}
		
		// A chord-size change reads the new step and redraws, so the grid cells and bitmaps both
		// pick it up.
		if (key.equals(KEY_PREF_CHORD_SIZE)) {
			chord_size = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_PREF_CHORD_SIZE, "3"));
			My_Draw_Chords();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Opens the mysongs database through SQLiteOpenHelper at version 1 with empty onCreate and
	 * onUpgrade, so getReadableDatabase creates no tables. The chords and uk_chords tables that
	 * My_Draw_Chords queries have to exist in that file already. As an inner class, it reads the
	 * activity's files directory when it is constructed.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper{ 
		 
		/**
		 * Directory used only by openDataBase to build the full path.
		 */
		String DB_PATH = getFilesDir().getParent()+ "/databases/";
	    private static final String DB_NAME = "mysongs";
	    private SQLiteDatabase myDataBase; 
	 
	    /* Constructor */
	    public DataBaseHelper(Context context){
	        super(context, DB_NAME, null, 1);
	    }

	    /**
	     * Opens the database
	     * @throws SQLException
	     */
	    public void openDataBase() throws SQLException{
	    	
	        //Open the database
	    	if(Build.VERSION.SDK_INT >= 4.2){
	    		DB_PATH = ChordActivity.this.getApplicationInfo().dataDir + "/databases/";
	        } 
	    	
	    	
	        // openDataBase opens the same file read-only by full path into myDataBase, as a
	        // connection separate from the one SQLiteOpenHelper manages.
	        String myPath = DB_PATH + DB_NAME;
	        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);	  
	    }
	    
	    /**
	     * Closes the connection from openDataBase, if one was opened, before closing the helper's
	     * own.
	     */
	    @Override
	    public synchronized void close() {
	    	    if(myDataBase != null) myDataBase.close();
	    	    super.close();
	    }
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase myDataBase, int oldVersion, int newVersion) {
			
		}
	}
	
	/**
	 * Same as DataBaseHelper but for the ensongs database, which My_Draw_Chords uses when
	 * current_db is 1.
	 */
	public class DataBaseHelperEN extends SQLiteOpenHelper{ 
		String DB_PATH = ChordActivity.this.getFilesDir().getParent()+ "/databases/";
	    private static final String DB_NAME = "ensongs";
	    private SQLiteDatabase myDataBase; 
	 
	    /* Constructor */
	    public DataBaseHelperEN(Context context){
	        super(context, DB_NAME, null, 1);
	    }

	    /**
	     * Opens the database
	     * @throws SQLException
	     */
	    public void openDataBase() throws SQLException{
	    	
	        //Open the database
	    	if(Build.VERSION.SDK_INT >= 4.2){
	    		DB_PATH = ChordActivity.this.getApplicationInfo().dataDir + "/databases/";
	        }
	    	
	    	
	        String myPath = DB_PATH + DB_NAME;
	        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);	  
	    }
	    
	    @Override
	    public synchronized void close() {
	    	    if(myDataBase != null) myDataBase.close();
	    	    super.close();
	    }
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase myDataBase, int oldVersion, int newVersion) {
			
		}
	}
	
	
	
    
	/**
	 * Sets up the bottom bar: a per-theme background, then five icon buttons in this order: tuner,
	 * font larger, font smaller, chord larger, chord smaller. The size buttons only write
	 * preferences, and the resulting onSharedPreferenceChanged call does the resizing and
	 * redrawing.
	 */
	public void my_Bottom_bar() {
		LinearLayout.LayoutParams laytout_params_ll_chord_bottom_bar  = new LinearLayout.LayoutParams(
			    ViewGroup.LayoutParams.MATCH_PARENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layout_params_tv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT); 
		
		LinearLayout ll_chord_bottom_bar 	= findViewById( R.id.ll_chord_bottom_bar );
	    ll_chord_bottom_bar.setLayoutParams(laytout_params_ll_chord_bottom_bar);
	    ll_chord_bottom_bar.setGravity(Gravity.CENTER);
	    ll_chord_bottom_bar.setOrientation(LinearLayout.HORIZONTAL);

	    switch ( theme_id ) {
	    case 0:
	    	// Цвет нижней линеечки Transparent dark 
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
	    	break;
	    case 1:	
	    	// Цвет нижней линеечки Transparent light
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
	    	break;
	    case 2:	
	    	// Цвет нижней линеечки Transparent light
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
	    	break;
	    case 3:	
	    	// Цвет нижней линеечки Transparent dark
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
	    	break;
	    case 4:	
	    	// полосатая тема для роз Цвет нижней линеечки Transparent light
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_light_holo);
	    	break;
	    case 5:	
	    	// Цвет нижней линеечки Transparent dark 
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.bottom_transparent_dark_holo);
	    	break;
	    case 6:	
	    	ll_chord_bottom_bar.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo);
	    	break;
	    }
	    
	    // Each button is a LinearLayout with a transparent background wrapping the themed icon,
	    // added to the bar in display order.
	    LinearLayout ll_tuner = new LinearLayout( getBaseContext() );
	    ll_tuner.setBackgroundResource(R.drawable.bottom_transparent);
	
	    ImageView iv = new ImageView( getBaseContext() );
	    iv.setImageResource(guitar_tuner);
	    ll_tuner.addView(iv, layout_params_tv);
	    ll_chord_bottom_bar.addView(ll_tuner);
	    
	    LinearLayout ll_zoom_plus = new LinearLayout( getBaseContext() );
	    ll_zoom_plus.setBackgroundResource(R.drawable.bottom_transparent);
	
	    iv = new ImageView( getBaseContext() );
	    iv.setImageResource(zoom_plus);
	    ll_zoom_plus.addView(iv, layout_params_tv);
	    ll_chord_bottom_bar.addView(ll_zoom_plus);

	    LinearLayout ll_zoom_minus = new LinearLayout( getBaseContext() );
	    ll_zoom_minus.setBackgroundResource(R.drawable.bottom_transparent);
	    
	    iv = new ImageView( getBaseContext() );
	    iv.setImageResource(zoom_minus);
	    ll_zoom_minus.addView(iv, layout_params_tv);
	    ll_chord_bottom_bar.addView(ll_zoom_minus);
	    
	    LinearLayout ll_chord_plus = new LinearLayout( getBaseContext() );
	    ll_chord_plus.setBackgroundResource(R.drawable.bottom_transparent);
	    
	    iv = new ImageView( getBaseContext() );
	    iv.setImageResource(chord_plus);
	    ll_chord_plus.addView(iv, layout_params_tv);
	    ll_chord_bottom_bar.addView(ll_chord_plus);

	    LinearLayout ll_chord_minus = new LinearLayout( getBaseContext() );
	    ll_chord_minus.setBackgroundResource(R.drawable.bottom_transparent);
	    
	    iv = new ImageView( getBaseContext() );
	    iv.setImageResource(chord_minus);
	    ll_chord_minus.addView(iv, layout_params_tv);
	    ll_chord_bottom_bar.addView(ll_chord_minus);
	    
        // Opens the tuner for the current instrument and database. CLEAR_TOP with SINGLE_TOP
        // reuses a tuner instance already on the back stack instead of stacking a new one.
        ll_tuner.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent i = new Intent();
        		i.setClass(ChordActivity.this, TuneActivity.class );
        		i.putExtra(EXT_CURRENT_DB, current_db );
        		i.putExtra(EXT_CHORD_TYPE, chord_type);
    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        		startActivity(i);

        	}
        });
        
		// Font size grows by 1 sp per tap and is stored as a float string such as "15.0".
		ll_zoom_plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ChordActivity.this);
				settings.registerOnSharedPreferenceChangeListener(ChordActivity.this);
				listview_fontsize = listview_fontsize + 1;
				settings.edit().putString(KEY_PREF_FONT_SIZE, Float.toString(listview_fontsize)).commit();

			}
		});

		// Shrinking only happens while the size is above 1; at 1 or below, the current size is
		// written back unchanged.
		ll_zoom_minus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ChordActivity.this);
				settings.registerOnSharedPreferenceChangeListener(ChordActivity.this);
				if (listview_fontsize > 1) 
					listview_fontsize = listview_fontsize - 1;
				settings.edit().putString(KEY_PREF_FONT_SIZE, Float.toString(listview_fontsize)).commit();
			}
		});
		
		// Chord size stays within 0 to 5: plus is ignored at 5 and minus at 0, and only actual
		// changes are written to preferences.
		ll_chord_plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ChordActivity.this);
				settings.registerOnSharedPreferenceChangeListener(ChordActivity.this);
				if (chord_size != 5) {
					chord_size = chord_size + 1;
					settings.edit().putString(KEY_PREF_CHORD_SIZE, Integer.toString(chord_size)).commit();
				}
			}
		});

		ll_chord_minus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ChordActivity.this);
				settings.registerOnSharedPreferenceChangeListener(ChordActivity.this);
				if (chord_size != 0) {
					chord_size = chord_size - 1;
					settings.edit().putString(KEY_PREF_CHORD_SIZE, Integer.toString(chord_size)).commit();
				}
			}
		});
	}
	
}
