/*
 * Exercises the daily check-in calendar, a grid of this month's days whose cells show one drawable
 * per state. The first test awaits the seeded check-ins, checks that they were loaded once, checks
 * in today, lets the animation and toast run, and then sees a second check-in refused. The second
 * test starts its own stub server from a seed with a raised quota, so the check-in hits the cap.
 * tearDown stops that private server.
 */
package com.cymevex.consumer.ui.activity.uc;

import static com.cymevex.consumer.ui.activity.MoneyViews.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckOnActivityTest {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Set only by the cap test; it stays null otherwise, so tearDown skips it.
     */
    private StubServer mFullServer;

    @After
    public void tearDown() {
        if (mFullServer != null) mFullServer.stop();
    }

    /** The grid position of a day of this month: Monday-first columns. */
    private static int cell(int day) {
        // getValue runs from 1 for Monday to 7 for Sunday, so day 1 sits at index value-1 and day
        // d at value-2+d; for a month starting on a Wednesday (3), day 1 is at index 2 and day 10
        // at index 11.
        return TODAY.withDayOfMonth(1).getDayOfWeek().getValue() - 2 + day;
    }

    /**
     * Builds a fresh cell view from the adapter and returns the resource id its drawable was
     * created from, or 0 when the cell has no image, so callers can compare it with mipmap ids.
     */
    private static int image(GridView grid, int day) {
        ImageView img = (ImageView) grid.getAdapter().getView(cell(day), null, grid).findViewById(R.id.check_on_img);
        return img.getDrawable() == null ? 0 : shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static GridView open() {
        return (GridView) Robolectric.buildActivity(CheckOnActivity.class).setup().get().findViewById(R.id.check_on_gridview);
    }

    @Test
    public void showsTheMonthsCheckInsOnceAndChecksInOnceADay() throws Exception {
        TestServer.restart();
        TestServer.login();
        GridView grid = open();
        // The seed checked in yesterday and the day before; only days of this month are marked.
        int seeded = 0;
        for (LocalDate d : new LocalDate[]{TODAY.minusDays(1), TODAY.minusDays(2)}) {
            // Early in a month, yesterday may fall in the previous month and is not in this grid,
            // so it is neither awaited nor counted.
            if (d.getMonth() != TODAY.getMonth()) continue;
            TestServer.waitFor(() -> image(grid, d.getDayOfMonth()) == R.mipmap.check_on_n);
            seeded++;
        }
        // The sleep and idle let any late second response land, so the size check catches a list
        // that was loaded twice.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // CheckOnData is private, so it is read by reflection from the activity, which is the
        // grid's context.
        Field field = CheckOnActivity.class.getDeclaredField("CheckOnData");
        field.setAccessible(true);
        assertEquals(seeded, ((List<?>) field.get(grid.getContext())).size());

        // Tapping today's cell marks it at once, before any server reply, because the next line
        // asserts without waiting.
        grid.performItemClick(null, cell(TODAY.getDayOfMonth()), 0);
        assertEquals(R.mipmap.check_on_c, image(grid, TODAY.getDayOfMonth()));
        ViewGroup gif = (ViewGroup) grid.getRootView().findViewById(R.id.gif_layout);
        TestServer.waitFor(() -> gif.getChildCount() > 1);
        // Advancing the main looper three seconds runs the work posted after the animation, which
        // the toast assertion depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("恭喜您提升20元先行赔付额度!", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, cell(TODAY.getDayOfMonth()), 0);
        TestServer.waitFor(() -> "今天已经签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkInAtTheQuotaCapShowsTheFullAnswer() throws Exception {
        // Copies the shared seed with the quota raised from 2000.0 to 5000.0; the replace matches
        // that exact text in the seed file.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        File file = File.createTempFile("seed-full", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replace("\"quota\": 2000.0", "\"quota\": 5000.0").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port. The base URL property then points the API
        // client at this server, and login follows so the session belongs to it.
        mFullServer = StubServer.start("127.0.0.1", 0, file.getPath());
        System.setProperty(ApiManager.BASE_URL_PROPERTY, mFullServer.baseUrl());
        TestServer.login();

        GridView grid = open();
        View full = grid.getRootView().findViewById(R.id.full_bg_layout);
        grid.performItemClick(null, cell(TODAY.getDayOfMonth()), 0);
        // Each poll advances the looper by 100 ms, so posted UI work runs while the request
        // completes.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return full.getVisibility() == View.VISIBLE;
        });
        assertEquals("抱歉,您的额度已经高的不能再加了!", ShadowToast.getTextOfLatestToast());
        click(full);
        assertEquals(View.GONE, full.getVisibility());
    }
}
