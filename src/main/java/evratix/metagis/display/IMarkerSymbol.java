package evratix.metagis.display;

import evratix.metagis.drawing.Color;

/// <summary>
    /// GEODATABASE: IMarkerSymbol represents symbols that draw points (such as a SimpleMarkerSymbol).
    /// </summary>
    public interface IMarkerSymbol extends ISymbol
    {
        /// <summary>
        /// Provides access to a marker symbol's color.
        /// <remarks>Valid colors range from A, R, G, B = 0 to 255 (0x0000000 to 0xFFFFFFFF).</remarks>
        /// </summary>
        Color getColor();
        /**
         * @see #getColor()
         * @param value
         */
        void setColor(Color value);

        /// <summary>
        /// XOffset is the distance the symbol should be offset from the input point.
        /// <value>XOffset is the distance the symbol should be offset from the input 
        /// point.</value>
        /// </summary>
        float getXOffset();
        /**
         * @see #getXOffset()
         * @param value
         */
        void setXOffset(float value);

        /// <summary>
        /// YOffset is the distance the symbol should be offset from the input point.
        /// <value>YOffset is the distance the symbol should be offset from the input 
        /// point.</value>
        /// </summary>
        float getYOffset();
        /**
         * @see #getYOffset()
         * @param value
         */
        void setYOffset(float value);
    }
