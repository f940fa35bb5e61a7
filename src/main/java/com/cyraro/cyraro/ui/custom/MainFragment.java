/*
 * Root fragment of a ContainerFragment, told when its tab is selected or reselected.
 */
package com.cyraro.cyraro.ui.custom;

public abstract class MainFragment extends ChildFragment {

    protected boolean shouldRetry = false;
    public abstract void onTabReselected();

    public abstract void onTabSelected();

    protected boolean isFirstTabInit;
}
