/*
 * Tests CustomFeedbackDialog's two-level choice under Robolectric. Each test opens a new dialog on
 * a set-up Activity with a callback that records "value traceNo", then taps views by id. The tests
 * expect the first level to show both category rows at nine tenths of the screen width. A reason
 * tap should report and dismiss, Back should return without reporting, and a null callback should
 * still dismiss.
 */
package com.elmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFeedbackDialogTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> reports = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private CustomFeedbackDialog dialog;

    @Before
    public void open() {
        dialog = new CustomFeedbackDialog(activity);
        dialog.setFeedbackCallback((value, traceNo) -> reports.add(value + " " + traceNo));
        dialog.show();
    }

    private void tap(int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * This collects the shown text of the given reason views, in order, for comparing against the
     * expected list.
     */
    private List<String> reasons(TextView... rows) {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows) {
            texts.add(row.getText().toString());
        }
        return texts;
    }

    @Test
    public void opensTheFirstLevelAtNineTenthsOfTheWidth() {
        assertNotNull(dialog.findViewById(dialog.idRlFeedbackFirstLevel1));
        assertNotNull(dialog.findViewById(dialog.idRlFeedbackFirstLevel2));
        // The expected width uses integer arithmetic, so a 481 px screen gives 481 * 9 / 10 = 432.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                dialog.getWindow().getAttributes().width);
    }

    @Test
    public void reportsAVideoProblem() {
        tap(dialog.idRlFeedbackFirstLevel1);
        // The first category fills four reasons and hides the fifth row.
        assertEquals(List.of("视频卡死", "黑屏、白屏", "无法退出", "其他视频问题"),
                reasons(dialog.tvReason1, dialog.tvReason2, dialog.tvReason3, dialog.tvReason4));
        assertEquals(View.GONE, dialog.findViewById(dialog.idRlReason5).getVisibility());
        tap(dialog.idRlReason3);
        // traceNo is the category index, "_", and the zero-based row index, so the third row of
        // the first category gives 0_2.
        assertEquals(List.of("无法退出 0_2"), reports);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportsAnAd() {
        tap(dialog.idRlFeedbackFirstLevel2);
        assertEquals(List.of("涉嫌抄袭", "低俗色情", "违法违规", "诱导点击", "虚假欺诈"),
                reasons(dialog.tvReason1, dialog.tvReason2, dialog.tvReason3, dialog.tvReason4, dialog.tvReason5));
        tap(dialog.idRlReason5);
        // The fifth row of the second category gives 1_4.
        assertEquals(List.of("虚假欺诈 1_4"), reports);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goesBackWithoutReportingAndDismissesWithoutCallback() {
        tap(dialog.idRlFeedbackFirstLevel1);
        tap(dialog.idTvBack);
        // After Back the reason rows are gone from the view tree, but the dialog stays open.
        assertNull(dialog.findViewById(dialog.idRlReason1));
        assertTrue(dialog.isShowing());
        // With a null callback, a reason tap records nothing and still dismisses without throwing.
        dialog.setFeedbackCallback(null);
        tap(dialog.idRlFeedbackFirstLevel2);
        tap(dialog.idRlReason1);
        assertEquals(List.of(), reports);
        assertFalse(dialog.isShowing());
    }
}
