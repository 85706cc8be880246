package evratix.metagis.display;

import evratix.framework.system.IDisposable;

 /// <summary>
 /// IScreenDisplay is used to control image display of screen (such as screen,metafile and bitmap)
 /// </summary>
 public interface IScreenDisplay extends IDisposable
 {
     /// <summary>
     /// Provides access to the IScreenDisplay's DisplayTransformation 
     /// component.	
     /// <value>The IDisplayTransformation used by the IScreenDisplay to 
     /// describes its current device/map coordinates.</value>
     /// <remarks>Consider an IDisplayTransformation component as the means by 
     /// which a map display converts between device units (i.e. pixels) and map 
     /// units.</remarks>
     /// </summary>
     IDisplayTransformation getDisplayTransformation();
     /**
      * @see {@link #getDisplayTransformation}
      * @param value
      */
     void setDisplayTransformation(IDisplayTransformation value);
 }
