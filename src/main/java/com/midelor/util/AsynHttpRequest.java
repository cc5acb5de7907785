/*
 * Starts a plain new Thread for each task. doAsynRequestGet builds the GET URL from the Bundle and
 * reads the body only on a 200 answer. It then posts the outcome to a Handler on the main looper,
 * so the callback can touch views. On an IOException the callback still runs, with a null body and
 * the last code seen, which is -1 when no status was read.
 */
package com.midelor.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs work and GET requests off the main thread; the callback comes back on the main thread.
 */
public class AsynHttpRequest {

    public static void doAsynRequestGet(final String url, final Bundle params, final ObserverCallBack callBack) {
        // The Handler is made on the calling thread but is bound to the main looper, so any thread
        // can call this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        doRunnableAsyncTask(new Runnable() {
            @Override
            public void run() {
                String result = null;
                int code = -1;
                try {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    for (String key : params.keySet()) {
                        // Each value is turned to text with String.valueOf and encoded by the Uri
                        // builder. The query order follows the Bundle's key set.
                        builder.appendQueryParameter(key, String.valueOf(params.get(key)));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // These are final copies, because the posted Runnable can capture only effectively
                // final variables, and result and code are reassigned above.
                final String body = result;
                final int errorcode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.back(body, errorcode);
                    }
                });
            }
        });
    }

    public static void doRunnableAsyncTask(Runnable runnable) {
        new Thread(runnable).start();
    }
}
