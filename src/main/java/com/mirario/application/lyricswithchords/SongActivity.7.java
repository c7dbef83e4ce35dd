package com.mirario.application.lyricswithchords;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.Arrays;
import java.util.LinkedHashSet;

public class SongActivity extends AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /** Database **/
    Cursor author;
    Cursor chord;


    DataBaseHelper myDbHelper;
    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavorite myDbHelperFav;
    DataBaseHelperFavoriteEN myDbHelperFavEN;
    DataBaseHelperUSER myDbHelperUSER;

    SQLiteDatabase myDb;
    SQLiteDatabase myDbFav;
    SQLiteDatabase myDbUSER;

    /** My package **/
    public static String PACKAGE_NAME;

    /** Songid, chord, transpose **/
    String font_name_str, selected_songid, note_system, table_name, theme_prefix_chord;  //string
    int chord_base_width, chord_length, chord_color,
            my_db, current_db, ukulele_tuning, chord_size;                                                  //int
    int transposition = 0;
    int transposition_off = 0;
    Float font_lyrics;

    /** Chord array **/
    LinkedHashSet<String> Chords = new LinkedHashSet<>();
    String[] array_chord_all_basses = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "H"};

    /** Chord **/
    Bitmap drawnBitmap=null, layers;
    Canvas canvas;

    boolean isPrefFontBold;

    /** Transposition **/
    boolean isPrefTranspose = true;
    boolean flag_transposition = false;

    /** Chord bitmap layout **/
    public BitmapFactory.Options o;
    public int density = 0;
    public int outWidth = 240;

    ImageView im_chord;
    TextView song_text;


    int permanent_views = 0;
    public String temp_substring="";
    Cursor song;

    /** Transposition **/

    public void my_ChordBar_Chords() {
        // Open DB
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


        // Transposition
        if (my_db==0) {
            // When my_db is 0, the per-song transposition lives in the favorites database;
            // otherwise it lives in the user database.
            song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
        } else {
            song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
        }
        int song_count_transpose = song.getCount();
        song.close();

        // Only the first matching row's value is used.
        if (song_count_transpose != 0) {
            if (my_db==0) {
                song = myDbFav.query("songs_transposition", new String[]{"transposition"}, "song_id=?", new String[]{selected_songid}, null, null, null);
            } else {
                song = myDbUSER.query("songs_transposition", new String[]{"transposition"}, "song_id=?", new String[]{selected_songid}, null, null, null);
            }
            int columnTransp = song.getColumnIndex("transposition");
            song.moveToFirst();
            transposition=song.getInt(columnTransp);

            song.close();

            // A stored value rebuilds the bar with the reset control. Otherwise redraw 0 removes
            // nothing, and chords are appended to the existing views.
            my_Chords_Transposition(transposition, 1);
            my_Draw_Bottom_Chords(transposition);

        } else {


            my_Chords_Transposition(0, 0);
            my_Draw_Bottom_Chords(0);
        }

        // Font
        if (font_name_str.equals("default")) {
            song_text.setTypeface(Typeface.MONOSPACE);
        } else {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + font_name_str);
            song_text.setTypeface(tf);
        }

        // Closing must follow drawing, because my_Draw_Bottom_Chords queries myDb.
        myDb.close();
        myDbFav.close();
        myDbUSER.close();
        myDbHelperUSER.close();
    }

    public void my_Draw_Bottom_Chords(int transpose) {

        for (String my_text: Chords) {

            temp_substring = my_text.toString();



            if (temp_substring.length() > 1) {
                // Flats to sharps
                if (temp_substring.substring(1,2).equals("b")){
                    temp_substring = temp_substring.replace("Ab", "G#");
                    temp_substring = temp_substring.replace("Bb", "A#");
                    temp_substring = temp_substring.replace("Eb", "D#");
                    temp_substring = temp_substring.replace("Db", "C#");
                    temp_substring = temp_substring.replace("Gb", "F#");
                }

                if (current_db==0){


                    if (note_system.equals("1")) {


                        // In note system "1" an A# is written B, so "Bbm" ends as "Bm".
                        temp_substring = temp_substring.replace("A#", "B");




                    }

                }


            }


            LinearLayout.LayoutParams params;

            // An empty bass means no bass, and it is bound as "" in the lookup, not as null.
            String root = null, type = "", bass = "";



            // Root without sharp
            if (temp_substring.indexOf("#") != 1) {

                    root = temp_substring.substring(0, 1);

                    if (temp_substring.indexOf("/")==-1) {
                        type = temp_substring.substring(1, temp_substring.length());
                    } else {
                        type = temp_substring.substring(1, temp_substring.indexOf("/"));

                        String x1 = temp_substring.substring(temp_substring.indexOf("/")+1, temp_substring.length());
                        // Only names in array_chord_all_basses count as a bass; any other slash
                        // part stays in the type with bass "". For example, "C/Bb" gives type
                        // "/Bb", because flats are converted only when the root itself is flat.
                        if (Arrays.asList(array_chord_all_basses).contains(x1)) {
                            bass = x1.toUpperCase();
                        } else {
                            type += "/" + x1;
                            bass="";
                        }
                    }

            } else {

                root = temp_substring.substring(0, 2);

                if (temp_substring.indexOf("/")!=-1) {
                    type = temp_substring.substring(2, temp_substring.indexOf("/"));

                    String x1 = temp_substring.substring(temp_substring.indexOf("/")+1, temp_substring.length());
                    if (Arrays.asList(array_chord_all_basses).contains(x1)) {
                        bass = x1.toUpperCase();
                    } else {
                        type += "/" + x1;
                        bass="";
                    }
                } else {
                    type = temp_substring.substring(2, temp_substring.length());
                }
            }

            // Chord container
            LinearLayout lll = new LinearLayout(getBaseContext());

            im_chord = new ImageView(getBaseContext());


            // Only roots starting with a note letter are transposed; any other label is looked up
            // and shown unchanged.
            if (root.substring(0, 1).equals("C")
                    ||root.substring(0, 1).equals("D")
                    ||root.substring(0, 1).equals("E")
                    ||root.substring(0, 1).equals("F")
                    ||root.substring(0, 1).equals("G")
                    ||root.substring(0, 1).equals("A")
                    ||root.substring(0, 1).equals("B")
                    ||root.substring(0, 1).equals("H")) {

                root = Transposition(root, transpose);

                if ((bass.length()!=0)) {
                    bass = Transposition(bass, transpose);
                }

            }

            // Note system for the chord lookup
            if (current_db==0){
                if (note_system.equals("0")){
                    root = root.replace("B", "H");
                    bass = bass.replace("B", "H");
                    root = root.replace("A#", "B");
                    bass = bass.replace("A#", "B");

                }
            }


            // Does the chord exist
            if (chord_length==6) {
                chord = myDb.rawQuery("SELECT count (*) FROM " + table_name + " WHERE root=? and type=? and bass=?", new String[] {root, type, bass});
            } else {
                chord = myDb.rawQuery("SELECT count (*) FROM " + table_name + " WHERE root=? and type=? and bass=? and tuning=?", new String[] {root, type, bass, ""+ukulele_tuning});
            }
            chord.moveToFirst();
            int count = chord.getInt(0);
            chord.close();



            if (count != 0) {

                // does chord exist ( yes )
                if (chord_length==6) {
                    // Only the first row is drawn, which is the lowest inversion.
                    chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=? ORDER BY inversion ASC", new String[]{root, type, bass});
                } else {
                    chord = myDb.rawQuery("SELECT chord, fingers, barre, first FROM " + table_name + " WHERE root=? and type=? and bass=? and tuning=? ORDER BY inversion ASC", new String[]{root, type, bass, ""+ukulele_tuning});
                }
                chord.moveToFirst();
                my_Procedure(chord.getString(0), chord.getString(1), chord.getString(2), chord.getString(3));

                chord.close();

            } else {

                // does chord exist ( no )
                my_Procedure("000000", "000000", "0", "1");


            }

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Back to the display note system
            if (current_db==0){
                // Reverses the lookup mapping, again in an order that matters: B goes back to A#
                // before H goes back to B. For example, lookup "H" is shown as "B".
                if (note_system.equals("0")){
                    root = root.replace("B", "A#");
                    bass = bass.replace("B", "A#");
                    root = root.replace("H", "B");
                    bass = bass.replace("H", "B");
                }
            }


            TextView labelView = new TextView(getBaseContext());
            // With flag_transposition off, the label shows the chord exactly as written in the
            // song, not the normalized name.
            if (flag_transposition) {
                if (bass.equals("")) {
                    labelView.setText(root + type);
                } else {
                    labelView.setText(root + type + "/" + bass);
                }
            } else {
                note_system.equals("0");
                labelView.setText(""+my_text);

            }
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setSingleLine();
            labelView.setGravity(Gravity.BOTTOM);


            Spannable WordToSpan = new SpannableString(labelView.getText());
            WordToSpan.setSpan(new ForegroundColorSpan(chord_color), 0, WordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPrefFontBold) WordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, WordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(WordToSpan);


            // Font
            if (font_name_str.equals("default")) {
                labelView.setTypeface(Typeface.MONOSPACE);
            } else {
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str);
                labelView.setTypeface(tf);
            }


            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);


            params.gravity = Gravity.CENTER_HORIZONTAL;


            // The column height is the label height plus a fixed diagram height for each size. The
            // width is a fraction of chord_base_width. For example, size 1 with width 600 and a 40
            // px label gives 120 x 124. Size 3 falls to the default here, which matches case 3 of
            // the transposition control.
            int height=getTextViewHeight(labelView);



            // size
            LinearLayout.LayoutParams params1;

            switch (chord_size) {
                case 0: {
                    height+=53;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 8), height);
                    break;
                }
                case 1: {
                    height+=84;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 5), height);
                    break;
                }
                case 2: {
                    height+=105;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 4), height);
                    break;
                }
                case 4:{
                    height+=210;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 2), height);
                    break;
                }
                case 5:{
                    height+=420;
                    params1 = new LinearLayout.LayoutParams(chord_base_width, height);
                    break;
                }
                default: {
                    height+=140;
                    params1 = new LinearLayout.LayoutParams(Math.round(chord_base_width / 3), height);
                    break;
                }
            }



            // my_ll
            LinearLayout my_ll = findViewById(R.id.ll);

            lll.setOrientation(LinearLayout.VERTICAL);

            // Each chord becomes a vertical column, label above diagram, appended after whatever
            // my_ll already holds.
            my_ll.addView(lll, params1);

            lll.addView(labelView, params);
            lll.addView(im_chord, params);

        }

    }



    /**
     * With redraw other than 1, nothing happens. The label reads the field transposition, not the
     * transpose argument, so set the field first.
     */
    public void my_Chords_Transposition(int transpose, int redraw) {

        if (redraw==1) {

            my_Span();

            LinearLayout my_ll = findViewById(R.id.ll);

            // Keeps the first permanent_views children and drops the rest. my_ll must hold at
            // least permanent_views children, or the count goes negative.
            my_ll.removeViews(permanent_views, my_ll.getChildCount() - permanent_views);



            LinearLayout.LayoutParams params;

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;




            // Transposition
            LinearLayout lll = new LinearLayout(getBaseContext());
            LinearLayout ll_transposition = new LinearLayout(getBaseContext());

            TextView labelView = new TextView(getBaseContext());
            labelView.setText(getResources().getString(R.string.song_down));
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setSingleLine();
            labelView.setGravity(Gravity.BOTTOM);


            im_chord = new ImageView(getBaseContext());


            TextView labelView_transposition = new TextView(getBaseContext());
            // Zero and negatives print as they are; positives get a sign: 2 shows "+2", -3 shows
            // "-3".
            if (transposition<=0) {
                labelView_transposition.setText(""+transposition);
            } else {
                labelView_transposition.setText("+"+transposition);
            }
            labelView_transposition.setEllipsize(TextUtils.TruncateAt.END);
            labelView_transposition.setSingleLine();
            labelView_transposition.setGravity(Gravity.BOTTOM);

            Spannable WordToSpan_transposition = new SpannableString(labelView_transposition.getText());
            WordToSpan_transposition.setSpan(new ForegroundColorSpan(chord_color), 0, WordToSpan_transposition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPrefFontBold) WordToSpan_transposition.setSpan(new StyleSpan(Typeface.BOLD), 0, WordToSpan_transposition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView_transposition.setText(WordToSpan_transposition);


            // Font
            if (font_name_str.equals("default")) {
                labelView_transposition.setTypeface(Typeface.MONOSPACE);
            } else {
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str);
                labelView_transposition.setTypeface(tf);
            }
            labelView_transposition.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);

            // Reset on every call, so the control's width is fixed: size 1 gives 240 / 5 = 48 px.
            outWidth=240;


            int height=getTextViewHeight(labelView_transposition);

            LinearLayout.LayoutParams params1;

            switch (chord_size) {
                case 0: {
                    height+=52;
                    params1 = new LinearLayout.LayoutParams(outWidth / 8, height);
                    break;
                }
                case 1: {
                    height+=84;
                    params1 = new LinearLayout.LayoutParams(outWidth / 5, height);
                    break;
                }
                case 2: {
                    height+=105;
                    params1 = new LinearLayout.LayoutParams(outWidth / 4, height);
                    break;
                }
                case 3: {
                    height+=140;
                    params1 = new LinearLayout.LayoutParams(outWidth / 3, height);
                    break;
                }
                case 5:{
                    height+=420;
                    params1 = new LinearLayout.LayoutParams(outWidth, height);
                    break;
                }
                default: {
                    height+=210;
                    params1 = new LinearLayout.LayoutParams(outWidth / 2, height);
                    break;
                }
            }




            // Draw the reset-transposition image
            my_SwitchChordSize(chord_size);

            canvas = new Canvas(drawnBitmap);
            canvas.setDensity(density);


            String mDrawableName = theme_prefix_chord+"natural";
            // The drawable is found by name, theme prefix plus "natural", so one must exist for
            // each prefix.
            int resID = getResources().getIdentifier(PACKAGE_NAME +":drawable/"+mDrawableName, null, null);
            layers = BitmapFactory.decodeResource(getResources(), resID, o);

            canvas.drawBitmap(layers, 0, 0, null);
            // Its pixels are already drawn into drawnBitmap, so the decoded source can be freed.
            layers.recycle();


            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {




                    // Open DB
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
                    // Writable here because the stored row may be deleted.
                    myDbUSER = myDbHelperUSER.getWritableDatabase();

                    // Transposition
                    if (my_db==0) {
                        song = myDbFav.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                    } else {
                        song = myDbUSER.query("songs_transposition", null, "song_id=?", new String[]{selected_songid}, null, null, null);
                    }
                    int song_count_transpose = song.getCount();
                    song.close();
                    // Cleared before redrawing so the label and chords show 0.
                    transposition = 0;

                    // With the preference on, every click deletes the stored value. With it off,
                    // the first click on a stored value only sets transposition_off and keeps the
                    // row, so it returns on the next load. The second click deletes the row and
                    // clears the flag.
                    if (isPrefTranspose) {
                        if (song_count_transpose != 0) {
                            if (my_db==0) {
                                myDbFav.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                            } else {
                                myDbUSER.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                            }
                        }
                    } else {
                        if (transposition_off==1) {
                            if (song_count_transpose != 0) {
                                if (my_db==0) {
                                    myDbFav.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                                } else {
                                    myDbUSER.delete("songs_transposition", "song_id = ?",  new String[]{selected_songid});
                                }
                            }
                            transposition_off = 0;
                        } else {
                            if (song_count_transpose != 0) {
                                transposition_off = 1;
                            }
                        }
                    }

                    // The control must be rebuilt first, since it removes the old chord columns
                    // the next call replaces.
                    my_Chords_Transposition(0,1);
                    my_Draw_Bottom_Chords(transposition);

                    myDb.close();
                    myDbFav.close();
                    myDbUSER.close();

                }
            });


            ll_transposition.setOrientation(LinearLayout.VERTICAL);
            my_ll.addView(ll_transposition, params1);

            ll_transposition.addView(labelView_transposition, params);
            ll_transposition.addView(im_chord, params);

        }

    }




}
