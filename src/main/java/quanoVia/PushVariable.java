package quanoVia;

/**
 * instruction for pushing variables on the stack
 *
 */
public class PushVariable implements Instruction {

	private static final long serialVersionUID = 8498053754109150570L;
	/**
	 * the variable to push on the stack
	 */
	private Variable v;

	/**
	 * @param va variable to push on the stack
	 */
	public PushVariable(Variable va) {
		this.v = va;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) {
		
		// Reads the variable when the instruction executes, not when it is built, so the latest
		// assigned value is pushed.
		myStack.push(v.getValue());
		// Always advances to the following instruction.
		return myInstructionCounter + 1;
	}

	public String toText(Code code) {
		return "PushVariable " + v.getName();
	}

}
