/* Stand-in for the m3u8 parser library (not served): a parsed playlist; toString() writes it back out. */
package com.ace.m3u8.parse;

import java.util.ArrayList;
import java.util.List;

public class SbrM3U8 {
    public List<Element> elements = new ArrayList<>();
    final StringBuilder header = new StringBuilder();
    String trailer = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(header);
        for (Element e : elements) {
            sb.append(e.tags).append(e.uri).append('\n');
        }
        return sb.append(trailer).toString();
    }
}
