/*
 * The contract between RatingDialog and its hosting activity; each method answers one dialog
 * button.
 */
package app.rating;

/**
 * Receives the buttons of the rating dialog; the activity that shows the dialog implements it.
 */
public interface RatingListener {
    void onLaterClicked();

    void onDismissed();

    void handleRatingResult(int starScore);
}
