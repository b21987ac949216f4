/*
 * Array-backed Map whose storage and lookups are in ArrayMapBase. Its entry, key and value views
 * are created on first use through one shared MapCollectionsAdapter of kind 0. They are cached in
 * that adapter's a, b and c fields, so later calls return the same view objects.
 */
package app.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ObjectArrayMap extends ArrayMapBase implements Map {
    public MapCollectionsAdapter collections;

    public ObjectArrayMap() {
    }

    /**
     * Copies all pairs from another map of the same class through putAllFrom.
     */
    public ObjectArrayMap(ObjectArrayMap objectArrayMap) {
        putAllFrom(objectArrayMap);
    }

    @Override
    public final Set entrySet() {
        if (this.collections == null) {
            this.collections = new MapCollectionsAdapter(this, 0);
        }
        androidx.appcompat.view.menu.e_2 adapter = this.collections;
        // The entry set is built once and cached in field a; later calls return the same instance.
        if (((EntrySetCollection) adapter.a) == null) {
            adapter.a = new EntrySetCollection(adapter, 0);
        }
        return (EntrySetCollection) adapter.a;
    }

    @Override
    public final Set keySet() {
        if (this.collections == null) {
            this.collections = new MapCollectionsAdapter(this, 0);
        }
        androidx.appcompat.view.menu.e_2 adapter = this.collections;
        // The key set reuses EntrySetCollection with kind 1, cached in field b.
        if (((EntrySetCollection) adapter.b) == null) {
            adapter.b = new EntrySetCollection(adapter, 1);
        }
        return (EntrySetCollection) adapter.b;
    }

    @Override
    public final void putAll(Map map) {
        // Room for every incoming entry is reserved once before the loop. This is an upper bound,
        // since keys already present are replaced and not added.
        ensureCapacity(map.size() + this.count);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.collections == null) {
            this.collections = new MapCollectionsAdapter(this, 0);
        }
        androidx.appcompat.view.menu.e_2 adapter = this.collections;
        if (((MapValuesView) adapter.c) == null) {
            adapter.c = new MapValuesView(adapter);
        }
        return (MapValuesView) adapter.c;
    }
}
