/*
 * Robolectric tests of the start screen. On start, the activity downloads the word list from
 * StubServer, saves it under the app's files and sends a broadcast. Its level grid colours each
 * level from the pass_sort preferences and opens GameActivity on a tap. Each test starts the
 * server and sets the config URL itself, since this class has no @Before.
 */
package com.example.sortsyllable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
    /**
     * The action the test expects on the first broadcast after the list is saved.
     */
    private static final String BROADCAST = "com.word.puzzle.games.HAS_LOADED_GAME_DATA_BROADCAST";

    @Test
    public void startSavesTheWordListAndAnnouncesIt() throws Exception {
        Hosts.startStub(StubServer.CFG_URL);
        Application app = RuntimeEnvironment.getApplication();
        MainScreenActivity activity = Robolectric.setupActivity(MainScreenActivity.class);
        // Polls until any broadcast is sent, because the download runs on another thread.
        Hosts.idleUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(BROADCAST, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The saved file must equal the served file, compared as text.
        assertEquals(Files.readString(Hosts.WORD_LIST.toPath()), Files.readString(Hosts.savedWordList(app).toPath()));
        // The container's first child is the fragment's GridLayout, which holds the 30 level
        // tiles.
        ViewGroup levels = (ViewGroup) activity.findViewById(R.id.fragment_container);
        assertEquals(30, ((ViewGroup) levels.getChildAt(0)).getChildCount());
    }

    @Test
    public void failedDownloadWritesAndSendsNothing() throws Exception {
        // A URL with no file behind it gets a 404. The test then waits the full five seconds and
        // expects the folder to exist, with no file saved and no broadcast sent.
        Hosts.startStub(StubServer.BASE + "/missing.txt");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainScreenActivity.class);
        Hosts.idleUntil(() -> false);

        assertTrue(new File(app.getExternalFilesDir(null), "savedJsonDataSort").isDirectory());
        assertFalse(Hosts.savedWordList(app).exists());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void levelsShowWhichArePassedAndOpenTheTappedWord() throws Exception {
        Hosts.startStub(StubServer.CFG_URL);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("pass_sort", 0);
        // commit writes synchronously, so the fragment's onResume reads ",3," during setup. Index
        // 3 is the tile labelled 4.
        sp.edit().putString("passed_index_str", ",3,").commit();
        Hosts.saveWordList(app);
        ActivityController<MainScreenActivity> controller = Robolectric.buildActivity(MainScreenActivity.class).setup();
        ViewGroup levels = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.fragment_container)).getChildAt(0);
        assertEquals("4", ((TextView) levels.getChildAt(3)).getText().toString());
        assertEquals(app.getColor(R.color.level_passed), ((ColorDrawable) levels.getChildAt(3).getBackground()).getColor());
        assertEquals(app.getColor(R.color.level_open), ((ColorDrawable) levels.getChildAt(4).getBackground()).getColor());

        // Tapping index 4 sets GameFragment.clickedIndex. The game built from the started Intent
        // shows table's tiles, sorted as ble, ta.
        levels.getChildAt(4).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("ble", "ta"), Hosts.shownTiles(game));
        // Back from the game, a newly passed level shows as passed.
        sp.edit().putString("passed_index_str", ",3,4,").commit();
        // Pause and resume run onResume again without rebuilding the grid, so the same levels view
        // is checked.
        controller.pause().resume();
        assertEquals(app.getColor(R.color.level_passed), ((ColorDrawable) levels.getChildAt(4).getBackground()).getColor());
    }
}
