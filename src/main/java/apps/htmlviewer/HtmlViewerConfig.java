package apps.htmlviewer;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanConfig;

/**
 * Configuration of HTMLViewer application.
 */
final class HtmlViewerConfig extends MScanConfig{

	// ===== Common =====

	/** Default start dir. */
	public String mHtmlDir = ".";



	// ===== MScanConfig =====

	public void readConfig(String filename) throws MScanException{}



	/**
	 * Neither method stores anything, so mHtmlDir starts at "." on every launch.
	 */
	public void saveConfig(String filename) throws MScanException{}



}//end class HtmlViewerConfig
