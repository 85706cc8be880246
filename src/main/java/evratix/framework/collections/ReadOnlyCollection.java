package evratix.framework.collections;

import java.util.Iterator;
import java.util.List;

/**
 * Wraps the given list without copying it, so later changes to that list show through this view.
 */
public class ReadOnlyCollection<T> implements IReadOnlyCollection<T> {

    private final List<T> mItems;

    public ReadOnlyCollection(List<T> items) {
        if (items == null) {
            throw new NullPointerException("items");
        }
        mItems = items;
    }

    @Override
    public boolean contains(Object object) {
        return mItems.contains(object);
    }

    @Override
    public void copyTo(T[] array, int index) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        int len = array.length;

        int size = mItems.size();
        // The whole list must fit: index + size <= array.length. For example, 3 items into a
        // length-5 array allow index 0 to 2.
        if (index < 0 || index + size > len) {
            throw new IndexOutOfBoundsException("index");
        }

        // At index 0 with an exact fit, List.toArray fills the given array in place; a longer
        // array is filled by the loop so the slot after the last item is left untouched.
        if (index == 0 && size == len) {
            mItems.toArray(array);
        } else {
            for (int i = 0; i < size; i++) {
                array[index + i] = mItems.get(i);
            }
        }
    }

    @Override
    public T get(int index) {
        return mItems.get(index);
    }

    @Override
    public int indexOf(Object object) {
        return mItems.indexOf(object);
    }

    @Override
    public Iterator<T> iterator() {
        return mItems.iterator();
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object[] toArray() {
        return mItems.toArray();
    }

    /**
     * Gives subclasses the backing list itself, not a copy.
     */
    protected List<T> items() {
        return mItems;
    }
}
