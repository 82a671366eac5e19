/*
 * Renders a graph described by the request text in a window on the server host and replies with a
 * short XML status string. run builds the reply through buildGraph and queues it on the manager
 * for the same server and channel that delivered the request.
 */
package jedt.w3.lib.server.worker;

import javax.swing.JFrame;

import jkr.graphics.lib.oographix.CanvasKR08;
import jkr.graphics.lib.oographix.builder.a.GraphBuilderKR08;

public class BuildGraphWorker extends Worker {

	public BuildGraphWorker() {

	}



	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		workerManager.addDataEvent(nioServer, socketChannel,buildGraph(request));
	}

	
	
	private String buildGraph (String graph_xml){
		try{			
			GraphBuilderKR08 gb = new GraphBuilderKR08();
			CanvasKR08 canvas  = gb.createGraphInstance(graph_xml,false);
			
			
			JFrame frame = new JFrame("Graph");
			frame.getContentPane().add(canvas.getPanel());
			int[] size = canvas.getCanvasSize();
			// Pads the canvas size by 100 pixels each way, so a 400x300 canvas gives a 500x400
			// frame.
			frame.setSize(size[0]+100,size[1]+100);
			frame.setLocationRelativeTo(null);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			
			
			frame.setVisible(true);
			
			
			return "<output>\nDone\n</output>";
		}catch(Exception e){
			// Any failure while building or showing the graph becomes an exception element
			// carrying the message, so nothing propagates out of run.
			return "<exception type='Exception'> "+e.getMessage()+"</exception>";
		}
		
	}
}
