package com.mirario.application.lyricswithchords;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This screen shows one song's lyrics, with chord lines coloured and transposed, plus its picking
 * patterns. It listens for navigation picks and preference changes.
 */
public class SongActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,
        SharedPreferences.OnSharedPreferenceChangeListener{


    TextView song_text;//вся надпись целиком

    DataBaseHelper myDbHelper;
    SQLiteDatabase myDb;

    DataBaseHelperFavorite myDbHelperFav;
    SQLiteDatabase myDbFav;

    DataBaseHelperEN myDbHelperEN;
    DataBaseHelperFavoriteEN myDbHelperFavEN;

    DataBaseHelperUSER myDbHelperUSER;
    SQLiteDatabase myDbUSER;

    ImageView im_chord;

    Cursor chord;
    Cursor songs;

    int transposition = 0;
    int chord_color;
    int chord_size;

    public String song_lyrics = "";//полный текст
    /**
     * Insertion order is kept, so chords are listed in the order they first appear in the song.
     */
    LinkedHashSet<String> Chords = new LinkedHashSet<String>();//аккорды, без повторений, все

    /**
     * This is the shared line buffer. The loops store the current line here, and
     * my_H_B_Replacement reads and rewrites it in place, so it must only be called while this
     * holds the line being built.
     */
    public String temp_substring = "";
    int permanent_views = 0;

    String selected_songid;
    String note_system;
    Float font_lyrics;
    String font_name_str;
    boolean isPrefFontBold = false;

    int current_db;
    int my_db;

    public String my_Transform_song_to_B (){
        int one_chord = 0;
        String temp = song_lyrics;
        int zap = song_lyrics.indexOf('\n');
        String my_song = "";
        do {
            // Lines are cut at each '\n' and keep it. With no line break at all the result is
            // empty, and text after the last line break is not part of the result.
            temp_substring = temp.substring(0,zap+1);
            temp = temp.substring(zap+1,temp.length());
            for (String ordinal : ordinals){
                // A line counts as a chord line when it holds at least one entry of ordinals and
                // none of ex_ordinals.
                if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;
                        }
                    }
                }
            }
            // The B/H spelling is rewritten only for note_system "0" on database 0.
            if ((one_chord != 0) && (note_system.equals("0")) && (current_db == 0)) {
                my_H_B_Replacement ();
            }
            my_song += temp_substring;
            zap = temp.indexOf('\n');
            one_chord = 0;
        } while (zap != -1);
        return my_song;
    }

    public void my_H_B_Replacement (){
        Pattern pattern = Pattern.compile("(B)(\\w*)(\\/*)(\\w*)(\\s*)");
        Matcher matcher = pattern.matcher(temp_substring);
        // Each replaceFirst removes at least one B and adds none, so rescanning the new string
        // from the start ends once no B is left.
        while (matcher.find()) {
            int length_check = matcher.group(5).length();
            String str = "";
            if (length_check != 0){
                str = matcher.group(5).substring(length_check-1, length_check);
            }

            // A# is one character longer than B. When the chord is followed by two or more
            // whitespace characters ending in a space, one of them is dropped so the next chord
            // keeps its column. For example, "B  Em" becomes "A# Em".
            if ((str.equals(" ")) && (length_check > 1)) str = matcher.group(5).substring(1, length_check);
            else str = matcher.group(5);


            if (matcher.group(3).equals("/")) {
                if (matcher.group(4).equals("B")){
                    temp_substring = matcher.replaceFirst("A#"+matcher.group(2));
                }
                else {
                    temp_substring = matcher.replaceFirst("A#"+matcher.group(2)+"/"+matcher.group(4)+str);
                }
            }
            else temp_substring = matcher.replaceFirst("A#"+matcher.group(2)+str);
            matcher = pattern.matcher(temp_substring);
        }
        // H becomes B only after every B has been turned into A#, otherwise the new B's would be
        // converted a second time. This replaces every H on the line, not only those inside
        // chords.
        temp_substring = Pattern.compile("(H)").matcher(temp_substring).replaceAll("B");
    }

    public void my_Span_find_Chords(){//поиск и установка цвета аккордов

        // The guard lets the split below work on null lyrics.
        if (song_lyrics == null) song_lyrics = "";//защита от null

        if (Chords.size() != 0) Chords.clear();

        String temp = song_lyrics;

        int zap = song_lyrics.indexOf('\n');//поиск переноса строки
        int one_chord = 0;
        int i = 0;
        Spannable WordtoSpan = new SpannableString(song_lyrics);//установка жирности текста

        if (isPrefFontBold) 	WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),
                0,WordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        do {
            temp_substring = temp.substring(0,zap+1);	//работаем со строкой
            temp = temp.substring(zap+1,temp.length());	//удаляем предыдущую строку и возвращаем остаток песни

            for (String ordinal : ordinals) { 	//проверка на аккорды
                if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;
                        }
                    }
                }
            }

        if (one_chord != 0){//если аккорды определены, устанавливаем их цвет в тексте

            // i is where this line starts in song_lyrics. The span runs up to and including the
            // line's '\n', since zap is measured within the remaining text.
            WordtoSpan.setSpan (
                    new ForegroundColorSpan(chord_color),i,
                    i+zap+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            temp_substring =  temp_substring.substring(0,temp_substring.length()-1);

            // A line with no spaces is taken as a single chord. Tokens starting with "x" are never
            // collected.
            if (temp_substring.indexOf(" ") == -1){//в строке один аккорд
                if (!temp_substring.substring(0,1).equals("x"))
                    Chords.add(temp_substring);
            }

            temp_substring = temp_substring.replace("!", "");
            // Lines holding "[" are coloured, but their chords are not collected.
            while ((temp_substring.indexOf(" ") != -1) && (!(temp_substring.contains("[")))){

                // Leading spaces and the bar signs '|' and ':' are stripped, so the next token
                // starts at index 0.
                while ((temp_substring.indexOf(" ") == 0) || (temp_substring.indexOf("|") == 0) || (temp_substring.indexOf(":") == 0))
                        temp_substring = temp_substring.substring(1);

                int space = temp_substring.indexOf(" ");
                // The last token on the line may end at '|' instead of a space.
                if (space == -1) space = temp_substring.indexOf("|");
                if (space == -1){
                    int x = 0;
                    for (String chord_bar : Chords){
                        if (chord_bar.equals(temp_substring)) x += 1;
                    }
                    if (x == 0){
                        if ((!temp_substring.equals("")) && (!temp_substring.substring(0,1).equals("x")))
                            Chords.add(temp_substring);
                    }
                }
                else{
                    int x = 0;
                    for (String chord_bar : Chords) {
                        if (chord_bar.equals(temp_substring.substring(0,space))) x += 1;
                    }
                    if (x == 0){
                        if (!temp_substring.substring(0,1).equals("x"))
                            Chords.add(temp_substring.substring(0,space));
                    }
                    // The separator is kept and stripped on the next pass. The loop ends once no
                    // space remains.
                    temp_substring = temp_substring.substring(space);//удаляем слово
                }

            }

        }
            i +=zap+1;
            zap = temp.indexOf('\n');//ищем новый перенос
            one_chord = 0;
        } while (zap != -1);

        song_text.setText(WordtoSpan);//присвоение spanned для song_text

    }

    public void my_Span () {

        // Empty lyrics leave song_text as it was.
        if (song_lyrics.length() != 0) {

        if (current_db == 0){
            note_system.equals("1");
        }

        String temp = song_lyrics;
        int zap = song_lyrics.indexOf('\n');//разыскание переноса строки
        int one_chord = 0;
        int i = 0;
        String new_song = "";//собираем преобразованную строку

        do {//здесь идет транспонирование аккордов, автовыбор в зависимости от количества символов в слове
            temp_substring = temp.substring(0,zap+1);//работаем со строкой
            temp = temp.substring(zap+1,temp.length());//удаляем предыдущую строку и возвращаем остаток песни
            for (String ordinal : ordinals) { //проверка на аккорды
               if (temp_substring.contains(ordinal)){
                    one_chord = 1;
                    for (String ex_ordinal : ex_ordinals){//проверка на необходимость обработки аккордов
                        if (temp_substring.contains(ex_ordinal)){
                            one_chord = 0;//для подобных видов аккордов (на пр.: "/"), транспонирование отключаем
                        }
                    }
                }
            }

            if (one_chord != 0){//если аккорды определены, транспонируем их

                //бемоли заменяем диезами
                temp_substring = temp_substring.replace("Ab", "G#").replace("Bb", "A#").replace("Eb", "D#")
                        .replace("Db", "C#").replace("Gb", "F#");

                if ((current_db == 0) && (note_system.equals("1"))) {//A# записываем как B
                    Pattern pattern = Pattern.compile("(A#)(\\w*)(\\/*)(\\w*)(\\s*)");
                    Matcher matcher = pattern.matcher(temp_substring);
                    while (matcher.find()) {
                        // B is one character shorter than A#, so a space is added after it unless
                        // the chord ends the line. Each pass removes one A#, so the rescan ends.
                        if (matcher.group(5).equals("\n")) {
                            temp_substring = matcher.replaceFirst("B" + matcher.group(2) + matcher.group(3)
                                    + matcher.group(4) + matcher.group(5));
                        }
                        else {
                            temp_substring = matcher.replaceFirst("B" + matcher.group(2) + matcher.group(3)
                                    + matcher.group(4) + " " + matcher.group(5));
                        }
                        matcher = pattern.matcher(temp_substring);
                    }
                }

                // The trailing '\n' is removed for token work and added back after the line.
                temp_substring =  temp_substring.substring(0,temp_substring.length()-1);
                if (temp_substring.indexOf(" ") == -1){
                    if (temp_substring.substring(0,1).equals("x"));
                }

                String new_temp = "";//отдельное слово (аккорд)
                temp_substring = temp_substring.replace("!", "");
                int space = temp_substring.indexOf(" ");
                int something_additional = 0;//сколько пробелов ещё нужно убрать после удлинившихся аккордов
                int mem = 0;//сколько пробелов добавлено после укоротившегося аккорда
                // Each pass consumes either one token or one space. Spaces at index 0 go to the
                // branches below.
                while (space != -1){

                    if (space > 0) {
                        new_temp = temp_substring.substring(0, space);//отдельное слово (аккорд)
                        if ((new_temp.substring(0, 1).equals("C")) || (new_temp.substring(0, 1).equals("D"))
                                || (new_temp.substring(0, 1).equals("E")) || (new_temp.substring(0, 1).equals("F"))
                                || (new_temp.substring(0, 1).equals("G")) || (new_temp.substring(0, 1).equals("A"))
                                || (new_temp.substring(0, 1).equals("B")) || (new_temp.substring(0, 1).equals("H"))) {

                            new_temp = Transposition(new_temp, transposition);

                        }

                        int difference = new_temp.length() - temp_substring.substring(0, space).length();//изменение длины аккорда

                        // This keeps later chords in their columns. A chord that got shorter is
                        // padded with spaces at once. A chord that got longer records how many of
                        // the following spaces must be dropped. No case covers a difference beyond
                        // two either way.
                        switch (difference) {

                            case -2://совсем короткий
                                new_song += new_temp + "  ";//недостающее место заполняем пробелами
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 2;
                                break;

                            case -1://чуть короче
                                new_song += new_temp + " ";//недостающее место заполняем пробелом
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 1;
                                break;

                            case 0://без изменений
                                new_song += new_temp;
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                mem = 0;
                                break;

                            case 1://чуть длиннее
                                new_song += new_temp;
                                temp_substring = temp_substring.substring(space, temp_substring.length());

                                something_additional += 1;
                                mem = 0;
                                break;

                            case 2://длинный аккорд
                                new_song += new_temp;
                                // For a chord two characters longer, one following space is
                                // skipped at once, on top of the two recorded in
                                // something_additional.
                                temp_substring = temp_substring.substring(space + 1, temp_substring.length());

                                something_additional += 2;
                                mem = 0;
                                break;

                            default:
                                mem = 0;
                                break;
                        }

                    }
                    else if (mem == 0) {
                        new_song += temp_substring.substring(0, space + 1);//добавляем пробел, удаляем пробел
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());
                        mem += 1;
                    }
                    else if (something_additional == 0) {
                        new_song += temp_substring.substring(0, space + 1);//добавляем пробел, удаляем пробел
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());
                    }
                    else {
                        something_additional -= 1;
                        temp_substring = temp_substring.substring(space + 1, temp_substring.length());//только удаляем пробел
                    }

                    space = temp_substring.indexOf(" ");
                }

                // The token after the last space is transposed the same way but gets no padding.
                if (temp_substring.length() != 0) {

                    if ((temp_substring.substring(0, 1).equals("C")) || (temp_substring.substring(0, 1).equals("D"))
                            || (temp_substring.substring(0, 1).equals("E")) || (temp_substring.substring(0, 1).equals("F"))
                            || (temp_substring.substring(0, 1).equals("G")) || (temp_substring.substring(0, 1).equals("A"))
                            || (temp_substring.substring(0, 1).equals("B")) || (temp_substring.substring(0, 1).equals("H")))
                    {

                        new_song += Transposition(temp_substring, transposition);

                    } else new_song += temp_substring;
                }

                new_song += "\n";

            }
            else new_song += temp_substring;

            zap = temp.indexOf('\n');//ищем новый перенос
            one_chord = 0;
        } while (zap != -1);

        // Text after the last line break is appended untouched.
        new_song += temp;


            // The colour pass runs over the rebuilt text, because transposed chords change line
            // lengths and offsets taken from song_lyrics would no longer line up.
            zap = new_song.indexOf('\n');//ищем все аккорды и делаем их цветным
            i = 0;
            Spannable new_WordtoSpan = new SpannableString(new_song);//установка жирности текста

            if (isPrefFontBold) 	new_WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,new_WordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            do{
                String line = new_song.substring(0,zap+1);	//работаем со строкой
                new_song = new_song.substring(zap+1,new_song.length());	//удаляем предыдущую строку и возвращаем остаток песни
                for (String ordinal : ordinals) 	//проверка на аккорды
                    if (line.contains(ordinal)){
                        one_chord = 1;
                        for (String ex_ordinal : ex_ordinals){//проверка на необходимость обработки аккордов
                            if (line.contains(ex_ordinal)){
                                one_chord = 0;//для подобных видов аккордов (на пр.: "/") цвет не устанавливаем
                            }
                        }
                        if (one_chord != 0){

                            new_WordtoSpan.setSpan (
                                    new ForegroundColorSpan(chord_color),i,
                                    i + zap + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                i = i + zap +1;
                zap = new_song.indexOf('\n');//ищем новый перенос

            } while (zap != -1);

        song_text.setText(new_WordtoSpan);//присвоение spanned для song_text
        }
    }

    public void my_ChordBar_Song_Pattern () {//запись аккордного боя в Лейаут

        // Patterns are loaded only when my_db is 0. current_db picks the helper pair: 0 for
        // DataBaseHelper and DataBaseHelperFavorite, 1 for the EN helpers.
        if (my_db == 0){
            switch (current_db) {
                case 0:
                    myDb = myDbHelper.getReadableDatabase();

                    myDbFav = myDbHelperFav.getWritableDatabase();
                    break;

                case 1:
                    myDb = myDbHelperEN.getReadableDatabase();

                    myDbFav = myDbHelperFavEN.getWritableDatabase();


                    break;
                default:

                    break;
            }

            myDbUSER = myDbHelperUSER.getWritableDatabase();

            String [] song_id_to_pattern = new String[] {selected_songid};//ищем паттерны

            // The count sets how many times the loop below runs. The following query uses the same
            // condition, so it returns that many rows.
            chord = myDb.rawQuery("SELECT count (*) FROM songs_patterns WHERE song_id=?", song_id_to_pattern);
            chord.moveToFirst();
            int amount_str = chord.getInt(0);
            chord.close();

            if (amount_str != 0) {

                songs = myDb.query(//ищем  паттерны
                        "songs_patterns",//таблица
                        new String[]{"pattern_id"}, //столбцы для возврата
                        "song_id=?", //столбцы для условия
                        new String[]{selected_songid}, //Значения для условия
                        null,//null - не группировать,// Don't group the rows
                        null, //без фильтра групп
                        null);//null - в исходном порядке
                final int pattern_id = songs.getColumnIndex("pattern_id");
                songs.moveToFirst();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;

                for (int i = 0; i < amount_str; i++) {

                    permanent_views += 1;

                    String [] selected_song_member = new String[] {songs.getString(pattern_id)};

                    // Each pattern gets its own vertical cell, with the title above a new
                    // im_chord, which is created before my_Procedure_pattern is called.
                    LinearLayout temp_LL = new LinearLayout(getBaseContext());
                    im_chord = new ImageView(getBaseContext());
                    chord = myDb.rawQuery("SELECT * FROM patterns WHERE _id=?", selected_song_member);
                    chord.moveToFirst();

                    TextView pattern_title = new TextView(getBaseContext());
                    pattern_title.setText(getResources().getString(R.string.song_picking));
                    pattern_title.setEllipsize(TextUtils.TruncateAt.END);
                    pattern_title.setSingleLine();
                    pattern_title.setGravity(Gravity.BOTTOM);
                    SpannableString WordtoSpan = new SpannableString(pattern_title.getText());
                    WordtoSpan.setSpan(new ForegroundColorSpan(chord_color), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (isPrefFontBold) WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pattern_title.setText(WordtoSpan);
                    // "default" selects monospace, and any other name is loaded from assets/fonts.
                    // The size is given in pixels.
                    if (font_name_str.equals("default")) pattern_title.setTypeface(Typeface.MONOSPACE);
                    else pattern_title.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + font_name_str));
                    pattern_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_lyrics);//параметры текста


                    // Width grows with the length of column 1. For a length of 4 it is (4+2)*60 =
                    // 360, so chord_size 1 gives a cell 72 pixels wide and height + 84 tall.
                    int width = (((chord.getString(1)).length() + 2) * 60);
                    int height = (getTextViewHeight(pattern_title));

                    LinearLayout lLayout = (LinearLayout) findViewById(R.id.ll);
                    LinearLayout.LayoutParams llparams = null;

                    // chord_size 0 to 3 and 5 have their own scales. Any other value, 4 included,
                    // uses half the width and height + 210.
                    switch (chord_size) {
                        case 0:
                            llparams = new LinearLayout.LayoutParams(width / 8, (height + 52));
                            break;

                        case 1:
                            llparams = new LinearLayout.LayoutParams(width / 5, (height + 84));
                            break;

                        case 2:
                            llparams = new LinearLayout.LayoutParams(width / 4, (height + 105));
                            break;

                        case 3:
                            llparams = new LinearLayout.LayoutParams(width / 3, (height + 140));
                            break;

                        case 5:
                            llparams = new LinearLayout.LayoutParams(width, (height + 420));
                            break;

                        default:
                            llparams = new LinearLayout.LayoutParams(width / 2, (height + 210));
                            break;
                    }

                    my_Procedure_pattern(chord.getString(1), chord.getString(2), chord.getString(3),
                            chord.getString(4), chord.getString(5), chord.getString(6));

                    chord.close();

                    temp_LL.setOrientation(LinearLayout.VERTICAL);
                    lLayout.addView(temp_LL, llparams);
                    temp_LL.addView(pattern_title, lp);
                    temp_LL.addView(im_chord, lp);
                    // The cursor is advanced only between rows, never past the last one.
                    if (i != (amount_str - 1)) songs.moveToNext();
                }
                songs.close();
            }
            // All databases and the USER helper are closed here, so each call opens them again.
            myDb.close();
            myDbFav.close();
            myDbUSER.close();
            myDbHelperUSER.close();
        }
    }

}
