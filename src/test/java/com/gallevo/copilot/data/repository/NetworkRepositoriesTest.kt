/*
 * Exercises the remote repositories against a BackendServer that each test starts in setUp and
 * stops in tearDown. Each repository is built on a Retrofit service that RetrofitGenerator creates
 * for a base URL. Each call goes through runOffMain, and the test blocks until that work returns.
 * A failure reaches the test as an ExecutionException whose cause is the exception the repository
 * raised. The tests cover login outcomes, invite requests, the driver-versus-passenger prior
 * upload, transit prediction on generated GPS tracks and the distance of a driving route.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.DriverFrequencyBody
import com.gallevo.copilot.data.entities.Gps
import com.gallevo.copilot.data.network.service.GallevoExperimentalService
import com.gallevo.copilot.data.repository.remote.TransitRepositoryRemote
import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.repository.remote.DvPRepositoryRemote
import com.gallevo.copilot.data.repository.remote.MapRepositoryRemote
import com.gallevo.copilot.data.store.SharedStore
import com.gallevo.copilot.runOffMain
import com.gallevo.onboarding.exception.InvalidTokenException
import com.gallevo.onboarding.exception.NetworkException
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.onboarding.network.repository.AuthRepositoryRemote
import com.gallevo.onboarding.network.service.AuthService
import com.gallevo.stubs.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkRepositoriesTest {
    private val server = BackendServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        // The backend URL system property is cleared after the server stops, so a later test does
        // not inherit the value this test ran with.
        System.clearProperty(RetrofitGenerator.BACKEND_URL_PROPERTY)
    }

    /**
     * A new repository is built for every call, so the login and invite steps share no repository
     * instance.
     */
    private fun authRepository() = AuthRepositoryRemote(
        RetrofitGenerator.getInstance("https://app.vendor.example/").create(AuthService::class.java))

    @Test
    fun loginTellsAKnownTokenFromAnUnknownOneAndFromNoServer() {
        val response = runOffMain { authRepository().login("tok-ana-5d3e", null) }
        assertTrue(response.success)
        assertEquals("nw-1001", response.userInfo.userId)
        assertEquals("nw-sdk-42d9", response.companyInfo!!.sdkKey)

        // The unknown token must reach the server and be refused; the ExecutionException has to
        // wrap an InvalidTokenException, which is checked rather than any failure being accepted.
        try {
            runOffMain { authRepository().login("tok-unknown", null) }
            fail("an unknown token must be refused")
        } catch (e: java.util.concurrent.ExecutionException) {
            assertTrue(e.cause is InvalidTokenException)
        }

        // Stopping the server partway through turns the same known token into a connection
        // failure, which must surface as a NetworkException with the message No Internet.
        server.stop()
        try {
            runOffMain { authRepository().login("tok-ana-5d3e", null) }
            fail("no server must fail")
        } catch (e: java.util.concurrent.ExecutionException) {
            assertEquals("No Internet", (e.cause as NetworkException).message)
        }
    }

    @Test
    fun invitationIsResentOnlyForAnInvitedAddress() {
        // The same request succeeds or fails only on whether the address is one the backend knows
        // as invited; the app and channel arguments are identical in both calls.
        assertTrue(runOffMain { authRepository().requestAnInvite("new.driver@northwind.test", "copilot", "release") }.success)
        assertFalse(runOffMain { authRepository().requestAnInvite("stranger@example.test", "copilot", "release") }.success)
    }

    @Test
    fun driverVsPassengerPriorsAreUploadedForTheDriver() {
        // The signed-in user and SDK key are written to SharedStore before the repository is built
        // on that store.
        val store = SharedStore(RuntimeEnvironment.getApplication())
        store.userId = "nw-1001"
        store.sdkKey = "nw-sdk-42d9"
        val service = RetrofitGenerator.getInstance("https://sdk-backend-api.vendor.example/")
            .create(DriverVsPassengerService::class.java)
        runOffMain { DvPRepositoryRemote(store, service).sendDriverFrequency(DriverFrequencyBody("nw-1001", 0.8f, 0.3f)) }

        // single() fails the test unless exactly one upload reached this path, which carries the
        // user id; the uploaded JSON must hold the weekday prior that was passed as 0.8.
        val upload = server.uploads("v2/upload_file/priors/nw-1001/dvp_prior_prob_v1.json").single()
        assertTrue(upload, upload.contains("\"prior_prob_weekday_v1\":0.8"))
    }

    @Test
    fun transitIsPredictedForAFastTrackAndNotForASlowOne() {
        val store = SharedStore(RuntimeEnvironment.getApplication())
        store.userId = "nw-1001"
        store.sdkKey = "nw-sdk-42d9"
        // This service is created with a timeout argument of 2 * 60 * 1000 = 120000, unlike the
        // other services in this class, which use the one-argument getInstance.
        val service = RetrofitGenerator.getInstance("https://experimental.vendor.example/", 2 * 60 * 1000, null)
            .create(GallevoExperimentalService::class.java)
        val repository = TransitRepositoryRemote(service, store)
        // Ten fixes, one per 1000 in the time field. The latitude field moves by 450 * index *
        // speed / 50 and the speed field holds speed * 1_000_000. At 50 the latitude moves 450 per
        // fix and at 12 it moves 108 per fix (450 * 12 / 50 = 108 exactly).
        fun track(metresPerSecond: Long) = (0 until 10).map {
            Gps(1000L * it, 37_800_000L + 450L * it * metresPerSecond / 50, -122_270_000L, metresPerSecond * 1_000_000L, 0, 0, 5_000_000, 5_000_000)
        }
        val app = RuntimeEnvironment.getApplication()
        // Only the speed differs between the two tracks, so the expected result flips on speed
        // alone: the 50 track must be predicted as transit and the 12 track must not.
        assertTrue(runOffMain { repository.getTransitPrediction(app, 1000L, track(50)) })
        assertFalse(runOffMain { repository.getTransitPrediction(app, 1000L, track(12)) })
    }

    @Test
    fun routeDistanceIsTheDistanceBetweenItsEnds() {
        // This test goes to the public maps.googleapis.com base URL. The route must have exactly
        // one route with one leg, whose distance must fall in 7400..7500 metres; the actual value
        // is the assertion message.
        val service = RetrofitGenerator.getInstance("https://maps.googleapis.com/maps/").create(MapService::class.java)
        val route = runOffMain { MapRepositoryRemote(service).getDrivingRoute("37.8044,-122.2712", "37.8716,-122.2727") }
        val metres = route.routes.single().legs.single().distance.value
        assertTrue("$metres", metres in 7400..7500)
    }
}
