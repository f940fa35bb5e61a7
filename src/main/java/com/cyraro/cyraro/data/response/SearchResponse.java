/*
 * Holds a list of Profile search results, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Profile;

import java.util.List;

public class SearchResponse {
    public final List<Profile> searchResult;

    public SearchResponse(List<Profile> searchResult) {
        this.searchResult = searchResult;
    }
}
