/*
 * apply hands each tick on unchanged. accept then calls showAd only while MainActivity is neither
 * finishing nor destroyed, so a stream that fires after the screen has closed shows nothing.
 */
package observers;

import com.daldalia.gamebooster.activity.MainActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Mapper and consumer of MainActivity's one-second start stream: once the main screen is up, it
 * shows the screen's ad, as every other ad screen does at the end of onCreate.
 */
public final class StartupObserver implements Function<Long, Object>, Consumer<Object> {
    public final MainActivity activity;

    public StartupObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Long tick) {
        // Identity mapping: accept never reads the value.
        return tick;
    }

    @Override
    public void accept(Object tick) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showAd();
        }
    }
}
