package com.nd.ele.android.exp.core.player.quiz.adapter.standard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.velsavan.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice, judge, blank or subjective quiz: its content, its options (A, B, C ...) or an answer
 * field. Answering keeps the answer ("A", "AC" or the text) in the problem context, waiting to be
 * sent; analysing shows the user's answer, the correct one and the explanation. In an exercise
 * (the config's check button) checking an answer marks it, shows the analysis and, when right,
 * moves on to the next quiz (a blank only when the config says so).
 */
public class StandardQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    private int mPosition;
    private Quiz mQuiz;
    private final List<CheckBox> mOptionViews = new ArrayList<>();
    private TextView mTvAnalyse;

    {
        // Instance initializers run after the base constructor, so the context is set here. The
        // view is inflated once, and getQuizView fills it.
        setContentView(R.layout.ele_exp_core_view_player_quiz);
    }

    public StandardQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        super(context, problemContext, config);
    }

    @Override
    public View getQuizView(int position) {
        // Kept for the check button, the option and text listeners and showAnalyseResult, which
        // all act on this quiz.
        mPosition = position;
        mQuiz = getProblemContext().getQuiz(position);
        RichTextView rtvTitle = findView(R.id.rtv_title);
        rtvTitle.setHtmlFromString(mQuiz.getContent());
        mTvAnalyse = findView(R.id.tv_analyse);

        boolean analyse = getProblemContext().isAnalyseType(position);
        Answer answer = getProblemContext().getUserAnswer(position);
        // Null when there is no answer yet; the options then start unchecked and the field empty.
        String content = answer == null ? null : answer.getContentStr();
        if (mQuiz.isChoice()) {
            // While analysing, the options and field are disabled, so the answer cannot change.
            showOptions(content, !analyse);
        } else {
            showAnswerField(content, !analyse);
        }
        if (analyse) {
            showAnalyseResult();
        } else if (getConfig().getShowSubmitAnswerBtn() > 0) {
            Button btnCheck = findView(R.id.btn_check_answer);
            btnCheck.setVisibility(View.VISIBLE);
            btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAnswer();
                }
            });
        }
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        // Needs getQuizView first, since it uses mQuiz and mTvAnalyse. No answer or empty content
        // shows the undone text.
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        String userAnswer = answer == null || TextUtils.isEmpty(answer.getContentStr())
                ? getContext().getString(R.string.ele_exp_core_user_answer_undone) : answer.getContentStr();
        StringBuilder text = new StringBuilder(getContext().getString(R.string.ele_exp_core_your_answer, userAnswer));
        if (mQuiz.getAnswer() != null) {
            text.append('\n').append(getContext().getString(R.string.ele_exp_core_right_answer, mQuiz.getAnswer()));
        }
        if (!TextUtils.isEmpty(mQuiz.getExplanation())) {
            text.append('\n').append(getContext().getString(R.string.ele_exp_core_explanation, mQuiz.getExplanation()));
        }
        mTvAnalyse.setText(text);
        mTvAnalyse.setVisibility(View.VISIBLE);
    }

    private void checkAnswer() {
        // Creates the answer if there is none. An answer with null content is marked wrong.
        Answer answer = getProblemContext().getUserAnswerIfNullCreate(mPosition);
        boolean right = isRight(answer.getContentStr());
        answer.setResult(right ? Answer.RESULT_RIGHT : Answer.RESULT_WRONG);
        showAnalyseResult();
        // A blank moves on only when right and the config allows it; other types move on whenever
        // right. A wrong answer never moves on.
        boolean autoNext = mQuiz.getType() == Quiz.TYPE_BLANK ? right && getConfig().isBlankRightResultAndAutoNext() : right;
        if (autoNext) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // From the last quiz this is the page after it, which PaperPlayerHelper treats
                    // as the answer card while answering.
                    ExpExtraEventProvider.postSelectQuizPosition(mPosition + 1);
                }
            }, getConfig().getNextQuizDelayMs());
        }
    }

    /** Choices are compared by their letters, other answers as trimmed text, ignoring case. */
    private boolean isRight(String content) {
        String rightAnswer = mQuiz.getAnswer();
        if (rightAnswer == null || content == null) {
            return false;
        }
        if (mQuiz.isChoice()) {
            // E.g. the right answer "A, C" becomes "AC" and matches "AC". The content lists
            // letters in option order, so the right answer's letters must be in that order too.
            return rightAnswer.replaceAll("[^A-Za-z]", "").equalsIgnoreCase(content);
        }
        // E.g. " Paris " matches "paris".
        return rightAnswer.trim().equalsIgnoreCase(content.trim());
    }

    private void showOptions(String content, boolean enabled) {
        LinearLayout llOptions = findView(R.id.ll_options);
        List<String> options = mQuiz.getOptions();
        for (int i = 0; i < options.size(); i++) {
            // Index 0 is "A" and index 2 is "C"; the tag keeps the letter for building the answer.
            final String label = String.valueOf((char) ('A' + i));
            CheckBox option = new CheckBox(getContext());
            option.setText(label + ". " + options.get(i));
            option.setTag(label);
            // Set before the listener is added, so restoring a saved answer does not save it
            // again.
            option.setChecked(content != null && content.contains(label));
            option.setEnabled(enabled);
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    onOptionChanged(button, checked);
                }
            });
            mOptionViews.add(option);
            llOptions.addView(option);
        }
    }

    /** A single choice or judge quiz keeps one option checked; a multiple choice quiz any. */
    private void onOptionChanged(CompoundButton changed, boolean checked) {
        // Unchecking the others re-enters this method with checked false, which saves once more;
        // the outer save below then records the final state.
        if (checked && mQuiz.getType() != Quiz.TYPE_MULTIPLE) {
            for (CheckBox option : mOptionViews) {
                if (option != changed && option.isChecked()) {
                    option.setChecked(false);
                }
            }
        }
        // Letters go in option order, e.g. B then A checked gives "AB"; none checked saves an
        // empty string.
        StringBuilder content = new StringBuilder();
        for (CheckBox option : mOptionViews) {
            if (option.isChecked()) {
                content.append(option.getTag());
            }
        }
        saveAnswer(content.toString());
    }

    private void showAnswerField(String content, boolean enabled) {
        EditText etAnswer = findView(R.id.et_answer);
        etAnswer.setVisibility(View.VISIBLE);
        // Set before the watcher is added, so filling in a saved answer is not saved as a new one.
        etAnswer.setText(content);
        etAnswer.setEnabled(enabled);
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveAnswer(s.toString());
            }
        });
    }

    private void saveAnswer(String content) {
        // Every change marks the answer as waiting to be sent; nothing here sends it.
        getProblemContext().getUserAnswerIfNullCreate(mPosition).syncSetContentAndSetWaitSubmitState(content);
    }
}
