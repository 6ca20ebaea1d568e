/*
 * RxJava error Consumer that casts its argument to Throwable, resolves a TextTable string and
 * reads the localized message, discarding both.
 */
package app.zalmenia;

import app.text.TextTable;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger implements Consumer {
    public ErrorLogger() {
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        TextTable.resolve(-12641667417485L);
        ((Throwable) obj).getLocalizedMessage();
    }
}
