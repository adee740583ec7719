/*
 * Array-modification variant of ArrayDialog. It prefills the selected array's name, comment, type
 * and size and locks those fields. On validation it passes only the content-generation settings to
 * the controller's modifyArray.
 */
package view;

import model.AlgoArray;

/**
 * Specialized version of superclass for array modification
 *
 */

public class ModifyArrayDialog extends ArrayDialog {

    private AlgoArray myArray;

    public ModifyArrayDialog(AlgoTouchFrame mainFrame, AlgoArray selected) {
        super(mainFrame);

        myArray = selected;
        txtName.setText(myArray.getName());
        txtName.setEnabled(false);
        txtComment.setText(myArray.getComment());
        txtComment.setEnabled(false);
        if (myArray.getElementType() != null) {
            // A null type leaves the combo on its default entry; selecting by ordinal relies on
            // the combo listing the types in enum order.
            comboType.setSelectedIndex((myArray.getElementType().ordinal()));
        }
        comboType.setEnabled(false);
        txtSize.setText(myArray.getSize() + "");
        txtSize.setEnabled(false);
    }

    /**
     * implements the action from superclass
     */
    @Override
    protected void executeAction() {

        // The name is not rechecked, since it cannot be edited here.
        if (checkValues()) {
            mainFrame.getController().modifyArray(myArray, myCste, myIncreasingFrom,
                    myDecreasingFrom, myMinRange, myMaxRange, myContent,
                    generationType);
            setVisible(false);
        }
    }
}
