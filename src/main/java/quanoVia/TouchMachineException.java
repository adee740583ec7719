package quanoVia;

/**
 *An exception thrown by the touch machine when a runtime error occurs
 */
public class TouchMachineException extends Exception {

	private static final long serialVersionUID = 6820037997424892565L;

	public TouchMachineException(String string) 
	{
		// The message describes the runtime error.
		super(string);
	}

}
