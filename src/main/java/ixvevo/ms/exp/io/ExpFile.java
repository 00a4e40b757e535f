package ixvevo.ms.exp.io;

import ixvevo.common.MScanException;

/**
 *  The ExpFile class chooses the reader of an experiment file by its format.
 */

public class ExpFile
{
    /** The plain text experiment format (extension exp). */
    public static final int EXP=0;

    /**
     * @param extension a file extension
     * @return the experiment format it names, -1 for none
     */
    public static int getFileFormat(String extension)
    {
        return "exp".equalsIgnoreCase(extension)?EXP:-1;
    }

    /**
     * @param filename the experiment file
     * @param format its format
     * @return its reader
     * @throws MScanException if the format is unknown or the file is missing
     */
    public static ExpFileReader getFileReader(String filename, int format) throws MScanException
    {
        if (format!=EXP)
            throw new MScanException("Unknown experiment file format: "+filename);
        return new ExpFileReader(filename);
    }
}
