/*
 * Response handler that, once the RspHandler polling loop has received data, passes the response
 * bytes to the WorkerManager as a data event, together with the server and socket given to the
 * three-argument constructor.
 */
package jedt.w3.lib.client.handler;

import java.nio.channels.SocketChannel;

import jedt.w3.lib.server.NioServer;
import jedt.w3.lib.server.WorkerManager;

public class ProxyRspHandler extends RspHandler
{   
    
    private WorkerManager manager;
    
    private NioServer server;
    
    private SocketChannel socket;

    public ProxyRspHandler()
    {
    }

    public ProxyRspHandler(WorkerManager manager, NioServer server, SocketChannel socket)
    {
        this.manager = manager;
        this.server = server;
        this.socket = socket;
    }

    public void handleResponse()
    {
        manager.addDataEvent(server, socket, response);
    }
}
