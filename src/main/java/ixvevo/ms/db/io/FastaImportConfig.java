package ixvevo.ms.db.io;

/**
 *  The FastaImportConfig class holds the format of a FASTA file to read: 0 plain (id and name
 *  from the regular expressions, group 1 of each), 2 UniProt.
 */

public class FastaImportConfig
{
    public int      mDb;
    public String   mIdRegExp=">(\\S*)";
    public String   mNameRegExp=">\\S*\\s*(.*)";

    public FastaImportConfig(int db)
    {
        mDb=db;
    }
}
