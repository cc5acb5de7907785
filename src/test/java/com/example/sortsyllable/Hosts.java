package com.example.sortsyllable;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server, a saved word list, and waiting for background work. */
class Hosts {
    static final File WORD_LIST = new File("stubs/launcher_game_syllable_ordering_cfg.txt");

    static void startStub(String cfgPath) throws IOException {
        StubServer.start();
        System.setProperty("sortsyllable.cfg.url", StubServer.BASE + cfgPath);
    }

    static File savedWordList(Context context) {
        return new File(context.getExternalFilesDir(null), "savedJsonDataSort/json.txt");
    }

    static void saveWordList(Context context) throws IOException {
        File file = savedWordList(context);
        file.getParentFile().mkdirs();
        Files.copy(WORD_LIST.toPath(), file.toPath());
    }

    /** Runs the main looper until done holds or five seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
