/*
 * Holds the state that file readers and writers share: the file name and size, the length of the
 * platform's line separator, and a worker with a progress range that defaults to 0 to 100.
 */
package ixvevo.io;

import ixvevo.common.MScanException;
import ixvevo.ui.threads.MScanWorker;

/**
 *  The MScanFile class is the base of the file readers and writers.
 */

public class MScanFile
{
    protected String        mFilename;
    protected long          mFilesize;
    protected int           mSeparatorLength;
    protected MScanWorker   mWorker;
    protected double        mMinWorkerProgress;
    protected double        mMaxWorkerProgress;

    public MScanFile(String filename) throws MScanException
    {
        mFilename=filename;
        mFilesize=0;
        // The separator comes from the running platform, so this is 2 for "\r\n" on Windows and 1
        // for "\n" on most other systems.
        mSeparatorLength=System.lineSeparator().length();
        mWorker=null;
        mMinWorkerProgress=0;
        mMaxWorkerProgress=100;
    }
}
