/*
 * An Apache HTTP SSLSocketFactory whose sockets are made by the given SSLContext's socket factory
 * instead of its own. Both plain and layered connections take their SSL settings from that
 * context.
 */
package net;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Apache HTTP socket factory whose SSL sockets come from the given SSLContext.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    private final SSLContext sslContext;

    public TlsSocketFactory(SSLContext sslContext) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super((KeyStore) null);
        this.sslContext = sslContext;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The host is checked on the new socket before it is returned; on a mismatch the verifier
        // throws, and no socket reaches the caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
