package ixvevo.ms.db.io;

/**
 *  The DBFileWriterConfig class holds the settings of a database file to write: the file format
 *  (0 FASTA), the database format of the headers (0 plain, 2 UniProt) and the residues a line.
 */

public class DBFileWriterConfig
{
    public int  mFormat=0;
    public int  mDb=0;
    public int  mLineLength=60;
}
