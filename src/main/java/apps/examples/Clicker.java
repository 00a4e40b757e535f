package apps.examples;

import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.ui.view.ViewerListener;

/**
 * Listens to a graph view: prints the id and attributes of each clicked node, and ends the loop
 * when the view closes.
 */
public class Clicker implements ViewerListener {

	/** True while the view is open. */
	public boolean loop = true;

	private Graph mGraph = null;

	public Clicker(Graph graph) {
		mGraph = graph;
	}

	public void viewClosed(String viewName) {
		loop = false;
	}

	public void buttonPushed(String id) {
		Node node = mGraph.getNode(id);
		StringBuffer line = new StringBuffer("Node " + id + ":");
		for (String key : node.getAttributeKeySet()) {
			line.append(" " + key + "=" + node.getAttribute(key));
		}
		System.out.println(line);
	}

	public void buttonReleased(String id) { }
}
