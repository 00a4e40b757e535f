package apps.mascotscan;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanConfig;

/**
 * Configuration of the MascotScan application.
 */
public final class MascotScanConfig extends MScanConfig {
    /** The folder of the last file opened or saved. */
    public String mDir = ".";
    /** Whether the families table's view and sort choices are kept for the next table. */
    public boolean mRememberTableView = true;
    /** The families table's view mode: 0 proteins #, 1 peptides #, 2 score, 3 score (peptides #). */
    public int mFamiliesTableView = 2;
    /** The families table's sort key: 0 sample, 1 ID, 2 name, 3 mean score, 4 mean proteins #, 5 mean peptides #. */
    public int mFamiliesTableSort = 0;

    /** Nothing is stored: every start uses the defaults. */
    public void readConfig(String filename) throws MScanException {}

    /** Nothing is stored: every start uses the defaults. */
    public void saveConfig(String filename) throws MScanException {}
}
