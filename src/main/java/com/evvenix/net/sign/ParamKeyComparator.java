/*
 * Orders map entries by key in String.compareTo order, so uppercase sorts before lowercase.
 * buildCanonicalQuery uses it.
 */
package com.evvenix.net.sign;

import java.util.Comparator;
import java.util.Map;

final class ParamKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> lhs,
                       Map.Entry<String, String> rhs) {
        return lhs.getKey().compareTo(rhs.getKey());
    }
}
