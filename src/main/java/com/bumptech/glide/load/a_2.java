/*
 * Asks one header parser for the image type of the file behind the rewinder: the object returned
 * by a() on the rewinder supplies a descriptor, which is read through a FileInputStream buffered
 * by a PooledBufferedInputStream over the pool. c.d casts its reader to this class and calls a
 * once per parser until one gives a known type, so each attempt builds a new stream.
 */
package com.bumptech.glide.load;

import app.io.PooledBufferedInputStream;
import app.pool.BufferPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class a_2 implements c.b_2 {
    public final ParcelFileDescriptorRewinder a;
    public final BufferPool b;

    public final ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
            is =
                    new PooledBufferedInputStream(
                            new FileInputStream(a.a().getFileDescriptor()), b);
            return parser.getType(is);
        } finally {
            // The stream is null only if building it threw. A failure to close is swallowed so
            // that it cannot replace the parser's result or exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            // Runs on every exit after the stream is closed, including when parsing throws.
            a.a();
        }
    }

    public a_2(ParcelFileDescriptorRewinder rewinder, BufferPool pool) {
        this.a = rewinder;
        this.b = pool;
    }
}
