/*
 * Modal dialog for entering an array's name, role comment, element type, size and the way its
 * content is generated, laid out on a grid panel with a Cancel/OK bar below it. Each radio button
 * stands for one GenerationType and sits beside the value field that kind uses. Subclasses decide
 * what OK does through executeAction. They can use checkName and checkValues, which copy the
 * entered text into the my* fields and return false after writing an INVALID message into the
 * first wrong field. checkValues sets myType before reading any value, because read interprets
 * text differently for CHAR.
 */
package view;

import control.GenerationType;
import control.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import layout.Placement;

import model.Algorithm.AlgoTypes;

/**
 * Dialog giving the name, type, size and generated content of an array
 */
public abstract class ArrayDialog extends JDialog {

	/** radio labels, in the order of GenerationType */
	private static final String[] GENERATION_LABELS = { Messages.ALL_THE_SAME, Messages.ORDERED,
			Messages.UN_ORDERED, Messages.RANDOM_IN_RANGE, Messages.RANDOM_IN_ORDER, Messages.RANDOM_IN_DISORDER,
			Messages.GIVEN_CONTENT, Messages.SHUFFLE };

	/**
	 * Pixel gap used as the inset on every side of each placed component and as the empty border
	 * around the button bar.
	 */
	private static final int PAD = 3;

	protected AlgoTouchFrame mainFrame;
	protected JTextField txtName;
	protected JTextArea txtComment;
	protected JComboBox<String> comboType;
	protected JTextField txtSize, txtCste, txtMin, txtMax, txtValues;
	/**
	 * Radio i stands for the GenerationType with ordinal i, so the enum must not have more values
	 * than GENERATION_LABELS, or the constructor fails with an index out of bounds.
	 */
	protected JRadioButton[] rdbtnGeneration = new JRadioButton[GenerationType.values().length];
	/**
	 * This is the same button as the SHUFFLE entry of rdbtnGeneration, not a separate one, so
	 * selecting it deselects the other kinds.
	 */
	protected JRadioButton rdbtnShuffle;

	/**
	 * Filled only by checkName and checkValues; fields that the chosen generation kind does not
	 * use keep whatever value they had before.
	 */
	protected String myName, myComment;
	protected AlgoTypes myType;
	protected int mySize, myCste, myIncreasingFrom, myDecreasingFrom, myMinRange, myMaxRange;
	protected int[] myContent;
	protected GenerationType generationType;

	/**
	 * The layout manager of contentPanel; place sets a component's constraints through it before
	 * adding the component, so the two calls must stay in that order.
	 */
	private Placement placement = new Placement();
	private JPanel contentPanel = new JPanel(placement);

	protected ArrayDialog(AlgoTouchFrame mainFrame) {
		super(mainFrame);
		this.mainFrame = mainFrame;
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(Messages.getString(Messages.ARRAY_TITLE_DIALOG));

		txtName = new JTextField(10);
		txtComment = new JTextArea(3, 20);
		comboType = new JComboBox<String>(AlgoTypes.toStringArray());
		txtSize = new JTextField("10", 5);
		txtCste = new JTextField("0", 10);
		txtMin = new JTextField("0", 10);
		txtMax = new JTextField("9", 10);
		txtValues = new JTextField(20);

		// Columns 0 and 1 hold the labels, the name, the comment, the size and the radios; columns
		// 2 and 3 hold the type and the value fields; the radios start at row 4.
		place(new JLabel(Messages.getString(Messages.NAME)), 0, 0, 1);
		place(txtName, 1, 0, 1);
		place(new JLabel(Messages.getString(Messages.TYPE)), 2, 0, 1);
		place(comboType, 3, 0, 1);
		place(new JLabel(Messages.getString(Messages.ROLE)), 0, 1, 1);
		place(new JScrollPane(txtComment), 1, 1, 3);
		place(new JLabel(Messages.getString(Messages.SIZE)), 0, 2, 1);
		place(txtSize, 1, 2, 1);
		place(new JLabel(Messages.getString(Messages.CHOOSE_GENERATED_CONTENT)), 0, 3, 4);

		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < rdbtnGeneration.length; i++) {
			rdbtnGeneration[i] = new JRadioButton(Messages.getString(GENERATION_LABELS[i]));
			group.add(rdbtnGeneration[i]);
			place(rdbtnGeneration[i], 0, 4 + i, 2);
		}
		// Preselecting one radio means checkValues always finds a selection; with none selected,
		// generationType would stay null on first use and the switch would throw.
		rdbtnGeneration[GenerationType.INCREMENT.ordinal()].setSelected(true);
		rdbtnShuffle = rdbtnGeneration[GenerationType.SHUFFLE.ordinal()];

		// Parallel arrays: field i goes on row 4+i, beside radio i, so the constant, min, max and
		// values fields line up with the first four generation kinds.
		String[] fieldLabels = { Messages.INIT_CSTE, Messages.MIN_START, Messages.MAX_END, Messages.ENTER_VALUES };
		JTextField[] fields = { txtCste, txtMin, txtMax, txtValues };
		for (int i = 0; i < fields.length; i++) {
			place(new JLabel(Messages.getString(fieldLabels[i])), 2, 4 + i, 1);
			place(fields[i], 3, 4 + i, 1);
		}
		add(contentPanel, BorderLayout.CENTER);

		JButton btCancel = new JButton(Messages.getString(Messages.CANCEL));
		btCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog; the typed text and the my* fields are left as they
				// are.
				setVisible(false);
			}
		});
		JButton btOk = new JButton(Messages.getString(Messages.OK));
		btOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executeAction();
			}
		});
		// Enter in any field triggers OK.
		getRootPane().setDefaultButton(btOk);
		JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btPanel.setBorder(BorderFactory.createEmptyBorder(PAD, PAD, PAD, PAD));
		btPanel.add(btCancel);
		btPanel.add(btOk);
		add(btPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(mainFrame);
	}

	/**
	 * Every component takes one row, fills its cell horizontally, anchors west, has weight 1 in
	 * both directions and gets PAD insets.
	 */
	private void place(JComponent c, int gx, int gy, int width) {
		placement.place(c, gx, gy, width, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 1, PAD,
				PAD, PAD, PAD);
		contentPanel.add(c);
	}

	/**
	 * what OK does with the checked values
	 */
	protected abstract void executeAction();

	/**
	 * @return false, with INVALID_NAME in the field, when the name is empty or refused
	 */
	protected boolean checkName() {
		// The name and comment are captured before validation, so myName holds the text even when
		// it is refused.
		myName = txtName.getText();
		myComment = txtComment.getText();
		if (myName.isEmpty() || !mainFrame.getController().checkValidName(myName)) {
			// The message replaces the typed name, so the user has to type a name again.
			txtName.setText(Messages.getString(Messages.INVALID_NAME));
			return false;
		}
		return true;
	}

	/**
	 * reads the type, the size and the fields of the chosen generation
	 * @return false, with INVALID_VALUE in the first wrong field, when a value is wrong
	 */
	protected boolean checkValues() {
		// Set first, since read depends on it; the combo lists AlgoTypes.toStringArray, and an
		// item that is not a constant name would make valueOf throw.
		myType = AlgoTypes.valueOf((String) comboType.getSelectedItem());
		for (GenerationType type : GenerationType.values()) {
			if (rdbtnGeneration[type.ordinal()].isSelected()) {
				generationType = type;
			}
		}
		try {
			// Text that is not a number becomes 0 and is then refused as non-positive; the size
			// always goes through parseInt, even for a CHAR array.
			mySize = Integer.parseInt(txtSize.getText().trim());
		} catch (NumberFormatException e) {
			mySize = 0;
		}
		if (mySize <= 0) {
			return refuse(txtSize);
		}
		Integer value;
		// Only the fields of the chosen kind are read; CONSTANT, for example, ignores min and max
		// even if they hold garbage.
		switch (generationType) {
		case CONSTANT:
			if ((value = read(txtCste.getText())) == null) {
				return refuse(txtCste);
			}
			myCste = value;
			break;
		case INCREMENT:
			if ((value = read(txtMin.getText())) == null) {
				return refuse(txtMin);
			}
			myIncreasingFrom = value;
			break;
		case DECREMENT:
			if ((value = read(txtMax.getText())) == null) {
				return refuse(txtMax);
			}
			myDecreasingFrom = value;
			break;
		case RANDOM:
		case RANDOM_INCREMENT:
		case RANDOM_DECREMENT:
			Integer min = read(txtMin.getText());
			if (min == null) {
				return refuse(txtMin);
			}
			Integer max = read(txtMax.getText());
			// Equal bounds are allowed; min 5 with max 4 is refused on the max field.
			if (max == null || max < min) {
				return refuse(txtMax);
			}
			myMinRange = min;
			myMaxRange = max;
			break;
		case ENUMERATED:
			// Trimming first avoids an empty leading token, and any run of spaces or commas
			// separates values: "5 -1, 8 2" gives four tokens.
			String[] values = txtValues.getText().trim().split("[\\s,]+");
			// The count must match the size exactly; an empty field splits into one empty token,
			// so it is refused for any size other than 1.
			if (values.length != mySize) {
				return refuse(txtValues);
			}
			// The array is replaced as soon as the count matches; a later bad token returns false
			// and leaves it partly filled.
			myContent = new int[mySize];
			for (int i = 0; i < mySize; i++) {
				if ((value = read(values[i])) == null) {
					return refuse(txtValues);
				}
				myContent[i] = value;
			}
			break;
		// SHUFFLE needs no value field.
		default:
		}
		return true;
	}

	/**
	 * @return a number for INT, the code of one character for CHAR, else null
	 */
	private Integer read(String text) {
		// For CHAR the text must be exactly one character, untrimmed, and its code is the value:
		// "b" gives 98, while "ab" and " b" are refused.
		if (myType == AlgoTypes.CHAR) {
			return (text.length() == 1) ? Integer.valueOf(text.charAt(0)) : null;
		}
		try {
			// For INT, surrounding spaces are dropped before parsing.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Returns false so callers can write return refuse(field) in one step.
	 */
	private boolean refuse(JTextField field) {
		field.setText(Messages.getString(Messages.INVALID_VALUE));
		return false;
	}
}
