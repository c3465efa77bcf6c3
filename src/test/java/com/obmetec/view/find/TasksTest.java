/*
 * Walks the task screens reached from the home menu. task() signs user 10001 in through
 * preferences, builds MainActivity, taps 打卡 and then the named task, and returns the
 * TaskClockActivity once it shows that title. Each test then taps labels on that screen and
 * follows the screens they start, waiting for backend data before checking texts.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tasks from the home menu 打卡: join, clock in, all clock-ins, the captain rule. */
@Config(qualifiers = "w360dp-h2400dp")
public class TasksTest extends AppTest {

    private static TaskClockActivity task(String title) {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        // Both preferences are written before MainActivity is built, so the shell starts already
        // holding the token of user 10001.
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "打卡");
        AllTaskActivity all = follow(main, AllTaskActivity.class);
        tap(all, title);
        TaskClockActivity task = next(all, TaskClockActivity.class);
        EventsTest.shows(task, title);
        return task;
    }

    @Test
    public void aClockInShowsInAllClockIns() {
        TaskClockActivity task = task("每日晨读打卡");
        tap(task, "免费参加");
        // The task is joined with 免费参加 before 去打卡 opens the submission screen.
        tap(task, "去打卡");
        CommentSubmissionTaskActivity submit = follow(task, CommentSubmissionTaskActivity.class);
        ((EditText) submit.findViewById(R.id.id_et_task_context_st)).setText("今天读了《荷塘月色》。");
        submit.findViewById(R.id.id_tv_submission_task).performClick();
        // The submit screen finishing itself is the signal that the clock-in was accepted.
        waitFor(submit::isFinishing);
        tap(task, "全部打卡");
        TaskAllCommentActivity all = follow(task, TaskAllCommentActivity.class);
        EventsTest.shows(all, "今天读了《荷塘月色》。");
        // The list must hold the new entry and also an entry already on the backend, so both texts
        // are looked up.
        assertNotNull(withText(all.getWindow().getDecorView(), "今天读了《背影》。"));
    }

    @Test
    public void theCaptainRuleOpensFromATaskThatHasOne() {
        TaskClockActivity task = task("每日晨读打卡");
        // The rule label is waited for because it appears only after the task's data has arrived.
        waitFor(() -> withText(task.getWindow().getDecorView(), "队长规则").isShown());
        tap(task, "队长规则");
        TaskCaptainRuleActivity rule = follow(task, TaskCaptainRuleActivity.class);
        TextView captains = rule.findViewById(R.id.id_tv_captains_tcr);
        // The text is trimmed before comparing, so whitespace around the rule does not matter.
        waitFor(() -> captains.getText().toString().trim().equals("连续打卡7天可申请成为队长。"));
    }
}
