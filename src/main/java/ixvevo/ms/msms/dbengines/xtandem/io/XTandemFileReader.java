package ixvevo.ms.msms.dbengines.xtandem.io;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.AminoAcidSequencePosition;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.system.MScanSystemTools;

/**
 *  The XTandemFileReader class reads an X!Tandem result file (bioml XML): each model group is a
 *  query, each domain an assignment, and the input parameters give the fixed and variable PTMs.
 */

public class XTandemFileReader extends Sample
{
    /** The largest difference between a PTM mass of the file and one of the PTM map [Da]. */
    private static final double PTM_MMD=0.01;
    
    private MsMsScanConfig mConfig;

    /**
     * @param filename the X!Tandem XML file
     * @param config what to read
     */
    public XTandemFileReader(String filename, MsMsScanConfig config)
    {
        super(filename);
        mConfig=config;
    }

    /**
     * Reads the file; a PTM that the PTM map lacks goes to the warnings.
     * @throws MScanException if the file is missing or cannot be read
     */
    public void readFile() throws MScanException
    {
        ArrayList<MsMsQuery> queries=new ArrayList<>();
        List<Element> groups;
        
        try (InputStream stream=MScanSystemTools.getInputStream(mName,false))
        {
            groups=getElements(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement(),"group");
            // the input parameters come last in the file, but the PTM strings need their PTMs
            for (Element group: groups)
                if (group.getAttribute("label").equals("input parameters"))
                    readParameters(group);
            for (Element group: groups)
                if (group.getAttribute("type").equals("model"))
                    queries.add(readQuery(group));
        }
        catch (Exception e)
        {
            throw new MScanException("Error while reading file:\n "+mName+"\n"+e.getMessage());
        }
        setQueries(queries.toArray(new MsMsQuery[0]),true);
    }

    /**
     * Sets the fixed and variable PTMs of the header from the input parameters (e.g. 57.021@C).
     */
    private void readParameters(Element group)
    {
        Vector<PTM> ptms=PTMMap.getMap().getPTMsList(), fixed=new Vector<>();
        PTMMap variable=new PTMMap();
        PTM ptm;
        String[] fields;
        
        for (Element note: getElements(group,"note"))
            if (note.getAttribute("label").matches("residue, (potential )?modification mass"))
                for (String item: note.getTextContent().split(","))
                    if ((fields=item.trim().split("@")).length==2)
                    {
                        if ((ptm=findPTM(Double.parseDouble(fields[0]),fields[1].charAt(0),ptms))==null)
                            mWarnings.add("PTM not found: "+item.trim());
                        else if (note.getAttribute("label").contains("potential"))
                            variable.addPTM(ptm);
                        else if (!fixed.contains(ptm))
                            fixed.add(ptm);
                    }
        mHeader.setVariablePTMsMap(variable);
        mHeader.setFixedPTMs(fixed.toArray(new PTM[0]));
    }

    private MsMsQuery readQuery(Element group)
    {
        MsMsQuery query=new MsMsQuery(Integer.parseInt(group.getAttribute("id")));
        LinkedHashMap<String,MsMsAssignment> assignments=new LinkedHashMap<>();
        Vector<MsMsAssignment> list;
        MsMsAssignment assignment;
        MsMsProteinHit hit;
        String[] label;
        
        query.setCharge(Integer.parseInt(group.getAttribute("z")));
        query.setMz(MassTools.getMz(Double.parseDouble(group.getAttribute("mh"))-MassTools.PROTON,query.getCharge()));
        for (Element domain: getElements(group,"domain"))
        {
            assignment=new MsMsAssignment(domain.getAttribute("seq"),getPTMsString(domain));
            assignment.setScore(Double.parseDouble(domain.getAttribute("hyperscore")));
            // a peptide found in several proteins is one assignment with several protein hits
            assignment=assignments.merge(assignment.getSequence()+"_"+assignment.getPTMsString(),assignment,(a,b)->a);
            if (mConfig.mReadProteins)
            {
                // the protein label is its FASTA description: the id, then the name
                label=(((Element)domain.getParentNode().getParentNode()).getAttribute("label")+" ").split(" ",2);
                hit=new MsMsProteinHit(label[0]);
                hit.setName(label[1].trim());
                assignment.addProteinHit(hit,new AminoAcidSequencePosition(Integer.parseInt(domain.getAttribute("start")),Integer.parseInt(domain.getAttribute("end"))));
            }
        }
        list=new Vector<>(assignments.values());
        list.sort(Comparator.comparingDouble(MsMsAssignment::getScore).reversed());
        for (int i=0;i<list.size() && (i==0 || !mConfig.mOnlyFirstAssignment);i++)
            query.addAssignment(list.get(i));
        for (Element support: getElements(group,"group"))
            if (support.getAttribute("label").equals("fragment ion mass spectrum"))
            {
                // the spectrum's title, which X!Tandem extends with " RTINSECONDS=..."
                for (Element note: getElements(support,"note"))
                    if (note.getAttribute("label").equals("Description"))
                        query.setLabel(note.getTextContent().trim());
                if (mConfig.mReadSpectra)
                    query.setSpectrum(readSpectrum(support));
            }
        return query;
    }

    /**
     * @return the PTM string of the domain's variable PTMs (its aa elements; fixed PTMs left out)
     */
    private String getPTMsString(Element domain)
    {
        AminoAcidSequence sequence=new AminoAcidSequence(domain.getAttribute("seq"));
        int start=Integer.parseInt(domain.getAttribute("start"));
        double mass;
        char residue;
        PTM ptm;
        
        for (Element aa: getElements(domain,"aa"))
        {
            mass=Double.parseDouble(aa.getAttribute("modified"));
            residue=aa.getAttribute("type").charAt(0);
            if ((ptm=findPTM(mass,residue,mHeader.getVariablePTMsMap().getPTMsList()))!=null)
                sequence.setPTM(ptm,Integer.parseInt(aa.getAttribute("at"))-start);
            else if (findPTM(mass,residue,Arrays.asList(mHeader.getFixedPTMs()))==null)
                mWarnings.add("PTM not found: "+mass+"@"+residue);
        }
        return sequence.getPTMsString(mHeader.getVariablePTMsMap());
    }

    private static PTM findPTM(double mass, char residue, List<PTM> ptms)
    {
        for (PTM ptm: ptms)
            if (ptm.isSite(residue) && Math.abs(ptm.getMonoMass()-mass)<PTM_MMD)
                return ptm;
        return null;
    }

    /**
     * @return the spectrum of the group's GAML trace (m/z values in Xdata, intensities in Ydata)
     */
    private static MsMsSpectrum readSpectrum(Element group)
    {
        String[] mzs=getValues(group,"GAML:Xdata"), intensities=getValues(group,"GAML:Ydata");
        double[] mz=new double[mzs.length];
        float[] intensity=new float[mzs.length];
        
        for (int i=0;i<mz.length;i++)
        {
            mz[i]=Double.parseDouble(mzs[i]);
            intensity[i]=Float.parseFloat(intensities[i]);
        }
        return new MsMsSpectrum(mz,intensity);
    }

    private static String[] getValues(Element group, String tag)
    {
        NodeList nodes=group.getElementsByTagName(tag);
        String text=nodes.getLength()==0?"":nodes.item(0).getTextContent().trim();
        
        return text.isEmpty()?new String[0]:text.split("\\s+");
    }

    private static List<Element> getElements(Element parent, String tag)
    {
        NodeList nodes=parent.getElementsByTagName(tag);
        List<Element> elements=new ArrayList<>();
        
        for (int i=0;i<nodes.getLength();i++)
            elements.add((Element)nodes.item(i));
        return elements;
    }
}
