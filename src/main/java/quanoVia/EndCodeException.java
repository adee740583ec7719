package quanoVia;

/**
 * thrown when the execution leaves the end of a code
 */
public class EndCodeException extends TouchMachineException {

	private static final long serialVersionUID = 2235301406457709788L;

	public EndCodeException() {
		// Thrown at every end of Code.execute, not only on error.
		super("End of code");
	}
}
