package evratix.metagis.display;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IImage;

/// <summary>
    /// Renders Bitmap markers
    /// </summary>
    public interface IImageMarkerSymbol extends IMarkerSymbol 
    {
        /**
         * The background color of the bitmap
         */
        Color getBackColor();
        /**
         * @see #getBackColor()
         * @param value
         */
        void setBackColor(Color value);

        /**
         * The color/colors of the bitmap that should be transparent
         */
        Color getTransparentColor();
        /**
         * @see #getTransparentColor() 
         * @param value
         */
        void setTransparentColor(Color value);

        /**
         * The image that marks a Point on the map
         */
        IImage getImage();
        /**
         * @see #getImage() 
         * @param value
         */
        void setImage(IImage value);
    }
