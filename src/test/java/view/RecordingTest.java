/*
 * Tests recording gestures into the FROM, LOOP or TERMINATE part chosen in the tool bar combo box.
 * It also covers building loop exit conditions, playing the loop with tick-by-tick commands,
 * highlighting the elements a program line uses, and refusing to delete used elements. The static
 * helpers are shared with the other view tests: countToN records x = 0 in FROM and x = x + 1 in
 * LOOP with constant n = 3, and exit drops two elements on a new exit manager and confirms it.
 * Gestures reach the program only between RECORD and STOP.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;

import control.Controller;
import control.Messages;
import model.AlgoArray;
import model.AlgoElement;
import model.ConditionMaker;
import model.Algorithm.AlgoTypes;

public class RecordingTest extends AlgoTestCase {

	/** chooses FROM, LOOP or TERMINATE in the tool bar */
	static void part(int index) {
		((JComboBox<?>) find(frame.getContentPane(), c -> c instanceof JComboBox)).setSelectedIndex(index);
	}

	/** what the timers do on each tick */
	static void tick(String command) {
		// The command goes straight to the first listener of PLAY, so tests advance playback one
		// tick at a time without waiting for a timer.
		find(frame, "PLAY").getActionListeners()[0].actionPerformed(new ActionEvent(frame, 0, command));
	}

	static JList<?> programList() {
		return (JList<?>) find(frame.getContentPane(), c -> c instanceof JList);
	}

	/** drops two values on the exit manager and double-clicks it */
	static void exit(String left, String right) {
		command("LOOP__EXIT");
		// LOOP__EXIT puts the new manager first in the element list, which is where this cast
		// expects it.
		ConditionMaker manager = (ConditionMaker) algo().getElements().get(0);
		drag(get(left), manager.getLeft());
		drag(get(right), manager.getRight());
		// A double-click inside the manager, 100 pixels right of and 5 below its position,
		// completes the condition.
		click(manager.getX() + 100, manager.getY() + 5, 2);
	}

	/** x = 0 in FROM, x = x + 1 in LOOP, n = 3 */
	static void countToN() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addConstant("n", "", AlgoTypes.INT, 3);
		part(0);
		command("RECORD");
		drag(get("0"), get("x"));
		command("STOP");
		part(1);
		command("RECORD");
		select(get("x"));
		// Dragging the selected variable rightward along this row records an increment;
		// RunTest.count drags leftward for a decrement.
		drag(50, 1400, 150, 1400);
		command("STOP");
		click(50, 1400, 1);
	}

	@Test
	public void actionsAreStoredInTheChosenPartOnlyWhileRecording() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addVariable("y", "", AlgoTypes.INT);
		drag(get("1"), get("y"));
		part(2);
		// part(2) sends the recording to TERMINATE, and RECORD stays disabled until STOP.
		command("RECORD");
		assertFalse(find(frame, "RECORD").isEnabled());
		drag(get("y"), get("x"));
		select(get("x"));
		command("MULTIPLY");
		// MULTIPLY places an operator first in the elements; y goes to its right operand and its
		// result back into y, which records y = x * y.
		drag(get("y"), ((model.AlgoAddSub) algo().getElements().get(0)).getRight());
		drag(((model.AlgoAddSub) algo().getElements().get(0)).getResult(), get("y"));
		// The read dialog gives prompt p and value 4; the new line, read x "p", is index 5 after
		// the three part headers and two assignments, and the list selects it.
		onDialog(answer("OK", null, "p", "4"));
		rightClick(get("x"));
		assertEquals(5, programList().getSelectedIndex());
		command("STOP");
		// This drag comes after STOP, so it adds no line.
		drag(get("0"), get("x"));
		assertArrayEquals(new String[] { "FROM", "LOOP", "TERMINATE", "x = y", "y = x * y", "read x \"p\"" },
				program());
		part(0);
		// CLEAR on the tool bar with FROM chosen leaves TERMINATE's six lines intact; the menu
		// CLEAR with TERMINATE chosen then empties that part.
		command("CLEAR");
		part(2);
		assertEquals(6, program().length);
		find(frame.getJMenuBar(), "CLEAR").doClick(0);
		assertArrayEquals(new String[] { "FROM", "LOOP", "TERMINATE" }, program());
	}

	@Test
	public void playRepeatsTheLoopUntilAnExitConditionHolds() {
		countToN();
		frame.condition = quanoVia.TwoOperandsOperationType.EQUAL;
		exit("x", "n");
		// The manager reports the relation it observed between x and n, while the listed condition
		// uses EQUAL from frame.condition.
		assertEquals("LOWER x n", frame.messages.get(0));
		assertArrayEquals(new String[] { "FROM", "x = 0", "UNTIL x == n", "LOOP", "x = x + 1", "TERMINATE" },
				program());
		command("PLAY");
		// The first menu stays disabled during playback and comes back once x reaches n, which
		// shows that the exit condition stopped the loop.
		assertFalse(frame.getJMenuBar().getMenu(0).isEnabled());
		for (int i = 0; i < 4; i++) {
			tick("ARRAY_ITERATE");
		}
		assertEquals(3, value("x"));
		assertTrue(frame.getJMenuBar().getMenu(0).isEnabled());
		command("ERASE_LOOP_EXIT");
		// Without an exit condition the loop continues past n, so x reaches 4.
		command("PLAY");
		tick("ARRAY_ITERATE");
		tick("ARRAY_ITERATE");
		assertEquals(4, value("x"));
		part(0);
		command("PLAY");
		assertEquals(0, value("x"));
		part(2);
		// TERMINATE holds nothing here, so PLAY shows the how-to-record message.
		command("PLAY");
		assertEquals(Messages.getString(Messages.HOW_TO_RECORD), frame.messages.get(1));
	}

	@Test
	public void exitConditionsAreAddedLastInsertedFirstOrDropped() {
		countToN();
		exit("x", "n");
		frame.answer = Controller.ANSWER_TYPE.YES;
		exit("n", "x");
		frame.answer = Controller.ANSWER_TYPE.NO;
		exit("x", "1");
		frame.answer = Controller.ANSWER_TYPE.CANCEL;
		exit("1", "n");
		// The answers decide where each later condition goes: YES put n > x before x < n, NO
		// appended x == 1, and CANCEL dropped the 1-versus-n condition.
		assertEquals("UNTIL n > x OR x < n OR x == 1", program()[2]);
		// After CANCEL the manager is no longer in the elements.
		assertFalse(algo().getElements().get(0) instanceof ConditionMaker);
		command("ERASE_LOOP_EXIT");
		assertEquals(Messages.LOOP, program()[2]);
	}

	@Test
	public void clickedLineHighlightsTheElementsItUses() {
		countToN();
		programList().setSelectedIndex(1);
		assertTrue(get("x").isHighLighted());
		assertTrue(get("0").isHighLighted());
		assertFalse(get("n").isHighLighted());
		programList().setSelectedIndex(3);
		assertTrue(get("1").isHighLighted());
		assertFalse(get("0").isHighLighted());
		assertEquals(3, algo().getCurrentProgramLine());
	}

	@Test
	public void recordedLineHighlightsTheElementsItUses() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addVariable("d", "", AlgoTypes.INT);
		controller.addConstant("n", "", AlgoTypes.INT, 3);
		part(1);
		command("RECORD");
		select(get("x"));
		drag(50, 1400, 150, 1400);
		// Each recorded line highlights its own elements and clears the previous line's, so x goes
		// dark once d = n is recorded.
		assertTrue(get("x").isHighLighted());
		drag(get("n"), get("d"));
		assertTrue(get("d").isHighLighted());
		assertTrue(get("n").isHighLighted());
		assertFalse(get("x").isHighLighted());
	}

	@Test
	public void elementInUseIsNotDeleted() {
		countToN();
		controller.addArray("t", "", AlgoTypes.INT);
		controller.addVariable("y", "", AlgoTypes.INT);
		command("RECORD");
		drag(((AlgoArray) get("t")).getCell(1), get("y"));
		command("STOP");
		exit("n", "1");
		// x, t and n are used by recorded lines or by the exit condition, and y receives t[1];
		// each DELETE must leave the element in place.
		for (String name : new String[] { "x", "t", "n", "y" }) {
			AlgoElement e = get(name);
			select(e);
			command("DELETE");
			assertEquals(e, get(name));
		}
		assertEquals(5, frame.messages.size());
		// The last message is the warning that the element is in use.
		assertEquals(Messages.getString(Messages.ELEMENT_IN_USE), frame.messages.get(4));
	}
}
