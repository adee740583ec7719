package quanoVia;

/**
 * thrown when the execution reaches a part that is still to be done
 */
public class SuspendExecutionException extends TouchMachineException {

	private static final long serialVersionUID = 7806496411738936046L;

	private int address;

	private String statement;

	/**
	 * address is where execution stopped and statement is the text of the part still to be done;
	 * both are read back when the run is resumed.
	 */
	public SuspendExecutionException(int address, String message, String statement) {
		super(message);
		this.address = address;
		this.statement = statement;
	}

	public int getAddress() {
		return address;
	}

	public String getStatement() {
		return statement;
	}
}
