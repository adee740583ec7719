package quanoVia;

import java.util.Stack;

/**
 * the stack of values of the touch machine
 */
public class IntegerStack extends Stack<Integer> {

	/**
	 * As with java.util.Stack, pop on an empty stack throws EmptyStackException.
	 */
	private static final long serialVersionUID = 3034117436950426671L;
}
