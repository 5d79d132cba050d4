// Stand-in for OkGo's cache mode (com.lzy.okgo): the app only asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
