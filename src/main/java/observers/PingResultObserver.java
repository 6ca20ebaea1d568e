/*
 * Ignores the error it receives, so the reading already on screen stays as it was.
 */
package observers;

import io.reactivex.rxjava3.functions.Consumer;

/** Error sink of MainActivity's ping stream: a failed ping leaves the last reading shown. */
public final class PingResultObserver implements Consumer<Throwable> {
    public PingResultObserver() {
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
