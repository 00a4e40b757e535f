package apps.datviewer;

import ixvevo.common.MScanException;
import ixvevo.ms.msms.MsMsSpectrumQuality;
import ixvevo.ui.MScanConfig;

/**
 * Configuration of the DatViewer application.
 */
final class DatViewerConfig extends MScanConfig {

	/** Start folder of the file chooser. */
	public String mDatDir = ".";
	/** Query filters. */
	public FilterConfig mFilterConfig = new FilterConfig();

	/** Nothing is stored: every start uses the defaults. */
	public void readConfig(String filename) throws MScanException {}

	public void saveConfig(String filename) throws MScanException {}

	/** Query filter settings. */
	static final class FilterConfig {
		/** The spectrum quality model, null for none. */
		MsMsSpectrumQuality mQLT = new MsMsSpectrumQuality();
	}
}
