/*
 * A mutable description of one link. TextLinkSpan reads its text, colour and listener each time it
 * draws the link or the link is tapped.
 */
package textlinks;

import java.util.regex.Pattern;

/**
 * A piece of a TextView's text to turn into a clickable link: the text itself or every match of
 * a pattern, optionally widened by text before or after it, drawn in its own colour.
 */
public class TextLink {
    public String text;
    public String prependedText;
    public String appendedText;
    public Pattern pattern;
    /**
     * 0 means no colour was set, and TextLinkSpan then uses the paint's link colour.
     */
    public int textColor;
    public OnClickListener clickListener;

    public TextLink(String text) {
        this.text = text;
    }

    /**
     * Copies field by field: the copy shares the original's Pattern and listener objects rather
     * than duplicating them.
     */
    public TextLink(TextLink other) {
        this.text = other.text;
        this.prependedText = other.prependedText;
        this.appendedText = other.appendedText;
        this.pattern = other.pattern;
        this.textColor = other.textColor;
        this.clickListener = other.clickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public interface OnClickListener {
        void onClick(String clickedText);
    }
}
