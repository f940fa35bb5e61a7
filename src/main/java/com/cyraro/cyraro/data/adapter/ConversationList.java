/*
 * Extends BindableList with a callback ConversationAdapter fires after messages change at the
 * list's bottom.
 */
package com.cyraro.cyraro.data.adapter;

public interface ConversationList extends BindableList
{
    public void onShowMoreBottomEnd();
}
