/*
 * Acts as the controller for a multi-document HTML editor. The constructor creates the main
 * JFrame, the EditorModel, every Action and the EditorView, then has the view build the menus in a
 * fixed order. Each opened or new document goes through createChildWindow, which builds an
 * InternalFrameUI with toolbars and loads the text into a fresh DefaultStyledDocument. It then
 * adds three listeners: one that clears the saved flag, one that feeds that document's own
 * UndoManager, and one that tracks line, column and the static search start position. A close
 * request on a child frame is routed to vetoableChange, which can prompt to save or veto, then
 * disposes the frame and rebuilds the Window and Document menus from the model's open and recent
 * file lists. The inner EditorSearch dialog runs find, replace and replace-all on the active text
 * area, starting from the shared search position.
 */
package caldavik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import caldavik.configuration.BrowserSettingsUI;
import caldavik.fileoperations.FileOps;
import caldavik.generic.Executor;
import caldavik.generic.Searcher;
import caldavik.tools.RGBHexConvertor;
import caldavik.uiextensions.InternalFrameUI;
import caldavik.wizards.FontWizardUI;
import caldavik.wizards.HTMLPageCreator;
import caldavik.wizards.ImageWizardUI;
import caldavik.wizards.LinkWizardUI;
import caldavik.wizards.ListWizardUI;
import caldavik.wizards.TableWizardUI;

/**
 * Implements VetoableChangeListener so that it can refuse the closing of any child frame;
 * createChildWindow registers it on each frame. The unqualified CRITICAL, IMPORTANT and NORMAL
 * levels passed to debug come through the Debuggable interface, since the class defines no such
 * constants itself.
 */
public class EditorController implements Debuggable, VetoableChangeListener {
		
    //******************************************************************
    //*********************** EditorController class *******************
    //******************************************************************

    // These are the actions that the Document menu and toolbar will use.

    private Action newAction, openAction, closeAction, closeallAction,
        saveAction, saveasAction, saveallAction, filePropertiesAction,
        exitAction;

    // Add, remove an action to cut, copy and paste the text.

    private Action cutAction, copyAction, pasteAction, selectallAction,
        gotoAction,
        findAction;

    // Add, remove an action to create a wizard document, set browser, etc.

    private Action imageWizardAction, linkWizardAction, tableWizardAction, listWizardAction, fontWizardAction, browserSettingsAction;
    
    // Add, remove an action for the colour changer

    private Action colorAction, upperTagsAction, lineBreakAction, colorPickerAction, insertDateAction;
    
    // Add, remove an action for the validator

    private Action validateAction, metaTagsAction, RGBHexAction;
    
    // Add, remove an action for the style sheet manager

    private Action CSSAction;

    // Add, remove an action for the site manager

    private Action manageAction;
    
    // Add, remove an action for the javascript generator

    private Action javascripterAction;

    // Add, remove an action for the window menu

    private Action cascadeAction, tileAction, minimiseallAction;
    
    // Add, remove an action for the help menu

    private Action aboutAction, helpAction;

    /**
     * The platform's path separator. BrowserListener uses it to build the temporary folder path,
     * and the menu rebuilders pass it to FileOps.getTrimmedFilename to shorten labels.
     */
    String fileSeparator = System.getProperty("file.separator");
    
    private JDialog dlgColoredTags;

    // The Find dialog.

    private EditorSearch dlgFind;
    
    BrowserSettingsUI dlgBrowserSettings;

    ImageWizardUI dlgImageWizard;

    LinkWizardUI dlgLinkWizard;

    TableWizardUI dlgTableWizard;

    ListWizardUI dlgListWizard;

    FontWizardUI dlgFontWizard;
    
    RGBHexConvertor dlgHexConv;
    
    /**
     * Package-private, because the static nested actions such as UndoAction reach the model and
     * view through their controller reference instead of an outer instance.
     */
    EditorModel model; // The model.
    EditorView view;   // The view.
	
    /**
     * The top-level window handed to EditorView. Its default close operation does nothing, so
     * closing with the window's X is handled only by MainWindowListener.
     */
    private JFrame editorFrame;
    
    /**
     * Starts false, so debug prints nothing unless this flag is switched on.
     */
    private boolean debugRequired = false;

    //This is the undo action, and it's added to the edit menu and the toolbar.

    private UndoAction undoAction = new UndoAction(this);
	
    // This is the redo action, and it's added to the edit menu and the toolbar.
	
    private RedoAction redoAction = new RedoAction(this);
	
    // Record each undoable edit that occurs, so that the undo and redor actions can tell if they're applicable.
    // Each document has its own UndoManager, so undo and redo act on the active document alone.

    private Map<Document, UndoManager> undo = new WeakHashMap<Document, UndoManager>();

    //Keep a record of the position in the text so that we know where to start an insert etc.
	
    private static int searchFromPos = 0;

    /**
     * Opens the active document in the browser chosen from the preview menu.
     * An unsaved document is first written to a temporary file.
     */
	
    class BrowserListener implements ActionListener {
		
	/**
	 * Picks the browser from the clicked menu item, works out a path to show (the saved file, or a
	 * temporary copy of unsaved text), then launches the browser with that path through Executor.
	 */
	public void actionPerformed(ActionEvent evt) {
	    //Get the active frame
			
	    view.curFrame = view.gethActiveChild();
			
	    // With no active frame there is nothing to preview, so the user is told and the method
	    // stops before any call that needs the frame.
	    if (view.curFrame == null) {
		view.promptNoActiveDocs();
		return;
	    }
			
			
	    BrowserSettingsUI.getBrowserNames();
			
	    // The menu item's action command is parsed as an index into the configured browser
	    // locations. For example, command "2" selects the third location.
	    String browserFullPath = BrowserSettingsUI.getBrowserLocs()[Integer.parseInt(((JMenuItem)evt.getSource()).getActionCommand())];
			
	    String docPath = "";

	    // An unsaved document may differ from its file on disk, so its current text is written to
	    // a temporary file and that file is previewed. A saved document is previewed straight from
	    // its own file.
	    if (!view.gethActiveChild().isDocSaved()) {
		// The temporary files go in a "temp" folder under the model's current working directory,
		// which is created below if it is missing.
		String tempPath = model.getCurWorkingDir() + fileSeparator + "temp";
		String tempFilename = "~tempPrev";

		File td = new File(tempPath);

		if (!td.exists() || !td.isDirectory()) {
		    td.mkdir();
		}

		boolean pageWritten = false;
		int fc = 0;

		// Keeps trying until a write succeeds. Each IOException raises the counter fc, so the next
		// attempt uses a different file name.
		while (!pageWritten) {
		    try {
			tempFilename += fc + ".htm";
			File fp = new File(tempPath, tempFilename);
			// Schedules the temporary copy for deletion when the JVM exits normally, so previews
			// do not pile up between sessions.
			fp.deleteOnExit();

			// The canonical path is recorded before the write, so docPath already names the file
			// that the browser will be given.
			docPath = fp.getCanonicalPath();
									
			// The text is written with the line endings chosen by getConversionPlatform, the same
			// setting used for ordinary saves.
			FileOps.writeToFile(fp.getCanonicalPath(), view.gethActiveChild().getContent(), getConversionPlatform(), true);
			
			// The warning appears only after a successful write, once per preview of an unsaved
			// document.
			JOptionPane.showMessageDialog(view.mainFrame,
										  "Please note that the current document is\n" +
										  "not saved. Web In-site will write its\n" +
										  "contents to a temporary file and display\n" +
										  "the document, however, as it is not in the\n" +
										  "same directory as the original file, some\n" +
										  "of the images/sounds may not work correctly.\n" +
										  "If the page does not display correctly, save\n" +
										  "the document and retry.",
										  "Unsaved document",
										  JOptionPane.WARNING_MESSAGE);
									
			// Ends the retry loop; the catch block below leaves the flag false so the loop goes
			// round again.
			pageWritten = true;
		    } catch (IOException e) {
			System.err.println("Exception in browserListener: " + e);
			view.validateDisplay();
			pageWritten = false;
			fc++;
		    } // end of try catch
		} // end of while loop

	    } else {
		// A saved document's stored file name is used unchanged as the browser argument.
		docPath = view.gethActiveChild().getDocFilename();
	    }

	    // The command is the browser path with the document path as its argument.
	    new Executor(new String[] {browserFullPath, docPath}, view.mainFrame, "The current browser settings appear to be invalid. Please check\nthem by going to the \"Edit\" menu and selecting \"settings\".");
	}
    };
    
    
    /**
     * The action to perform when the user decides to open a pre-open file.
     */
	
    ActionListener openFileListener = new ActionListener() {
		
	// The Window menu items built in rebuildWindowMenu carry the full file name as their action
	// command. That name is used to bring the matching frame forward.
	public void actionPerformed(ActionEvent evt) {
	    String docFilename = ((JMenuItem)evt.getSource()).getActionCommand();
	    view.workDesk.focusToFront(docFilename);
	    // The menu is rebuilt so the blue "*" marker moves to the document that is now active.
	    rebuildWindowMenu();
	}
    };

    /**
     * Feeds every undoable edit into the UndoManager stored for the document that fired it.
     * createChildWindow puts that manager into the map just before it adds this listener, so a
     * lookup for a registered document finds an entry.
     */
    class MyUndoableEditListener implements UndoableEditListener {

	public void undoableEditHappened(UndoableEditEvent e) {
	    //Remember the edit
	    undo.get(e.getSource()).addEdit(e.getEdit());
	}
    }
    
    /**
     * Any change to a document (insert, remove or attribute change) clears the saved flag, so
     * closing or previewing later knows the text differs from disk.
     */
    class MyDocumentListener implements DocumentListener {

	public void changedUpdate(DocumentEvent e) {
	    update(e);
	}
	
	public void insertUpdate(DocumentEvent e) {
	    update(e);
	}
	
	public void removeUpdate(DocumentEvent e) {
	    update(e);
	}
	
	/**
	 * The flag is cleared on the frame that view.gethActiveChild returns, and only when it is
	 * still set. Repeated edits therefore do not call setDocSaved again.
	 */
	private void update(DocumentEvent e) {
	    if (view.gethActiveChild().isDocSaved()) view.gethActiveChild().setDocSaved(false);
	}
    }
    
    class MyCaretListener implements CaretListener {


	public MyCaretListener() {
	    super();		
						
	    view.childWindow.setStatus(1, 1);
						
	}
    
	/**
	 * Works out the caret's line and column for the status display, then stores where the next
	 * Find Next should start.
	 */
	public void caretUpdate(CaretEvent e) {

				
	    // The caret offset indexes both the text area and the content string taken below; the
	    // substring relies on them holding the same text.
	    int caret = view.gethActiveTArea().getCaretPosition();
	    int line = 1;
	    int col  = 1;
	    String buffer = view.gethActiveChild().getContent();
	    JTextArea curArea = view.gethActiveTArea();

	    try {
		// getLineOfOffset counts lines from zero, so 1 is added for display. If it throws, line
		// and col stay at 1 and only the message is printed.
		line = curArea.getLineOfOffset(caret) + 1;

		// Only the text between the last newline and the caret matters for the column. If there is
		// no newline, begin is 0 and the whole prefix is the current line.
		String allText = buffer.substring(0, caret);
		int lastNL = allText.lastIndexOf('\n');
		int begin = (lastNL==-1) ? 0 : lastNL+1;
				
		String line_text = allText.substring(begin, allText.length());
		int num_cols = 1;
		char cur_char;
				
		// Counting starts at column 1. A tab adds the full tab size and any other character adds
		// 1. For example, a tab followed by "ab" with a tab size of 8 gives 1 + 8 + 1 + 1 = 11.
		for (int i = 0; i < line_text.length(); i++) {
		    cur_char = line_text.charAt(i);
					
		    if (cur_char == '\t') //Find a tab and increment the column appropriately
			num_cols += view.gethActiveTArea().getTabSize();
		    else num_cols++; //Otherwise, increment by one
		}
									
		col = num_cols;
				
	    } catch (BadLocationException ble) { //Occurs when an attempt is made to fetch an invalid location
		System.err.println("Exception in caretUpdate: " + ble);
	    }

	    // The status is shown on view.activeWindow, which may be a different frame from
	    // view.childWindow, the one the constructor initialised.
	    view.activeWindow.setStatus(line, col);

	    // With a selection, the search starts at the larger of dot and mark, which is the end of
	    // the selection whichever way it was dragged. For example, dot 40 and mark 45 give 45, so
	    // Find Next skips over the selected text.
	    if (view.gethActiveTArea().getSelectedText() != 	null) {
		Caret c = view.gethActiveTArea().getCaret();
		int dot = c.getDot();
		int mark = c.getMark();
		int end = Math.max(dot, mark);
					
		setSearchFromPos(end);
	    } else setSearchFromPos(view.gethActiveTArea().getCaretPosition());
	}
    }



    
    /**
     * Static nested action that reaches state through its controller reference. It undoes the last
     * edit of the active text area's document only, using that document's UndoManager from the
     * map.
     */
    static class UndoAction extends AbstractAction {
    
	private final EditorController controller;

	public UndoAction(EditorController controller) {
	    super("Undo");
            
	    this.controller = controller;
	}
    
	public void actionPerformed(ActionEvent e) {
	 
	    // With no active child there is no document to undo, so the user is prompted instead.
	    if (controller.view.gethActiveChild() != null) {
		try {
		    // A CannotUndoException, raised when the manager has nothing left to undo, is
		    // swallowed, as is an ArrayIndexOutOfBoundsException from the undo. The display is
		    // then refreshed and focus goes back to the text area.
		    controller.undo.get(controller.view.gethActiveTArea().getDocument()).undo();
		} catch (CannotUndoException | ArrayIndexOutOfBoundsException ex) {
	    
		} // end of try catch
		controller.view.validateDisplay();
		controller.view.activateCurTArea();
	    } else controller.view.promptNoActiveDocs();
	}
    }
    
    
    
    /**
     * Mirror of UndoAction: it redoes the active document's last undone edit through the same
     * per-document UndoManager.
     */
    static class RedoAction extends AbstractAction {
    
	private final EditorController controller;

	public RedoAction(EditorController controller) {
	    super("Redo");
            
	    this.controller = controller;
	}
    
	public void actionPerformed(ActionEvent e) {
			
	    if (controller.view.gethActiveChild() != null) {
		try {
		    // A CannotRedoException, raised when there is nothing to redo, is swallowed, so the
		    // display refresh below still runs.
		    controller.undo.get(controller.view.gethActiveTArea().getDocument()).redo();
		} catch (CannotRedoException | ArrayIndexOutOfBoundsException ex) {
    
		} // end of try catch
		controller.view.validateDisplay();
		controller.view.activateCurTArea();
	    } else controller.view.promptNoActiveDocs();
	}
    }
    

    //******************************************************************************************
    //******************************** EditorController class ********************************
    //******************************************************************************************
    //******************************************************************************************

    public EditorController () {
		
		
	// Field initializers such as browserListener, tbarBrowserListener, undoAction and redoAction
	// have already run before this constructor body starts, so they can be passed to the view
	// below.
	editorFrame = new JFrame(" Web In-site HTML editor");

	// This code allows the main frame to close when the X is clicked

	editorFrame.addWindowListener(new MainWindowListener(this));


	// The frame does nothing by itself on close. A close request reaches only MainWindowListener,
	// which leaves room for the exit checks and save prompts.
	editorFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		


	//**************************************************************
	// Create the various actions to perform and add them appropriately
	//**************************************************************
	
	//1. Initialize the model
	model = new EditorModel();
	
	//2. Call createEditorActions method which contains all action methods
	createEditorActions();

	//3. Initialize the view, passing it the frame so that it can work with the frame

	view = new EditorView(editorFrame, browserListener);
	

	//4. Create and add the file menu
	view.createDocumentMenu(newAction, openAction, closeAction, closeallAction,
							saveAction, saveasAction, saveallAction, filePropertiesAction,
							exitAction, browserListener);

	// Recent files must be loaded before rebuildDocumentMenu lists them. That method reads menu 0
	// of view.mainFrame's menu bar, so it also has to come after createDocumentMenu.
	model.loadRecentFiles();
	rebuildDocumentMenu();

	//5. Create and add the edit menu
	view.createEditMenu(undoAction, redoAction, cutAction, copyAction, pasteAction, selectallAction,
						findAction, gotoAction, browserSettingsAction);

	//6. Create and add the tools menu
	view.createToolsMenu(validateAction, colorAction, manageAction, javascripterAction,
						 CSSAction, metaTagsAction, RGBHexAction, lineBreakAction, upperTagsAction);

	//7. Create and add the wizards menu
	view.createWizardsMenu(imageWizardAction, linkWizardAction, tableWizardAction, listWizardAction, fontWizardAction,
						   newAction, colorPickerAction, insertDateAction);

	//8. Create and add the  window menu
	view.createWindowMenu(cascadeAction, tileAction, minimiseallAction);
	
	// The menus are created in the order the steps above give, and the action objects passed to
	// them must already exist. That is why createEditorActions runs before any create...Menu call.
	view.createHelpMenu(helpAction, aboutAction);

	} // End of constructor
	


	//******************************************************************
	//*********************** EditorController methods *******************
	//******************************************************************


    public void closeAllDocs() {
		
	// Every frame on the desktop is cast to InternalFrameUI. An iconified frame is first restored,
	// then each frame is asked to close through setClosed.
	JInternalFrame[] frames = view.workDesk.getAllFrames();
	
	for (int i = 0; i < frames.length; i++) {
	    InternalFrameUI frame = (InternalFrameUI)frames[i];
	    if (frame.isIcon()) {
		try {
		    frame.setIcon(false);
		} catch (PropertyVetoException e) {
		    view.validateDisplay();
		}
	    }
	    
	    try {
		// setClosed(true) runs vetoableChange, which may prompt to save or veto. Any failure,
		// including a veto, is caught, so that frame stays open and the loop moves on to the next.
		// performExitCheck then finds the desktop still occupied.
		frame.setClosed(true);
	    } catch (Throwable e) {
		view.validateDisplay();
	    }
	}
		
    }


	
    /**
     * Builds and shows a child window for one document and returns it. It also leaves
     * view.childWindow and view.doc pointing at the new frame and its document, which callers such
     * as createNewDoc rely on straight afterwards.
     */
    protected InternalFrameUI createChildWindow(String docName, String contents, int docWidth, int docHeight) { // begin CreateChildWindow()
		
	view.childWindow = new InternalFrameUI(docName, docWidth, docHeight);
		
	debug("fetching image", CRITICAL);
	// The icon is loaded as a resource relative to this class's package. The toolbar panel below
	// puts the top toolbar north and the bottom toolbar south, and the panel sits above the
	// frame's other content.
	view.childWindow.setFrameIcon(new ImageIcon(getClass().getResource("images/iwpaper.gif")));
	Container toolbars = new JPanel();
	toolbars.setLayout(new BorderLayout());
	toolbars.add(view.createTopToolBar(saveAction, saveasAction, undoAction, redoAction,
									   cutAction, copyAction, pasteAction, findAction, gotoAction,
									   colorAction,
									   validateAction, manageAction, imageWizardAction, linkWizardAction, tableWizardAction,
									   listWizardAction, fontWizardAction, helpAction, tbarBrowserListener), BorderLayout.NORTH);
	toolbars.add(view.createBottomToolBar(), BorderLayout.SOUTH);
	view.childWindow.getContentPane().add(toolbars, BorderLayout.NORTH);
	view.childWindow.validate();
		
	view.childWindow.addInternalFrameListener(new ChildFrameListener(this));
		
	// The frame neither hides nor disposes itself on a close request. The controller is registered
	// as a vetoable listener on the next line, so each setClosed(true) call reaches
	// vetoableChange, where a save prompt or veto can happen.
	view.childWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	view.childWindow.addVetoableChangeListener(this);

	// The frame stays hidden while it is added to the desktop and filled, and is shown only once
	// its text and listeners are in place.
	view.childWindow.setVisible(false);
		
	view.workDesk.addCascaded(view.childWindow);
		
	try {
	    // Selecting the new frame makes it the active child, which later calls such as
	    // gethActiveChild rely on. If the selection is vetoed, only a message is printed.
	    view.childWindow.setSelected(true);
	}catch (PropertyVetoException e) {
	    System.err.println("Exception in createChildWindow: " + e);
	    view.validateDisplay();
	}  
		
	// Each frame gets its own document. That document is also the key for its UndoManager, so undo
	// histories never mix.
	view.doc = new DefaultStyledDocument();
	view.childWindow.gethTextArea().setDocument(view.doc);
		
	try {
	    // The file's text is inserted before the document and undo listeners are added. Loading
	    // therefore neither clears the saved flag nor appears as an undoable edit.
	    view.doc.insertString(view.doc.getLength(), contents, null);
	} catch (BadLocationException ble) {
	    System.err.println("Exception in createChildWindow: " + ble);
	    view.validateDisplay();
	}
		
	// The caret moves to the start so the text is shown from its first line rather than its end.
	view.childWindow.gethTextArea().setCaretPosition(0);
		
	view.doc.addDocumentListener(new MyDocumentListener());
		
	// Every document reports to its own UndoManager, so undo and redo act on its history alone.
	undo.put(view.doc, new UndoManager());
	view.doc.addUndoableEditListener(new MyUndoableEditListener());
		
	view.childWindow.gethTextArea().addCaretListener(new MyCaretListener());
		
	view.childWindow.setVisible(true);
	view.childWindow.validate();
		
	return view.childWindow;

    }


	
    //*****************************************************************************
    //Method to establish the various actions that will be assigned to menu items and toolbar buttons
    //*****************************************************************************

    public void createEditorActions() {

		
	// Each action receives this controller, its label and an icon from the images folder next to
	// this class. Cascade, tile and minimise-all take no icon. All of them must exist before the
	// view builds menus and before any child toolbar is made.
	newAction = new NewAction(this, "New", new ImageIcon(getClass().getResource("images/iblank.gif")));
	openAction = new OpenAction(this, "Open", new ImageIcon(getClass().getResource("images/iblank.gif")));
	closeAction = new CloseAction(this, "Close", new ImageIcon(getClass().getResource("images/iblank.gif")));
	closeallAction = new CloseAllAction(this, "Close All", new ImageIcon(getClass().getResource("images/iblank.gif")));
	saveAction = new SaveAction(this, "Save", new ImageIcon(getClass().getResource("images/isave.gif")));
	saveasAction = new SaveAsAction(this, "Save As", new ImageIcon(getClass().getResource("images/isaveas.gif")));
	saveallAction = new SaveAllAction(this, "Save All", new ImageIcon(getClass().getResource("images/iblank.gif")));
	filePropertiesAction = new FilePropertiesAction(this, "File properties", new ImageIcon(getClass().getResource("images/iblank.gif")));
	exitAction = new ExitAction(this, "Exit", new ImageIcon(getClass().getResource("images/iblank.gif")));
	cutAction = new CutAction(this, "Cut", new ImageIcon(getClass().getResource("images/icut.gif")));
	copyAction = new CopyAction(this, "Copy", new ImageIcon(getClass().getResource("images/icopy.gif")));
	pasteAction = new PasteAction(this, "Paste", new ImageIcon(getClass().getResource("images/ipaste.gif")));
	selectallAction = new SelectAllAction(this, "Select All", new ImageIcon(getClass().getResource("images/iblank.gif")));
	findAction = new FindAction(this, "Find/Replace", new ImageIcon(getClass().getResource("images/isearch.gif")));
	gotoAction = new GotoAction(this, "Go to...", new ImageIcon(getClass().getResource("images/igoto.gif")));
	browserSettingsAction = new BrowserSettingsAction(this, "Configure browsers", new ImageIcon(getClass().getResource("images/iblank.gif")));
	imageWizardAction = new ImageWizardAction(this, "Image Wizard", new ImageIcon(getClass().getResource("images/iimage.gif")));
	linkWizardAction = new LinkWizardAction(this, "Link Wizard", new ImageIcon(getClass().getResource("images/ilink.gif")));
	tableWizardAction = new TableWizardAction(this, "Table Wizard", new ImageIcon(getClass().getResource("images/itable.gif")));
	listWizardAction = new ListWizardAction(this, "List Wizard", new ImageIcon(getClass().getResource("images/ilist.gif")));
	fontWizardAction = new FontWizardAction(this, "Font Wizard", new ImageIcon(getClass().getResource("images/ifont.gif")));
	colorAction = new ColorTagsAction(this, "Colour Tags", new ImageIcon(getClass().getResource("images/icolor.gif")));
	validateAction = new ValidateAction(this, "Validate Code", new ImageIcon(getClass().getResource("images/idebug.gif")));
	manageAction = new SiteManagementAction(this, "Site Management", new ImageIcon(getClass().getResource("images/imanage.gif")));
	javascripterAction = new JavaScriptAction(this, "JavaScript utility", new ImageIcon(getClass().getResource("images/iblank.gif")));
	CSSAction = new StyleSheetAction(this, "Style Sheet utility", new ImageIcon(getClass().getResource("images/iblank.gif")));
	upperTagsAction = new UpperTagsAction(this, "Convert tags to uppercase", new ImageIcon(getClass().getResource("images/iblank.gif")));
	metaTagsAction = new MetaTagsAction(this, "Meta Tags utility", new ImageIcon(getClass().getResource("images/iblank.gif")));
	RGBHexAction = new RGBHexConvertorAction(this, "RGB-Hex convertor", new ImageIcon(getClass().getResource("images/iblank.gif")));
	lineBreakAction = new LineBreakAction(this, "Fix line breaks", new ImageIcon(getClass().getResource("images/iblank.gif")));
	colorPickerAction = new ColorPickerAction(this, "BODY Colour Picker", new ImageIcon(getClass().getResource("images/iblank.gif")));
	insertDateAction = new InsertDateAction(this, "Insert Date", new ImageIcon(getClass().getResource("images/iblank.gif")));
	cascadeAction = new CascadeAction(this, "Cascade Open Windows");
	tileAction = new TileAction(this, "Tile Open Windows");
	helpAction = new HelpAction(this, "Help Contents", new ImageIcon(getClass().getResource("images/ihelp.gif")));
	aboutAction = new AboutAction(this, "About Web In-site", new ImageIcon(getClass().getResource("images/iblank.gif")));
	minimiseallAction = new MinimiseAllAction(this, "Minimise All");

	} // end of method createEditorActions

    /**
     * An instance field initializer, so it runs before the constructor body and is ready when the
     * view and the document menu are created.
     */
    ActionListener browserListener = new BrowserListener();
    
	
	
	
    /**
     * Opens the page whose name is held in the model, as a new child window sized by the
     * arguments. It marks the page saved because the text shown matches the file just read.
     */
    public void createNewDoc(int docWidth, int docHeight) {

	String contents = FileOps.getFileContents(model.getFilename());
	createChildWindow(model.getFilename(), contents, docWidth, docHeight);
	// createChildWindow has just set view.childWindow to the new frame, so the filename and saved
	// flag go on that frame.
	view.childWindow.setFilename(model.getFilename());
	view.childWindow.setDocSaved(true);
	view.activateCurTArea();
	view.mainFrame.validate();
	view.gethActiveChild().validate();
	model.log.append("created - " + model.getFilename());
	

    }

		
    /**
     * Prints the header and then the class name with the message, but only while debugRequired is
     * true.
     */
    public void debug(String errorMsg, String errorHeader) {
	if (debugRequired) {
	    System.out.println(errorHeader);
	    System.out.println(getClass().getName() + ": " + errorMsg + '\n');
	    System.out.flush();
	}
    }


	
    /**
     * Chooses the line-ending style for every write from the view's check items. UNIX wins if
     * checked, Mac is next, and "PC" is the fallback when neither is checked.
     */
    public String getConversionPlatform() {

	String platform = null;

	if (view.saveUNIXMenuItem.getState()) platform = "UNIX";
	else if (view.saveMacMenuItem.getState()) platform = "Mac";
	else platform = "PC";
	
	return platform;
		
    }
	
	
    /**
     * Asks the model to let the user choose a file to read. If one is chosen and the model accepts
     * it as a web file, it opens at the view's current inner size. Any other file is refused with
     * a message.
     */
    public void getExistingDoc() {
	if (model.isValidFileChosen("Reader", view.mainFrame)) {
	    if (model.isSupportedWebFile(model.getFilename())) openDoc(model.getFilename(), view.innerWidth, view.innerHeight);
			
	    else {

	    	JOptionPane.showMessageDialog(view.mainFrame,
	    		"The file you are attempting to open is\n" +
	    		"not a standard Web document. If you wish\n" +
	    		"to open this file, you must first save it\n" +
	    		"under the correct format",
	    		"Unable to open file",
	    		JOptionPane.ERROR_MESSAGE);

	    }	// end of inner if statement

	} // end of outer if statement
	
	view.validateDisplay();
	
    } // end of open existing file method





    public void getNewDoc() {
	
	// The page creator gets the model's file choosers, the open file list and the line-ending
	// platform, so the new page is written in the same style as ordinary saves.
	HTMLPageCreator hpc = new HTMLPageCreator(view.mainFrame, model.webFilechooser, model.imageFilechooser, model.soundFilechooser, model.getOpenFiles(), getConversionPlatform());
	
	hpc.show();

	// Nothing is opened unless the creator reports that a page was made; its filename then goes to
	// the model, where createNewDoc reads it.
	if (hpc.isPageCreated()) {
	    model.setFilename(hpc.getFilename());
	    // The new window is 85% of the desktop width and 75% of its height. For example, a 1000 by
	    // 800 desktop gives 850 by 600. These sizes stay in the view and are reused by later
	    // opens.
	    view.innerWidth = (view.workDesk.getSize().width * 85) / 100;
	    view.innerHeight = (view.workDesk.getSize().height * 3) / 4;

	    createNewDoc(view.innerWidth, view.innerHeight);
			
	    String newDocFilename = view.gethActiveChild().getDocFilename();
			
	    // The open file count works as the index of the last open file, with -1 meaning none. It
	    // is raised first and the name is inserted at that index. For example, with two files open
	    // (count 1) the new file goes to index 2.
	    model.setOpenFileCount(model.getOpenFileCount() + 1);
	    model.getOpenFiles().insertElementAt(newDocFilename, model.getOpenFileCount());

	    rebuildWindowMenu();
	}
    } // end of new file

	
    /**
     * searchFromPos is static, so every controller and search dialog share one start position. The
     * caret listener, searchDoc and Find Next all update it.
     */
    public int getSearchFromPos() { return searchFromPos; }
	
	
    /**
     * Asks for a line number between 1 and the text area's line count and moves the caret to the
     * start of that line. Cancelling the prompt returns null and does nothing.
     */
    public void gotoLine() {
		
	JTextArea area = view.gethActiveTArea();
	int linesInDoc = area.getLineCount();

	String entry = JOptionPane.showInputDialog(view.mainFrame,
						   "Please enter the line number to go to " +
						   "(1 - " + linesInDoc + "): ",
						   "Go to line",
						   JOptionPane.QUESTION_MESSAGE);
	if (entry != null) {
			
	    try {
		int gotoLine = Integer.parseInt(entry);

		// Lines are numbered from 1 in the prompt but from 0 in the text area. For example,
		// entering 5 moves the caret to getLineStartOffset(4).
		if (gotoLine>=1 && gotoLine <= linesInDoc) {
		    try {
			area.setCaretPosition(area.getLineStartOffset(gotoLine-1));
		    } catch (BadLocationException ble) {
		    }
		} // end of first _if

		else if (gotoLine < 1) {
		    Toolkit.getDefaultToolkit().beep();
		    JOptionPane.showMessageDialog(view.mainFrame,
						  "Please enter a line number greater than 0",
						  "Invalid line number",
						  JOptionPane.ERROR_MESSAGE);
		}
		else if (gotoLine > linesInDoc) {
		    Toolkit.getDefaultToolkit().beep();
				
		    // The line count of a text area is at least 1. A one-line document gets the singular
		    // message and any longer one gets the plural.
		    if (linesInDoc > 1) 
			JOptionPane.showMessageDialog(view.mainFrame,
						      "There are only " + linesInDoc +
						      " lines in this document!",
						      "Invalid line number",
						      JOptionPane.ERROR_MESSAGE);
		    else if (linesInDoc == 1)
			JOptionPane.showMessageDialog(view.mainFrame,
						      "There is only 1 line in this document!",
						      "Invalid line number",
						      JOptionPane.ERROR_MESSAGE);
		} // end of second if
	    } // end of try		
	    catch (NumberFormatException ne) {
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(view.mainFrame,
					      "You have not entered a valid number",
					      "Invalid line number",
					      JOptionPane.ERROR_MESSAGE);
		view.validateDisplay();
	    } // end of catch

	} // end of entry
	
    } // end of method Goto
	
    /**
       Opens an existing document.
       @param docFilename The name of the file to open
       @param docWidth the desired initial width of the document window
       @param docHeight the desired initial heigth of the document window
    */
	
    public void openDoc (String docFilename, int docWidth, int docHeight) {
		
	// Opens the named file in a new child window and adds it to the open file list. A missing file
	// gets an error message instead, and no window is created.
	debug("Opening existing doc", IMPORTANT);
		
	boolean fileExists = (new File(docFilename)).exists();

	//open the file if it exists
	if(fileExists) {
	    // The wait cursor covers reading the file and building the window, and is reset at the end
	    // of this branch.
	    view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
				
	    // The window title is the file name with a leading space, while setFilename below stores
	    // the plain name. The Window menu and duplicate checks compare against that plain name.
	    createChildWindow(" " + docFilename, FileOps.getFileContents(docFilename), docWidth, docHeight);
	    view.gethActiveChild().setFilename(docFilename);
	    view.gethActiveChild().setDocSaved(true);
	    // As in getNewDoc, the count is raised first and used as the insert index, keeping it
	    // equal to the last file's index.
	    model.setOpenFileCount(model.getOpenFileCount() + 1);
	    model.getOpenFiles().insertElementAt(docFilename, model.getOpenFileCount());
	    rebuildWindowMenu();

	    model.log.append("opened  - " + docFilename);
	    //Make the window active and give it focus
	    if (view.gethActiveChild() != null) {
		view.gethActiveChild().requestFocus();
	    }
	    view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} else { //File does not exist
	    JOptionPane.showMessageDialog(view.mainFrame,
					  "Either the device is not ready or\n" +
					  docFilename + " does not exist!",
					  "Unable to open file",
					  JOptionPane.ERROR_MESSAGE);	
	    view.validateDisplay();
	} // end of file exists if statement
	
		
    } //End of method openDoc


	
    /**
     * Exit path. It closes every document, then offers to save the session log and quits only if
     * the desktop really emptied. If any close was vetoed, the method returns and the editor stays
     * open.
     */
    public void performExitCheck() {
	view.validateDisplay();

	int warning = 0;
		
	if (!view.workDesk.isDesktopEmpty())
	    closeAllDocs();

	if (view.workDesk.isDesktopEmpty()) {

	    model.log.closeLog();
			
	    String logMessage = model.log.getLogContent();
				
			
	    String warningMessage = "Would you like to save a log of the current session?";
			
	    String saveView = "Save & View";
	    String save = "Save & Exit";
	    String noSave = "Do not save";
	    Object[] options = {saveView, save, noSave};
	    // The dialog returns the index of the chosen option. Index 0 ("Save & View") equals
	    // YES_OPTION and index 1 ("Save & Exit") equals NO_OPTION. "Do not save" (index 2), or
	    // closing the dialog (-1), matches neither branch, so the editor exits without saving the
	    // log.
	    int n = JOptionPane.showOptionDialog(this.view.mainFrame,
						 warningMessage,
						 "Save log",
						 JOptionPane.YES_NO_CANCEL_OPTION,
						 JOptionPane.QUESTION_MESSAGE,
						 null,
						 options,
						 saveView);
			
	    if (n == JOptionPane.YES_OPTION) {
				
		if (model.isValidFileChosen("Writer", this.view.mainFrame)) {
		    FileOps.writeToFile(model.getFilename(), logMessage, getConversionPlatform(), true);
		    // The log is shown in the first configured browser. A blank entry there means no
		    // browser is set up, so a message is shown instead of launching.
		    String browserFullPath = BrowserSettingsUI.getBrowserLocs()[0];
		    if (!browserFullPath.trim().equals("")) {
			new Executor(new String[] {browserFullPath, model.getFilename()}, view.mainFrame, "An error occured while trying to display the log file");
		    } else
			JOptionPane.showMessageDialog(view.mainFrame,
						      "The log file cannot be displayed as\n" +
						      "no browsers have been configured.\n" +
						      "Please view the file manually, or\n" +
						      "configure your browsers in Web In-site\n" +
						      "and open the log file in the editor.",
						      "Unable to display log",
						      JOptionPane.ERROR_MESSAGE);
					
		} // end of inner save if
				
	    } else if (n == JOptionPane.NO_OPTION) {
					
		if (model.isValidFileChosen("Writer", this.view.mainFrame)) {
		    FileOps.writeToFile(model.getFilename(), logMessage, getConversionPlatform(), true);
		}
	    }

	    view.validateDisplay();
	    // Recent files are saved before the frame is disposed and the JVM exits with status 0.
	    model.saveRecentFiles(view.mainFrame);
	    view.mainFrame.dispose();
	    System.exit(warning);
	}

    }





    /**
     * Rebuilds the dynamic tail of the Document menu: the preview submenu, the recent files list
     * and the Exit item. The first 10 components made by createDocumentMenu are kept, and
     * everything after them is removed before the tail is added again.
     */
    public void rebuildDocumentMenu() {

	JMenu menu = view.mainFrame.getJMenuBar().getMenu(0);

	JMenuItem mi = null;
	int size = model.getRecentFiles().size(); //Amount of recent files
	Component[] comps = menu.getMenuComponents();
	
	for (int i=10; i<comps.length; i++) {
	    menu.remove(comps[i]);
	   
	}
	   
	menu.add(view.createPreviewMenu(browserListener)).setIcon(new ImageIcon(this.getClass().getResource("images/iblank.gif")));
	menu.addSeparator();

	if (model.getRecentFiles().size() > 0)  {

	    mi = new JMenuItem("Recent documents");
	    mi.setEnabled(false);
	    mi.setHorizontalAlignment(JMenuItem.CENTER);
	    menu.add(mi);

	    // Each item shows its position and the trimmed file name, while the action command keeps
	    // the full path for recentFileListener. The first entry reads "1 name" and gets the digit
	    // 1 as its mnemonic.
	    for (int i=0; i<size; i++) {
		String file = (String)(model.getRecentFiles().elementAt(i));
				
		debug("filename is: " + file, CRITICAL);
		debug("trimmed is: " + FileOps.getTrimmedFilename(file, fileSeparator), CRITICAL);

		mi = new JMenuItem(file);
		mi.setActionCommand(file);
		mi.setIcon(new ImageIcon(getClass().getResource("images/iblank.gif")));
		mi.setText((i+1) + " " + FileOps.getTrimmedFilename(file, fileSeparator));
		mi.setMnemonic(KeyEvent.VK_0 + (i+1));
		menu.add(mi);
		mi.addActionListener(recentFileListener);
	    }



	} else if (model.getRecentFiles().size() == 0) {
	    mi = new JMenuItem("No recent documents");
	    mi.setEnabled(false);
	    mi.setHorizontalAlignment(JMenuItem.CENTER);
	    menu.add(mi);
	}

	menu.addSeparator();
	// Exit is re-added on every rebuild, because the removal above deletes everything past the
	// first 10 components.
	menu.add(new DocumentMenuExitAction(this, "Exit", new ImageIcon(getClass().getResource("images/iblank.gif")))).setMnemonic('x');




	menu.validate();
    }
	


	

		
    /**
     * Opens a recent file only while the open file count is below 7 and the name is not already in
     * the open list. When the count is 7 or more, the limit prompt appears, even for a file that
     * is already open. Otherwise the open frame with that name is brought forward.
     */
    ActionListener recentFileListener = new ActionListener () {

	    public void actionPerformed(ActionEvent evt) {
	
		String docFilename = ((JMenuItem)evt.getSource()).getActionCommand();
            
		if (model.getOpenFileCount() < 7 && model.getOpenFiles().indexOf(docFilename) == -1) {
		    openDoc(docFilename, view.innerWidth, view.innerHeight);
		    if (view.gethActiveChild() != null) view.gethActiveChild().requestFocus();
		} else if (model.getOpenFileCount() >= 7) {
		    debug("FILE CANNOT BE OPENED", IMPORTANT);
		    view.promptMaxDocsReached(EditorModel.OPEN_FILE_LIMIT);
		} else if (model.getOpenFiles().indexOf(docFilename) != -1) {
		    view.workDesk.focusToFront(docFilename);
		}
        
	    }
	}; 	// end of recentFileListener


    /**
     * Pops up the configured browsers over the toolbar's preview button, or says none are set.
     */
    MouseAdapter tbarBrowserListener = new ToolbarBrowserListener(this);

    	
    /**
     * Rebuilds the Window menu's document list from the model's open files. The first 5 components
     * of menu 5 are kept, and everything after them is replaced.
     */
    public void rebuildWindowMenu() {
	JMenu menu = view.mainMenubar.getMenu(5); //Magic number refers to the index of the Window menu

	JMenuItem mi = null;
	int size = model.getOpenFileCount();
	debug("size is " + size, CRITICAL);

	Component[] comps = menu.getMenuComponents();

	for (int i=5; i<comps.length; i++) { 	//Remove all children of the Window Menu
	    menu.remove(comps[i]);

	}

	// The open file count is the index of the last file, so -1 means no files. The loop runs from
	// 0 to the count inclusive; for example, a count of 1 produces two entries, "1 name" and "2
	// name".
	if (size >= 0) {
	    mi = new JMenuItem("Open documents");
	    mi.setEnabled(false);
	    mi.setHorizontalAlignment(JMenuItem.CENTER);
	    menu.add(mi);
	    //Setup a fresh set of menu items

	    for (int i=0; i<=size; i++) {
		String file = (String)(model.getOpenFiles().elementAt(i));

		debug("filename: " + file, CRITICAL);
		debug("trimmed: " + FileOps.getTrimmedFilename(file, fileSeparator), CRITICAL);

		mi = new JMenuItem(file);
		mi.setActionCommand(file);
                     
		//Make current open doc stand out
		if (view.gethActiveChild() != null && view.gethActiveChild().getDocFilename().equals(file)) {
		    mi.setForeground(Color.blue);
		    mi.setText((i+1) + " " + FileOps.getTrimmedFilename(file, fileSeparator) + " *");
		} else mi.setText((i+1) + " " + FileOps.getTrimmedFilename(file, fileSeparator));
		mi.setMnemonic(KeyEvent.VK_0 + (i+1));
		menu.add(mi);
		mi.addActionListener(openFileListener);
			
	    }
        
        
	} else if (size == -1) { //No docs are open
	    mi = new JMenuItem("No documents are open");
	    mi.setEnabled(false);
	    menu.add(mi);
	}

	menu.validate();

     }
	
    
    /**
     * Every save goes through here, with the line endings chosen by getConversionPlatform.
     */
    public void saveDoc(String fileName, String content) {
	FileOps.writeToFile(fileName, content, getConversionPlatform(), true);
		
    } // end of saveDoc method
	
	
    /**
     * Save As. It writes the active document under a new name, closes the old frame and opens the
     * new file in a fresh window. The new name is refused if that file is already open, and an
     * existing file is overwritten only after a Yes.
     */
    public void saveasDoc() {
	if (model.webFilechooser.showSaveDialog(view.mainFrame) == JFileChooser.APPROVE_OPTION) {
			
	    File file = model.webFilechooser.getSelectedFile();
	    try { model.setFilename(file.getCanonicalPath()); }
	    catch (IOException ioe) { System.err.println("Exception in saveasDoc: " + ioe); }
	    file = new File(model.getFilename());
			
	    if (model.getOpenFiles().indexOf(model.getFilename()) != -1) {
		JOptionPane.showMessageDialog(view.mainFrame,
					      model.getFilename() + " is already open!",
					      "Unable to open file",
					      JOptionPane.ERROR_MESSAGE);                
		return;
	    }
			
	    if (file.exists()) {
		if (JOptionPane.showConfirmDialog(view.mainFrame,
						  model.getFilename() + " aleady exists. Overwrite?",
						  "File exists",
						  JOptionPane.YES_NO_CANCEL_OPTION) != JOptionPane.YES_OPTION) {
		    return;
		}
	    }
			
	    model.setContent(view.gethActiveChild().getContent());
	    saveDoc(model.getFilename(), model.getContent());
			
	    try {
		// Closing through setClosed runs vetoableChange, so an unsaved old frame may prompt again.
		// A vetoed close is caught here, which skips the menu rebuild but still opens the new file
		// below.
		view.gethActiveChild().setClosed(true);
		rebuildWindowMenu();
	    }catch (Throwable e) {
		debug("cancelled by user", IMPORTANT);
	    }
	    openDoc(model.getFilename(), view.innerWidth, view.innerHeight);


	} // end of outer if..then

    } // end of method saveasDoc
	
	
    /**
     * Opens or raises the Find/Replace dialog. The dialog is created once, after an introductory
     * notice, and reused on later calls. A selection in the active text area becomes the search
     * text, and the search start is set from the selection or the caret.
     */
    public void searchDoc () {
	String initialText = "";
			
	if (this.dlgFind == null) {
	    JOptionPane.showMessageDialog(view.mainFrame,
					  "Please note that in some cases the \"Replace all\"\n" +
					  "operation cannot be undone. You should either save\n" +
					  "your document before performing this operation, or\n" +
					  "reverse the words to find/replace in order to undo\n" +
					  "the entire process. Also please ensure that you place\n" +
					  "the cursor at the required starting position before\n" +
					  "performing a search.",
					  "Find/Replace introduction",
					  JOptionPane.INFORMATION_MESSAGE);
	    this.dlgFind = new EditorSearch(this, initialText, view.mainFrame);                // create the dialog
	}



	if (!view.workDesk.isDesktopEmpty() && view.gethActiveChild() != null && !dlgFind.isVisible()) {	// Check that there are open docs and the dialog isn't visible
	    if ((initialText = view.gethActiveTArea().getSelectedText()) != null) {
		Caret c = view.gethActiveTArea().getCaret();
		int dot = c.getDot();
		int mark = c.getMark();
		int end = Math.max(dot, mark);
				
		// If the selection ends at or beyond the document's length, nothing is left to search, so
		// the user is told and the saved position is left unchanged.
		if (end>=view.gethActiveTArea().getDocument().getLength())
		    JOptionPane.showMessageDialog(view.mainFrame, "You have reached the end of the document");
		else setSearchFromPos(end);
								
		dlgFind.setSearchText(initialText);
		dlgFind.show();
		// Focus goes to the main frame first and then to the dialog, so the dialog ends up with
		// focus in front of the frame.
		view.mainFrame.requestFocus();
		dlgFind.requestFocus();
				
	    } else if (view.activeWindow.isSelected()) {
		// Without a selection, the search starts at the caret, but only if view.activeWindow is
		// the selected frame.
		setSearchFromPos(view.gethActiveTArea().getCaretPosition());
		if (dlgFind == null) dlgFind = new EditorSearch(this, view.mainFrame);
		dlgFind.show();
		dlgFind.requestFocus();
		view.mainFrame.requestFocus();
		dlgFind.requestFocus();
	    }
			
			
	} else if (view.workDesk.isDesktopEmpty()) {
	    view.promptNoActiveDocs();
	} else if (dlgFind != null) {
	    // This branch runs when the dialog is already visible. It is brought forward, and a
	    // selection in the document becomes its search text.
	    view.mainFrame.requestFocus();
	    if ((initialText = view.gethActiveTArea().getSelectedText()) != null) dlgFind.setSearchText(initialText);
	    dlgFind.show();
	    dlgFind.requestFocus();
	}
    } // end of Find Replace
	
	
    /**
     * Writes the shared static start position used by Find Next; it takes effect for every dialog
     * and controller at once.
     */
    public void setSearchFromPos(int fromPos) { EditorController.searchFromPos = fromPos; }
	
	

	
    //******************************************************************************
    //****************************** EditorSearch class ********************************
    //******************************************************************************

    /**
     * Inner class to create and display the Find/Replace pane.
     */
	
    class EditorSearch extends JDialog {

	/**
	 * The controller whose debug output this dialog writes to; the search itself reads the outer
	 * controller's view and position directly.
	 */
	final EditorController controller;

	private JCheckBox chkMatchWhole;
	private JCheckBox chkMatchCase;
	private JRadioButton rdoFindOnly;
	private JRadioButton rdoReplace;

	/**
	 * findState mirrors whether Find Next is enabled, so updateButtons changes that button only
	 * when the state really flips. searchOnly decides whether the replace controls may be enabled
	 * at all.
	 */
	private boolean reqCaseMatch, reqWholeMatch, searchOnly, findState,
	    replaceState;

	JTextField txtFind;
	JTextField txtReplace;

	private JButton btnFindNext;
	private JButton btnReplace;
	private JButton btnReplaceAll;
	private JButton btnClose;

	private ButtonGroup bgroup;
		
		
	/**
	 * Builds the dialog with whole-word matching on, case matching off and search-only mode, and
	 * pre-fills the find field with str.
	 */
	public EditorSearch(EditorController controller, String str, JFrame parent) {
			
	    super(parent, "Find/Replace");

	    this.controller = controller;

	    reqCaseMatch = false;
	    reqWholeMatch = true;
	    searchOnly = true;
	    findState = false;
	    replaceState = false;

	    setResizable(false);
			
	    JPanel radioPanel = new JPanel();
	    radioPanel.add(Box.createRigidArea(new Dimension(12, 7)));
	    radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.X_AXIS));
			

	    rdoFindOnly = new JRadioButton("Search Only");
	    rdoFindOnly.setMnemonic('s');
	    // RadioListener compares against this command. rdoReplace gets no command of its own, so
	    // it reports its label text and falls into RadioListener's else branch.
	    rdoFindOnly.setActionCommand("no replace");
	    rdoFindOnly.setSelected(true);
	    radioPanel.add(rdoFindOnly);
	    radioPanel.add(Box.createRigidArea(new Dimension(12, 7)));


			
	    rdoReplace = new JRadioButton("Search and Replace");
	    rdoReplace.setMnemonic('e');
			
	    radioPanel.add(rdoReplace);
			
	    //add the radio buttons to the bgroup object
	    bgroup = new ButtonGroup();
	    bgroup.add(rdoFindOnly);
	    bgroup.add(rdoReplace);

	    //add the events register to the radiobuttons just in case
	    RadioListener listener = new RadioListener();
	    rdoFindOnly.addActionListener(listener);
	    rdoReplace.addActionListener(listener);


			

	    //add find/replace fields to the center
	    JPanel findLabelsPanel = new JPanel();
	    findLabelsPanel.add(Box.createRigidArea(new Dimension(0, 7)));
	    findLabelsPanel.setLayout(new BoxLayout(findLabelsPanel, BoxLayout.Y_AXIS));

	    JLabel label = new JLabel(" Find What:  ");
	    label.setDisplayedMnemonic('f');
	    label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    findLabelsPanel.add(label);
	    findLabelsPanel.add(Box.createRigidArea(new Dimension(0, 13)));

	    label = new JLabel(" Replace With: ");
	    label.setDisplayedMnemonic('p');
	    label.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	    findLabelsPanel.add(label);




	    JPanel findOptionsPanel = new JPanel();
	    findOptionsPanel.setLayout(new BoxLayout(findOptionsPanel, BoxLayout.Y_AXIS));
			
	    txtFind = new JTextField(10);
	    // Alt+F moves focus into the find field, and Alt+P moves it into the replace field below.
	    txtFind.setFocusAccelerator('f');
	    txtFind.setText(str);
	    DocumentListener dl = new FindTextListener(this);
	    txtFind.getDocument().addDocumentListener(dl);


	    findOptionsPanel.add(Box.createRigidArea(new Dimension(0, 10)));	
	    findOptionsPanel.add(txtFind);
			
	    txtReplace = new JTextField(10);
	    txtReplace.setFocusAccelerator('p');
	    findOptionsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
	    findOptionsPanel.add(txtReplace);


	    //Adding both panes to the left

	    JPanel findPanel = new JPanel();
	    findPanel.setLayout(new BoxLayout(findPanel, BoxLayout.X_AXIS));
	    findPanel.add(findLabelsPanel);
	    findPanel.add(Box.createRigidArea(new Dimension(0, 5)));
	    findPanel.add(findOptionsPanel);



	    JPanel checkBoxPanel = new JPanel();
	    checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
	    checkBoxPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			
	    chkMatchWhole = new JCheckBox("Match whole words");
	    chkMatchWhole.setToolTipText("Do not match partial words");
	    chkMatchWhole.setMnemonic('w');
	    chkMatchWhole.setSelected(true);
	    // The flag is set to match the check box, because setting the box's initial state happens
	    // before any item listener is attached.
	    setWholeRequired(true);
	    checkBoxPanel.add(chkMatchWhole);


	    chkMatchCase = new JCheckBox("Match case");
	    chkMatchCase.setToolTipText("Make the search case-sensitive");
	    chkMatchCase.setMnemonic('c');
	    chkMatchCase.setSelected(false);
	    setCaseRequired(false);
	    checkBoxPanel.add(chkMatchCase);
			
			
			
	    CheckBoxListener cblistener = new CheckBoxListener();
	    chkMatchWhole.addItemListener(cblistener);
	    chkMatchCase.addItemListener(cblistener);


	    JPanel westPanel = new JPanel();
	    westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));
	    westPanel.add(radioPanel);
	    westPanel.add(findPanel);
	    westPanel.add(checkBoxPanel);


	    //add the buttons

	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
			
	    buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			
	    btnFindNext = new JButton("Find Next");
	    btnFindNext.setMnemonic('n');
	    btnFindNext.setActionCommand("find action");
	    btnFindNext.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
	    // Each button gets its own listener instance, but all of them dispatch on the action
	    // command, so each one handles its button correctly.
	    ActionListener buttonListener = new SearchButtonListener();
	    btnFindNext.addActionListener(buttonListener);
	    // Find Next starts enabled only when there is initial text, and findState is kept equal to
	    // the button's state for updateButtons.
	    if (str.equals("")) {
		btnFindNext.setEnabled(false);
		findState = false;
	    } else {
		btnFindNext.setEnabled(true);
		findState = true;
	    }
			
	    buttonPanel.add(btnFindNext);
	    buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			
	    btnReplace = new JButton("Replace");
	    btnReplace.setMnemonic('r');
	    btnReplace.setActionCommand("replace action");
	    btnReplace.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
	    buttonListener = new SearchButtonListener();
	    btnReplace.addActionListener(buttonListener);
	    buttonPanel.add(btnReplace);
	    buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			
	    btnReplaceAll = new JButton(" Replace All ");
	    btnReplaceAll.setMnemonic('a');
	    btnReplaceAll.setActionCommand("replaceall action");
	    btnReplaceAll.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
	    buttonListener = new SearchButtonListener();
	    btnReplaceAll.addActionListener(buttonListener);
	    buttonPanel.add(btnReplaceAll);
	    buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			
	    btnClose = new JButton("Close");
	    btnClose.setMnemonic('l');
	    btnClose.setActionCommand("close action");
	    btnClose.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
	    buttonListener = new SearchButtonListener();
	    btnClose.addActionListener(buttonListener);
	    buttonPanel.add(btnClose);
	    buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));	

	    JPanel mainPanel = new JPanel();
	    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
	    mainPanel.add(westPanel);
	    mainPanel.add(Box.createRigidArea(new Dimension(10, 0)));
	    mainPanel.add(buttonPanel);
	    mainPanel.add(Box.createRigidArea(new Dimension(10, 0)));
	    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
			
	    this.getContentPane().add(mainPanel);

	    // This must come after the replace field and buttons are created, since search-only mode
	    // disables them.
	    setSearchOnly(true);

	    setLocation(100,100);
	    // Hiding rather than disposing keeps the dialog alive, so searchDoc can show the same
	    // instance, with its options, again.
	    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	    // Closing the window hides the dialog and clears both fields.
	    addWindowListener(new SearchWindowListener(this));

	    pack();
	    // This ensures that the text field will be focused correctly when this window is shown.
	    SwingUtilities.invokeLater(new FindFieldFocusTask(this));
	}
		
	/**
	 * With empty initial text, Find Next starts disabled until text is typed.
	 */
	public EditorSearch(EditorController controller, JFrame parent) {
	    this(controller, "", parent);
	}

	/**
	 * Returns a reference to the text field where the search string
	 * should be entered.
	 */
	public JTextField getFindTextField() { return txtFind; }
		
	public boolean isCaseRequired() { return reqCaseMatch; }
		
	public boolean isSearchOnly() { return searchOnly; }
		
	public boolean isWholeRequired() { return reqWholeMatch; }

	public void setCaseRequired(boolean state) { this.reqCaseMatch = state; }
		
	/**
	 * Turning search-only on disables the replace field and both replace buttons. Turning it off
	 * enables the field and lets updateButtons decide the buttons from the find text.
	 */
	public void setSearchOnly(boolean selected) {
	    if (selected) {
		this.searchOnly = true;
		txtReplace.setEnabled(false);
		controller.debug("txt disabled", NORMAL);
		btnReplace.setEnabled(false);
		controller.debug("btnReplace disabled", NORMAL);
		btnReplaceAll.setEnabled(false);
		controller.debug("btnReplaceAll disabled", NORMAL);
	    } else {
		this.searchOnly = false;                        
		txtReplace.setEnabled(true);
		updateButtons();
	    }
	}

	public void setSearchText(String str) {
	    txtFind.setText(str);
	}
		
	public void setWholeRequired(boolean state) { this.reqWholeMatch = state; }

	/**
	 * All enabled states follow whether the find field is empty. In replace mode an empty field
	 * disables Find Next, Replace and Replace All together; in search-only mode the replace
	 * buttons are not touched.
	 */
	public void updateButtons() {
	    boolean state = !txtFind.getText().equals("");
			
	    if (state!=findState) {
		btnFindNext.setEnabled(state);
		findState = state;
	    }
			
	    if (!isSearchOnly()) {
		btnReplace.setEnabled(state);
		btnReplaceAll.setEnabled(state);
	    }
			
	}
	
	/**
	 * Responds to the Find Next, Replace, Replace All and Close buttons.
	 * Replace All uses the functions provided in the Searcher class.
	 */
	class SearchButtonListener implements ActionListener {

	    public void actionPerformed(ActionEvent evt) {

		String title = evt.getActionCommand();
				
		// Close hides the dialog, hides and reshows the main frame's menu bar, and validates the
		// frame. The other commands need an active child, or the user is prompted instead.
		if (title.equals("close action")) {
		    EditorController.this.dlgFind.setVisible(false);
		    EditorController.this.view.mainFrame.getJMenuBar().setVisible(false);
		    EditorController.this.view.mainFrame.getJMenuBar().setVisible(true);
		    EditorController.this.view.mainFrame.validate();
		} else if (EditorController.this.view.gethActiveChild() != null) {
		    if (title.equals("find action"))  {
			Searcher searchEngine = new Searcher();
			String fullBuffer = EditorController.this.view.gethActiveChild().getContent();
			// If the saved position is at or past the end of the text, the search wraps to the
			// start. This happens after a Select All, for example.
			if (getSearchFromPos() >= fullBuffer.length()) {
			    setSearchFromPos(0); //reset to 0. e.g. in case where start selection was ctrl+a
			}
			String buffer = fullBuffer.substring(getSearchFromPos(), fullBuffer.length());
			// The find text is trimmed, so spaces around it are ignored. An empty result leaves
			// result at -1, which leads to the "End of document reached" message.
			String findWhat = txtFind.getText().trim();
									
			boolean matchCase = isCaseRequired();
			boolean wholeReq = isWholeRequired();

			int result=-1;
			if (EditorController.this.view.workDesk.isDesktopEmpty()) EditorController.this.view.promptNoOpenDocs();
			else if (findWhat.length() > 0) result = searchEngine.find(buffer, findWhat, matchCase, wholeReq);
									
			if (result != -1) {
			    // The Searcher result is relative to the substring. Suppose the saved position is
			    // 120, the match is at 5 and the text is "div". Then characters 125 to 128 are
			    // selected and the next search starts at 128.
			    // Both ends are worked out before the caret moves, since the caret listener resets
			    // the saved position as soon as it does.
			    EditorController.this.view.gethActiveTArea().select(getSearchFromPos()+result, getSearchFromPos()+result+findWhat.length());
			    setSearchFromPos(EditorController.this.view.gethActiveTArea().getSelectionEnd());
			} else JOptionPane.showMessageDialog(EditorController.this.view.mainFrame, "End of document reached", "Search complete", JOptionPane.INFORMATION_MESSAGE);
									
		    } else if (title.equals("replace action"))  {
			if (EditorController.this.view.workDesk.isDesktopEmpty()) {
			    EditorController.this.view.promptNoOpenDocs();
			} else {
			    Caret c = EditorController.this.view.gethActiveTArea().getCaret();
			    int dot = c.getDot();
			    int mark = c.getMark();
			    // Replace needs a selection, meaning dot differs from mark. Whatever is selected
			    // is replaced, whether or not it matches the find text.
			    if (dot == mark) {
									
				JOptionPane.showMessageDialog(EditorController.this.view.mainFrame, "No text is currently selected", "Error", JOptionPane.ERROR_MESSAGE);
				EditorController.this.view.validateDisplay();
			    } else if (txtReplace.getText().trim().length() == 0) {
				// The replacement is trimmed too, and an empty one is refused, so this button
				// cannot replace text with nothing.
				JOptionPane.showMessageDialog(EditorController.this.view.mainFrame, "Please specify what to replace the word with");
			    } else EditorController.this.view.gethActiveTArea().replaceSelection(txtReplace.getText().trim());
			} // end of desktop check
					
		    } else if (title.equals("replaceall action"))  {
			Searcher searchEngine = new Searcher();

			// Find and replace texts that are equal ignoring case, for example "div" and "DIV",
			// are refused before Searcher.replaceAll is called.
			if ((txtFind.getText().trim()).equalsIgnoreCase(txtReplace.getText().trim())) {
			    JOptionPane.showMessageDialog(EditorController.this.view.mainFrame, "Find and Replaceall can not be\n"
							  + "performed on the same word as\n"
							  + " it can lead to an endless loop.\n"
							  + "Please use the \"Find Next\" and\n\"Replace\" options instead.", "Error", JOptionPane.ERROR_MESSAGE );
			} else {
			    searchEngine.replaceAll(EditorController.this.view.gethActiveTArea(),
						    txtFind.getText().trim(),
						    txtReplace.getText().trim(), isCaseRequired(), isWholeRequired());
			}
		    }
	
		} else  EditorController.this.view.promptNoActiveDocs();


	    } // end of actionPerformed

	} // end of SearchButtonListener class
	
	
	class RadioListener implements ActionListener {
		
	    /**
	     * "no replace" comes from Search Only; any other command comes from Search and Replace and
	     * turns the replace controls on.
	     */
	    public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("no replace"))
		    setSearchOnly(true);
		else setSearchOnly(false);
	    }
	} // end of RadioListener class
	
	
	class CheckBoxListener implements ItemListener {
		
	    /**
	     * The flag for the changed box is first set to true, then set back to false if the event
	     * is a deselection. The net effect is that each flag equals its box's new state.
	     */
	    public void itemStateChanged(ItemEvent evt) {
		ItemSelectable item = evt.getItemSelectable();
				
		if (item == chkMatchWhole)
		    setWholeRequired(true);
		else if (item == chkMatchCase)
		    setCaseRequired(true);
				
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
		    if (item == chkMatchWhole)
			setWholeRequired(false);
		    else if (item == chkMatchCase)
			setCaseRequired(false);
		}
		
	    }
	}
		
    }
    // end of EditorSearch class
	
	
    public void vetoableChange(PropertyChangeEvent pce)
	throws PropertyVetoException 
    {
	// Only a change of "closed" to true is handled; selection, icon and other property changes
	// pass without effect.
	String pn = pce.getPropertyName();
	Object nv = pce.getNewValue();
	
	if (pn.equals("closed") && (Boolean)nv == Boolean.TRUE) {
	    // The frame being closed is taken from the event rather than the active child, so
	    // closeAllDocs closes each frame correctly even when it is not the active one. It is set
	    // only for a close, because disposing it selects another frame, which comes back here.
	    view.curFrame = (InternalFrameUI)pce.getSource();
	    // For an unsaved frame the user chooses Yes, No or Cancel. Cancel vetoes and the frame
	    // stays open. Yes saves to the frame's own filename through the model, and a failed save
	    // vetoes unless the user agrees to close anyway. No, or closing the dialog, closes without
	    // saving.
	    if (!view.curFrame.isDocSaved())  {
		view.curFrame.toFront();
		
		int dialogChoice = (JOptionPane.showConfirmDialog(view.mainFrame,
								  "Do you want to save changes to " +
								  view.curFrame.getDocFilename() +"?"));			
		if (dialogChoice == JOptionPane.CANCEL_OPTION)  
		    throw new PropertyVetoException("", pce);
		
		else if (dialogChoice == JOptionPane.YES_OPTION) {
		    
		    model.setFilename(view.curFrame.getDocFilename());
		    model.setContent(view.curFrame.getContent());
		    try {
			saveDoc(model.getFilename(), model.getContent());
		    } catch (Throwable e) {
			if (JOptionPane.showConfirmDialog(view.mainFrame,
							  "Save failed - close " + model.getFilename() + " anyway?") != JOptionPane.YES_OPTION) {		
			    throw new PropertyVetoException("", pce);
			}
		    }
		} // end of if
	    } // end of if
	    
	    // Reached only when no veto was thrown. Disposing comes first, then the open list, Window
	    // menu, recent list and Document menu are updated in that order.
	    view.curFrame.dispose();
	    
	    // The closed name must leave the open list before rebuildWindowMenu, which builds its
	    // items straight from that list.
	    model.removeClosedFile(view.curFrame.getDocFilename());
	    
	    rebuildWindowMenu();
	    
	    // The closed file joins the recent list, and rebuildDocumentMenu then shows it under
	    // "Recent documents".
	    model.addRecentFile(view.curFrame.getDocFilename());
	    rebuildDocumentMenu();
	}
		
    }

}
