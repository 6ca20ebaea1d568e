/*
 * Switches the ringer to silent, but only when the app may change do-not-disturb settings.
 */
package app.boost;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public final class RingerUtils
{
    public static void silenceRinger(final Context context)
    {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            boolean isAccessable = true;
            // From Android M, entering silent mode needs notification policy access, so the call
            // is skipped without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // If the manager cannot be obtained, access is assumed and the change is
                // attempted.
                if (mNotificationManager != null)
                {
                    isAccessable = mNotificationManager.isNotificationPolicyAccessGranted();
                }
            }

            if (isAccessable)
            {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
    }
}
