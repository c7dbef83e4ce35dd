/*
 * Android screen that searches a song database by lyrics text and, in two more tabs, lists songs
 * whose _id falls past stored boundaries in an "env" table. Every list is rebuilt the same way: a
 * count(*) query sizes the parallel array names, then a row query fills the static lists myBooks
 * (one "author — title" row with a favourite or plain icon) and myBooksABC (a first-letter side
 * index), which MySimpleAdapter binds to two ListViews. Song clicks read names by list position
 * and pass the author short name, song id and current_db to SongActivity. The current_db extra
 * chooses between two pairs of SQLiteOpenHelper subclasses (songs plus favourites); my_OPEN_DB and
 * my_CLOSE_DB open and close the chosen pair around the queries. The theme preference picks the
 * style and the drawable name prefix before super.onCreate, and the "font_lists" preference drives
 * both the row text size and the side index width.
 */
package com.mirario.application.lyricswithchords;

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
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the preference listener so the side index can be shown or hidden as soon as the
 * KEY_PREF_ABC_ALL_SONGS preference changes, including after this screen's own font buttons commit
 * a new size.
 */
public class SearchActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set at the start of onCreate and used to build fully qualified names such as
	 * "package:drawable/theme_dark_song" for getIdentifier, so it must be assigned before any icon
	 * lookup.
	 */
	public static String PACKAGE_NAME;

	// Настройки для текста
	int current_db = 0;
	/**
	 * Row text size passed to TextView.setTextSize, which reads it as sp, and the base of the side
	 * index width. It starts from the "font_lists" string preference (default "14.0") and changes
	 * by 1 with the zoom buttons.
	 */
	public float listview_fontsize;

	/**
	 * Helpers are created in onCreate only for the matching current_db (0 uses the first two, 1
	 * the EN pair); the others stay null.
	 */
	DataBaseHelper myDbHelper;
	DataBaseHelperFavorite myDbHelperFav;
	DataBaseHelperEN myDbHelperEN;
	DataBaseHelperFavoriteEN myDbHelperFavEN;

	/**
	 * Reassigned by my_OPEN_DB on every rebuild and closed by my_CLOSE_DB; myDb is read for songs,
	 * authors and env, and myDbFav only for the songs_fav lookup.
	 */
	SQLiteDatabase myDb = null;
	SQLiteDatabase myDbFav = null;
	SQLiteDatabase myDBen = null;

	// Курсоры для SQL-запросов
	Cursor songs;
	/**
	 * Cursor fields are reused across queries; each query in this class closes its cursor right
	 * after reading, before the field is assigned again.
	 */
	Cursor authors;
	Cursor song;
	Cursor links;
	Cursor env;
	Cursor black;
	Cursor white;
	Cursor author_sql;
	Cursor albums;

	/**
	 * Three parallel arrays indexed by list position: [0] title, [1] song _id as text, [2]
	 * author_short_name. They are filled in the same loop and order as myBooks, so a click at
	 * position p reads the matching song; a rebuild replaces the whole array.
	 */
	String[][] names = null;
	/**
	 * Static shared row list for the main ListView. Every rebuild clears it and refills it in
	 * place, so adapters built earlier over this same list object see the new rows once setAdapter
	 * is called again.
	 */
	public static final ArrayList<HashMap<String, Object>> myBooks = new ArrayList<HashMap<String, Object>>();

	public static HashMap<String, Object> hm = null;

	/**
	 * Row count from the count(*) query; it sizes names and bounds the fill loop, and 0 leaves
	 * both lists empty.
	 */
	int numRowsS;
	int numRowsA;
	int numRowsL;

	/**
	 * Side index rows: one entry each time the first character of the author name differs from the
	 * previous row's, holding the letter under BOOKKEY_ABC and the main-list row index under
	 * INDEXKEY.
	 */
	public static final ArrayList<HashMap<String, Object>> myBooksABC = new ArrayList<HashMap<String, Object>>();

	public static HashMap<String, Object> hmABC;

	/**
	 * Boolean preference read with default true in onSharedPreferenceChanged; false hides the side
	 * index panel.
	 */
	public static final String KEY_PREF_ABC_ALL_SONGS = "abc_all_songs";

	// Константы данных для хранения в элементе списка
	public static final String BOOKKEY = "bookname";
	/**
	 * Map keys double as the SimpleAdapter "from" names: BOOKKEY and IMGKEY feed
	 * R.id.textView_mylistview and R.id.img in my_list_item, BOOKKEY_ABC feeds the side index
	 * text, and INDEXKEY is read only by the side index click handlers.
	 */
	public static final String IMGKEY = "iconfromraw";
	public static final String INDEXKEY = "allsongsABCindex";
	public static final String BOOKKEY_ABC = "allsongsABC";

	// Ключ для передачи номера текущей БД через Intent
	public static final String EXT_CURRENT_DB = "current_db";

	// Целые числа для установки соответствия с картинками
	int icon_author_one, icon_author_many, icon_author, icon_history, icon_info, icon_search, icon_song;
	/**
	 * Drawable resource ids resolved in onCreate from theme_prefix plus a fixed suffix;
	 * getIdentifier returns 0 when no drawable has that name.
	 */
	int icon_song_favorite, icon_author_many_favorite, icon_author_favorite, icon_author_one_favorite,
			icon_favorite_w, icon_favorite_s;
	int icon_white_w, icon_black_w, icon_white_s, icon_black_s; // White / Black
	int icon_author_many_blocked, icon_author_blocked, icon_author_one_blocked;
	int icon_zoom_plus, icon_zoom_minus;
	/**
	 * Parsed from the "theme" string preference; values 0 to 6 select a style and prefix, and any
	 * other number falls back to the dark style in onCreate.
	 */
	int theme_id;
	int is_it_white, is_it_black;

	// Строки для установки соответствия с картинками для разных тем
	String theme_prefix;

	/**
	 * Three tabs whose positions 0, 1 and 2 (search, newer songs, the batch before them) are
	 * compared as strings in the tab listener.
	 */
	public TabLayout tabLayout;

	// Запоминание позиции при смене управления списком песен с помощью вкладок
	public int onresume_all_index = 0;
	public int onresume_all_index_abc = 0;

	// Переменная для хранения текущей вкладки
	String active_tab;

	// Переменная для хранения текущего поиска
	String current_search = "";

	String author_name;

	String selected_author;

	public ImageView img_add_black;
	public ImageView img_add_white;
	/**
	 * Lets the first onResume, which follows onCreate directly, skip the rebuild; later resumes
	 * reload tab 1 or 2 so favourite icons changed elsewhere show up.
	 */
	public boolean resumeHasRun = false;

	/**
	 * Order matters here: the theme style and icon ids are set before super.onCreate and
	 * setContentView so the layout inflates with the chosen style, and the theme backgrounds and
	 * bottom bar need the inflated views. The database helpers are built only when the launching
	 * Intent has extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed first because every icon lookup below embeds the package name.
		PACKAGE_NAME = getApplicationContext().getPackageName();

		// Регистрация слушателя для настроек
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Kept as text and parsed with Float.parseFloat later; a value that is not a number throws
		// NumberFormatException there.
		String font_lists = prefs.getString("font_lists", "14.0");

		// trim() lets a padded value such as " 2" parse; a non-numeric string throws
		// NumberFormatException before any view exists.
		theme_id = Integer.parseInt(prefs.getString("theme", "0").trim());

		// For example, theme "3" selects Theme_Music and prefix "theme_music_", so the "song" icon
		// below resolves to the drawable theme_music_song.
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
		}

		// Установка соответствия иконок файлам ресурсов в зависимости от выбранной
		// пользователем темы
		icon_author = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "author", null,
				null);
		// Each lookup has the same shape: "package:drawable/" + theme_prefix + suffix. A theme
		// that lacks one of these drawables yields 0 for that icon.
		icon_author_favorite = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_favorite", null, null);
		icon_author_blocked = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_blocked", null, null);
		icon_author_many = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "author_many",
				null, null);
		icon_author_many_favorite = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_many_favorite", null, null);
		icon_author_many_blocked = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_many_blocked", null, null);
		icon_author_one = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "author_one",
				null, null);
		icon_author_one_favorite = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_one_favorite", null, null);
		icon_author_one_blocked = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "author_one_blocked", null, null);
		icon_black_s = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "black_s", null,
				null);
		icon_black_w = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "black_w", null,
				null);
		icon_favorite_s = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "favorite_s",
				null, null);
		icon_favorite_w = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "favorite_w",
				null, null);
		icon_song = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "song", null, null);
		icon_song_favorite = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix
				+ "song_favorite", null, null);
		icon_white_s = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "white_s", null,
				null);
		icon_white_w = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "white_w", null,
				null);
		icon_history = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "history", null,
				null);
		icon_info = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "info", null, null);
		icon_search = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "search", null,
				null);
		icon_zoom_plus = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "zoom_plus",
				null, null);
		icon_zoom_minus = this.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix + "zoom_minus",
				null, null);

		// Runs after setTheme so the chosen style is in force when the layout below is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		Toolbar toolbar = findViewById(R.id.toolbar);
		// Makes the toolbar the action bar; getSupportActionBar would return null for the back
		// arrow setup without this call.
		setSupportActionBar(toolbar);

		// Must follow setContentView, since it looks up the list, bottom bar, side index and
		// background views by id.
		my_Theme_Changer();

		// Builds the bottom bar from icon_search and the zoom icons, so it depends on the icon ids
		// resolved above.
		my_Bottom_bar();
		// Включить кнопку «Назад» в тулбаре
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The first tab is active at start; onResume branches on this value.
		active_tab = "0";

		tabLayout = findViewById(R.id.tablayout);

		// Tabs are added in this order so their positions match the "0", "1" and "2" checks in the
		// listener; tab 0's label is later replaced by the quoted search text.
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.common_search))); // 0
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.search_latest))); // 1
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.search_last))); // 2

		// Every selection rebuilds the lists from the database; there is no caching between tabs.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				// При выборе первого таба
				if (String.valueOf(tab.getPosition()).equals("0")) {
					active_tab = "0";

					if (!current_search.equals("")) {

						// The databases were closed after the previous rebuild, so they are
						// reopened before querying.
						my_OPEN_DB();

						// Wraps the query for a substring LIKE match, e.g. "love" becomes
						// "%love%". It is bound as an argument, so quotes in the text need no
						// escaping, but % and _ typed by the user still act as LIKE wildcards.
						String[] namewhere = new String[] { "%" + current_search + "%" };

						// The count query uses the same WHERE as the row query below, so its
						// result exactly sizes names; count(*) always returns one row, which
						// moveToFirst lands on.
						songs = myDb
								.rawQuery(
										"SELECT count(*) FROM songs WHERE text LIKE ? ORDER BY author_short_name ASC, title ASC",
										namewhere);
						songs.moveToFirst();
						numRowsS = songs.getInt(0);
						songs.close();

						// One slot per matching song in each of the three arrays; with zero
						// matches the arrays are empty and the loop below is skipped.
						names = new String[3][numRowsS];

						// Both static lists are cleared before refilling; without this, rows from
						// the previous tab or search would stay above the new ones.
						SearchActivity.myBooks.clear();
						SearchActivity.myBooksABC.clear();
						if (numRowsS > 0) {

							// Same filter and ORDER BY as the count, so row i here is row i in
							// names, myBooks and the side index.
							songs = myDb
									.rawQuery(
											"SELECT title, _id, author_short_name FROM songs WHERE text LIKE ? ORDER BY author_short_name ASC, title ASC",
											namewhere);

							songs.moveToFirst();
							String current_char = ""; // Текущая буква

							// The loop reads the current row, then advances the cursor only while
							// rows remain.
							for (int i = 0; i <= numRowsS - 1; i++) {

								String[] namewhere1 = new String[1];
								String[] namewhere2 = new String[1];

								String title = songs.getString(0);
								String id = songs.getString(1);
								String short_name = songs.getString(2);

								names[0][i] = title;
								names[1][i] = id;
								names[2][i] = short_name;

								namewhere1[0] = short_name;
								namewhere2[0] = id;

								// Looks up the display name for the song's author short name; the
								// code expects a matching author row, since getString on an empty
								// cursor throws.
								authors = myDb.rawQuery("SELECT name FROM authors WHERE short_name=?", namewhere1);
								authors.moveToFirst();
								String author_name = authors.getString(0);
								authors.close();

								SearchActivity.hm = new HashMap<String, Object>();
								// Row text is "author name — title", e.g. an author "Abba" with a
								// song "Waterloo" shows as "Abba — Waterloo".
								SearchActivity.hm.put(BOOKKEY, author_name + " — " + names[0][i]);

								// Проверка, есть ли песня в избранном
								song = myDbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", namewhere2);
								song.moveToFirst();
								int total = song.getInt(0);
								song.close();

								// Any songs_fav row with this song id, even a duplicate, gives the
								// favourite icon; zero rows give the plain song icon.
								if (total > 0) {
									SearchActivity.hm.put(IMGKEY, icon_song_favorite);
								} else {
									SearchActivity.hm.put(IMGKEY, icon_song);
								}

								SearchActivity.myBooks.add(SearchActivity.hm);

								// A new side index entry starts whenever the first character
								// changes from the previous row's. E.g. authors "Abba", "Adele",
								// "Beatles" at rows 0, 1, 2 give entries A→0 and B→2. Rows are
								// sorted by author_short_name, not by name, so a letter can appear
								// more than once if the two orders differ.
								if (!current_char.equals("" + author_name.charAt(0))) {
									current_char = "" + author_name.charAt(0);
									hmABC = new HashMap<String, Object>();
									hmABC.put(BOOKKEY_ABC, current_char);
									hmABC.put(INDEXKEY, i);
									SearchActivity.myBooksABC.add(hmABC);
								}

								// С помощью метода moveToNext() мы передвигаем cursor к следующей строке
								// Если мы дошли до конца, то нельзя далее продолжать перемещать
								if (i < numRowsS - 1) {
									// Skipping the move on the last row leaves the cursor on a
									// valid row when the loop ends.
									songs.moveToNext();
								}

							} // for

							// Отключение БД
							my_CLOSE_DB();

							// The songs cursor is closed after my_CLOSE_DB; when there are no
							// matches, this branch and the database close are both skipped.
							songs.close();
						}

						// включаем адаптер и устанавливаем в него список
						ListView songs_list = findViewById(R.id.listViewAllSongs);
						// Both ListViews are looked up again because the listener holds no view
						// references.
						ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);
						// Изменение размера дополнительной боковой панели для навигации в списке
						DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
						LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
						// Width in pixels = font size × density × 3; e.g. 14.0 at density 2.0
						// gives 84 px, enough for about three letters.
						params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв вместится
						sideIndexAllSongs.setLayoutParams(params);

						// New adapters over the same static lists; each row's text size is taken
						// from listview_fontsize when the row is bound.
						MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
								R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
								new int[] { R.id.textView_mylistview, R.id.img });
						MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this,
								SearchActivity.myBooksABC, R.layout.my_simple_list_item,
								new String[] { BOOKKEY_ABC }, new int[] { R.id.textView_mylistview });

						// Keeps the keyboard hidden when the result list appears.
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						songs_list.setAdapter(sAdapter);
						songs_list_abc.setAdapter(colorsAdapter_ABC);
						// Restores the scroll positions saved by the last row click; a position
						// past the end of a shorter list is handled by ListView.
						songs_list.setSelection(onresume_all_index);
						songs_list_abc.setSelection(onresume_all_index_abc);
						// Shows the active query as the tab title in quotes, e.g. "love" becomes
						// the label "love" in double quotes.
						tabLayout.getTabAt(0).setText("\"" + current_search + "\"");

					} else {

						// Показать поисковый тулбар
						LinearLayout ll_search = findViewById(R.id.ll_search);
						// No stored query: the search bar is shown again and null adapters leave
						// both lists empty.
						ll_search.setVisibility(LinearLayout.VISIBLE);

						// Восстанавливаем ширину дополнительной боковой панели для навигации в
						// списке
						DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
						LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
						params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв
																					// вместится

						sideIndexAllSongs.setLayoutParams(params);

						ListView songs_list = findViewById(R.id.listViewAllSongs);
						ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);

						songs_list.setAdapter(null);
						songs_list_abc.setAdapter(null);
						// Puts back the default label after a quoted query had replaced it.
						tabLayout.getTabAt(0).setText(getResources().getString(R.string.common_search)); // Общий поиск
					}

				}

				// При выборе второго таба
				if (String.valueOf(tab.getPosition()).equals("1")) {
					// Tab 1 shows songs with _id above the stored prev_songs boundary; see
					// my_Procedure.
					active_tab = "1";

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
					prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
					// Reads the font size again, so a size changed in the settings screen applies
					// when the tab is opened.
					String font_lists = prefs.getString("font_lists", "14.0");

					// Скрыть поисковый тулбар
					LinearLayout ll_search = findViewById(R.id.ll_search);
					// The search bar is meant only for tab 0, so it is hidden here.
					ll_search.setVisibility(LinearLayout.GONE);

					// Восстанавливаем ширину дополнительной боковой панели для навигации в
					// списке
					DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
					LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
					// This width uses the current listview_fontsize, which is only refreshed from
					// the preference a few lines below.
					params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв вместится
					sideIndexAllSongs.setLayoutParams(params);

					ListView songs_list = findViewById(R.id.listViewAllSongs);
					ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);
					SearchActivity.myBooks.clear();
					SearchActivity.myBooksABC.clear();

					// my_Procedure queries through myDb and myDbFav, so the databases must be open
					// before it runs.
					my_OPEN_DB();

					listview_fontsize = Float.parseFloat(font_lists);
					// Fills names, myBooks and myBooksABC; the adapters built next read the static
					// lists.
					my_Procedure();
					MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
							R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
							new int[] { R.id.textView_mylistview, R.id.img });
					MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this,
							SearchActivity.myBooksABC, R.layout.my_simple_list_item,
							new String[] { BOOKKEY_ABC }, new int[] { R.id.textView_mylistview });

					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					songs_list.setAdapter(sAdapter);
					songs_list_abc.setAdapter(colorsAdapter_ABC);
					songs_list.setSelection(onresume_all_index);
					songs_list_abc.setSelection(onresume_all_index_abc);

					// Listeners are attached again on every rebuild; each captures this rebuild's
					// ListView and reads the names array that is current at click time.
					songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// Передаём всю инфу для песни
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

							// Saves the scroll place so the list can return to it when this screen
							// resumes.
							onresume_all_index = songs_list.getFirstVisiblePosition();

							Intent intent = new Intent();
							intent.setClass(SearchActivity.this, SongActivity.class);
							// Writes the author short name to standard output, which Android
							// routes to the system log.
							System.out.println("EXT_AUTHOR = " + names[2][position]);
							// SongActivity receives the author short name, the song id as text and
							// the database choice; position p indexes names because names and
							// myBooks are filled in the same order.
							intent.putExtra("selected_author", names[2][position]);
							intent.putExtra("selected_songid", names[1][position]);
							intent.putExtra(EXT_CURRENT_DB, current_db);
							startActivity(intent);
						}
					});

					// Side index click: e.g. entry B→2 scrolls the main list so row 2 is at the
					// top.
					songs_list_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// Переходить сразу к песне, которая начинается на заданную букву алфавита
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							HashMap<String, Object> abc_item = SearchActivity.myBooksABC.get(position);
							onresume_all_index_abc = songs_list_abc.getFirstVisiblePosition();
							// INDEXKEY holds a boxed int, so the cast to Integer unboxes it for
							// setSelection.
							songs_list.setSelection((Integer) abc_item.get(INDEXKEY));
						}
					});

					// The lists are now held in memory, so the databases can be closed until the
					// next rebuild.
					my_CLOSE_DB();

				}

				// Tab 2 mirrors tab 1 but fills the lists with my_Procedure_2, the batch between
				// the two env boundaries.
				if (String.valueOf(tab.getPosition()).equals("2")) {
					active_tab = "2";
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
					prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
					String font_lists = prefs.getString("font_lists", "14.0");

					// Скрыть поисковый тулбар
					LinearLayout ll_search = findViewById(R.id.ll_search);
					ll_search.setVisibility(LinearLayout.GONE);

					DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
					LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
					params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв вместится

					sideIndexAllSongs.setLayoutParams(params);

					ListView songs_list = findViewById(R.id.listViewAllSongs);
					ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);
					SearchActivity.myBooks.clear();
					SearchActivity.myBooksABC.clear();

					my_OPEN_DB();

					listview_fontsize = Float.parseFloat(font_lists);
					// Queries the rows with prev_prev_songs < _id ≤ prev_songs; it needs the
					// databases opened above.
					my_Procedure_2();

					MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
							R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
							new int[] { R.id.textView_mylistview, R.id.img });
					MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this,
							SearchActivity.myBooksABC, R.layout.my_simple_list_item,
							new String[] { BOOKKEY_ABC }, new int[] { R.id.textView_mylistview });
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					songs_list.setAdapter(sAdapter);
					songs_list_abc.setAdapter(colorsAdapter_ABC);
					songs_list.setSelection(onresume_all_index);
					songs_list_abc.setSelection(onresume_all_index_abc);

					songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// Передаём всю инфу для песни
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

							onresume_all_index = songs_list.getFirstVisiblePosition();
							Intent intent = new Intent();
							intent.setClass(SearchActivity.this, SongActivity.class);
							System.out.println("EXT_AUTHOR = " + names[2][position]);
							intent.putExtra("selected_author", names[2][position]);
							intent.putExtra("selected_songid", names[1][position]);
							intent.putExtra(EXT_CURRENT_DB, current_db);
							startActivity(intent);
						}
					});

					songs_list_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// Переходить сразу к песне, которая начинается на заданную букву алфавита
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							HashMap<String, Object> abc_item = SearchActivity.myBooksABC.get(position);
							onresume_all_index_abc = songs_list_abc.getFirstVisiblePosition();
							songs_list.setSelection((Integer) abc_item.get(INDEXKEY));
						}
					});

					my_CLOSE_DB();

				}
			}

			// Leaving a tab needs no cleanup; the next selection clears and refills the shared
			// lists.
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			// Tapping the tab that is already selected does not rebuild; only a switch does.
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		// Without extras the method ends here: no helper is created and the search button and list
		// listeners are not attached, while my_OPEN_DB and my_CLOSE_DB need the helpers.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}

		// Bundle.getInt returns 0 when the key is absent, which selects the first database pair.
		current_db = extras.getInt(EXT_CURRENT_DB);

		// Only 0 and 1 create helpers; any other value leaves myDb null and the helpers unset.
		switch (current_db) {

		case 0:
			myDbHelper = new DataBaseHelper(this);
			myDb = myDbHelper.getReadableDatabase();
			myDbHelperFav = new DataBaseHelperFavorite(this);
			// getWritableDatabase creates the favourites file and runs the helper's onCreate on
			// first use, so the songs_fav table exists before any query reads it.
			myDbFav = myDbHelperFav.getWritableDatabase();
			break;

		case 1:
			myDbHelperEN = new DataBaseHelperEN(this);
			myDb = myDbHelperEN.getReadableDatabase();
			myDbHelperFavEN = new DataBaseHelperFavoriteEN(this);
			myDbFav = myDbHelperFavEN.getWritableDatabase();
			break;

		}

		// The databases are opened above only to create them if needed; they are closed at once
		// and reopened by my_OPEN_DB for each rebuild.
		my_CLOSE_DB();

		// A non-numeric "font_lists" value throws NumberFormatException here.
		listview_fontsize = Float.parseFloat(font_lists);

		// Declared final because the anonymous click listeners below capture it.
		final ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);

		final ListView songs_list = findViewById(R.id.listViewAllSongs);

		// Clearing leaves the first screen empty until a search runs, even though the static lists
		// may still hold rows from an earlier visit.
		SearchActivity.myBooks.clear();
		SearchActivity.myBooksABC.clear();

		// Изменение размера дополнительной боковой панели для навигации в списке
		DisplayMetrics dm2 = getApplicationContext().getResources().getDisplayMetrics();
		LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
		// Same formula as in the tab listener: size × density × 3, e.g. 16.0 at density 1.5 gives
		// 72 px.
		params2.width = (int) (listview_fontsize * dm2.density * 3); // 3 = сколько букв вместится
		sideIndexAllSongs.setLayoutParams(params2);

		// These two adapters are created once and reused by the search button, which refills their
		// shared lists and sets them again.
		MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
				R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
				new int[] { R.id.textView_mylistview, R.id.img });
		MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooksABC,
				R.layout.my_simple_list_item, new String[] { BOOKKEY_ABC },
				new int[] { R.id.textView_mylistview });
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		songs_list.setAdapter(sAdapter);
		songs_list_abc.setAdapter(colorsAdapter_ABC);

		// "Слушатель" нажатий
		songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Передаём всю инфу для песни
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The saved position is used by onResume and tab rebuilds through setSelection.
				onresume_all_index = songs_list.getFirstVisiblePosition();
				Intent intent = new Intent();
				intent.setClass(SearchActivity.this, SongActivity.class);
				// The values come from names, the array filled by the most recent rebuild of
				// whichever tab ran last.
				intent.putExtra("selected_author", names[2][position]);
				intent.putExtra("selected_songid", names[1][position]);
				intent.putExtra(EXT_CURRENT_DB, current_db);
				System.out.println("EXT_AUTHOR = " + names[2][position]);
				startActivity(intent);
			}
		});

		songs_list_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Переходить сразу к песне, которая начинается на заданную букву алфавита
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Looks up the main-list index saved when this letter first appeared.
				HashMap<String, Object> abc_item = SearchActivity.myBooksABC.get(position);
				onresume_all_index_abc = songs_list_abc.getFirstVisiblePosition();
				songs_list.setSelection((Integer) abc_item.get(INDEXKEY));
			}
		});

		// Поиск
		Button add = findViewById(R.id.add);
		// Final so the search button listener can read the typed text.
		final EditText text = findViewById(R.id.text);

		// Runs a search when the button is pressed; an empty field does nothing, so the lists and
		// tab label stay as they were.
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Stored so that returning to tab 0 can rerun the same query after the input field
				// is cleared.
				current_search = text.getText().toString();

				if (!current_search.equals("")) {

					my_OPEN_DB();

					// Built from the field again; at this point it holds the same text as
					// current_search.
					String[] namewhere = new String[] { "%" + text.getText().toString() + "%" };

					songs = myDb
							.rawQuery(
									"SELECT count(*) FROM songs WHERE text LIKE ? ORDER BY author_short_name ASC, title ASC",
									namewhere);
					songs.moveToFirst();
					numRowsS = songs.getInt(0);
					songs.close();

					// Sized from the count query so each result row has its slot in all three
					// arrays.
					names = new String[3][numRowsS];

					SearchActivity.myBooks.clear();
					SearchActivity.myBooksABC.clear();
					if (numRowsS > 0) {

						songs = myDb
								.rawQuery(
										"SELECT title, _id, author_short_name FROM songs WHERE text LIKE ? ORDER BY author_short_name ASC, title ASC",
										namewhere);

						songs.moveToFirst();

						String current_char = ""; // Текущая буква

						for (int i = 0; i <= numRowsS - 1; i++) {

							String[] namewhere1 = new String[1];
							String[] namewhere2 = new String[1];

							String title = songs.getString(0);
							String id = songs.getString(1);
							String short_name = songs.getString(2);

							names[0][i] = title;
							names[1][i] = id;
							names[2][i] = short_name;

							namewhere1[0] = short_name;
							namewhere2[0] = id;

							// Each result row costs two extra queries, one for the author name and
							// one for favourite status.
							authors = myDb.rawQuery("SELECT name FROM authors WHERE short_name=?", namewhere1);
							authors.moveToFirst();
							String author_name = authors.getString(0);
							authors.close();

							SearchActivity.hm = new HashMap<String, Object>();
							SearchActivity.hm.put(BOOKKEY, author_name + " — " + names[0][i]);
							// Проверка, есть ли песня в избранном
							song = myDbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", namewhere2);
							song.moveToFirst();
							int total = song.getInt(0);
							song.close();

							// Any songs_fav row for this id marks the song as a favourite.
							if (total > 0) SearchActivity.hm.put(IMGKEY, icon_song_favorite);
							else {
								SearchActivity.hm.put(IMGKEY, icon_song);
							}

							SearchActivity.myBooks.add(SearchActivity.hm);

							// Same first-letter grouping as the tab 0 path: an entry is added only
							// when the letter differs from the previous row's.
							if (!current_char.equals("" + author_name.charAt(0))) {
								current_char = "" + author_name.charAt(0);

								hmABC = new HashMap<String, Object>();
								hmABC.put(BOOKKEY_ABC, current_char);
								hmABC.put(INDEXKEY, i);
								SearchActivity.myBooksABC.add(hmABC);
							}

							// С помощью метода moveToNext() мы передвигаем cursor к следующей
							// строке
							// Если мы дошли до конца, то нельзя далее продолжать
							// перемещать
							if (i < numRowsS - 1) {
								songs.moveToNext();
							}

						} // for

						// With zero matches this close and the fill loop are skipped; my_CLOSE_DB
						// below runs in both cases.
						songs.close();

					}
					// Отключение БД
					my_CLOSE_DB();
					// Hides the keyboard after the search has run.
					SearchActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					// Setting the same adapter again makes the ListView rebuild from the refilled
					// static list.
					songs_list.setAdapter(sAdapter);

					songs_list_abc.setAdapter(colorsAdapter_ABC);

					// A local lookup of the same tab bar view the field refers to.
					TabLayout tabLayout = findViewById(R.id.tablayout);
					// Shows the query in quotes as the first tab's title.
					tabLayout.getTabAt(0).setText("\"" + current_search + "\"");

					// Clears the input for the next query; current_search keeps the text for later
					// reruns.
					text.setText("");

				} // if
			} // onClick
		});
	}

	/**
	 * On every resume after the first, tabs 1 and 2 are rebuilt from the database, so favourite
	 * icons and font size changed in another screen are applied; tab 0 keeps its current list.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// При первом запуске списки уже заполнены в onCreate
		if (!resumeHasRun) {
			// The first resume comes straight after onCreate, which has already set up the lists,
			// so it only sets the flag.
			resumeHasRun = true;
			return;
		} else {

			// Tab 0 is left as it is, so the search results and their icons are not refreshed on
			// resume.
			if (active_tab.equals("0")) {

			} // 0

			// Same rebuild as selecting tab 1: hide the search bar, refill with my_Procedure,
			// rebind and restore the scroll place.
			if (active_tab.equals("1")) {

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
				prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
				// Picks up a font size changed in the settings screen while this screen was in the
				// background.
				String font_lists = prefs.getString("font_lists", "14.0");

				// Скрыть поисковый тулбар
				LinearLayout ll_search = findViewById(R.id.ll_search);
				ll_search.setVisibility(LinearLayout.GONE);

				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
				params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв вместится
				sideIndexAllSongs.setLayoutParams(params);

				ListView songs_list = findViewById(R.id.listViewAllSongs);
				ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);
				SearchActivity.myBooks.clear();
				SearchActivity.myBooksABC.clear();

				// The databases must be open before my_Procedure queries them.
				my_OPEN_DB();

				listview_fontsize = Float.parseFloat(font_lists);
				// Refills names and both static lists with the rows newer than prev_songs.
				my_Procedure();

				MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
						R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
						new int[] { R.id.textView_mylistview, R.id.img });
				MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this,
						SearchActivity.myBooksABC, R.layout.my_simple_list_item,
						new String[] { BOOKKEY_ABC }, new int[] { R.id.textView_mylistview });
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				songs_list.setAdapter(sAdapter);
				songs_list_abc.setAdapter(colorsAdapter_ABC);
				// Restores the scroll place saved by the last click before the song screen opened.
				songs_list.setSelection(onresume_all_index);
				songs_list_abc.setSelection(onresume_all_index_abc);

				songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Передаём всю инфу для песни
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

						// Saved again here because the listeners are replaced by each rebuild.
						onresume_all_index = songs_list.getFirstVisiblePosition();
						Intent intent = new Intent();
						intent.setClass(SearchActivity.this, SongActivity.class);
						intent.putExtra("selected_author", names[2][position]);
						intent.putExtra("selected_songid", names[1][position]);
						intent.putExtra(EXT_CURRENT_DB, current_db);
						System.out.println("EXT_AUTHOR = " + names[2][position]);
						startActivity(intent);
					}
				});

				songs_list_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Переходить сразу к песне, которая начинается на заданную букву алфавита
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						HashMap<String, Object> abc_item = SearchActivity.myBooksABC.get(position);
						onresume_all_index_abc = songs_list_abc.getFirstVisiblePosition();
						// Scrolls to the first row whose author name starts with the chosen
						// letter.
						songs_list.setSelection((Integer) abc_item.get(INDEXKEY));
					}
				});
				// Closing after the rebuild matches the open above; the lists stay in memory.
				my_CLOSE_DB();

			} // 1

			// Same rebuild as selecting tab 2, using my_Procedure_2.
			if (active_tab.equals("2")) {

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
				prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
				String font_lists = prefs.getString("font_lists", "14.0");

				// Скрыть поисковый тулбар
				LinearLayout ll_search = findViewById(R.id.ll_search);
				ll_search.setVisibility(LinearLayout.GONE);

				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
				params.width = (int) (listview_fontsize * dm.density * 3); // 3 = сколько букв вместится
				sideIndexAllSongs.setLayoutParams(params);

				ListView songs_list = findViewById(R.id.listViewAllSongs);
				ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);
				SearchActivity.myBooks.clear();
				SearchActivity.myBooksABC.clear();

				my_OPEN_DB();

				listview_fontsize = Float.parseFloat(font_lists);
				// Rows with prev_prev_songs < _id ≤ prev_songs, sorted by author short name and
				// title.
				my_Procedure_2();
				MySimpleAdapter sAdapter = new MySimpleAdapter(SearchActivity.this, SearchActivity.myBooks,
						R.layout.my_list_item, new String[] { BOOKKEY, IMGKEY },
						new int[] { R.id.textView_mylistview, R.id.img });
				MySimpleAdapter colorsAdapter_ABC = new MySimpleAdapter(SearchActivity.this,
						SearchActivity.myBooksABC, R.layout.my_simple_list_item,
						new String[] { BOOKKEY_ABC }, new int[] { R.id.textView_mylistview });
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				songs_list.setAdapter(sAdapter);
				songs_list_abc.setAdapter(colorsAdapter_ABC);
				// Restores the main list and side index scroll places.
				songs_list.setSelection(onresume_all_index);
				songs_list_abc.setSelection(onresume_all_index_abc);

				songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Передаём всю инфу для песни
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

						// Keeps the scroll place for the next resume.
						onresume_all_index = songs_list.getFirstVisiblePosition();
						Intent intent = new Intent();
						intent.setClass(SearchActivity.this, SongActivity.class);
						intent.putExtra("selected_author", names[2][position]);
						intent.putExtra("selected_songid", names[1][position]);
						intent.putExtra(EXT_CURRENT_DB, current_db);
						System.out.println("EXT_AUTHOR = " + names[2][position]);
						startActivity(intent);
					}
				});

				songs_list_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Переходить сразу к песне, которая начинается на заданную букву алфавита
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						HashMap<String, Object> abc_item = SearchActivity.myBooksABC.get(position);
						onresume_all_index_abc = songs_list_abc.getFirstVisiblePosition();
						songs_list.setSelection((Integer) abc_item.get(INDEXKEY));
					}
				});
				// Closes both databases once the tab 2 lists are built.
				my_CLOSE_DB();
			} // 2
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Fetches fresh database objects from the helpers chosen by current_db. The helpers must
	 * already exist, which onCreate ensures only when extras were present; values other than 0 or
	 * 1 leave myDb and myDbFav unchanged.
	 */
	public void my_OPEN_DB() {
		switch (current_db) {

		case 0:
			myDb = myDbHelper.getReadableDatabase();
			myDbFav = myDbHelperFav.getWritableDatabase();
			break;

		case 1:
			myDb = myDbHelperEN.getReadableDatabase();
			myDbFav = myDbHelperFavEN.getWritableDatabase();
			break;
		}
	}

	/**
	 * Closes the helper pair for current_db and then the two database fields; for other values no
	 * helper is closed, but myDb and myDbFav are still closed, so they must not be null.
	 */
	public void my_CLOSE_DB() {
		switch (current_db) {

		case 0:
			myDbHelper.close();
			myDbHelperFav.close();
			break;

		case 1:
			myDbHelperEN.close();
			myDbHelperFavEN.close();
			break;

		}

		myDb.close();
		myDbFav.close();
	}

	/**
	 * Applies per-theme backgrounds to the list, bottom bar, side index and root layout; themes 2
	 * to 6 also set a root background image. The switch has no default, so a theme_id outside 0 to
	 * 6 leaves the layout's own backgrounds, even though onCreate applies the dark style.
	 */
	public void my_Theme_Changer() {
		// Используется для фона экрана и списков
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// The screen density in dpi is passed to the tiled bitmaps below so each tile is scaled
		// for this screen.
		final int densityDpi = dm.densityDpi;

		ListView songs_list = findViewById(R.id.listViewAllSongs);
		LinearLayout ll_search_bottom_bar_l = findViewById(R.id.ll_search_bottom_bar);
		LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
		LinearLayout ll_back_l = findViewById(R.id.ll_back);

		switch (theme_id) {
		case 0:
			// Resource id 0 removes the list's background for the dark theme.
			songs_list.setBackgroundResource(0); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_dark_holo); // добавить_фон
			// Color.parseColor needs a colour string such as "#RRGGBB" or "#AARRGGBB" from the
			// resource; any other format throws IllegalArgumentException.
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.black_transparent_color_2)));
			break;

		case 1:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_light_holo); // добавить_фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.white_transparent_color_2)));
			break;

		case 2:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_light_holo); // добавить_фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.grunge_paper_transparent_color_2)));
			// The grunge paper background is used as the drawable defines it, without the tiling
			// applied to themes 3 to 6.
			ll_back_l.setBackground(this.getResources().getDrawable(R.drawable.theme_grungepaper_background));
			break;

		case 3:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_dark_holo); // добавить_фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.music_transparent_color_2)));
			// The image is decoded into a bitmap so it can be repeated across the background
			// instead of stretched.
			final BitmapDrawable bd1 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.theme_music_background));
			// REPEAT in both directions fills the layout with copies of the image.
			bd1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			// Scales the tile for the screen density taken above.
			bd1.setTargetDensity(densityDpi);
			ll_back_l.setBackground(bd1);
			break;

		case 4:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_light_holo); // добавить_фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.rose_transparent_color_2)));
			final BitmapDrawable bd2 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.theme_rose_background));
			bd2.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bd2.setTargetDensity(densityDpi);
			ll_back_l.setBackground(bd2);
			break;

		case 5:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.bottom_transparent_dark_holo); // добавить_фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.jeans_transparent_color_2)));
			final BitmapDrawable bd3 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.theme_jeans_background));
			bd3.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bd3.setTargetDensity(densityDpi);
			ll_back_l.setBackground(bd3);
			break;

		case 6:
			songs_list.setBackgroundColor(Color.TRANSPARENT); // убрать фон
			ll_search_bottom_bar_l.setBackgroundResource(R.drawable.theme_notepad_bottom_transparent_light_holo); // добавить
																													// фон
			sideIndexAllSongs.setBackgroundColor(Color.parseColor(getString(R.color.notepad_transparent_color_2)));
			final BitmapDrawable bd7 = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.theme_notepad_background));
			// Tiles the notepad image in both directions, like the music, rose and jeans themes.
			bd7.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bd7.setTargetDensity(densityDpi);
			ll_back_l.setBackground(bd7);
			break;

		}
	}

	// Вывод списка песен с _id больше значения prev_songs
	public void my_Procedure() {
		// Reads the "value" of the env row named prev_songs; the selection is a fixed literal, and
		// the row is expected to exist, since getString on an empty cursor throws.
		env = myDb.query("env", new String[] { "value" }, "name=" + "'prev_songs'", null, null, null, null);
		env.moveToFirst();

		// The boundary is bound as the single argument of both queries below; e.g. a value of 150
		// lists songs with _id 151 and up.
		String[] namewhere = new String[] { env.getString(env.getColumnIndex("value")) };
		env.close();

		// The count uses the same filter as the row query, so names gets exactly one slot per row.
		songs = myDb.rawQuery(
				"SELECT count(*) FROM songs WHERE _id>? ORDER BY author_short_name ASC, title ASC", namewhere);
		songs.moveToFirst();
		numRowsS = songs.getInt(0);
		songs.close();

		// names is replaced, so click handlers set up earlier read the new arrays.
		names = new String[3][numRowsS];

		SearchActivity.myBooks.clear();
		SearchActivity.myBooksABC.clear();

		// With no newer songs both lists stay empty after the clear above.
		if (numRowsS > 0) {

			songs = myDb
					.rawQuery(
							"SELECT title, _id, author_short_name FROM songs WHERE _id>? ORDER BY author_short_name ASC, title ASC",
							namewhere);

			songs.moveToFirst();

			String current_char = ""; // Текущая буква

			// Fills the three arrays, myBooks and myBooksABC in the same order, so a list position
			// maps to its song id and author.
			for (int i = 0; i <= numRowsS - 1; i++) {

				String[] namewhere1 = new String[1];
				String title = songs.getString(0);
				String id = songs.getString(1);
				String short_name = songs.getString(2);
				names[0][i] = title;
				names[1][i] = id;

				// Holds the song id for the songs_fav lookup below.
				namewhere1[0] = id;
				names[2][i] = short_name;

				// Resolves the author short name to the display name used in the row text and the
				// side index letter.
				authors = myDb.rawQuery("SELECT name FROM authors WHERE short_name=?", new String[] { short_name });
				authors.moveToFirst();
				String author_name = authors.getString(0);
				authors.close();

				SearchActivity.hm = new HashMap<String, Object>();

				SearchActivity.hm.put(BOOKKEY, author_name + " — " + names[0][i]);
				// Проверка, есть ли песня в избранном
				song = myDbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", namewhere1);
				song.moveToFirst();
				int total = song.getInt(0);
				song.close();

				// Any songs_fav row for this id, duplicates included, selects the favourite icon.
				if (total > 0) SearchActivity.hm.put(IMGKEY, icon_song_favorite);
				else {
					SearchActivity.hm.put(IMGKEY, icon_song);
				}

				SearchActivity.myBooks.add(SearchActivity.hm);

				// Adds a side index entry each time the author's first letter differs from the
				// previous row's, e.g. rows 0 to 3 by "Abba", "Adele", "Beatles", "Bee Gees" give
				// A→0 and B→2.
				if (!current_char.equals("" + author_name.charAt(0))) {
					current_char = "" + author_name.charAt(0);
					hmABC = new HashMap<String, Object>();
					hmABC.put(BOOKKEY_ABC, current_char);
					hmABC.put(INDEXKEY, i);
					SearchActivity.myBooksABC.add(hmABC);
				}

				// С помощью метода moveToNext() мы передвигаем cursor к следующей строке
				// Если мы дошли до конца, то нельзя далее продолжать перемещать
				if (i < numRowsS - 1) {
					// Advances only while rows remain, so the last iteration does not move past
					// the end.
					songs.moveToNext();
				}

			} // for

			// Closed only when the row query ran; the count cursor was closed above.
			songs.close();
		}

	}

	// Вывод списка песен с _id больше prev_prev_songs и не больше prev_songs
	public void my_Procedure_2() {
		// Reads both env boundaries; each row is expected to exist, since getString on an empty
		// cursor throws.
		env = myDb.query("env", new String[] { "value" }, "name=" + "'prev_songs'", null, null, null, null);
		env.moveToFirst();
		String prev_songs = env.getString(env.getColumnIndex("value"));
		env.close();

		env = myDb.query("env", new String[] { "value" }, "name=" + "'prev_prev_songs'", null, null, null, null);
		env.moveToFirst();
		String prev_prev_songs = env.getString(env.getColumnIndex("value"));
		env.close();

		// Argument order matches the SQL: the first ? is prev_songs (upper, inclusive), the second
		// prev_prev_songs (lower, exclusive). E.g. prev_prev_songs 100 and prev_songs 150 give _id
		// 101 to 150.
		String[] namewhere = new String[] { prev_songs, prev_prev_songs };

		// The count uses the same range and ordering as the row query, so names gets exactly one
		// slot per row.
		songs = myDb
				.rawQuery(
						"SELECT count(*) FROM songs WHERE _id<=? AND _id>? ORDER BY author_short_name ASC, title ASC",
						namewhere);
		songs.moveToFirst();
		numRowsS = songs.getInt(0);
		songs.close();

		// One slot per row in the range; an empty range gives zero-length arrays.
		names = new String[3][numRowsS];

		SearchActivity.myBooks.clear();
		SearchActivity.myBooksABC.clear();

		// If the range holds no songs, both lists stay empty after the clear above.
		if (numRowsS > 0) {

			songs = myDb
					.rawQuery(
							"SELECT title, _id, author_short_name FROM songs WHERE _id<=? AND _id>? ORDER BY author_short_name ASC, title ASC",
							namewhere);

			songs.moveToFirst();

			String current_char = ""; // Текущая буква

			for (int i = 0; i <= numRowsS - 1; i++) {

				String[] namewhere1 = new String[1];
				String title = songs.getString(0);
				String id = songs.getString(1);
				String short_name = songs.getString(2);

				names[0][i] = title;
				names[1][i] = id;

				// Holds the song id for the songs_fav lookup.
				namewhere1[0] = id;
				names[2][i] = short_name;

				// Resolves the author short name to the display name used in the row text and the
				// side index letter.
				authors = myDb.rawQuery("SELECT name FROM authors WHERE short_name=?", new String[] { short_name });
				authors.moveToFirst();
				String author_name = authors.getString(0);
				authors.close();

				SearchActivity.hm = new HashMap<String, Object>();

				SearchActivity.hm.put(BOOKKEY, author_name + " — " + names[0][i]);

				// Проверка, есть ли песня в избранном
				song = myDbFav.rawQuery("SELECT count(*) FROM songs_fav WHERE song_id=?", namewhere1);
				song.moveToFirst();
				int total = song.getInt(0);
				song.close();

				// Favourite icon when at least one songs_fav row has this song id.
				if (total > 0) SearchActivity.hm.put(IMGKEY, icon_song_favorite);
				else {
					SearchActivity.hm.put(IMGKEY, icon_song);
				}

				SearchActivity.myBooks.add(SearchActivity.hm);

				// Same first-letter grouping as my_Procedure; INDEXKEY stores the loop index i,
				// which is the row's position in myBooks.
				if (!current_char.equals("" + author_name.charAt(0))) {
					current_char = "" + author_name.charAt(0);
					hmABC = new HashMap<String, Object>();
					hmABC.put(BOOKKEY_ABC, current_char);
					hmABC.put(INDEXKEY, i);
					SearchActivity.myBooksABC.add(hmABC);
				}

				// С помощью метода moveToNext() мы передвигаем cursor к следующей строке
				// Если мы дошли до конца, то нельзя далее продолжать перемещать
				if (i < numRowsS - 1) {
					// Advances the cursor only while rows remain, so it stays on a valid row.
					songs.moveToNext();
				}

			} // for

			// Closed only when the row query ran.
			songs.close();
		}
	}

	/**
	 * SimpleAdapter that also sets the row text size from listview_fontsize. The size is read each
	 * time a row is bound, so a changed size shows on rows bound after the change; each row layout
	 * must contain R.id.textView_mylistview.
	 */
	public class MySimpleAdapter extends SimpleAdapter {
		public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}

		/**
		 * Builds the adapter with the activity's base context; the listener argument is not passed
		 * on.
		 */
		public MySimpleAdapter(View.OnClickListener onClickListener, ArrayList<HashMap<String, Object>> data,
				int resource, String[] from, int[] to) {
			super(SearchActivity.this.getBaseContext(), data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// SimpleAdapter fills the views from the row map: strings go to the TextView, and the
			// Integer under IMGKEY is set on the ImageView as a drawable resource id.
			View view = super.getView(position, convertView, parent);
			TextView text = view.findViewById(R.id.textView_mylistview);
			// setTextSize with a bare float reads the value as sp, so a size of 14.0 means 14 sp.
			text.setTextSize(listview_fontsize);
			return view;
		}
	}

	// Нижняя панель
	public void my_Bottom_bar() {
		// размеры LinearLayout-а
		LinearLayout.LayoutParams ll_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Builds the bottom bar in code: three containers holding the search, zoom-in and zoom-out
		// icons, added to ll_search_bottom_bar in that order, which is their order across the bar.
		// The child icon sizes use these wrap-content params.
		LinearLayout.LayoutParams ll_p_lw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// LinearLayout нижней панели во всю ширину экрана
		LinearLayout ll_l = findViewById(R.id.ll_search_bottom_bar);
		// The bar spans the full width with its buttons centred in one row.
		ll_l.setLayoutParams(ll_p);
		ll_l.setGravity(Gravity.CENTER);
		ll_l.setOrientation(LinearLayout.HORIZONTAL);

		// Each button is a container LinearLayout with a transparent background around one
		// ImageView.
		LinearLayout ll_l1 = new LinearLayout(getBaseContext());
		ll_l1.setBackgroundResource(R.drawable.bottom_transparent);
		ImageView ll_il1 = new ImageView(getBaseContext());
		ll_il1.setImageResource(icon_search);
		ll_l1.addView(ll_il1, ll_p_lw);
		ll_l.addView(ll_l1);

		LinearLayout ll_l3 = new LinearLayout(getBaseContext());
		ll_l3.setBackgroundResource(R.drawable.bottom_transparent);
		ImageView ll_il3 = new ImageView(getBaseContext());
		ll_il3.setImageResource(icon_zoom_plus);
		ll_l3.addView(ll_il3, ll_p_lw);
		ll_l.addView(ll_l3);

		LinearLayout ll_l4 = new LinearLayout(getBaseContext());
		ll_l4.setBackgroundResource(R.drawable.bottom_transparent);
		ImageView ll_il4 = new ImageView(getBaseContext());
		ll_il4.setImageResource(icon_zoom_minus);
		ll_l4.addView(ll_il4, ll_p_lw);
		ll_l.addView(ll_l4);

		// Обработчик нажатий
		ll_il1.setOnClickListener(new View.OnClickListener() {
			// The search click handler is on the image itself, while the zoom handlers are on
			// their containers.
			@Override
			public void onClick(View v) {
				// Показать поисковый тулбар
				LinearLayout ll_search = findViewById(R.id.ll_search);
				// Shows the search bar and empties both lists, whichever tab is selected.
				ll_search.setVisibility(LinearLayout.VISIBLE);

				// Восстанавливаем ширину дополнительной боковой панели для
				// навигации в списке
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
				// Same width formula as elsewhere: size × density × 3 pixels.
				params.width = (int) (listview_fontsize * dm.density * 3);

				sideIndexAllSongs.setLayoutParams(params);

				ListView songs_list = findViewById(R.id.listViewAllSongs);
				ListView songs_list_abc = findViewById(R.id.listViewAllSongsABC);

				songs_list.setAdapter(null);
				songs_list_abc.setAdapter(null);
				// Forgets the stored query, so selecting tab 0 later shows the empty search screen
				// instead of rerunning it.
				current_search = "";

				// Restores the default label of the first tab.
				tabLayout.getTabAt(0).setText(getResources().getString(R.string.common_search)); // Общий поиск
			}
		});

		// Zoom in: adds 1 to the size, e.g. 14.0 becomes 15.0, stores it as the string "15.0" and
		// widens the side index to match.
		ll_l3.setOnClickListener(new View.OnClickListener() {
			@Override
			// Увеличиваем шрифт списка
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
				prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
				listview_fontsize = listview_fontsize + 1;

				// commit writes the preference at once; the change also calls
				// onSharedPreferenceChanged, which reapplies the side index visibility.
				prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

				// Восстанавливаем ширину дополнительной боковой панели для
				// навигации в списке
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
				// Recomputes the side index width from the new size, e.g. 15.0 at density 2.0
				// gives 90 px.
				params.width = (int) (listview_fontsize * dm.density * 3);
				sideIndexAllSongs.setLayoutParams(params);

			}
		});

		// Zoom out: lowers the size by 1 and narrows the side index to match.
		ll_l4.setOnClickListener(new View.OnClickListener() {
			@Override
			// Уменьшаем шрифт списка
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
				prefs.registerOnSharedPreferenceChangeListener(SearchActivity.this);
				// The decrement happens only while the size is above 1, e.g. 2.0 becomes 1.0 and
				// then stays at 1.0.
				if (listview_fontsize > 1) {
					listview_fontsize = listview_fontsize - 1;
				}
				// The value is saved even when it did not change, which still triggers the
				// preference listener.
				prefs.edit().putString("font_lists", Float.toString(listview_fontsize)).commit();

				// Восстанавливаем ширину дополнительной боковой панели для
				// навигации в списке
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideIndexAllSongs.getLayoutParams();
				// The width follows the new size, e.g. 13.0 at density 2.0 gives 78 px.
				params.width = (int) (listview_fontsize * dm.density * 3);
				sideIndexAllSongs.setLayoutParams(params);
			}
		});
	}

	// Динамически меняем состояние сайдбара при изменении настроек. По
	// умолчанию показываем
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		// Runs for a change to any key, not just this one, and reads the flag with a default of
		// true, so the panel stays visible while the preference is unset.
		boolean check_main = prefs.getBoolean(KEY_PREF_ABC_ALL_SONGS, true);
		if (!check_main) {
			LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
			sideIndexAllSongs.setVisibility(LinearLayout.GONE);
		} else {
			LinearLayout sideIndexAllSongs = findViewById(R.id.sideIndexAllSongs);
			sideIndexAllSongs.setVisibility(LinearLayout.VISIBLE);
		}
	}

	// Main menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent();
		int id = item.getItemId();

		// The toolbar back arrow behaves like the system back button.
		if (id == android.R.id.home) {

			onBackPressed();

		} else if (id == R.id.menu_chord_generator) {

			intent.setClass(this, ChordActivity.class);
			intent.putExtra(EXT_CURRENT_DB, current_db);
			// chord_type is passed as the text "0" or "1" and tells the two chord menu entries
			// apart; the tuner entries below use it the same way.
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

			// The settings screen is opened without the database extra.
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
		}
		// The superclass result is returned even after an item was handled here.
		return super.onOptionsItemSelected(item);
	}

	// Классы для работы с БД
	public class DataBaseHelperEN extends SQLiteOpenHelper {

		// The Android's default system path of your application database.
		String DB_PATH = getFilesDir().getParent() + "/databases/";

		/**
		 * SQLiteOpenHelper opens a file by this name, at version 1, in the app's default database
		 * folder. onCreate adds nothing, so the songs, authors and env tables must already be in
		 * the file.
		 */
		private static final String DB_NAME = "ensongs";

		/**
		 * Set only by openDataBase and released in close(); the activity code reads through
		 * getReadableDatabase instead.
		 */
		private SQLiteDatabase myDataBase;

		final Context myContext;

		/**
		 * Constructor. Keeps a reference of the passed context.
		 *
		 * @param context
		 *            the context
		 */
		public DataBaseHelperEN(Context context) {

			// Version 1 with no cursor factory; as long as the version stays 1, onUpgrade is never
			// called.
			super(context, DB_NAME, null, 1);
			this.myContext = context;
		}

		/**
		 * Open data base.
		 *
		 * @throws SQLException
		 *             the SQL exception
		 */
		public void openDataBase() throws SQLException {
			// SDK_INT is an integer API level compared with 4.2, so this holds for every level of
			// 5 or more.
			if (Build.VERSION.SDK_INT >= 4.2) {
				DB_PATH = getApplicationInfo().dataDir + "/databases/";
			}
			String myPath = DB_PATH + DB_NAME;
			// Opens the file at the built path read-only, separately from the connection the base
			// helper manages.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		/**
		 * Close.
		 */
		@Override
		public synchronized void close() {

			// Closes the handle opened by openDataBase, if any, and then the base helper's own
			// database.
			if (myDataBase != null) myDataBase.close();
			super.close();
		}

		/**
		 * Creates no tables, so a file that did not exist opens empty.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Nothing is migrated; the schema stays as the file provides it.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Helper for the "mysongs" song database, used when current_db is 0; it works the same way as
	 * DataBaseHelperEN.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		String DB_PATH = getFilesDir().getParent() + "/databases/";

		/**
		 * File name opened by the base helper, at version 1.
		 */
		private static final String DB_NAME = "mysongs";

		private SQLiteDatabase myDataBase;

		final Context myContext;

		/**
		 * Constructor. Keeps a reference of the passed context.
		 *
		 * @param context
		 *            the context
		 */
		public DataBaseHelper(Context context) {

			// Version 1; with no upgrade step, an existing file is used as it is.
			super(context, DB_NAME, null, 1);
			this.myContext = context;
		}

		/**
		 * Open data base.
		 *
		 * @throws SQLException
		 *             the SQL exception
		 */
		public void openDataBase() throws SQLException {
			// True for every integer API level of 5 or more, so dataDir is used on those levels.
			if (Build.VERSION.SDK_INT >= 4.2) {
				DB_PATH = getApplicationInfo().dataDir + "/databases/";
			}
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		/**
		 * Close.
		 */
		@Override
		public synchronized void close() {

			// Releases the handle from openDataBase, then the base helper's database.
			if (myDataBase != null) myDataBase.close();
			super.close();
		}

		/**
		 * No tables are created, so the songs content must already be in the file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Writable favourites store for current_db 1. On first open, onCreate creates four tables:
	 * white and black author lists, favourite song ids and per-song transpositions.
	 */
	public class DataBaseHelperFavoriteEN extends SQLiteOpenHelper {

		String DB_PATH = getFilesDir().getParent() + "/databases/";
		/**
		 * A separate file from the current_db 0 favourites, so each song database keeps its own
		 * favourites.
		 */
		private static final String DB_NAME = "en_favorite";
		private SQLiteDatabase myDataBase;
		final Context myContext;

		public DataBaseHelperFavoriteEN(Context context) {
			super(context, DB_NAME, null, 1);
			this.myContext = context;
		}

		public void openDataBase() throws SQLException {
			if (Build.VERSION.SDK_INT >= 4.2) {
				DB_PATH = getApplicationInfo().dataDir + "/databases/";
			}
			String myPath = DB_PATH + DB_NAME;
			// This path-based handle is read-only; the activity writes through
			// getWritableDatabase.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		/**
		 * Close.
		 */
		@Override
		public synchronized void close() {

			// Closes the extra handle if it was opened, then the base helper's database.
			if (myDataBase != null) myDataBase.close();
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The white and black author tables share one layout: an author short name with a
			// priority stored as text.
			String table_authors_white_creator = "CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);";
			db.execSQL(table_authors_white_creator);

			String table_authors_black_creator = "CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);";
			db.execSQL(table_authors_black_creator);

			// One row per favourite song id; the list code counts rows for an id, so any count
			// above zero marks the song as a favourite.
			String table_songs_fav_creator = "CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);";
			db.execSQL(table_songs_fav_creator);

			// One stored transposition per song id, kept with the favourites.
			String table_songs_transposition_creator = "CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);";
			db.execSQL(table_songs_transposition_creator);

		}

		/**
		 * Version 1 with no migration; a schema change would need a higher version and code here.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Favourites store for current_db 0, with the same four tables created on first open as the EN
	 * variant.
	 */
	public class DataBaseHelperFavorite extends SQLiteOpenHelper {

		String DB_PATH = getFilesDir().getParent() + "/databases/";
		/**
		 * A separate file from the current_db 1 store, so favourites do not mix between the two
		 * song databases.
		 */
		private static final String DB_NAME = "favorite";
		private SQLiteDatabase myDataBase;
		final Context myContext;

		public DataBaseHelperFavorite(Context context) {
			super(context, DB_NAME, null, 1);
			this.myContext = context;
		}

		public void openDataBase() throws SQLException {
			if (Build.VERSION.SDK_INT >= 4.2) {
				DB_PATH = getApplicationInfo().dataDir + "/databases/";
			}
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		/**
		 * Close.
		 */
		@Override
		public synchronized void close() {

			if (myDataBase != null) myDataBase.close();
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the file is first created, so these tables are never added
			// to an existing file.
			String table_authors_white_creator = "CREATE TABLE authors_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);";
			db.execSQL(table_authors_white_creator);

			String table_authors_black_creator = "CREATE TABLE authors_black (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_short_name TEXT, priority TEXT);";
			db.execSQL(table_authors_black_creator);

			// The favourites lookup in the list code queries this table by song_id.
			String table_songs_fav_creator = "CREATE TABLE songs_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER);";
			db.execSQL(table_songs_fav_creator);

			String table_songs_transposition_creator = "CREATE TABLE songs_transposition (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER, transposition INTEGER);";
			db.execSQL(table_songs_transposition_creator);

		}

		/**
		 * No migration; the version stays 1.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
}
