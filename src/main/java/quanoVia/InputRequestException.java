/*
 * carries a pending input out of the machine: the variable to fill, the prompt to show and the
 * value type text.
 */
package quanoVia;

/**
 * thrown when the execution needs a value from the user; it resumes at address + 1
 */
public class InputRequestException extends TouchMachineException {

	private static final long serialVersionUID = -1305781916431693838L;

	/**
	 * the address of the ReadVariable itself, as that instruction passes its own counter.
	 */
	private int address;

	private Variable variable;

	private String prompt;

	private String typeOfValue;

	public InputRequestException(int address, Variable variable, String prompt, String typeOfValue) {
		super(prompt);
		this.address = address;
		this.variable = variable;
		this.prompt = prompt;
		this.typeOfValue = typeOfValue;
	}

	public int getAddress() {
		return address;
	}

	public Variable getVariable() {
		return variable;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getTypeOfValue() {
		return typeOfValue;
	}
}
