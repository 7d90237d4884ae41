/*
 * Yields a handshake's X.509 chain, cleaned for the hostname by the owner's chain cleaner when one
 * is set, otherwise as given.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class CleanedCertificatesProvider(
    val handshakeOwner: TlsHandshake,
    val certificates: List<Certificate>,
    val hostname: String
) : Provider2<List<X509Certificate>>(0), () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> {
        val cleaner = handshakeOwner.chainCleaner
        val current = cleaner?.clean(this.certificates, this.hostname) ?: this.certificates
        // A non-X.509 entry throws ClassCastException.
        return current.map { it as X509Certificate }
    }
}
