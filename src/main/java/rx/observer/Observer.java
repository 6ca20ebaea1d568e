/*
 * Callbacks for a subscription Disposable, T items, an error, or completion.
 */
package rx.observer;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Observer<T>
{

    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);

    void onSubscribe(Disposable disposable);

}
