package evratix.metagis.system;

/**
 * A interface to implement native object.<br>
 */
public interface INativeObject {

	/**
	 * Gets the handle of native object.<br>
	 * 
	 * @return An int representing the handle of native object.<br>
	 * The value of the {@code handle} was uneffective while it was equal to 0.
	 */
	int dangerousGetHandle();
}
