package com.example.sortsyllable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /**
     * Runs before each test. start returns at once when the server is already up, and the system
     * property sortsyllable.cfg.url is pointed at the served word list.
     */
    @Before
    public void startStub() throws Exception {
        Hosts.startStub(StubServer.CFG_URL);
    }

    @After
    public void tearDownGlide() {
        // Glide keeps one instance, made with the first test's application.
        Glide.tearDown();
    }

    /**
     * Copies the word list into the app's files before the activity starts, so the game finds its
     * words without a download. clickedIndex must be set before setup builds the fragment.
     */
    private void launch(int index) throws Exception {
        Hosts.saveWordList(RuntimeEnvironment.getApplication());
        GameFragment.clickedIndex = index;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private ViewGroup view(int id) {
        return activity.findViewById(id);
    }

    /**
     * For each syllable, taps the first visible tile with that text. Idling first lets the list
     * rebind after the previous tap, so a tile just hidden is skipped. A syllable with no visible
     * tile is passed over without failing.
     */
    private void tapTiles(String... syllables) {
        for (String syllable : syllables) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup tiles = view(R.id.syllable_rv);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                if (tile.getVisibility() == View.VISIBLE && ((TextView) tile).getText().toString().equals(syllable)) {
                    tile.performClick();
                    break;
                }
            }
        }
    }

    private TextView slot(int i) {
        return (TextView) view(R.id.game_word_container).getChildAt(i);
    }

    /**
     * Timer threads are recognised only by the default "Timer-" name prefix that java.util.Timer
     * gives them.
     */
    private static boolean timerThreadsEnded() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                return false;
            }
        }
        return true;
    }

    private List<String> slots() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view(R.id.game_word_container).getChildCount(); i++) {
            texts.add(slot(i).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheWordAtTheTappedIndex() throws Exception {
        // Index 1 is banana, the second word of the saved list. Its three tiles show sorted as ba,
        // na, na, above three empty slots.
        launch(1);
        assertEquals(Arrays.asList("ba", "na", "na"), Hosts.shownTiles(activity));
        assertEquals(Arrays.asList("", "", ""), slots());
        ImageView image = activity.findViewById(R.id.game_screen_question_image);
        assertEquals(R.drawable.bg_image_sort, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutSavedListTheWordShowsAfterTheDownload() throws Exception {
        // No saved file exists, so the game first shows its loading view. Starting
        // MainScreenActivity runs the download, after which index 0, cat, shows as a single tile.
        GameFragment.clickedIndex = 0;
        activity = Robolectric.setupActivity(GameActivity.class);
        assertEquals(View.VISIBLE, view(R.id.view_loading).getVisibility());

        Robolectric.setupActivity(MainScreenActivity.class);
        Hosts.idleUntil(() -> view(R.id.view_loading).getVisibility() == View.GONE);
        assertEquals(Collections.singletonList("cat"), Hosts.shownTiles(activity));
    }

    @Test
    public void savedListWithoutWordsKeepsTheLoadingView() throws Exception {
        // A list file holding only {} gives the game no word, and the test expects the loading
        // view to stay.
        File file = Hosts.savedWordList(RuntimeEnvironment.getApplication());
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "{}");
        activity = Robolectric.setupActivity(GameActivity.class);
        assertEquals(View.VISIBLE, view(R.id.view_loading).getVisibility());
    }

    @Test
    public void tilesFillAndSlotsEmpty() throws Exception {
        launch(1);
        // Tapping na and then ba fills the slots from the left and leaves one na tile. Emptying
        // slot 0 shows a na tile again, and the next tap refills the first empty slot, slot 0, not
        // slot 2.
        tapTiles("na", "ba");
        assertEquals(Arrays.asList("na", "ba", ""), slots());
        assertEquals(Collections.singletonList("na"), Hosts.shownTiles(activity));

        slot(0).performClick();
        assertEquals(Arrays.asList("", "ba", ""), slots());
        assertEquals(Arrays.asList("na", "na"), Hosts.shownTiles(activity));
        tapTiles("na");
        assertEquals(Arrays.asList("na", "ba", ""), slots());

        // clear_ll empties every slot and shows all three tiles again.
        view(R.id.clear_ll).performClick();
        assertEquals(Arrays.asList("", "", ""), slots());
        assertEquals(Arrays.asList("ba", "na", "na"), Hosts.shownTiles(activity));
    }

    @Test
    public void rightOrderIsRecordedOnceAndNextShowsTheNextWord() throws Exception {
        // Launching and passing banana twice checks that the pass is stored once: the record stays
        // ",1," and does not become ",1,1,".
        for (int pass = 0; pass < 2; pass++) {
            launch(1);
            tapTiles("ba", "na", "na");
        }
        assertEquals(",1,", activity.getSharedPreferences("pass_sort", 0).getString("passed_index_str", null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("banana", ((TextView) dialog.findViewById(R.id.word_text)).getText().toString());

        // next_btn closes the dialog and loads index 2, dog, which has a single tile and a single
        // slot.
        dialog.findViewById(R.id.next_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(""), slots());
        assertEquals(Collections.singletonList("dog"), Hosts.shownTiles(activity));
    }

    @Test
    public void wrongOrderTurnsRedThenClears() throws Exception {
        launch(1);
        // The order na, ba, na is wrong, so slot 0 turns red and one toast shows.
        tapTiles("na", "ba", "na");
        assertEquals(Color.RED, slot(0).getCurrentTextColor());
        assertEquals(1, ShadowToast.shownToastCount());
        // Within the red second: a slot left empty is not judged.
        slot(0).performClick();
        slot(1).performClick();
        tapTiles("ba");
        assertEquals(1, ShadowToast.shownToastCount());

        // After the red period, every slot and tile resets and the text colour goes back to
        // #FF9345. The timer thread must also end and not linger.
        Hosts.idleUntil(() -> slots().equals(Arrays.asList("", "", "")));
        assertEquals(Arrays.asList("", "", ""), slots());
        assertEquals(Arrays.asList("ba", "na", "na"), Hosts.shownTiles(activity));
        assertEquals(Color.parseColor("#FF9345"), slot(0).getCurrentTextColor());
        Hosts.idleUntil(GameFragmentTest::timerThreadsEnded);
        assertTrue(timerThreadsEnded());
    }

    @Test
    public void leavingWithinTheRedSecondDoesNotCrash() throws Exception {
        // Uncaught exceptions from any thread, the timer's included, are collected instead of
        // ending the run. A crash after destroy therefore shows up in the list, and the old
        // handler is put back in finally.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            launch(1);
            tapTiles("na", "ba", "na");
            controller.pause().stop().destroy();
            Hosts.idleUntil(GameFragmentTest::timerThreadsEnded);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void soundButtonPlaysTheWordWhileTheIconMoves() throws Exception {
        // The provider records each data source the player opens and reports it as 1000 ms long
        // with no preparation delay, so preparing succeeds.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // baseUrl is a static field, so setting it before launch sends the pronunciation request
        // to /dictvoice on the local server.
        GameFragment.baseUrl = StubServer.BASE + "/dictvoice";
        StubServer.voiceQueries.clear();
        launch(1);
        ImageView icon = activity.findViewById(R.id.sound_iv);
        view(R.id.sound_ll).performClick();
        // Waits until exactly one query has been logged and the icon has switched to ic_sound_1.
        Hosts.idleUntil(() -> StubServer.voiceQueries.size() == 1 && icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_sound_1);

        String query = StubServer.voiceQueries.get(0);
        // The parameter order isn't fixed, so the parameters are compared as a set. The player
        // must open baseUrl with that same query.
        assertEquals(new HashSet<>(Arrays.asList("type=1", "le=en", "audio=banana")), new HashSet<>(Arrays.asList(query.split("&"))));
        assertEquals(DataSource.toDataSource(GameFragment.baseUrl + "?" + query), played.get(0));
        assertEquals(R.drawable.ic_sound_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Two seconds of looper time later, the icon is back to ic_sound_sort.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_sound_sort, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap releases the first player.
        Field player = GameFragment.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // The private mediaPlayer field is read by reflection from the fragment held in
        // fragment_container.
        Object first = player.get(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        view(R.id.sound_ll).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) first).getState());
    }

    @Test
    public void failedPronunciationRequestDoesNotCrash() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameFragment.baseUrl = StubServer.BASE + "/no-such-voice";
        launch(1);
        view(R.id.sound_ll).performClick();
        // The stand-in answers 404, so the GET's callback gets no result within the second.
        long end = System.currentTimeMillis() + 1000;
        // Idles the looper for one second of real time; the test passes if nothing throws.
        Hosts.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void passingTheLastWordEndsAndMenuGoesBack() throws Exception {
        // Index 29, dandelion, is the last word. After it is passed, the dialog's menu_btn
        // finishes the activity.
        launch(29);
        tapTiles("dan", "de", "li", "on");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.menu_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
