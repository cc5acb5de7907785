/*
 * Holds one puzzle word: its syllable string with "·" separators, its image URL and a Bitmap; Game
 * sets the first two, and the bitmap is only stored and returned here.
 */
package com.example.sortsyllable;

import android.graphics.Bitmap;

public class GameBean {
    private String imageUrl;
    private String syllable;
    private Bitmap bitmap;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getSyllable() {
        return syllable;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
