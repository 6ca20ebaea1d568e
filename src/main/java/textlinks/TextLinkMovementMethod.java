/*
 * A LinkMovementMethod subclass whose single instance is held in a static field.
 */
package textlinks;

import android.text.method.LinkMovementMethod;

/** The movement method that lets taps reach TextLinkSpans; one shared instance. */
public class TextLinkMovementMethod extends LinkMovementMethod {
    public static TextLinkMovementMethod instance;
}
