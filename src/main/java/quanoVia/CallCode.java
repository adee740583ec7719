package quanoVia;

/**
 * instruction calling another code, which returns to the next instruction
 */
public class CallCode implements Instruction {

	private static final long serialVersionUID = 2510300934380470227L;

	private Code code;

	public CallCode(Code code) {
		this.code = code;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) throws CallMacroException {
		// Never returns: the exception makes the machine run the code, then resume at the next
		// instruction.
		throw new CallMacroException(code, myInstructionCounter + 1);
	}

	public String toText(Code caller) {
		return "CallCode " + code.getName();
	}

}
