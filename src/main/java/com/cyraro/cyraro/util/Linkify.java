package com.cyraro.cyraro.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Turns each occurrence of a piece of the view's current text into a link to url. Links added
 * earlier stay, so it can be called several times on one view.
 */
public class Linkify {

    public static void linkify(TextView textView, String text, String url) {
        // With an empty text, indexOf would return the same position forever.
        if (text == null || text.length() == 0) return;
        SpannableString spannable = new SpannableString(textView.getText());
        String content = spannable.toString();
        // The search resumes after each match, so matches never overlap: "aa" in "aaa" links once.
        for (int start = content.indexOf(text); start >= 0; start = content.indexOf(text, start + text.length())) {
            spannable.setSpan(new URLSpan(url), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without a movement method, taps on the spans do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
