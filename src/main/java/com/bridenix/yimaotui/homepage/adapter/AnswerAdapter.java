/*
 * A ListView adapter for a two-choice quiz. Questions are shuffled once at construction and their
 * true answers are recorded by the new position. Each row puts the true answer on A or B using a
 * value drawn once per position. It stores the text the user picks per position, and restores that
 * pick when a row is rebound. isAllCorrect compares the two maps once every question has an
 * answer.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerAdapter extends BaseAdapter {

    private List<PosterMsgBean.QuestionAnswerBean> items;
    /**
     * Maps each row position to the option text the user picked.
     */
    private Map<Integer, String> userAnswers = new HashMap<>();
    /**
     * Maps each row position to its true answer text, filled once after the shuffle.
     */
    private Map<Integer, String> trueAnswers = new HashMap<>();
    /**
     * Maps each row position to the random value that places the true answer on A or B.
     */
    private Map<Integer, Integer> orders = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;

    public AnswerAdapter(Context context, List<PosterMsgBean.QuestionAnswerBean> questionAnswerBeanList) {
        this.context = context;
        // Collections.shuffle reorders the caller's own list in place. It runs before trueAnswers
        // is filled, so both maps and the rows share the shuffled positions.
        Collections.shuffle(questionAnswerBeanList);
        this.items = questionAnswerBeanList;
        inflater = LayoutInflater.from(this.context);

        trueAnswers.clear();
        userAnswers.clear();
        for (int i = 0; i < items.size(); i++)
            trueAnswers.put(i, items.get(i).getTrueSolution());
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 按需初始化（缓存的view为空），调用layoutInflator来取得条目View
        // 并且对viewHolder里面的字段初始化
        final AnswerViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new AnswerViewHolder();
            convertView = inflater.inflate(R.layout.item_answer, null);
            viewHolder.questionText = (TextView) convertView.findViewById(R.id.tv_question);
            viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg);
            viewHolder.optionA = (RadioButton) convertView.findViewById(R.id.rb_a);
            viewHolder.optionB = (RadioButton) convertView.findViewById(R.id.rb_b);
            convertView.setTag(viewHolder);
        } else {
            // 否则直接取得viewHolder
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }


        // The font is read from assets on every bind. If that fails, the error is only logged and
        // the default face is kept.
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "SIMYOU.TTF");
            viewHolder.optionA.setTypeface(tf);
            viewHolder.optionB.setTypeface(tf);
            viewHolder.questionText.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.optionA.getPaint().setFakeBoldText(true);
        viewHolder.optionB.getPaint().setFakeBoldText(true);
        viewHolder.questionText.getPaint().setFakeBoldText(true);


        // Numbers from 1: position 0 shows as "1. " followed by the question.
        viewHolder.questionText.setText(position + 1 + "." + " " + items.get(position).getQuestion());

        // A value from 0 to 9 decides, by even or odd, whether the true answer is A or B. It is
        // drawn once per question and kept, so a rebind shows the same order.
        if (!orders.containsKey(position)) {
            orders.put(position, (int) (Math.random() * 10));
        }
        int i = orders.get(position);

        if (i % 2 == 0) {
            viewHolder.optionA.setText(items.get(position).getTrueSolution());
            viewHolder.optionB.setText(items.get(position).getFalseSolution());
        } else {
            viewHolder.optionA.setText(items.get(position).getFalseSolution());
            viewHolder.optionB.setText(items.get(position).getTrueSolution());
        }

        // A recycled row shows this question's own answer (or none). The listener is replaced on
        // every bind and captures this position, so a recycled row records under the question it
        // now shows.
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        if (userAnswers.get(position) == null) {
            viewHolder.radioGroup.clearCheck();
        } else {
            // The saved text is matched against A's current text to choose which button to check.
            // This works because A and B keep the same texts for a position across binds.
            viewHolder.radioGroup.check(userAnswers.get(position).equals(viewHolder.optionA.getText().toString()) ? R.id.rb_a : R.id.rb_b);
        }
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_a) {
                    userAnswers.put(position, viewHolder.optionA.getText().toString());
                } else {
                    userAnswers.put(position, viewHolder.optionB.getText().toString());
                }
            }
        });

        return convertView;
    }


    /**
     * Any unanswered question means false. For example, 3 questions with 2 answers gives false
     * straight away. Otherwise each position's picked text must equal its true text.
     */
    public boolean isAllCorrect() {

        if (userAnswers.size() == items.size()) {
            for (int i = 0; i < items.size(); i++) {
                if (!trueAnswers.get(i).equals(userAnswers.get(i)))
                    return false;
            }
        } else
            return false;
        return true;
    }

    /**
     * Returns the live map, so later picks show up in it and changes made through it affect
     * isAllCorrect.
     */
    public Map<Integer, String> getUserAnswers() {
        return userAnswers;
    }

    public Map<Integer, String> getTrueAnswers() {
        return trueAnswers;
    }


    static class AnswerViewHolder {

        RadioGroup radioGroup;
        RadioButton optionA;
        RadioButton optionB;
        TextView questionText;
    }
}
