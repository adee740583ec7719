package model;

import control.Messages;

/**
 * the condition maker of a loop exit
 */
public class ExitLoopManager extends ConditionMaker {

	private static final long serialVersionUID = -4263127052618569151L;

	public ExitLoopManager() {
		// Named by the UNTIL message, the word that starts the exit line of the program.
		super(Messages.getString(Messages.UNTIL));
	}
}
