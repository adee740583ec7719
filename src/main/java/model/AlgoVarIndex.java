package model;

/**
 * an index variable, always INT, whose pointers can be put on arrays
 */
public class AlgoVarIndex extends AlgoVariable {

	private static final long serialVersionUID = 8236167770398002466L;

	public AlgoVarIndex(String name) {
		// The type is always INT because the value is used as a cell position.
		super(name, Algorithm.AlgoTypes.INT);
	}
}
