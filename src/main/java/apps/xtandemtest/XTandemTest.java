/*
 * Takes a path, drops its extension and reads two files with that base name: an MGF file of
 * queries with spectra and an X!Tandem XML result file. The X!Tandem queries are indexed by label,
 * and for each MGF query the X!Tandem score of every usable assignment is recomputed from the MGF
 * spectrum. Scores that differ from the stored ones go as tab-separated lines to base_out.txt.
 * Queries with no equal score are copied to base_out.mgf. All work runs in the constructor in a
 * fixed order: reading, indexing, opening the outputs, comparing, and closing the outputs in a
 * finally block.
 */
package apps.xtandemtest;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.DbEngineScoring;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileWriter;
import ixvevo.ms.msms.dbengines.xtandem.XTandemScoring;
import ixvevo.ms.msms.dbengines.xtandem.io.XTandemFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.io.QueriesFileWriterConfig;
import ixvevo.ms.msms.spectrum.MsMsIntegerSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

public class XTandemTest 
{
    private BufferedWriter mOutBuffer;
    /**
     * Filled by createTandemHash, keyed by label with any " RTIN" suffix removed; compareQuery
     * looks MGF labels up here.
     */
    private HashMap<String, MsMsQuery> mTandemHash;
    private MascotMgfFileWriter mMgfWriter;
    /**
     * Kept as a field because compareQuery needs its header's variable and fixed PTM definitions
     * to build each sequence.
     */
    private XTandemFileReader mTandemFile;
    private MsMsSpectrumProcessingConfig mConfig;
    
    public XTandemTest(String file)
    { 
        
        String filename;
        MsMsQuery[] mgfQueries, tandemQueries;
        
        
        mOutBuffer=null;
        mTandemHash=null;
        mMgfWriter=null;
        mTandemFile=null;
        mConfig=null;
        
        
        mgfQueries=null;
        tandemQueries=null;
        
        // For "run1.mgf" the base is "run1", so "run1.mgf" and "run1.xml" are read; a path with no
        // dot makes lastIndexOf return -1 and substring throw, which the MScanException handler
        // does not catch.
        filename=file.substring(0,file.lastIndexOf("."));
        
        try
        {
            MassTools.initMaps();
            mConfig=new MsMsSpectrumProcessingConfig();

            long start=System.currentTimeMillis();
            System.out.println("Reading file: "+filename);
            // Short-circuit order means the XML file is read only if the MGF read succeeded;
            // either reader returns null on failure, and the comparison is then skipped.
            if ((mgfQueries=readMgfQueries(filename+".mgf"))!=null && (tandemQueries=readTandemQueries(filename+".xml"))!=null )
            {
                System.out.println("Comparing queries...");
                createTandemHash(tandemQueries);
                openOutFiles(filename);
                // The 0/1 result of compareQuery is not used here; an MScanException from writing
                // ends the loop and jumps to the handler below.
                for (int i=0;i<mgfQueries.length;i++)
                    compareQuery(mgfQueries[i], mConfig);
                System.out.println("Results saved in files: "+filename+"_out.txt; "+filename+"_out.mgf"+" (time: "+(System.currentTimeMillis()-start)+")");
            }
        }
        catch(MScanException mse)
        {
            System.out.println("ERROR: "+mse.toString());
        }
        finally
        {
            // Runs on every path, including before openOutFiles was reached, so closeOutFiles must
            // cope with null writers.
            closeOutFiles();
        }
    }

    
    /**
     * Returns 1 if at least one assignment's recomputed score equals its stored score, otherwise
     * 0; a query whose label is absent from the X!Tandem index or that has no spectrum returns 0
     * without writing anything.
     */
    private int compareQuery(MsMsQuery mgfQuery, MsMsSpectrumProcessingConfig config) throws MScanException
    {
        MsMsQuery tandemQuery=null;
        MsMsAssignment assignment=null;
        MsMsSpectrum mgfSpectrum=null;
        MsMsIntegerSpectrum intSpectrum=null;
        StringBuffer line=null;
        double tandemScore=-1;
        int match=0;
                
        if ((tandemQuery=mTandemHash.get(mgfQuery.getLabel()))!=null && (mgfSpectrum=mgfQuery.getSpectrum())!=null)
        {
            // processSpectrum is given a new MsMsSpectrum built from the query's spectrum, not the
            // query's own instance, which is written later unchanged to the output MGF.
            mgfSpectrum=new MsMsSpectrum(mgfSpectrum);
            
            intSpectrum=XTandemScoring.processSpectrum(mgfSpectrum,mgfQuery.getMz(),mgfQuery.getCharge(),config);
            for (int j=0;j<tandemQuery.getAssignmentsCount();j++)
            {
                assignment=tandemQuery.getAssignment(j);
                // NA assignments and sequences containing X, Z or B are never scored, so they
                // neither set match nor produce report lines.
                if (!assignment.isNA() && assignment.getSequence().indexOf("X")==-1 && assignment.getSequence().indexOf("Z")==-1 && assignment.getSequence().indexOf("B")==-1)
                {
                    AminoAcidSequence aaSequence=new AminoAcidSequence(assignment.getSequence(true), assignment.getPTMsString(), mTandemFile.getHeader().getVariablePTMsMap(), mTandemFile.getHeader().getFixedPTMs());
                    // The recomputed score is passed through MathFun.toPrecision with precision 1
                    // so it can be compared by exact equality with the score read from the XML
                    // file.
                    tandemScore=MathFun.toPrecision(XTandemScoring.computeScore(intSpectrum, aaSequence, tandemQuery.getCharge()),1);
                    // match is never reset, so one equal score keeps the query out of the MGF
                    // output even if other assignments differ.
                    if (tandemScore==assignment.getScore())
                        match=1;
                    else
                    {
                        try
                        {
                            // Builds lines such as "12 (12) 0\t523.4
                            // +2\tPEPTIDE\t35.2\t34.9\tfalse\tlabel": X!Tandem number, MGF number,
                            // assignment index, m/z and charge, sequence, stored score, recomputed
                            // score, multiple-peaks flag and label.
                            line=new StringBuffer(""+tandemQuery.getNr());
                            line.append(" (");
                            line.append(mgfQuery.getNr());
                            line.append(") ");
                            line.append(j);
                            line.append("\t");
                            line.append(tandemQuery.getMz());
                            line.append(" +");
                            line.append(tandemQuery.getCharge());
                            line.append("\t");
                            line.append(assignment.getSequence());
                            line.append("\t");
                            line.append(assignment.getScore());
                            line.append("\t");
                            line.append(tandemScore);
                            line.append("\t");
                            line.append(intSpectrum.isMultiplePeaks());
                            line.append("\t");
                            line.append(mgfQuery.getLabel());
                            mOutBuffer.write(line.toString());
                            mOutBuffer.newLine();
                        }
                        catch(IOException ioe)
                        {
                            // Turns the IOException into the checked type the constructor handles;
                            // the files are then closed by its finally block.
                            throw new MScanException("Error while writing queries to file\n");
                        }
                    }
                }
            }
            // Covers queries whose assignments all differ, and also those where every assignment
            // was skipped or none exist.
            if (match!=1)
            {
                mMgfWriter.writeQuery(mgfQuery);
            }
        }
        
        return match;
    }

// AUXILIARY METHODS

    
    private void createTandemHash(MsMsQuery[] tandemQueries)
    {
        int index = -1;
        
        // Each label is cut at the first " RTIN" so it can equal the MGF label, e.g. "scan 5 RTIN
        // 12" becomes "scan 5". The query objects are changed in place, and for duplicate labels
        // the later query replaces the earlier one in the map.
        mTandemHash=new HashMap<>(tandemQueries.length);
        for (int i=0;i<tandemQueries.length;i++)
        {
            if ((index = tandemQueries[i].getLabel().indexOf(" RTIN"))!=-1)
                tandemQueries[i].setLabel(tandemQueries[i].getLabel().substring(0, index));
            mTandemHash.put(tandemQueries[i].getLabel(),tandemQueries[i]);
        }
        
    }
    
    /**
     * Returns null after printing the error if the MGF file cannot be read; spectra must be read
     * because compareQuery scores them.
     */
    private MsMsQuery[] readMgfQueries(String file)
    {
        MsMsQuery[] queries=null;
        MascotMgfFileReader mgfFile=null;
        MsMsScanConfig scanConfig=null;
        
        /*-- read mgf file --*/
        scanConfig=new MsMsScanConfig();
        scanConfig.mOnlyFirstAssignment=false;
        scanConfig.mReadProteins=true;
        scanConfig.mReadSpectra=true;
        try
        {
            System.out.println("Reading queries from MGF...");
            mgfFile=new MascotMgfFileReader(file, scanConfig);
            mgfFile.readFile();
            queries=mgfFile.getQueries();
            System.out.println(queries.length+" queries,  "+DbEngineScoring.getAssignmentsCount(queries)+" assignments");
        }
        catch(MScanException mse)
        {
            System.out.println(mse.toString());
            queries=null;
        }
        
        return queries;
    }

    /**
     * Also stores the reader in mTandemFile for its header; returns null after printing the error
     * on failure.
     */
    private MsMsQuery[] readTandemQueries(String file)
    {
        MsMsQuery[] queries=null;
        MsMsScanConfig scanConfig=null;
        
        /*-- read tandem file --*/
        scanConfig=new MsMsScanConfig();
        scanConfig.mOnlyFirstAssignment=false;
        scanConfig.mReadProteins=true;
        scanConfig.mReadSpectra=true;
        try
        {
            System.out.println("Reading queries from XML...");
            mTandemFile=new XTandemFileReader(file, scanConfig);
            mTandemFile.readFile();
            queries=mTandemFile.getQueries();
            System.out.println(queries.length+" queries,  "+DbEngineScoring.getAssignmentsCount(queries)+" assignments");
        }
        catch(MScanException mse)
        {
            System.out.println(mse.toString());
            queries=null;
        }
        
        return queries;
    }

    
    /**
     * Opens the text report and the MGF writer with full labels; if the text file cannot be
     * opened, the exception is thrown before mMgfWriter is assigned.
     */
    private void openOutFiles(String filename) throws MScanException
    {
        QueriesFileWriterConfig config=null;
        
        try
        {
            mOutBuffer=new BufferedWriter(new FileWriter(filename+"_out.txt"));
            config=new QueriesFileWriterConfig();
            config.mMgfWriteFullLabel=true;
            mMgfWriter=new MascotMgfFileWriter(filename+"_out.mgf", config);
            mMgfWriter.openFile(false);
        }
        catch(IOException ioe)
        {
            throw new MScanException("Error while opening file:\n "+filename);
        }
    }

    /**
     * The nested finally makes the MGF writer close even when closing the text buffer throws;
     * close errors are discarded.
     */
    private void closeOutFiles()
    {
        try
        {
            try
            {
                if (mOutBuffer!=null)
                    mOutBuffer.close();
            }
            finally
            {
                if (mMgfWriter!=null)
                    mMgfWriter.closeFile();
            }
        }
        catch(IOException | MScanException ex)
        {}
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
        // Only the first argument is used; with no arguments nothing runs.
        if (args!=null && args.length>0)
            new XTandemTest(args[0]);
    }
    
}
