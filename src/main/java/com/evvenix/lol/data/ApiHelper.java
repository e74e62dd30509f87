/*
 * Turns JSON response text into typed objects with Gson, returning null instead of throwing when
 * parsing fails. objWithData and arrayListWithData first read a server envelope with a code and a
 * data member, through ResponseEntity or ResponseArrayEntity, and then convert data into the
 * caller's class; obj parses the text directly. Each method builds a fresh Gson per call, and no
 * state is shared between calls. None of the methods looks at the envelope's code.
 */
package com.evvenix.lol.data;

import com.evvenix.lol.model.enitity.NoMix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ApiHelper {

    public static class ResponseEntity implements NoMix {
        private int code;
        /**
         * data is a String, so the envelope's data must be a JSON string holding encoded JSON, as
         * in {"code":0,"data":"{\"id\":1}"}; objWithData parses that string a second time into the
         * target class.
         */
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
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

    public static <T> T objWithData(String json, Class<? extends T> cls) {
        Gson gson = null;
        T obj = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            gson = builder.create();
            ResponseEntity entity = gson.fromJson(json, ResponseEntity.class);
            if (entity != null && entity.getData() != null && !"".equals(entity.getData())) {
                obj = gson.fromJson(entity.data, cls);
            }
        } catch (Exception e) {
            obj = null;
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> T obj(String json, java.lang.Class<? extends T> cls) {
        Gson gson = null;
        T obj = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            gson = builder.create();
            obj = gson.fromJson(json, cls);
        } catch (Exception e) {
            obj = null;
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> List<T> arrayListWithData(String json, Class<? extends T> cls) {
        List<T> list = null;
        if (json != null && !"".equals(json)) {
            try {
                Gson gson = new GsonBuilder().create();
                // T is a type variable here, so Gson cannot know the element class and builds
                // generic values such as maps; the loop below converts each one to cls.
                ResponseArrayEntity<T> wrapper = gson.fromJson(json,
                        new TypeToken<ResponseArrayEntity<T>>() {
                        }.getType());
                if (wrapper != null) {
                    ArrayList<T> arrayList = wrapper.getData();
                    if (arrayList != null) {
                        list = new ArrayList<T>();
                        // each element is re-serialized and parsed into the requested class
                        for (int i = 0; i < arrayList.size(); i++) {
                            list.add(gson.fromJson(gson.toJson(arrayList.get(i)), cls));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null or empty input, a null wrapper, a missing data array or a parse failure all give
        // null, while an empty array gives an empty list; if an element fails mid-loop, the
        // elements already converted are returned.
        return list;
    }
}
