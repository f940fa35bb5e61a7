/*
 * Holds a list of Comment items, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Comment;

import java.util.List;

public class CommentResponse {

    public final List<Comment> comments;

    public CommentResponse(List<Comment> comments) {
        this.comments = comments;
    }

}
