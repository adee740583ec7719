/*
 * Panel that shows an algorithm's console text in a large read-only text area and refreshes it
 * whenever the observed Algorithm notifies its observers.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import model.Algorithm;

public class ConsoleView extends JPanel implements Observer {

	private JTextArea myOperations;

	private Algorithm myAlgorithm;

	public ConsoleView(Algorithm myAlgorithm) {

		setLayout(new BorderLayout(10, 10));

		this.myAlgorithm = myAlgorithm;
		// Initial text comes from getConsole, while every later refresh uses getReadableConsole.
		myOperations = new JTextArea(myAlgorithm.getConsole());
		myOperations.setEditable(false);
		myOperations.setMargin(new Insets(5, 10, 5, 10));
		
		Font f = this.getFont();
		// Keeps the panel font's name and style but fixes the size at 30 points.
		myOperations.setFont(new Font(f.getName(), f.getStyle(), 30));

		add(myOperations, BorderLayout.CENTER);
		myAlgorithm.addObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		update();
	}

	private void update() {
		myOperations.setText(myAlgorithm.getReadableConsole());
		repaint();
	}

	/**
	 * The view leaves the previous algorithm and observes the new one.
	 */
	public void setProgram(Algorithm myAlgorithm) {
		// Detaching first stops the old algorithm from overwriting the text after the switch.
		this.myAlgorithm.deleteObserver(this);
		this.myAlgorithm = myAlgorithm;
		myAlgorithm.addObserver(this);
		update();
	}

}
