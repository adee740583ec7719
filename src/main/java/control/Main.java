package control;

import javax.swing.SwingUtilities;

import view.AlgoTouchFrame;

/**
 * Starts the program: the controller, the main window joined to it
 */
public class Main {

	private static final int WIDTH = 1200, HEIGHT = 800;

	public static void main(String[] args) {
		// The frame and controller are created on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Controller controller = new Controller();
				AlgoTouchFrame frame = new AlgoTouchFrame(controller, WIDTH, HEIGHT);
				// Each needs the other, so the frame is joined before it is shown.
				controller.setFrame(frame);
				frame.setSize(WIDTH, HEIGHT);
				frame.setVisible(true);
			}
		});
	}
}
