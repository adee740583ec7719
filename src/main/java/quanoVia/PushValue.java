package quanoVia;

/**
 * an instructions for pushing values on the stack
 *
 */
public class PushValue implements Instruction {
	
	private static final long serialVersionUID = -5192317914391418460L;
	
	/**
	 * the value to push
	 */
	private int value;

	/**
	 * constructor
	 * @param i value to be pushed
	 */
	public PushValue(int i) {
		this.value = i;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) {
		
		// Pushes the constant fixed at construction, so every run of this instruction leaves the
		// same value on top.
		myStack.push(value);
		// Falls through to the next instruction; a constant push never jumps.
		return myInstructionCounter + 1;
	}

	public String toText(Code code) {
		return "PushValue " + value;
	}

}
