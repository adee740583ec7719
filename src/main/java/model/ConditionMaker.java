package model;

import java.util.Arrays;
import java.util.List;

import quanoVia.Variable;

/**
 * a box comparing two values, to make a condition
 */
public abstract class ConditionMaker extends AlgoElement {

	private static final long serialVersionUID = -5328467520406548214L;

	public enum ScaleState {
		FRESH, READY_TO_COMPARE, OPERATING, DONE, ASLEEP
	}

	private ScaleState state = ScaleState.FRESH;

	private AlgoVariable left, right;

	protected ConditionMaker(String name) {
		super(name, 212, 180);
		// Slots have a null type until a value is dropped. With SIZE 64 the left spans x 10 to 74
		// and the right 138 to 202 of the 212 px box.
		left = new AlgoVariable("?", null, this, 10, 30);
		right = new AlgoVariable("?", null, this, 138, 30);
	}

	@Override
	public List<AlgoVariable> getParts() {
		return Arrays.asList(left, right);
	}

	public ScaleState getState() {
		return state;
	}

	public void setState(ScaleState state) {
		this.state = state;
	}

	public AlgoVariable getLeft() {
		return left;
	}

	public AlgoVariable getRight() {
		return right;
	}

	/**
	 * sets the left or right operand; ready to compare once both are set
	 */
	public void setOperand(AlgoVariable slot, Variable v) {
		slot.setSource(v);
		// Both sources are needed, so setting only one leaves the state unchanged.
		if (left.getSource() != null && right.getSource() != null) {
			state = ScaleState.READY_TO_COMPARE;
		}
	}
}
