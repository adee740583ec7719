/*
 * Base class for GUI tests that share a single controller and TestFrame, built once and joined to
 * each other before any test uses them. A rule runs each test, its @Before method included, on the
 * event thread and rethrows whatever the test threw there. The TestFrame replaces the frame's
 * modal prompts with recorded messages and canned answers; real dialogs are answered by onDialog,
 * which must be called before the command that opens them. Helpers find buttons by action command
 * or text and send mouse events straight to the algorithm canvas.
 */
package view;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;

import control.Controller;
import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm;
import quanoVia.TwoOperandsOperationType;

/**
 * One window for all tests, joined to its controller as Main does; every test runs on the event
 * thread and drives the window through its menus, buttons and mouse, as a user does.
 */
public abstract class AlgoTestCase {

	/** answers the frame's own modal dialogs */
	static class TestFrame extends AlgoTouchFrame {
		/**
		 * Each prompt, title or message shown is recorded in order, so tests can check both how
		 * many appeared and what they said.
		 */
		List<String> messages = new ArrayList<String>();
		/**
		 * Each getInputValue call consumes one queued value; calling it with the queue empty
		 * throws NoSuchElementException.
		 */
		Deque<Integer> inputs = new ArrayDeque<Integer>();
		int whatToDo;
		Controller.ANSWER_TYPE answer;
		TwoOperandsOperationType condition;
		String plainText;

		TestFrame(Controller controller) {
			super(controller, 1200, 800);
		}

		@Override
		public void showMessageDialog(String message) {
			messages.add(message);
		}

		@Override
		public int getInputValue(String prompt, String typeOfValue) {
			messages.add(prompt + " " + typeOfValue);
			// remove takes the oldest queued value first.
			return inputs.remove();
		}

		@Override
		public int showWhatToDoDialog(String message) {
			messages.add(message);
			return whatToDo;
		}

		@Override
		public Controller.ANSWER_TYPE askForChoice(String title, String question, String no, String yes) {
			messages.add(title);
			return answer;
		}

		@Override
		public TwoOperandsOperationType validateConditionType(TwoOperandsOperationType actual, String l, String r) {
			messages.add(actual + " " + l + " " + r);
			return condition;
		}

		@Override
		public void displayPlainText(String title, String text) {
			// Only the last text is kept; the title is dropped.
			plainText = text;
		}
	}

	/**
	 * Static, so the one window is reused by every test of every subclass instead of a new frame
	 * per test.
	 */
	static Controller controller;
	static TestFrame frame;

	@Rule
	public TestRule onEventThread = (statement, description) -> new org.junit.runners.model.Statement() {
		@Override
		public void evaluate() throws Throwable {
			// A one-element array lets the lambda hand the throwable back; rethrowing it here
			// reports the test's own failure instead of the wrapper that invokeAndWait would
			// throw.
			Throwable[] thrown = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					statement.evaluate();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			});
			if (thrown[0] != null) {
				throw thrown[0];
			}
		}
	};

	@Before
	public void newAlgorithm() {
		// JUnit 4 method rules wrap the @Before methods too, so the frame is built on the event
		// thread.
		if (frame == null) {
			controller = new Controller();
			frame = new TestFrame(controller);
			controller.setFrame(frame);
		}
		// Abort any running work first, then start an empty algorithm and leave blind mode that an
		// earlier test may have switched on; the canned answers are reset to their defaults.
		controller.abort();
		controller.newAlgorithm();
		controller.setDisplayMode("NORMAL_MODE");
		frame.messages.clear();
		frame.inputs.clear();
		frame.whatToDo = 0;
		frame.answer = Controller.ANSWER_TYPE.YES;
		frame.condition = null;
	}

	static Algorithm algo() {
		return controller.getAlgorithm();
	}

	static AlgoElement get(String name) {
		return algo().getElement(name);
	}

	static int value(String name) {
		return ((AlgoVariable) get(name)).getValue();
	}

	static String[] program() {
		return algo().getReadableProgram();
	}

	/** clicks the enabled button or menu item of that command */
	static void command(String command) {
		AbstractButton button = find(frame, command);
		if (button == null) {
			button = find(frame.getJMenuBar(), command);
		}
		assertTrue(command, button != null);
		// Zero press time fires the action at once, on this thread.
		button.doClick(0);
	}

	/** the first component that passes the test, menus' items included */
	static Component find(Container container, Predicate<Component> test) {
		for (Component c : container.getComponents()) {
			// Depth first, and a matching component wins over its children; a JMenu's items are
			// reached through its popup menu, since they are not children of the menu itself.
			Component found = test.test(c) ? c
					: (c instanceof JMenu) ? find(((JMenu) c).getPopupMenu(), test)
							: (c instanceof Container) ? find((Container) c, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static AbstractButton find(Container container, String command) {
		return (AbstractButton) find(container,
				c -> c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()));
	}

	static AbstractButton findText(Container container, String text) {
		return (AbstractButton) find(container,
				c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}

	static Component canvas() {
		return find(frame.getContentPane(), c -> c instanceof AlgorithmView);
	}

	static void mouse(int id, int x, int y, int clicks, int button) {
		// The modifier mask must match the button, so BUTTON3 events carry BUTTON3_DOWN_MASK.
		int mask = (button == MouseEvent.BUTTON3) ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		// dispatchEvent delivers the event synchronously, with coordinates relative to the canvas.
		canvas().dispatchEvent(new MouseEvent(canvas(), id, 0, mask, x, y, clicks, false, button));
	}

	/** press, release and click on a point */
	static void click(int x, int y, int clicks) {
		// Sends the press, release and click sequence that AWT itself would produce.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, clicks, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, clicks, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, clicks, MouseEvent.BUTTON1);
	}

	static void select(AlgoElement e) {
		// The offset of 5 lands just inside the element's top-left corner.
		click(e.getX() + 5, e.getY() + 5, 1);
	}

	static void drag(int x1, int y1, int x2, int y2) {
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, 1, MouseEvent.BUTTON1);
		// Two drag events, the first at the midpoint, so the handler sees movement before the
		// release: (50,1400) to (150,1400) passes through (100,1400).
		mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, 0, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, 0, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 1, MouseEvent.BUTTON1);
	}

	/** drags the value of an element onto another */
	static void drag(AlgoElement from, AlgoElement to) {
		drag(from.getX() + 5, from.getY() + 5, to.getX() + 5, to.getY() + 5);
	}

	static void rightClick(AlgoElement e) {
		// Only a press is sent; the tests that call this expect the press alone to trigger the
		// action.
		mouse(MouseEvent.MOUSE_PRESSED, e.getX() + 5, e.getY() + 5, 1, MouseEvent.BUTTON3);
	}

	/**
	 * acts on the next modal dialogs, one each, as they show; a dialog still open afterwards is
	 * cancelled, its text fields kept in dialogFields
	 */
	@SafeVarargs
	static void onDialog(Consumer<JDialog>... actions) {
		// Cleared on each call, so after the command the list holds only the fields of the dialog
		// that was cancelled last.
		dialogFields.clear();
		Deque<Consumer<JDialog>> todo = new ArrayDeque<Consumer<JDialog>>(Arrays.asList(actions));
		// A modal dialog blocks the command in a nested event loop that still fires timers, so
		// this 50 ms timer can reach the dialog while the command under test waits.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				// Every showing modal dialog takes the next action, one action per dialog on each
				// tick.
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !todo.isEmpty()) {
					todo.remove().accept((JDialog) w);
					// A dialog still showing after its action, for example because OK was refused,
					// has its field texts recorded and is then hidden so the blocked command can
					// return.
					if (w.isShowing()) {
						for (JTextField f : fields(w, new ArrayList<JTextField>())) {
							dialogFields.add(f.getText());
						}
						w.setVisible(false);
					}
				}
			}
			// The timer stops only once every action has been used.
			if (todo.isEmpty()) {
				timer.stop();
			}
		});
		timer.start();
	}

	/** lets the event thread work for a while, timers included */
	static void pump(int milliseconds) {
		// enter blocks while the secondary loop keeps dispatching events, timers included; the
		// one-shot timer exits the loop after the given time.
		java.awt.SecondaryLoop loop = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Timer timer = new Timer(milliseconds, e -> loop.exit());
		timer.setRepeats(false);
		timer.start();
		loop.enter();
	}

	static List<String> dialogFields = new ArrayList<String>();

	/** types the texts into the dialog's text fields, in order, and presses its button */
	static Consumer<JDialog> answer(String button, String... texts) {
		return dialog -> {
			List<JTextField> fields = fields(dialog, new ArrayList<JTextField>());
			for (int i = 0; i < texts.length; i++) {
				// A null entry leaves that field unchanged; fields are matched by position in
				// container order, and more texts than fields throws IndexOutOfBoundsException.
				if (texts[i] != null) {
					fields.get(i).setText(texts[i]);
				}
			}
			// The button is found by its visible label, so the text must match exactly.
			findText(dialog, button).doClick(0);
		};
	}

	static List<JTextField> fields(Container container, List<JTextField> found) {
		for (Component c : container.getComponents()) {
			// Only visible JTextFields count, so a JTextArea such as a comment box takes no
			// position.
			if (c instanceof JTextField && c.isVisible()) {
				found.add((JTextField) c);
			} else if (c instanceof Container) {
				fields((Container) c, found);
			}
		}
		return found;
	}
}
