/*
 * Translates Swing input on the editing canvas, menu and toolbar commands, list selections and
 * timer ticks into calls on the Controller. A mouse press picks a GestureType from what lies under
 * the pointer, drags act on that gesture, and the release finishes it and resets it to NOTHING.
 * actionPerformed dispatches on the action command string, and the same method also receives ticks
 * from the animation timer, whose command names the loop being stepped. The file state (current
 * file and last folder) is shared by save, save-as, export, load and new, so a later save reuses
 * the name chosen earlier.
 */
package view;

import control.Controller;
import control.Messages;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoMacroCode;
import model.AlgoVariable;
import model.Algorithm;

public class Actions implements ActionListener, MouseListener, MouseMotionListener, KeyListener, ListSelectionListener {
	/**
	 * Action command put on the timer by startArrayIterateTimer, so each tick reaches
	 * actionPerformed and is routed to loopArrayTimer.
	 */
	private static final String ARRAY_ITERATE = "ARRAY_ITERATE";
	public static final String PRG_EXTENSION_NAME = "prg"; //$NON-NLS-1$
	public static final String ALGO_EXTENSION_NAME = "alg"; //$NON-NLS-1$
	/**
	 * Delay between timer ticks, so an animated loop advances one step per second.
	 */
	private static final int ANIMATION_STEP = 1000; //milliseconds
	private static final String LOOP_ITERATE = "LOOP_ITERATE"; //$NON-NLS-1$
	
	/**
	 * Kind of drag in progress, chosen in mousePressed and used by mouseDragged and mouseReleased.
	 */
	public enum GestureType {
		NOTHING,
		MOVING,
		ASSIGNING, 
		OPERATION,
		
	}
	private Controller controller;
	private AlgoTouchFrame parentFrame;
	/**
	 * File that save() writes to without asking; null until a save-as or a successful load, and
	 * reset to null by newAlgorithm.
	 */
	private File file;
	/**
	 * Directory the file choosers open in; null lets JFileChooser use its default directory.
	 */
	private File currentFolder = null;
	/**
	 * Last pointer position seen, used to turn each drag event into a movement relative to the
	 * previous event.
	 */
	private int x, y;
	/**
	 * Press position, kept for the whole gesture so OPERATION drags and the release work from
	 * where the press happened.
	 */
	private int mousePressedX;
	private int mousePressedY;
	private GestureType currentGesture;
	private javax.swing.Timer timer;
	/**
	 * When false, a left press on empty space starts no gesture instead of OPERATION.
	 */
	private boolean incrementDecrementOperationAllowed = true;


	public Actions(AlgoTouchFrame algoTouchFrame, Controller controller) {
		this.controller = controller;
		parentFrame = algoTouchFrame;
	    currentGesture = GestureType.NOTHING;
	}

	public void keyPressed(KeyEvent arg0) { //do nothing
	}

	public void keyReleased(KeyEvent arg0) {//do nothing
	}

	public void keyTyped(KeyEvent arg0) {//do nothing
	}

	/**
	 * Deltas are taken from the previous event, not from the press. For example, with x,y at
	 * (100,50) and a drag event at (105,53), MOVING calls moveElement(5,3), then x,y become
	 * (105,53) so the next event moves only by what is new.
	 */
	public void mouseDragged(MouseEvent e) {
		switch (currentGesture) {
		case MOVING:
			controller.moveElement(e.getX()-x,e.getY()-y);
			break;
		case ASSIGNING:
			controller.moveValue(e.getX()-x, e.getY()-y, e.getX(),e.getY());
			break;
		case OPERATION:
			// Passes the fixed press x together with the current position, so the selection is
			// measured against where the drag started.
			controller.selectIncDecValue(mousePressedX, e.getX(), e.getY());
		}
		x = e.getX();
		y = e.getY();
	}

	public void mouseMoved(MouseEvent e) {//do nothing

	}

	public void mouseClicked(MouseEvent e) {
		x = e.getX();
		y = e.getY();
		// A double click first delivers an event with count 1, so selectElement runs before
		// activateElement for the same spot.
		if (e.getClickCount() == 1)
			controller.selectElement(x, y);
		else if (e.getClickCount()==2) {
			controller.activateElement(x, y);
		}
		}

	public void mouseEntered(MouseEvent arg0) { //do nothing

	}

	public void mouseExited(MouseEvent arg0) { //do nothing

	}

	public void mousePressed(MouseEvent e) {
		// Read before the press changes anything, so a press on the element that is already active
		// starts a move rather than a new assignment.
		AlgoElement previouslySelected = controller.getActiveElement();
		x = e.getX();
		y = e.getY();
		mousePressedX = x;
		mousePressedY = y;
		if (e.getButton() == MouseEvent.BUTTON1) { //work on active element
			AlgoElement selected = controller.findElement(x, y);
			// Empty space: the gesture becomes an increment or decrement operation, unless
			// disableIncrementDecrement has turned that off.
			if (selected == null) {
				if (incrementDecrementOperationAllowed)
					currentGesture = GestureType.OPERATION;
				else currentGesture = GestureType.NOTHING;
			}
			else if (previouslySelected == selected) {
				currentGesture = GestureType.MOVING;
			} else {
				// A different element was hit; it becomes a drag source only if selectSource
				// accepts it, otherwise the drag does nothing.
				selected = controller.selectSource(x, y);
				if (selected == null) {
					currentGesture = GestureType.NOTHING;
				} else {
					currentGesture = GestureType.ASSIGNING;
				}
			}
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			// Right click opens an editor fitting the element under the pointer; nothing happens
			// on empty space.
			AlgoElement selected = controller.showElement(x, y);
			if (selected == null) 
				return;
			if (selected instanceof AlgoVariable) {
				// Constants are variables too but are excluded here, so only non-constant
				// variables get the assign dialog.
				if (!(selected instanceof AlgoConst))
					showAssignVariableDialog(selected);
			}
			else if (selected instanceof AlgoArray) {
				showModifyArrayDialog((AlgoArray)selected);
			} else if (selected instanceof AlgoMacroCode) {
				// Selects the macro at the pointer before checkMacroSelected, which works on the
				// current selection.
				controller.selectElement(x,y);
				controller.checkMacroSelected();
			}
		}
	}

	private void showAssignVariableDialog(AlgoElement who) {
		// Gets the dialog from obtainAssignVariableDialog instead of constructing one, then fills
		// it from the element before showing it.
		AssignVariableDialog myDialog = AssignVariableDialog.obtainAssignVariableDialog(parentFrame);
		myDialog.setFields(who);
		myDialog.setVisible(true);
	}

	public void mouseReleased(MouseEvent e) {
		switch(currentGesture) {
		case MOVING:
			controller.deselectElement();
			break;
		case ASSIGNING:
			// The dragged value is dropped at the current position before the selection is
			// cleared.
			controller.drop();
			controller.deselectElement();
			break;
		case OPERATION:
			// Uses the press position rather than the release position.
			controller.count(mousePressedX, mousePressedY);
		}
		// Reset after every release so a later drag with no fresh press does nothing.
		currentGesture = GestureType.NOTHING;
		x = e.getX();
		y = e.getY();

	}

	/**
	 * Each branch compares the full command string; a command matching none of them is ignored.
	 * Besides menu and button actions, timer ticks arrive here with ARRAY_ITERATE or LOOP_ITERATE.
	 */
	public void actionPerformed(ActionEvent e) {
		final String command = e.getActionCommand();

		if (command.equals("ADD_CONST")) { //$NON-NLS-1$
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			// Only the constant dialog shows the value field, since only addConstant takes a
			// value.
			nameAndRole.setValueFieldVisibility(true);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) 
				controller.addConstant(nameAndRole.getName(), nameAndRole.getComment(), 
						nameAndRole.getElementType(), nameAndRole.getValue());
		
		} else if (command.equals("ADD_VAR")) { //$NON-NLS-1$
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) 
				controller.addVariable(nameAndRole.getName(), nameAndRole.getComment(), 
						nameAndRole.getElementType());
			
		
		} else if (command.equals("ADD_INDEX")) { //$NON-NLS-1$
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			// An index is always an INT, so the type is fixed before the dialog is shown.
			nameAndRole.setFixedTypeField(Algorithm.AlgoTypes.INT);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) 
				controller.addIndex(nameAndRole.getName(), nameAndRole.getComment());
		}
		else if(command.equals("ADD_ARRAY")) { //$NON-NLS-1$
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) 
				controller.addArray(nameAndRole.getName(), nameAndRole.getComment()
						, nameAndRole.getElementType());			
		} else if(command.equals("ADD_GENERAL_ARRAY")) { //$NON-NLS-1$
			showCreateArrayDialog();			
		}
		else if(command.equals("RENAME")) { //$NON-NLS-1$
			AlgoElement who = controller.getActiveElement();
			// RENAME and DELETE need an active element and return silently when there is none.
			if (who == null)
				return;
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			nameAndRole.setNameField(who.getName());
			nameAndRole.setCommentField(who.getComment());
			// The type is shown but fixed, since modifyElementName changes only the name and the
			// comment.
			nameAndRole.setFixedTypeField(who.getElementType());
			nameAndRole.setVisible(true);
			
			if (nameAndRole.isOk())
				controller.modifyElementName(who, nameAndRole.getName(), nameAndRole.getComment());
			}
		else if(command.equals("DELETE")) { //$NON-NLS-1$
			AlgoElement who = controller.getActiveElement();
			if (who == null)
				return;
			controller.deleteElement(who);
			
		}
		else if (command.equals("ADD")) { //$NON-NLS-1$
			controller.showOperator("ADD"); //$NON-NLS-1$
		}
		else if (command.equals("SUBTRACT")) { //$NON-NLS-1$
			controller.showOperator("SUBTRACT"); //$NON-NLS-1$
		}
		else if (command.equals("MULTIPLY")) { //$NON-NLS-1$
			controller.showOperator("MULTIPLY"); //$NON-NLS-1$
		}
		else if (command.equals("DIVIDE")) { //$NON-NLS-1$
			controller.showOperator("DIVIDE"); //$NON-NLS-1$
		}
		else if (command.equals("REMAINDER")) { //$NON-NLS-1$
			controller.showOperator("REMAINDER"); //$NON-NLS-1$
		}
		else if (command.equals("NEW_MACRO")) { //$NON-NLS-1$
			NameAndRoleDialog nameAndRole = NameAndRoleDialog.obtainNameAndRole(parentFrame);
			// Macros have no element type, so the type field is hidden.
			nameAndRole.setTypeFieldVisibility(false);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) 
				controller.addMacro(nameAndRole.getName(), nameAndRole.getComment());			
		}
		else if (command.equals("EXECUTE_MACRO")) { //$NON-NLS-1$
			controller.executeSelectedMacro();
		}
		else if (command.equals("EDIT_MACRO")) { //$NON-NLS-1$
			controller.checkMacroSelected();
		}
		else if (command.equals("SHOW_MACRO_CODE")) { //$NON-NLS-1$
			showMacroCode();
		}
		else if (command.equals("NORMAL_MODE")) { //$NON-NLS-1$
			controller.setDisplayMode("NORMAL_MODE"); //$NON-NLS-1$
		}
		else if (command.equals("BLIND_MODE")) { //$NON-NLS-1$
			controller.setDisplayMode("BLIND_MODE"); //$NON-NLS-1$
		}
		else if (command.equals("CLEAR_CONSOLE")) { //$NON-NLS-1$
			controller.clearConsole();
		}
		else if (command.equals("QUIT")) { //$NON-NLS-1$
			quit();
		}
		else if (command.equals("PROGRAM_MODE")) { //$NON-NLS-1$
			setModeToController(e);
		}
		
		else if (command.equals("RECORD")) { //$NON-NLS-1$
			controller.record();
		}
		else if (command.equals("STOP")) { //$NON-NLS-1$
			// The frame is updated before recording stops.
			parentFrame.enableClearAndPlayMode(); 
			controller.stopRecording();
		}
		else if (command.equals("PLAY")) { //$NON-NLS-1$
			controller.play();
		}
		else if (command.equals("CLEAR")) { //$NON-NLS-1$
			controller.clear();
		}
		
		else if (command.equals("LOOP__EXIT")) { //$NON-NLS-1$
			controller. showExitLoopManager();
		}
		else if (command.equals("ERASE_LOOP_EXIT")) { //$NON-NLS-1$
			controller.clearExit();
		}
		else if (command.equals("EXECUTE")) { //$NON-NLS-1$
			// EXECUTE and START both call playAll.
			controller.playAll();
		} else if (command.equals("START")) {//$NON-NLS-1$
			controller.playAll();
		} else if (command.equals("NEXT")) { //$NON-NLS-1$
			controller.next();
		} else if (command.equals("ABORT")) {
			controller.abort(); //$NON-NLS-1$
		} else if (command.equals("AUTO")) { //$NON-NLS-1$
			controller.auto();
		} else if (command.equals("PAUSE")) { //$NON-NLS-1$
			controller.pause();
		} else if (command.equals(ARRAY_ITERATE)) {
			loopArrayTimer();
		} else if (command.equals(LOOP_ITERATE)) {
			generalLoopTimer();
		} else if (command.equals("SCALE")) { //$NON-NLS-1$
			parentFrame.enableCheckScale();
			controller.showScale();
		} else if (command.equals("CHECK")) { //$NON-NLS-1$
			controller.startScale();
		} else if (command.equals("STOP_CHECK")) { //$NON-NLS-1$
			controller.deleteScale();
		} else if (command.equals("STOP_INSERT")) { //$NON-NLS-1$
			controller.wipeScale();
		}
		else if (command.equals("SAVE_AS")) { //$NON-NLS-1$
			saveAs();
		}
		else if (command.equals("SAVE")) { //$NON-NLS-1$
			save();
		}
		else if (command.equals("EXPORT")) { //$NON-NLS-1$
			export();
		}
		else if (command.equals("OPEN")) { //$NON-NLS-1$
			load();
		}
		else if (command.equals("NEW")) { //$NON-NLS-1$
			newAlgorithm();
		}
		else if (command.equals("USER_MANUAL")) { //$NON-NLS-1$
			help();
		}
		else if (command.equals("ABOUT")) { //$NON-NLS-1$
			about();
		} 
	}//actionPerformed

	private void generalLoopTimer() {
		controller.generalLoopTimer();
	}

	private void showMacroCode() {
		parentFrame.displayPlainText(Messages.getString("GENERATED_CODE"), controller.getAlgorithm().getReadableCode());
		
	}

	private void setModeToController(ActionEvent e) {
		// The command comes from a combo box, so the source is cast to JComboBox. Its selected
		// index must match the order of AlgoTouchFrame.CODE_PARTS.
		JComboBox pgmMode = (JComboBox)e.getSource();
		int index = pgmMode.getSelectedIndex();
		controller.setCurrentMode(AlgoTouchFrame.CODE_PARTS[index]);
	}

	public void newAlgorithm() {
		// Unsaved changes are discarded only after the user confirms; with no changes no question
		// is asked.
		if (!controller.isModified() || confirm("CONFIRM_OPEN")) { //$NON-NLS-1$
			controller.newAlgorithm();
			// Clearing the file makes the next save ask for a name.
			file = null;
		}
	}

	// ----------------------------------------------------------------- Save/Load

	/*
	 * Se f non ha estensione di nome ext, la aggiunge. Se f ha gia' un'altra estensione,
	 * la rimuove e la rumpiazza con ex
	 */
	private File setFileExtension(File f, String ext) {
		// Forces the extension ext on f. For example "prog" becomes "prog.alg", "prog.txt" becomes
		// "prog.alg", and "prog.alg" stays the same.
		String fileName = f.getName();
		int dotIndex = fileName.lastIndexOf('.');
		File result;
		
		if (dotIndex == -1) {
			result = new File(f.getPath()+'.'+ext);
		} else {
			// The dot is first looked for in the name alone, so a dot in a directory name does not
			// count as an extension; its position in the full path is then used to cut the path.
			int pathDotIndex = f.getPath().lastIndexOf('.');
			result = new File(f.getPath().substring(0,pathDotIndex)+'.'+ext);
		}
		return result;
	}
	
	public void save() {
		if (file == null) 
			saveAs();
		else
			save (file);
	}

	public void saveAs() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		if (chooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			// The folder is remembered before the extension is forced; changing the extension
			// keeps the parent directory.
			currentFolder = file.getParentFile();
			file = setFileExtension(file, ALGO_EXTENSION_NAME);
			save(file);
		}
	}

	private void save(File file) {
		try {
			controller.save(file);
		} catch (Exception e) {
			// Failures are reported in a dialog and the stack trace printed, without being
			// rethrown. The file field already holds the new name at this point.
			JOptionPane.showMessageDialog(parentFrame, "Error while saving file \""+file.getName()+"\""); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
	}

	public void export() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("AlgoTouch programs", PRG_EXTENSION_NAME); //$NON-NLS-1$
		chooser.setFileFilter(filter);
		
		// The chooser proposes the current file name with the prg extension. Exporting never
		// changes the file that save() writes to.
		if (file != null)
			chooser.setSelectedFile(setFileExtension(file, PRG_EXTENSION_NAME));
		
		if (chooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, PRG_EXTENSION_NAME);
			controller.export(exportFile);
		}

	}

	public void load() {

		if (!controller.isModified() || confirm("CONFIRM_OPEN")) { //$NON-NLS-1$
			JFileChooser chooser = new JFileChooser(currentFolder);
			FileNameExtensionFilter filter = new FileNameExtensionFilter("AlgoTouch files", ALGO_EXTENSION_NAME); //$NON-NLS-1$
			chooser.setFileFilter(filter);
			if (chooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
				// This local variable hides the field, which is set only after controller.load
				// succeeds, so a failed load keeps the previous save target.
				File file = chooser.getSelectedFile();
				currentFolder = file.getParentFile();
				file = setFileExtension(file, ALGO_EXTENSION_NAME);
				try {
					controller.load(file);
					this.file = file;
				} catch (Exception e) {
					JOptionPane.showMessageDialog(parentFrame, "Error while loading file \"" + file.getName() + "\"");  //$NON-NLS-1$//$NON-NLS-2$
					System.out.println(e.getMessage());
				}
			}
		}
	}

	private void showCreateArrayDialog() {
		new CreateArrayDialog(parentFrame).setVisible(true);
	}
	
	private void showModifyArrayDialog(AlgoArray selected) {
		new ModifyArrayDialog(parentFrame,selected).setVisible(true);
	}


	public void quit() {
		if (!controller.isModified() || confirm("CONFIRM_QUIT")) { //$NON-NLS-1$
			// Disposes every frame of the application, not just the parent frame.
			for(Frame f: Frame.getFrames()) {
				f.dispose();
			}
		}


	}
	
	private boolean confirm(String text) {
		// Only an explicit YES returns true; NO or closing the dialog counts as a refusal.
		if (JOptionPane.showConfirmDialog(parentFrame, Messages.getString(text),
				Messages.getString("TITLE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)  //$NON-NLS-1$
			return true;//ok
			return false; //no
	}

	public void startTimer(String what) {
		// A new timer is created on each call with this object as its listener, so its ticks come
		// back through actionPerformed with the given command.
		timer = new javax.swing.Timer(ANIMATION_STEP, this);
		timer.setActionCommand(what);
		timer.start();
		
	}

	public void loopArrayTimer() {
		// Steps once per tick while the controller has a step left, then stops the timer.
		if (controller.hasLoopNextStep()) {
			controller.nextLoopStep();
		}
		else {
			stopTimer();
		}	
	}

	public void stopTimer() {
		if (timer != null) 
			timer.stop();
		// The reference is cleared so stopTimer can be called again without effect.
		timer = null;
	}

	public void about() {
		String filename = Messages.getString("ABOUT_FILE"); 
		parentFrame.displayHtmlText(Messages.getString("ABOUT"), filename); //$NON-NLS-1$
	}

	public void help() {
		String filename = Messages.getString("HELP_FILE");  //$NON-NLS-1$
		parentFrame.displayHtmlText(Messages.getString("USER_MANUAL"), filename); //$NON-NLS-1$
	}

	public void disableIncrementDecrement() {
		incrementDecrementOperationAllowed = false;
	}

	public void enableIncrementDecrement() {
		incrementDecrementOperationAllowed = true;
	}

	public void startArrayIterateTimer() {
		startTimer(ARRAY_ITERATE);
	}

	public void startGeneralLoopTimer() {
		startTimer(LOOP_ITERATE);	
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		JList programList = (JList)e.getSource();
		int index = programList.getSelectedIndex();
		// getSelectedIndex is -1 when the selection is cleared, and that case is ignored.
		if (index >= 0) {
			controller.programLineSelected(index);
		}
	}

}
