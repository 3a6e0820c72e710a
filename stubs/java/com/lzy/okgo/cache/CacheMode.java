// Stand-in for OkGo 3 (com.lzy.okgo): cache modes; only NO_CACHE (always ask the network) is used.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
