/*
 * Parses a Mascot result file line by line into queries, their assignments, protein hits and PTMs,
 * and stores them through the inherited header, warnings and queries of the sample. readFile first
 * finds the MIME boundary, then tracks the current section name and hands each "key=value" line of
 * a section to readValue, which routes it to the summary, assignment, protein or query setters.
 * Queries and protein hits are created on first mention and shared through two maps, so sections
 * may come in any order. After the last line, the PTMs go to the header and each query's
 * assignments are completed, sorted and possibly trimmed.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.AminoAcidSequencePosition;
import ixvevo.ms.mass.Composition;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

/**
 *  The MascotDatFileReader class reads a Mascot .dat result file: a MIME multipart file whose
 *  named sections hold the search parameters, the PTM masses, the query summary, the target and
 *  decoy peptide assignments, the proteins and one section for each query.
 */

public class MascotDatFileReader extends Sample
{
    private static final Pattern BOUNDARY=Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern SECTION=Pattern.compile("name=\"(\\w+)\"");
    /**
     * Splits a key such as "qexp12" into the letters "qexp" and the number "12"; it is also
     * applied to section names such as "query12".
     */
    private static final Pattern NUMBERED=Pattern.compile("([A-Za-z]+)(\\d+)");
    private static final Pattern PEPTIDE=Pattern.compile("q(\\d+)_p\\d+");
    /**
     * Matches one protein entry such as "ACC":0:12:25:1, giving the id ACC and the second and
     * third numbers, 12 and 25, which become the assignment's position in that protein.
     */
    private static final Pattern PROTEIN=Pattern.compile("\"([^\"]*)\":\\d+:(\\d+):(\\d+):\\d+");

    private MScanTextFileReader             mReader;
    private MsMsScanConfig                  mConfig;
    /**
     * Keyed by query number, so the values come out in ascending number order when handed to
     * setQueries.
     */
    private TreeMap<Integer,MsMsQuery>      mQueriesMap;
    /**
     * Keyed by the number after "delta" or "FixedMod" in the masses section, which keeps the PTMs
     * in that numeric order.
     */
    private TreeMap<Integer,PTM>            mVariablePTMs;
    private TreeMap<Integer,PTM>            mFixedPTMs;
    /**
     * One hit per protein id, so the proteins section and every assignment naming that id update
     * the same object.
     */
    private HashMap<String,MsMsProteinHit>  mProteinHits;

    /**
     * @param filename the .dat file
     * @param config what to read
     * @throws MScanException if the file is missing
     */
    public MascotDatFileReader(String filename, MsMsScanConfig config) throws MScanException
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
        String line, boundary=null, section=null;
        String[] fields;
        Matcher matcher;
        int lineNr=0;
        PTMMap variablePTMsMap=new PTMMap();
        
        mQueriesMap=new TreeMap<>();
        mVariablePTMs=new TreeMap<>();
        mFixedPTMs=new TreeMap<>();
        mProteinHits=new HashMap<>();
        mReader.openFile();
        try
        {
            while ((line=mReader.readLine())!=null)
            {
                lineNr++;
                // Until a boundary is found, lines are only searched for it; each later line
                // starting with the boundary closes the section, the next line holding name="..."
                // opens one, and lines without '=' are skipped.
                if (boundary==null)
                {
                    if ((matcher=BOUNDARY.matcher(line)).find())
                        boundary="--"+matcher.group(1);
                }
                else if (line.startsWith(boundary))
                    section=null;
                else if (section==null)
                {
                    if ((matcher=SECTION.matcher(line)).find())
                        section=matcher.group(1);
                }
                else if ((fields=line.split("=",2)).length==2)
                {
                    // A value that fails to parse costs only its own line; the warning keeps the
                    // line number counted from 1 and reading goes on.
                    try
                    {
                        readValue(section,fields[0],fields[1]);
                    }
                    catch (RuntimeException re)
                    {
                        mWarnings.add("Line "+lineNr+" not read: "+line);
                    }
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
        // Without a boundary no section was ever opened, so no value was read.
        if (boundary==null)
            mWarnings.add("No MIME boundary in file: "+mName);
        
        // The variable PTMs are added in ascending delta number, the fixed PTMs in ascending
        // FixedMod number.
        for (PTM ptm: mVariablePTMs.values())
            variablePTMsMap.addPTM(ptm);
        mHeader.setVariablePTMsMap(variablePTMsMap);
        mHeader.setFixedPTMs(mFixedPTMs.values().toArray(new PTM[0]));
        for (MsMsQuery query: mQueriesMap.values())
        {
            // A query that no section assigned gets one NA assignment, so every query holds at
            // least one and the trim below leaves exactly one.
            if (query.getAssignmentsCount()==0)
                query.addAssignment(new MsMsAssignment(null,null));
            // Highest score first, so the trim keeps the best assignment.
            query.getAssignmentsList().sort(Comparator.comparingDouble(MsMsAssignment::getScore).reversed());
            if (mConfig.mOnlyFirstAssignment)
                query.getAssignmentsList().setSize(1);
        }
        setQueries(mQueriesMap.values().toArray(new MsMsQuery[0]),true);
    }

    /**
     * @return the iTRAQ type of the quantitation parameter: 0 none, 4 4-plex, 8 8-plex
     */
    public int getITraqType()
    {
        // String.valueOf turns a missing parameter into the text "null", which gives 0; "iTRAQ
        // 8plex" gives 8, and any other value containing ITRAQ gives 4.
        String quantitation=String.valueOf(mHeader.getParameter("QUANTITATION")).toUpperCase();
        
        return !quantitation.contains("ITRAQ")?0:quantitation.contains("8PLEX")?8:4;
    }

    public boolean isITraq()
    {
        return getITraqType()>0;
    }

    private void readValue(String section, String key, String value)
    {
        // A key without a trailing number gives an empty name, which the masses and summary
        // branches skip.
        Matcher matcher=NUMBERED.matcher(key);
        String name=matcher.matches()?matcher.group(1):"";
        
        // Routing examples: masses "delta1" or "FixedMod1", summary "qexp12" for query 12,
        // peptides or decoy_peptides "q12_p1" for query 12 (decoy 1 for the latter), proteins only
        // when configured, and a section named "query12" for its own keys.
        if (section.equals("parameters"))
            mHeader.setParameter(key,value);
        else if (section.equals("masses") && (name.equals("delta") || name.equals("FixedMod")))
            (name.equals("delta")?mVariablePTMs:mFixedPTMs).put(Integer.valueOf(matcher.group(2)),getPTM(value));
        else if (section.equals("summary") && name.length()>0)
            setSummaryValue(getQuery(matcher.group(2)),name,value);
        else if (section.endsWith("peptides") && (matcher=PEPTIDE.matcher(key)).matches())
            addAssignment(getQuery(matcher.group(1)),value,section.startsWith("decoy")?1:0);
        else if (section.equals("proteins") && mConfig.mReadProteins && key.startsWith("\""))
            getProteinHit(key.replace("\"","")).setName(value.split(",",2)[1].replace("\"",""));
        else if ((matcher=NUMBERED.matcher(section)).matches() && matcher.group(1).equals("query"))
            setQueryValue(getQuery(matcher.group(2)),key,value);
    }

    private void setSummaryValue(MsMsQuery query, String name, String value)
    {
        String[] fields=value.split(",");
        
        if (name.equals("qexp"))
        {
            query.setMz(Double.parseDouble(fields[0]));
            // "500.25,2+" gives m/z 500.25 and charge 2; "500.25,2-" gives charge -2.
            query.setCharge(Integer.parseInt(fields[1].replaceAll("[+-]",""))*(fields[1].endsWith("-")?-1:1));
        }
        else if (name.equals("qintensity"))
            query.setPrecursorIntensity(Double.parseDouble(value));
        else if (name.equals("qmatch"))
        {
            query.setCandidatesCount(Integer.parseInt(value));
            // The MIT is derived from the candidate count just set, at 0.05.
            query.setMIT(MScanDbScoring.computeMIT(query.getCandidatesCount(),0.05));
        }
        else if (name.equals("qplughole"))
            query.setHomologyThreshold(Double.parseDouble(value));
    }

    /**
     * Adds an assignment of the peptides (decoy 0) or decoy_peptides (decoy 1) section; a peptide
     * that both sections assign is kept once, as both (2). A query that no section assigns gets
     * an NA assignment once the file is read.
     */
    private void addAssignment(MsMsQuery query, String value, int decoy)
    {
        // Only the text before the first ';' is split into the fixed fields, while the protein
        // entries are matched over the whole value.
        String[] fields=value.split(";",2)[0].split(",");
        MsMsAssignment assignment;
        Matcher matcher=PROTEIN.matcher(value);
        
        // A value of "-1" carries no peptide, so nothing is added.
        if (value.equals("-1"))
            return;
        // Field 1 is the calculated mass, field 7 the score, and fields 4 and 6 go to the
        // constructor; the duplicate check below compares the assignment's sequence and PTMs
        // strings.
        assignment=new MsMsAssignment(fields[4],fields[6]);
        assignment.setCalcMass(Double.parseDouble(fields[1]));
        assignment.setScore(Double.parseDouble(fields[7]));
        while (matcher.find())
            assignment.addProteinHit(getProteinHit(matcher.group(1)),
                    new AminoAcidSequencePosition(Integer.parseInt(matcher.group(2)),Integer.parseInt(matcher.group(3))));
        // A peptide with the same sequence and PTMs string as one already held is not added again;
        // if it arrives from the other section, the held one is marked as both, 2.
        for (MsMsAssignment other: query.getAssignmentsList())
            if (other.getSequence().equals(assignment.getSequence()) && other.getPTMsString().equals(assignment.getPTMsString()))
            {
                if (other.isDecoy()!=decoy)
                    other.setDecoy(2);
                return;
            }
        assignment.setDecoy(decoy);
        query.addAssignment(assignment);
    }

    private void setQueryValue(MsMsQuery query, String key, String value)
    {
        Vector<MsPeak> peaks;
        
        // URLDecoder turns escapes such as "%20" and also '+' into their characters.
        if (key.equals("title"))
            query.setLabel(URLDecoder.decode(value,StandardCharsets.UTF_8));
        else if (key.equals("rtinseconds"))
            query.setRtInSec(Double.parseDouble(value.split("-")[0]));
        else if (key.equals("scans"))
            query.setScan(Integer.parseInt(value.split("[-,]")[0]));
        else if (key.equals("Ions1") && mConfig.mReadSpectra)
        {
            // Ions1 holds "mz:intensity" pairs separated by commas, for example
            // "175.12:300,262.15:120".
            peaks=new Vector<>();
            for (String peak: value.split(","))
                peaks.add(new MsPeak(Double.parseDouble(peak.split(":")[0]),Float.parseFloat(peak.split(":")[1])));
            query.setSpectrum(new MsMsSpectrum(peaks));
        }
    }

    private MsMsQuery getQuery(String nr)
    {
        // A query is created with its number on first mention, whichever section names it first.
        return mQueriesMap.computeIfAbsent(Integer.valueOf(nr),MsMsQuery::new);
    }

    private MsMsProteinHit getProteinHit(String id)
    {
        return mProteinHits.computeIfAbsent(id,MsMsProteinHit::new);
    }

    /**
     * @param value "mass,name" of the masses section
     * @return the PTM of the global map, or one made from the name and mass when the map lacks it
     */
    private static PTM getPTM(String value)
    {
        String[] fields=value.split(",",2);
        String name=fields[1].trim();
        double mass=Double.parseDouble(fields[0]);
        PTM ptm=PTMMap.getPTM(name);
        
        // "15.99,Oxidation (M)" yields name "Oxidation (M)", lower-cased first word "oxidation"
        // and residues "M"; "42.01,Acetyl (Protein N-term)" leaves empty residues and N-term flag
        // 1, C-term gives 2, otherwise 0, and the mass is passed twice with an empty composition.
        return ptm!=null?ptm:new PTM(name,name,name.split(" ")[0].toLowerCase(),name.replaceAll(".*\\(|\\).*|Protein|[NC]-term|\\s",""),
                name.contains("N-term")?1:name.contains("C-term")?2:0,mass,mass,new Composition());
    }
}
