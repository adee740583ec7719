package model;

import java.util.Arrays;
import java.util.List;

import quanoVia.TwoOperandsOperationType;
import quanoVia.Variable;

/**
 * operator box: left and right operands, and the result once both are given
 */
public class AlgoAddSub extends AlgoElement {

	private static final long serialVersionUID = 6305094786891811466L;

	private TwoOperandsOperationType typeOfOperation;

	private AlgoVariable left, right, result;

	public AlgoAddSub(TwoOperandsOperationType typeOfOperation) {
		// A box 212 by 200; the slots below sit at fixed offsets inside it.
		super(Statement.symbolOf(typeOfOperation), 212, 200);
		this.typeOfOperation = typeOfOperation;
		// Slots show "?" until an operand is set.
		left = new AlgoVariable("?", null, this, 10, 30);
		right = new AlgoVariable("?", null, this, 138, 30);
		result = new AlgoVariable("?", null, this, 74, 120);
	}

	@Override
	public List<AlgoVariable> getParts() {
		return Arrays.asList(left, right, result);
	}

	public TwoOperandsOperationType getTypeOfOperation() {
		return typeOfOperation;
	}

	public AlgoVariable getLeft() {
		return left;
	}

	public AlgoVariable getRight() {
		return right;
	}

	public AlgoVariable getResult() {
		return result;
	}

	public boolean isReady() {
		return left.getSource() != null && right.getSource() != null;
	}

	/**
	 * sets the left or right operand; when both are set the result shows the computed value
	 * @throws ArithmeticException when the result would divide by zero; nothing is changed then
	 */
	public void setOperand(AlgoVariable slot, Variable v) {
		// The operand being set is taken from v and the other from its slot, so the result can be
		// computed before anything changes.
		Variable l = (slot == left) ? v : left.getSource();
		Variable r = (slot == right) ? v : right.getSource();
		if (l != null && r != null) {
			// The result's name joins the operand names around the operator symbol.
			result.setValue(Condition.compute(l.getValue(), typeOfOperation, r.getValue()));
			result.setName(l.getName() + " " + Statement.symbolOf(typeOfOperation) + " " + r.getName());
		}
		// Set last, so an ArithmeticException from compute leaves the slot as it was.
		slot.setSource(v);
	}
}
