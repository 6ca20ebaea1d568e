/*
 * Draws a TextLink as an underlined, coloured span and forwards taps to the link's listener.
 */
package textlinks;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** The span of one TextLink: underlined in the link's colour, and tells its listener when tapped. */
public class TextLinkSpan extends ClickableSpan {
    public final TextLink link;

    public TextLinkSpan(Context context, TextLink link) {
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        // Passes the link's text field, and does nothing when no listener is set.
        if (link.clickListener != null) link.clickListener.onClick(link.text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A textColor of 0 falls back to ds.linkColor, so a colour value of 0 itself can never be
        // shown.
        ds.setColor(link.textColor != 0 ? link.textColor : ds.linkColor);
        ds.setUnderlineText(true);
    }
}
