package ixvevo.io;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import ixvevo.common.MScanException;
import ixvevo.system.MScanSystemTools;

/**
 *  The MScanXMLFileReaderDOM class reads an XML file into a DOM document.
 */

public class MScanXMLFileReaderDOM extends MScanFile
{
    protected Document mDocument;

    public MScanXMLFileReaderDOM(String filename) throws MScanException
    {
        super(filename);
        mDocument=null;
    }
    
    
    /**
     * Parses the file into mDocument.
     * @throws MScanException if the file is missing or is not well-formed XML
     */
    public void parse() throws MScanException
    {
        try (InputStream stream=MScanSystemTools.getInputStream(mFilename,false))
        {
            mDocument=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        }
        catch (Exception e)
        {
            throw new MScanException("Error while reading file:\n "+mFilename+"\n"+e.getMessage());
        }
    }
}
