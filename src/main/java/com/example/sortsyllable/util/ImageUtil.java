/*
 * Downloads the image at the given URL on a new thread started through AsynHttpRequest and decodes
 * the stream into the bitmap field. loadImage returns at once, and the field is set only later, on
 * the background thread. It stays null if the stream fails or can't be decoded.
 */
package com.example.sortsyllable.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.midelor.util.AsynHttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches one image off the main thread and decodes it into a Bitmap.
 */
public class ImageUtil {
    private final String url;
    private Bitmap bitmap;

    public ImageUtil(String url) {
        this.url = url;
    }

    public void loadImage() {
        AsynHttpRequest.doRunnableAsyncTask(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    Log.i("ceshi", "loadImage: bitmap=" + bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
