package com.bumptech.glide.load;

import app.io.PooledBufferedInputStream;
import app.pool.BufferPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Helpers that ask each header parser in list order and return the first definite answer; later
 * parsers are not consulted.
 */
public final class c {

    public interface a_2 {}
    public interface b_2 {}

    /**
     * Returns the orientation found by the first parser that can determine one through the given
     * file descriptor reader, or -1 otherwise.
     *
     * @param parsers The parsers to try, in order.
     * @param reader A reader that opens the file descriptor for each parser.
     */
    public static int b(List<ImageHeaderParser> parsers, a_2 reader)
            throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // The reader opens its own stream for each parser, so one parser's reads do not change
            // where the next one starts.
            int orientation = ((com.bumptech.glide.load.b_2) reader).a(parser);
            if (orientation != -1) {
                return orientation;
            }
        }
        // Also reached at once for an empty parser list.
        return -1;
    }

    /**
     * Returns the orientation for the image in the input stream if it can determine one, or -1
     * otherwise.
     *
     * @param parsers The list of header parsers that will be used to parse the header, if the file
     *     format is supported. The search stops as soon as one of the parsers returns an
     *     orientation.
     * @param is The InputStream containing the image to parse.
     * @param pool A pool to facilitate reading/buffering data from the input stream.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is, BufferPool pool)
            throws IOException {
        // A null stream gives -1 instead of an exception.
        if (is == null) {
            return -1;
        }

        // Mark and reset need a stream that supports them, so other streams are wrapped in a
        // pooled buffered one. The limit 5242880 is 5 * 1024 * 1024 bytes; a reset after a parser
        // reads past it may throw.
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, pool);
        }
        // Mark the start so every parser can read the stream from the beginning.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation;
            ImageHeaderParser parser = parsers.get(i);
            // The reset in finally returns the stream to the mark even when a parser throws, so
            // the next parser and the caller start at the beginning.
            try {
                orientation = parser.getOrientation(is, pool);
            } finally {
                is.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Returns the type found by the first parser that can determine one through the given file
     * descriptor reader, or {@link ImageType#UNKNOWN} otherwise.
     *
     * @param parsers The parsers to try, in order.
     * @param reader A reader that opens the file descriptor for each parser.
     */
    public static ImageType d(List<ImageHeaderParser> parsers, b_2 reader)
            throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // As in b, each parser gets a stream opened for it alone.
            ImageType type = ((com.bumptech.glide.load.a_2) reader).a(parser);
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Returns the type for the image in the input stream if it can determine one, or {@link
     * ImageType#UNKNOWN} otherwise.
     *
     * @param parsers The list of header parsers that will be used to parse the header, if the file
     *     format is supported. The search stops as soon as one of the parsers returns a known
     *     type.
     * @param is The InputStream containing image to parse.
     * @param pool A pool to facilitate reading/buffering data from the input stream.
     */
    public static ImageType c(
            List<ImageHeaderParser> parsers, InputStream is, BufferPool pool)
            throws IOException {
        // A null stream gives UNKNOWN instead of an exception.
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        // Wrapped for the same mark and reset reason as in a, with the same 5242880-byte limit.
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, pool);
        }
        // Mark the start so every parser can read the stream from the beginning.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageType result;
            ImageHeaderParser parser = parsers.get(i);
            // The reset runs even if getType throws, so the stream is left at the mark.
            try {
                result = parser.getType(is);
            } finally {
                is.reset();
            }
            if (result != ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageType.UNKNOWN;
    }

}
