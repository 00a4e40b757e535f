/*
 * Writes queries as MGF text through the inherited writeLine: writeHeader puts each header
 * parameter on a "NAME=value" line followed by a blank line, and writeQuery emits one block per
 * query with its title, precursor, optional charge, time and scan, and its peaks. Each IOException
 * becomes an MScanException naming the file.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import java.io.IOException;
import java.util.Map;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileWriter;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.io.QueriesFileWriterConfig;
import ixvevo.ms.spectrum.MsPeak;

/**
 *  The MascotMgfFileWriter class writes queries to an MGF file: the header parameters, then one
 *  BEGIN IONS ... END IONS block for each query. openFile(false) creates the file anew.
 */

public class MascotMgfFileWriter extends MScanTextFileWriter
{
    private QueriesFileWriterConfig mConfig;

    public MascotMgfFileWriter(String filename, QueriesFileWriterConfig config) throws MScanException
    {
        super(filename);
        mConfig=config;
    }

    /**
     * Writes the header parameters, one "NAME=value" line each.
     */
    public void writeHeader(MsMsFileHeader header) throws MScanException
    {
        try
        {
            for (Map.Entry<String,String> entry: header.getParameters().entrySet())
                writeLine(entry.getKey()+"="+entry.getValue());
            writeLine("");
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while writing file:\n "+mFilename);
        }
    }

    public void writeQueries(MsMsQuery[] queries) throws MScanException
    {
        // Null entries in the array are skipped.
        for (MsMsQuery query: queries)
            if (query!=null)
                writeQuery(query);
    }

    public void writeQuery(MsMsQuery query) throws MScanException
    {
        String label=query.getLabel();
        
        try
        {
            writeLine("BEGIN IONS");
            // Unless the full label is configured, only the text before the first space is
            // written: "Q1 scan 5" gives "Q1".
            writeLine("TITLE="+(mConfig.mMgfWriteFullLabel?label:label.split(" ")[0]));
            // The precursor intensity follows the m/z only when it is positive.
            writeLine("PEPMASS="+query.getMz()+(query.getPrecursorIntensity()>0?" "+query.getPrecursorIntensity():""));
            // A charge of 0 is omitted; -2 is written "2-" and 3 "3+", the forms
            // MascotMgfFileReader parses back.
            if (query.getCharge()!=0)
                writeLine("CHARGE="+Math.abs(query.getCharge())+(query.getCharge()<0?"-":"+"));
            if (query.getRt()>0)
                writeLine("RTINSECONDS="+query.getRt());
            if (query.getScan()>0)
                writeLine("SCANS="+query.getScan());
            if (query.getSpectrum()!=null)
                for (MsPeak peak: query.getSpectrum().getPeaks())
                    writeLine(peak.getMz()+" "+peak.getIntensity());
            writeLine("END IONS");
            // A blank line separates each block from the next.
            writeLine("");
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while writing file:\n "+mFilename);
        }
    }
}
