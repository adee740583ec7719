/*
 * a statement asking the user, at run time, for the value of a variable, a cell or a t[i].
 */
package model;

import quanoVia.Code;
import quanoVia.ReadVariable;
import quanoVia.Variable;

/**
 * read target "prompt": the user gives the value during a run
 */
public class ReadStatement extends Statement {

	private static final long serialVersionUID = 2898016318102347213L;

	private Variable target;

	private String prompt;

	public ReadStatement(Variable target, String prompt) {
		this.target = target;
		this.prompt = prompt;
	}

	@Override
	public void compile(Code code) {
		// any type other than CHAR, a null type included, is read as INTEGER.
		String typeOfValue = (Algorithm.typeOf(target) == Algorithm.AlgoTypes.CHAR) ? "CHAR" : "INTEGER";
		code.add(new ReadVariable(target, prompt, typeOfValue));
	}

	@Override
	public String getText() {
		return "read " + target.getName() + " \"" + prompt + "\"";
	}

	@Override
	public boolean uses(AlgoElement e) {
		return refersTo(target, e);
	}
}
