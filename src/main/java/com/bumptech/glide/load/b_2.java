/*
 * Asks one header parser for the image orientation of the file behind the rewinder, reading the
 * descriptor from the object a() returns through a pooled buffered stream. The pool is also handed
 * to getOrientation. c.b casts its reader to this class and calls a once per parser until one
 * returns something other than -1.
 */
package com.bumptech.glide.load;

import app.io.PooledBufferedInputStream;
import app.pool.BufferPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class b_2 implements c.a_2 {
    public final ParcelFileDescriptorRewinder a;
    public final BufferPool b;

    public final int a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
            is =
                    new PooledBufferedInputStream(
                            new FileInputStream(a.a().getFileDescriptor()), b);
            return parser.getOrientation(is, b);
        } finally {
            // The stream is null only if building it threw. A failure to close is swallowed so
            // that it cannot replace the orientation or the parser's exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            // Runs on every exit after the stream is closed, including when the parser throws.
            a.a();
        }
    }

    public b_2(ParcelFileDescriptorRewinder rewinder, BufferPool pool) {
        this.a = rewinder;
        this.b = pool;
    }
}
