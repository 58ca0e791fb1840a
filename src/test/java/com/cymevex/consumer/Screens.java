/*
 * Drives the app's screens the way a user would, for Robolectric screen tests: taps that get past
 * butterknife's click debounce, taps on list rows once they are bound, reads and taps on the
 * latest dialog, and a direct read of the dispute list through the model. The row and list helpers
 * rely on TestServer.waitFor, which idles the main looper between checks. They must therefore run
 * on the test thread, with the main looper under the test's control.
 */
package com.cymevex.consumer;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import butterknife.internal.DebouncingOnClickListener;
import rx.Subscriber;

import static org.robolectric.Shadows.shadowOf;

/** What screen tests do as a user: tap views, list rows and dialog buttons. */
public final class Screens {
    private Screens() {
    }

    /** A tap after a pause: butterknife's debounce is open again (its reopening post dies with a test). */
    public static void tap(View view) {
        // The flag is reset before every tap because a debounced click turns it off, and the post
        // that would turn it back on never runs once that test ends; without this, a second tap
        // would be dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Taps the row at the adapter position (headers count) once it is listed. */
    public static void tapRow(EasyRecyclerView list, final int position) {
        final RecyclerView recycler = list.getRecyclerView();
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Nothing lays the list out on its own here, so each check measures and lays it
                // out at a fixed 720x2000 size; that makes the recycler bind the rows that fit,
                // and the wait ends once the wanted position has a view holder.
                recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                recycler.layout(0, 0, 720, 2000);
                return recycler.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // The position was just found bound inside the wait, so the holder is not null here.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Taps a view of the latest dialog and lets its dismissal run. */
    public static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user's disputes, read through the app's model. */
    public static List<DisputeData> disputes() {
        // The reference stays null until onNext, and the wait below polls exactly that.
        final AtomicReference<List<DisputeData>> result = new AtomicReference<>();
        new DisputeModelImp().getDisputeList("all", new Subscriber<List<DisputeData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(List<DisputeData> list) {
                result.set(list);
            }
        });
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
        return result.get();
    }
}
