/*
 * Holds a ranking result: a list of rows, a total, an is_end flag, and the figures my_score,
 * my_rank, real_rank, diff_front and score_rate, each behind a getter and setter. The setters
 * accept any value; nothing checks that rows holds total entries or that the ranks fit inside it.
 */
package com.nd.bookreview.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PBLRank {
    private int total;
    private boolean is_end;
    /**
     * Null until setRows is called; getRows returns this same list, so changes made through it
     * show in this object.
     */
    private List<PBLRankRow> rows;
    private int my_score;
    private int my_rank;
    private int real_rank;
    private int diff_front;
    /**
     * Kept as text, so this class does no arithmetic on it and keeps whatever format it was given.
     */
    private String score_rate;

    public PBLRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean is_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public List<PBLRankRow> getRows() {
        return rows;
    }

    public void setRows(List<PBLRankRow> rows) {
        this.rows = rows;
    }

    public int getMy_score() {
        return my_score;
    }

    public void setMy_score(int my_score) {
        this.my_score = my_score;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public int getReal_rank() {
        return real_rank;
    }

    public void setReal_rank(int real_rank) {
        this.real_rank = real_rank;
    }

    public int getDiff_front() {
        return diff_front;
    }

    public void setDiff_front(int diff_front) {
        this.diff_front = diff_front;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }
}
