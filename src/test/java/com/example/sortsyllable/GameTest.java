/*
 * Parses the word list file with Game and checks what it keeps: 30 beans, 10 of them with at most
 * two syllables, every image_url naming the served word.png, and the source order unchanged.
 */
package com.example.sortsyllable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void keepsTenShortWordsAndTwentyOfThreeToFiveSyllables() throws Exception {
        List<GameBean> beans = new Game(Files.readString(Hosts.WORD_LIST.toPath())).getGameBeans();
        List<String> words = new ArrayList<>();
        int shortWords = 0;
        for (GameBean bean : beans) {
            words.add(bean.getSyllable());
            // Syllables are counted by splitting on the middle dot, as the adapter does, so ta·ble
            // counts 2.
            int syllables = bean.getSyllable().split("·").length;
            if (syllables <= 2) {
                shortWords++;
            }
            assertEquals("http://127.0.0.1:8765/word.png", bean.getImageUrl());
        }
        assertEquals(30, beans.size());
        assertEquals(10, shortWords);
        // The 11th and 12th short words and the six-syllable word are skipped, the order kept.
        assertEquals("ba·na·na", words.get(1));
        assertEquals("ta·ble", words.get(4));
        assertEquals("el·e·phant", words.get(6));
        assertEquals("rab·bit", words.get(11));
        assertEquals("dic·tion·ar·y", words.get(12));
        assertEquals("dan·de·li·on", words.get(29));
    }
}
