package evratix.metagis.display;

import evratix.metagis.drawing.Color;

/// <summary>
    /// GEODATABASE: ILineSymbol represents symbols that draw lines (such as SimpleLineSymbol).
    /// </summary>
    public interface ILineSymbol extends ISymbol
    {
        /// <summary>
        /// Provides access to a line symbol's line color.
        /// <remarks>Valid colors range from A, R, G, B = 0 to 255 (0x0000000 to 0xFFFFFFFF).</remarks>
        /// </summary>
        Color getColor();
        /**
         * @see #getColor()
         * @param value
         */
        void setColor(Color value);


        /// <summary>
        /// Provides access to a line symbol's width in pixels.
        /// <value>The line symbol's width.</value>
        /// </summary>
        float getWidth();
        /**
         * @see #getWidth() 
         * @param value
         */
        void setWidth(float value);
    }
