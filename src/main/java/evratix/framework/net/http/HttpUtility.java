/*
 * Builds Apache HttpClient instances that share one lazily created pooled connection manager.
 * getDefaultClientConnectionManager creates the manager on first use under a lock, with up to
 * DEFAULT_MAX_CONNECTIONS connections, and createHttpClient hands it to each new client.
 * shutdownDefaultClientConnectionManager closes it and clears the field, so a later call builds a
 * fresh manager. createClientConnectionManager can also be called directly for a separate pool of
 * a given size.
 */
package evratix.framework.net.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("all")
public final class HttpUtility {	
	public final static String HTTP_SCHEMA = "http";
	public final static String HTTPS_SCHEMA= "https";
	public final static int HTTP_SCHEMA_PORT = 80;
	public final static int HTTPS_SCHEMA_PORT = 443;
	public final static int DEFAULT_MAX_CONNECTIONS = 20;
	
	/**
	 * Volatile so the double-checked lock sees a fully built manager from another thread.
	 */
	private static volatile ClientConnectionManager sDefaultClientConnectionManager;
	private static final Object sLockConnManager=new Object();
	
	private HttpUtility(){		
	}	
	
	public static HttpClient createHttpClient(HttpParams params){
		return new DefaultHttpClient(getDefaultClientConnectionManager(), params);
	}
	
	public static ClientConnectionManager getDefaultClientConnectionManager(){	
		
		if(sDefaultClientConnectionManager==null){
			synchronized(sLockConnManager){
				// Checked again under the lock so two threads racing past the first check create
				// only one manager.
				if(sDefaultClientConnectionManager==null){
					sDefaultClientConnectionManager = createClientConnectionManager(DEFAULT_MAX_CONNECTIONS);	
				}
			}
		}
		
		return sDefaultClientConnectionManager;
	}
	
	public static void shutdownDefaultClientConnectionManager(){
		if(sDefaultClientConnectionManager!=null){
			synchronized(sLockConnManager){
				if(sDefaultClientConnectionManager!=null){
					sDefaultClientConnectionManager.shutdown();
					// Clearing the field lets the next request create a new manager instead of
					// returning a shut-down one.
					sDefaultClientConnectionManager=null;
				}
			}
		}
	}
	
	public static ClientConnectionManager createClientConnectionManager(int maxConnections){
		// 创建 SchemeRegistry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        // Plain sockets serve http on port 80 and SSL sockets serve https on port 443.
        schemeRegistry.register(new Scheme(HTTP_SCHEMA , sf, HTTP_SCHEMA_PORT));
        schemeRegistry.register(new Scheme(HTTPS_SCHEMA, SSLSocketFactory.getSocketFactory(), HTTPS_SCHEMA_PORT));

        // 使用 HttpParams 创建 ThreadSafeClientConnManager
        HttpParams inner_params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(inner_params, maxConnections);
        HttpProtocolParams.setVersion(inner_params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(inner_params, "UTF-8");
        // Clients of this manager use HTTP/1.1, UTF-8 content and the Expect: 100-continue
        // handshake.
        HttpProtocolParams.setUseExpectContinue(inner_params, true);
        
        ClientConnectionManager connManager = new ThreadSafeClientConnManager(inner_params, schemeRegistry);
		return connManager;		
	}

	
}
