/*
 * A banner layout with a title, text, check icon and one button, whose look is chosen by a numeric
 * source. Views are bound in onFinishInflate, so setup must be called after inflation. setup also
 * stores the listener that the button's onClick forwards to.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyraro.cyraro.R;

public class CroutonWithButton extends RelativeLayout {

    @BindView(R.id.CroutonContainer)
    CroutonWithButton croutonContainer;
    @BindView(R.id.croutonContent)
    TextView croutonContent;
    @BindView(R.id.croutonTitle)
    TextView croutonTitle;
    @BindView(R.id.croutonCheck)
    ImageView croutonCheck;
    @BindView(R.id.croutonButton)
    Button croutonButton;
    /**
     * May be null, in which case onClick does nothing.
     */
    private CroutonClickListener clickListener;

    public CroutonWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setup(String title, String content, int source, CroutonClickListener clickListener) {
        this.clickListener = clickListener;

        // Source 1 gives a green background, white text and a done icon. Source 2 gives a warning
        // yellow background, black text, a dark remove icon and a button label from resources. Any
        // other value leaves the colors, icon and button text as the layout defines them.
        switch (source) {
            case 1:
                // crush registered ! crouton - crush saved
                croutonContainer.setBackgroundColor(getResources().getColor(R.color.crushMatchGreen));
                croutonTitle.setTextColor(Color.WHITE);
                croutonContent.setTextColor(Color.WHITE);
                croutonCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_done));
                // TODO : remove button for crush saved !
                break;

            case 2:
                // daily limit reach ! crouton
                croutonContainer.setBackgroundColor(getResources().getColor(R.color.crouton_warning_yellow));
                croutonTitle.setTextColor(Color.BLACK);
                croutonContent.setTextColor(Color.BLACK);
                croutonCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_remove_dark));
                croutonButton.setText(getContext().getString(R.string.crouton_button_get_more_crush));
                // TODO : show in-app vip & banned !
                break;
        }

        // Title and content are set after the switch, so they apply to every source value.
        croutonTitle.setText(title);
        croutonContent.setText(content);
    }

    @OnClick(R.id.croutonButton)
    public void onClick() {
        if(clickListener != null) {
            clickListener.onClick();
        }
    }

    public interface CroutonClickListener {
        public void onClick();
    }
}
