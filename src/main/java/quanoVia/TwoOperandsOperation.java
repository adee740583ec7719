package quanoVia;

/**
 * operation with 2 operands
 *
 */
public class TwoOperandsOperation implements Instruction {

	private static final long serialVersionUID = 1886094990870902690L;

	/**
	 * operation to execute
	 */
	private TwoOperandsOperationType op;

	/**
	 * constructor
	 * @param op
	 */
	public TwoOperandsOperation(TwoOperandsOperationType op) {
		this.op=op;
	}

	public int execute(int myInstructionCounter, IntegerStack myStack) {
		

		//It takes the second operand first
		int op2=myStack.pop();
		int op1=myStack.pop(); //op1 is the first to be inserted in the stack, so it must be taken last
		
		// Left as MAX_VALUE only if the switch matches no case.
		int result = Integer.MAX_VALUE;
		
		switch(op)
		{
			case ADD:			result=op1 + op2; break;
			case SUB:			result=op1 - op2; break;
			// Integer arithmetic wraps on overflow; DIV and MOD throw ArithmeticException when op2
			// is 0.
			case MULT:			result=op1 * op2; break;
			case DIV:			result=op1 / op2; break;
			case MOD:			result=op1 % op2; break;
			case EQUAL:			result=(op1 == op2)?1:0; break;
			case DIFFERENT:		result=(op1 == op2)?0:1; break;
			case LOWER:			result=(op1 < op2)?1:0; break;
			case GREATER:		result=(op1 > op2)?1:0; break;
			case LOWER_EQUAL:	result=(op1 <= op2)?1:0; break;
			case GREATER_EQUAL:	result=(op1 >= op2)?1:0; break;
			// Only exactly 1 counts as true for AND, while OR treats any nonzero as true: AND of 2
			// and 1 is 0, OR of 2 and 0 is 1.
			case AND: 			result=(op1==1 && op2==1)?1:0; break;
			case OR: 			result=(op1==0 && op2==0)?0:1; break;
			default:
		}
		
		myStack.push(result);
		return myInstructionCounter + 1;
	}

	public String toText(Code code) {
		return "TwoOp " + op;
	}

}
