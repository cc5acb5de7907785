package com.example.sortsyllable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
    private static final String BROADCAST = "com.word.puzzle.games.HAS_LOADED_GAME_DATA_BROADCAST";

    @Test
    public void startSavesTheWordListAndAnnouncesIt() throws Exception {
        Hosts.startStub("/launcher_game/launcher_game_syllable_ordering_cfg.txt");
        Application app = RuntimeEnvironment.getApplication();
        MainScreenActivity activity = Robolectric.setupActivity(MainScreenActivity.class);
        Hosts.idleUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(BROADCAST, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(Files.readString(Hosts.WORD_LIST.toPath()), Files.readString(Hosts.savedWordList(app).toPath()));
        ViewGroup levels = (ViewGroup) activity.findViewById(R.id.fragment_container);
        assertEquals(30, ((ViewGroup) levels.getChildAt(0)).getChildCount());
    }

    @Test
    public void failedDownloadWritesAndSendsNothing() throws Exception {
        Hosts.startStub("/missing.txt");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainScreenActivity.class);
        Hosts.idleUntil(() -> false);

        assertTrue(new File(app.getExternalFilesDir(null), "savedJsonDataSort").isDirectory());
        assertFalse(Hosts.savedWordList(app).exists());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
