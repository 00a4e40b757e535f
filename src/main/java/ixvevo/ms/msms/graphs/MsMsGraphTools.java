package ixvevo.ms.msms.graphs;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.SingleGraph;

import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.graphs.bipartite.ProPepGraph;

/**
 *  The MsMsGraphTools class builds GraphStream graphs of the proteins and peptides of samples.
 */

public class MsMsGraphTools
{
    /**
     * Builds the proteins graph: a node for each protein (attributes "hit", the protein hit, and
     * "peptides", its number of peptides) and an edge between two proteins that share peptides,
     * its "weight" the number they share.
     * @param samples the samples
     * @param proteinIds the proteins kept, or null for all
     * @param minProteinScore the lowest protein score kept
     * @param minPeptideScore the lowest peptide score kept
     * @return the graph
     */
    public static Graph createProteinsGraph(Sample[] samples, Collection<String> proteinIds, double minProteinScore, double minPeptideScore)
    {
        LinkedHashMap<String,MsMsProteinHit> hits=new LinkedHashMap<>();
        ProPepGraph proPepGraph=createPeptidesGraph(samples,proteinIds,minProteinScore,minPeptideScore,hits);
        Graph graph=new SingleGraph("proteins");
        Node node;
        Edge edge;
        Vector<String> ids;
        
        for (MsMsProteinHit hit: hits.values())
        {
            node=graph.addNode(hit.getId());
            node.addAttribute("hit",hit);
            node.addAttribute("peptides",proPepGraph.getNode(hit.getId()).getDegree());
        }
        for (Node peptide: proPepGraph)
            if (!proPepGraph.isProtein(peptide))
            {
                ids=new Vector<>();
                for (Edge link: peptide.getEachEdge())
                    ids.add(link.getOpposite(peptide).getId());
                for (int i=0;i<ids.size();i++)
                    for (int j=i+1;j<ids.size();j++)
                    {
                        if ((edge=graph.getNode(ids.get(i)).getEdgeBetween(ids.get(j)))==null)
                            edge=graph.addEdge(ids.get(i)+"-"+ids.get(j),ids.get(i),ids.get(j));
                        edge.addAttribute("weight",edge.hasAttribute("weight")?(Integer)edge.getAttribute("weight")+1:1);
                    }
            }
        return graph;
    }

    /**
     * Builds the protein-peptide graph of the samples, with the same arguments as
     * createProteinsGraph.
     */
    public static ProPepGraph createPeptidesGraph(Sample[] samples, Collection<String> proteinIds, double minProteinScore, double minPeptideScore)
    {
        return createPeptidesGraph(samples,proteinIds,minProteinScore,minPeptideScore,new LinkedHashMap<>());
    }

    /**
     * Labels the nodes of a proteins graph by protein id and sets the ui.class attributes of the
     * style sheet: nodes "single" (no shared peptide) or "shared", edges "weak" (one shared
     * peptide) or "strong".
     * @param graph a proteins graph
     * @param peptidesCount whether the labels add the number of peptides
     */
    public static void annoteProteinsGraph(Graph graph, boolean peptidesCount)
    {
        for (Node node: graph)
        {
            node.addAttribute("ui.label",node.getId()+(peptidesCount?" ("+node.getAttribute("peptides")+")":""));
            node.addAttribute("ui.class",node.getDegree()==0?"single":"shared");
        }
        for (Edge edge: graph.getEachEdge())
            edge.addAttribute("ui.class",(Integer)edge.getAttribute("weight")>1?"strong":"weak");
    }

    private static ProPepGraph createPeptidesGraph(Sample[] samples, Collection<String> proteinIds, double minProteinScore, double minPeptideScore,
            LinkedHashMap<String,MsMsProteinHit> hits)
    {
        ProPepGraph graph=new ProPepGraph("peptides");
        Node protein, peptide;
        
        for (Sample sample: samples)
            for (MsMsProteinHit hit: sample.getProteins().values())
                if ((proteinIds==null || proteinIds.contains(hit.getId())) && hit.getScore()>=minProteinScore)
                {
                    hits.putIfAbsent(hit.getId(),hit);
                    protein=graph.addNode(hit.getId(),hit.getId(),true);
                    for (MsMsPeptideHit peptideHit: hit.getPeptides().values())
                        if (peptideHit.getScore()>=minPeptideScore && !protein.hasEdgeBetween(peptide=graph.addNode(peptideHit.getSequenceKey(),peptideHit.getSequence(),false)))
                            graph.addEdge(hit.getId()+"-"+peptideHit.getSequenceKey(),protein,peptide);
                }
        return graph;
    }
}
