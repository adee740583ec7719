/*
 * Tests saving, reopening, exporting and discarding an algorithm through the frame's commands,
 * with files placed in fresh temporary folders. Each test queues the dialog answer with choose or
 * onDialog before the command that opens the dialog, so that order matters throughout. The round
 * trip builds a program with helpers from RunTest, RecordingTest and MacroTest, follows the
 * modified flag across SAVE_AS, SAVE, NEW and OPEN, and then runs the reopened program.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import model.Algorithm;
import model.Algorithm.AlgoTypes;

public class FileTest extends AlgoTestCase {

	/**
	 * Each call makes a new directory, so x.alg and bad.alg in one test end up in different
	 * folders.
	 */
	static File folder() throws Exception {
		return Files.createTempDirectory("algo").toFile();
	}

	/** answers the file chooser with the path */
	static void choose(File file, String button) {
		onDialog(answer(button, file.getPath()));
	}

	@Test
	public void savedAlgorithmIsOpenedAsItWas() throws Exception {
		RunTest.countWithAnIf();
		RecordingTest.exit("x", "1");
		MacroTest.makeMacro();
		String[] program = program();
		File file = new File(folder(), "count.txt");
		choose(file, "Save");
		command("SAVE_AS");
		// The chooser was given count.txt, but the title shows count.alg, so the saved name ends
		// in .alg; the later OPEN looks for that name.
		assertEquals("AlgoTouch - count.alg", frame.getTitle());
		assertFalse(controller.isModified());
		drag(get("n"), get("x"));
		assertTrue(controller.isModified());
		command("SAVE");
		assertFalse(controller.isModified());
		Algorithm saved = algo();
		command("NEW");
		// NEW leaves the old algorithm with no observers, so the view no longer listens to it.
		assertEquals(0, saved.countObservers());
		assertEquals(Arrays.asList("1", "0"), ElementEditorTest.names());
		assertFalse(controller.isModified());
		choose(new File(file.getParentFile(), "count.alg"), "Open");
		command("OPEN");
		assertArrayEquals(program, program());
		// n (3) was dragged onto x before SAVE, so finding 3 here shows that the plain SAVE also
		// reached the file.
		assertEquals(3, value("x"));
		assertFalse(controller.isModified());
		command("START");
		// START runs FROM (x = 0), and one NEXT runs the if in LOOP: 0 < 3, so x becomes 1.
		assertEquals(0, value("x"));
		command("NEXT");
		assertEquals(1, value("x"));
	}

	@Test
	public void aFileThatIsNotAnAlgorithmChangesNothing() throws Exception {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.save(new File(folder(), "x.alg"));
		File bad = new File(folder(), "bad.alg");
		Files.write(bad.toPath(), "not an algorithm".getBytes());
		onDialog(answer("Open", bad.getPath()), answer("OK"));
		command("OPEN");
		assertTrue(get("x") != null);
		// The title still names x.alg, so the failed open left the current algorithm and its file
		// in place.
		assertEquals("AlgoTouch - x.alg", frame.getTitle());
	}

	@Test
	public void exportWritesTheProgramText() throws Exception {
		RecordingTest.countToN();
		File file = new File(folder(), "count");
		choose(file, "Save");
		command("EXPORT");
		// EXPORT appends .prg to the chosen name and writes one program line per file line.
		assertEquals(Arrays.asList(program()),
				Files.readAllLines(new File(file.getPath() + ".prg").toPath()));
	}

	@Test
	public void changesAreConfirmedBeforeTheyAreLost() throws Exception {
		controller.addVariable("x", "", AlgoTypes.INT);
		// Answering No to the question about unsaved changes cancels both NEW and QUIT; only Yes
		// lets QUIT dispose the frame.
		onDialog(answer("No"));
		command("NEW");
		onDialog(answer("No"));
		command("QUIT");
		assertTrue(get("x") != null);
		assertTrue(frame.isDisplayable());
		onDialog(answer("Yes"));
		command("QUIT");
		assertFalse(frame.isDisplayable());
	}
}
