/*
 * Suspends a run by throwing SuspendExecutionException with the current instruction counter, the
 * message and the statement, so execute never returns a next address.
 */
package quanoVia;

/**
 * instruction that suspends the execution with a message and a statement
 */
public class Todo implements Instruction {
	
	private static final long serialVersionUID = -8880769978475428260L;

	private String todoMessage;
	
	private String todoStatement;
	
	public Todo(String toDoMessage,String todoStatement) {
		this.todoMessage=toDoMessage;
		this.todoStatement=todoStatement;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) throws SuspendExecutionException {
		throw new SuspendExecutionException(myInstructionCounter,todoMessage,todoStatement);
	}

	public String toText(Code code) {
		return "Todo \""+ todoMessage +"-" + todoStatement + "\"";
	}

	
}
