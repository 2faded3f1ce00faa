/*
 * Adds TLS 1.2 to OkHttp connections on Android versions before API 22 by wrapping the platform
 * SSL socket factory. enableTls12 is the entry point: it builds a TLS 1.2 SSLContext with the
 * system default trust manager and installs the wrapper on the given client builder. Every socket
 * the wrapper creates passes through patchForTls12, which adds TLS 1.2 to the protocols that
 * socket will offer.
 */
package com.lanlatix.user.networking.api_v2

import android.os.Build

import com.lanlatix.user.utils.Dlog

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyStore

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * Delegates all socket creation to the wrapped factory; only the sockets it returns are altered.
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) :
    SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return patchForTls12(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Appends rather than replaces, so protocols already enabled stay available; non-SSL sockets
     * are returned unchanged.
     */
    private fun patchForTls12(socket: Socket): Socket {
        return if (socket is SSLSocket) {
            socket.enabledProtocols = socket.enabledProtocols + TlsVersion.TLS_1_2.javaName
            socket
        } else {
            socket
        }
    }

    companion object {
        /**
         * Lazy, so the trust store is loaded once, on first use inside enableTls12's try block,
         * where any failure is caught.
         */
        private val trustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                init(null as KeyStore?)
            }
            // Throws NoSuchElementException if no X509TrustManager is present; OkHttp's
            // sslSocketFactory overload needs this type.
            factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @JvmStatic
        fun enableTls12(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            if (Build.VERSION.SDK_INT < 22) { // below Lollipop 5.1
                try {
                    val sslContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName).apply {
                        init(null, arrayOf(trustManager), null)
                    }
                    val socketFactory = sslContext.socketFactory
                    builder.sslSocketFactory(Tls12SocketFactory(socketFactory), trustManager)
                } catch (exc: Exception) {
                    Dlog.e("Error while setting TLS 1.2 compatibility")
                }
            }

            return builder
        }
    }
}
