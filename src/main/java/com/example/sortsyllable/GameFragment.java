/*
 * Runs one syllable-ordering puzzle per level: it shows a word's picture, offers its syllables as
 * tiles in a two-column grid and lets the player fill a row of slots left to right. Word data
 * comes from the JSON file MainScreenActivity writes; if that file is absent at creation,
 * LoadDataReceiver loads it when the matching broadcast arrives. displayContent sets up the level
 * chosen by letterIndex, the tile listener fills answer and the slots in step, and handlerAnswer
 * checks the joined answer once all slots are filled. A correct answer saves the level index and
 * opens a win dialog; a wrong one resets after one second.
 */
package com.example.sortsyllable;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sortsyllable.adapter.SyllableRvAdapter;
import com.example.sortsyllable.util.DentisyUtil;
import com.example.sortsyllable.util.ImageUtil;
import com.example.sortsyllable.util.SpaceItemDecoration;
import com.midelor.util.AsynHttpRequest;
import com.midelor.util.ObserverCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameFragment extends Fragment {
    /**
     * Endpoint that loadSounds appends its query string to, both for the MediaPlayer source and
     * for the extra GET request.
     */
    public static String baseUrl = "http://dict.youdao.com/dictvoice";
    public static int clickedIndex;
    private ViewGroup fragmentView;
    private ImageView gameImage;
    private TextView nextButton;
    private LinearLayout llTv;
    private LinearLayout soundLl;
    private LinearLayout llLoading;
    private FrameLayout.LayoutParams lp;
    private RecyclerView rvSyllable;
    private GameBean gameBean;
    private Game game;
    private Toast toast;
    /**
     * True once every entry of answer is non-null; resetGameFragment sets it back to false.
     */
    private boolean fill;
    /**
     * Number of "·"-separated pieces in the current syllable string, which sets both the slot
     * count and the length of answer.
     */
    private int syllableNum;
    /**
     * One entry per slot, in slot order, with null marking an empty slot; the tile listener fills
     * it, a slot tap clears one index and resetGameFragment replaces the whole array.
     */
    private String[] answer;
    private String clickText;
    private StringBuffer answerBuff;
    private SoundPool.Builder soundPoolBuilder;
    private AudioAttributes.Builder attributesBuilder;
    private AudioAttributes attributes;
    private ImageView soundIv;
    private File file;
    private LinearLayout clearLl;
    private SharedPreferences sp;
    /**
     * Index into gameBeans of the level on screen, taken from GameActivity.click_index or left at
     * 0, and raised by the win dialog's Next button.
     */
    private int letterIndex;
    private MediaPlayer mediaPlayer;
    /**
     * Frame counter for the speaker icon, cycling 1 to 3 inside loopSoundImage.
     */
    private int count;
    /**
     * Handler and repeating task of the icon animation; calling removeCallbacks with this pair
     * stops it.
     */
    private Handler mHandlerSoundImage;
    private Runnable mTaskSoundImage;
    private SyllableRvAdapter syllableRvAdapter;
    private List<GameBean> gameBeans;
    private String syllable;
    private String word;
    private String jsonData;
    /**
     * Set once data has been read, so the receiver loads only when onCreate found no file.
     */
    private boolean isLoaded=false;
    private StringBuffer jsonDataBuffer;
    private Game mGame;
    private LoadDataReceiver mReceiver;


    /**
     * Registers the receiver before looking for the file, so a broadcast sent later still loads
     * the data. The file path must match the folder and file name MainScreenActivity writes to.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReceiver=new LoadDataReceiver();   //创建广播接收器
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.word.puzzle.games.HAS_LOADED_GAME_DATA_BROADCAST");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getActivity(),mReceiver,filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        jsonDataBuffer = new StringBuffer();
        file = new File(getActivity().getApplicationContext().getExternalFilesDir(null)+"/savedJsonDataSort/json.txt");
        if (file.exists()){
            jsonData = readJsonData();
            // readJsonData returns at least an empty string, so this check passes whenever the
            // file exists, and the receiver then skips its own reload.
            if (jsonData!=null){
                isLoaded=true;
            }
            game = new Game(jsonData);
            gameBeans = game.getGameBeans();
        }
        // Outside GameActivity letterIndex stays 0, so the first word is shown.
        if (getActivity() instanceof GameActivity){
            letterIndex = ((GameActivity) getActivity()).click_index;
        }
        Log.i("Ceshi", "onCreate: letter=="+letterIndex);
    }

    /**
     * Unregisters the receiver from onCreate, so registration spans the fragment's whole life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * initView must run first because displayContent uses the views it finds; content is shown
     * here only if onCreate already parsed data, otherwise the receiver shows it later.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_game_fragment_sort, container, false);
        fragmentView = (ViewGroup) view;
        initView(view);

        if (gameBeans!=null){
            displayContent();
        }

        return view;
    }

    /**
     * Reads the file line by line and joins the lines without separators, which JSON parsing
     * tolerates since line breaks are only whitespace between tokens. Each line also goes to
     * jsonDataBuffer. On any exception it prints the trace and returns what was read so far,
     * possibly an empty string.
     */
    private String readJsonData() {
        String data="";
        InputStream mInputStream;
        try {
            mInputStream = new FileInputStream(file);
            InputStreamReader mInputStreamReader = new InputStreamReader(mInputStream);
            BufferedReader mBufferedReader = new BufferedReader(mInputStreamReader);
            //读取文件
            while (true){
                String line = mBufferedReader.readLine();
                if(line==null){
                    break;
                }
                data += line;
                jsonDataBuffer.append(line);
            }
            mInputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return data;
    }

    /**
     * Sets up the level at letterIndex, so letterIndex must be below gameBeans.size(). For
     * "ba·na·na" the word becomes "banana" and syllableNum 3, giving three slots and a fresh
     * adapter with clickPosition -1. initViewForLlTv runs before initListener because initListener
     * attaches tap handlers to the slots it finds.
     */
    private void displayContent() {
        // A list without words keeps the loading view.
        if (gameBeans.isEmpty()) return;
        llLoading.setVisibility(View.GONE);
        clearLl.setBackground(getResources().getDrawable(R.drawable.bg_rl_clear_sort));
        gameBean = gameBeans.get(letterIndex);
        // Glide loads the picture with no disk cache and shows the placeholder until it arrives.
        Glide.with(this).load(gameBean.getImageUrl())
                .placeholder(R.drawable.bg_image_sort).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(gameImage);
        ArrayList<GameBean> shortGameBeans = new ArrayList<>();
        syllable = gameBean.getSyllable();
        word = getWordFromSyllable();
        syllableNum = syllable.split("·").length;
        syllableRvAdapter = new SyllableRvAdapter(getActivity(), syllable);
        rvSyllable.setAdapter(syllableRvAdapter);
        syllableRvAdapter.clickPosition = -1;

        syllableRvAdapter.notifyDataSetChanged();
        initViewForLlTv();
        initListener();
        ImageUtil imageUtil = new ImageUtil(gameBean.getImageUrl());
        imageUtil.loadImage();
    }
    /**
     * Replaces the slots with syllableNum empty TextViews, each 50dp wide with a 10dp right
     * margin, converted to pixels by DentisyUtil.dip2px. An empty slot keeps this fixed width; the
     * tile listener switches a filled slot to WRAP_CONTENT and a reset restores 50dp.
     */
    private void initViewForLlTv() {
        llTv.removeAllViews();

        for (int i = 0; i < syllableNum; i++) {
            TextView textView = new TextView(getActivity());
            textView.setBackgroundResource(R.drawable.text_underline_sort);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           lp.width = DentisyUtil.dip2px(50,getActivity());
            lp.setMargins(0, 0, DentisyUtil.dip2px(10,getActivity()),0);
           textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor("#FF9345"));
            textView.setTextSize(36f);
            llTv.addView(textView);
        }


    }

    private void initView(View view) {
        gameImage = view.findViewById(R.id.game_screen_question_image);
        soundIv = view.findViewById(R.id.sound_iv);
        llTv = view.findViewById(R.id.game_word_container);
        rvSyllable = view.findViewById(R.id.syllable_rv);
        clearLl = view.findViewById(R.id.clear_ll);
        soundLl = view.findViewById(R.id.sound_ll);
        llLoading = view.findViewById(R.id.view_loading);
        // The empty listener makes the loading view clickable, so it consumes taps instead of
        // passing them to views beneath it.
        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        //处理RecyclerView
        handlerRecyclerView();

    }

    /**
     * Attaches the clear, sound, tile and slot handlers for the current level and sizes answer to
     * syllableNum; because it runs on every displayContent, the slot handlers always belong to the
     * slots just built.
     */
    private void initListener() {
        clearLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除答案
                resetGameFragment();

            }
        });
        soundLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadSounds();
            }
        });
        answer = new String[syllableNum];
        //为TextView赋值
        syllableRvAdapter.setOnSelectedTextListener(new SyllableRvAdapter.OnSelectedTextListener() {
            // Puts the tapped tile's text into the first empty position. answer and the slot row
            // stay aligned because both take the first empty position and a slot tap clears the
            // same index in both; with slots "ba", empty, "na", the next tile fills position 1.
            @Override
            public void setText(String text) {
                if (answer != null) {
                    for (int i = 0; i < answer.length; i++) {
                        if (answer[i] == null) {
                            answer[i] = text;
                            break;
                        }
                    }
                }


                clickText = text;
                // A slot counts as empty when its text is null or zero-length; a filled slot
                // widens to fit its text.
                for (int i = 0; i < llTv.getChildCount(); i++) {
                    TextView tv = ((TextView) llTv.getChildAt(i));
                    if (tv.getText() == null || tv.getText().length()==0){
                        tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tv.setText(text);
                        break;
                    }
                }


                // fill ends true only if every slot is non-null.
                fill = true;
                for (String s:answer) {
                    if (s==null){
                        fill = false;
                    }
                }
                //检查答案
                if (fill) {
                    handlerAnswer();
                    Log.i("ceshi", "setText: fill==syllablenum");
                }




            }
        });
        //点击TextView，处理拼写
        for (int i = 0; i < llTv.getChildCount(); i++) {
            TextView childAt = (TextView) llTv.getChildAt(i);
            // 每个格子对应answer中同一位置
            final int index = i;
            llTv.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childAt.getText()=="") return;
                    // Hands the slot's text back to the adapter through setVisible before the slot
                    // is cleared, then the slot returns to its 50dp empty width.
                    syllableRvAdapter.setVisible(childAt.getText()+"");
                    syllableRvAdapter.notifyDataSetChanged();
                    answer[index] = null;
                    childAt.setText("");

                    childAt.getLayoutParams().width = DentisyUtil.dip2px(50,getActivity());
                }
            });
        }

    }

    /**
     * Joins answer in slot order and compares it with word. With word "banana", slots
     * "ba","na","na" match, while "na","ba","na" give "nabana" and take the wrong-answer path. It
     * is called only when every slot is non-null, so no "null" text enters the join.
     */
    private void handlerAnswer() {
        answerBuff = new StringBuffer();
        for (String s:answer) {
            answerBuff.append(s);
        }
        if (answerBuff.toString().equals(word)) {
            Log.i("ceshi", "handlerAnswer: 正确");
            // waitHelper records the pass and opens the win dialog.
            waitHelper();
        } else {
            for (int i = 0; i < llTv.getChildCount(); i++) {
                ((TextView)llTv.getChildAt(i)).setTextColor(Color.RED);
            }
            showErrorToast();
            Log.i("ceshi", "handlerAnswer: 错误");
            //错误止之行为


            Timer timer = new Timer();
            // Fires once after 1000 ms on the Timer's own thread.
            TimerTask task =new TimerTask(){
                @Override
                public void run() {
                    // The Timer has this one task, so its thread ends here.
                    timer.cancel();
                    // Views may only be changed on the UI thread, so the reset is posted to
                    // fragmentView's message queue.
                    fragmentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The player may have left the game within the second.
                            if (getActivity()!=null){
                                resetGameFragment();
                            }
                        }
                    });
                }
            };
            timer.schedule(task,1000);
        }
    }

    /**
     * Removes the "·" separators by joining the pieces, so "ba·na·na" gives "banana", the value
     * handlerAnswer compares against.
     */
    private String getWordFromSyllable() {
        String[] split = syllable.split("·");
        StringBuffer wordBuff = new StringBuffer();
        for (String s:split){
            wordBuff.append(s);
        }
        return wordBuff.toString();
    }


    /**
     * Shows the custom error layout centred, offset -100 pixels vertically, for the short
     * duration.
     */
    private void showErrorToast() {
        toast = new Toast(getActivity());
        View toastView = LayoutInflater.from(getActivity()).inflate(R.layout.toast_layout_sort, null);
        toast.setView(toastView);

        toast.setGravity(Gravity.CENTER, 0, -100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Lays the tiles out in two columns with a 6dp gap from SpaceItemDecoration.
     */
    private void handlerRecyclerView() {
        rvSyllable.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        rvSyllable.addItemDecoration(new SpaceItemDecoration(DentisyUtil.dip2px(6, getActivity()), 2));
    }

    /**
     * Builds a query from type, le and audio, where audio is the word, plays it with a new
     * MediaPlayer and starts the icon animation once prepared. For "banana" the URL is baseUrl
     * plus "?" and the three pairs joined by "&", such as "?type=1&le=en&audio=banana"; HashMap
     * iteration sets the pair order, which need not follow insertion.
     */
    private void loadSounds(){
        // Stops and releases the earlier player and icon animation before a new request starts.
        if (mediaPlayer!=null&&mHandlerSoundImage!=null){
            mediaPlayer.stop();
            mHandlerSoundImage.removeCallbacks(mTaskSoundImage);
        }
        // Release runs whenever an old player exists, even if the animation handler was never
        // created.
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }

        Map<String,String> map = new HashMap<>();
        map.put("type","1");
        map.put("le","en");
        map.put("audio",word);
        if(map.size()<=0){
            return ;
        }
        StringBuffer buffer = new StringBuffer("?");
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            buffer.append(entry.getKey()).append("=").append(entry.getValue());
            if(it.hasNext()){
                buffer.append("&");
            }
        }
        String audioUrl = baseUrl+buffer.toString();
        mediaPlayer = new MediaPlayer();
        try {
            // prepare() blocks until the source is ready; if it throws IOException the prepared
            // listener is not attached, but the completion listener below still is.
            mediaPlayer.setDataSource(audioUrl);

            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("mediaPlayer", "onPrepared: mp=="+mp);
                    mp.start();
                    loopSoundImage();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("mediaPlayer", "onCompletion: ");
                mHandlerSoundImage.removeCallbacks(mTaskSoundImage);
                soundIv.setImageResource(R.drawable.ic_sound_sort);
            }
        });

        Bundle params = new Bundle();

        AsynHttpRequest.doAsynRequestGet(baseUrl+buffer.toString(), params, new ObserverCallBack() {
            @Override
            public void back(final String result, final int errorcode) {
                // A failed request gives a null result.
                if (result!=null){
                    result.getBytes();
                }
            }

        });
    }
    /**
     * Cycles the speaker icon through three frames, one per message: count goes 1, 2, 3 and wraps
     * from 4 back to 1, showing ic_sound_1, ic_sound_2 and ic_sound_sort. Each call makes a new
     * main-looper Handler, so later removeCallbacks calls act on the newest one.
     */
    private void loopSoundImage() {
        count = 0;
        mHandlerSoundImage = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                count++;
                Log.i("ceshi", "run: count="+count);
                if (count==4){
                    count=1;

                }
                switch(count){
                    case 1:
                        soundIv.setImageResource(R.drawable.ic_sound_1);
                        break;
                    case 2:
                        soundIv.setImageResource(R.drawable.ic_sound_2);
                        break;
                    case 3:
                        soundIv.setImageResource(R.drawable.ic_sound_sort);
                        break;
                }
                Log.i("ceshi", "handleMessage: ....");

            }
        };



        // Sends one frame message and reposts itself every 200 ms on the handler, repeating until
        // removeCallbacks is called with this task.
        mTaskSoundImage = new Runnable() {
            @Override
            public void run() {
                mHandlerSoundImage.sendEmptyMessage(1);
                mHandlerSoundImage.postDelayed(this,200);
            }
        };
        AsynHttpRequest.doRunnableAsyncTask(mTaskSoundImage);
    }

    /**
     * Empties every slot and answer without rebuilding views: each slot gets back the orange
     * colour a wrong answer turned red, empty text and its 50dp width. The new answer array uses
     * the current syllableNum, and clickPosition returns to -1, the value displayContent starts
     * with.
     */
    private void resetGameFragment() {
        fill = false;
        answer = null;
        answer = new String[syllableNum];

        for (int i = 0; i < llTv.getChildCount(); i++) {
            TextView child = ((TextView) llTv.getChildAt(i));
            child.setTextColor(Color.parseColor("#FF9345"));
            child.setText("");
            child.getLayoutParams().width = DentisyUtil.dip2px(50,getActivity());

        }


        syllableRvAdapter.clickPosition=-1;
        syllableRvAdapter.notifyDataSetChanged();
    }

    /**
     * Records letterIndex as passed, then shows the end dialog for index 29 or above, or else the
     * win dialog with a Next button.
     */
    private void waitHelper() {
        Boolean hasPassedBefore=false;
        sp = getActivity().getSharedPreferences("pass_sort", Context.MODE_PRIVATE);
        // Passed levels are one string starting with "," and ending each index with ",": passing 3
        // then 7 turns "," into ",3," and then ",3,7,". split drops the trailing empty piece,
        // giving "", "3", "7", and whole-piece equality keeps 1 from matching 13.
        String passed_index_str = sp.getString("passed_index_str",",");
        String[] split_indexes = passed_index_str.split(",");
        //看此关之前有否通关过
        if (split_indexes.length>0){
            for (int i = 0; i < split_indexes.length; i++) {
                if (split_indexes[i].equals(letterIndex+"")){
                    hasPassedBefore = true;
                }
            }
        }
        //若之前没通关过则添加到sp中
        if (!hasPassedBefore){
            String passed_index_add = passed_index_str+letterIndex;

            SharedPreferences.Editor edit = sp.edit();
            // commit writes synchronously, so the pass is stored before the dialog opens.
            edit.putString("passed_index_str",passed_index_add+",").commit();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());


        // Index 29 is the 30th and last word Game keeps, so it gets the end dialog, whose menu
        // button leaves through onBackPressed.
        if (letterIndex>=29){
            builder.setView(R.layout.dialog_win_end_sort);
            AlertDialog show = builder.show();

            // Touches outside the dialog do not dismiss it, so the player must use its button.
            show.setCanceledOnTouchOutside(false);
            Window window = show.getWindow();
            window.setBackgroundDrawableResource(R.color.touming);
            TextView menuBtn= window.getDecorView().findViewById(R.id.menu_btn);

            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            return;
        }
        builder.setView(R.layout.dialog_win_sort);
        AlertDialog show = builder.show();

        show.setCanceledOnTouchOutside(false);
        Window window = show.getWindow();
        window.setBackgroundDrawableResource(R.color.touming);
        LinearLayout answer_ll= window.getDecorView().findViewById(R.id.answer_ll);
        TextView word_text= window.getDecorView().findViewById(R.id.word_text);
        // Shows the answer the player built, which equals word on this path.
        word_text.setText(answerBuff.toString());
        nextButton = window.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理下一个
                letterIndex++;
                //若index到最后一关则不再进行
                if (letterIndex>=30){
                    Toast.makeText(getActivity(), "这是最后一关了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reset runs while the old slots are still in place, then displayContent rebuilds
                // them for the new index before the dialog closes.
                resetGameFragment();
                displayContent();
                show.dismiss();
            }});


    }
    /**
     * Reads the pass string from sp, which only waitHelper assigns, so it must run after
     * waitHelper. All 30 levels give "," followed by "0," through "29,", which splits into an
     * empty first piece and 30 indexes: 31 pieces.
     */
    private boolean isCompleteAllPass(){
        String passed_index_str = sp.getString("passed_index_str",",");
        String[] split_passes = passed_index_str.split(",");
        if (split_passes.length==31){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Loads and shows the data when MainScreenActivity's broadcast arrives, unless onCreate
     * already found the file. displayContent needs the views from onCreateView, so they must exist
     * by the time onReceive runs on the main thread.
     */
    class LoadDataReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context,Intent intent){
            Log.i("ceshi", "onReceive: 线程加载已完成");
            if (!isLoaded){
                isLoaded=true;
                jsonData = readJsonData();
                game = new Game(jsonData);
                gameBeans = game.getGameBeans();
                displayContent();
            }

        }
    }

}
