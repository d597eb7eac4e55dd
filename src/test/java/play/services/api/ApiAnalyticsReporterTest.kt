/*
 * Tests the reporter that turns a completed API task into a telemetry record and posts it to the
 * manager's handler. report sets the root configuration singleton and builds a manager whose
 * handler collects records on the main looper. It optionally registers a connection for the key,
 * runs the reporter on a finished task and returns the first record posted. The tests cover
 * matching a connection's telemetry configuration, the status and error codes taken from the task,
 * and the limits and timing copied from the root and connection configurations. They also cover
 * each case where nothing is sent.
 */
package play.services.api

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiAnalyticsReporterTest {
    private val ok = Tasks.forResult(1)
    /**
     * Builds a mocked GMS client whose connection info holds the given configuration, or null when
     * none is given.
     */
    private fun gms(cc: ConnectionTelemetryConfiguration?) = mock(BaseGmsClient::class.java).apply { connectionInfo = cc?.let { ConnectionInfo(it) } }
    /**
     * By default the configuration is enabled, has no allow or block list and does not ask for
     * timing.
     */
    private fun cc(allow: IntArray? = null, block: IntArray? = null, on: Boolean = true, timing: Boolean = false) =
        ConnectionTelemetryConfiguration(on, 2, allow, block, timing)

    // Returns what reached the handler for a reporter of method key 7.
    private fun report(task: Task<*>, root: RootTelemetryConfiguration? = null, cc: ConnectionTelemetryConfiguration? = null,
                       start: Long = 0, can: Boolean = true, client: Api.Client = gms(cc), keyed: Boolean = true): TelemetryRecord? {
        RootTelemetryConfigManager.getInstance().config = root
        val got = ArrayList<TelemetryRecord>()
        val h = object : Handler(Looper.getMainLooper()) {
            // Every message must carry what value 18 and a TelemetryRecord.
            override fun handleMessage(m: Message) { assertEquals(18, m.what); got += m.obj as TelemetryRecord }
        }
        val k = ApiKey<Any>(); val m = ApiManager(h, can)
        if (keyed) m.connections[k] = ApiConnection<Any>(client)
        ApiAnalyticsReporter<Any>(m, 7, k, start, 1000).onComplete(task as Task<Any>)
        shadowOf(Looper.getMainLooper()).idle()
        return got.firstOrNull()
    }
    private fun TelemetryRecord.codes() = invocation.run { "$methodKey $statusCode $errorCode" }
    private fun TelemetryRecord.limits() = "$version $batchPeriodMillis $maxInvocations ${invocation.startMillis} ${invocation.latencyMillis}"

    @Test
    fun findMatchingConfig() {
        val c = ApiConnection<Any>(gms(null))
        // Matches method key 7 against a connection that starts with no logged invocations.
        fun find(cc: ConnectionTelemetryConfiguration?) = ApiAnalyticsReporter.findMatchingConfig(c, gms(cc), 7)
        assertNull(find(null))
        val plain = cc()
        assertSame(plain, find(plain))
        assertNull(find(cc(on = false)))
        // A method in the allow list matches even when it is also in the block list.
        assertNotNull(find(cc(intArrayOf(3, 7), intArrayOf(7))))
        // An allow list without 7 rejects the method. With no allow list, only a block list that
        // contains 7 rejects it.
        assertNull(find(cc(intArrayOf(3))))
        assertNull(find(cc(block = intArrayOf(7))))
        assertNotNull(find(cc(block = intArrayOf(3))))
        // After 2 logged invocations, the plain configuration no longer matches.
        c.loggedInvocations = 2
        assertNull(find(plain))
    }

    @Test
    fun statusAndErrorCodes() {
        assertEquals("7 0 0", report(ok)!!.codes())
        // A cancelled task gives status 100 and an exception other than ApiException gives 101.
        // The error code is -1 unless the status carries a connection result.
        assertEquals("7 100 -1", report(Tasks.forCanceled<Int>())!!.codes())
        assertEquals("7 8 2", report(Tasks.forException<Int>(ApiException(Status(ConnectionResult(2), "m", 8))))!!.codes())
        assertEquals("7 8 -1", report(Tasks.forException<Int>(ApiException(Status(8))))!!.codes())
        assertEquals("7 101 -1", report(Tasks.forException<Int>(RuntimeException()))!!.codes())
    }

    @Test
    fun limitsAndTiming() {
        var r = report(ok)!!
        // Without a root configuration the record uses version 0, 5000 ms batches and 100
        // invocations, with start 0 and latency -1.
        assertEquals("0 5000 100 0 -1", r.limits())
        r = report(ok, start = 5)!!
        assertEquals(5L, r.invocation.startMillis)
        assertTrue(r.invocation.endMillis > 0)
        // Latency is the elapsed real time minus the 1000 passed to the reporter.
        assertEquals((SystemClock.elapsedRealtime() - 1000).toInt(), r.invocation.latencyMillis)
        val root = RootTelemetryConfiguration(true, false, 2000, 50, 3)
        r = report(ok, root, start = 5)!!
        // A root configuration supplies version 3, 2000 ms and 50 invocations, but timing stays
        // off without a connection configuration that asks for it.
        assertEquals("3 2000 50 0 -1", r.limits())
        r = report(ok, root, cc(timing = true), start = 5)!!
        // A connection configuration with timing on brings its own invocation cap of 2 and reports
        // the start time of 5.
        assertEquals("3 2000 2 5", r.limits().substringBeforeLast(' '))
        // Nothing is sent when the method is blocked or the root configuration has false as its
        // first argument. It is also skipped when the manager's flag is false, the key has no
        // connection or the client is not a GMS client.
        assertNull(report(ok, root, cc(block = intArrayOf(7))))
        assertNull(report(ok, RootTelemetryConfiguration(false, true, 1, 1, 1)))
        assertNull(report(ok, can = false))
        assertNull(report(ok, keyed = false))
        assertNull(report(ok, client = mock(Api.Client::class.java)))
    }
}
