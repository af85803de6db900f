/*
 * Runs the error-log upload path under Robolectric against an HttpServer on loopback, which
 * records each request body and answers with the status the current test has set. Each test binds
 * ErrorLogger to this class's API URL and ErrorLogUploadJob, builds ErrorLogUploadService, logs or
 * inserts an error, then calls onHandleIntent directly with an intent carrying the URL and job
 * class extras. Assertions read the pending rows in the shared ErrorLogDatabase, the
 * JobScheduler's pending jobs and the captured bodies. The received list and status are static and
 * shared between the server's handler thread and the test thread, and clear() resets them before
 * every test.
 */
package com.raltetix.rscommon.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import unnamed.ErrorInfo;
import unnamed.ErrorLogDatabase;
import unnamed.ErrorLogger;
import unnamed.ParticipantRole;
import unnamed.ProductInfo;

/**
 * An error is stored in the error-log tables, the upload job is scheduled, and the upload posts it
 * to the web API (a local HTTP listener here) and leaves nothing pending.
 */
// ErrorLogger is one logger for the process, bound to the context it was made with: the test that
// checks its scheduling runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorLogUploadTest {
    /**
     * One server for the whole class, started in startApi and stopped in stopApi, so its port
     * stays fixed and apiUrl() gives the same URL in every test.
     */
    private static HttpServer api;
    /**
     * Bodies are added on the server's handler thread and read on the test thread, which
     * CopyOnWriteArrayList allows without locking; it is cleared per test but the database is not,
     * so tests compare against counts taken at their start.
     */
    private static final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a status a test sets, such as 500, is seen by the handler thread on the
     * next request.
     */
    private static volatile int status;

    /**
     * Runs before each test; 200 makes uploads succeed unless the test changes status after this.
     */
    @Before
    public void clear() {
        received.clear();
        status = 200;
    }

    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the OS choose a free port; the second 0 asks for the system's default
        // backlog.
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole body before replying; a response length of -1 means no response body,
        // and close ends the exchange.
        api.createContext("/errorlog", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        api.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop(0);
    }

    private static String apiUrl() {
        return "http://127.0.0.1:" + api.getAddress().getPort() + "/errorlog";
    }

    private ErrorLogUploadService uploadWith(Context context) {
        ErrorLogger.getOrCreate(context, new ProductInfo("RemoteMeeting", "mobile"), ParticipantRole.Host, "1.0",
                new ErrorLogger.ConfigProvider() {
                    @Override public String appName() { return "RemoteMeeting"; }
                    @Override public String serviceClassName() { return ErrorLogUploadJob.class.getName(); }
                    @Override public String apiUrl() { return ErrorLogUploadTest.apiUrl(); }
                });
        return Robolectric.buildService(ErrorLogUploadService.class).create().get();
    }

    /**
     * Both extras use the keys from ELUploadService's companion, the same key the scheduled job's
     * extras are read with in the first test.
     */
    private Intent uploadIntent(Context context) {
        return new Intent(context, ErrorLogUploadService.class)
                .putExtra(ELUploadService.Companion.getApiUrlExtra(), apiUrl())
                .putExtra(ELUploadService.Companion.getClassNameExtra(), ErrorLogUploadJob.class.getName());
    }

    @Test
    public void a_storedErrorIsScheduledAndUploaded() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorLogUploadService service = uploadWith(context);
        // Counted first because rows left by an earlier test stay in the shared database.
        int before = ErrorLogDatabase.Companion.getInstance().getPendingErrorLogs().size();

        ErrorLogger.logError("E100", "camera failed", "no device");

        assertEquals(before + 1, ErrorLogDatabase.Companion.getInstance().getPendingErrorLogs().size());
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, so the logger's job is expected at index 0.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(ErrorLogUploadJob.class.getName(), job.getService().getClassName());
        assertEquals(apiUrl(), job.getExtras().getString(ELUploadService.Companion.getApiUrlExtra()));

        // Called synchronously on the test thread; the handler stores the body before it responds,
        // so the last entry belongs to this upload.
        service.onHandleIntent(uploadIntent(context));

        String sent = received.get(received.size() - 1);
        // These are raw text checks: the first pattern has no space after the colon and the second
        // has one, so each field must be written in exactly that form.
        assertTrue(sent.contains("\"error_code\":\"E100\""));
        assertTrue(sent.contains("\"product_name\": \"RemoteMeeting\""));
        // Zero rather than before, so every pending row, earlier ones included, must have been
        // uploaded and cleared.
        assertEquals(0, ErrorLogDatabase.Companion.getInstance().getPendingErrorLogs().size());
    }

    @Test
    public void b_failedUploadStaysPendingAndIsRescheduled() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorLogUploadService service = uploadWith(context);
        // Set after uploadWith and before the upload, so the listener answers 500.
        status = 500;

        // Guards against no database instance yet, counting zero pending rows in that case.
        int before = ErrorLogDatabase.Companion.getInstance() == null ? 0
                : ErrorLogDatabase.Companion.getInstance().getPendingErrorLogs().size();

        ErrorLogger.logError("E200", "network", "timeout");
        service.onHandleIntent(uploadIntent(context));

        // received was cleared, so this expects one request for each pending row, the earlier ones
        // and E200 alike.
        assertEquals(before + 1, received.size());
        // After a 500 answer, none of the rows is removed.
        assertEquals(before + 1, ErrorLogDatabase.Companion.getInstance().getPendingErrorLogs().size());
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 3600000 ms is one hour, the minimum latency expected for the job rescheduled after the
        // failure.
        assertEquals(3600000, scheduler.getAllPendingJobs().get(0).getMinLatencyMillis());
    }

    @Test
    public void c_deviceModelWithBackslashIsSentAsIs() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorLogUploadService service = uploadWith(context);
        // The Java literal holds a single backslash, so the model text is Tab\S7.
        ShadowBuild.setModel("Tab\\S7");
        ErrorLogDatabase database = ErrorLogDatabase.Companion.getInstance();
        // Writes the client row and the error row straight to the database; the error row refers
        // to the returned client id.
        long clientId = database.insertClientInfo(new ProductInfo("RemoteMeeting", "mobile"), ParticipantRole.Host, "1.0", "id");
        database.insertErrorLog(clientId, new ErrorInfo("E300", "render"));

        service.onHandleIntent(uploadIntent(context));

        // Picked by error code, since other pending rows may be posted in the same run.
        String sent = received.stream().filter(body -> body.contains("E300")).findFirst().get();
        // Parsing undoes JSON escaping, so this passes only if the device_model value in the sent
        // body decodes back to one backslash.
        assertEquals("Tab\\S7", JsonParser.parseString(sent).getAsJsonObject()
                .getAsJsonObject("client").get("device_model").getAsString());
    }
}
