package evratix.metagis.display;

import evratix.metagis.system.GlobalRefObject;

/// <summary>
    /// IScreenDisplay is used to control image display of screen (such as screen,metafile 
    /// and bitmap)
    /// </summary>
    public class ScreenDisplay extends GlobalRefObject implements IScreenDisplay
    {
		/**
		 * Constructor for subclass.
		 * @param hScreenDisplay a handle of a specified native IScreenDisplay instance
		 * @param addRef indicate whether calling AddRef() internally or not.
		 */
		protected ScreenDisplay(int hScreenDisplay, boolean addRef)
		{
			super(hScreenDisplay, addRef);
		}
		
    	/**
    	 * Create an IScreenDisplay object with a specified global handle.
    	 * @param hScreenDisplay a valid global handle of an native IScreenDisplay.
    	 * @return A new created IScreenDisplay object.
    	 */
        public static IScreenDisplay createScreenDisplay(int hScreenDisplay) {
            // An invalid handle is reported as NullPointerException rather than as a null return.
            if(!isValidHandle(hScreenDisplay))
                  throw new NullPointerException();
            
            // An existing wrapper for the handle is returned as is; a new one is made only when
            // none is found.
            IScreenDisplay screenDisplay = (IScreenDisplay) fromHandle(hScreenDisplay);
            if (screenDisplay == null) {
          	  // The handle already exists natively, so the new wrapper adds its own reference.
          	  screenDisplay = new ScreenDisplay(hScreenDisplay, true);
            }
            return screenDisplay;
        }
         
        /// <summary>
        /// Provides access to the IScreenDisplay's DisplayTransformation 
        /// component.	
        /// <value>The IDisplayTransformation used by the IScreenDisplay to 
        /// describes its current device/map coordinates.</value>
        /// <remarks>Consider an IDisplayTransformation component as the means by 
        /// which a map display converts between device units (i.e. pixels) and map 
        /// units.</remarks>
        /// </summary>
		@Override
        public IDisplayTransformation getDisplayTransformation()
        {
            // Disposal is checked first, so mHandle is never passed to native code after dispose.
            checkDisposed();

            int hDisplayTransformation = NativeMethods.screenDisplayGetDisplayTransformation(mHandle);
			// An invalid handle yields null here instead of an exception, unlike
			// createScreenDisplay.
			return isValidHandle(hDisplayTransformation) ? DisplayTransformation.createDisplayTransformation(hDisplayTransformation) : null;
        }
		@Override
        public void setDisplayTransformation(IDisplayTransformation value)
        {
            checkDisposed();
            
            int hDisplayTransformation = getNativeHandle(value);
            NativeMethods.screenDisplaySetDisplayTransformation(mHandle, hDisplayTransformation);
        }
    }
