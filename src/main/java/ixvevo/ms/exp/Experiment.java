package ixvevo.ms.exp;

import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.ms.msms.families.MsMsProteinFamilyTools;

/**
 *  The Experiment class represents groups of samples. Its protein and peptide hits merge the
 *  hits of the chosen samples by protein id and peptide sequence key.
 */

public class Experiment
{
    private Vector<SamplesGroup> mGroups=new Vector<>();

    public void addGroup(SamplesGroup group)
    {
        mGroups.add(group);
    }

    public int getGroupsCount()
    {
        return mGroups.size();
    }

    public SamplesGroup getGroup(int index)
    {
        return mGroups.get(index);
    }

    /**
     * @return the samples of all the groups
     */
    public Sample[] getSamples()
    {
        return getSamples(-1,-1).toArray(new Sample[0]);
    }

    /**
     * Adds the merged protein hits of all the samples to a map, by id.
     */
    public void getProteins(LinkedHashMap<String,MsMsProteinHit> map)
    {
        getProteins(map,-1,-1);
    }

    /**
     * Adds the merged protein hits of the chosen samples to a map, by id.
     * @param map the map to fill
     * @param group the group index, -1 for all the groups
     * @param sample the sample index in each chosen group, -1 for all the samples
     */
    public void getProteins(LinkedHashMap<String,MsMsProteinHit> map, int group, int sample)
    {
        LinkedHashMap<String,MsMsProteinHit> proteins=new LinkedHashMap<>();
        
        merge(group,sample,proteins,new LinkedHashMap<>());
        proteins.forEach(map::putIfAbsent);
    }

    /**
     * Adds the merged peptide hits of the chosen samples to a map, by sequence key.
     * @param map the map to fill
     * @param protein the protein whose peptides are added, or null for all the peptides
     * @param group the group index, -1 for all the groups
     * @param sample the sample index in each chosen group, -1 for all the samples
     */
    public void getPeptides(LinkedHashMap<String,MsMsPeptideHit> map, MsMsProteinHit protein, int group, int sample)
    {
        LinkedHashMap<String,MsMsPeptideHit> peptides=new LinkedHashMap<>();
        
        merge(group,sample,new LinkedHashMap<>(),peptides);
        for (MsMsPeptideHit peptide: peptides.values())
            if (protein==null || peptide.getProteins().containsKey(protein.getId()))
                map.putIfAbsent(peptide.getSequenceKey(),peptide);
    }

    /**
     * @return the protein families of all the samples, by id
     */
    public LinkedHashMap<String,MsMsProteinFamily> getFamilies()
    {
        LinkedHashMap<String,MsMsProteinHit> proteins=new LinkedHashMap<>();
        
        getProteins(proteins);
        return MsMsProteinFamilyTools.createFamilies(proteins);
    }

    /**
     * @param group the group index, -1 for all the groups
     * @param sample the sample index in each group, -1 for all the samples
     * @return the chosen samples
     */
    public Vector<Sample> getSamples(int group, int sample)
    {
        Vector<Sample> samples=new Vector<>();
        
        for (int i=0;i<mGroups.size();i++)
            for (int j=0;j<mGroups.get(i).getSamplesCount();j++)
                if ((group<0 || group==i) && (sample<0 || sample==j))
                    samples.add(mGroups.get(i).getSample(j));
        return samples;
    }

    private void merge(int group, int sample, LinkedHashMap<String,MsMsProteinHit> proteins, LinkedHashMap<String,MsMsPeptideHit> peptides)
    {
        MsMsPeptideHit peptide;
        
        for (Sample source: getSamples(group,sample))
            for (MsMsPeptideHit hit: source.mPeptides.values())
            {
                peptide=peptides.computeIfAbsent(hit.getSequenceKey(),key->new MsMsPeptideHit(hit.getSequence(),hit.getPTMsString()));
                for (int i=0;i<hit.getQueriesCount();i++)
                    peptide.addQuery(hit.getQuery(i));
                for (MsMsProteinHit proteinHit: hit.getProteins().values())
                    Sample.addProtein(proteins,proteinHit,peptide);
            }
    }
}
