/*
 * Parses the saved JSON text into at most 30 puzzle words. getGameBeans walks the "data" array in
 * order and splits each syllable string on "·". It keeps only the first 10 entries with one or two
 * pieces, every entry with three to five pieces, and skips longer ones. It stops once 30 are kept,
 * adding each kept entry to gameBeans and to shortGameBeans or longGameBeans, all filled in place
 * on this object.
 */
package com.example.sortsyllable;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game {
    //所有单词
    public ArrayList<GameBean> gameBeans;
    //两个音节以内的单词
    public ArrayList<GameBean> shortGameBeans;
    //三到五个音节的单词
    public ArrayList<GameBean> longGameBeans;
    private GameBean gameBean;
    private final String jsonData;
    private JSONObject jsonObject;
    private int level;
    private String syllable;
    private String image_url;
    private String[] wordList;

    public Game(String jsonData) {
        this.jsonData = jsonData;
        gameBeans = new ArrayList<>();
        shortGameBeans = new ArrayList<>();
        longGameBeans = new ArrayList<>();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<GameBean> getGameBeans() {
        int i = 0;
        try {
            jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            //添加30个数据到gameBeans,并按短单词和长单词筛选存放
            while (gameBeans.size() < 30) {
                gameBean = new GameBean();
                // If the array ends before 30 entries are kept, getJSONObject throws
                // JSONException, which is caught below, and the partial list is returned.
                JSONObject object = jsonArray.getJSONObject(i++);
                syllable = object.getString("syllable");
                image_url = object.getString("image_url");
                gameBean.setSyllable(syllable);
                gameBean.setImageUrl(image_url);
                // For example "ba·na·na" splits into 3 pieces and goes to the long list, while
                // "cat" gives 1 piece and counts as short.
                if (syllable.split("·").length<=2){
                    if (shortGameBeans.size()<10){
                        shortGameBeans.add(gameBean);
                        gameBeans.add(gameBean);
                    }
                }else if (syllable.split("·").length<=5){
                    longGameBeans.add(gameBean);
                    gameBeans.add(gameBean);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ceshi","syllable="+syllable);

        return gameBeans;
    }
}
