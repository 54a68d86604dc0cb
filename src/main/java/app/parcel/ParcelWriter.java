/*
 * Reads and writes keyed fields in an Android Parcel, each laid out as a length int, a key int,
 * then the payload. startField writes that header with a zero length and patches the previous
 * field's length once the next field begins. findField walks headers from position up to end,
 * jumping by each stored length, to find a key. createChild builds a nested writer over the same
 * Parcel from its current data position, sharing the three maps and taking a two-space-extended
 * prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.datastore.preferences.protobuf.f_2;

import collection.ObjectMap;

public final class ParcelWriter extends BaseParcel {

    public final Parcel parcel;
    /**
     * start and end bound the region findField scans; position is the offset of the next header to
     * read.
     */
    public final int start;
    public final int end;
    public final String prefix;

    /**
     * Maps each written key to the offset of its length slot, used for back-patching.
     */
    public final SparseIntArray offsets;
    /**
     * -1 before the first field is started.
     */
    public int currentKey;

    /**
     * Key of the header most recently read; -1 before any.
     */
    public int lastKey;
    public int position;

    public ParcelWriter(Parcel parcel, int start, int end, String prefix,
                        ObjectMap keyMap, ObjectMap valueMap, ObjectMap typeMap) {
        super(keyMap, valueMap, typeMap);
        this.offsets = new SparseIntArray();
        this.currentKey = -1;
        this.lastKey = -1;

        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and fresh
     * maps.
     */
    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ObjectMap(0), new ObjectMap(0), new ObjectMap(0));
    }

    @Override
    public final ParcelWriter createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.position;
        // a child that starts where this one started reads up to the same end
        int childEnd = position == this.start ? this.end : position;

        String childPrefix = f_2.r(new StringBuilder(), this.prefix, "  ");
        // The child starts at the Parcel's current data position, not at this writer's position.
        return new ParcelWriter(parcel, dataPosition, childEnd, childPrefix, super.keyMap, super.valueMap, super.typeMap);
    }

    @Override
    public final boolean findField(int key) {
        while(this.position < this.end) {
            int lastKey = this.lastKey;
            if (lastKey == key) {
                return true;
            }

            // Keys are compared as decimal strings: seeking 10 after reading 5 stops with false,
            // because "5" sorts after "10"; the initial -1 sorts before any non-negative key.
            if (String.valueOf(lastKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.position);
            // The stored length counts from the header start, so adding it moves position to the
            // next header; the key int follows the length.
            this.position += parcel.readInt();
            this.lastKey = parcel.readInt();
        }

        // Once the region is exhausted, the answer rests on the last header read.
        return this.lastKey == key;
    }

    @Override
    public final void startField(int key) {
        SparseIntArray offsets = this.offsets;
        if (this.currentKey >= 0) {
            // write the length of the previous field at its start
            int fieldStart = offsets.get(this.currentKey);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            // Example: a field started at offset 100 with data now at 140 gets length 40, which
            // includes its own 8-byte header.
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }

        this.currentKey = key;
        offsets.put(key, this.parcel.dataPosition());
        // Placeholder length, overwritten by the next startField call.
        this.parcel.writeInt(0);
        this.parcel.writeInt(key);
    }
}
