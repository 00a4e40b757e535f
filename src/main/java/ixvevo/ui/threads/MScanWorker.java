package ixvevo.ui.threads;

/**
 *  The MScanWorker class is the base of the library's background tasks; readers report
 *  their progress to it.
 */

public abstract class MScanWorker
{
    /**
     * Reports the progress of the task.
     * @param progress the progress, from 0 to 100
     */
    public abstract void updateProgress(double progress);
}
