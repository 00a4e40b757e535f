/*
 * Reads an MGF file line by line: lines with '=' before the first block go to the header
 * parameters, and each BEGIN IONS ... END IONS block becomes a query numbered from 1 in file
 * order. Inside a block, keyed lines set the query's fields through setValue and other lines are
 * peaks; a query joins the list only at its END IONS. Lines that fail to parse are recorded as
 * warnings with their line number, and the queries reach the sample through setQueries.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import java.io.IOException;
import java.util.ArrayList;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

/**
 *  The MascotMgfFileReader class reads an MGF file: the header parameters before the first
 *  BEGIN IONS, then one query for each BEGIN IONS ... END IONS block.
 */

public class MascotMgfFileReader extends Sample
{
    private MScanTextFileReader mReader;
    private MsMsScanConfig      mConfig;

    /**
     * @param filename the MGF file
     * @param config what to read
     * @throws MScanException if the file is missing
     */
    public MascotMgfFileReader(String filename, MsMsScanConfig config) throws MScanException
    {
        super(filename);
        mReader=new MScanTextFileReader(filename);
        mConfig=config;
    }

    /**
     * Reads the file; a line that cannot be read goes to the warnings.
     * @throws MScanException if the file cannot be read
     */
    public void readFile() throws MScanException
    {
        ArrayList<MsMsQuery> queries=new ArrayList<>();
        ArrayList<MsPeak> peaks=new ArrayList<>();
        MsMsQuery query=null;
        String line;
        String[] fields;
        int nr=0, lineNr=0;
        
        mReader.openFile();
        try
        {
            while ((line=mReader.readLine())!=null)
            {
                line=line.trim();
                lineNr++;
                try
                {
                    // Blank lines and lines starting with '#', ';', '!' or '/' are skipped.
                    if (line.length()==0 || "#;!/".indexOf(line.charAt(0))>=0)
                        continue;
                    else if (line.equals("BEGIN IONS"))
                    {
                        // A BEGIN IONS inside an open block starts a new query, so the open one
                        // never reaches the list; the shared peak list is cleared for the new
                        // block.
                        query=new MsMsQuery(++nr);
                        peaks.clear();
                    }
                    else if (line.equals("END IONS") && query!=null)
                    {
                        if (mConfig.mReadSpectra)
                            query.setSpectrum(new MsMsSpectrum(peaks));
                        queries.add(query);
                        query=null;
                    }
                    else if (line.indexOf('=')>0)
                    {
                        fields=line.split("=",2);
                        if (query==null)
                            mHeader.setParameter(fields[0].trim(),fields[1].trim());
                        else
                            setValue(query,fields[0].trim().toUpperCase(),fields[1].trim());
                    }
                    else if (query!=null)
                    {
                        // Appending " 0" gives a lone m/z a zero intensity: "123.4" gives 123.4
                        // with 0, while "123.4 5000" gives 5000 and the extra field is ignored.
                        fields=(line+" 0").split("\\s+");
                        peaks.add(new MsPeak(Double.parseDouble(fields[0]),Float.parseFloat(fields[1])));
                    }
                    else
                        mWarnings.add("Line "+lineNr+" not read: "+line);
                }
                catch (NumberFormatException nfe)
                {
                    mWarnings.add("Line "+lineNr+" not read: "+line);
                }
            }
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while reading file:\n "+mName);
        }
        finally
        {
            mReader.closeFile();
        }
        setQueries(queries.toArray(new MsMsQuery[0]),true);
    }

    private void setValue(MsMsQuery query, String key, String value)
    {
        String[] fields;
        
        if (key.equals("TITLE"))
            query.setLabel(value);
        else if (key.equals("PEPMASS"))
        {
            // "500.25 12000" gives m/z 500.25 and precursor intensity 12000; a lone m/z leaves the
            // intensity unset.
            fields=value.split("\\s+");
            query.setMz(Double.parseDouble(fields[0]));
            if (fields.length>1)
                query.setPrecursorIntensity(Double.parseDouble(fields[1]));
        }
        else if (key.equals("CHARGE"))
        {
            // Only the first charge is kept: "2+ and 3+" gives 2, "3-" gives -3.
            value=value.split("\\s+")[0];
            query.setCharge(value.endsWith("-")?-Integer.parseInt(value.replace("-","")):Integer.parseInt(value.replace("+","")));
        }
        else if (key.equals("RTINSECONDS"))
            query.setRtInSec(Double.parseDouble(value));
        else if (key.equals("SCANS"))
            query.setScan(Integer.parseInt(value.split("[-,]")[0]));
    }
}
