package evratix.metagis.display;

/// <summary>
	/// A class to report where rendering is in the process being rendered.
	/// </summary>
	public enum RenderPhase
	{
		/// <summary>No rendering.</summary>
		NONE(0),
		/// <summary>Render geographic features, such as coverages, shapefiles, and geodatabase layers.</summary>
		GEOGRAPHY(1),
		/// <summary>Render annotation features.</summary>
		ANNOTATION(2),
		/// <summary>Render selection.</summary>
		SELECTION(4),
		/// <summary>Render all content.</summary>
		/// <remarks>ALL is a combination of GEOGRAPHY|ANNOTATION|SELECTION.</remarks>
		ALL(GEOGRAPHY.value()|ANNOTATION.value()|SELECTION.value());
		
		private final int mValue;
		
		private RenderPhase(int value) {
			mValue = value;
		}
		
		/**
		 * Returns the underlying value of this <tt>RenderPhase</tt>.
		 * @return the underlying value of this <tt>RenderPhase</tt>.
		 */
		public final int value() {
			return mValue;
		}
	
		/**
		 * ALL is 1|2|4 = 7, so eight slots cover every defined value; slots 3, 5 and 6 stay null.
		 */
		private static final RenderPhase[] sValues = new RenderPhase[8];
		static {
			sValues[NONE.value()] = NONE;
			sValues[GEOGRAPHY.value()] = GEOGRAPHY;
			sValues[ANNOTATION.value()] = ANNOTATION;
			sValues[SELECTION.value()] = SELECTION;
			sValues[ALL.value()] = ALL;
		}
		/**
		 * Returns a <tt>RenderPhase</tt> object corresponding to the specified value.
		 * @param value input.
		 * @return a <tt>RenderPhase</tt> object corresponding to the specified value.
		 */
		public static RenderPhase parse(int value) {
			// Unassigned slots return null. A negative value or one above 7 throws
			// ArrayIndexOutOfBoundsException.
			return sValues[value];
		}
		
	}
