/*
 * Loads one user song's title and text from the "user" database into two edit fields, and writes
 * the edited values back when the bottom bar is tapped. It reuses MainActivity's per-theme tables
 * and its database helper, so this screen works on the same files and tables as the lists.
 */
package com.mirario.application.lyricswithchords;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits the title and text of one user song (user_songs._id given as "selected_songid"). The
 * save icon in the bottom bar writes both back and closes the screen; back leaves without saving.
 */
public class SongEditActivity extends AppCompatActivity {
    /**
     * The user_songs._id as text, used both to load and to update the same row.
     */
    String selected_songid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme_id = MainActivity.my_Theme_id(this);
        // setTheme has to run before super.onCreate and setContentView so that the inflated views
        // take the theme's styles.
        setTheme(MainActivity.THEMES[theme_id]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song_edit);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.my_Background(this, theme_id);

        selected_songid = getIntent().getStringExtra("selected_songid");
        final EditText title = findViewById(R.id.nameEditText);
        final EditText text = findViewById(R.id.tv_song_text);
        SQLiteDatabase db = new MainActivity.DataBaseHelper(this, "user").getReadableDatabase();
        // The id is bound as an argument, and only title and text are read, in that order, so
        // getString(0) and getString(1) below match them.
        Cursor song = db.query("user_songs", new String[]{"title", "text"}, "_id=?", new String[]{selected_songid}, null, null, null);
        song.moveToFirst();
        title.setText(song.getString(0));
        text.setText(song.getString(1));
        song.close();
        db.close();
        // The toolbar shows the title as it was loaded and does not follow later edits.
        getSupportActionBar().setTitle(title.getText());

        LinearLayout ll_bottom_bar = findViewById(R.id.ll_bottom_bar);
        ll_bottom_bar.setBackgroundResource(MainActivity.BOTTOM_BARS[theme_id]);
        ((ImageView) ll_bottom_bar.getChildAt(0)).setImageResource(getResources().getIdentifier(getPackageName() + ":drawable/" + MainActivity.THEME_PREFIXES[theme_id] + "save_text", null, null));
        // The listener is on the whole bar, so a tap anywhere on it saves, not only a tap on the
        // icon.
        ll_bottom_bar.setOnClickListener(v -> {
            ContentValues values = new ContentValues();
            values.put("title", title.getText().toString());
            values.put("text", text.getText().toString());
            // A fresh connection is opened for the write and closed before finish, so no database
            // stays open after the screen ends.
            SQLiteDatabase db2 = new MainActivity.DataBaseHelper(this, "user").getWritableDatabase();
            db2.update("user_songs", values, "_id=?", new String[]{selected_songid});
            db2.close();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_song_saved), Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow takes the same path as back, so it also leaves without writing.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
