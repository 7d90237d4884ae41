/*
 * Adapts Bouncy Castle JSSE sockets to SocketAdapter for application-protocol negotiation. It
 * reads the negotiated protocol and sets the offered list through BCSSLSocket parameters. The
 * companion factory matches only when Bouncy Castle support is present and the socket is a
 * BCSSLSocket.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

internal class BcSocketAdapter : SocketAdapter {
  override fun supportsSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override val isAvailable: Boolean
    get() = BouncyCastleSupport.isSupported

  override fun getNegotiatedProtocol(sslSocket: SSLSocket): String? {
    val bcSocket = sslSocket as BCSSLSocket
    return when (val protocol = bcSocket.applicationProtocol) {
      // A null or empty protocol both mean nothing was negotiated, and both are reported as null.
      null, "" -> null
      else -> protocol
    }
  }

  override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Sockets of any other type are left untouched.
    if (supportsSocket(sslSocket)) {
      (sslSocket as BCSSLSocket).run {
        // The parameters are read, given the protocol names, and then set back on the socket.
        val protocolParameters = parameters
        protocolParameters.applicationProtocols = ProtocolUtils.toProtocolNames(protocols).toTypedArray()
        parameters = protocolParameters
      }
    }
  }

  companion object {
    val factory: DelegatingSocketAdapter.SocketAdapterFactory =
      object : DelegatingSocketAdapter.SocketAdapterFactory {
        override fun matchesSocket(sslSocket: SSLSocket): Boolean = BouncyCastleSupport.isSupported && sslSocket is BCSSLSocket

        override fun create(sslSocket: SSLSocket): SocketAdapter = BcSocketAdapter()
      }
  }
}
