package ixvevo.ui.plots;

import java.awt.event.MouseEvent;

import org.graphstream.ui.graphicGraph.GraphicElement;
import org.graphstream.ui.view.util.DefaultMouseManager;

/**
 *  The MScanGraphMouseManager class handles the mouse on a GraphStream view as the default
 *  manager does (dragging moves a node; the right button or a drawn rectangle selects), and a
 *  click on a node selects it too, so that the style sheet shows its label until a click on the
 *  background clears the selection.
 */

public class MScanGraphMouseManager extends DefaultMouseManager
{
    @Override
    protected void mouseButtonPressOnElement(GraphicElement element, MouseEvent event)
    {
        super.mouseButtonPressOnElement(element,event);
        element.addAttribute("ui.selected");
    }
}
