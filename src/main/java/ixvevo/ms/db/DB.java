package ixvevo.ms.db;

/**
 *  The DB class represents a sequence database that a search reads: its FASTA file.
 */

public class DB
{
    private String  mDbFilename;

    public DB(String dbFilename)
    {
        mDbFilename=dbFilename;
    }

    public String getDbFilename()
    {
        return mDbFilename;
    }
}
