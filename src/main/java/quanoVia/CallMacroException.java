package quanoVia;

/**
 * thrown to make the machine execute another code, then come back at the return address
 */
public class CallMacroException extends TouchMachineException {

	private static final long serialVersionUID = -3453040853606395640L;

	private Code codeToExecute;

	/**
	 * An instruction index in the calling code, one past the call.
	 */
	private int returnAddress;

	public CallMacroException(Code codeToExecute, int returnAddress) {
		super("Call " + codeToExecute.getName());
		this.codeToExecute = codeToExecute;
		this.returnAddress = returnAddress;
	}

	public Code getCodeToExecute() {
		return codeToExecute;
	}

	public int getReturnAddress() {
		return returnAddress;
	}
}
