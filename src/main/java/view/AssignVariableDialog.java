/*
 * Modal dialog that shows a variable's name, role and type read-only and lets the user edit a
 * prompt and a value before passing both to the controller. One shared instance is built once, and
 * setFields should be called before each showing so the fields describe the element being read.
 * Pressing OK parses the value according to the selected type. Only when both prompt and value are
 * accepted does it call setCurrentVariableValue on the frame's controller and hide the dialog;
 * otherwise each rejected field shows the invalid-value message and the dialog stays open.
 */
package view;

import control.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import layout.Placement;

import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm.AlgoTypes;

/**
 * Dialog asking the user for the value of a variable
 */
public class AssignVariableDialog extends JDialog implements ActionListener {
    

    /**
     * Message key looked up through Messages.getString to get the title text.
     */
    public static final String DIALOG_ASSIGNMENT_TITLE = "DIALOG_ASSIGNMENT_TITLE";

    /**
     * Key of the message written into a rejected field; its translated text is itself refused as a
     * prompt.
     */
    public static final String INVALID_VALUE = "INVALID_VALUE";

    private JTextField elementName;
	private JTextArea elementComment;
	private JTextField elementPrompt;
	private JTextField elementValue;
	private JLabel lblType;
	private JComboBox<String> comboType;
	/**
	 * Cast from the frame given at construction; actionPerformed reaches the controller through
	 * it.
	 */
	private AlgoTouchFrame mainFrame;
	private JButton btCancel;
	private JButton btOk;
	/**
	 * Shared instance, created lazily by obtainAssignVariableDialog.
	 */
	private static AssignVariableDialog assignVariableDialog=null;

    
    /**
     * return the only instance of this dialog
     */
    
    public static AssignVariableDialog obtainAssignVariableDialog(
            JFrame mainFrame) {
        // The frame argument is used only on the first call; later calls return the existing
        // dialog whatever frame they pass.
        if (assignVariableDialog == null) {
            assignVariableDialog = new AssignVariableDialog(mainFrame);
        }
        return assignVariableDialog;
    }

    /**
     * This is private. Use obtainAssignVariableDialog
     * @param mainFrame
     */
    private AssignVariableDialog(JFrame mainFrame) {
        super(mainFrame);
        // The cast throws ClassCastException unless the frame is an AlgoTouchFrame, so callers
        // must pass the main application frame.
        this.mainFrame = (AlgoTouchFrame) mainFrame;
        setTitle(Messages.getString(DIALOG_ASSIGNMENT_TITLE));
        createLayout();
        pack();
        // Application modality makes setVisible(true) block the caller until OK or Cancel hides
        // the dialog.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setLocationRelativeTo(mainFrame);
    }
        
    /**
     * Create content
     */
    private void createLayout() {
        // Each row is indexed by gridy; columns 0 to 3 hold label, field, type label and type
        // combo, and every cell gets 3 pixels of padding on each side.
        int gridy = 0;
    	int padTop = 3;
    	int padLeft = 3;
    	int padBottom = 3;
    	int padRight = 3;  
        
        
        this.setLayout(new BorderLayout());

        {
    		JPanel contentPanel = new JPanel();
    		Placement gblCenter = new Placement();
    		contentPanel.setLayout(gblCenter);
        
    		contentPanel.setBorder(new EmptyBorder(padTop,padLeft,padBottom,padRight));
    		{
    		    gridy = 0;
    			JLabel lblName = new JLabel(Messages.getString("NAME"));
    			gblCenter.place(lblName, 0, gridy, 1, 1, 0, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(lblName);
    		}
    		{
    			elementName = new JTextField();
    			elementName.setEditable(false);
    			elementName.setColumns(10);
    			gblCenter.place(elementName, 1, gridy, 1, 1, 0, GridBagConstraints.WEST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(elementName);
    		}
    		{
    			lblType = new JLabel("TYPE");
    			gblCenter.place(lblType, 2, gridy, 1, 1, 0, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(lblType);
    		}
    		{
    			// The combo lists the enum names, so setFixedTypeField can select by ordinal and
    			// actionPerformed can compare the selection with "INT" and "CHAR".
    			comboType = new JComboBox<>(AlgoTypes.toStringArray());
    			gblCenter.place(comboType, 3, gridy, 1, 1, 1, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(comboType);
    		}

    		gridy++;
    		{
    			JLabel lblComment = new JLabel(Messages.getString("ROLE"));
    			gblCenter.place(lblComment, 0, gridy, 1, 1, 0, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(lblComment);
    		}
    		{
    		    //prevent change on comment
    			elementComment = new JTextArea(3,20);
    			elementComment.setEditable(false);
    			JScrollPane myScroll = new JScrollPane(elementComment);
    			// The role area spans columns 1 to 3, under the name field and the type controls.
    			gblCenter.place(myScroll, 1, gridy, 3, 1, 1, GridBagConstraints.WEST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(myScroll);
    		}
    		gridy++;
    		{
    			JLabel lblPrompt = new JLabel(Messages.getString("PROMPT"));
    			gblCenter.place(lblPrompt, 0, gridy, 1, 1, 0, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(lblPrompt);
    		}
    		{
    			elementPrompt = new JTextField();
    			elementPrompt.setColumns(20);
    			gblCenter.place(elementPrompt, 1, gridy, 1, 1, 0, GridBagConstraints.WEST, 1, 1, padTop,padLeft,padBottom,padRight);
    			contentPanel.add(elementPrompt);
    		}
    		gridy++;
            {
                JLabel lblValue = new JLabel(Messages.getString("VALUE"));
                gblCenter.place(lblValue, 0, gridy, 1, 1, 0, GridBagConstraints.EAST, 1, 1, padTop,padLeft,padBottom,padRight);
                contentPanel.add(lblValue);
           }
        {
            elementValue = new JTextField();
            elementValue.setHorizontalAlignment(SwingConstants.RIGHT);
            elementValue.setColumns(10);
            gblCenter.place(elementValue, 1, gridy, 1, 1, 0, GridBagConstraints.WEST, 1, 1, padTop,padLeft,padBottom,padRight);
            contentPanel.add(elementValue);
        }

    		this.add(contentPanel,BorderLayout.CENTER);
        }
        {

        	JPanel buttonPane = new JPanel();
			buttonPane.setLayout( new FlowLayout(FlowLayout.RIGHT));
			
			{
				btCancel = new JButton(Messages.getString("CANCEL"));//$NON-NLS-1$
				btCancel.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// Cancel hides without resetting the fields; the next setFields call
						// refreshes them.
						setVisible(false);
					}
				});
				buttonPane.add(btCancel);
			}
			{
				btOk = new JButton(Messages.getString("OK"));//$NON-NLS-1$
				btOk.addActionListener(this);
				buttonPane.add(btOk);
			}			
        	this.add(buttonPane, BorderLayout.SOUTH);

        }

    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Stays 0 for any type other than INT or CHAR, and is then sent unchanged if the prompt is
        // accepted.
        int value=0;
        boolean correctValues=true;
        String prompt=elementPrompt.getText();
        // An empty prompt is rejected and replaced by the invalid-value message, which is
        // rejected in turn when OK is pressed again without editing.
        if(prompt.length()==0 || prompt.equals(Messages.getString(INVALID_VALUE))){
            correctValues=false;
            elementPrompt.setText(Messages.getString(INVALID_VALUE)); 
        }
        //depending on the type selected, the Integer or the char is computed
        if(comboType.getSelectedItem().equals("INT")) {
            try {
				// For example "42" gives 42, while "4 2" or an empty field throws and leaves the
				// dialog open with the message in the value field.
				value = Integer.parseInt(elementValue.getText());
			} catch (NumberFormatException e) {
				elementValue.setText(Messages.getString(INVALID_VALUE));
				correctValues = false;
			}
        }
        else if(comboType.getSelectedItem().equals("CHAR")) {
            String valueAsString = elementValue.getText();
			if (valueAsString.length() == 1) {
				// The character's code is stored, so "A" gives 65; an empty or two-character entry
				// is rejected.
				value = valueAsString.charAt(0);
			} else {
				correctValues = false;
				elementValue.setText(Messages.getString(INVALID_VALUE));
			}
        }

        if (correctValues) {
            // Prompt and value reach the controller only after every check has passed.
            mainFrame.getController().setCurrentVariableValue(prompt, value);
            setVisible(false);
        }

    }
	/**
     * set the chosen type and disable the ability of the user to chose a type
     * @param algoType
     */
    public void setFixedTypeField(AlgoTypes algoType) {
        if (algoType != null) {
            // Selecting by ordinal assumes the combo entries follow the enum's declaration order;
            // a null type keeps the current selection but still locks the combo.
            comboType.setSelectedIndex(algoType.ordinal());
        }
        comboType.setEnabled(false);
    }

    /**
     * set data depending of the element to be modified/accessed
     */
    public void setFields(AlgoElement who) {
        
        elementName.setText(who.getName());
        elementComment.setText(who.getComment());
        // The prompt is reset on every call, e.g. "Read x" for an element named x, overwriting any
        // earlier text or error message.
        elementPrompt.setText("Read "+ who.getName());
            
        //no modification allowed
        setFixedTypeField(who.getElementType());

        // For elements that are not AlgoVariable the value field keeps whatever text it held from
        // the previous use.
        if (who instanceof AlgoVariable) {
            switch (who.getElementType()) {
            case INT:
                elementValue.setText(((AlgoVariable) who).getValue() + "");
                break;
            case CHAR:
                // A stored code of 65 is shown as "A"; types other than INT and CHAR clear the
                // field.
                elementValue.setText(((char) ((AlgoVariable) who).getValue()) + "");
                break;
            default:
                elementValue.setText("");
                break;
            }
        }

    }

}
