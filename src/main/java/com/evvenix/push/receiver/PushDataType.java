/*
 * Fastjson TypeReference that fixes the parse target to HashMap<String, String>.
 */
package com.evvenix.push.receiver;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class PushDataType extends TypeReference<HashMap<String, String>> {

    PushDataType(PushMessageReceiver outer) {
    }
}
