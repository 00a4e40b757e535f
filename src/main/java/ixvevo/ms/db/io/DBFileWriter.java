package ixvevo.ms.db.io;

import java.io.IOException;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileWriter;
import ixvevo.ms.db.DBRecord;

/**
 *  The DBFileWriter class writes database records to a FASTA file: each description line, then
 *  the sequence wrapped at the config's line length.
 */

public class DBFileWriter extends MScanTextFileWriter
{
    private DBFileWriterConfig  mConfig;

    public DBFileWriter(String filename, DBFileWriterConfig config) throws MScanException
    {
        super(filename);
        mConfig=config;
    }

    public void openFile() throws MScanException
    {
        openFile(false);
    }

    /**
     * @param records the records to write
     * @throws MScanException if the file cannot be written
     */
    public void writeRecords(Vector<DBRecord> records) throws MScanException
    {
        String sequence;
        
        try
        {
            for (DBRecord record: records)
            {
                writeLine(record.getDescription());
                sequence=record.getSequence();
                for (int i=0;i<sequence.length();i+=mConfig.mLineLength)
                    writeLine(sequence.substring(i,Math.min(sequence.length(),i+mConfig.mLineLength)));
            }
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while writing file:\n "+mFilename);
        }
    }
}
