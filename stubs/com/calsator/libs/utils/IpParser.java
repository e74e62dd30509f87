/* Stand-in for the calsator ad SDK's IP-reply parser (not in the tree): takes the "cip" value out of a JSON-ish reply, else "". */
package com.calsator.libs.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpParser {
    private static final Pattern CIP = Pattern.compile("\"cip\"\\s*:\\s*\"([^\"]*)\"");

    public static String parseIp(String reply) {
        if (reply == null) return "";
        Matcher m = CIP.matcher(reply);
        return m.find() ? m.group(1) : "";
    }
}
