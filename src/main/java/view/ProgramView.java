/*
 * Panel listing the algorithm's readable program lines in a JList and highlighting the current
 * line each time the observed Algorithm notifies. Selections made by the user are forwarded to the
 * Actions listener, which setEnabledActions can detach and attach again, while setEnabledSelection
 * greys out the list.
 */
package view;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import model.Algorithm;

/**
 * prepare the text of the algorithm and the rendition of the view
 */

public class ProgramView extends JPanel implements Observer {

	private JList<String> myCode;

	private Algorithm myAlgorithm;
	private Actions myActions;

	public ProgramView(Algorithm myAlgorithm, Actions actions) {
		setLayout(new BorderLayout());
		this.myAlgorithm = myAlgorithm;
		myActions = actions;

		myCode = new JList<String>(myAlgorithm.getReadableProgram());
		// Single-interval mode lets the user select one contiguous block of lines.
		myCode.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		myCode.addListSelectionListener(actions);
		myCode.setLayoutOrientation(JList.VERTICAL);
		myCode.setVisibleRowCount(-1);

		add(myCode);

		myAlgorithm.addObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		update();
	}

	private void update() {
		// Replacing the list data drops the old selection, so the current line is selected only
		// afterwards.
		myCode.setListData(myAlgorithm.getReadableProgram());
		int line = myAlgorithm.getCurrentProgramLine();
		myCode.setSelectedIndex(line);
		repaint();
	}

	/**
	 * The view leaves the previous algorithm and observes the new one.
	 */
	public void setProgram(Algorithm myAlgorithm) {
		this.myAlgorithm.deleteObserver(this);
		this.myAlgorithm = myAlgorithm;
		myAlgorithm.addObserver(this);
		update();
	}

	public void setEnabledActions(boolean enabled) {
		if (enabled) {
			// Each true call adds one registration and each false removes one; the constructor
			// already registered the listener, so calls should alternate, starting with false.
			myCode.addListSelectionListener(myActions);
		} else {
			myCode.removeListSelectionListener(myActions);
		}
	}

	public void setEnabledSelection(boolean enabled) {
		myCode.setEnabled(enabled);

	}
}
