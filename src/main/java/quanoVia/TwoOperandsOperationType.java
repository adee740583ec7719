package quanoVia;

/**
 *Types of two-operand operations for the Touch Machine
 */
public enum TwoOperandsOperationType {
	/**
	 * Comparison and logical results are always 1 or 0 on the stack.
	 */
	ADD,SUB,MULT,DIV,MOD,AND,OR,EQUAL,DIFFERENT,LOWER,GREATER,LOWER_EQUAL,GREATER_EQUAL;
}
