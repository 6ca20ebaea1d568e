package app.threads;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A thread factory that names the threads of a delegate factory from a format
 * and a counter, and optionally sets their daemon status.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong threadCount;
    public final Boolean daemon;

    @Override
    public final Thread newThread(Runnable runnable) {
        // The delegate creates the thread; a null format or null daemon keeps whatever name or
        // daemon flag the delegate gave it.
        Thread result = this.delegate.newThread(runnable);

        if (this.nameFormat != null) {
            // getAndIncrement gives each thread its own number even under concurrent calls, e.g.
            // "w-%d" from 0 yields w-0, w-1.
            result.setName(String.format(Locale.ROOT, this.nameFormat, this.threadCount.getAndIncrement()));
        }
        if (this.daemon != null) {
            result.setDaemon(this.daemon);
        }
        return result;
    }

    public NamedThreadFactory(ThreadFactory delegate, String nameFormat, AtomicLong threadCount, Boolean daemon) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.threadCount = threadCount;
        this.daemon = daemon;
    }
}
