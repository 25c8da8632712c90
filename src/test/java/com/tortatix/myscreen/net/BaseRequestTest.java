/*
 * Starts a local UploadServer on port 0, reading the bound port back with getPort, and has it
 * refuse with status 500. It then calls BaseRequest.request three times against it. Each call must
 * end in an HttpException whose message contains 500, so a reused or exhausted connection would
 * show up on a later call. The server is stopped after each test.
 */
package com.tortatix.myscreen.net;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.UploadServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    private UploadServer server;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer(0, null);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void errorAnswersDoNotUseUpTheConnections() throws Exception {
        server.setRefusing(500, "busy");
        BaseRequest request = new BaseRequest(RuntimeEnvironment.getApplication());
        List<NameValuePair> params = Collections.singletonList(new BasicNameValuePair("appname", "myscreen"));
        // More error answers than the pool holds connections for one server.
        for (int i = 0; i < 3; i++) {
            try {
                request.request(params, "http://127.0.0.1:" + server.getPort() + "/app/api/screen_login_app");
                // Reached only if an error answer came back as a normal result.
                fail();
            } catch (HttpException e) {
                // The message is also the failure text, so an unexpected exception text is shown
                // as it was.
                assertTrue(e.getMessage(), e.getMessage().contains("500"));
            }
        }
    }
}
