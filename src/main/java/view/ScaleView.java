package view;

import model.ConditionMaker;

/**
 * Draws the scale of an if, as the exit loop manager.
 */
public class ScaleView extends ExitLoopManagerView {

	/**
	 * It adds nothing: a ConditionMaker is drawn exactly as ExitLoopManagerView draws it.
	 */
	protected ScaleView(ConditionMaker scale) {
		super(scale);
	}
}
