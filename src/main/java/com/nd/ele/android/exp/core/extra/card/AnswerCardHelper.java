package com.nd.ele.android.exp.core.extra.card;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Fills an answer card: one cell a quiz, numbered from 1, coloured by its state (answered or
 * not; in the analysis right or not) and the current one in bold. A tap on a cell shows its quiz.
 */
public class AnswerCardHelper {

    /**
     * Without a callback a tap only posts the position. This suits a card that sits inside the
     * player page.
     */
    public static void fill(GridLayout grid, ProblemContext problemContext, int currentPosition) {
        fill(grid, problemContext, currentPosition, null);
    }

    /** As above; {@code onPicked} runs after a cell's quiz was asked for. */
    static void fill(GridLayout grid, ProblemContext problemContext, int currentPosition, final Runnable onPicked) {
        // Cleared first so refilling the same grid replaces the cells instead of appending a
        // second set.
        grid.removeAllViews();
        for (int i = 0; i < problemContext.getCurrentQuizCount(); i++) {
            // A final copy of the index for the click listener.
            final int position = i;
            TextView cell = new TextView(grid.getContext());
            // Cells are numbered from 1: position 0 shows "1".
            cell.setText(String.valueOf(i + 1));
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(grid.getResources().getDimensionPixelSize(R.dimen.ele_exp_core_card_cell));
            cell.setMinHeight(grid.getResources().getDimensionPixelSize(R.dimen.ele_exp_core_card_cell));
            cell.setTextColor(grid.getResources().getColor(R.color.ele_exp_core_card_text));
            cell.setBackgroundResource(cellColor(problemContext, i));
            // A position outside the quizzes (for example the answer card's own page) bolds no
            // cell.
            if (i == currentPosition) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pick is posted before onPicked, so a closing dialog has already sent it.
                    ExpExtraEventProvider.postSelectQuizPosition(position);
                    if (onPicked != null) {
                        onPicked.run();
                    }
                }
            });
            // Each cell needs its own params; the margin is applied on all four sides.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            int margin = grid.getResources().getDimensionPixelSize(R.dimen.ele_exp_core_card_margin);
            params.setMargins(margin, margin, margin, margin);
            grid.addView(cell, params);
        }
    }

    private static int cellColor(ProblemContext problemContext, int position) {
        // In the analysis a quiz without an answer counts as wrong. Elsewhere only done or not
        // done matters.
        if (problemContext.isAnalyseType(position)) {
            Answer answer = problemContext.getUserAnswer(position);
            return answer != null && answer.getResult() == Answer.RESULT_RIGHT
                    ? R.color.ele_exp_core_card_right : R.color.ele_exp_core_card_wrong;
        }
        return problemContext.isQuizDone(position) ? R.color.ele_exp_core_card_done : R.color.ele_exp_core_card_undone;
    }
}
