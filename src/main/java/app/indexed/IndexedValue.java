/*
 * Holds a value together with an integer index, both set once by the constructor and afterwards
 * only read.
 */
package app.indexed;

public class IndexedValue<T> {

    private T value;

    private int index = -1;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public T getValue(){
        return this.value;
    }

    public int getIndex(){
        return this.index;
    }
}
