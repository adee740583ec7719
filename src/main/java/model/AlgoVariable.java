package model;

import quanoVia.Variable;

/**
 * a variable holding an int; also a cell of an array, or a slot of an operator or condition maker
 */
public class AlgoVariable extends AlgoElement implements Variable {

	private static final long serialVersionUID = 2619208005000138633L;

	public static final int SIZE = 64;

	private int value;

	/**
	 * the array of a cell, the operator or condition maker of a slot, else null
	 */
	private AlgoElement owner;

	/**
	 * the value dropped on a slot
	 */
	private Variable source;

	public AlgoVariable(String name, Algorithm.AlgoTypes type) {
		super(name, SIZE, SIZE);
		setElementType(type);
	}

	/**
	 * a cell or slot of the owner at (dx, dy) from the owner's position
	 */
	AlgoVariable(String name, Algorithm.AlgoTypes type, AlgoElement owner, int dx, int dy) {
		this(name, type);
		this.owner = owner;
		move(owner.getX() + dx, owner.getY() + dy);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int val) {
		value = val;
	}

	public AlgoElement getOwner() {
		return owner;
	}

	public boolean isInArray() {
		return owner instanceof AlgoArray;
	}

	/**
	 * a cell is named from its array's current name
	 */
	@Override
	public String getName() {
		if (isInArray()) {
			// Example: the third cell of t is named "t[2]". The name follows any renaming of the
			// array.
			return owner.getName() + "[" + ((AlgoArray) owner).getParts().indexOf(this) + "]";
		}
		return super.getName();
	}

	public Variable getSource() {
		return source;
	}

	/**
	 * a slot shows the name and value of what was dropped on it
	 */
	public void setSource(Variable v) {
		// The name, value and type are copied at the drop, so later changes of v show only through
		// getSource.
		source = v;
		setName(v.getName());
		setValue(v.getValue());
		setElementType(Algorithm.typeOf(v));
	}
}
