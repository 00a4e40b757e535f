package ixvevo.ms.msms.families;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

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
            for (MsMsProteinFamily other: families.values())
                if (other.getProteins().get(other.getId()).getPeptides().keySet().containsAll(protein.getPeptides().keySet()))
                {
                    other.addProtein(protein);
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
     * Builds the families of a proteins graph: the proteins of each connected part, the first in
     * graph order giving the family its id and name.
     * @param graph a proteins graph (the protein hit in the node attribute "hit")
     * @param singles whether a protein that shares no peptide makes a family of its own
     * @return the families by id
     */
    public static LinkedHashMap<String,MsMsProteinFamily> createPeptideFamilies(Graph graph, boolean singles)
    {
        LinkedHashMap<String,MsMsProteinFamily> families=new LinkedHashMap<>();
        HashSet<Node> visited=new HashSet<>();
        Vector<Node> part;
        MsMsProteinHit hit;
        MsMsProteinFamily family;
        
        for (Node node: graph)
            if (visited.add(node) && (singles || node.getDegree()>0))
            {
                hit=node.getAttribute("hit");
                families.put(hit.getId(),family=new MsMsProteinFamily(hit.getId(),hit.getName()));
                part=new Vector<>(List.of(node));
                for (int i=0;i<part.size();i++)
                {
                    family.addProtein(part.get(i).getAttribute("hit"));
                    for (Edge edge: part.get(i).getEachEdge())
                        if (visited.add(edge.getOpposite(part.get(i))))
                            part.add(edge.getOpposite(part.get(i)));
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
