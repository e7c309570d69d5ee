/*
 * Builds the shared Retrofit client for a remote XML service and declares its calls: fetching the
 * data version, reporting a telephone number and registering a device token. setEndpointUrl must
 * run before requests go out, because the adapter is built once around the single EndpointUrl
 * object, whose getUrl throws until a URL is set. Requests travel over the Apache HttpClient from
 * createHttpClient, and isNetworkAvailable lets callers skip work when offline.
 */
package com.eldenix.hongkongjunkcalls.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.TlsSocketFactory;

import app.catalog.model.VersionInfo;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.android.AndroidLog;
import retrofit.client.ApacheClient;
import retrofit.converter.SimpleXMLConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class ApiUtil {
	private static RestAdapter restAdapter;
	/**
	 * Created by the first setEndpointUrl; later calls only change its url, so an adapter built
	 * earlier holds this same object.
	 */
	private static EndpointUrl endpoint;

	public interface IGetVersion {
		@GET("/junkcalldataversion.xml")
		public void getLatestVersion(@Query("ts") String timestamp, Callback<VersionInfo> cb);
	}
	
	public interface IReportSpammer {
		@FormUrlEncoded
		@POST("/reportcalland")
		public void reportCall(
				@Field("app_key") String appKey,
				@Field("mainType") String mainType,
				@Field("cmapp_userd") String appUserId,
				@Field("newtelno") String telephone,
				@Field("newtype") String type,
				@Field("newCallCat") String category,
				@Field("newCompany") String company,
				@Field("cty")String cty,
				@Field("d") String description,
				@Field("blockType")String blockTypeReq,
				Callback<String> cb);
	}
	public interface IPostToken {
		@POST("/device/")
		@FormUrlEncoded
		public void registerToken(
				@Field("cmd") String cmd,
				@Field("t") String token,
				@Field("h") String mobile,
				@Field("typ") String type,
				Callback<String> callback);
	}
	
    /**
     * Returns an HttpClient whose https scheme uses TlsSocketFactory over an SSLContext with
     * default key and trust managers, and whose http scheme uses plain sockets on port 80. If
     * SSLContext setup throws one of the caught exceptions, it prints the trace and returns null,
     * which getRestAdapter passes straight to ApacheClient.
     */
    public static DefaultHttpClient createHttpClient() {
        DefaultHttpClient result = null;
        HttpParams params = new BasicHttpParams();
        try {

            SSLContext ctx = SSLContext.getInstance("SSL");

            // default trust managers validate the server certificate
            ctx.init(null, null, new SecureRandom());

            TlsSocketFactory sf=new TlsSocketFactory(ctx);
            Scheme httpsScheme = new Scheme("https", sf, 443);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(httpsScheme);
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // A thread-safe connection manager lets the one client serve concurrent requests.
            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            result = new DefaultHttpClient(cm, params);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return result;
    } 
    
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, so both checks are needed; a network that exists but is
		// not connected yields false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

    public static void setEndpointUrl(String url) {
    	if (endpoint == null) {
    		endpoint = new EndpointUrl();
    	}
    	// Passed through serverUrl so the jc.server property can redirect requests.
    	endpoint.setUrl(serverUrl(url));
    }

    /**
     * With the system property jc.server set (e.g. "http://127.0.0.1:8089"), it replaces the
     * scheme, host and port of url; the path and query stay. Unset, url is returned as it is.
     */
    public static String serverUrl(String url) {
    	String server = System.getProperty("jc.server");
    	if (server == null || server.isEmpty()) {
    		return url;
    	}
    	int path = url.indexOf('/', url.indexOf("://") + 3);
    	return server + (path < 0 ? "" : url.substring(path));
    }
    
	public static RestAdapter getRestAdapter() {
		if (restAdapter == null) {
			
			// XML responses are parsed by SimpleXMLConverter, and full request and response logs
			// go to the WS tag.
			restAdapter = new RestAdapter.Builder()
			.setEndpoint(endpoint)
			.setConverter(new SimpleXMLConverter())
			.setLogLevel(LogLevel.FULL)
			.setLog(new AndroidLog("WS"))
			.setClient(new ApacheClient(createHttpClient()))
			.build();
		}
		return restAdapter;
	}
	
	public static final class EndpointUrl implements Endpoint {
		private String url;
		
		public void setUrl(String value) {
			url = value;
		}
		
		@Override
		public String getName() {
			return "default";
		}

		@Override
		public String getUrl() {
			// Fails fast when setEndpointUrl has not supplied a URL yet.
			if (url == null) {
				throw new IllegalStateException("url not set.");
			}
			return url;
		}
	}

}
