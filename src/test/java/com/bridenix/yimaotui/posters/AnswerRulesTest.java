/*
 * Checks, under Robolectric, how the quiz list adapter binds two-option questions into reused row
 * views. The test renders row 0 into the same view many times to show its option order stays
 * fixed. It then clicks the right answer and checks the adapter's user-answer map. Finally it
 * binds question 1 into that view and then question 0 again, to show a recycled row carries no
 * stale selection and gets its own answer back.
 */
package com.bridenix.yimaotui.posters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.homepage.adapter.AnswerAdapter;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AnswerRulesTest {

    /**
     * Builds a question whose text comes from its id, so the rows differ; the right and wrong
     * solutions become the two options a row shows.
     */
    private static PosterMsgBean.QuestionAnswerBean question(int id, String right, String wrong) {
        PosterMsgBean.QuestionAnswerBean q = new PosterMsgBean.QuestionAnswerBean();
        q.setQuestionId(id);
        q.setQuestion("问题" + id);
        q.setTrueSolution(right);
        q.setFalseSolution(wrong);
        return q;
    }

    /**
     * Reads the first radio button's label; the test compares it across rebinds instead of
     * assuming which solution lands in slot A.
     */
    private static String optionA(View row) {
        return ((RadioButton) row.findViewById(R.id.rb_a)).getText().toString();
    }

    @Test
    public void eachQuestionKeepsItsOptionOrderAndARecycledRowShowsOnlyItsOwnAnswer() {
        List<PosterMsgBean.QuestionAnswerBean> questions = new ArrayList<>();
        questions.add(question(1, "对1", "错1"));
        questions.add(question(2, "对2", "错2"));
        AnswerAdapter adapter = new AnswerAdapter(RuntimeEnvironment.getApplication(), questions);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        String first = optionA(row);
        // Twenty rebinds of the same position into the same view must all give the same first
        // option, so any per-bind reordering of the two solutions would fail here.
        for (int i = 0; i < 20; i++) {
            assertEquals(first, optionA(adapter.getView(0, row, parent)));
        }

        // Clicks whichever button holds the true solution: slot A if its text equals it, otherwise
        // slot B.
        String right = ((PosterMsgBean.QuestionAnswerBean) adapter.getItem(0)).getTrueSolution();
        ((RadioButton) (first.equals(right) ? row.findViewById(R.id.rb_a) : row.findViewById(R.id.rb_b))).performClick();
        assertEquals(right, adapter.getUserAnswers().get(0));

        // Binds question 1 into the view that still shows question 0's choice; -1 is RadioGroup's
        // value for no checked button.
        adapter.getView(1, row, parent);
        assertEquals(-1, ((RadioGroup) row.findViewById(R.id.rg)).getCheckedRadioButtonId());
        assertFalse(adapter.getUserAnswers().containsKey(1));

        // Binding question 0 again must re-check the button holding its saved answer, and the map
        // keeps exactly one entry, so rebinding records nothing by itself.
        adapter.getView(0, row, parent);
        RadioGroup group = row.findViewById(R.id.rg);
        assertEquals(right, ((RadioButton) row.findViewById(group.getCheckedRadioButtonId())).getText().toString());
        assertEquals(1, adapter.getUserAnswers().size());
    }
}
