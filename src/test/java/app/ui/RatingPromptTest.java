/*
 * Covers the rating prompt counter kept in AppPrefs and the crash counter kept in the default MMKV
 * store. The first test drives BaseActivity.maybeShowRating through a shown prompt, a positive
 * answer and a later call. The second checks that a crash is counted before the handler installed
 * earlier runs.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.gamebooster.MyApp;
import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.db.MyDB;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.boost.AppInfoUtils;
import app.ratedialog.RatingDialog;
import app.text.TextTable;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    @Test
    public void promptOnIntervalThenNeverAfterRating() throws Exception {
        TestHost.setUpDevice();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MMKV store = (MMKV) AppPrefs.getInstance(activity).store;
        int interval = MyDB.getDbConfig().getRatingInterval();
        // Seeding the count at twice the interval puts it on a prompt turn; showing the prompt
        // raises it by one, to 2 * interval + 1.
        store.encode(TextTable.resolve(-26063440217485L), 2 * interval);

        assertTrue(activity.maybeShowRating());
        // Idling the main looper lets the fragment transaction that shows the dialog run.
        shadowOf(Looper.getMainLooper()).idle();
        RatingDialog dialog = (RatingDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(2 * interval + 1, AppPrefs.getInstance(activity).getRatingCount());

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer sets the count to -1, which isRated reads as negative.
        assertEquals(-1, AppPrefs.getInstance(activity).getRatingCount());
        assertTrue(AppPrefs.isRated());

        activity.getSupportFragmentManager().beginTransaction().remove(dialog).commitNow();
        // Once rated, no prompt is shown and the count stays at -1 instead of being raised.
        assertFalse(activity.maybeShowRating());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals(-1, AppPrefs.getInstance(activity).getRatingCount());
    }

    @Test
    public void crashIsCountedBeforeThePreviousHandlerEndsTheProcess() {
        String key = TextTable.resolve(-25384835384717L) + AppInfoUtils.getVersionCode(MyApp.getInstance());
        int before = MMKV.defaultMMKV().decodeInt(key, 0);
        // Starts at -1, so a recorder that never ran fails the final check.
        int[] seen = {-1};
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder is installed before the activity is built, so it is the earlier handler the
        // test expects to be called after the crash is counted. It reads the count at the moment
        // it runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen[0] = MMKV.defaultMMKV().decodeInt(key, 0));
        try {
            Robolectric.buildActivity(BaseActivity.class).setup();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        assertEquals(before + 1, seen[0]);
    }
}
