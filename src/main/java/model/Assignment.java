/*
 * compiles an assignment to stack instructions: push left, and with an operator also push right
 * and apply it, then pop the result into target.
 */
package model;

import quanoVia.Code;
import quanoVia.PopVariable;
import quanoVia.PushVariable;
import quanoVia.TwoOperandsOperation;
import quanoVia.TwoOperandsOperationType;
import quanoVia.Variable;

/**
 * target = left, or target = left op right
 */
public class Assignment extends Statement {

	private static final long serialVersionUID = -7203870658011549817L;

	private Variable target, left, right;

	private TwoOperandsOperationType op;

	public Assignment(Variable target, Variable left, TwoOperandsOperationType op, Variable right) {
		this.target = target;
		this.left = left;
		this.op = op;
		this.right = right;
	}

	@Override
	public void compile(Code code) {
		// left goes on the stack before right, as Condition.compute pushes l before r.
		code.add(new PushVariable(left));
		// a null op means a plain copy; right is then neither compiled, printed nor checked by
		// uses.
		if (op != null) {
			code.add(new PushVariable(right));
			code.add(new TwoOperandsOperation(op));
		}
		code.add(new PopVariable(target));
	}

	@Override
	public String getText() {
		String text = target.getName() + " = " + left.getName();
		if (op != null) {
			text += " " + symbolOf(op) + " " + right.getName();
		}
		return text;
	}

	@Override
	public boolean uses(AlgoElement e) {
		// the target counts too, so an element only written here is still in use.
		return refersTo(target, e) || refersTo(left, e) || (op != null && refersTo(right, e));
	}
}
