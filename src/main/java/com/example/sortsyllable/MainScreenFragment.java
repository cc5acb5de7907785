/*
 * Builds a five-column grid of 30 numbered level tiles in code, and colours each tile from the
 * saved pass record every time the fragment resumes. A tap stores the tile's zero-based index in
 * the static GameFragment.clickedIndex before it starts GameActivity. The game therefore takes its
 * level from that shared field, not from the Intent.
 */
package com.example.sortsyllable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.sortsyllable.util.DentisyUtil;

/**
 * Shows the 30 levels; a passed one is green, and a tap opens GameActivity on that word.
 */
public class MainScreenFragment extends Fragment {
    private GridLayout levelGrid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        levelGrid = new GridLayout(getActivity());
        levelGrid.setColumnCount(5);
        for (int i = 0; i < 30; i++) {
            TextView levelTv = new TextView(getActivity());
            levelTv.setText(String.valueOf(i + 1));
            levelTv.setGravity(Gravity.CENTER);
            levelTv.setTextSize(24f);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Width is 60 dp turned into pixels, and the height copies it, so the tiles are
            // square. The margins of 8 are raw pixels, not dp.
            lp.width = DentisyUtil.dip2px(60, getActivity());
            lp.height = lp.width;
            lp.setMargins(8, 8, 8, 8);
            levelTv.setLayoutParams(lp);
            final int index = i;
            levelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is written before startActivity, so the new GameActivity and its
                    // fragment find the index already set. It is the 0-based i, one less than the
                    // number shown on the tile.
                    GameFragment.clickedIndex = index;
                    startActivity(new Intent(getActivity(), GameActivity.class));
                }
            });
            levelGrid.addView(levelTv);
        }
        return levelGrid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 通关记录如",0,3,"，回到此页时重新读取
        String passed_index_str = getActivity().getSharedPreferences("pass_sort", Context.MODE_PRIVATE)
                .getString("passed_index_str", ",");
        // Wrapping the index in commas keeps the match exact: with ",11," saved, index 1 looks for
        // ",1," and stays open. The default "," matches no level. onResume runs after
        // onCreateView, so levelGrid is already built here.
        for (int i = 0; i < levelGrid.getChildCount(); i++) {
            boolean passed = passed_index_str.contains("," + i + ",");
            levelGrid.getChildAt(i).setBackgroundResource(passed ? R.color.level_passed : R.color.level_open);
        }
    }
}
