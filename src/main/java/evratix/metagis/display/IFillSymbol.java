package evratix.metagis.display;

import evratix.metagis.drawing.Color;

/// <summary>
    /// IFillSymbol represents symbols that draw fill symbols.
    /// </summary>
    public interface IFillSymbol extends ISymbol
    {
        /// <summary>
        /// Provides access to a fill symbol's fill color.
        /// <value>The color for the fill of a fill symbol.</value>
        /// </summary>
        Color getColor();
        /**
         * @see {@link #getColor}
         * @param value
         */
        void setColor(Color value);

        /// <summary>
        /// Provides access to a fill symbol's outline symbol.
        /// <value>The line symbol that draws the fill-symbol's outline.</value>
        /// </summary>
        ILineSymbol getLineSymbol();
        /**
         * @see {@link #getLineSymbol}
         * @param value
         */
        void setLineSymbol(ILineSymbol value);
    }
