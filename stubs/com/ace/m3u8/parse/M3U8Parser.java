/* Stand-in for the m3u8 parser library (not served): a small M3U8 parser. Lines not starting with # are segment URIs;
 * the tag lines before the first #EXTINF or URI are the header, those after the last URI the trailer, the others
 * belong to the segment that follows them. */
package com.ace.m3u8.parse;

public class M3U8Parser {
    public static SbrM3U8 string2SbrM3U8(String text) throws ParseException {
        if (text == null || !text.trim().startsWith("#EXTM3U")) {
            throw new ParseException("not an M3U8 playlist");
        }
        SbrM3U8 list = new SbrM3U8();
        StringBuilder pending = new StringBuilder();
        boolean inHeader = true;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#")) {
                if (inHeader && !line.startsWith("#EXTINF")) {
                    list.header.append(line).append('\n');
                } else {
                    inHeader = false;
                    pending.append(line).append('\n');
                }
            } else {
                inHeader = false;
                list.elements.add(new Element(pending.toString(), line));
                pending.setLength(0);
            }
        }
        list.trailer = pending.toString();
        return list;
    }
}
