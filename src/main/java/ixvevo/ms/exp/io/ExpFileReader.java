package ixvevo.ms.exp.io;

import java.nio.file.Paths;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.SamplesGroup;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.system.MScanSystemTools;

/**
 *  The ExpFileReader class reads an experiment file: one item a line, "group&lt;TAB&gt;name"
 *  starts a group and "sample&lt;TAB&gt;name&lt;TAB&gt;file" adds a sample read from a result
 *  file, whose path is relative to the experiment file.
 */

public class ExpFileReader extends MScanTextFileReader
{
    private Experiment mExperiment;

    /**
     * @param filename the experiment file
     * @throws MScanException if the file is missing
     */
    public ExpFileReader(String filename) throws MScanException
    {
        super(filename);
    }

    /**
     * Reads the experiment and the result file of each sample.
     * @throws MScanException if a line, a result file or its format cannot be read
     */
    public void readFile() throws MScanException
    {
        Experiment experiment=new Experiment();
        SamplesGroup group=null;
        MascotDatFileReader sample;
        String[] fields;
        String file;
        int lineNr=0;
        
        openFile();
        try
        {
            for (String line: readLines())
            {
                fields=line.split("\t");
                lineNr++;
                if (fields.length==2 && fields[0].equals("group"))
                    experiment.addGroup(group=new SamplesGroup(fields[1]));
                else if (fields.length==3 && fields[0].equals("sample") && group!=null)
                {
                    file=Paths.get(mFilename).resolveSibling(fields[2]).toString();
                    if (!MScanSystemTools.getExtension(file).equalsIgnoreCase("dat"))
                        throw new MScanException("Unknown result file format: "+file);
                    sample=new MascotDatFileReader(file,new MsMsScanConfig());
                    sample.readFile();
                    sample.setName(fields[1]);
                    group.addSample(sample);
                }
                else if (line.trim().length()>0)
                    throw new MScanException("Line "+lineNr+" not read in file: "+mFilename);
            }
        }
        finally
        {
            closeFile();
        }
        mExperiment=experiment;
    }

    /**
     * @return the experiment read, or null before readFile
     */
    public Experiment getExperiment()
    {
        return mExperiment;
    }
}
