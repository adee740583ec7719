package quanoVia;

/**
 * instruction for popping the top of the stack into a variable
 */
public class PopVariable implements Instruction {

	private static final long serialVersionUID = -4431236012486208452L;

	/**
	 * the variable that takes the value
	 */
	private Variable v;

	public PopVariable(Variable va) {
		this.v = va;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) {
		// Pops before moving on, so the value pushed last goes to the variable.
		v.setValue(myStack.pop());
		return myInstructionCounter + 1;
	}

	public String toText(Code code) {
		return "PopVariable " + v.getName();
	}

}
