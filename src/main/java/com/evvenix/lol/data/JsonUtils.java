/*
 * Parses server JSON strings with fastjson into typed objects, either directly or after unwrapping
 * a {code, data} envelope. Object replies go through ResponseEntity and array replies through
 * ResponseArrayEntity, and the data part is turned back into JSON text and parsed again into the
 * requested class. Parse exceptions are printed and never rethrown.
 */
package com.evvenix.lol.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.lol.model.enitity.NoMix;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Returns null when the envelope cannot be parsed or has no data object; for example
     * {"code":0,"data":{"id":1}} yields {"id":1} parsed into clazz, and code is ignored.
     */
    public static <T> T objWithData(String resultStr,
                                    Class<? extends T> clazz) {
        T t = null;
        try {
            ResponseEntity responseEntity = JSON.parseObject(resultStr, ResponseEntity.class);
            if (responseEntity != null && responseEntity.getData() != null && !"".equals(responseEntity.getData())) {
                t = JSON.parseObject(responseEntity.data.toJSONString(), clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }


    /**
     * Parses the whole string as clazz with no envelope; any exception leaves the result null.
     */
    public static <T> T obj(String resultStr, Class<? extends T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(resultStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Returns null for null or empty input, an unparseable envelope or a missing data array, and
     * an empty list for "data":[]. Each element is parsed on its own, so [{"a":1},{"a":2}] gives
     * two objects; an exception partway keeps the elements already added.
     */
    public static <T> List<T> arrayListWithData(String resultStr,Class<? extends T> clazz){
        List<T> list = null;
        if(resultStr != null && !"".equals(resultStr)) {
            try {
                ResponseArrayEntity responseArrayEntity = JSON.parseObject(resultStr, ResponseArrayEntity.class);
                if (responseArrayEntity != null) {
                    ArrayList data = responseArrayEntity.getData();
                    if(data != null) {
                        list = new ArrayList<T>();
                        for (int i = 0; i < data.size(); i++) {
                            list.add(JSON.parseObject(String.valueOf(data.get(i)), clazz));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static class ResponseArrayEntity<T> implements NoMix {
        private int code;
        private ArrayList<T> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public ArrayList<T> getData() {
            return data;
        }

        public void setData(ArrayList<T> data) {
            this.data = data;
        }
    }

    /**
     * Envelope whose data stays a JSONObject so objWithData can re-serialize it for the target
     * class.
     */
    public static class ResponseEntity implements NoMix {
        private int code;
        private JSONObject data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
