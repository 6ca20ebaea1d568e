/*
 * Holds every option of the rating dialog as public fields that the caller sets before the object
 * is serialized into the dialog's arguments; RatingDialog reads it back in onCreateDialog. Colour
 * and animation fields left at 0 mean "not set", and the dialog keeps its defaults for them.
 */
package app.ratedialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings of the rating dialog, handed to RatingDialog in its arguments under "data".
 * Colours and the animation style are resource ids.
 */
public class RatingConfig implements Serializable {
    public Text submitText = new Text();
    public Text cancelText = new Text();
    public Text laterText = new Text();
    public Text didYouLikeText = new Text();
    public Text letUsKnowText = new Text();
    /**
     * Note text per star: entry 0 for one star, entry n-1 for n stars. Ratings past the end of the
     * list show an empty note.
     */
    public ArrayList<String> noteDescriptions = new ArrayList<>();
    public int numberOfStars = 5;
    public int defaultRating;
    public boolean cancelable = true;
    public int starColor;
    public int tintColor;
    public int textColor;
    public int overlayColor;
    public int noteIconColor;
    public int noteTextColor;
    public int animationStyle;
    public Boolean showLogo = Boolean.FALSE;
    public Boolean showNote = Boolean.FALSE;

    /** A text given by its string resource id. */
    public static class Text implements Serializable {
        public int textRes;

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }
    }
}
