/*
 * Text file writer that opens its file for overwrite or append, optionally through gzip
 * compression. It writes lines through a BufferedWriter and counts the characters written plus one
 * separator length per line. The file must be opened before writeLine has any effect, and
 * closeFile flushes and releases the buffer.
 */
package ixvevo.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

import ixvevo.common.MScanException;

/**
 *  The MScanTextFileWriter class writes text files, optionally gzip-compressed.
 */

public class MScanTextFileWriter extends MScanFile
{
    protected BufferedWriter    mBuffer;
    /**
     * An estimate: characters plus mSeparatorLength per line, so it is not the byte count on disk
     * when gzip or multi-byte characters are involved.
     */
    protected long              mBytesWritten;
    protected int               mCurrentLine;

    public MScanTextFileWriter(String filename) throws MScanException
    {
        super(filename);
            
        mBuffer=null;
        mBytesWritten=0;
        mCurrentLine=0;
    }
    
    
    public void openFile(boolean append) throws MScanException
    {
        openFile(append,false,null);
    }
    
    
    public void openFile(boolean append,String errorMessage) throws MScanException
    {
        openFile(append, false, errorMessage);
    }

    
    /**
     * append is passed to the underlying file stream; false truncates an existing file. Open
     * failures become an MScanException with the custom or default message.
     */
    public void openFile(boolean append, boolean gzip, String errorMessage) throws MScanException
    {
        OutputStream gzipStream;
        
        try
        {
            if (gzip)
            {
                // Appending adds a new gzip member, which GZIPInputStream reads on.
                gzipStream = new GZIPOutputStream(new FileOutputStream(mFilename,append));
                mBuffer = new BufferedWriter(new OutputStreamWriter(gzipStream));
            }
            else
                mBuffer=new BufferedWriter(new FileWriter(new File(mFilename),append));
        }
        catch(IOException ioe)
        {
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
     * Writes a line to a file (a newline is automatically appended at the end of
     * the given string). 
     * @param line the string to write
     * @throws IOException 
     */
    public void writeLine(String line) throws IOException
    {
        // Does nothing if the file is not open, so lines written before openFile are silently
        // lost.
        if (mBuffer!=null)
        {
            mBuffer.write(line);
            mBuffer.newLine();
            mBytesWritten+=line.length()+mSeparatorLength;
        }
    }
    
    
    /**
     * Writes to the given buffer instead of this writer's own, yet still adds to this writer's
     * mBytesWritten.
     */
    public void writeLine(BufferedWriter buffer, String line) throws IOException
    {
        buffer.write(line);
        buffer.newLine();
        mBytesWritten+=line.length()+mSeparatorLength;
    }
    

    
}
