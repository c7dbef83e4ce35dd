/*
 * Checks the first run of the main screen. Setup leaves both bundled song databases in the app's
 * databases directory and fills the authors list. A tap on an author starts the author screen, and
 * the test replays that intent into a real author activity to see its songs.
 */
package com.mirario.application.lyricswithchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import java.io.File;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startListsTheCollectionsAuthorsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(new File(main.getApplicationInfo().dataDir, "databases/mysongs").exists());
        assertTrue(new File(main.getApplicationInfo().dataDir, "databases/ensongs").exists());
        ListView list = main.findViewById(R.id.listViewAuthors);
        assertTrue(list.getCount() >= 3);
        // The test relies on names being in the same order as the list rows, so the index found
        // here is also the row position.
        int ivan = main.names.indexOf("ИВАН_П");
        assertEquals("Иван Полевой", ((HashMap<?, ?>) list.getItemAtPosition(ivan)).get(MainActivity.BOOKKEY));

        list.performItemClick(null, ivan, ivan);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ИВАН_П", started.getStringExtra("author_short"));
        // Both collection indexes are 0 for a bundled author, while a user author gets my_db 1.
        assertEquals(0, started.getIntExtra("current_db", -1));
        assertEquals(0, started.getIntExtra("my_db", -1));

        // Robolectric records started activities instead of launching them, so the captured intent
        // is built into a new activity by hand.
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, started).setup().get();
        ListView songs = author.findViewById(R.id.listViewAlbumsOrSongs);
        assertTrue(songs.getCount() > 0);
    }
}
