package view;

import javax.swing.ImageIcon;

import model.AlgoVarIndex;

/**
 * Draws an index variable, as a variable with the index icon.
 */
public class IndexView extends VariableView {

	protected IndexView(AlgoVarIndex index) {
		super(index);
	}

	/**
	 * Only the icon differs from a plain variable; the drawing is inherited.
	 */
	@Override
	protected ImageIcon getImage() {
		return AlgoTouchFrame.indexIcon;
	}
}
