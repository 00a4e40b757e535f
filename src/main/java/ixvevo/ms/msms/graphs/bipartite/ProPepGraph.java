package ixvevo.ms.msms.graphs.bipartite;

import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.SingleGraph;

/**
 *  The ProPepGraph class is a bipartite GraphStream graph of protein and peptide nodes, with an
 *  edge between a protein and each of its peptides. The ui.class attribute of a node tells its
 *  kind. The graph is not strict, so that a viewer pipe may send its nodes back to it.
 */

public class ProPepGraph extends SingleGraph
{
    public ProPepGraph(String id)
    {
        super(id,false,true);
    }

    /**
     * @param id the protein id or peptide sequence key
     * @param label the label shown
     * @param protein whether the node is a protein
     * @return the node, added when the graph lacks it
     */
    public Node addNode(String id, String label, boolean protein)
    {
        Node node=getNode(id);
        
        if (node==null)
        {
            node=addNode(id);
            node.addAttribute("ui.class",protein?"protein":"peptide");
            node.addAttribute("ui.label",label);
        }
        return node;
    }

    public boolean isProtein(Node node)
    {
        return "protein".equals(node.getAttribute("ui.class"));
    }
}
