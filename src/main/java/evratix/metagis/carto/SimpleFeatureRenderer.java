/*
 * Wraps a native renderer that draws every feature with one symbol. The getter wraps the native
 * symbol handle in a Java Symbol, and the setter passes a symbol's native handle down.
 */
package evratix.metagis.carto;

import evratix.metagis.display.ISymbol;
import evratix.metagis.display.Symbol;
import evratix.metagis.system.NativeRefObject;

/**
 * 单值要素渲染器类。
 *
 * 单值要素渲染器为地理要素提供单一的符号化方案。它使用单一的符号（ISymbol）符号化所有地理要素，它是渲染器最简单的一种形式。 
 */
public class SimpleFeatureRenderer extends FeatureRenderer implements ISimpleFeatureRenderer
{

    /**
     * 初始化SimpleFeatureRenderer类的新实例
     */
    public SimpleFeatureRenderer()
    {
        super(NativeMethods.simpleFeatureRendererCreate(), false);
    }

    SimpleFeatureRenderer(int hInterface, boolean bAddRef)
    {
        super(hInterface,bAddRef);
    }

    /**
     * 获得渲染器的地理要素符号。
     * @return 返回创建的地理要素渲染器对应的符号（ISymbol）的对象。
     */
    @Override
    public ISymbol getSymbol()
    {
        int hSymbol = NativeMethods.simpleFeatureRendererGetSymbol(mHandle);
       // An invalid handle, meaning no symbol is set, gives null. Otherwise each call creates a
       // Java wrapper through Symbol.createSymbol.
       return NativeRefObject.isValidHandle(hSymbol)?Symbol.createSymbol(hSymbol):null;
    }

    /**
     * 设置渲染器的地理要素符号。
     * @param value 地理要素渲染器对应的地理要素符号（ISymbol）对象。
     */
    @Override
    public void setSymbol(ISymbol value)
    {
        int hSymbol = NativeRefObject.getNativeHandle(value);
        // A null symbol or one without a valid native handle is ignored, so the current symbol
        // stays in place.
        if (NativeRefObject.isValidHandle(hSymbol))
        {
            NativeMethods.simpleFeatureRendererSetSymbol(mHandle, hSymbol);
        }
    }
}
