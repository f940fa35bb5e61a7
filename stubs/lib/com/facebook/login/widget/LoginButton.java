// Stand-in for the Facebook SDK's LoginButton: a Button whose click starts the sign-in stand-in
// (com.facebook.FacebookActivity) for result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookActivity;

import java.util.List;

public class LoginButton extends Button {

    public static final int REQUEST_CODE = 0xface;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0)
            setText("Log in with Facebook");
        // The click starts FacebookActivity directly; the SDK's button signs in through
        // LoginManager and its registered callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper)
                    context = ((ContextWrapper) context).getBaseContext();
                ((Activity) context).startActivityForResult(new Intent(context, FacebookActivity.class), REQUEST_CODE);
            }
        });
    }

    /** The stand-in sign-in grants the token as a whole, without separate permissions. */
    public void setReadPermissions(List<String> permissions) {
    }
}
