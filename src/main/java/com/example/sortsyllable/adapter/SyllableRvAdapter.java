/*
 * Splits a word on the middle dot into syllables, shuffles them once in the constructor and shows
 * each as a tile. The hidden array runs parallel to the syllables and is indexed by shuffled
 * position. Tapping a tile hides it, rebinds it and passes its text to the OnSelectedTextListener.
 * setVisible lets the caller unhide one tile later. While clickPosition is -1, every bind unhides
 * its tile, so setting it to -1 and rebinding shows all tiles again.
 */
package com.example.sortsyllable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sortsyllable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One tile per syllable, shuffled; a tapped tile hides and hands its text to the listener.
 */
public class SyllableRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //最后点击的位置，-1时所有音节都显示
    public int clickPosition = -1;
    private final Context context;
    private final List<String> syllables;
    private final boolean[] hidden;
    private OnSelectedTextListener onSelectedTextListener;

    public SyllableRvAdapter(Context context, String syllable) {
        this.context = context;
        // Example: "ba·na·na" gives [ba, na, na] before the shuffle. A word without a dot gives a
        // single tile. hidden is sized after the split, so its indices always match syllables.
        syllables = new ArrayList<>(Arrays.asList(syllable.split("·")));
        Collections.shuffle(syllables);
        hidden = new boolean[syllables.size()];
    }

    public void setOnSelectedTextListener(OnSelectedTextListener onSelectedTextListener) {
        this.onSelectedTextListener = onSelectedTextListener;
    }

    //重新显示一个含有此文字的隐藏音节
    public void setVisible(String text) {
        // Duplicates such as the two "na" tiles are told apart only by position, and the first
        // hidden match in shuffled order is shown again. A text with no hidden match changes
        // nothing. No notify is made here, so the caller must refresh the list.
        for (int i = 0; i < syllables.size(); i++) {
            if (hidden[i] && syllables.get(i).equals(text)) {
                hidden[i] = false;
                return;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_syllable_sort, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (clickPosition == -1) {
            hidden[position] = false;
        }
        TextView textView = (TextView) holder.itemView;
        textView.setText(syllables.get(position));
        textView.setVisibility(hidden[position] ? View.INVISIBLE : View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. notifyItemChanged rebinds the tile as
                // INVISIBLE, which keeps its cell, so the other tiles don't move.
                clickPosition = position;
                hidden[position] = true;
                notifyItemChanged(position);
                if (onSelectedTextListener != null) {
                    onSelectedTextListener.setText(syllables.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return syllables.size();
    }

    public interface OnSelectedTextListener {
        void setText(String text);
    }
}
