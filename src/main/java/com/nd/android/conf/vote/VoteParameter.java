package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.nd.android.conf.vote.bean.IMNewVote;

import java.util.Observable;

/**
 * The conference's latest vote as the notices left it; each change is passed to the vote
 * observers.
 */
public class VoteParameter {
    private IMNewVote imNewVote;

    public IMNewVote getImNewVote() {
        return imNewVote;
    }

    /**
     * java.util.Observable notifies only after setChanged(), so the observable must already be
     * marked changed; the vote is stored as given, even null.
     */
    public void setImNewVote4Init(IMNewVote vote, Observable observable) {
        imNewVote = vote;
        observable.notifyObservers(vote);
    }

    public void rcv_ConfVoteCreate(String msg, Observable observable) {
        update(msg, observable);
    }

    public void rcv_ConfVoteResult(String msg, Observable observable) {
        update(msg, observable);
    }

    /**
     * An end notice is stored with valid forced to 0, so the vote reads as closed whatever the
     * message said.
     */
    public void rvc_ConfVoteEnd(String msg, Observable observable) {
        IMNewVote vote = parse(msg);
        if (vote != null && vote.vote_record != null) {
            vote.vote_record.valid = 0;
        }
        set(vote, observable);
    }

    private void update(String msg, Observable observable) {
        set(parse(msg), observable);
    }

    /**
     * A notice without a vote record leaves the stored vote and the observers untouched.
     */
    private void set(IMNewVote vote, Observable observable) {
        if (vote == null || vote.vote_record == null) {
            return;
        }
        imNewVote = vote;
        observable.notifyObservers(vote);
    }

    private static IMNewVote parse(String msg) {
        // Gson returns null for an empty message and throws JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(msg, IMNewVote.class);
    }
}
