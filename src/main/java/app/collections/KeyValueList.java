/*
 * Keeps an insertion-ordered map as two parallel lists, where a key and its value share one index.
 * put drops any existing entry before appending, so putting a key again moves it to the end.
 */
package app.collections;

import java.util.ArrayList;
import java.util.List;

public class KeyValueList<K, V> {

    private List<K> keys = new ArrayList<>();

    public List<K> getKeys() {
        return keys;
    }

    private List<V> values = new ArrayList<>();

    public void put(K key, V value){
        if(containsKey(key)){
            remove(key);
        }
        keys.add(key);
        values.add(value);
    }

    public boolean containsKey(K key){
        return keys.contains(key);
    }

    /**
     * Returns null both for an absent key and for a stored null value.
     */
    public V get(K key){
        int index = keys.indexOf(key);
        if(index == -1){
            return null;
        }
        return values.get(index);
    }

    public void remove(K label) {
        if(keys.contains(label)){
            int index = keys.indexOf(label);
            keys.remove(index);
            values.remove(index);
        }
    }
}
