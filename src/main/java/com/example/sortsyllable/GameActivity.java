package com.example.sortsyllable;

import androidx.fragment.app.Fragment;

/**
 * Plays the words from the level tapped on the main screen.
 */
public class GameActivity extends SingleFragmentActivity {
    //GameFragment从这个单词开始
    public int click_index = GameFragment.clickedIndex;

    /**
     * Only called on a first start; a recreated activity keeps its restored fragment.
     */
    @Override
    public Fragment createFragment() {
        return new GameFragment();
    }
}
