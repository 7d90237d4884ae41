/*
 * Adapts SSL sockets backed by Conscrypt. It reports the negotiated application protocol and turns
 * on session tickets and application protocol names. Each socket operation first checks that the
 * socket is a Conscrypt one and otherwise does nothing.
 */
package unnamed

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

internal class ConscryptPlatform(): SocketAdapter {

    override fun isSupported(sssl: SSLSocket): Boolean = Conscrypt.isConscrypt(sssl)

    override fun isAvailable(): Boolean = PlatformSupport.conscryptAvailable

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null for sockets that are not Conscrypt.
        return if (isSupported(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(sslSocket)) {
            // enable session tickets
            Conscrypt.setUseSessionTickets(sslSocket, true)

            val names: List<String> = ProtocolUtils.encoder.protocolNames(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }
    companion object Companion {
        val factory: SocketAdapterFactory.Factory = object : SocketAdapterFactory.Factory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                // The availability flag is tested first, so Conscrypt is never called when it is
                // missing.
                return PlatformSupport.conscryptAvailable && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptPlatform()
        }
    }
}
