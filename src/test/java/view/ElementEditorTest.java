/*
 * Tests of creating and editing elements through the window's dialogs and menus. Elements are
 * added through real dialogs answered by onDialog, and arrays through CreateArrayDialog objects
 * driven directly by setting their fields and calling executeAction without showing them. Further
 * tests cover refused names and values, right-button shuffling, renaming and deleting, selecting
 * and moving, blind mode, and the help pages.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;

import org.junit.Test;

import control.GenerationType;
import control.Messages;
import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoVarIndex;
import model.Algorithm.AlgoTypes;

public class ElementEditorTest extends AlgoTestCase {

	static int[] cells(String name) {
		AlgoArray array = (AlgoArray) get(name);
		// Copies the current cell values in index order, for comparison with assertArrayEquals.
		int[] values = new int[array.getSize()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.getCell(i).getValue();
		}
		return values;
	}

	@Test
	public void startShowsTheLiteralConstantsAndEveryText() {
		// A new algorithm starts with the literal constants "1" then "0", and the value of 0 is
		// not shown.
		assertEquals(Arrays.asList("1", "0"), Arrays.asList(algo().getElements().get(0).getName(),
				algo().getElements().get(1).getName()));
		assertFalse(((AlgoConst) get("0")).isVisibleValue());
		// Every menu title, menu item and listed tooltip is checked not to start with "!".
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			assertFalse(menu.getText(), menu.getText().startsWith("!"));
			for (int j = 0; j < menu.getItemCount(); j++) {
				assertFalse(menu.getItem(j).getText(), menu.getItem(j).getText().startsWith("!"));
			}
		}
		for (String command : new String[] { "ADD_VAR", "RECORD", "CHECK", "STOP_INSERT", "ABORT" }) {
			String tip = find(frame, command).getToolTipText();
			assertFalse(tip, tip.startsWith("!"));
		}
		assertEquals("AlgoTouch - New algo", frame.getTitle());
	}

	@Test
	public void addElementsThroughTheirDialogs() {
		// Each onDialog call precedes the command whose dialog it answers; for a constant, field 0
		// is the name and field 1 the value.
		onDialog(answer("OK", "k", "42"));
		command("ADD_CONST");
		onDialog(answer("OK", "x"));
		command("ADD_VAR");
		onDialog(answer("OK", "i"));
		command("ADD_INDEX");
		onDialog(answer("OK", "t"));
		command("ADD_ARRAY");
		assertEquals(42, value("k"));
		assertTrue(((AlgoConst) get("k")).isVisibleValue());
		assertEquals(AlgoTypes.INT, get("x").getElementType());
		assertTrue(get("i") instanceof AlgoVarIndex);
		// With the dialog's default values, the new array holds 0 to 9 and gets a companion
		// element "t.length" holding 10.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, cells("t"));
		assertEquals(10, value("t.length"));
		assertEquals("t[3]", ((AlgoArray) get("t")).getCell(3).getName());
		// laid out from (20, 20), left to right
		assertEquals(188, get("k").getX());
		assertEquals(20, get("k").getY());
		assertEquals(272, get("x").getX());
		// past the width of the canvas shown, 900 px, the next row starts
		assertEquals(20, get("t").getX());
		assertEquals(240, get("t").getY());
	}

	@Test
	public void wrongNamesAndValuesAreRefusedInTheDialog() {
		controller.addVariable("x", "", AlgoTypes.INT);
		String invalidName = Messages.getString(Messages.INVALID_NAME);
		// Refused names: empty, a duplicate of x, a leading digit, and a hyphen; each leaves
		// INVALID_NAME in field 0.
		for (String name : new String[] { "", "x", "1a", "a-b" }) {
			onDialog(answer("OK", name));
			command("ADD_VAR");
			assertEquals(name, invalidName, dialogFields.get(0));
		}
		onDialog(answer("OK", "k", "4x"));
		command("ADD_CONST");
		assertEquals(Messages.getString(Messages.INVALID_VALUE), dialogFields.get(1));
		// The refused value "4x" means no k is made, so only 1, 0 and x remain, three elements.
		assertNull(get("k"));
		assertTrue(controller.checkValidName("a_1b"));
		assertEquals(3, algo().getElements().size());
	}

	@Test
	public void generalArrayIsMadeForEachGenerationKind() {
		// Expected contents by ordinal: constant 7, increasing from min 3, decreasing from max 9,
		// then three random kinds left null and checked by range and order, then "5 -1, 8 2"
		// parsed.
		int[][] expected = { { 7, 7, 7, 7 }, { 3, 4, 5, 6 }, { 9, 8, 7, 6 }, null, null, null, { 5, -1, 8, 2 } };
		// subList(0, 7) leaves out SHUFFLE, the kind with ordinal 7.
		for (GenerationType kind : Arrays.asList(GenerationType.values()).subList(0, 7)) {
			CreateArrayDialog dialog = new CreateArrayDialog(frame);
			// A distinct name for each kind avoids the duplicate-name refusal.
			dialog.txtName.setText("a" + kind.ordinal());
			dialog.txtSize.setText("4");
			dialog.txtCste.setText("7");
			dialog.txtMin.setText("3");
			dialog.txtMax.setText("9");
			dialog.txtValues.setText("5 -1, 8 2");
			dialog.rdbtnGeneration[kind.ordinal()].setSelected(true);
			// Called directly, so the dialog is never shown and no modal loop is entered.
			dialog.executeAction();
			int[] values = cells("a" + kind.ordinal());
			if (expected[kind.ordinal()] != null) {
				assertArrayEquals(kind.name(), expected[kind.ordinal()], values);
			}
			for (int v : values) {
				// Every kind except CONSTANT, INCREMENT, DECREMENT and ENUMERATED must stay within
				// min 3 and max 9.
				assertTrue(kind.name(), kind.ordinal() < 3 || kind == GenerationType.ENUMERATED || (v >= 3 && v <= 9));
			}
			int[] sorted = values.clone();
			Arrays.sort(sorted);
			if (kind == GenerationType.RANDOM_INCREMENT) {
				assertArrayEquals(sorted, values);
			} else if (kind == GenerationType.RANDOM_DECREMENT) {
				// A decreasing array equals its sorted values in reverse.
				assertArrayEquals(new int[] { sorted[3], sorted[2], sorted[1], sorted[0] }, values);
			}
			assertEquals(4, value("a" + kind.ordinal() + ".length"));
		}
		// In a create dialog, the shuffle radio is disabled.
		assertFalse(new CreateArrayDialog(frame).rdbtnShuffle.isEnabled());
	}

	@Test
	public void badArrayValuesAreRefusedInTheDialog() {
		String invalid = Messages.getString(Messages.INVALID_VALUE);
		// Each case gives size, min, max and kind: size 0, a min of "x", max 4 below min 5, and
		// two values given for size 3; each must leave INVALID_VALUE in some field.
		Object[][] cases = { { "0", "3", "9", GenerationType.INCREMENT }, { "3", "x", "9", GenerationType.INCREMENT },
				{ "3", "5", "4", GenerationType.RANDOM }, { "3", "1", "9", GenerationType.ENUMERATED } };
		for (Object[] c : cases) {
			CreateArrayDialog dialog = new CreateArrayDialog(frame);
			dialog.txtName.setText("t");
			dialog.txtSize.setText((String) c[0]);
			dialog.txtMin.setText((String) c[1]);
			dialog.txtMax.setText((String) c[2]);
			dialog.txtValues.setText("1 2");
			dialog.rdbtnGeneration[((GenerationType) c[3]).ordinal()].setSelected(true);
			dialog.executeAction();
			assertTrue(Arrays.asList(dialog.txtSize.getText(), dialog.txtMin.getText(), dialog.txtMax.getText(),
					dialog.txtValues.getText()).contains(invalid));
		}
		CreateArrayDialog dialog = new CreateArrayDialog(frame);
		dialog.txtName.setText("c");
		// For a CHAR array, min "ab" is refused; with "b" and size 3, increasing gives the codes
		// of b, c, d, and no refused case ever made an array t.
		dialog.comboType.setSelectedItem("CHAR");
		dialog.txtMin.setText("ab");
		dialog.executeAction();
		assertEquals(invalid, dialog.txtMin.getText());
		dialog.txtMin.setText("b");
		dialog.txtSize.setText("3");
		dialog.executeAction();
		assertArrayEquals(new int[] { 'b', 'c', 'd' }, cells("c"));
		assertNull(get("t"));
	}

	@Test
	public void rightButtonOnAnArrayShufflesIt() {
		controller.addArray("t", "", AlgoTypes.INT);
		// Right-clicking an array opens its dialog with shuffle enabled; the result must differ
		// from 0..9 and still sort back to it.
		onDialog(dialog -> {
			((ArrayDialog) dialog).rdbtnShuffle.setSelected(true);
			findText(dialog, Messages.getString(Messages.OK)).doClick(0);
		});
		rightClick(get("t"));
		int[] values = cells("t");
		assertFalse(Arrays.equals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, values));
		Arrays.sort(values);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, values);
	}

	@Test
	public void renameAndDeleteTheSelectedElement() {
		controller.addArray("t", "", AlgoTypes.INT);
		controller.addIndex("i", "");
		// The index is dropped on the array first, so renaming and deleting run with a pointer
		// present.
		drag(get("i").getX() + 5, get("i").getY() + 5, get("t").getX() + 5, get("t").getY() + 5);
		select(get("t"));
		onDialog(answer("OK", "u"));
		command("RENAME");
		// Renaming t to u renames its cells and its length element.
		assertEquals("u[1]", ((AlgoArray) get("u")).getCell(1).getName());
		assertEquals(10, value("u.length"));
		command("DELETE");
		assertNull(get("u"));
		assertNull(get("u.length"));
		// Deleting u also removes u.length, leaving only the names i, 1 and 0, in that order.
		assertEquals(Arrays.asList("i", "1", "0"), names());
	}

	static java.util.List<String> names() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (AlgoElement e : algo().getElements()) {
			names.add(e.getName());
		}
		return names;
	}

	@Test
	public void clickSelectsAndDragMovesTheSelectedElement() {
		controller.addVariable("x", "", AlgoTypes.INT);
		AlgoElement x = get("x");
		select(x);
		assertTrue(x.isSelected());
		assertEquals(x, controller.getActiveElement());
		AbstractButton rename = find(frame.getJMenuBar(), "RENAME");
		assertTrue(rename.isEnabled());
		select(get("1"));
		assertFalse(x.isSelected());
		assertFalse(rename.isEnabled());
		select(x);
		drag(x.getX() + 5, x.getY() + 5, x.getX() + 105, x.getY() + 205);
		// The drag moved selected x by (100, 200) from (188, 20) instead of assigning, so its
		// value stays 0.
		assertEquals(288, x.getX());
		assertEquals(220, x.getY());
		assertEquals(0, value("x"));
	}

	@Test
	public void blindModeHidesTheValues() {
		controller.addVariable("x", "", AlgoTypes.INT);
		drag(get("1"), get("x"));
		command("BLIND_MODE");
		assertTrue(AlgoElement.isBlind());
		// In blind mode the readable console drops the value in parentheses.
		assertEquals("x = 1\n", algo().getReadableConsole());
		command("NORMAL_MODE");
		assertFalse(AlgoElement.isBlind());
		assertEquals("x = 1   (1)\n", algo().getReadableConsole());
	}

	@Test
	public void userManualAndAboutOpenTheirPages() throws Exception {
		for (String command : new String[] { "USER_MANUAL", "ABOUT" }) {
			command(command);
			// Lets the page dialog appear; it is found by a title equal to the command's message
			// and checked for its page, then disposed so it does not stay open for later tests.
			pump(500);
			JDialog shown = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && Messages.getString(command).equals(((JDialog) w).getTitle())) {
					shown = (JDialog) w;
				}
			}
			JEditorPane page = (JEditorPane) find(shown.getContentPane(), c -> c instanceof JEditorPane);
			assertTrue(page.getPage().toString().endsWith(command.equals("ABOUT") ? "/about.html" : "/help.html"));
			shown.dispose();
		}
	}
}
