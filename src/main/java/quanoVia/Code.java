package quanoVia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * a named list of instructions
 */
public class Code implements Serializable {

	private static final long serialVersionUID = -2969462462163442185L;

	private String name;

	private List<Instruction> instructions = new ArrayList<Instruction>();

	public Code(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void add(Instruction instruction) {
		instructions.add(instruction);
	}

	public int size() {
		return instructions.size();
	}

	public void clear() {
		instructions.clear();
	}

	/**
	 * runs the instructions from address while the counter stays inside the code
	 * @throws EndCodeException when the counter leaves the code, so the machine returns to the caller
	 */
	public void execute(int address, IntegerStack stack) throws TouchMachineException {
		int counter = address;
		// A counter below 0 or past the end stops the loop, and an empty code stops at once.
		while (counter >= 0 && counter < instructions.size()) {
			counter = instructions.get(counter).execute(counter, stack);
		}
		// Reached at every normal end, so execute never returns normally.
		throw new EndCodeException();
	}

	/**
	 * @return the name line, then one line per instruction with its address
	 */
	public String toText() {
		StringBuilder text = new StringBuilder(name + "\n");
		for (int i = 0; i < instructions.size(); i++) {
			// Example: "0: PopVariable x".
			text.append(i).append(": ").append(instructions.get(i).toText(this)).append('\n');
		}
		return text.toString();
	}
}
