package evratix.metagis.display;

/// <summary>
	/// Returns where the conversion between map and device units is
	/// </summary>
	public enum TransformationEnum {
		/// <summary>No transformation.</summary>
		NONE(0),
		/// <summary>Transform screen device coordinates position.</summary>
		POSITION(1),
		/// <summary>Transform screen device coordinates size.</summary>
		SIZE(2),
		/// <summary>Transform to map.</summary>
		TO_MAP(4),
		/// <summary>Transform to Device.</summary>
		TO_DEVICE(8);
		
		private final int mValue;
		
		
		private TransformationEnum(int value) {
			mValue = value;
		}
		
		/**
		 * Returns the underlying value of this <tt>TransformationEnum</tt>.
		 * @return the underlying value of this <tt>TransformationEnum</tt>.
		 */
		public final int value() {
			return mValue;
		}
	
		/**
		 * Values are single bits up to 8, so nine slots reach TO_DEVICE; slots 3, 5, 6 and 7 stay
		 * null.
		 */
		private static final TransformationEnum[] sValues = new TransformationEnum[9];
		static {
			sValues[NONE.value()] = NONE;
			sValues[POSITION.value()] = POSITION;
			sValues[SIZE.value()] = SIZE;
			sValues[TO_MAP.value()] = TO_MAP;
			sValues[TO_DEVICE.value()] = TO_DEVICE;
		}
		/**
		 * Returns a <tt>TransformationEnum</tt> object corresponding to the specified value.
		 * @param i input.
		 * @return a <tt>TransformationEnum</tt> object corresponding to the specified value.
		 */
		public static TransformationEnum parse(int i) {
			// A combined flag such as POSITION|TO_DEVICE (9), or a negative value, throws
			// ArrayIndexOutOfBoundsException. Unassigned slots return null.
			return sValues[i];
		}
		
	}
