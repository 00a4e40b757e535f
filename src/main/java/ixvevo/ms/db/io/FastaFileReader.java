package ixvevo.ms.db.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;
import ixvevo.ms.db.FastaRecord;
import ixvevo.ms.db.uniprot.UniprotFastaRecord;

/**
 *  The FastaFileReader class reads the records of a FASTA file.
 */

public class FastaFileReader extends MScanTextFileReader
{
    private FastaImportConfig   mConfig;

    public FastaFileReader(String filename, FastaImportConfig config) throws MScanException
    {
        super(filename);
        mConfig=config;
    }

    /**
     * @return the records of the file
     * @throws MScanException if the file cannot be read
     */
    public Vector<FastaRecord> readRecords() throws MScanException
    {
        Vector<FastaRecord> records;
        
        openFile();
        records=readRecords(mBuffer,mConfig);
        closeFile();
        return records;
    }

    /**
     * Reads FASTA records from a reader (a file or a downloaded text).
     * @param reader the reader
     * @param config the format
     * @return the records
     * @throws MScanException if the text cannot be read
     */
    public static Vector<FastaRecord> readRecords(BufferedReader reader, FastaImportConfig config) throws MScanException
    {
        Vector<FastaRecord> records=new Vector<>();
        StringBuilder sequence=new StringBuilder();
        String line;
        
        try
        {
            while ((line=reader.readLine())!=null)
                if (line.startsWith(">"))
                {
                    if (records.size()>0)
                        records.lastElement().setSequence(sequence.toString());
                    sequence.setLength(0);
                    records.add(config.mDb==2?new UniprotFastaRecord(line.trim()):
                        new FastaRecord(line.trim(),config.mIdRegExp,config.mIdRegExp,config.mNameRegExp));
                }
                else
                    sequence.append(line.trim());
        }
        catch (IOException ioe)
        {
            throw new MScanException(ioe.getMessage());
        }
        if (records.size()>0)
            records.lastElement().setSequence(sequence.toString());
        return records;
    }
}
