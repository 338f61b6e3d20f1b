package common;

/**
 * Interface for 3D bevels.
 */
public interface Bevel {
 
	/**
	 * Bevel style codes, 0 to 3.
	 */
	int NONE = 0, LINE = 1, LOWERED = 2, RAISED = 3;
}
