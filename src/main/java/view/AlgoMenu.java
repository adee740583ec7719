/*
 * Builds the menu bar from key lists in Messages and enables element-specific entries according to
 * the selected element. Each menu and item keeps its untranslated key as action command, which
 * routes clicks to the shared Actions listener and lets the private lookups find entries by key
 * whatever language is displayed.
 */
package view;

import control.Messages;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoMacroCode;
import model.AlgoVariable;

public class AlgoMenu extends JMenuBar {

	private static final String FILE = "FILE";
	private static final String ELEMENTS = "ELEMENTS";
	private static final String OPERATION = "OPERATION";
	private static final String CONSTRUCTION = "CONSTRUCTION";
	private static final String MACRO = "MACRO";
	private static final String MODE = "MODE";
	private static final String HELP = "HELP";

	private Actions actions;

	public AlgoMenu(Actions actions) {
		this.actions = actions;
		add(makeMenu(FILE, Messages.fileItems));
		add(makeMenu(ELEMENTS, Messages.elementItems));
		add(makeMenu(OPERATION, Messages.operationItems));
		add(makeMenu(CONSTRUCTION, Messages.executeItems));
		add(makeMenu(MACRO, Messages.macroItems));
		add(makeMenu(MODE, Messages.modeItems));
		add(makeMenu(HELP, Messages.helpItems));
		// Passing null starts with rename, delete, the operation menu and the macro items disabled
		// until an element is selected.
		this.setPossibleActions(null);
	}

	/**
	 * Items are wired to actions here, so that field must be set before any call, as the
	 * constructor does.
	 */
	private JMenu makeMenu(String title, String[] items) {
		JMenu menu = new JMenu(Messages.getString(title));
		menu.setActionCommand(title);
		for (String item : items) {
			JMenuItem menuItem = menu.add(Messages.getString(item));
			menuItem.setActionCommand(item);
			menuItem.addActionListener(actions);
		}
		return menu;
	}

	/**
	 * Acts only on top-level menus; item states are untouched, so enableMenus does not undo what
	 * setPossibleActions disabled.
	 */
	public void disableMenus() {
		for (int i = 0; i < this.getMenuCount(); i++) {
			this.getMenu(i).setEnabled(false);
		}

	}

	public void enableMenus() {
		for (int i = 0; i < this.getMenuCount(); i++) {
			this.getMenu(i).setEnabled(true);
		}
	}

	/**
	 * Everything element-specific is disabled first and only what the element's type allows is
	 * turned back on, so entries from a previous selection do not linger.
	 */
	public void setPossibleActions(AlgoElement element) {
		this.getMenuItem(ELEMENTS, "RENAME").setEnabled(false);
		this.getMenuItem(ELEMENTS, "DELETE").setEnabled(false);
		this.getMenu(OPERATION).setEnabled(false);
		this.getMenuItem(MACRO, "EXECUTE_MACRO").setEnabled(false);
		this.getMenuItem(MACRO, "EDIT_MACRO").setEnabled(false);

		if (element != null) {
			// A constant can be renamed or deleted only when its name starts with a letter and
			// does not end in .length: n qualifies, 5 and tab.length do not.
			if (element instanceof AlgoConst) {
				char constName = element.getName().charAt(0);
				if (Character.isLetter(constName) && !element.getName().endsWith(".length")) {
					this.getMenuItem(ELEMENTS, "RENAME").setEnabled(true);
					this.getMenuItem(ELEMENTS, "DELETE").setEnabled(true);
				}
			}
			else if (element instanceof AlgoVariable) {
				this.getMenu(OPERATION).setEnabled(true);
				if (!((AlgoVariable) element).isInArray()) {
					this.getMenuItem(ELEMENTS, "RENAME").setEnabled(true);
					this.getMenuItem(ELEMENTS, "DELETE").setEnabled(true);
				}
			} else if (element instanceof AlgoIndex) {
				this.getMenu(OPERATION).setEnabled(true);
			} else if (element instanceof AlgoArray) {
				this.getMenuItem(ELEMENTS, "RENAME").setEnabled(true);
				this.getMenuItem(ELEMENTS, "DELETE").setEnabled(true);
			} else if (element instanceof AlgoMacroCode) {
				this.getMenuItem(ELEMENTS, "RENAME").setEnabled(true);
				this.getMenuItem(ELEMENTS, "DELETE").setEnabled(true);
				this.getMenuItem(MACRO, "EXECUTE_MACRO").setEnabled(true);
				this.getMenuItem(MACRO, "EDIT_MACRO").setEnabled(true);
			}
		}
	}

	/**
	 * Overloads the inherited index lookup with a search by key; it returns null when no menu has
	 * that key, so callers rely on the keys here matching existing menus.
	 */
	private JMenuItem getMenu(String menuName) {
		for (int i = 0; i < this.getMenuCount(); i++) {
			JMenu menu = this.getMenu(i);
			if (menu.getActionCommand().equals(menuName)) {
				return menu;
			}
		}
		return null;

	}

	private JMenuItem getMenuItem(String menuName, String itemName) {
		for (int i = 0; i < this.getMenuCount(); i++) {
			JMenu menu = this.getMenu(i);
			if (menu.getActionCommand().equals(menuName)) {
				for (int j = 0; j < menu.getItemCount(); j++) {
					JMenuItem menuItem = menu.getItem(j);
					if (menuItem.getActionCommand().equals(itemName)) {
						return menuItem;
					}
				}
			}
		}
		return null;
	}

}
