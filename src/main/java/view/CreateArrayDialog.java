/*
 * Array-creation variant of ArrayDialog that disables shuffling and, once the name and values pass
 * their checks, asks the controller to add the array and hides itself.
 */
package view;

/**
 * Dialog called when the array is created
 */

public class CreateArrayDialog extends ArrayDialog {

	public CreateArrayDialog(AlgoTouchFrame mainFrame) {
		super(mainFrame);
		rdbtnShuffle.setEnabled(false);

	}

	@Override
	protected void executeAction() {

		if (checkName() && checkValues()) {
			mainFrame.getController().addArray(myName, myComment, myType, mySize, myCste,
					myIncreasingFrom, myDecreasingFrom, myMinRange, myMaxRange,
					myContent, generationType);
			setVisible(false);
		}
	}
}
