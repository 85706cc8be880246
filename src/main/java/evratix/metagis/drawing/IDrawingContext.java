/*
 * Contract for a disposable drawing context that exposes an Android Canvas.
 */
package evratix.metagis.drawing;

import android.graphics.Canvas;

import evratix.framework.system.IDisposable;

public interface IDrawingContext extends IDisposable {
	Canvas getCanvas();
}
