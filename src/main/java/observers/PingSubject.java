/*
 * Times one TCP connect per tick and returns the elapsed milliseconds as a Float, with 0 for any
 * failure. The tick value itself is ignored. Host and port are read again on every call, so a
 * changed system property takes effect on the next tick.
 */
package observers;

import java.net.InetSocketAddress;
import java.net.Socket;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Measures the network latency as the time of a TCP connect to the host and port held in the
 * system properties {@link #HOST_PROPERTY} and {@link #PORT_PROPERTY} (this machine by default).
 * Returns the milliseconds, or 0 when the connect fails (0 means no reading). As an error consumer
 * it swallows the error.
 */
public final class PingSubject implements Function<Long, Float>, Consumer<Throwable> {
    public static final String HOST_PROPERTY = "gamebooster.ping.host";
    public static final String PORT_PROPERTY = "gamebooster.ping.port";
    public static final int TIMEOUT_MS = 2000;

    public PingSubject() {
    }

    @Override
    public Float apply(Long tick) {
        String host = System.getProperty(HOST_PROPERTY, "localhost");
        // Integer.getInteger gives 80 when the property is missing or is not a number.
        int port = Integer.getInteger(PORT_PROPERTY, 80);
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            // Dividing the nanoTime difference by 1,000,000 gives milliseconds: 12,500,000 ns
            // becomes 12.5f.
            return (System.nanoTime() - start) / 1000000f;
        } catch (Exception e) {
            // A refused connect, an unresolved host and the 2000 ms timeout all end here as 0.
            return 0f;
        }
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
