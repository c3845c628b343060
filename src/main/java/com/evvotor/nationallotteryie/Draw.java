package com.evvotor.nationallotteryie;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Gson target for one element of the draw array. Fields are filled by reflection from the
 * annotated keys, and a missing key leaves its field null, including the boxed Integers.
 */
class Draw {

    @SerializedName("gameId")
    private Integer mGameId;

    @SerializedName("ballMin")
    private Integer mBallMin;

    @SerializedName("ballMax")
    private Integer mBallMax;

    @SerializedName("info")
    private String mInfo;

    @SerializedName("pool")
    private String mPool;

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("date")
    private String mDate;

    @SerializedName("ballColor")
    private String mBallColor;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("ballSeparatorPosition")
    private String mBallSeparatorPosition;

    @SerializedName("balls")
    private String[] mBalls;

    public Integer getGameId() {
        return mGameId;
    }

    public Integer getBallMin() {
        return mBallMin;
    }

    public Integer getBallMax() {
        return mBallMax;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getPool() {
        return mPool;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }

    public String getBallColor() { return mBallColor; }

    public String getBallSeparatorPosition() { return mBallSeparatorPosition; }

    public String[] getBalls() { return mBalls; }

    /**
     * The highest id among id and the draws in items with this title. Ids are compared as
     * integers, not as strings: "1043" beats "987", although it sorts lower as text. An id that
     * does not parse as an integer throws NumberFormatException.
     */
    static String highestId(List<Object> items, String title, String id) {
        for (Object item : items) {
            if (item instanceof Draw && Objects.equals(title, ((Draw) item).getTitle())
                    && Integer.parseInt(((Draw) item).getId()) > Integer.parseInt(id)) {
                id = ((Draw) item).getId();
            }
        }
        return id;
    }
}
