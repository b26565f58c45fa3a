// Replacement for the image loader's memory cache: the served LruMemoryCache, sized to an eighth
// of the heap.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c_2 extends LruMemoryCache {
    public c_2() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }
}
