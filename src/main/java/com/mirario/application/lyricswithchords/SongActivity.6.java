package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Song screen with its chord bar; it reacts to navigation choices and preference changes. The
 * chord bar controls store the transposition per song in the "songs_transposition" table of the
 * database chosen by my_db.
 */
public class SongActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    // This holds the Package Name, used to look up drawable resources by name.
    public static String PACKAGE_NAME;

    SQLiteDatabase myDb;
    SQLiteDatabase myDbFav;
    SQLiteDatabase myDbUSER;

    // This is database cursor to be used over SQLiteDatabase
    Cursor song;

    // "my_db": 0 - transpositions are kept in the favorites database, otherwise in the user database
    int my_db;

    // "current_db": 0 - default databases, 1 - EN databases
    int current_db;

    // Database objects
    DataBaseHelper myDbHelper;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    DataBaseHelperUSER myDbHelperUSER;

    Float font_lyrics;
    String font_name_str;

    boolean isPrefFontBold;

    // "theme_prefix_chord" is the name prefix of the chord images for the chosen theme
    String theme_prefix_chord;

    // "selected_songid" is a String with database's song_id value, which is number
    String selected_songid;

    // "chord_size" selects the size of the chord images; 0 is the smallest
    int chord_size;
    // "chord_color" is the colour of the chord bar titles
    int chord_color;

    // "transposition" is the current transposition in semitones, kept modulo 12:
    // 0 - good as it is
    // +1 - one semitone up
    // -1 - one semitone down
    int transposition = 0;
    // "transposition_off" is set to 1 when the transposition was reset while the transpose preference is off
    int transposition_off = 0;

    Bitmap drawnBitmap = null;
    Bitmap layers;

    Canvas canvas;

    ImageView im_chord;

    public BitmapFactory.Options o;

    /**
     * Whether transposition values are saved to and removed from the database.
     */
    boolean isPrefTranspose = true ;

    // "permanent_views" counts the permanent views added to the chord bar layout.
    int permanent_views = 0;

    public int density = 0;
    public int outWidth = 240;


    // Builds the down, up and reset transposition controls in the chord bar.
    public void my_ChordBar_Permanent(){

        // The three columns are appended to this layout on every call.
        LinearLayout my_linearLayout = findViewById(R.id.ll);

        LinearLayout.LayoutParams par;
        par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        par.gravity = Gravity.CENTER ;

        permanent_views = permanent_views + 1 ;

        // im_chord is replaced for each column. The click listeners below do not read it, so
        // reassigning it later does not affect earlier columns.
        im_chord = new ImageView(getBaseContext());

        TextView down_tile = new TextView(getBaseContext());
        down_tile.setText(getResources().getString(R.string.song_down));
        down_tile.setEllipsize(TextUtils.TruncateAt.END);
        down_tile.setSingleLine();
        down_tile.setGravity(Gravity.BOTTOM);
        CharSequence much = down_tile.getText();
        SpannableString ss = new SpannableString(much);
        ss.setSpan(new ForegroundColorSpan(chord_color), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        much = ss;
        down_tile.setText(much);
        // "default" selects monospace. Any other name is loaded from assets/fonts, and
        // createFromAsset fails if that file is absent.
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;down_tile.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); down_tile.setTypeface(tf);}
        // The size is in raw pixels, not scaled units, so font_lyrics is applied as is.
        down_tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);
        // The measured height of one line of label text. Each column's height is this plus room
        // for the chord image.
        int iii = getTextViewHeight(down_tile);

        int my_ManuallyCreatedLayoutHeight ;
        LinearLayout.LayoutParams par_board;

        o = new BitmapFactory.Options();
        // Column widths below are fractions of this 240, so it is reset before sizing.
        outWidth = 240;

        // Width and height of each control column depend on the chord size
        switch (chord_size){
            case 0:
                my_ManuallyCreatedLayoutHeight = iii+52;
                par_board = new LinearLayout.LayoutParams(outWidth/8, my_ManuallyCreatedLayoutHeight);
                break;
            case 1:
                my_ManuallyCreatedLayoutHeight = iii+84;
                par_board = new LinearLayout.LayoutParams(outWidth/5, my_ManuallyCreatedLayoutHeight);
                break;
            case 2:
                my_ManuallyCreatedLayoutHeight = iii+105;
                par_board = new LinearLayout.LayoutParams(outWidth/4, my_ManuallyCreatedLayoutHeight);
                break;
            case 3:
                my_ManuallyCreatedLayoutHeight = iii+140;
                par_board = new LinearLayout.LayoutParams(outWidth/3, my_ManuallyCreatedLayoutHeight);
                break;
            case 5:
                my_ManuallyCreatedLayoutHeight = iii+420;
                par_board = new LinearLayout.LayoutParams(outWidth, my_ManuallyCreatedLayoutHeight);
                break;
            default:
                my_ManuallyCreatedLayoutHeight = iii+210;
                par_board = new LinearLayout.LayoutParams(outWidth/2, my_ManuallyCreatedLayoutHeight);
        }

        my_SwitchChordSize(chord_size);

        // The canvas wraps whatever drawnBitmap holds after my_SwitchChordSize runs. Canvas throws
        // on an immutable or recycled bitmap.
        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name = PACKAGE_NAME;
        String resource_name = theme_prefix_chord + "flat";  // drawable name with the theme prefix
        // getIdentifier returns 0 when no drawable of that name exists for the theme prefix.
        int resource_id = this.getResources().getIdentifier(package_name + ":drawable/" + resource_name, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        // The icon's pixels are already drawn into drawnBitmap, so the decoded bitmap is released.
        // layers must not be drawn again after this.
        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // current_db must be 0 or 1. Any other value leaves myDb and myDbFav as set by an
                // earlier click.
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

                myDbUSER = myDbHelperUSER.getWritableDatabase();

                // Modulo 12:
                transposition = transposition - 1 ;
                // Java's % keeps the sign, so transposition stays within -11..11. Stepping down
                // from -11 gives -12 % 12 = 0, and stepping down from 0 gives -1.
                transposition = transposition % 12 ;

                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    // if my_db is not 0
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                // A zero transposition is never stored. Reaching 0 removes the song's row, so a
                // missing row and a zero mean the same thing.
                if (transposition==0) {

                    if (isPrefTranspose) {
                        // a zero transposition is not kept in "songs_transposition"
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        // With the transpose preference off, reaching 0 arms transposition_off.
                        // The next reset press then deletes any saved row straight away.
                        transposition_off = 1;
                    }
                } else {
                    // meaning transposition is not 0

                    if (isPrefTranspose) {

                        // A song has one row here. It is inserted the first time and updated
                        // afterwards, going by the count read just before.
                        if (count==0) {
                            ContentValues contentValues = new ContentValues();
                            // Integer.parseInt throws NumberFormatException if selected_songid is
                            // not a plain number.
                            contentValues.put("song_id", Integer.parseInt(selected_songid));
                            contentValues.put("transposition", transposition);

                            // Then INSERT into songs_transposition:
                            if (my_db==0) {
                                myDbFav.insert("songs_transposition", null, contentValues);
                            } else {
                                myDbUSER.insert("songs_transposition", null, contentValues);
                            }

                        } else {
                            ContentValues newValues = new ContentValues();
                            newValues.put("transposition", transposition);
                            // Update the row of this song_id
                            if (my_db==0) {
                                myDbFav.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        transposition_off = 0;
                    }
                }

                // The chords are redrawn with the new value only after the table has been brought
                // in line with it.
                my_Chords_Transposition(transposition,1);
                my_Draw_Bottom_Chords(transposition);

                // ggg is assigned and not read later in this handler.
                int ggg = current_db;

                // All three databases are closed at the end of every click and reopened from their
                // helpers on the next one. Redrawing above therefore runs while they are still
                // open.
                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        LinearLayout linearLayout = new LinearLayout(getBaseContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The same par_board is used for all three columns, so they share one width and height.
        my_linearLayout.addView(linearLayout, par_board);

        // Add all of views to the layout
        linearLayout.addView(down_tile, par);
        linearLayout.addView(im_chord, par);

        permanent_views = permanent_views + 1 ;


        /////////////////////////////////

        LinearLayout linearLayout2 = new LinearLayout(getBaseContext());

        // ImageView
        im_chord = new ImageView(getBaseContext());

        TextView up_title = new TextView(getBaseContext());
        up_title.setText(getResources().getString(R.string.song_up));
        up_title.setEllipsize(TextUtils.TruncateAt.END);
        up_title.setSingleLine();
        up_title.setGravity(Gravity.BOTTOM);
        CharSequence more = up_title.getText();
        SpannableString saa = new SpannableString(more);
        saa.setSpan(new ForegroundColorSpan(chord_color), 0, saa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { saa.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, saa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        more = saa;
        up_title.setText(more);
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;up_title.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); up_title.setTypeface(tf);}
        up_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

        my_SwitchChordSize(chord_size);

        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name_2 = PACKAGE_NAME;
        // The up column uses the theme's "sharp" image. Down uses "flat" and reset uses "natural".
        String resource_name_2 = theme_prefix_chord + "sharp";  // drawable name with the theme prefix
        int resource_id_2 = this.getResources().getIdentifier(package_name_2 + ":drawable/" + resource_name_2, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id_2, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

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

                myDbUSER = myDbHelperUSER.getReadableDatabase();

                // Modulo 12:
                transposition++;
                // Stepping up from 11 gives 12 % 12 = 0, and stepping up from -1 also gives 0.
                // After one full octave either way the row is deleted instead of storing 12.
                transposition = transposition % 12;

                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                if (transposition == 0) {

                    if (isPrefTranspose) {
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                    } else {
                        transposition_off = 1;
                    }

                } else {
                    // meaning transposition is not 0

                    if (transposition>0) {

                        if (isPrefTranspose) {

                            if (count==0) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("song_id", Integer.parseInt(selected_songid));
                                contentValues.put("transposition", transposition);

                                // Then INSERT into songs_transposition:
                                if (my_db==0) {
                                    myDbFav.insert("songs_transposition", null, contentValues);
                                } else {
                                    myDbUSER.insert("songs_transposition", null,contentValues);
                                }

                            } else {
                                ContentValues newValues = new ContentValues();
                                newValues.put("transposition", transposition);
                                // Update the row of this song_id
                                if (my_db==0) {
                                    myDbFav.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                                } else {
                                    myDbUSER.update("songs_transposition", newValues, "song_id = ?", new String[]{selected_songid});
                                }
                            }
                        } else {
                            transposition_off = 0;
                        }
                    }
                }

                my_Chords_Transposition(transposition, 1);

                my_Draw_Bottom_Chords(transposition);

                int ggg = current_db;

                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        my_linearLayout.addView(linearLayout2,par_board);
        // Add all of views to the layout
        linearLayout2.addView(up_title, par);
        linearLayout2.addView(im_chord, par);


        // Current transposition value with the reset button
        LinearLayout linearLayout3 = new LinearLayout(getBaseContext());

        im_chord = new ImageView(getBaseContext());

        TextView number = new TextView(getBaseContext());

        // Normalises the value before display, so the label shows something from -11 to +11.
        transposition = transposition % 12;

        // positive values are shown with a "+" sign
        if (transposition==0) {
            number.setText("" + transposition);
        } else {
            if (transposition>=0) {
                number.setText("+" + transposition);
            } else {
                number.setText("" + transposition);
            }
        }
        number.setEllipsize(TextUtils.TruncateAt.END);
        number.setSingleLine();
        number.setGravity(Gravity.BOTTOM);
        CharSequence amore = number.getText();
        SpannableString pizza = new SpannableString(amore);
        pizza.setSpan(new ForegroundColorSpan(chord_color), 0, pizza.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if  (isPrefFontBold) { pizza.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, pizza.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }
        amore = pizza;
        number.setText(amore);
        if (font_name_str.equals("default")) {Typeface tf=Typeface.MONOSPACE;number.setTypeface(tf);} else {Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/"+font_name_str); number.setTypeface(tf);}
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

        // outWidth is set back to 240 before sizing the third column, as it is for the first.
        outWidth = 240;
        my_SwitchChordSize(chord_size);

        canvas = new Canvas(drawnBitmap);

        canvas.setDensity(density);

        String package_name_3 = PACKAGE_NAME;
        String resource_name_3 = theme_prefix_chord + "natural";  // drawable name with the theme prefix
        int resource_id_3 = this.getResources().getIdentifier(package_name_3 + ":drawable/" + resource_name_3, null, null);

        layers = BitmapFactory.decodeResource(getResources(), resource_id_3, o) ;

        canvas.drawBitmap(layers, 0f, 0f, null);

        layers.recycle();

        im_chord.setImageBitmap(drawnBitmap);

        im_chord.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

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

                // The user database is opened writable because the reset may delete from it.
                myDbUSER = myDbHelperUSER.getWritableDatabase();

                // Reset the transposition
                transposition = 0 ;

                if (my_db == 0) {
                    song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                } else {
                    song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                }

                // number of saved transposition rows for this song
                int count = song.getCount();
                song.close();

                // With the preference on, reset always removes a saved row.
                if (isPrefTranspose) {
                    if (count!=0) {
                        if (my_db==0) {
                            myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                        } else {
                            myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                        }
                    }
                } else {
                    // With the transpose preference off, the saved row is only removed on the second reset
                    if (transposition_off == 1) {
                        if (count!=0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?", new String[]{selected_songid});
                            }
                        }
                        // The second reset with the preference off removes the saved row and
                        // disarms the flag.
                        transposition_off = 0 ;
                    } else {
                        if (count!=0) {
                            // The first reset with the preference off keeps a saved row and only
                            // arms the flag. Nothing is armed when there is no row.
                            transposition_off  = 1 ;
                        }
                    }
                }

                // The chords are redrawn at 0 only when a saved row existed before this reset.
                if (count!=0) {
                    my_Chords_Transposition(0,1);
                    my_Draw_Bottom_Chords(0);
                }


                int ggg = current_db;

                myDb.close();
                myDbFav.close();
                myDbUSER.close();

            }
        });

        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        my_linearLayout.addView(linearLayout3,par_board);
        // Add all of views to the layout
        linearLayout3.addView(number, par);
        linearLayout3.addView(im_chord, par);

    }

}
