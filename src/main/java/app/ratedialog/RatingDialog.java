/*
 * Builds the rating dialog in code, without a layout file: a vertical layout with a RatingBar and
 * an optional note line, inside an AlertDialog whose three buttons call back into the hosting
 * activity. The bar and the note view are kept in fields because the button and change listeners
 * read them after onCreateDialog returns. Every callback goes through listener(), which casts the
 * activity at click time, so the host must implement RatingListener.
 */
package app.ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.rating.RatingListener;

/**
 * Star rating dialog built in code from the RatingConfig in its arguments. Submit hands the
 * chosen stars to the activity's RatingListener, cancel and later report their own click.
 */
public class RatingDialog extends DialogFragment {
    private RatingBar ratingBar;
    private TextView noteView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must store the config under "data". Missing arguments make requireArguments
        // throw, and a missing key gives null, which fails at the first field read.
        final RatingConfig config = (RatingConfig) requireArguments().getSerializable("data");
        Context ctx = requireContext();
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, for example 16 * 2.75 = 44 px at density 2.75. The bottom padding is 0
        // because the dialog buttons follow directly.
        int pad = Math.round(16 * ctx.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);

        ratingBar = new RatingBar(ctx);
        ratingBar.setNumStars(config.numberOfStars);
        // Whole-star steps, so the (int) casts below lose nothing.
        ratingBar.setStepSize(1f);
        ratingBar.setRating(config.defaultRating);
        // A value of 0 means unset; otherwise the value is resolved as a colour resource before
        // tinting.
        if (config.starColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(ctx, config.starColor)));
        }
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        noteView = new TextView(ctx);
        noteView.setGravity(Gravity.CENTER);
        if (config.noteTextColor != 0) {
            noteView.setTextColor(ContextCompat.getColor(ctx, config.noteTextColor));
        }
        // The note view is always created, but it is added, and the change listener attached, only
        // when notes are on; without notes, rating changes update nothing.
        if (Boolean.TRUE.equals(config.showNote)) {
            layout.addView(noteView);
            showNote(config, config.defaultRating);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    // Whole ratings only, so 3.0 becomes 3 and shows entry 2 of noteDescriptions.
                    showNote(config, (int) rating);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(config.didYouLikeText.textRes)
                .setMessage(config.letUsKnowText.textRes)
                .setView(layout)
                .setPositiveButton(config.submitText.textRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the bar at click time, so the value passed is the user's last
                        // choice, or the default rating if the user never changed it.
                        listener().handleRatingResult((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton(config.cancelText.textRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener().onDismissed();
                    }
                })
                .setNeutralButton(config.laterText.textRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener().onLaterClicked();
                    }
                });
        if (Boolean.TRUE.equals(config.showLogo)) {
            // Uses the app's own icon resource from its ApplicationInfo.
            builder.setIcon(ctx.getApplicationInfo().icon);
        }
        // Set on the fragment rather than on the dialog, because a DialogFragment controls whether
        // the dialog it shows can be cancelled.
        setCancelable(config.cancelable);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            if (config.animationStyle != 0) {
                dialog.getWindow().setWindowAnimations(config.animationStyle);
            }
            if (config.overlayColor != 0) {
                // Only the alpha of the overlay colour is used, as the dim amount: alpha 128 gives
                // 128 / 255 ≈ 0.5. The colour's RGB part is ignored.
                dialog.getWindow().setDimAmount(Color.alpha(ContextCompat.getColor(ctx, config.overlayColor)) / 255f);
            }
        }
        return dialog;
    }

    private void showNote(RatingConfig config, int rating) {
        // Ratings outside 1..size, including 0 for no stars, clear the note instead of indexing
        // out of range.
        noteView.setText(rating >= 1 && rating <= config.noteDescriptions.size()
                ? config.noteDescriptions.get(rating - 1) : "");
    }

    private RatingListener listener() {
        return (RatingListener) requireActivity();
    }
}
