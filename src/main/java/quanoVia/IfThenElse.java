package quanoVia;

/**
 * instruction popping a condition and calling the then code when it is 1, else the else code
 */
public class IfThenElse implements Instruction {

	private static final long serialVersionUID = -6209431427935003512L;

	private Code thenCode;

	private Code elseCode;

	public IfThenElse(Code thenCode, Code elseCode) {
		this.thenCode = thenCode;
		this.elseCode = elseCode;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) throws CallMacroException {
		// Any value but 1 picks the else code. The pop takes the condition pushed just before.
		Code toCall = (myStack.pop() == 1) ? thenCode : elseCode;
		throw new CallMacroException(toCall, myInstructionCounter + 1);
	}

	public String toText(Code code) {
		return "IfThenElse " + thenCode.getName() + " " + elseCode.getName();
	}

}
