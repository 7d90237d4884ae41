/*
 * Wraps a RealConnection so that calling it returns the peer certificates from the connection's
 * handshake, cast to X509Certificate.
 */
package unnamed

import java.security.cert.X509Certificate

import kotlin.jvm.internal.Lambda
import okhttp3.internal.connection.RealConnection

class CertificateChainSupplier(private val connection: RealConnection) : Lambda<List<X509Certificate>>(0), () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> = connection.handshake()!!.peerCertificates.map { it as X509Certificate }
}
