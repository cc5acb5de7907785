/*
 * Downloads the game's word data when the screen is created and stores it where GameFragment reads
 * it. onCreate makes the savedJsonDataSort folder under the app's external files directory, then
 * loadGameData fetches the text from url and writes it to json.txt. Once the write succeeds it
 * sends the broadcast action GameFragment's receiver waits for. The screen content is the
 * MainScreenFragment returned by createFragment.
 */
package com.example.sortsyllable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midelor.util.AsynHttpRequest;
import com.midelor.util.ObserverCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainScreenActivity extends SingleFragmentActivity {


    private File folder;
    private File dataFile;
    /**
     * Read from the sortsyllable.cfg.url system property, falling back to the built-in address.
     */
    private String url = System.getProperty("sortsyllable.cfg.url", "https://cfg-host.example/launcher_game/launcher_game_syllable_ordering_cfg.txt");
    private String folderName = "savedJsonDataSort";
    private String path;
    private String fileName = "json.txt";
    private FileOutputStream fos;
    private FileOutputStream fileOutputStream;
    private BufferedOutputStream bufferedOutputStream;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Main", "onCreate: ...");
        path = getApplicationContext().getExternalFilesDir(null)+"/"+folderName;
        Log.i("ceshi", "onCreate: path=="+path);
        folder = new File(path);
        // mkdir creates only this last level; its parent comes from getExternalFilesDir.
        if (!folder.exists()) {
            folder.mkdir();
        }
        dataFile = new File(folder.getAbsolutePath(),fileName);
        loadGameData();

    }

    /**
     * Runs on every onCreate, so each visit fetches the data again. A null result writes nothing
     * and sends no broadcast; FileOutputStream truncates json.txt, so a successful fetch fully
     * replaces the old text.
     */
    private void loadGameData() {

        Bundle params = new Bundle();

        AsynHttpRequest.doAsynRequestGet(url, params, new ObserverCallBack() {
            @Override
            public void back(final String result, final int errorcode) {
                if (result!=null){
                    try {
                        Log.i("Ceshi", "back: data加载到了");
                        dataFile.createNewFile();
                        fos = new FileOutputStream(dataFile);
                        try {
                            fos.write(result.getBytes());
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The broadcast is sent only when the write succeeded.
                    Intent mIntent=new Intent("com.word.puzzle.games.HAS_LOADED_GAME_DATA_BROADCAST");
                    sendBroadcast(mIntent);
                }

            }

        });
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, MainScreenActivity.class);
        return i;
    }

    @Override
    public Fragment createFragment() {
        return new MainScreenFragment();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; a failure to start is
     * printed, not thrown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
