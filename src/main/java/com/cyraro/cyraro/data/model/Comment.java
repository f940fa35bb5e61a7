/*
 * Holds one comment on a feed post, linked to the post by feedCode, with its author and time. The
 * text sits inside a nested CommentData object.
 */
package com.cyraro.cyraro.data.model;

import java.util.Date;

public class Comment {
    public static class CommentData {
        public String text;

        public CommentData(String text) {
            this.text = text;
        }
    }

    public Date date;
    public CommentData commentData;
    public String authorId;
    public String authorName;
    public String authorPhoto;
    public String commentId;
    public String feedCode;

    public Comment(Date date, CommentData commentData, String authorId, String authorName, String authorPhoto,
                   String commentId, String feedCode) {
        this.date = date;
        this.commentData = commentData;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorPhoto = authorPhoto;
        this.commentId = commentId;
        this.feedCode = feedCode;
    }

    /**
     * Reads through commentData, so a Comment built with a null commentData throws
     * NullPointerException here.
     */
    public String getText() {
        return commentData.text;
    }
}
