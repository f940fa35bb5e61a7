/*
 * Holds a list of topic strings; the field is not final and can be replaced.
 */
package com.cyraro.cyraro.data.response;

import java.util.List;

public class TopicsResponse {
    public List<String> topics;

    public TopicsResponse(List<String> topics) {
        this.topics = topics;
    }
}
