/*
 * Declares an iterable view with an offset, a size, and indexed put and query.
 */
package evratix.metagis.system;

public interface IArraySegment<T> extends Iterable<T> {	
	
	int offset();
	
	int size();
	
	void put(int index, T value);
	
	void query(int index, T value);
}
