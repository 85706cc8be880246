/*
 * Read-only indexed collection contract: membership, positional get, index lookup, iteration, size
 * and copying to arrays.
 */
package evratix.framework.collections;

import java.util.Iterator;

public interface IReadOnlyCollection<T> extends Iterable<T> {
    boolean contains(Object object);

    void copyTo(T array[], int index);

    T get(int index);

    int indexOf(Object object);

    @Override
    Iterator<T> iterator();

    int size();

    Object[] toArray();
}
