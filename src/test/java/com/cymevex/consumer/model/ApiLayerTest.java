/*
 * Checks three rules of the API layer by calling the app's models directly against a freshly
 * seeded stub server. Errors must carry the server's own message, a login token must authenticate
 * later calls, and the next news page must be chosen from the pagination the server returns. Each
 * call reports into an AtomicReference through into, and await runs the main looper until
 * something arrives.
 */
package com.cymevex.consumer.model;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.PageHttpResult;
import com.cymevex.consumer.App;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.BalanceDataBean;
import com.cymevex.consumer.bean.NewsHolder;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.model.imp.AccountModelImp;
import com.cymevex.consumer.model.imp.NewsModelImp;
import com.cymevex.consumer.model.imp.UserModelImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The API layer's rules, through the models against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Before
    public void setUp() {
        TestServer.restart();
        // Logging out after the restart makes each test begin without a session, which the
        // anonymous balance call relies on.
        SessionManager.getInstance(App.getContext()).logout();
    }

    /** What the subscriber got: the value, or the error's message behind "error:". */
    private static Object await(final AtomicReference<Object> result) {
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
        return result.get();
    }

    private static Subscriber into(final AtomicReference<Object> result) {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Values and failures land in the same reference, so the "error:" prefix keeps
                // them apart; what follows it is ErrorUtil's message, which the checks inspect.
                result.set("error:" + ErrorUtil.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                result.set(o);
            }
        };
    }

    @Test
    public void failedCallsBringTheServersMessage() {
        AtomicReference<Object> login = new AtomicReference<>();
        new UserModelImp().login(TestServer.PHONE, "wrong", into(login));
        Object unwrapped = await(login);
        // A wrong password must fail, and the length check rules out a bare "error:" with an empty
        // message.
        assertTrue(unwrapped instanceof String && ((String) unwrapped).startsWith("error:"));
        assertTrue(((String) unwrapped).length() > "error:".length());

        TestServer.login();
        AtomicReference<Object> change = new AtomicReference<>();
        new UserModelImp().changePassword("wrong", "abcdef", into(change));
        String raw = (String) await(change);
        assertTrue(raw.startsWith("error:"));
        // With a session in place, a wrong old password also fails, and the message must not carry
        // the HTTP status text, so it is the server's message rather than the transport's.
        assertTrue(!raw.contains("HTTP 400"));
    }

    @Test
    public void theLoginTokenAuthenticatesTheNextCall() {
        AtomicReference<Object> anonymous = new AtomicReference<>();
        new AccountModelImp().getBalanceData(into(anonymous));
        // Before login the balance call must fail; after TestServer.login the same call yields a
        // BalanceDataBean, so the stored token is what made the difference.
        assertTrue(((String) await(anonymous)).startsWith("error:"));

        TestServer.login();
        AtomicReference<Object> balance = new AtomicReference<>();
        new AccountModelImp().getBalanceData(into(balance));
        assertTrue(await(balance) instanceof BalanceDataBean);
    }

    @Test
    public void theNextNewsPageComesFromPaginationUrl() {
        AtomicReference<Object> first = new AtomicReference<>();
        new NewsModelImp().getNews(null, into(first));
        PageHttpResult<NewsHolder> page = (PageHttpResult<NewsHolder>) await(first);
        // A null page asks for the first page; its pagination names the next page to fetch, "2",
        // and feeding that back yields "3".
        assertEquals("2", page.getPagination().getPage());

        AtomicReference<Object> second = new AtomicReference<>();
        new NewsModelImp().getNews(page.getPagination().getPage(), into(second));
        assertEquals("3", ((PageHttpResult<NewsHolder>) await(second)).getPagination().getPage());
    }
}
