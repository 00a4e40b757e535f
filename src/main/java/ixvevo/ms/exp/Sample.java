package ixvevo.ms.exp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsFileHeader;

/**
 *  The Sample class represents the results of one MS/MS search: the file header, the queries,
 *  and the protein and peptide hits built from the queries' best assignments. A result file
 *  reader is a Sample.
 */

public class Sample
{
    protected String                                mName;
    protected MsMsFileHeader                        mHeader;
    protected MsMsQuery[]                           mQueries;
    protected LinkedHashMap<String,MsMsProteinHit>  mProteins;
    protected LinkedHashMap<String,MsMsPeptideHit>  mPeptides;
    protected ArrayList<String>                     mErrors;
    protected ArrayList<String>                     mWarnings;

    public Sample(String name)
    {
        mName=name;
        mHeader=new MsMsFileHeader();
        mQueries=new MsMsQuery[0];
        mProteins=new LinkedHashMap<>();
        mPeptides=new LinkedHashMap<>();
        mErrors=new ArrayList<>();
        mWarnings=new ArrayList<>();
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName=name;
    }

    public MsMsFileHeader getHeader()
    {
        return mHeader;
    }

    public void setHeader(MsMsFileHeader header)
    {
        mHeader=header;
    }

    public MsMsQuery[] getQueries()
    {
        return mQueries;
    }

    /**
     * Sets the queries (null entries allowed) and makes this their sample.
     * @param queries the queries
     * @param createHits whether the protein and peptide hits are built from the queries' best
     * assignments
     */
    public void setQueries(MsMsQuery[] queries, boolean createHits)
    {
        MsMsAssignment assignment;
        MsMsPeptideHit peptide;
        
        mQueries=queries;
        for (MsMsQuery query: queries)
            if (query!=null)
            {
                query.setSample(this);
                if (createHits && query.getAssignmentsCount()>0 && !(assignment=query.getAssignment(0)).isNA())
                {
                    peptide=new MsMsPeptideHit(assignment.getSequence(),assignment.getPTMsString());
                    peptide=mPeptides.merge(peptide.getSequenceKey(),peptide,(a,b)->a);
                    peptide.addQuery(query);
                    for (MsMsProteinHit hit: assignment.getProteinHits())
                        addProtein(mProteins,hit,peptide);
                }
            }
    }

    /**
     * Links a peptide to the protein of a map that has the id of the hit, adding that protein
     * (with the hit's name) when the map lacks it.
     */
    static void addProtein(LinkedHashMap<String,MsMsProteinHit> proteins, MsMsProteinHit hit, MsMsPeptideHit peptide)
    {
        MsMsProteinHit protein=proteins.computeIfAbsent(hit.getId(),MsMsProteinHit::new);
        
        protein.setName(hit.getName());
        protein.addPeptide(peptide);
        peptide.addProtein(protein);
    }

    public LinkedHashMap<String,MsMsProteinHit> getProteins()
    {
        return mProteins;
    }

    public void setProteins(LinkedHashMap<String,MsMsProteinHit> proteins)
    {
        mProteins=proteins;
    }

    /**
     * Adds the sample's peptide hits to a map, by sequence key.
     * @param map the map to fill
     * @param protein the protein whose peptides are added, or null for all peptides
     */
    public void getPeptides(LinkedHashMap<String,MsMsPeptideHit> map, MsMsProteinHit protein)
    {
        for (MsMsPeptideHit peptide: mPeptides.values())
            if (protein==null || peptide.getProteins().containsKey(protein.getId()))
                map.putIfAbsent(peptide.getSequenceKey(),peptide);
    }

    public ArrayList<String> getErrors()
    {
        return mErrors;
    }

    public ArrayList<String> getWarnings()
    {
        return mWarnings;
    }
}
