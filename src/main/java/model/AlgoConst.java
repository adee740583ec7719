package model;

/**
 * a constant: a literal such as 0, a named constant or the length of an array
 */
public class AlgoConst extends AlgoVariable {

	private static final long serialVersionUID = -4860458294520453337L;

	public AlgoConst(String name, Algorithm.AlgoTypes type, int value) {
		super(name, type);
		setValue(value);
	}

	/**
	 * @return false for a literal constant, whose name is its value
	 */
	public boolean isVisibleValue() {
		// Constant "1" of value 1 gives false, while "t.length" of value 10 gives true.
		return !getName().equals(Integer.toString(getValue()));
	}
}
