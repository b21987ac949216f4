/*
 * Connects the collection views' base class to one of two array-backed containers. Kind 0 wraps an
 * ObjectArrayMap and kind 1 wraps an ObjectArraySet. Every method casts owner by kind and forwards
 * to the container's own clear, lookup, insert and remove. The set behaves as a map whose keys and
 * values are the same element, so calls that only make sense for a map throw
 * UnsupportedOperationException for it.
 */
package app.collections;

import java.util.Map;

public final class MapCollectionsAdapter extends androidx.appcompat.view.menu.e_2 {
    // 0: backed by an ObjectArrayMap, otherwise by an ObjectArraySet
    public final int kind;
    public final Object owner;

    public MapCollectionsAdapter(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                ((ObjectArrayMap) this.owner).clear();
                return;
            default:
                ((ObjectArraySet) this.owner).clear();
                return;
        }
    }

    @Override
    public final Object c(int i, int i6) {
        switch (this.kind) {
            case 0:
                // Keys and values are interleaved, with the key at 2i and the value at 2i+1, so i6
                // picks key (0) or value (1). For example, i=3 and i6=1 reads index 7.
                return ((ObjectArrayMap) this.owner).keysAndValues[(i << 1) + i6];
            default:
                // A set stores one element per slot, so i6 is ignored and the same item serves as
                // key and value.
                return ((ObjectArraySet) this.owner).items[i];
        }
    }

    @Override
    public final Map d() {
        switch (this.kind) {
            case 0:
                return (ObjectArrayMap) this.owner;
            default:
                // A set cannot be exposed as a Map.
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final int e() {
        switch (this.kind) {
            case 0:
                return ((ObjectArrayMap) this.owner).count;
            default:
                return ((ObjectArraySet) this.owner).count;
        }
    }

    @Override
    public final int f(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ObjectArrayMap) this.owner).indexOfKey(obj);
            default:
                return ((ObjectArraySet) this.owner).indexOf(obj);
        }
    }

    @Override
    public final int g(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ObjectArrayMap) this.owner).indexOfValue(obj);
            default:
                // For a set, looking up a value is the same as looking up a key.
                return ((ObjectArraySet) this.owner).indexOf(obj);
        }
    }

    @Override
    public final void h(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((ObjectArrayMap) this.owner).put(obj, obj2);
                return;
            default:
                ((ObjectArraySet) this.owner).add(obj);
                return;
        }
    }

    @Override
    public final void i(int i) {
        switch (this.kind) {
            case 0:
                ((ObjectArrayMap) this.owner).removeAt(i);
                return;
            default:
                ((ObjectArraySet) this.owner).removeAt(i);
                return;
        }
    }

    @Override
    public final Object j(int i, Object obj) {
        switch (this.kind) {
            case 0:
                return ((ObjectArrayMap) this.owner).setValueAt(i, obj);
            default:
                // A set has no separate values to replace.
                throw new UnsupportedOperationException("not a map");
        }
    }
}
