/*
 * A CommonAdapter for a two-choice quiz over ZSLHaiBaoData. It shuffles the questions once,
 * records each true answer by its shuffled index, and uses a value drawn once per index to put the
 * true answer on A or B. The text the user picks is stored by index and re-checked on rebind.
 * isAllCorrect needs an answer for every question, each matching its true text.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.ZSLHaiBaoData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizAdapter extends CommonAdapter<ZSLHaiBaoData> {

    /**
     * Maps each row index to the option text the user picked.
     */
    private HashMap<Integer, String> userAnswers = new HashMap<>();
    private List<ZSLHaiBaoData> questions;
    private HashMap<Integer, String> trueAnswers = new HashMap<>();
    /**
     * Maps each row index to the random value that places the true answer.
     */
    private HashMap<Integer, Integer> placements = new HashMap<>();
    private Context context;

    public QuizAdapter(Context context, List<ZSLHaiBaoData> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);

        this.context = context;
        // Shuffles the list the base class was just given, in place, so the rows and trueAnswers
        // follow the same order.
        Collections.shuffle(datas);
        this.questions = datas;

        for (int i = 0; i < questions.size(); i++)
            trueAnswers.put(i, questions.get(i).getTrueSolution());
    }

    @Override
    public void convert(final ViewHolder holder, ZSLHaiBaoData data) {

        // The holder's position is the key for every map, so it must match the index used when
        // trueAnswers was filled.
        final int index = holder.getPosition();

        TextView tvQuestion = (TextView) holder.getView(R.id.tv_question);
        final RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.rg);
        final RadioButton rb1 = (RadioButton) holder.getView(R.id.rb_a);
        final RadioButton rb2 = (RadioButton) holder.getView(R.id.rb_b);

        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "SIMYOU.TTF");
            rb1.setTypeface(tf);
            rb2.setTypeface(tf);
            tvQuestion.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvQuestion.setText(holder.getPosition() + 1 + "." + " " + questions.get(index).getQuestion());

        // A value from 0 to 9 decides, by even or odd, whether the true answer goes on A or B. It
        // is drawn once per question and kept for later binds.
        Integer placement = placements.get(index);
        if (placement == null) {
            placement = (int) (Math.random() * 10);
            placements.put(index, placement);
        }
        int i = placement;

        if (i % 2 == 0) {
            rb1.setText(questions.get(index).getTrueSolution());
            rb2.setText(questions.get(index).getFalseSolution());
        } else {
            rb1.setText(questions.get(index).getFalseSolution());
            rb2.setText(questions.get(index).getTrueSolution());
        }


        rb1.getPaint().setFakeBoldText(true);
        rb2.getPaint().setFakeBoldText(true);
        tvQuestion.getPaint().setFakeBoldText(true);


        // The listener is removed first, so restoring or clearing the check does not overwrite the
        // stored answer.
        radioGroup.setOnCheckedChangeListener(null);
        String answer = userAnswers.get(index);
        if (answer == null) {
            radioGroup.clearCheck();
        } else if (answer.equals(rb1.getText().toString())) {
            radioGroup.check(R.id.rb_a);
        } else {
            radioGroup.check(R.id.rb_b);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_a) {
                    userAnswers.put(index, rb1.getText().toString());
                } else {
                    userAnswers.put(index, rb2.getText().toString());
                }
            }
        });
    }

    /**
     * For example, 2 of 3 questions answered gives false at once. With all 3 answered, each picked
     * text must equal the true text at the same index.
     */
    public boolean isAllCorrect() {
        if (userAnswers.size() == questions.size()) {
            for (int i = 0; i < questions.size(); i++) {
                if (!trueAnswers.get(i).equals(userAnswers.get(i)))
                    return false;
            }
        } else
            return false;
        return true;
    }

    public Map<Integer, String> getUserAnswers() {
        return userAnswers;
    }

    public Map<Integer, String> getTrueAnswers() {
        return trueAnswers;
    }
}
