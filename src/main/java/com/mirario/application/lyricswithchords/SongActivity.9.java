package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows one song with its chord bar. Preference changes are applied to the open view as they
 * arrive.
 */
public class SongActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /*Наименование пакета*/
    public static String PACKAGE_NAME;
    // Номер темы
    int theme_id;

    boolean init_font_size = true;
    Float font_lyrics;

    SQLiteDatabase myDbFav;
    Cursor song;
    TextView song_text;
    String song_title, author_name, selected_songid, font_name_str;
    int current_db, my_db;

    /*Для проверки на наличие --- песня в Избранном*/
    int is_it_fav;
    int icon_favorite_s, icon_favorite_w, icon_send_song;

    String chord_type;
    String table_name, ending;
    String ukulele_bank, guitar_bank, note_system;
    int ukulele_tuning, chord_length, chord_size;
    int chord_base, chord_base_unknown, chord_base_width;

    /**
     * Each array has 12 entries indexed by semitone from C, and transposition wraps modulo 12. The
     * Russian array ends with "A", "B", "H", while the English one ends with "A", "A#", "B".
     */
    String[] array_chord_root = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "B", "H"};
    String[] array_chord_root_EN = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /**
     * Holds the bass names of both arrays, so a bass spelled in either system is recognised as a
     * bass.
     */
    String[] array_chord_all_basses = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "H"};

    boolean isPrefWordwrap = true, isPrefFontBold, isPrefFontShadow;
    boolean isPrefScroll = true, isPrefTranspose = true;

    // Задана ли какая-нибудь транспозиция (в текущем сеансе открытия песни)
    boolean flag_transposition = false;
    String theme_prefix_chord;
    public boolean resumeHasRun = false;
    Boolean preferences_was_changed = false;

    /**
     * Counts the fixed views at the start of the chord bar. It is reset whenever the bar is
     * cleared.
     */
    int permanent_views = 0;

    /**
     * Shifts the chord's root, and a listed slash bass, by transposition_step semitones and keeps
     * the suffix as is. A step of 0 returns the chord unchanged and leaves flag_transposition
     * alone. A root found in neither note array also comes back unchanged.
     */
    public String Transposition(String selected_chord, int transposition_step) {
        // Once any nonzero step has been requested, the flag stays set for the rest of this song
        // session.
        if ((transposition_step != 0) && (!flag_transposition)) flag_transposition = true;

        String chord_root, chord_rest;

        /*Слэш-аккорд и его бас*/
        boolean chord_slash = false;
        String chord_bass = "";

        /*Определяется корень, дополнительные символы и басс аккорда*/
        if (transposition_step != 0) {
            chord_rest = "";
            chord_slash = selected_chord.contains("/");
            if (selected_chord.length() == 1) {
                chord_root = selected_chord.substring(0, 1);
                chord_rest = "";
            } else if (selected_chord.length() == 2) {
                if ((selected_chord.substring(1, 2).equals("#")) ) chord_root = selected_chord;
                else {
                    chord_root = selected_chord.substring(0, 1);
                    chord_rest = selected_chord.substring(1, 2);
                }
            } else {
                if (selected_chord.substring(1, 2).equals("#")) {
                    chord_root = selected_chord.substring(0, 2);
                    if (!chord_slash) chord_rest = selected_chord.substring(2, selected_chord.length());
                    else {
                        chord_rest = selected_chord.substring(2, selected_chord.indexOf("/"));
                        chord_bass = selected_chord.substring(selected_chord.indexOf("/") + 1, selected_chord.length());
                        // Only a bass found in array_chord_all_basses is transposed. "/" stays at
                        // the end of chord_rest so the new bass can be appended directly after it.
                        if (Arrays.asList(array_chord_all_basses).contains(chord_bass)) {
                            chord_bass = chord_bass.toUpperCase();
                            chord_rest += "/";
                        } else {
                            // Если бас аккорда не определен в аккордах, он остается частью аккорда
                            chord_rest += "/" + chord_bass;
                            chord_bass = "";
                            chord_slash = false;
                        }
                    }
                } else {
                    chord_root = selected_chord.substring(0, 1);
                    if (!chord_slash) chord_rest = selected_chord.substring(1, selected_chord.length());
                    else {
                        chord_rest = selected_chord.substring(1, selected_chord.indexOf("/"));
                        chord_bass = selected_chord.substring(selected_chord.indexOf("/") + 1, selected_chord.length());
                        if (Arrays.asList(array_chord_all_basses).contains(chord_bass)) {
                            chord_bass = chord_bass.toUpperCase();
                            chord_rest += "/";
                        } else {
                            chord_rest += "/" + chord_bass;
                            chord_bass = "";
                            chord_slash = false;
                        }
                    }
                }
            }
            /*Определение номера ноты по корню аккорда*/
            AtomicInteger tmp_i = new AtomicInteger(0);
            boolean tmp_b = true;
            do {
                 /*Если тональность выбрана русская, то корень аккорда ищется в русском массиве*/
                if ((current_db == 0) && (note_system.equals("1"))) {
                    if ((array_chord_root.length > tmp_i.get()) && (chord_root.equals(array_chord_root[tmp_i.get()]))) {
                        /*Проверка Слэш-аккорда*/
                        if (chord_slash) {
                            AtomicInteger tmp_i2 = new AtomicInteger(0);
                            boolean tmp_b2 = true;
                            do {
                                if (chord_bass.equals(array_chord_root[tmp_i2.get()])) tmp_b2 = false;
                                else tmp_i2.getAndAdd(1);
                            } while ((tmp_b2));
                            // Adding the array length after the remainder keeps the index
                            // non-negative, because Java's % keeps the sign of the step. For
                            // example, "A" (index 9) with step -3 gives (9 + -3 + 12) % 12 = 6,
                            // which is "F#"; with step 14 it gives (9 + 2 + 12) % 12 = 11. The
                            // bass note moves by the same step, so "Am/G" up 2 becomes "Bm/A".
                            selected_chord = (array_chord_root[(tmp_i.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length] + chord_rest
                                    + array_chord_root[   (tmp_i2.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length]);
                        } else {
                            // не Слэш аккорд
                            selected_chord = array_chord_root[(tmp_i.get() + (transposition_step % array_chord_root.length) + array_chord_root.length) % array_chord_root.length] + chord_rest;
                        }
                        tmp_b = false;
                    } else {
                        // The loop stops once every index has been tried, so the chord string is
                        // returned untouched when its root is in no slot.
                        if ((array_chord_root.length <= tmp_i.get())) tmp_b = false;
                    }
                }
                else {
                    /*тональность - английская*/
                    if ((array_chord_root_EN.length > tmp_i.get() ) && (chord_root.equals( array_chord_root_EN[tmp_i.get()]))) {
                        if (chord_slash) {
                            AtomicInteger tmp_i2 = new AtomicInteger(0);
                            boolean tmp_b2 = true;
                            do {
                                if (chord_bass.equals(array_chord_root_EN[tmp_i2.get()]))
                                    tmp_b2 = false;
                                else tmp_i2.getAndAdd(1);
                            } while ((tmp_b2));

                            selected_chord = (array_chord_root_EN[(tmp_i.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length] + chord_rest
                                    + array_chord_root_EN[(tmp_i2.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length]);
                        } else
                            selected_chord = array_chord_root_EN[(tmp_i.get() + (transposition_step % array_chord_root_EN.length) + array_chord_root_EN.length) % array_chord_root_EN.length] + chord_rest;
                        tmp_b = false;
                    } else {
                        if (array_chord_root_EN.length <= tmp_i.get()) tmp_b = false;
                    }
                }
                tmp_i.getAndAdd(1);
            } while ((tmp_b));
        }

        return selected_chord;
    }

    // Высота текста при ширине не больше ширины экрана
    public static int getTextViewHeight(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int deviceWidth = screenSize.x;
        // Width is capped at the screen width and height is unbounded, so the result is the height
        // of the text wrapped at device width. This overwrites the view's measured size.
        textView.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("guitar_bank")) {
            guitar_bank = sharedPreferences.getString("guitar_bank", null);
        }

        if (key.equals("chord_size")) {
            chord_size = Integer.parseInt(sharedPreferences.getString("chord_size",
                    getResources().getString(R.string.default_chord_size)));
            preferences_was_changed = true;
        }

        if (key.equals("font_lyrics")) {
            // This local value is applied straight to the view. The field font_lyrics is updated
            // in the block below. The size is applied only after init_font_size has been cleared.
            Float font_lyrics = Float.parseFloat(sharedPreferences.getString("font_lyrics",
                    getResources().getString(R.string.default_font_lyrics_size)));
            if (!init_font_size) song_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);
            preferences_was_changed = true;
        }

        if (key.equals("font_shadow")) {
            isPrefFontShadow = sharedPreferences.getBoolean("font_shadow", false);
            if (isPrefFontShadow) {
                // Themes 0, 3 and 5 get a white shadow and all others get a gray one. A radius of
                // 0 turns the shadow off.
                if (theme_id != 0 && theme_id != 3 && theme_id != 5) {
                    song_text.setShadowLayer(1.0f, 0, 0, Color.GRAY);
                } else {
                    song_text.setShadowLayer(1.0f, 0, 0, 0xFfFfFfFf);
                }
            } else {
                song_text.setShadowLayer(0.0f, 0, 0, 0);
            }
            preferences_was_changed = true;
        }

        if (key.equals("ukulele_bank") || key.equals("guitar_bank") || key.equals("chord_type") || key.equals("font_lyrics") || key.equals("note_system")) {
            chord_type = sharedPreferences.getString("chord_type", "0");
            guitar_bank = sharedPreferences.getString("guitar_bank", "0");
            ukulele_bank = sharedPreferences.getString("ukulele_bank", "0");
            // An empty bank is replaced with "0" so that parseInt does not throw. The tuning is
            // the bank plus one, so bank "2" gives tuning 3.
            if ((ukulele_bank == "") || ukulele_bank.equals(""))
                ukulele_bank = "0";
            ukulele_tuning = (Integer.parseInt(ukulele_bank) + 1);
            font_lyrics = Float.parseFloat(sharedPreferences.getString("font_lyrics",
                    getResources().getString(R.string.default_font_lyrics_size)));
            note_system = sharedPreferences.getString("note_system", "0");
            LinearLayout ll = findViewById(R.id.ll);
            // The chord bar is rebuilt from scratch, so permanent_views must restart at 0 along
            // with the removed views.
            ll.removeAllViews();
            permanent_views = 0;

            // Guitar uses 6 strings, a base width of 360 and a song pattern row. Any other
            // chord_type is treated as ukulele: 4 strings, width 260 and no pattern row.
            if (chord_type.equals("0")) {
                table_name = "chords";
                ending = "";
                chord_length = 6;
                chord_base_width = 360;

                // The drawable name is built as theme prefix + "chord_base" + ending.
                // getIdentifier returns 0 if no such drawable exists.
                chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
                chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
                my_ChordBar_Song_Pattern();
                my_ChordBar_Permanent();
                my_ChordBar_Chords();
            } else {
                /*chord_type = 1 = Гавайская гитара*/
                table_name = "uk_chords";
                ending = "_ukulele";
                chord_length = 4;
                chord_base_width = 260;

                chord_base = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base" + ending, null, null);
                chord_base_unknown = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "chord_base_unknown" + ending, null, null);
                my_ChordBar_Permanent();
                my_ChordBar_Chords();
            }
        }

        if (key.equals("font_bold") || key.equals("chords_color") || key.equals("font_name") || key.equals("note_system")) {
            Color.parseColor(sharedPreferences.getString("chords_color", "#FFFF00"));
            isPrefFontBold = sharedPreferences.getBoolean("font_bold", true);
            font_name_str = sharedPreferences.getString("font_name", "default");

            ukulele_bank = sharedPreferences.getString("ukulele_bank", "0");
            if ((ukulele_bank == "") || ukulele_bank.equals(""))
                ukulele_bank = "0";
            ukulele_tuning = (Integer.parseInt(ukulele_bank) + 1);
            note_system = sharedPreferences.getString("note_system", "0");
            preferences_was_changed = true;
            resumeHasRun = true;
        }

        // commit() stores the current size in pixels, the same unit used by setTextSize at the
        // font_lyrics key. The write notifies this listener again with key "font_lyrics", which
        // reapplies the size and rebuilds the chord bar.
        if (key.equals("font_lyrics_autosave")) {
            Float size = song_text.getTextSize();
            sharedPreferences.edit().putString("font_lyrics", Float.toString(size)).commit();
        }

        if (key.equals("wordwrap")) {
            isPrefWordwrap = sharedPreferences.getBoolean("wordwrap", true);
            // Without word wrap, lines scroll sideways, and the movement method lets the user drag
            // them. Turning wrap back on removes the movement method.
            if (!isPrefWordwrap) {
                song_text.setHorizontallyScrolling(true);
                song_text.setHorizontalScrollBarEnabled(true);
                song_text.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                song_text.setHorizontallyScrolling(false);
                song_text.setHorizontalScrollBarEnabled(false);
                song_text.setMovementMethod(null);
            }
            preferences_was_changed = true;
        }

        if (key.equals("scroll")) {
            sharedPreferences.edit().putBoolean("scroll", !isPrefScroll);
            isPrefScroll = sharedPreferences.getBoolean("scroll", true);
        }

        if (key.equals("transpose_autosave")) {
            sharedPreferences.edit().putBoolean("transpose_autosave", !isPrefTranspose);
            isPrefTranspose = sharedPreferences.getBoolean("transpose_autosave", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both buttons share item id 2. onOptionsItemSelected checks my_db again to decide whether
        // a click toggles the favorite or sends the song.
        if (my_db == 0) {
            MY_OPEN_DB();
            song = myDbFav.query("songs_fav", null, "song_id=?", new String[]{String.valueOf(selected_songid)}, null, null, null);
            is_it_fav = song.getCount();
            song.close();
            MY_CLOSE_DB();

            // A nonzero count of matching rows means the song is already in songs_fav.
            if (is_it_fav > 0) {
                MenuItem item = menu.add(Menu.NONE, 2, 0, getResources().getString(R.string.song_favorite_delete));
                item.setIcon(icon_favorite_s);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                MenuItem item = menu.add(Menu.NONE, 2, 0, getResources().getString(R.string.song_favorite_add));
                item.setIcon(icon_favorite_w);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            // Кнопка отправки песни
            MenuItem item = menu.add(Menu.NONE, 2, 0, getResources().getString(R.string.song_send));
            item.setIcon(icon_send_song);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String emailAddress = "feedback@example.com";
        Intent intent = new Intent();

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_chord_generator:
                /*chord_type = 0 = Гитара*/
                intent.setClass(SongActivity.this, ChordActivity.class);
                // chord_type "0" means guitar and "1" means ukulele, the same values the
                // chord_type preference uses.
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "0");
                startActivity(intent);
                break;
            case R.id.menu_chord_generator2:
                /*chord_type = 1 = Гавайская гитара*/
                intent.setClass(SongActivity.this, ChordActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "1");
                startActivity(intent);
                break;
            case R.id.menu_tune:
                /*chord_type = 0 = Гитара*/
                intent.setClass(SongActivity.this, TuneActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "0");
                startActivity(intent);
                break;
            case R.id.menu_tune_uk:
                /*chord_type = 1 = Гавайская гитара*/
                intent.setClass(SongActivity.this, TuneActivity.class);
                intent.putExtra("current_db", current_db);
                intent.putExtra("chord_type", "1");
                startActivity(intent);
                break;
            case R.id.menu_options:
                intent.setClass(SongActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
            case 2:
                if (my_db == 0) {
                    // Нажатие на кнопку "Добавить в Избранное" или "Удалить из Избранного"
                    MY_OPEN_DB();

                    // Проверяется есть ли в базе текущая песня
                    song = myDbFav.query("songs_fav", null, "song_id=?", new String[]{String.valueOf(selected_songid)}, null, null, null);
                    is_it_fav = song.getCount();
                    song.close();

                    if (is_it_fav == 0) {
                        // Если песни нет в Избранном, она добавляется в базу songs_fav
                        ContentValues cv = new ContentValues();
                        // selected_songid must be numeric here, or parseInt throws before the
                        // insert.
                        cv.put("song_id", Integer.parseInt(selected_songid));
                        myDbFav.insert("songs_fav", null, cv);
                        // The icon and title swap so that the next click performs the opposite
                        // action.
                        item.setIcon(getResources().getDrawable(icon_favorite_s));
                        item.setTitle(getResources().getString(R.string.song_favorite_delete));
                    } else {
                        // Если песня уже в Избранном, она удаляется из базы
                        myDbFav.delete("songs_fav", "song_id=?", new String[]{String.valueOf(selected_songid)});
                        item.setIcon(getResources().getDrawable(icon_favorite_w));
                        item.setTitle(getResources().getString(R.string.song_favorite_add));
                    }

                    MY_CLOSE_DB();

                    /*В тестовом режиме песня дополнительно отправляется по почте*/
                    Integer testing;
                    // The testing resource must parse as an integer. The value 1 also sends the
                    // song by email after the favorite toggle.
                    testing = Integer.parseInt(getResources().getString(R.string.testing));
                    if (testing == 1) {
                        Intent email1 = new Intent(android.content.Intent.ACTION_SENDTO);
                        email1.setData(Uri.parse("mailto:"));

                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, author_name + " - " + song_title);
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, song_text.getText().toString());
                        // The mailto: selector limits the chooser to email apps, while ACTION_SEND
                        // still carries the subject and body.
                        emailIntent.setSelector(email1);

                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    }
                } else {
                    /*Отправка текущей песни по почте*/
                    Intent email1 = new Intent(android.content.Intent.ACTION_SENDTO);
                    email1.setData(Uri.parse("mailto:"));

                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, author_name + " - " + song_title);
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, song_text.getText().toString());
                    emailIntent.setSelector(email1);

                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
