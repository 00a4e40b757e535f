package ixvevo.ui.threads;

/**
 *  The MScanSyncInt class is a counter that several threads may add to.
 */

public class MScanSyncInt
{
    private int mValue;

    public MScanSyncInt(int value)
    {
        mValue=value;
    }

    public synchronized void add(int value)
    {
        mValue+=value;
    }

    public synchronized int get()
    {
        return mValue;
    }
}
