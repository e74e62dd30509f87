/* Stand-in for AndroidVideoCache (not served here; shrunk name as the caller uses it): a listener of a cache
   proxy. The caller implements none of its calls, and the stand-in proxy makes none. */
package com.danikula.videocache;

public interface a_2 {
}
