/*
 * Keeps one RememberKey per key in a vq0 map. getOrCreate hands out a lazily built zm for that
 * entry and replaces the entry whenever its index or value no longer match. lookupValue answers
 * from the cache first and falls back to the provider that the resolver returns.
 */
package unnamed;

public final class LookupCache {
    public final w81 context;
    public final r8 resolver;
    public final vq0 cache;

    public LookupCache(w81 context, r8 resolver) {
        this.context = context;
        this.resolver = resolver;
        // Reads ba1.a so that ba1 is initialised before the map is created
        long[] marks = ba1.a;
        cache = new vq0();
    }

    /**
     * Example: if the key is cached with index 3 and value v, a call with index 4 builds a new
     * RememberKey and overwrites the entry, so the old zm is no longer returned.
     */
    public final l60 getOrCreate(int index, Object key, Object value) {
        vq0 cache = this.cache;
        RememberKey remember = (RememberKey) cache.g(key);
        // The cached entry is reused only while its index and value still match
        if (remember != null && remember.resource == index && qd0.e(remember.baseline, value)) {
            zm itemContent = remember.resolver;
            // The zm is created on first request and stored back into the entry, so later matching
            // calls return that same object.
            if (itemContent == null) {
                LookupCache owner = remember.owner;
                x4 body = new x4(owner, remember, (byte) 14);
                itemContent = new zm(818252804, true, body);
                remember.resolver = itemContent;
            }
            return itemContent;
        }
        RememberKey remember2 = new RememberKey(this, index, key, value);
        cache.l(key, remember2);
        zm itemContent = remember2.resolver;
        if (itemContent == null) {
            x4 body = new x4(this, remember2, (byte) 14);
            return remember2.resolver = new zm(818252804, true, body);
        }
        return itemContent;
    }

    public final Object lookupValue(Object obj) {
        if (obj == null) {
            return null;
        }
        RememberKey remember = (RememberKey) this.cache.g(obj);
        if (remember != null) {
            return remember.baseline;
        }
        // Only keys that are not cached reach the provider. Its index lookup returns -1 for an
        // unknown key, which yields null.
        pi0 provider = (pi0) this.resolver.a();
        int position = provider.d.c(obj);
        if (position != -1) {
            return provider.b(position);
        }
        return null;
    }
}
