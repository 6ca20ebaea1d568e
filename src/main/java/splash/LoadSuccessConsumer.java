/*
 * Accepts and ignores the loaded value, because success needs no further handling.
 */
package splash;

import io.reactivex.rxjava3.functions.Consumer;

/** Receives the result of the splash's background step, which needs nothing more. */
public final class LoadSuccessConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object result) {
    }
}
