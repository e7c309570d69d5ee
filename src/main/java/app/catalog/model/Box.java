/*
 * Generic mutable holder pairing one value of type T with an int count.
 */
package app.catalog.model;

public class Box<T> {
    public T value;
    public int count;
}
