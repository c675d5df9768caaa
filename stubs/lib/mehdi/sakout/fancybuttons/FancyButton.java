/*
 * Stand-in for the FancyButton library's button (mehdi.sakout.fancybuttons), not the library
 * itself: a plain button showing the text and background its layout gives it.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's FancyButton is a LinearLayout, while this one is a Button.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
