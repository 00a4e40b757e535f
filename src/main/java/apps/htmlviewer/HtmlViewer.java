package apps.htmlviewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

import ixvevo.system.MScanSystemTools;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanConfig;
import ixvevo.ui.MScanGlassPanel;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.combo.MScanMemComboBox;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;
import ixvevo.ui.panels.MScanStatusPanel;

/**
 * Class representing HTMLViewer application window.
 *
 * Simple HTML Viewer.
 *
 * It supports only few protocols: file:/, http:// and ftp://
 *
 * Print doesn't work.
 *
 */
public final class HtmlViewer extends MScanAppFrame implements HyperlinkListener, ActionListener, PropertyChangeListener, WindowListener{
	/** Application name. */
	final static String APP_NAME = "HTMLViewer";
	/** Application version. */
	final static String APP_VERSION = "0.1";
	/** Application creation date. */
	final static String APP_DATE = "12.01.2017";
	/** Information about the author. */
	final static String APP_INFO = "\n\n"+
									"Jan Nowak 2010-2017"+"\n\n"+
									"Sample Lab"+"\n"+
									"Demo College";
	/** Configuration. see MScanConfig.java */
	protected HtmlViewerConfig mConfig = null;
	/** Drop down url list.  */
	protected MScanMemComboBox mUrlCombo = null;
	/** Object representing the html page.  */
	protected JEditorPane mHtmlPanel = null;
	/** List of forward URLs. */
	protected LinkedList mForwardList = null;
	/** List of backward URLs. */
	protected LinkedList mBackList = null;
	/** Buttons. */
	private JButton mBackButton = null, mForwardButton = null, mHomeButton = null, mReloadButton = null;
	/** Default home page path. */
	private String mHomeUrlStr = "file:///"+MScanSystemTools.getAppDir( this.getClass() )+File.separatorChar+"help"+File.separatorChar+"HTMLViewer"+File.separatorChar+"blank.html";
	/** Icon. */
	private ImageIcon mIcon = null;

 	/** Simple constructor.
 	 *	@param parent - parent frame.
 	 *	@param title - title of the frame.
 	 *	@param url - url of the html file.
 	 */
	public HtmlViewer( MScanAppFrame parent, String title, String url ){
		this( parent, title, url, null, null );
	}/*end public HtmlViewer(...)*/

 	/** Default constructor.
 	 *	@param parent - parent frame.
 	 *	@param title - title of the frame.
 	 *	@param url - url of the html file.
 	 *	@param homeUrl - home page.
 	 */
	public HtmlViewer( MScanAppFrame parent, String title, String url, String homeUrl ){
		this( parent, title, url, homeUrl, null );	
	}/*end public HtmlViewer(...)*/

 	/** Default constructor.
 	 *	@param parent - parent frame.
 	 *	@param title - title of the frame.
 	 *	@param url - url of the html file.
 	 *	@param homeUrl - home page.
 	 *	@param icon - icon.
 	 */
	public HtmlViewer( MScanAppFrame parent, String title, String url, String homeUrl, ImageIcon icon ){
		// Order matters: doGui builds the glass panel, status bar and combo that setPage uses, so
		// it must run before the first page is set.
		super();

		mParentApp = parent;
		initConfig();
		doGui();
		setTitle( title );
		// The history lists must exist before setPage, because loading a page ends in updateMenu,
		// which reads their sizes.
		mForwardList = new LinkedList();
		mBackList = new LinkedList();

		// A null homeUrl keeps the default blank.html under the application's help directory.
		if( homeUrl != null ){
			mHomeUrlStr = homeUrl;
		}

		mIcon = icon;
		if( icon != null ){
			setIconImage( icon.getImage() );	
		}

		// With a null url the window opens empty and history stays empty until the first
		// navigation.
		if( url != null ){
			setPage( url );
		}
	}/*end public HtmlViewer(...)*/

	/** ActionListener interface.
	 *	@param evt - action event.
	 */
	public void actionPerformed(ActionEvent evt){	
		String urlString = null;
		URL url = null;

		/**** If drop down url list ****/
		if( evt.getSource() == mUrlCombo ){
			// getUrl returns null for an empty or malformed entry (after showing a dialog), so
			// nothing is loaded then.
			if( (url = getUrl( (String)mUrlCombo.getSelectedItem() )) != null ){
				updateHistory( url );
				setPage( url );
			}
			return;
		}
		/*------------------------------*/


		/**** File menu ****/
		if( evt.getActionCommand().equals("Open") ){// file -> open
			openFile();
			return;

		}else if( evt.getActionCommand().equals("Save") ){// file -> save
			saveFile();
			return;

		}else if( evt.getActionCommand().equals("Close") ){// file -> close
			return;

		}else if( evt.getActionCommand().equals("Exit") ){// file -> exit
			exit();
			return;
		}
		/*------------------*/



		/**** Edit menu ****/
		if( evt.getActionCommand().equals("Find") ){// edit -> find
			toggleFindPanel( true );
			return;
		}
		/*------------------------*/



		/**** View menu ****/
		if( evt.getActionCommand().equals("Reload") ){// view -> reload
			// Reloading the same URL only works because setPage clears the document's stream
			// description first. Without that, JEditorPane treats it as the page already shown.
			setPage( mHtmlPanel.getPage() );
			return;
		}
		/*-----------------*/



		/**** History menu ****/
		if( evt.getActionCommand().equals("Home") ){// history -> home
			if( (url = getUrl( mHomeUrlStr )) != null ){
				updateHistory( url );
				setPage( url );
			}
			return;

		}else if( evt.getActionCommand().equals("Back") ){// history -> back
			// Back pushes the shown page onto the forward list and pops the newest back entry.
			// removeLast throws NoSuchElementException on an empty list, so this relies on
			// updateMenu disabling Back while mBackList is empty.
			mForwardList.add( mHtmlPanel.getPage() );
			url = (URL)mBackList.removeLast();
			setPage( url );
			return;

		}else if( evt.getActionCommand().equals("Forward") ){// history -> forward
			// Mirror of Back: the shown page goes to the back list and the newest forward entry is
			// popped. Forward is enabled only while mForwardList has entries.
			mBackList.add( mHtmlPanel.getPage() );
			url = (URL)mForwardList.removeLast();
			setPage( url );
			return;
		}
		/*---------------------*/


		/**** Help menu ****/
		if( evt.getActionCommand().equals("About") ){// help -> about
			MScanGuiTools.showMessageDialog( this, APP_NAME+" "+APP_VERSION+" ("+APP_DATE+")"+APP_INFO, "About", JOptionPane.INFORMATION_MESSAGE, MScanGuiTools.getImageIcon("about32") );
			return;

		}else if( evt.getActionCommand().equals("Help") ){// help -> help
			getHelp( null );
			return;
		}
		/*-------------------*/

	}/*end public void actionPerformed(...)*/

	/** HyperlinkListener interface
	 *	@param event - event.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event){
		/** Invoked when a hypertext link is updated. */
		if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getURL() != null ){
			// History is updated before setPage, because updateHistory compares against the page
			// still shown in mHtmlPanel. A link that gives no URL loads nothing.
			updateHistory( event.getURL() );
			setPage( event.getURL() );
		}/*endif*/

	}/*end public void hyperlinkUpdate(...)*/

	/** PropertyChangeListener interface
	 *	@param event - property change event.
	 */
	public void propertyChange(PropertyChangeEvent event){
		// JEditorPane fires "page" when a new page has been set. This undoes the busy state that
		// setPage switched on and refreshes the enabled menu items.
		if( event.getPropertyName().equals("page") ){
			updateMenu();
			mGlassPanel.deactivate( true );
			mStatusBar.setIndeterminate( false );
			mStatusBar.resetStatus();
		}
	}/*end public void propertyChange(...)*/

	/** WindowListener interface	 */
	public void windowOpened( WindowEvent evt ){}

	/** WindowListener interface	 */
	public void windowClosing( WindowEvent evt ){
		exit();
	}

	/** WindowListener interface	 */
	public void windowClosed( WindowEvent evt ){}

	/** WindowListener interface	 */
	public void windowIconified( WindowEvent evt ){}

	/** WindowListener interface	 */
	public void windowDeiconified( WindowEvent evt ){}

	/** WindowListener interface	 */
	public void windowActivated( WindowEvent evt ){}

	/** WindowListener interface	 */
	public void windowDeactivated( WindowEvent evt ){}
	

	// ===== MScanAppFrame implementation =====

	/**
	 * Returns application name.
	 *
	 * @return Application name.
	 */
	public String getAppName(){
		return APP_NAME;
	}/*end public String getAppName()*/


	/**
	 * Returns application version.
	 *
	 * @return Application version.
	 */
	public String getAppVersion(){
		return APP_VERSION+"("+APP_DATE+")";
	}/*end public String getAppVersion()*/


	/**
	 * Returns application configuration.
	 *
	 * @return Application configuration.
	 */
	public MScanConfig getConfig(){
		return mConfig;
	}/*end public MScanConfig getConfig()*/


	/**
	 * Returns application icon.
	 *
	 * @return Application icon.
	 */
	public ImageIcon getIcon(){
		return mIcon;
	}/*end public ImageIcon getIcon()*/


	/**
	 * Show help.
	 *
	 * @param helpStr Topic name.
	 *                If null then "index"
	 */
	public void getHelp( String helpStr ){
		String appPath = null;
		File helpFile = null;
		URL url = null;

		// A null topic opens "index"; topic "x" resolves to <appDir>/help/HTMLViewer/x.html.
		if( helpStr == null ){ helpStr = "index"; }
		appPath = MScanSystemTools.getAppDir( this.getClass() );
		helpStr = appPath+File.separatorChar+"help"+File.separatorChar+"HTMLViewer"+File.separatorChar+helpStr+".html";

		helpFile = new File( helpStr );
		// Only an existing, readable, non-directory file is opened; otherwise an error dialog is
		// shown and history is untouched.
		if( helpFile.exists() && helpFile.canRead() && !helpFile.isDirectory() ){
			helpStr = "file:///"+helpStr;
			if( (url = getUrl( helpStr )) != null ){
				updateHistory( url );
				setPage( helpStr );
			}

		}else{
			MScanGuiTools.showMessageDialog( this, "Unable to open help!", APP_NAME+" error", JOptionPane.ERROR_MESSAGE );
		}
		
	}/*end public void getHelp(...)*/



	/**
	 * Returns a displayed viewer frame of the given parent whose title contains the given string.
	 *
	 * @param parent Parent application frame.
	 * @param str Part of the frame title (if null then any title matches).
	 */
	public static HtmlViewer getFrame( MScanAppFrame parent, String str ){
		HtmlViewer currentFrame = null;
		Frame[] extFrames = null;

		extFrames = Frame.getFrames();
		for( int i=0; i<extFrames.length; i++ ){
			if( extFrames[i] instanceof HtmlViewer && extFrames[i].isDisplayable() ){
				// A null str matches any title; otherwise the title must contain str.
				if( str==null || str!=null && extFrames[i].getTitle().indexOf( str )!=-1 ){
					currentFrame = (HtmlViewer)extFrames[i];
					// Only a frame owned by the same parent is returned. Resetting to null below
					// keeps a title match with another parent from leaking out, so the result is
					// null when no frame qualifies.
					if( currentFrame.mParentApp == parent ){
						return currentFrame;
					}
					currentFrame = null;
				}
			}
		}

		return currentFrame;
	}/*end public static HtmlViewer getFrame(...)*/


	/**
	 * Finds text in the page shown, from the current selection onwards, and selects it.
	 *
	 * @param str Text to find.
	 * @param up Whether to look backwards.
	 * @param exact Whether the case must match.
	 */
	public void find(String str, boolean up, boolean exact){
		String text = null, key = exact ? str : str.toLowerCase();
		int i = -1;

		try{
			text = mHtmlPanel.getDocument().getText( 0, mHtmlPanel.getDocument().getLength() );
		}catch( BadLocationException ble ){
			return;
		}
		if( !exact ){
			text = text.toLowerCase();
		}
		i = up ? text.lastIndexOf( key, mHtmlPanel.getSelectionStart()-1 ) : text.indexOf( key, mHtmlPanel.getSelectionEnd() );
		if( i == -1 ){
			Toolkit.getDefaultToolkit().beep();
			mStatusBar.setText( "Not found: "+str );
		}else{
			mHtmlPanel.select( i, i+str.length() );
			// The page does not have the focus, so its selection is shown explicitly.
			mHtmlPanel.getCaret().setSelectionVisible( true );
			mStatusBar.resetStatus();
		}
	}/*end public void find(...)*/

	public void findPanelToggled( boolean fullView){}



	/** Shows find panel. */
	public void toggleFindPanel( boolean fullView ){
		// The fullView argument is not read; the find panel is always toggled with true.
		mStatusBar.getFindPanel().toggleView( true );
	}/*end public void toggleFindPanel()*/



	/**
	 * Opens File
	 */
	public void openFile(){
		MScanJFileChooser fileChooser = null;
		URL url = null;

		// The chooser starts in the last directory used. That directory is remembered only for
		// this run, because the config methods store nothing.
		fileChooser = new MScanJFileChooser( mConfig.mHtmlDir );
		fileChooser.setFileFilter( new MScanJFileFilter( new String[]{".htm",".html"}, "Mascot HTML file (*.html; *.htm)", true ) );
		if( fileChooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ){
			url = getUrl( fileChooser.getSelectedFile() );
			updateHistory( url );
			setPage( url );
			mConfig.mHtmlDir = fileChooser.getSelectedFile().getParent();
		}	
	}/*end public void openFile()*/

	/**
	 * Save File
	 */
	public void saveFile(){
		Document document = null;
		EditorKit htmlEditorKit = null;
		MScanJFileChooser fileChooser = null;
		BufferedWriter buffer = null;

		fileChooser = new MScanJFileChooser( mConfig.mHtmlDir );
		fileChooser.setFileFilter( new MScanJFileFilter( new String[]{".htm",".html"}, "Mascot HTML file (*.html; *.htm)", true ) );
		if( fileChooser.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION ){
			document = mHtmlPanel.getDocument();
			try{
				buffer = new BufferedWriter( new FileWriter( fileChooser.getSelectedFileWithExt() ) );
				// The page's own kit writes it, HTML or plain text; the whole document, from offset 0
				// to its length.
				htmlEditorKit = mHtmlPanel.getEditorKit();
				htmlEditorKit.write( buffer, document, 0, document.getLength() );
				mConfig.mHtmlDir = fileChooser.getSelectedFileWithExt().getParent();

			}catch( IOException ioe ){
				MScanGuiTools.showMessageDialog( this, "Error while writing file "+fileChooser.getSelectedFileWithExt().getName(), "Error", JOptionPane.INFORMATION_MESSAGE );
				
			}catch( BadLocationException ble ){
				System.out.println("Document error");

			}finally{
				// The writer is closed in finally, so it is released even when writing fails.
				try{
					if( buffer != null ){
						buffer.close();
					}

				}catch( IOException ioe ){
					System.out.println("Error while closing");
				}
			}
		}	
	}/*end public void saveFile()*/



	/** Set page.
	 *	@param str - address of html file.
	 */
	public void setPage( String str ){
		URL url = null;

		if( (url = getUrl( str )) != null ){
			setPage( url );
		}	
	}/*end public void setPage(...)*/

	/** Set page. */
	public void setPage( URL url ){
		if( url != null ){
			// The glass panel blocks input while the page loads. It is cleared in propertyChange
			// on success, or in the catch below on failure.
			mGlassPanel.activate( true );
			
			mStatusBar.setText( "Loading page..." );
			mStatusBar.setIndeterminate( true );

			try{
				// Clearing the stream description lets setPage reload a URL equal to the current
				// one.
				invalidatePage();
				mHtmlPanel.setPage( url );
				// The listener is removed while the URL is added to the combo, so the combo's
				// action event cannot re-enter actionPerformed and load the page again.
				mUrlCombo.removeActionListener( this );
				mUrlCombo   .add( url.toString() );
				mUrlCombo.addActionListener( this );

			}catch( IOException ioe ){
				MScanGuiTools.showMessageDialog( mParentApp, ioe, "URL error", JOptionPane.ERROR_MESSAGE );
				mGlassPanel.deactivate( true );
				mStatusBar.setIndeterminate( false );
				mStatusBar.resetStatus();
			}
		}/*endif*/
	}/*end public void setPage(...)*/

	/** Returns <tt>URL</tt> of the given address; http:// is prepended if no supported protocol is given.
	 *	@param str - string containing url address.
	 *	@return url - <tt>URL</tt> url of passed <tt>String</tt> url address.
	 */
	private URL getUrl( String str ){
		URL url = null;

		try{
			if( str != null && str.length() > 0 ){
				if( !str.startsWith("http://") && !str.startsWith("ftp://") && !str.startsWith("file:/") ){
					str = "http://" + str;
				}

				url = new URL( str );
			}/*endif*/

		}catch( MalformedURLException mue ){
			MScanGuiTools.showMessageDialog( this, mue.getMessage(), "URL error", JOptionPane.ERROR_MESSAGE );
		}

		return url;
	}/*end private URL getUrl(...)*/

	/** Returns url of file.
	 */
	private URL getUrl( File file ){
		URL url = null;

		try{
			if( file != null ){
				// Going through toURI percent-encodes special characters, so "/a b.html" becomes
				// "file:/a%20b.html".
				url = file.toURI().toURL();
			}/*endif*/

		}catch( MalformedURLException mue ){
			MScanGuiTools.showMessageDialog( this, mue.getMessage(), "URL error", JOptionPane.ERROR_MESSAGE );
		}

		return url;
	}/*end private URL getUrl(...)*/


	/** Updates history.
	 */
	private void updateHistory( URL url ){
		URL currentUrl = null;

		// Nothing is recorded when no page is shown yet or when the same URL is revisited. A new
		// navigation to a different page drops all forward entries, as browsers do.
		if( (currentUrl = mHtmlPanel.getPage()) != null  ){
			if( !url.equals( currentUrl ) ){
				mBackList.add( currentUrl );
				mForwardList = new LinkedList();
			}/*endif*/
		}/*endif*/
	}/*end private void updateHistory(...) */

	/** Invalidates buffered data related with page.
	 */
	private void invalidatePage(){
		Document doc = mHtmlPanel.getDocument();

		if( doc != null ){
			doc.putProperty( Document.StreamDescriptionProperty, null );
			// Priority -1 makes the next setPage open its stream before returning, so an
			// unreachable address throws IOException there.
			((AbstractDocument)doc).setAsynchronousLoadPriority( -1 );
		}/*endif*/
	}/*end private void invalidatePage()*/

	
	/**
	 * Creates application configuration.
	 */
	private void initConfig(){
		mConfig = new HtmlViewerConfig();
	}/*end private void initConfig()*/




	/** Checks whether application may be closed (no page is being loaded). */
	private boolean askExit(){
		// Closing is allowed only while the glass panel is inactive, that is, while no page is
		// loading.
		boolean exit = true;

		if( !mGlassPanel.isActive() ){
				exit = true;

		}else{ exit = false; }/*endif*/

		return exit;
	}/*end private void askExit()*/

	/** Exit application. */
	public void exit(){
		// A child window is only disposed. A standalone viewer ends the JVM. Neither happens
		// during a load.
		if( mParentApp != null && askExit() ){
			dispose();
		}else if( askExit() ){
			System.exit( 0 );
		}
	}/*end public void exit()*/




	/** Updates L&F. */
	public void updateLookAndFeel(){
		SwingUtilities.updateComponentTreeUI( this );
	}/*end public void updateLookAndFeel()*/

	/** Updates L&F (with UIManager). */
	public void updateLookAndFeel( String lookAndFeel ){
		// The look and feel is switched only for a viewer without a parent application.
		if( mParentApp == null ){//extracted window
			if( !UIManager.getLookAndFeel().getClass().getName().equals(lookAndFeel) ){
				try{
					UIManager.setLookAndFeel( lookAndFeel );
					SwingUtilities.updateComponentTreeUI( this );

				}catch( Exception e ){ System.out.println(e); }/*end try*/
			}/*endif*/
		}/*endif*/
	}/*end public void updateLookAndFeel(...)*/


	// ===== GUI section =====


	/** All GUI components. */
	private void doGui(){
		/**** Vars. ****/
		JPanel urlPanel = null;
		BoxLayout box = null;
		Font font = null;
		/*--------------*/


		/**** Main settings ****/
		setToolTipManager();
		setLookAndFeel();
		/*----------------------*/

		/**** Url panel ****/
		urlPanel = new JPanel();
		box = new BoxLayout( urlPanel, BoxLayout.X_AXIS );
		urlPanel.setLayout( box );
		urlPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "" ) );
			
		/* Back button */
		font = UIManager.getFont( "Panel.font" );//extract current font
		// Keeps the panel font's family and style but fixes the size at 12 points for the toolbar
		// buttons.
		font = new Font( font.getName(), font.getStyle(), 12 );
		mBackButton = MScanGuiTools.createButton( "back", "Back", "Go back one page", null, font, true, false, this );
		mBackButton.setEnabled( false );
		urlPanel.add( mBackButton );
		urlPanel.add( Box.createRigidArea( new Dimension(5,20) ) );
		
		/* Forward button */
		mForwardButton = MScanGuiTools.createButton( "forward", "Forward", "Go forward one page", null, font, true, false, this );
		mForwardButton.setEnabled( false );
		urlPanel.add( mForwardButton );
		urlPanel.add( Box.createRigidArea( new Dimension(5,20) ) );
		
		/* Reload button */
		mReloadButton = MScanGuiTools.createButton( "reload", "Reload", "Reload current page", null, font, true, false, this );
		mReloadButton.setEnabled( false );
		urlPanel.add( mReloadButton );
		urlPanel.add( Box.createRigidArea( new Dimension(5,20) ) );
		
		/* Home button */
		mHomeButton = MScanGuiTools.createButton( "home", "Home", "Home page", null, font, true, false, this );
		urlPanel.add( mHomeButton );
		urlPanel.add( Box.createRigidArea( new Dimension(10,20) ) );

		/* Url combo box */
		mUrlCombo = new MScanMemComboBox();
		// The preferred and minimum width of 100 keeps the combo visible when the BoxLayout row is
		// squeezed.
		mUrlCombo.setPreferredSize( new Dimension(100,20) );
		mUrlCombo.setMinimumSize( new Dimension(100,20) );
		mUrlCombo.addActionListener( this );
		urlPanel.add( mUrlCombo );
		urlPanel.add( Box.createHorizontalGlue() );
		/*------------------*/


		/**** HTML panel ****/
		mHtmlPanel = new JEditorPane();
		mHtmlPanel.setEditable( false );
		mHtmlPanel.addHyperlinkListener( this );
		// Registers for the "page" property, which signals the end of each load.
		mHtmlPanel.addPropertyChangeListener( this );
		
		mStatusBar = new MScanStatusPanel( this );
		mStatusBar.setPreferredSize( new Dimension(100,25) );

		getContentPane().add( urlPanel, "North" );
		getContentPane().add( new JScrollPane(mHtmlPanel), "Center" );
		getContentPane().add( mStatusBar, "South" );
		/*-------------------*/

		mGlassPanel = new MScanGlassPanel();
		// The glass pane serves as the busy overlay toggled by setPage and propertyChange.
		setGlassPane( mGlassPanel );

		setMenu();

		setKeyBindings();//see MScanAppFrame
		
		pack();
		// This comes last: it sizes and shows the frame after all components and menus exist and
		// pack has run.
		setFrame( null );
	}/*end private void doGui()*/



	/** Set menus. */
	private void setMenu(){
		/**** Vars. ****/
		JMenuBar menuBar = null;
		JMenu menu = null;
		JMenuItem menuItem = null;
		// The menu shortcut mask is taken from the platform toolkit, so shortcuts follow the
		// platform convention.
		int keyMask = 0;//shortcut key mask (CTRL on PC and META on Mac)
		/*--------------*/


		keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		menuBar = new JMenuBar();

		/**** File menu ****/
		menu = new JMenu( "File" );
			menu.setMnemonic( KeyEvent.VK_F );
		menuBar.add( menu );

			/* Open */
			menuItem = new JMenuItem( "Open", MScanGuiTools.getImageIcon("open") );
			menuItem.setMnemonic( KeyEvent.VK_O );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_O, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );

			/* Save */
			menuItem = new JMenuItem( "Save", MScanGuiTools.getImageIcon("save") );
			menuItem.setMnemonic( KeyEvent.VK_S );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_S, keyMask) );
			menuItem.addActionListener( this );
			// Save starts disabled; updateMenu enables it once a page has been set.
			menuItem.setEnabled( false );
			menu.add( menuItem );

			/* Close */
			menuItem = new JMenuItem( "Close", MScanGuiTools.getImageIcon("close") );
			menuItem.setMnemonic( KeyEvent.VK_C );
			menuItem.addActionListener( this );
			menuItem.setEnabled( false );
			menu.add( menuItem );

			/* Close all */
			menuItem = new JMenuItem( "Close all" );
			menuItem.setMnemonic( KeyEvent.VK_L );
			menuItem.addActionListener( this );
			menuItem.setEnabled( false );
			menu.add( menuItem );

		menu.addSeparator();

			/* Print */
			menuItem = new JMenuItem( "Print", MScanGuiTools.getImageIcon("print") );
			menuItem.setMnemonic( KeyEvent.VK_P );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_P, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );

		menu.addSeparator();

			/* Exit */
			menuItem = new JMenuItem( "Exit", MScanGuiTools.getImageIcon("exit") );
			menuItem.setMnemonic( KeyEvent.VK_X );
			// Exit always uses Alt+F4, independent of the platform shortcut mask.
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK) );
			menuItem.addActionListener( this );
			menu.add( menuItem );
		/*-----------------*/


		/**** Edit menu ****/
		menu = new JMenu( "Edit" );
			menu.setMnemonic( KeyEvent.VK_E );
		menuBar.add( menu );

			/* Find */
			menuItem = new JMenuItem( "Find", MScanGuiTools.getImageIcon("search") );
			menuItem.setMnemonic( KeyEvent.VK_F );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );
		/*-------------------*/


		/**** View menu ****/
		menu = new JMenu( "View" );
			menu.setMnemonic( KeyEvent.VK_E );
		menuBar.add( menu );

			/* Reload */
			menuItem = new JMenuItem( "Reload", MScanGuiTools.getImageIcon("reload16") );
			menuItem.setMnemonic( KeyEvent.VK_R );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_R, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );
		
		/*------------------*/


		/**** History menu ****/
		menu = new JMenu( "History" );
			menu.setMnemonic( KeyEvent.VK_I );
		menuBar.add( menu );

			/* Back */
			menuItem = new JMenuItem( "Back", MScanGuiTools.getImageIcon("back16") );
			menuItem.setMnemonic( KeyEvent.VK_B );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );
			/* Forward */
			menuItem = new JMenuItem( "Forward", MScanGuiTools.getImageIcon("forward16") );
			menuItem.setMnemonic( KeyEvent.VK_F );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );

		menu.addSeparator();

			/* Home */
			menuItem = new JMenuItem( "Home", MScanGuiTools.getImageIcon("home16") );
			menuItem.setMnemonic( KeyEvent.VK_H );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_HOME, keyMask) );
			menuItem.addActionListener( this );
			menu.add( menuItem );
		/*---------------------*/


		/**** Help menu ****/
		menu = new JMenu( "Help" );
			menu.setMnemonic( KeyEvent.VK_H );
		menuBar.add( menu );

			/* Help */
			menuItem = new JMenuItem( "Help", MScanGuiTools.getImageIcon("help") );
			menuItem.setMnemonic( KeyEvent.VK_H );
			menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) );
			menuItem.addActionListener( this );
			menu.add( menuItem );

		menu.addSeparator();

			/* About */
			menuItem = new JMenuItem( "About", MScanGuiTools.getImageIcon("about") );
			menuItem.setMnemonic( KeyEvent.VK_A );
			menuItem.addActionListener( this );
			menu.add( menuItem );
		/*-------------------*/



		menuBar.setVisible( true );
		this.setJMenuBar( menuBar );

		mUrlCombo.grabFocus();
	}/*end private void setMenu()*/

	/** Update menu. */
	private void updateMenu(){
		/**** Vars. ****/
		JMenu menu = null;
		// updateMenu addresses menus by position: File 0, Edit 1, View 2, History 3, with Save as
		// File item 1 and Back/Forward as History items 0 and 1. Reordering setMenu breaks this.
		boolean isOpened = false;
		/*--------------*/

		isOpened = mHtmlPanel != null;

		/**** File menu ****/
		menu = getJMenuBar().getMenu( 0 );
		menu.getItem(1).setEnabled( isOpened );//save
		/*-----------------*/

		/**** Edit menu ****/
		menu = getJMenuBar().getMenu( 1 );
		menu.setEnabled( isOpened );
		/*-----------------*/

		/**** View menu ****/
		menu = getJMenuBar().getMenu( 2 );
		menu.setEnabled( isOpened );
		/*-----------------*/

		/**** History menu ****/
		menu = getJMenuBar().getMenu( 3 );
		// Back and Forward, in both the menu and the toolbar, are enabled only while the matching
		// list is non-empty. This guards removeLast in actionPerformed.
		menu.getItem(0).setEnabled( isOpened && (mBackList.size() >= 1) );//back
		menu.getItem(1).setEnabled( isOpened && (mForwardList.size() >= 1) );//forward

		mBackButton.setEnabled( isOpened && (mBackList.size() >= 1)  );//back
		mForwardButton.setEnabled( isOpened && (mForwardList.size() >= 1) );//forward
		mReloadButton.setEnabled( isOpened );//reload
		/*---------------------*/
	}/*end private void updateMenu()*/


	

	/** Sets frames bounds.
	 * @param frameSize Frame size.
	 */
	private void setFrame( Dimension frameSize ){
		Dimension screenSize = null;
		int width = -1;
		int height = -1;

		if( mParentApp == null ){
			// Without a parent, closing goes through windowClosing and then exit, so System.exit
			// can end the application.
			setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );//do nothing; invokation of listeners methods
			addWindowListener( this );
		}else{
			setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );//dispose (user request)
		}
		// This overrides the choice above, so every viewer is disposed on close; a standalone
		// viewer still receives windowClosing through its listener.
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

		if( frameSize == null ){
			screenSize = getToolkit().getScreenSize();
			// Window size is 80% of the screen; a 1920x1080 screen gives 1536x864 with an origin
			// of (192,108).
			width = screenSize.width*8/10;
			height = screenSize.height*8/10;
			setBounds( width/8, height/8, width, height );
		}/*endif*/

		// Centring here replaces the position from setBounds; only the size from setBounds
		// remains.
		setLocationRelativeTo( null );
		setVisible( true );
	}/*setFrame(...)*/



	// ===== main application =====


	/** HTMLViewer application.
	 *	@param args - arguments (optional first one is the url of the page to open).
	 */
	public static void main(String[] args){
		// The first argument, if given, is the page to open; any further arguments are ignored.
		new HtmlViewer( null, APP_NAME, args.length==0 ? null : args[0] );
	}/*end public static void main(...)*/



}/*end of HtmlViewer*/
