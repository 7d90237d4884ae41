package unnamed

import java.security.cert.X509Certificate

import kotlin.jvm.internal.Lambda

class CertificateChainSupplier(private val connection: SecureConnection) : Lambda<List<X509Certificate>>(0), Provider2<List<X509Certificate>> {
    /**
     * Throws when there is no certificate chain or a certificate is not X509.
     */
    override fun invoke(): List<X509Certificate> = connection.certificateChain!!.certificates().map { it as X509Certificate }
}
