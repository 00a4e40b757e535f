package ixvevo.ms.msms.graphs.bipartite;

import java.util.HashMap;
import java.util.HashSet;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Node;

/**
 *  The GraphEngine class finds a maximum matching between the proteins and the peptides of a
 *  ProPepGraph by augmenting paths, marks the matched edges (ui.class "matched") and prints the
 *  matching size.
 */

public class GraphEngine
{
    private HashMap<Node,Node> mMatches=new HashMap<>();

    public GraphEngine(ProPepGraph graph)
    {
        for (Node protein: graph)
            if (graph.isProtein(protein))
                augment(protein,new HashSet<>());
        mMatches.forEach((peptide,protein)->peptide.getEdgeBetween(protein).addAttribute("ui.class","matched"));
        System.out.println("Matching size: "+mMatches.size());
    }

    /**
     * Matches a protein to a free peptide, or to one whose protein can be matched again.
     */
    private boolean augment(Node protein, HashSet<Node> visited)
    {
        Node peptide;
        
        for (Edge edge: protein.getEachEdge())
            if (visited.add(peptide=edge.getOpposite(protein)) && (!mMatches.containsKey(peptide) || augment(mMatches.get(peptide),visited)))
            {
                mMatches.put(peptide,protein);
                return true;
            }
        return false;
    }
}
