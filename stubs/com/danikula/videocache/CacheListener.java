/* Stand-in for AndroidVideoCache (not served here): a listener of the cache proxy. The caller implements none of its
   calls, and the stand-in proxy makes none. */
package com.danikula.videocache;

public interface CacheListener {
}
