package quanoVia;

import java.io.Serializable;

/**
 * an instruction of the touch machine
 */
public interface Instruction extends Serializable {

	/**
	 * @return the address of the next instruction to execute
	 */
	public int execute(int myInstructionCounter, IntegerStack myStack) throws TouchMachineException;

	/**
	 * @return readable text of the instruction, for the listing of its code
	 */
	public String toText(Code code);
}
