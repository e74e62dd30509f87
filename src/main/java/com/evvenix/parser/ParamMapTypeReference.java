/*
 * Captures Map<String, String> as a fastjson type token for parsing JSON into string maps.
 */
package com.evvenix.parser;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class ParamMapTypeReference extends TypeReference<Map<String, String>> {
    final VideoParserManager parser;

    ParamMapTypeReference(VideoParserManager parser) {
        this.parser = parser;
    }
}
