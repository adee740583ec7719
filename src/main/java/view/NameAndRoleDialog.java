package view;

import control.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import layout.Placement;

import model.Algorithm.AlgoTypes;

/**
 * Dialog used when user create tables or variables
 *
 */
public class NameAndRoleDialog extends JDialog implements ActionListener {

    private static NameAndRoleDialog nameAndRoleDialog = null;

    private JTextField elementName;
    private JTextArea elementComment;
    private JLabel valueLabel;
    private JTextField elementValue;
    private JLabel lblType;
    private JComboBox<String> comboType;
    private AlgoTouchFrame mainFrame;
    private JButton btCancel;
    private JButton btOk;
    private boolean ok;
    private String name;
    private String comment;
    private int value;
    private String oldName;

    /**
     * return the comment entered in the dialog
     */
    public String getComment() {
        return comment;
    }

    /**
     * set the comment field of the dialog
     * 
     * @param comment
     */
    public void setCommentField(String comment) {
        elementComment.setText(comment);
    }

    /**
     * return the name entered in the dialog
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * set the name field of the dialog
     * 
     * @param name
     */
    public void setNameField(String name) {
        // The initial name is remembered so that keeping it unchanged is accepted without the
        // uniqueness check.
        oldName = name;
        elementName.setText(name);
        elementName.requestFocusInWindow();
    }

    /**
     * only one instance of this can be in the application
     * 
     * @param mainFrame
     *            main frame for size and position
     * @return NameAndRoleDialog current instance
     */
    public static NameAndRoleDialog obtainNameAndRole(JFrame mainFrame) {
        if (nameAndRoleDialog == null) {
            nameAndRoleDialog = new NameAndRoleDialog(mainFrame);
        }
        // Every call resets the shared instance to a blank state: not validated, default role
        // text, hidden value field and an active type choice.
        nameAndRoleDialog.setNameField("");
        // preparation for the next use
        nameAndRoleDialog.setOk(false);
        nameAndRoleDialog.setCommentField("Role is...");
        nameAndRoleDialog.elementValue.setText("");
        // normal use of this dialog : lack of value and activation of type
        nameAndRoleDialog.setValueFieldVisibility(false);
        nameAndRoleDialog.setTypeFieldVisibility(true);
        nameAndRoleDialog.activateTypeField();

        return nameAndRoleDialog;
    }

    private void setOk(boolean b) {
        ok = b;
    }

    /**
     * the type field should be active
     */
    public void activateTypeField() {
        comboType.setEnabled(true);
    }

    /**
     * show or hide the value field
     * 
     * @param onOff
     */
    public void setValueFieldVisibility(boolean onOff) {
        elementValue.setVisible(onOff);
        valueLabel.setVisible(onOff);
    }
    
    
    /**
     * set the chosen type and disable the ability of the user to chose a type
     * @param algoType
     */
    public void setFixedTypeField(AlgoTypes algoType) {
        if(algoType!=null){
            comboType.setSelectedIndex(algoType.ordinal());
        }
        comboType.setEnabled(false);
    }

    /**
     * constructor is private use obtainNameAndRole instead
     * 
     * @param mainFrame
     */
    private NameAndRoleDialog(JFrame mainFrame) {
        super(mainFrame);
        // Location is set before pack in createLayout, so centering is computed on the frame with
        // the dialog still unsized.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setLocationRelativeTo(mainFrame);
        // The cast requires the frame to be an AlgoTouchFrame.
        this.mainFrame = (AlgoTouchFrame) mainFrame;
        setTitle(Messages.getString("TITLE_NAME_ROLE"));

        btCancel = new JButton(Messages.getString("CANCEL"));// $NON-NLS-1$
        btCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ok = false;
                setVisible(false);
            }
        });

        btOk = new JButton(Messages.getString("OK"));// $NON-NLS-1$
        btOk.addActionListener(this);
        // Enter in the dialog triggers OK, which runs the validation in actionPerformed.
        getRootPane().setDefaultButton(btOk);

        createLayout();
    }

    /**
     * prepare and create the layout for this dialog
     */
    private void createLayout() {
        int gridy = 0;
        int padTop = 3;
        int padLeft = 3;
        int padBottom = 3;
        int padRight = 3;
        Placement gblCenter = new Placement();
        JPanel contentPanel = new JPanel(gblCenter);

        {
            gridy = 0;
            JLabel lblName = new JLabel(Messages.getString("NAME"));
            gblCenter.place(lblName, 0, gridy, 1, 1, 0, GridBagConstraints.EAST, 1,
                    1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(lblName);
        }
        {

            elementName = new JTextField();
            elementName.setText("");
            elementName.setColumns(10);
            gblCenter.place(elementName, 1, gridy, 1, 1, 0,
                    GridBagConstraints.WEST, 1, 1, padTop, padLeft, padBottom,
                    padRight);
            contentPanel.add(elementName);
        }
        {
            lblType = new JLabel("TYPE");
            gblCenter.place(lblType, 2, gridy, 1, 1, 0, GridBagConstraints.EAST, 1,
                    1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(lblType);
        }
        {
            comboType = new JComboBox<>(AlgoTypes.toStringArray());
            gblCenter.place(comboType, 3, gridy, 1, 1, 1, GridBagConstraints.EAST,
                    1, 1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(comboType);
        }

        gridy++;
        {
            JLabel lblComment = new JLabel(Messages.getString("ROLE"));
            gblCenter.place(lblComment, 0, gridy, 1, 1, 0, GridBagConstraints.EAST,
                    1, 1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(lblComment);
        }
        {
            elementComment = new JTextArea(3,20);
            elementComment.setText("");
            JScrollPane myScroll = new JScrollPane(elementComment);
            gblCenter.place(myScroll, 1, gridy, 3, 1, 1, GridBagConstraints.WEST,
                    1, 1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(myScroll);
        }
        gridy++;
        {
            valueLabel = new JLabel(Messages.getString("VALUE"));
            gblCenter.place(valueLabel, 0, gridy, 1, 1, 0, GridBagConstraints.EAST,
                    1, 1, padTop, padLeft, padBottom, padRight);
            contentPanel.add(valueLabel);
        }
        {
            elementValue = new JFormattedTextField();
            elementValue.setColumns(10);
            elementValue.setHorizontalAlignment(SwingConstants.RIGHT);
            // This default is cleared by obtainNameAndRole before each use.
            elementValue.setText("10");
            gblCenter.place(elementValue, 1, gridy, 1, 1, 0,
                    GridBagConstraints.WEST, 1, 1, padTop, padLeft, padBottom,
                    padRight);
            contentPanel.add(elementValue);
        }

        add(contentPanel, BorderLayout.CENTER);

        JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btPanel.setBorder(BorderFactory.createEmptyBorder(padTop, padLeft,
                padBottom, padRight));
        btPanel.add(btCancel);
        btPanel.add(btOk);

        add(btPanel, BorderLayout.SOUTH);

        pack();

    }

    /**
     * when the Ok button is clicked, verify the name (set in the Algorithm list
     * for asserting unicity) and check the value and its type
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        boolean valueIsValid = true;
        name = elementName.getText();
        comment = elementComment.getText();

        // An empty name is rejected; otherwise the name must equal the initial one or be accepted
        // by the controller.
        boolean nameIsValid = !name.equals("")
                && (oldName.equals(name) || mainFrame.getController()
                        .checkValidName(name));

        if (!nameIsValid) {
            // The name field is replaced by the error message, so pressing OK again submits the
            // message as the name unless edited.
            elementName.setText(Messages.getString("INVALID_NAME")); //$NON-NLS-1$
        }
        // The value is only parsed when its field is shown; otherwise value keeps the result of
        // the previous use.
        if (valueLabel.isVisible()) {
            // depending on the type, int or char
            if (comboType.getSelectedItem().equals("INT")) {
                try {
                    value = Integer.parseInt(elementValue.getText());
                } catch (NumberFormatException e) {
                    elementValue.setText(Messages.getString("INVALID_VALUE"));
                    valueIsValid = false;
                }
            } else if (comboType.getSelectedItem().equals("CHAR")) {
                if (elementValue.getText().length() == 1) {
                    // A single character is stored as its code, so "A" gives 65.
                    value = elementValue.getText().charAt(0);
                } else {
                    valueIsValid = false;
                    elementValue.setText(Messages.getString("INVALID_VALUE"));
                }
            }
        }
        // ok becomes true only here; Cancel or closing the window leaves it false, which callers
        // read through isOk.
        if (nameIsValid && valueIsValid) {
            ok = true;
            setVisible(false);

        }
    }

    /**
     * tell whether the dialog was validated
     * 
     * @return boolean
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * return the value entered
     * 
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * return current type selected
     * 
     * @return AlgoType
     */
    public AlgoTypes getElementType() {
        String typeSelected = (String) comboType.getSelectedItem();
        // valueOf throws IllegalArgumentException if the combo text is not an AlgoTypes constant
        // name.
        return AlgoTypes.valueOf(typeSelected);
    }

    /**
     * show or hide the type field
     * 
     * @param visible
     */
    public void setTypeFieldVisibility(boolean visible) {
        lblType.setVisible(visible);
        comboType.setVisible(visible);
    }
}
