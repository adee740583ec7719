package quanoVia;

/**
 * a variable holding an integer value
 */
public interface Variable {

	/**
	 * @return value of the variabile
	 */
	public int getValue();
	
	/**
	 * @param val value to assign to the variable
	 */
	public void setValue(int val);
	
	/**
	 * @return the name of the variable. usefull for debugging 
	 */
	public String getName();
}
