/*
 * A ListView adapter for a questionnaire with any number of choices per question. Questions are
 * shuffled once. Each bind rebuilds the row's radio buttons from the question's answers, using
 * each answer's index as the button id, and re-checks the answer stored for that question id.
 * Picks become QuestionNaireResultBean entries in results, at most one per question id, which
 * getResults hands out.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.QuestionNaireResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionnaireAdapter extends BaseAdapter {

    private List<PosterMsgBean.QuestionnaireBean> questionnaires;
    /**
     * One result per answered question, in the order in which they were last replaced or added.
     */
    private List<QuestionNaireResultBean> results = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public QuestionnaireAdapter(Context context, List<PosterMsgBean.QuestionnaireBean> questions) {
        this.context = context;
        // Shuffles the caller's list in place, so positions refer to the shuffled order.
        Collections.shuffle(questions);
        this.questionnaires = questions;
        inflater = LayoutInflater.from(this.context);

        results.clear();
    }

    public int getCount() {
        return questionnaires != null ? questionnaires.size() : 0;
    }

    public Object getItem(int position) {
        return questionnaires.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 按需初始化（缓存的view为空），调用layoutInflator来取得条目View
        // 并且对viewHolder里面的字段初始化
        final QuestionnaireViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new QuestionnaireViewHolder();
            convertView = inflater.inflate(R.layout.item_answer_questionnaire, null);
            viewHolder.questionText = (TextView) convertView.findViewById(R.id.tv_question);
            viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg);
            convertView.setTag(viewHolder);
        } else {
            // 否则直接取得viewHolder
            viewHolder = (QuestionnaireViewHolder) convertView.getTag();
        }


        // The font is read from assets on every bind, and again for each button below. A failure
        // here is not caught.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SIMYOU.TTF");
        viewHolder.questionText.setTypeface(tf);

        viewHolder.questionText.getPaint().setFakeBoldText(true);

        //解析问卷
        final PosterMsgBean.QuestionnaireBean questionnaireBean = questionnaires.get(position);

        viewHolder.questionText.setText((position + 1) + "." + " " + questionnaireBean.getQuestionName());

        final List<PosterMsgBean.QuestionnaireBean.Answer> answers = questionnaireBean.getAnswer();

        // The listener is removed before clearing and rebuilding, so clearing or restoring a check
        // does not write a result.
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        viewHolder.radioGroup.clearCheck();
        viewHolder.radioGroup.removeAllViews();
        if(answers != null && answers.size() > 0) {

            for(int i=0;i<answers.size();i++){
                PosterMsgBean.QuestionnaireBean.Answer answerBean = answers.get(i);
                RadioButton rb = (RadioButton) View.inflate(context,R.layout.item_questionnaire_radiobutton,null);
                Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "SIMYOU.TTF");
                rb.setTypeface(tf1);
                rb.getPaint().setFakeBoldText(true);
                rb.setText(answerBean.getAnswer());
                // Using the answer's index as the view id lets the listener turn the checked id
                // straight back into an index into answers.
                rb.setId(i);
                RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                //添加
                viewHolder.radioGroup.addView(rb,i,params);
            }
            // Show the answer already picked for this question, if any.
            for (QuestionNaireResultBean result : results) {
                // Ids are compared as strings, so numbers and strings with the same text match.
                if (String.valueOf(result.getQuestionId()).equals(String.valueOf(questionnaireBean.getQuestionId()))) {
                    for (int i = 0; i < answers.size(); i++) {
                        if (String.valueOf(answers.get(i).getAnswerId()).equals(String.valueOf(result.getAnswerId()))) {
                            viewHolder.radioGroup.check(i);
                            break;
                        }
                    }
                }
            }
        }

        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // The checked button's id is its index, for example 2 picks answers.get(2).
                int radioButtonId = viewHolder.radioGroup.getCheckedRadioButtonId();
                PosterMsgBean.QuestionnaireBean.Answer answer = answers.get(radioButtonId);

                //保存答案
                QuestionNaireResultBean resultBean = new QuestionNaireResultBean();
                resultBean.setQuestionId(questionnaireBean.getQuestionId());
                resultBean.setQuestionName(questionnaireBean.getQuestionName());
                resultBean.setAnswerId(answer.getAnswerId());
                resultBean.setAnswerName(answer.getAnswer());

                // A result with the same question id is removed and the new one appended.
                // Otherwise the new result is appended when the loop reaches the last entry while
                // fewer results than questions exist.
                if(results.size() == 0)
                    results.add(resultBean);
                else {
                    for(int i = 0; i < results.size(); i++) {
                        if(results.get(i).getQuestionId() == resultBean.getQuestionId()) {
                            results.remove(i);
                            results.add(resultBean);
                        }
                        else if(results.size() < questionnaires.size() && i == results.size()-1){
                            results.add(resultBean);
                        }
                    }
                }

            }
        });


        return convertView;
    }

    /**
     * Returns the live list, so later picks change what the caller holds.
     */
    public List<QuestionNaireResultBean> getResults() {
        return results;
    }

    static class QuestionnaireViewHolder {

        RadioGroup radioGroup;
        TextView questionText;
    }
}
