/*
 * Line-oriented text reader over a file on disk or a resource loaded through MScanSystemTools with
 * the fromJar flag, optionally gzip-decompressed. The constructor validates the name (and, for
 * disk files, that the file exists and is readable) and records its size. openFile must then
 * create the buffer before mark, reset or readLine are used, and closeFile releases it. readLine
 * keeps running counts that can report progress to the inherited worker as a fraction of the file
 * size.
 */
package ixvevo.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import ixvevo.common.MScanException;
import ixvevo.system.MScanSystemTools;

/**
 *  The MScanTextFileReader class represents a generic text file interface.
 */

public class MScanTextFileReader extends MScanFile
{
    protected BufferedReader    mBuffer;
    protected boolean           mFromJar;
    /**
     * Estimated as characters plus mSeparatorLength per line, not actual bytes, so with gzip or
     * multi-byte text it differs from mFilesize.
     */
    protected long              mBytesReaded;
    /**
     * Counts readLine calls, including the final one that returns null at end of file.
     */
    protected int               mCurrentLine;
    
    /**
    * Initializes the reader with the given file and its fromJar flag. If fromJar is false,
    * the file must exist, be readable and not be a directory.<br/>
    * If the check fails or <strong>filename</strong> is null, throws a MScanException containing
    * <strong>errorMessage</strong>; if <strong>errorMessage</strong> is null, the message is
    * "Missing file: " followed by the filename.
    * @param filename the file to open
    * @param fromJar whether the file is read from the jar
    * @param errorMessage a custom error message, or null for the default one
    * @throws MScanException if the file is missing
    */
    public MScanTextFileReader(String filename,boolean fromJar, String errorMessage) throws MScanException
    {
        super(filename);
            
        mBuffer=null;
        mFromJar=true;
        mBytesReaded=0;
        mCurrentLine=0;
        
        if (mFilename!=null)
        {
            mFromJar=fromJar;
            // Only disk files are checked and sized here; for jar resources mFilesize keeps
            // whatever value the superclass set.
            if (mFromJar==false)
            {
                File file=new File(filename);
                
                if (!file.exists() || !file.canRead() ||file.isDirectory())
                {
                    if (errorMessage==null)
                        errorMessage="Missing file: "+filename;
                    throw new MScanException(errorMessage);
                }
                else
                    mFilesize=file.length();
            }
        }
        else
        {
            if (errorMessage==null)
                errorMessage="Missing file: "+filename;
            throw new MScanException(errorMessage);
        }
    }
    
    
    public MScanTextFileReader(String filename) throws MScanException
    {
        this(filename,false,null);
    }
    
    public MScanTextFileReader(String filename, String errorMessage) throws MScanException
    {
        this(filename,false, errorMessage);
    }
    
    
    public void openFile() throws MScanException
    {
        openFile(false, null);
    }

    
    public void openFile(boolean gzip) throws MScanException
    {
        openFile(gzip,null);
    }
    
    public void openFile(String errorMessage) throws MScanException
    {
        openFile(false,errorMessage);
    }

    public void openFile(boolean gzip, String errorMessage) throws MScanException
    {
        InputStream gzipStream;
        
        try
        {
            // In gzip mode the raw stream is opened first so it can be closed if the gzip header
            // cannot be read.
            if (gzip)
            {
                InputStream rawStream = MScanSystemTools.getInputStream(mFilename, mFromJar);
                try
                {
                    gzipStream = new GZIPInputStream(rawStream);
                }
                catch(IOException ioe)
                {
                    // Closes the raw stream so it does not stay open when GZIPInputStream rejects
                    // it; the exception is rethrown to the outer handler.
                    rawStream.close();
                    throw ioe;
                }
                mBuffer = new BufferedReader(new InputStreamReader(gzipStream));
            }
            else
                mBuffer = new BufferedReader(new InputStreamReader(MScanSystemTools.getInputStream(mFilename, mFromJar)));
        }
        catch(IOException ioe)
        {
            // Any IOException, from gzip setup or from opening the stream, becomes an
            // MScanException carrying only the custom or default message.
            if (errorMessage==null)
                errorMessage="Error while opening file:\n "+mFilename;
            throw new MScanException(errorMessage);
        }
    }

    
    public void closeFile() throws MScanException
    {
        closeFile(null);
    }


    public void closeFile(String errorMessage) throws MScanException
    {
        try
        {
            if (mBuffer!=null)
                mBuffer.close();
        }
        catch(IOException ioe)
        {
            if (errorMessage==null)
                errorMessage="Error while closing file:\n "+mFilename;
            throw new MScanException(errorMessage);
        }
    }
    
    
    /**
     * Delegates to the buffer, so openFile must have been called first or mBuffer is null.
     */
    public void mark(int readAheadLimit) throws IOException
    {
        mBuffer.mark(readAheadLimit);
    }

    
    public void reset() throws IOException
    {
        mBuffer.reset();
    }

    
    /**
     * With update true and a worker set, progress goes linearly from min to max; e.g. min 0, max
     * 100, scale 1 and 500 of 1000 bytes read gives 50. A zero mFilesize makes the fraction
     * infinite or NaN.
     */
    public String readLine(boolean update, double scale) throws IOException
    {
        String line=null;
        
        mCurrentLine++;
        if ((line=mBuffer.readLine())!=null)
            mBytesReaded+=line.length()+mSeparatorLength;
        if (update==true && mWorker!=null)
            mWorker.updateProgress(mMinWorkerProgress+(scale*(mMaxWorkerProgress-mMinWorkerProgress)*((double)mBytesReaded/mFilesize)));
        return line;
    }
    
    
    public String readLine() throws IOException
    {
        return readLine(false,0);
    }
    
    
    /**
     * Reads every remaining line from the current position; it returns null, not an empty vector,
     * if the file was never opened.
     */
    public Vector<String> readLines() throws MScanException
    {
        Vector<String> lines=null;
        String line=null;
        
        try
        {
            if (mBuffer!=null)
            {
                lines=new Vector<>();
                while ((line=this.readLine())!=null)
                    lines.add(line);
            }
        }
        catch(IOException ioe)
        {
            throw new MScanException(ioe.getMessage());
        }
        return lines;
    }

    
}
