package model;

import java.io.Serializable;

import quanoVia.Variable;

/**
 * t[i]: the cell of an array that an index variable points at when it is read or written
 */
public class CellReference implements Variable, Serializable {

	private static final long serialVersionUID = -2414853659440662335L;

	private AlgoArray array;

	private AlgoVarIndex index;

	public CellReference(AlgoArray array, AlgoVarIndex index) {
		this.array = array;
		this.index = index;
	}

	public AlgoArray getArray() {
		return array;
	}

	public AlgoVarIndex getIndex() {
		return index;
	}

	public int getValue() {
		// The index is read on each access, so the same t[i] reaches a different cell as i
		// changes.
		return array.getCell(index.getValue()).getValue();
	}

	public void setValue(int val) {
		array.getCell(index.getValue()).setValue(val);
	}

	public String getName() {
		// This names the index, not its value, giving "t[i]".
		return array.getName() + "[" + index.getName() + "]";
	}
}
