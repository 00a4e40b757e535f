package ixvevo.ms.msms.families;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.msms.MsMsProteinHit;

/**
 *  The MsMsProteinFamilyTools class builds protein families.
 */

public class MsMsProteinFamilyTools
{
    /**
     * Builds the families of leading proteins: the proteins are taken by number of peptides,
     * then by score; one joins every family whose leader holds all its peptides, and leads a new
     * family when there is none.
     * @param proteins the proteins
     * @return the families by id (the id and name of the leader)
     */
    public static LinkedHashMap<String,MsMsProteinFamily> createFamilies(LinkedHashMap<String,MsMsProteinHit> proteins)
    {
        LinkedHashMap<String,MsMsProteinFamily> families=new LinkedHashMap<>();
        Vector<MsMsProteinHit> sorted=new Vector<>(proteins.values());
        MsMsProteinFamily family;
        boolean joined;
        
        sorted.sort(Comparator.comparingInt(MsMsProteinHit::getPeptidesCount).thenComparingDouble(MsMsProteinHit::getScore).reversed());
        for (MsMsProteinHit protein: sorted)
        {
            joined=false;
            for (MsMsProteinFamily leaders: families.values())
                if (leaders.getProteins().get(leaders.getId()).getPeptides().keySet().containsAll(protein.getPeptides().keySet()))
                {
                    leaders.addProtein(protein);
                    joined=true;
                }
            if (!joined)
            {
                families.put(protein.getId(),family=new MsMsProteinFamily(protein.getId(),protein.getName()));
                family.addProtein(protein);
            }
        }
        return families;
    }

    /**
     * @param families the families
     * @return the families that hold each protein, by protein id
     */
    public static HashMap<String,Vector<MsMsProteinFamily>> getProteins2FamiliesMapping(LinkedHashMap<String,MsMsProteinFamily> families)
    {
        HashMap<String,Vector<MsMsProteinFamily>> mapping=new HashMap<>();
        
        for (MsMsProteinFamily family: families.values())
            for (String id: family.getProteins().keySet())
                mapping.computeIfAbsent(id,key->new Vector<>()).add(family);
        return mapping;
    }
}
