/*
 * Shows a platform AlertDialog built from a Builder whose public fields the caller fills in first.
 * show reads those fields at the moment it is called, so any change made before show takes effect.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with a title, a text, a positive button that runs the Builder's onPositive
 * and a negative button that only closes it.
 */
public class MessageDialog {
    private final Builder builder;

    public MessageDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // onPositive may be null, in which case the positive button only closes
                        // the dialog.
                        if (builder.onPositive != null) {
                            builder.onPositive.onClick();
                        }
                    }
                })
                .setNegativeButton(builder.negativeText, null)
                .show();
    }

    public interface ClickListener {
        void onClick();
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public ClickListener onPositive;

        /**
         * Only the context is required; any text left unset stays null.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }
}
