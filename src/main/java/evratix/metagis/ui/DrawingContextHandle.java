/*
 * Wraps an integer native drawing-context handle for use by the render queue.
 */
package evratix.metagis.ui;

import evratix.metagis.system.NativeRefObject;

final class DrawingContextHandle extends NativeRefObject {

	public DrawingContextHandle(int handle) {
		super(handle, false);
	}

}
