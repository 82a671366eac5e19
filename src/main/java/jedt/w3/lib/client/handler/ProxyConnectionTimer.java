/*
 * A timer task that stops its NioClient when it runs and then drops the reference, so isRunning
 * reports false from then on. The executionTime value, 30000 by default, is only stored here for
 * callers to read and set.
 */
package jedt.w3.lib.client.handler;

import java.util.TimerTask;

import jedt.w3.lib.client.NioClient;

public class ProxyConnectionTimer extends TimerTask
{
    
    private NioClient client;

    private long executionTime = 30000;

    public ProxyConnectionTimer(NioClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        client.stop();
        client = null;
    }

    public long getExecutionTime()
    {
        return executionTime;
    }

    public void setExecutionTime(long executionTime)
    {
        this.executionTime = executionTime;
    }

    public boolean isRunning()
    {
        if (client != null && client.isRunning())
        {
            return true;
        }
        return false;
    }
}
