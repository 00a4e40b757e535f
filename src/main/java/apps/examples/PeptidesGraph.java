package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.io.ExpFile;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.graphs.MsMsGraphTools;
import ixvevo.ms.msms.graphs.bipartite.GraphEngine;
import ixvevo.ms.msms.graphs.bipartite.ProPepGraph;
import ixvevo.system.MScanSystemTools;

import org.graphstream.ui.swingViewer.DefaultView;
import org.graphstream.ui.view.Viewer;
import org.graphstream.ui.view.ViewerPipe;

/**
 * Creation of a PeptidesGraph.
 * 
 */
public class PeptidesGraph {

	// ====== CONSTRUCTORS

	/**
	 * Reads an experiment file and plots its peptides graph.
	 * 
	 * @param filename Experiment file name. 
	 */
	public PeptidesGraph(String filename) {
		
		Experiment experiment;
		ProPepGraph graph;
		
		experiment = null;
		
		// One catch covers map loading, reading, graph building and plotting. Any failure prints a
		// message and ends the constructor.
		try {
			
			// Initializing mass and data maps.
			MassTools.initMaps();
			
			// Reading experiment file
			if ((experiment=readExperiment(filename))!=null) {

				System.out.println("Creating graph...");
				
				// Creating graph
				graph = MsMsGraphTools.createPeptidesGraph(experiment.getSamples(), null, 0.0, 0.0);
			
				// Graph plotting
				plotGraph(graph);

				System.out.println("Nodes after graph creation: " + graph.getNodeCount());
			
				// Creating the matchings engine
				new GraphEngine(graph);
			}
			
		} catch (Exception mse) {
			System.out.println("ERROR: "+mse.toString());
		}
	}

	
	// ====== METHODS

	/**
	 * Reads an input experiment, choosing the file format from the extension. 
	 * 
	 * @return Experiment.
	 */
	private Experiment readExperiment(String filename) 
	throws MScanException {

		Experiment experiment;
		ExpFileReader reader;
		int fileFormat;

		experiment = null;
		reader = null;
		fileFormat = -1;
		
		// Getting file format from extension.
		fileFormat = ExpFile.getFileFormat(MScanSystemTools.getExtension(filename));

		// Creating file reader 
		reader = ExpFile.getFileReader(filename, fileFormat);

		// Reading experiment
		reader.readFile();
		experiment = reader.getExperiment();		
		
		return experiment;
	}

	
	/**
	 * Plots the protein-peptide graph.
	 */
	private void plotGraph(ProPepGraph graph) {

		Viewer viewer;
		DefaultView view;
		ViewerPipe fromViewer;
		Clicker clicker;
		
		// GraphStream Renderer
		System.setProperty("org.graphstream.ui.renderer","org.graphstream.ui.j2dviewer.J2DGraphRenderer");
		
		// Displays the graph
		graph.addAttribute("ui.quality");
		graph.addAttribute("ui.antialias");
		// A relative path: GraphStream looks for it on the class path first, then in the working directory.
		graph.addAttribute("ui.stylesheet", "url(config/peptides.graph.css)");
	
		viewer = graph.display();
		view = (DefaultView) viewer.getDefaultView();
		// Resizing the frame
		view.resizeFrame(800, 600);

		// Listening
		fromViewer = viewer.newViewerPipe();
		clicker = new Clicker(graph);
		fromViewer.addViewerListener(clicker);
		fromViewer.addSink(graph);
		// Closing the frame exits the JVM, which also ends the loop below.
		viewer.setCloseFramePolicy(Viewer.CloseFramePolicy.EXIT);
		// Loop to wait for all clicks
		while(clicker.loop) {
			fromViewer.pump();
		}
	}
	
	
	// ====== MAIN
	
	public static void main(String[] args) {

		// Without a file argument the program does nothing.
		if (args != null && args.length > 0) {
			new PeptidesGraph(args[0]);
		}
	}
}
