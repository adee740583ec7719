/*
 * an instruction that never completes on its own: each execution throws an InputRequestException,
 * leaving the variable to whoever catches it.
 */
package quanoVia;

/**
 * instruction asking the user for the value of a variable
 */
public class ReadVariable implements Instruction {

	private static final long serialVersionUID = 5306467398187350367L;

	private Variable v;

	private String prompt;

	/**
	 * "INTEGER" or "CHAR"
	 */
	private String typeOfValue;

	public ReadVariable(Variable va, String prompt, String typeOfValue) {
		this.v = va;
		this.prompt = prompt;
		this.typeOfValue = typeOfValue;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) throws InputRequestException {
		// passes its own counter, not counter + 1 as CallCode does, and leaves the stack
		// untouched.
		throw new InputRequestException(myInstructionCounter, v, prompt, typeOfValue);
	}

	public String toText(Code code) {
		return "ReadVariable " + v.getName() + " \"" + prompt + "\"";
	}

}
