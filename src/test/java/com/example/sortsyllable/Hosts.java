/*
 * Robolectric runs the main looper only when asked, while downloads run on real threads, so each
 * helper that reads views idles the looper first. WORD_LIST is a path relative to the working
 * directory, so the tests must run from the module root.
 */
package com.example.sortsyllable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server, a saved word list, and waiting for background work. */
class Hosts {
    static final File WORD_LIST = new File("stubs/launcher_game_syllable_ordering_cfg.txt");

    static void startStub(String cfgUrl) throws IOException {
        StubServer.start();
        System.setProperty("sortsyllable.cfg.url", cfgUrl);
    }

    static File savedWordList(Context context) {
        // The saved list is savedJsonDataSort/json.txt under the app's external files directory.
        // MainScreenActivityTest checks the same path after a download.
        return new File(context.getExternalFilesDir(null), "savedJsonDataSort/json.txt");
    }

    static void saveWordList(Context context) throws IOException {
        File file = savedWordList(context);
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets launch run more than once in a test, as the two-pass test does.
        Files.copy(WORD_LIST.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Texts of the shown syllable tiles, sorted. */
    static List<String> shownTiles(Activity activity) {
        // Idling first lets pending rebinds finish, so a tile that was just tapped is already
        // invisible.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        ViewGroup tiles = activity.findViewById(R.id.syllable_rv);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView tile = (TextView) tiles.getChildAt(i);
            if (tile.getVisibility() == View.VISIBLE) {
                texts.add(tile.getText().toString());
            }
        }
        Collections.sort(texts);
        return texts;
    }

    /** Runs the main looper until done holds or five seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of a 50 ms sleep make the five seconds. On timeout it returns without
        // failing, so callers assert afterwards. With a supplier that is never true, it waits the
        // full five seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
