/*
 * Names the crush-point events as enum constants, each tied to one wire string that appears twice:
 * in @SerializedName, which Gson reads and writes for the constant, and in the key field returned
 * by getKey. The two strings match on every constant, so a new or renamed constant needs both
 * edited alike, or the JSON form and getKey will disagree.
 */
package com.cyraro.cyraro.data.constant;

import com.google.gson.annotations.SerializedName;

public enum CpEvent {
    @SerializedName("follow") CPFollow("follow"),
    @SerializedName("unfollow") CPUnfollow("unfollow"),
    @SerializedName("comment") CPComment("comment"),
    @SerializedName("revealVisit") CPReveal("revealVisit"),
    @SerializedName("message") CPMessage("message"),
    @SerializedName("hideVisit") CPHideVisit("hideVisit"),
    @SerializedName("fbInvite") CPFBInvite("fbInvite"),
    @SerializedName("revealBubble") CPRevealBubble("revealBubble"),
    @SerializedName("timeBonus") CPTimeBonus("timeBonus"),
    @SerializedName("resetCrushLives") CPBuyCrushLives("resetCrushLives"),
    @SerializedName("gambleHotterWon") CPWonHotter("gambleHotterWon"),
    @SerializedName("gambleHotterLost") CPLostHotter("gambleHotterLost"),
    @SerializedName("leaderBoardRank1") CPLeaderboard1("leaderBoardRank1"),
    @SerializedName("leaderBoardRank2") CPLeaderboard2("leaderBoardRank2"),
    @SerializedName("leaderBoardRank3") CPLeaderboard3("leaderBoardRank3"),
    @SerializedName("generalInvite") CPGeneralInvite("generalInvite"),
    /**
     * The trailing comma before the semicolon is legal Java and simply ends the constant list.
     */
    @SerializedName("boostedMessageReply") CPBoostedMessageReply("boostedMessageReply"),;

    private final String key;

    CpEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
