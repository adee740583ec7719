/*
 * a relation between two values, used two ways: compile adds instructions that leave its result on
 * the machine's stack, while isTrue computes it at once from the current values.
 */
package model;

import java.io.Serializable;

import quanoVia.Code;
import quanoVia.IntegerStack;
import quanoVia.PushVariable;
import quanoVia.TwoOperandsOperation;
import quanoVia.TwoOperandsOperationType;
import quanoVia.Variable;

/**
 * left op right, with a relation as op
 */
public class Condition implements Serializable {

	private static final long serialVersionUID = 5457000929412624108L;

	private Variable left, right;

	private TwoOperandsOperationType op;

	public Condition(Variable left, TwoOperandsOperationType op, Variable right) {
		this.left = left;
		this.op = op;
		this.right = right;
	}

	public void compile(Code code) {
		code.add(new PushVariable(left));
		code.add(new PushVariable(right));
		code.add(new TwoOperandsOperation(op));
	}

	public boolean isTrue() {
		// true only when the operation yields 1, the same value IfThenElse tests to choose its
		// then code.
		return compute(left.getValue(), op, right.getValue()) == 1;
	}

	/**
	 * @return l op r, computed by the machine's operation
	 */
	static int compute(int l, TwoOperandsOperationType op, int r) {
		// a private stack runs the same TwoOperandsOperation as compiled code, so both ways agree;
		// the address returned by execute is ignored.
		IntegerStack stack = new IntegerStack();
		stack.push(l);
		stack.push(r);
		new TwoOperandsOperation(op).execute(0, stack);
		return stack.pop();
	}

	public String getText() {
		return left.getName() + " " + Statement.symbolOf(op) + " " + right.getName();
	}

	public boolean uses(AlgoElement e) {
		return Statement.refersTo(left, e) || Statement.refersTo(right, e);
	}
}
