/*
 * Models one feed post as public fields, set either by the full constructor or by assignment after
 * the protected no-argument one. The post content sits in the nested FeedData.
 */
package com.cyraro.cyraro.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One feed post. Serializable, because the home feed keeps its first page in a file.
 */
public class Feed implements Serializable {
    /**
     * USER_POST is the only type declared.
     */
    public enum FeedType { USER_POST }

    /**
     * FeedData and its hashtags list must be serializable too, or writing a Feed fails.
     */
    public static class FeedData implements Serializable {
        public String text;
        public String photo;
        public String location;
        public List<String> hashtags;
    }

    public String subjectId;
    public String subjectName;
    public String subjectPhoto;
    public FeedData feedData;
    public Date displayDate;
    public String feedCode;
    public int niceCount;
    public int commentCount;
    public boolean isNiced;
    public boolean isFollowing;
    public boolean isAnonymous;
    public FeedType feedType;

    /**
     * Only subclasses and classes in this package can call this. It leaves every field null, 0 or
     * false.
     */
    protected Feed() {
    }

    public Feed(String subjectId, String subjectName, String subjectPhoto, FeedData feedData, Date displayDate,
                String feedCode, int niceCount, int commentCount, boolean isNiced, boolean isFollowing,
                boolean isAnonymous, FeedType feedType) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.subjectPhoto = subjectPhoto;
        this.feedData = feedData;
        this.displayDate = displayDate;
        this.feedCode = feedCode;
        this.niceCount = niceCount;
        this.commentCount = commentCount;
        this.isNiced = isNiced;
        this.isFollowing = isFollowing;
        this.isAnonymous = isAnonymous;
        this.feedType = feedType;
    }
}
