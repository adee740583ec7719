package view;

import control.Controller;
import control.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import model.AlgoElement;
import model.Algorithm;

import quanoVia.TwoOperandsOperationType;

/**
 * Main GUI
 * Uses local controller
 */
@SuppressWarnings("serial")
public class AlgoTouchFrame extends JFrame
{
	/* Constants used to find their values in messages */
	private static final String QUESTION = "QUESTION";
	private static final String CHOOSE_APPROPRIATE_CONDITION = "CHOOSE_APPROPRIATE_CONDITION";
	private static final String OK = "OK";
	private static final String ALGORITHM_STOPPED = "ALGORITHM_STOPPED";
	private static final String STOP = "STOP";
	private static final String CONTINUE = "CONTINUE";
	private static final String SOME_INPUT_PLEASE = "SOME_INPUT_PLEASE";
	private static final String SINGLE_CHAR = "SINGLE_CHAR";
	
	public static final String GENERATED_CODE = "GENERATED_CODE";
	public static final String GENERATED_PROGRAM = "GENERATED_PROGRAM";
	public static final String CONSOLE = "CONSOLE";
	public static final String PROGRAM_MODE = "PROGRAM_MODE"; 
	
	/** Code parts for combo box; these strings are keys in resources - do not modify */
	public static final String[] CODE_PARTS = { "FROM", "LOOP", "TERMINATE" };
	private static final String INTEGER = "INTEGER";
	
	/** Icons for the variables and arrays */
	public static ImageIcon varIcon, arrayIcon, indexIcon, indexImage, indexImageRed; 
	
	/** Icons for the program buttons*/
	public static ImageIcon recordIcon, playIcon, pauseIcon, stopIcon, clearIcon, loopExitIcon, eraseLoopExitIcon;
	
	/** Icon for start iterative read of the array */
	public static ImageIcon startIcon, nextIcon, autoIcon; 
	
	private ImageIcon abortIcon;
			
	/** Icon for scaffolding (create, check, ok, close)*/
	public static ImageIcon scaleCreateIcon, scaleIcon, scaleEmpty, scaleOk, scaleClose, checkIcon, endIfIcon, endElseIcon;
	
	/** Arithmetic operation icons */
	public static ImageIcon addIcon, subIcon, multIcon, divIcon, modIcon, addIconOk, subIconOk,multIconOk, divIconOk, modIconOk;
	
	/** Image representing an algo variable*/
	public static ImageIcon varImage, constImage;
	
	/** Bouttons definitions */
	//variables
	private JButton myAddVarBt, myAddArrayBt, myAddIndexBt;
	
	//program part choice list
	private JComboBox<String> myProgramPartList;
	
	//recording
	private JButton myRecordBt, myPlayBt, myStopBt, myClearBt, myLoopExitBt, myEraseLoopExitBt;
	
	//scaffolding 
	private JButton myScaleBt, myCheckBt, myStopCheckBt, myStopInsertBt;
	
	//algo execution
	private JButton myStartBt, myNextBt, myAutoBt, myPauseBt, myAbortBt;
	
	//combo
	private JComboBox<String> partList;
	
	/** Program and console view */
	private ProgramView myProgramView;
	private ConsoleView myConsoleView;
	
	/** Tool bar for modeling */
	private JToolBar myToolBar;
	
	/** Memorization of tool bar buttons state */
	private boolean [] toolBarState;
	
	/** Menu bar */
	private AlgoMenu myMenuBar;
	
	/** Actions of GUI - set applied on mouse click */
	private Actions actions;
	
	/** MAIN VIEW containing visual algorithm representation */
	private AlgorithmView myAlgoView;
	
	
	/** Main algotouch controller; adaptor between model - view */
	private Controller myController;

	/**
	 * Default modeling view
	 * @param algoController Main Algo controller
	 * @param width unused
	 * @param height unused
	 */
	public AlgoTouchFrame(Controller algoController, int width, int height)
	{
		myController = algoController;
		
		//set the action bindings
		//it is created here because it uses a lot of GUI components
		// and actions can be used only when GUI is build
		actions =  new Actions(this, algoController);		
		
		// set the title of application
  		setApplicationTitle("New algo");

  		//Create the algo view
  		myAlgoView = new AlgorithmView(algoController.getAlgorithm());
  		myAlgoView.setBackground(Color.GRAY);
  		
  		//add the listeners
  		myAlgoView.addMouseListener(actions);
  		myAlgoView.addMouseMotionListener(actions);
  		
  		//program view
  		myProgramView = new ProgramView(algoController.getAlgorithm(), actions);
  		
  		myConsoleView = new ConsoleView(algoController.getAlgorithm());
  		
  		/* Tool Bar */
  		createToolBar();	
  		
  		//add the scroll - correct problem of JComponent size
  		JScrollPane scrollAlgoView = new JScrollPane(myAlgoView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);  
		JScrollPane scrollProgramView = new JScrollPane(myProgramView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollProgramView.setPreferredSize(new Dimension(100,100));
		scrollProgramView.setBorder(BorderFactory.createTitledBorder(Messages.getString(GENERATED_PROGRAM)));
		JScrollPane scrollConsole = new JScrollPane(myConsoleView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollConsole.setPreferredSize(new Dimension(150,100));
		scrollConsole.setBorder(BorderFactory.createTitledBorder(Messages.getString(CONSOLE)));
		//now split them
		JSplitPane verticalSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollAlgoView, scrollConsole);
		verticalSplit.setResizeWeight(0.80);
  		verticalSplit.setOneTouchExpandable(true);
  		
  		JSplitPane horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, verticalSplit, scrollProgramView);
  		horizontalSplit.setResizeWeight(0.80);
  		horizontalSplit.setOneTouchExpandable(true);
  		add(horizontalSplit, BorderLayout.CENTER);
  		
  		//menu bar
  		myMenuBar = new AlgoMenu(actions);
  		this.setJMenuBar(myMenuBar);
  		
  		// Runs after the tool bar and menu exist, since it enables and disables their buttons.
  		setNormalMode();
  		

		//do nothing when click on cross; quitting is handled by the listener
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		//set behavior of window
		 addWindowListener(new WindowAdapter() 
		 {
		     public void windowClosing(WindowEvent e) 
		     {
			      actions.quit();
		     }
	    });				
	}

	/**
	 * Create the tool bar
	 */
	private void createToolBar()
	{
		// Images are loaded before the buttons because they are built with these icons; the icons
		// are static, so each new frame reloads them for all users of the fields.
		loadImages();
  		//Create the tool bar buttons
  		myAddVarBt = makeToolbarButton("ADD_VAR", "ADD_VAR_TIP", varIcon);
  		myAddIndexBt = makeToolbarButton("ADD_INDEX", "ADD_INDEX_TIP", indexIcon);
  		myAddArrayBt = makeToolbarButton("ADD_ARRAY", "ADD_ARRAY_TIP", arrayIcon);
  		
  		
  		myProgramPartList = makeToolBarCombo();
  		
  		//the recording
  		myRecordBt = makeToolbarButton("RECORD", "RECORD_TIP", recordIcon);		
  		myPlayBt = makeToolbarButton("PLAY", "PLAY_TIP", playIcon);
  		myStopBt = makeToolbarButton("STOP", "STOP_TIP", stopIcon);
  		myClearBt = makeToolbarButton("CLEAR", "CLEAR_TIP", clearIcon);
  		// The action command uses a double underscore while the tooltip key does not; both strings
  		// must match what Actions and the messages expect.
  		myLoopExitBt = makeToolbarButton("LOOP__EXIT", "LOOP_EXIT_TIP", loopExitIcon);
  		myEraseLoopExitBt = makeToolbarButton("ERASE_LOOP_EXIT", "ERASE_LOOP_EXIT_TIP", eraseLoopExitIcon);
  		
  		//scaffolding
  		myScaleBt = makeToolbarButton("SCALE", "SCALE_TIP", scaleCreateIcon);
  		myCheckBt = makeToolbarButton("CHECK", "CHECK_TIP", checkIcon);
  		myStopCheckBt = makeToolbarButton("STOP_CHECK", "STOP_CHECK_TIP", endIfIcon);
  		myStopInsertBt = makeToolbarButton("STOP_INSERT", "STOP_INSERT_TIP", endElseIcon);
  		
  		//execution of algo
  		myStartBt = makeToolbarButton("START", "START_TIP", startIcon);
  		myNextBt = makeToolbarButton("NEXT", "NEXT_TIP", nextIcon);
  		myAutoBt = makeToolbarButton("AUTO", "AUTO_TIP", autoIcon);
  		myPauseBt = makeToolbarButton("PAUSE", "PAUSE_TIP", pauseIcon);
  		myAbortBt = makeToolbarButton("ABORT", "ABORT_TIP", abortIcon);
  		
  		myToolBar =  new JToolBar("Tools");
  		myToolBar.add(myAddVarBt);
  		myToolBar.add(myAddArrayBt);
  		myToolBar.add(myAddIndexBt);
  		myToolBar.addSeparator();
  		myToolBar.add(myProgramPartList);
  		myToolBar.add(myRecordBt);
  		myToolBar.add(myStopBt);
  		myToolBar.add(myPlayBt);
  		myToolBar.add(myClearBt);
  		myToolBar.add(myLoopExitBt);
  		myToolBar.add(myEraseLoopExitBt);
  		myToolBar.add(myScaleBt);
  		myToolBar.add(myCheckBt);
  		myToolBar.add(myStopCheckBt);
  		myToolBar.add(myStopInsertBt);
  		myToolBar.addSeparator();
  		myToolBar.add(new JLabel(Messages.getString("EXECUTION")));
  		myToolBar.addSeparator();
  		myToolBar.add(myStartBt);  		
  		myToolBar.add(myNextBt);
  		myToolBar.add(myAutoBt);
  		myToolBar.add(myPauseBt);
  		myToolBar.add(myAbortBt);
  		this.add(myToolBar, BorderLayout.NORTH);  	
  		
  		// The array is sized to the component count once the bar is complete, separators and the
  		// label included, so disable/enable can save and restore by the same index; adding a
  		// component to the tool bar after this point would leave it without a saved slot.
  		toolBarState = new boolean[myToolBar.getComponentCount()];
	}

	/**
	 * Create the combobox in tool bar
	 * @return
	 */
	private JComboBox<String> makeToolBarCombo() 
	{
		// Combo entries are the translated texts, so setCurrentBlock must select by the translated
		// text, not by the key.
		String [] codeParts = new String [] {Messages.getString(CODE_PARTS[0]),
				Messages.getString(CODE_PARTS[1]),Messages.getString(CODE_PARTS[2])};
		
		partList = new JComboBox<String>(codeParts);
		partList.setMaximumSize(new Dimension(100,42));
		partList.setActionCommand(PROGRAM_MODE);
		partList.setToolTipText(Messages.getString("PART_LIST_TIP"));
		//set default
		partList.setSelectedIndex(1);
		partList.addActionListener(actions);
		return partList;
	}

	/**
	 * Create tool bar button
	 * @param actionCommand
	 * @param toolTip
	 * @param icon
	 * @return
	 */
	private JButton makeToolbarButton(String actionCommand, String toolTip, ImageIcon icon) 
	{
		JButton button = new JButton(icon);
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		button.setToolTipText(Messages.getString(toolTip));
		button.setActionCommand(actionCommand);
		button.addActionListener(actions);
		return button;
	}

	/**
	 * Get My algo controller
	 * @return algo controller
	 */
	public Controller getController()
	{
		return myController;
	}
	
	/**
	 * Set the window to normal recording mode
	 */
	public void setNormalMode()
	{
		enableVarCreation();
		initRecordingMode();
		enableScale();	
		disableExecutionControl();
	}
	
	/**
	 * Set tester mode - buttons switching to virtual touch machine
	 */
	public void setTestMode()
	{
		disableVarCreation();
		disableRecording();
		enableCheckScale();
	}
	
	/**
	 * enables initial part of menus
	 * disable others
	 */
	public void initRecordingMode()
	{
		myRecordBt.setEnabled(true);
		myPlayBt.setEnabled(false);
		myStopBt.setEnabled(false);
		myClearBt.setEnabled(false);
		myLoopExitBt.setEnabled(false);
		myEraseLoopExitBt.setEnabled(false);
	}
	
	/**
	 * (Re)enables buttons
	 */
	public void enableClearAndPlayMode()
	{
		myRecordBt.setEnabled(true);
		myStopBt.setEnabled(false);
		myPlayBt.setEnabled(true);
		myClearBt.setEnabled(true);
		myLoopExitBt.setEnabled(true);
		myEraseLoopExitBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		// The part list is re-enabled here after recordingMode disabled it.
		partList.setEnabled(true);
		// this makes program number list available
		myProgramView.setEnabledSelection(true);
		enableScale();
	}
	
	/**
	 * Enable only stop button from editing buttons
	 */
	public void recordingMode()
	{
		myRecordBt.setEnabled(false);
		myStopBt.setEnabled(true);
		myPlayBt.setEnabled(false);
		// Only stop stays usable while recording, so the recorded sequence cannot be played,
		// cleared or edited mid-recording.
		myClearBt.setEnabled(false);
		myLoopExitBt.setEnabled(false);
		myEraseLoopExitBt.setEnabled(false);
		partList.setEnabled(false);
		//to avoid any modifications of lists
		myProgramView.setEnabledSelection(false);
	}
	
	/**
	 * Disable all buttons on toolbar and menu
	 */
	public void disableAll()
	{
		myMenuBar.disableMenus();
		// to avoid any moving in algo/code views
		actions.disableIncrementDecrement();
		setDisableToolBarButtons();
	}
	
	/**
	 * Restore menu functionality
	 */
	public void enableAll()
	{
		myMenuBar.enableMenus();
		//enable code view actions
		actions.enableIncrementDecrement();
		setEnableToolBarButtons();
	}
	
	/**
	 * Restore state of buttons on the toolbar before disable was invoked
	 */
	private void setEnableToolBarButtons()
	{
		// Restores from the states saved by setDisableToolBarButtons; before any disableAll call,
		// every slot still holds false, so calling this first disables the whole bar.
		for(int i=0; i<myToolBar.getComponentCount(); i++)
		{
			myToolBar.getComponent(i).setEnabled(toolBarState[i]);			
		}		
	}
	
	/**
	 * Disable buttons and memorize their state from before
	 */
	private void setDisableToolBarButtons()
	{
		// State is saved before disabling, so enableAll restores exactly what was enabled before;
		// calling disableAll twice in a row would overwrite the saved states with all false.
		for(int i=0; i<myToolBar.getComponentCount(); i++)
		{
			toolBarState[i] = myToolBar.getComponent(i).isEnabled();
			myToolBar.getComponent(i).setEnabled(false);			
		}
		
	}

	public void disableRecording() 
	{
		myRecordBt.setEnabled(false);
		myPlayBt.setEnabled(false);
		myStopBt.setEnabled(false);
		myClearBt.setEnabled(false);
		myLoopExitBt.setEnabled(false);
		myEraseLoopExitBt.setEnabled(false);
	}
	
	/**
	 * Enable variable creation buttons
	 */
	public void enableVarCreation()
	{
		myAddArrayBt.setEnabled(true);
		myAddIndexBt.setEnabled(true);
		myAddVarBt.setEnabled(true);
	}
	
	/**
	 * Disable variable creation buttons
	 */
	public void disableVarCreation()
	{
		myAddArrayBt.setEnabled(false);
		myAddIndexBt.setEnabled(false);
		myAddVarBt.setEnabled(false);
	}
	
	/**
	 * Enable scale when recording starts or ends
	 */
	public void enableScale()
	{
		myScaleBt.setEnabled(true);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(false);
		myStopCheckBt.setToolTipText(Messages.getString("STOP_CHECK_TIP"));
		myStopInsertBt.setEnabled(false);
		myStopInsertBt.setToolTipText(Messages.getString("STOP_INSERT_TIP"));
	}
	
	/**
	 * Disable scale and stop_check buttons
	 */
	public void disableScale()
	{
		myScaleBt.setEnabled(false);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(false);
		myStopInsertBt.setEnabled(false);
	}
	
	/**
	 * Enables only check
	 */
	public void enableCheckScale()
	{
		myScaleBt.setEnabled(false);
		myCheckBt.setEnabled(true);
		myStopCheckBt.setEnabled(false);
		myStopInsertBt.setEnabled(false);
	}

	/**
	 * One can stop check after scaffolding
	 * @param ifStatement
	 */
	public void enableStopCheck(String ifStatement) 
	{
		myScaleBt.setEnabled(true);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(true);
		myStopBt.setEnabled(false);
		// The tooltip names the statement being closed, e.g. "End " plus the given if text.
		myStopCheckBt.setToolTipText("End "+ ifStatement);
	}
	
	/**
	 * Enable stop_insert as select_parent or insert is pressed
	 * @param forLoop select parent when inside for loop
	 */
	public void enableStopInsert(String forLoop)
	{
		myCheckBt.setEnabled(false);
		myStopBt.setEnabled(false);
		myStopInsertBt.setEnabled(true);
		myStopInsertBt.setToolTipText("End "+ forLoop);
	}

	/**
	 * Load all images needed by frame
	 */
	private void loadImages()
	{
		varImage = new ImageIcon(getClass().getResource("/resources/images/algo_variable.png"));
		constImage = new ImageIcon(getClass().getResource("/resources/images/algo_const.png"));
		
		varIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_variable.png"));
		indexIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_index.png"));
		indexImage = new ImageIcon(getClass().getResource("/resources/images/img_algo_index.png"));
		indexImageRed = new ImageIcon(getClass().getResource("/resources/images/ic_algo_index_red.png"));
		arrayIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_array.png"));
		
		recordIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_record.png"));
		playIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_play.png"));
		pauseIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_pause.png"));
		stopIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_stop.png"));
		clearIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_clear.png"));
		loopExitIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_loop_exit.png"));
		eraseLoopExitIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_erase_loop_exit.png"));
		
		autoIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_loop.png"));
		nextIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_next.png"));
		startIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_start.png"));
		abortIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_abort.png"));
		
		scaleCreateIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_scale_create.png"));
		scaleIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_scale.png"));
		checkIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_check.png"));
		endIfIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_end_if.png"));
		endElseIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_end_else.png"));
		scaleEmpty = new ImageIcon(getClass().getResource("/resources/images/ic_algo_scale_empty.png"));
		scaleOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_scale_ok.png"));
		scaleClose = new ImageIcon(getClass().getResource("/resources/images/ic_algo_scale_close.png"));
		
		addIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_add.png"));
		subIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_sub.png"));
		multIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_mult.png"));
		divIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_div.png"));
		modIcon = new ImageIcon(getClass().getResource("/resources/images/ic_algo_mod.png"));
		addIconOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_add_ok.png"));
		subIconOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_sub_ok.png"));
		multIconOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_mult_ok.png"));
		divIconOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_div_ok.png"));
		modIconOk = new ImageIcon(getClass().getResource("/resources/images/ic_algo_mod_ok.png"));

	}
	
	/**
	 * Set the algo view
	 * @param myAlgorithm
	 */
	public void setAlgorithmView(Algorithm myAlgorithm)
	{
		this.myAlgoView.setAlgorithm(myAlgorithm);
	}
	
	/**
	 * Set code view
	 * @param myAlgorithm
	 */
	public void setCodeView(Algorithm myAlgorithm)
	{
		this.myProgramView.setProgram(myAlgorithm);
		this.myConsoleView.setProgram(myAlgorithm);
	}
	
	/* DIALOG METHODS */
	/**
	 * Set the application title
	 * @param algoFileName
	 */
	public void setApplicationTitle(String algoFileName) 
	{
		this.setTitle(Messages.getString("TITLE") +" - "+algoFileName);
	}

	/**
	 * Enable the stop button when recording is in progress
	 */
	public void enableStop() 
	{
		// A disabled record button means recording is in progress; only then may stop be enabled.
		if(!myRecordBt.isEnabled())
		{
			myStopBt.setEnabled(true);
		}
	}

	/**
	 * Reset recording buttons to initial state after clear
	 */
	public void enableRecordMode() 
	{
		myRecordBt.setEnabled(true);
		myPlayBt.setEnabled(false);
		myStopBt.setEnabled(false);
		myClearBt.setEnabled(false);
	}
	
	/**
	 * Show diverse messages
	 * @param message
	 */
	public void showMessageDialog(String message)
	{
		JOptionPane.showMessageDialog(this, message);
	}
	
	/**
	 * Start the timer for iterating over array
	 */
	public void startArrayIterateTimer()
	{
		actions.startArrayIterateTimer();
	}
	
	/**
	 * Stop the timer
	 */
	public void stopTimer()
	{
		actions.stopTimer();
	}

	/**
	 * Display a plain text file
	 * @param title
	 * @param text
	 */
	public void displayPlainText(String title, String text) 
	{
		JDialog dialog = new JDialog(this, title, true);
		dialog.setSize(400, 300);	
		JEditorPane editorPane = new JEditorPane();
		editorPane.setContentType("text/plain");
		editorPane.setText(text);
		editorPane.setEditable(false);
		// Moves the caret to the start so the dialog opens scrolled to the top of the text.
		editorPane.setCaretPosition(0);
		JScrollPane scrollPane = new JScrollPane(editorPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		dialog.add(scrollPane);
		
		dialog.setLocationRelativeTo(this);
		// The dialog is modal, so this call blocks until the user closes it.
		dialog.setVisible(true);
	}
	
	/**
	 * Display a html file
	 * @param title
	 * @param filename
	 */
	public void displayHtmlText(String title, String filename)
	{
		//the file is resource and accessed through complete path
		//absolute path does not work in jar files
		try
		{
			JDialog dialog = new JDialog(this, title);
			Dimension size = this.getSize();
			// Width is half and height four fifths of the main frame, e.g. 1000x800 gives 500x640.
			dialog.setSize(size.width/2, 4*size.height/5);
			JEditorPane editorPane = new JEditorPane();
			editorPane.setContentType("text/html");
			// The resource path is resolved from the classpath so it also works inside a jar;
			// filename must start with "/", e.g. "/help.html" becomes "/resources/help.html".
			URL url = getClass().getResource("/resources"+filename);
			// If the resource is missing, url is null and setPage fails; an IOException is only
			// printed and no dialog is shown.
			editorPane.setPage(url);
			editorPane.setEditable(false);		
			editorPane.addHyperlinkListener(new HyperlinkListener() 
			{
			    public void hyperlinkUpdate(HyperlinkEvent e) 
			    {
			    	if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
			    	{
			    		JEditorPane pane = (JEditorPane) e.getSource();
			    		// The link description is expected to start with a one-character prefix,
			    		// e.g. "#intro" scrolls to anchor "intro"; an empty description would make
			    		// substring(1) throw.
			    		pane.scrollToReference(e.getDescription().substring(1));
			    	}
			    }
			});
			JScrollPane scrollPane = new JScrollPane(editorPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			dialog.add(scrollPane);		
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		}
		catch (IOException e)
		{			
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog to enter value (user input)
	 */
	public int getInputValue(String promptMessage, String typeOfValue) 
	{
		int result = 0;
		boolean correctValue = false;
	
		// The loop only ends on a valid value; cancelling or closing the prompt yields null and
		// the prompt is shown again, so the user cannot back out of this dialog.
		while(!correctValue)
		{
			String inputValue = JOptionPane.showInputDialog(promptMessage);
			
			if(inputValue != null)
			{
				// Only the exact key INTEGER selects number parsing; every other type string is
				// treated as a single character.
				if(typeOfValue.equals(INTEGER))
				{
					try 
					{
						// Any text Integer.parseInt rejects, such as empty, decimal or
						// out-of-int-range input, is caught below and the prompt repeats.
						result = Integer.parseInt(inputValue);
						correctValue = true;					
					}
					catch(NumberFormatException e)
					{
						JOptionPane.showMessageDialog(this, Messages.getString(INTEGER));
					}
				}
				else //char
				{
					if(inputValue.length()==1)
					{
						// For a character the returned int is its UTF-16 code, e.g. input "A"
						// gives 65.
						result = inputValue.charAt(0);
						correctValue = true;	
					}
					else
					{
						JOptionPane.showMessageDialog(this, Messages.getString(SINGLE_CHAR));
					}
				}
			}
			else
				JOptionPane.showMessageDialog(this, Messages.getString(SOME_INPUT_PLEASE));
		}
		return result;
	}
	
	/**
	 * Ask whether to continue or stop the algorithm
	 * @param message
	 * @return index of the chosen option
	 */
	public int showWhatToDoDialog(String message)
	{
		Object[] options = { Messages.getString(CONTINUE), Messages.getString(STOP) };
    	// Returns the index into options, 0 for continue, 1 for stop, or JOptionPane.CLOSED_OPTION
    	// (-1) if the window is closed.
    	int answer = JOptionPane.showOptionDialog(this, 
    			message, 
    			Messages.getString(ALGORITHM_STOPPED),
    			JOptionPane.OK_CANCEL_OPTION,
    			JOptionPane.QUESTION_MESSAGE,
    			null,
    			options,
    			options[0]);
		return answer;		
	}

	/**
	 * Pass all buttons for modification
	 * @param element
	 */
	public void setPossibleActions(AlgoElement element)
	{
		myMenuBar.setPossibleActions(element);
	}
	
	/**
	 * Pass options for answer in menu
	 * @param title
	 * @param question
	 * @param choiceNo
	 * @param choiceYes
	 * @return
	 */
	public Controller.ANSWER_TYPE askForChoice(String title, String question, String choiceNo, String choiceYes)
	{
		Object[] options = { choiceNo, choiceYes};
    	int dialogResult = JOptionPane.showOptionDialog(this, 
    			title, 
    			question,
    			JOptionPane.YES_NO_OPTION,
    			JOptionPane.QUESTION_MESSAGE,
    			null,
    			options,
    			options[0]);
    	// Starts as CANCEL so any dialog result other than the cases below also maps to CANCEL.
    	Controller.ANSWER_TYPE result =  Controller.ANSWER_TYPE.CANCEL;
    	switch(dialogResult)
    	{
    	// the result is the index of the chosen option
    	case JOptionPane.CLOSED_OPTION:
    		result=Controller.ANSWER_TYPE.CANCEL;
    		break;
    	// Options are passed as {choiceNo, choiceYes}, so index 0 is NO and index 1 is YES;
    	// reordering the array would swap the answers.
    	case 0:
    		result=Controller.ANSWER_TYPE.NO;
    		break;
    	case 1:
    		result=Controller.ANSWER_TYPE.YES;
    		break;	
		}
		return result;
	}
	
	/**
	 * Enable controls executing algorithm
	 */
	public void enableExecutionControl() 
	{
		myStartBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		myNextBt.setEnabled(true);
		myAutoBt.setEnabled(true);
		myAbortBt.setEnabled(true);
	}
	
	public void startGeneralLoopTimer()
	{
		actions.startGeneralLoopTimer();
	}

	public void enablePause() 
	{
		myPauseBt.setEnabled(true);
		myAutoBt.setEnabled(false);
		myStartBt.setEnabled(false);
		myNextBt.setEnabled(false);
	}
	
	public void enableLoop() 
	{
		myPauseBt.setEnabled(false);
		myAutoBt.setEnabled(true);
		myStartBt.setEnabled(true);
		myNextBt.setEnabled(true);
	}
	
	/**
	 * Disable controls executing algorithm
	 */
	public void disableExecutionControl()
	{
		// The start button stays enabled so a run can still be started from the normal mode.
		myStartBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		myNextBt.setEnabled(false);
		myAutoBt.setEnabled(false);
		myAbortBt.setEnabled(false);
	}

	/**
	 * Make dialog to choose between conditions that make sense
	 * @param testType
	 * @param opLeft - displayed operand location
	 * @param opRight - displayed operand location
	 * @return
	 */
	public TwoOperandsOperationType validateConditionType(TwoOperandsOperationType testType, String opLeft, String opRight) 
	{
		TwoOperandsOperationType rb1Type = null, rb2Type = null, rb3Type =null;
		//get selected num
		ButtonGroup group = new ButtonGroup();
		final JDialog dialog = new JDialog();
		dialog.setTitle(Messages.getString(QUESTION));
		
		dialog.setLayout(new BorderLayout(5,5));
		//add a label to the north
		JLabel lbl = new JLabel(Messages.getString(CHOOSE_APPROPRIATE_CONDITION));		
		dialog.add(lbl, BorderLayout.NORTH);
		
		JPanel panel = new JPanel(new GridLayout(0,1,5,5));
		JRadioButton rb1 = new JRadioButton();
		rb1.setActionCommand("rb1");
		rb1.setSelected(true);
		panel.add(rb1);
		group.add(rb1);
		JRadioButton rb2 = new JRadioButton(); 
		rb2.setActionCommand("rb2");
		panel.add(rb2);
		group.add(rb2);
		JRadioButton rb3 = new JRadioButton();
		rb3.setActionCommand("rb3");
		panel.add(rb3);
		group.add(rb3);
		
		
		dialog.add(panel, BorderLayout.CENTER);
		
		JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton ok = new JButton(Messages.getString(OK));
		panelSouth.add(ok);
		ok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event)
			{
				dialog.setVisible(false);
			}
		});
		dialog.add(panelSouth, BorderLayout.SOUTH);
		
		//get right text on buttons
		switch (testType)
		{
		case EQUAL:
			rb1.setText(opLeft+"=="+ opRight);
			rb1Type = TwoOperandsOperationType.EQUAL;
			rb2.setText(opLeft+">=" + opRight);
			rb2Type = TwoOperandsOperationType.GREATER_EQUAL;
			rb3.setText(opLeft+"<=" + opRight);
			rb3Type = TwoOperandsOperationType.LOWER_EQUAL;			
			break;
		case LOWER:
			rb1.setText(opLeft+"<"+ opRight);
			rb1Type = TwoOperandsOperationType.LOWER;
			rb2.setText(opLeft+"!="+ opRight);
			rb2Type = TwoOperandsOperationType.DIFFERENT;
			rb3.setText(opLeft+"<=" + opRight);
			rb3Type = TwoOperandsOperationType.LOWER_EQUAL; 
			break;
		case GREATER:
			rb1.setText(opLeft+">"+ opRight);
			rb1Type = TwoOperandsOperationType.GREATER;
			rb2.setText(opLeft+"!="+ opRight);
			rb2Type = TwoOperandsOperationType.DIFFERENT;
			rb3.setText(opLeft+">=" + opRight);
			rb3Type = TwoOperandsOperationType.GREATER_EQUAL;			
			break;
		case DIFFERENT:
		case LOWER_EQUAL:	
		case GREATER_EQUAL:	
		default:
			break;			
		}
		//set modal and not to close with ok and x
		dialog.setModal(true);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		//get selected
		String rbSelected = group.getSelection().getActionCommand();
		// For DIFFERENT, LOWER_EQUAL and GREATER_EQUAL the switch sets no types, so the selected
		// button maps to null and that null is returned, whichever button was chosen.
		if(rbSelected.equals("rb1"))
			testType = rb1Type;
		else
			if(rbSelected.equals("rb2"))
				testType = rb2Type;
			else
				if(rbSelected.equals("rb3"))
				testType = rb3Type;
		
		return testType;
	}
	
	/**
	 * Set the combobox to currently active element of algorithm
	 * @param currentMode
	 */
	public void setCurrentBlock(String currentMode) 
	{
		// The listener is detached while the selection is set so this programmatic change does not
		// fire a PROGRAM_MODE action back into the controller; it is re-attached right after, so
		// the user's own choices still reach it.
		partList.removeActionListener(actions);
		partList.setSelectedItem(Messages.getString(currentMode));
		partList.addActionListener(actions);
	}

	/**
	 * Enable or disable all actions on the program action list (associated to menu)
	 * @param enable
	 */
	public void setEnabledProgramListActions(boolean enable)
	{
		myProgramView.setEnabledActions(enable);
	}
}
