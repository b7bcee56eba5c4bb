/*
 * Runs the connection step of a chained call. After checking three call flags under the call's
 * lock, it has the call's j build a codec. It then bundles the call, listener, j and codec into an
 * e_2 stored on the call, and proceeds down the chain with that exchange.
 */
package app.network.interceptor

import com.android.billingclient.api.e_2
import java.io.IOException
import tb.a0_2
import tb.b0_2
import tb.n0_2
import app.network.interceptor.m_2
import yb.f_2

object ConnectInterceptor : b0_2 {
    override fun intercept(chain: a0_2): n0_2 {
        val realChain = chain as f_2
        val call = realChain.a
        synchronized(call) {
            check(call.p) { "released" }
            check(!call.o)
            check(!call.n)
        }
        val exchangeFinder = call.j!!
        val client = call.b

        // Failures are passed to j's c before rethrowing; a bare IOException is rewrapped as m_2,
        // while an m_2 reports its own c.
        val codec = try {
            exchangeFinder.a(
                realChain.f,
                realChain.g,
                realChain.h,
                client.g,
                realChain.e.b != "GET",
                client.C
            ).k(client, realChain)
        } catch (e: m_2) {
            exchangeFinder.c(e.c)
            throw e
        } catch (e: IOException) {
            exchangeFinder.c(e)
            throw m_2(e)
        }
        val eventListener = call.f
        val exchange = e_2()
        exchange.b = call
        exchange.c = eventListener
        exchange.d = exchangeFinder
        exchange.e = codec
        exchange.f = codec.g()
        call.m = exchange
        call.r = exchange
        synchronized(call) {
            call.n = true
            call.o = true
        }
        if (call.q) {
            throw IOException("Canceled")
        }
        return f_2.a(realChain, 0, exchange, null, 61).b(realChain.e)
    }
}
