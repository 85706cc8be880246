package evratix.metagis.display;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IImage;
import evratix.metagis.drawing.Image;

/// <summary>
    /// Renders Bitmap markers
    /// </summary>
    public class ImageMarkerSymbol extends MarkerSymbol implements IImageMarkerSymbol 
    {
    	/**
    	 * The image last passed to setImage; while null, getImage wraps the native image.
    	 */
    	private IImage mImage;
    	
        /// <summary>
        /// Construstor
        /// </summary>
        public ImageMarkerSymbol()
        {
            // The handle comes straight from the native create call, so no extra reference is
            // added; wrapping an existing handle through Symbol.createSymbol passes true instead.
            this(NativeMethods.imageMarkerSymbolCreate(), false);
        }

        /**
		 * Constructor for subclass.
		 * @param hImageMarkerSymbol a handle of a specified native IImageMarkerSymbol instance
		 * @param addRef indicate whether calling AddRef() internally or not.
		 */
		protected ImageMarkerSymbol(int hImageMarkerSymbol, boolean addRef)
		{
			super(hImageMarkerSymbol, addRef);
		}

		/// <summary>
        /// The background color of the bitmap
        /// </summary>
		@Override
        public Color getBackColor()
        {
            checkDisposed();

            int value = NativeMethods.imageMarkerSymbolGetBackColor(mHandle);
			return Color.valueOf(value);
        }
		@Override
        public void setBackColor(Color value)
        {
			checkDisposed();
			
			// A null color throws NullPointerException here, before any native call.
			int argb = value.getValue();
			NativeMethods.imageMarkerSymbolSetBackColor(mHandle, argb);
        }

        /// <summary>
        /// The color of the bitmap that should be transparent
        /// </summary>
		@Override
        public Color getTransparentColor()
        {
            checkDisposed();

            int value = NativeMethods.imageMarkerSymbolGetTransparentColor(mHandle);
			return Color.valueOf(value);
        }
		@Override
        public void setTransparentColor(Color value)
        {
			checkDisposed();
			
			int argb = value.getValue();
			NativeMethods.imageMarkerSymbolSetTransparentColor(mHandle, argb);
        }

        /// <summary>
        /// The image that marks a Point on the map
        /// </summary>
		@Override
        public IImage getImage()
        {
            checkDisposed();
            
            // Once setImage has cached a non-null image, that same object is returned; otherwise
            // each call wraps the current native image.
            IImage image;
            if(mImage == null) {
            	int hImage = NativeMethods.imageMarkerSymbolGetImage(mHandle);
            	image = Image.createImage(hImage);
            } else {
            	image = mImage;
            }
            
            return image;
        }
		@Override
        public void setImage(IImage value)
        {
			checkDisposed();
			
			// Passing the same object again skips the native call. The reference is cached only
			// after the native set has run.
			if(mImage != value) {
				int hImage = getNativeHandle(value);
				NativeMethods.imageMarkerSymbolSetImage(mHandle, hImage);
				
				mImage = value;
			}
        }
    }
