/* Stand-in for the m3u8 parser library (not served): one media segment, its URI line and the tag lines before it. */
package com.ace.m3u8.parse;

public class Element {
    public String uri;
    final String tags;

    Element(String tags, String uri) {
        this.tags = tags;
        this.uri = uri;
    }
}
