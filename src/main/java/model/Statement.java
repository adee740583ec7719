package model;

import java.io.Serializable;
import java.util.List;

import quanoVia.Code;
import quanoVia.TwoOperandsOperationType;
import quanoVia.Variable;

/**
 * a statement of the program
 */
public abstract class Statement implements Serializable {

	private static final long serialVersionUID = 1722187776853521521L;

	/**
	 * symbols of the operations, in the order of TwoOperandsOperationType
	 */
	private static final String[] SYMBOLS = { "+", "-", "*", "/", "%", "&&", "||", "==", "!=", "<", ">", "<=", ">=" };

	/**
	 * An operation type added without a symbol here would have an ordinal past the end of the
	 * array, and the lookup would throw.
	 */
	static String symbolOf(TwoOperandsOperationType op) {
		return SYMBOLS[op.ordinal()];
	}

	/**
	 * @return true when the variable is the element, one of its cells, or a t[i] of it
	 */
	static boolean refersTo(Variable v, AlgoElement e) {
		if (v instanceof CellReference) {
			// A t[i] uses both its array and its index variable.
			return ((CellReference) v).getArray() == e || ((CellReference) v).getIndex() == e;
		}
		// A cell or slot counts as its owner, so an array is in use when one of its cells is.
		return v == e || (v instanceof AlgoVariable && ((AlgoVariable) v).getOwner() == e);
	}

	/**
	 * adds the instructions of the statement to the code
	 */
	public abstract void compile(Code code);

	/**
	 * @return the text of the statement's line
	 */
	public abstract String getText();

	public abstract boolean uses(AlgoElement e);

	/**
	 * adds the program lines of the statement, and the statement of each line
	 */
	void addLines(String indent, List<String> lines, List<Statement> lineStatements) {
		// Each statement gives one line, and the same index in both lists pairs them.
		lines.add(indent + getText());
		lineStatements.add(this);
	}

	/**
	 * adds the blocks nested in the statement
	 */
	void collectBlocks(List<Block> blocks) {
	}
}
