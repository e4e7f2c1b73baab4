/*
 * Wraps another SSLSocketFactory so that the sockets returned by its createSocket overrides are
 * limited to a configured set of TLS protocols. The constructor turns the TLS list into id strings
 * and drops TLS 1.3 below API 29. Each createSocket override lets the delegate build the socket,
 * then calls applyProtocols, which enables the stored ids only if the socket supports at least one
 * of them. The cipher suite queries are passed straight to the delegate.
 */
package ssl;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import collections.ReadOnlyList;

import org.acra.security.TLS;

public final class TlsSocketFactory extends SSLSocketFactory {
  /**
   * This factory creates every socket; this class only changes the enabled protocols afterward.
   */
  public final SSLSocketFactory delegate;
  /**
   * Holds the protocol id strings in the order of the configured list and does not change after
   * construction.
   */
  public final ArrayList<String> enabledProtocols;

  public TlsSocketFactory(SSLSocketFactory delegate, ReadOnlyList protocols) {
    this.delegate = delegate;
    // The list is copied into a mutable list so the version filter can remove an entry without
    // changing the caller's list.
    ArrayList<TLS> enabledProtocols = new ArrayList<>(protocols);
    // TLS 1.3 is only offered from API 29 on.
    if (Build.VERSION.SDK_INT < 29) {
      // remove takes out only the first TLS.V1_3 entry if the list holds more than one.
      enabledProtocols.remove(TLS.V1_3);
    }
    this.enabledProtocols = new ArrayList<>(enabledProtocols.size());
    Iterator<TLS> it = enabledProtocols.iterator();
    while (it.hasNext()) {
      // Each TLS value is stored as its getId string, which is later matched against the socket's
      // supported protocol names.
      this.enabledProtocols.add(it.next().getId());
    }
  }

  // Restricts the socket to the configured protocols if it supports any of them.
  public final void applyProtocols(Socket socket) {
    // Sockets that are not SSLSockets are returned unchanged.
    if (socket instanceof SSLSocket) {
      SSLSocket sslSocket = (SSLSocket) socket;
      boolean found = false;
      String[] supportedProtocols = sslSocket.getSupportedProtocols();
      int i = 0;
      int length = supportedProtocols.length;
      // The scan stops at the first supported name found in the list; for example, if the socket
      // supports three names and only the second is configured, the loop ends at i = 1 with found
      // true.
      while (true) {
        if (i >= length) {
          break;
        } else if (this.enabledProtocols.contains(supportedProtocols[i])) {
          found = true;
          break;
        } else {
          i++;
        }
      }
      // When no supported name matches, the socket keeps its default protocols.
      if (found) {
        sslSocket.setEnabledProtocols((String[]) this.enabledProtocols.toArray(new String[0]));
      }
    }
  }

  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    // This override wraps an already connected socket, and the protocols are applied to the
    // returned wrapping socket.
    Socket socket2 = this.delegate.createSocket(socket, host, port, autoClose);
    applyProtocols(socket2);
    return socket2;
  }

  @Override
  public final String[] getDefaultCipherSuites() {
    return this.delegate.getDefaultCipherSuites();
  }

  @Override
  public final String[] getSupportedCipherSuites() {
    return this.delegate.getSupportedCipherSuites();
  }

  @Override
  public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
    Socket socket = this.delegate.createSocket(host, port);
    applyProtocols(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
    Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
    applyProtocols(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(InetAddress host, int port) throws IOException {
    Socket socket = this.delegate.createSocket(host, port);
    applyProtocols(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
    applyProtocols(socket);
    return socket;
  }
}
