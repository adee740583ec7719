package quanoVia;

import java.io.Serializable;
import java.util.Stack;

/**
 * 
 * It stores a stack of values and the stack of Code, and
 * the code it is actually executing.
 * It can be pushed values with "pushValue", and it can be run with "run".
 * It throws TouchMachineException if something goes wrong
 */
public class TouchMachine implements Serializable
{
	public Code getCode() 
	{
		return myCode;
	}

	private static final long serialVersionUID = 5511781156713018733L;

	private Code myCode;
	
	private IntegerStack myStack;

	private Stack<CodeAddress> myCallStack;
	
	public TouchMachine(Code code) 
	{
		this.myCode=code;
		this.myStack = new IntegerStack();
		this.myCallStack = new Stack<CodeAddress>();
	}
	
	/**
	 * @param value value to push on the stack
	 */
	public void pushValue(int value)
	{
		myStack.push(value);
	}
	
	/**
	 * it runs the machine until it reaches the end of its execution
	 * @param restartAddress - when the execution has to start
	 * @throws TouchMachineException 
	 */
	public void run(int restartAddress) throws TouchMachineException
	{
		boolean resume=true;
		while (resume)
		{
			try
			{
				// Returns only when the code finishes without a call or end exception; both are
				// handled below and keep the loop going.
				this.myCode.execute(restartAddress, myStack);
				resume = false;
			} 
			catch (CallMacroException e) 
			{
				// Saves where the caller resumes before switching, so the end of the called code
				// can return here.
				myCallStack.push(new CodeAddress(myCode,e.getReturnAddress()));
				myCode=e.getCodeToExecute();
				// Called code always starts at its first instruction.
				restartAddress=0;
				continue;
			}
			catch (EndCodeException e)
			{
				//return to the calling code, if any
				
				if(!myCallStack.empty())
				{
					// Returns to the most recent caller first, so nested calls unwind in reverse
					// order.
					CodeAddress codeAddress = myCallStack.pop();
					this.myCode=codeAddress.getCode();
					restartAddress=codeAddress.getAddress();
					continue;
				}
				else
				{
					//there is nothing more to execute
					resume=false;
					continue;
				}
			}
			catch (TouchMachineException e)
			{
				// Any other machine error, including a suspension, leaves the call stack as it was
				// and ends the run.
				throw e;
			}
		}
	}
}
