/*
 * Hooks a list host implements so adapters can report refresh and show-more loads starting and
 * ending, plus network errors.
 */
package com.cyraro.cyraro.data.adapter;

public interface BindableList {
    public void onRefreshBegin();
    public void onRefreshEnd();
    public void onShowMoreBegin();
    public void onShowMoreEnd();
    void onNetworkError();
}
