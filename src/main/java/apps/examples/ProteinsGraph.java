package apps.examples;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.io.ExpFile;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.ms.msms.families.MsMsProteinFamilyTools;
import ixvevo.ms.msms.graphs.MsMsGraphTools;
import ixvevo.system.MScanSystemTools;
import ixvevo.ui.plots.MScanGraphMouseManager;

import org.graphstream.graph.Graph;
import org.graphstream.ui.swingViewer.DefaultView;
import org.graphstream.ui.view.Viewer;

/**
* 
* Class to exemplify the creation of a proteins graph and a list 
* of metaproteins from them, writing to the console the family
* identifier and its protein members.
* (experiment file passed as parameter)
*
*/
public final class ProteinsGraph {

	
	/**
	 * 
	 * Constructor
	 * 
	 * @param filename experiment file (application parameter)
	 * 
	 */
	public ProteinsGraph(String filename) {
		
		Experiment experiment = null;
		Graph graph = null;
		LinkedHashMap<String,MsMsProteinFamily> familiesHash = null;
		MsMsProteinFamily family = null;
		Iterator<Map.Entry<String, MsMsProteinHit>> proteinsIterator = null;
		
		// Any exception from reading, graph building or plotting is only printed by its message,
		// which may be null, and the constructor then returns normally.
		try {
			
			// initialize aminoacids masses map
			MassTools.initMaps();
			
			// A null experiment goes to the error branch below; an exception from readExperiment
			// goes to the catch.
			if((experiment=readExperiment(filename))!=null) {
				
				System.out.println("Creating graph...");
				
				graph = MsMsGraphTools.createProteinsGraph(experiment.getSamples(), null, 0.0d, 0.0d);
				MsMsGraphTools.annoteProteinsGraph(graph, false);
				plotProteinGraph(graph);
				
				System.out.println("Creating metaproteins...\n");
				
				familiesHash = MsMsProteinFamilyTools.createPeptideFamilies(graph, true);
				
				// The map is a LinkedHashMap, so families print in the order they were inserted.
				Iterator<MsMsProteinFamily> iter = familiesHash.values().iterator();
				
				while(iter.hasNext()) {
					
					family = iter.next();
					
					System.out.print(family.getId()+": ");
					
					proteinsIterator = family.getProteinsIterator();
					
					while(proteinsIterator.hasNext()) {
						
						System.out.print(proteinsIterator.next().getValue().getId());
						
						// The separator is printed only between ids, so there is no trailing
						// comma, and a family with no proteins prints just its id and colon.
						if(proteinsIterator.hasNext())
							System.out.print(", ");
					}
					
					System.out.println("");
					
				}
				
			}
			else {
				System.out.println("Error reading experiment file "+filename);
			}
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
		
	}
	
	
	/**
	 * 
	 * Plot a graph object in the panel
	 * 
	 * @param graph
	 * 
	 */
	private void plotProteinGraph(Graph graph) {
		
		// Must be set before graph.display(), which reads it to choose the renderer.
		System.setProperty("org.graphstream.ui.renderer",
				"org.graphstream.ui.j2dviewer.J2DGraphRenderer");
		
		graph.addAttribute("ui.quality");
		graph.addAttribute("ui.antialias");
		
		graph.addAttribute("ui.stylesheet", "url(config/proteins.graph.css)");
				
		Viewer viewer = graph.display();
		// The cast is needed to reach resizeFrame and setMouseManager on the view.
		DefaultView viewPanel = (DefaultView) viewer.getDefaultView();
		viewPanel.resizeFrame(800, 600);
		
		viewPanel.setMouseManager(new MScanGraphMouseManager());
		
	}
	
	
	/**
	 * 
	 * Load experiment data from filename
	 * 
	 * @param filename
	 * @return Experiment
	 * @throws MScanException
	 * 
	 */
	private Experiment readExperiment(String filename) throws MScanException {
		
		Experiment experiment = null;
		ExpFileReader reader = null;
		// The format is chosen only from the file extension, not from the file content.
		int fileFormat = -1;
		
		// get file format from file extension
		fileFormat = ExpFile.getFileFormat(MScanSystemTools.getExtension(filename));
				
		// set file reader
		reader = ExpFile.getFileReader(filename, fileFormat);
				
		// read experiment file
		reader.readFile();
		experiment = reader.getExperiment();
		
		return experiment;
	}
	
	
	/**
	 * 
	 * Program entry point
	 * 
	 * @param args command line arguments
	 * 
	 */
	public static void main(String[] args) {
		
		// With no argument nothing runs and nothing is printed; arguments after the first are
		// ignored.
		if(args!=null && args.length>0)
			new ProteinsGraph(args[0]);
		
	}
	
	
}
