/*
 * Talks to a chat-room script by sending XML-RPC method calls in which login, password and message
 * sit in one struct. Each action builds the body with setRequest, which also rewrites the
 * Content-length in the default POST header, then sends it with the inherited processRequest, and
 * the reply stays in the inherited response. The nested thread only sleeps in 4-second steps.
 */
package jedt.w3.lib.net;

public class ChatRoomConnection extends SocketConnection
{
    String login = "";
    String password = "";
    /**
     * Content-length starts at 0 and is rewritten on every setRequest; its line ends in a bare \n,
     * which the rewrite keeps.
     */
    private String header_default =
    "POST /projects/libphp/chat/chatroom_server.php  HTTP/1.1\r\n"
    + "User-Agent: Simple Web Client\r\n"
    + "Host: localhost\r\n"
    + "Content-type: text/xml\r\n"
    + "Content-length: 0\n"
    + "Accept: */*\r\n\r\n";

    public static final String
        CHATROOM_NEW_MESSAGE = "Model: chat room\nAction: new posts retrieved\nStatus: 1\n",
        CHATROOM_THREADSTOPPED = "Model: chat room\nAction: thread stopped\n";

    public ChatRoomConnection (String login_, String password_) 
    {
        super();
        login = login_;
        password = password_;
        // The header is set here, before any setRequest call, because setRequest rewrites the
        // Content-length line inside it.
        setHeader (header_default);
    }

    public void signIn ()
    {
        setRequest ("signIn", login, password, "");
        processRequest ();


    }
  
    public void messagePost (String message)
    {
        // Posts send an empty password field, unlike signIn and messageRetrieve.
        setRequest ("messagePost", login, "", message);
        processRequest ();


    }
  
    public void messageRetrieve ()
    {
        setRequest ("messageRetrieve", login, password, "");
        processRequest ();


    }

    public void setRequest (String method, String login, String password, String message)
    {
        super.setRequest ("<?xml version='1.0' encoding='iso-8859-1' ?>\n" +
        "<methodCall>\n" +
        "<methodName>" + escapeXml (method) +"</methodName>\n" +
        "<params>" +
        "<param> <value><struct>\n" +
        "<member> <name>login</name>\n" +
        "<value> " +
        "<string>" + escapeXml (login)+ "</string></value>\n" +
        "</member><member>\n" +
        "<name>password</name><value><string>\n" +
        escapeXml (password)+ "\n</string>" +
        "</value> </member><member>\n" +
        "<name>message</name><value><string>\n" +
        escapeXml (message)+ "\n</string> </value> </member></struct>\n" +
        "</value> </param>" +
        "</params>\n" +
        "</methodCall>");
    }

    private static String escapeXml (String value)
    {
        if (value == null)
            return null;
        // & is replaced first so that the & in the later &lt; and &gt; entities is not escaped a
        // second time; quotes are left alone because the values go into element text.
        return value.replace ("&", "&amp;").replace ("<", "&lt;").replace (">", "&gt;");
    }

    public void setLogin (String login_, String password_)
    {
        login = login_;
        password = password_;
    }

    class ChatRoomThread extends Thread
    {
        public ChatRoomThread ()
        {
        }

        public void run ()
        { 
            int i = 0;
            // Sleeps up to 100 times 4000 ms, about 400 seconds in all, and returns early if
            // interrupted.
            while (i < 100)
            {
                try
                {
                    sleep (4000);
                }
                catch (InterruptedException e)
                {
                    return;
                }
                i++;
            }
            this.interrupt();
        }
    }

}
