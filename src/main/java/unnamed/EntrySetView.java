/*
 * Presents a BackingMap as a collection whose size, emptiness and iteration come straight from the
 * map. With kind 0 the elements are Map.Entry pairs, matched on both key and value. With any other
 * kind the elements are the keys themselves. add and addAll always throw, while clear, remove,
 * removeAll and retainAll change the map. Each iterator call creates a new MapIterator in the mode
 * matching the kind.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends BackedCollection {
    /**
     * 0 selects entry behaviour; every other value selects key behaviour in each switch.
     */
    public final byte kind;
    public final BackingMap map;

    public EntrySetView(BackingMap map, byte b) {
        super(0);
        this.kind = b;
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            // Before the unsupported exception, the cast and getClass reject a non-entry or a null
            // argument, which therefore throw a different exception.
            case 0:
                ((Map.Entry) obj).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                BackingMap backing = this.map;
                int index = backing.indexOfKey(entry.getKey());
                // An entry counts as contained only if its key is present and the value at that
                // key's index equals the entry's value. A matching key with a different value
                // gives false.
                return index >= 0 && CommonUtils.areEqual(backing.valuesArray[index], entry.getValue());
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MapIterator(this.map, (byte) 0);
            default:
                return new MapIterator(this.map, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                BackingMap backing = this.map;
                // checkMutable runs before the lookup, so it is called even when the entry turns
                // out to be absent.
                backing.checkMutable();
                int index = backing.indexOfKey(entry.getKey());
                // Removes only on a full match of key and value, the same test that contains uses.
                if (index < 0 || !CommonUtils.areEqual(backing.valuesArray[index], entry.getValue())) {
                    return false;
                }
                backing.removeEntryAt(index);
                return true;
            default:
                BackingMap backing2 = this.map;
                backing2.checkMutable();
                int index2 = backing2.indexOfKey(obj);
                if (index2 < 0) {
                    return false;
                }
                backing2.removeEntryAt(index2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        // The map's mutability is checked first; the superclass then does the per-element work.
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.retainAll(collection);
    }
}
