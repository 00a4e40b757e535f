package ixvevo.ms.msms.io;

/**
 *  The MsMsScanConfig class tells a result file reader what to read.
 */

public class MsMsScanConfig
{
    /** Whether the query spectra are read. */
    public boolean mReadSpectra=true;
    /** Whether only the first (best) assignment of each query is kept. */
    public boolean mOnlyFirstAssignment=false;
    /** Whether the proteins section is read. */
    public boolean mReadProteins=true;
}
