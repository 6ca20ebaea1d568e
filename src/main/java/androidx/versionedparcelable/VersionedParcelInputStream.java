/*
 * Deserializes Java objects from a stream, keeps the VersionedParcel that owns the read, and loads
 * classes through this stream class's own loader.
 */
package androidx.versionedparcelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class VersionedParcelInputStream extends ObjectInputStream {

    public final VersionedParcel mParcel;

    public VersionedParcelInputStream(VersionedParcel parcel, InputStream in) throws IOException {
        // The superclass constructor reads the stream header immediately, so a missing or corrupt
        // header fails here with an IOException.
        super(in);
        mParcel = parcel;
    }

    /**
     * Resolves classes through this stream's own class loader first and falls back to the
     * default resolution when nothing is found.
     */
    @Override
    public Class<?> resolveClass(ObjectStreamClass osc)
            throws IOException, ClassNotFoundException {
        // Passing false loads the class without running its static initializers.
        Class<?> result = Class.forName(osc.getName(), false, getClass().getClassLoader());
        if (result == null) {
            result = super.resolveClass(osc);
        }
        return result;
    }
}
