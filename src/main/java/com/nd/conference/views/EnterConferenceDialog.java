/*
 * Dialog offering three choices: enter directly, enter with audio, or cancel. Each choice is
 * forwarded to an IWorker given at construction. onCreate inflates the layout and wires all three
 * labels to this dialog, and onClick dismisses first and then dispatches by view id.
 */
package com.nd.conference.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;

public class EnterConferenceDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Callbacks for the three choices; at most one runs per click, after the dialog has been
     * dismissed.
     */
    public interface IWorker{
        void entryDirect();
        void startAudio();
        void cancel();
    }

    private IWorker iWorker;

    private TextView tvEnter;
    private TextView tvEnterAudio;

    private TextView tvCancle;

    public EnterConferenceDialog(Context parent, IWorker worker) {
        super(parent, R.style.MyDialog);
        this.iWorker = worker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView then makes the dialog window its container.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.conf_dialog_enter_conference, null);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);
        tvEnterAudio = (TextView) mView.findViewById(R.id.tv_enter_audio);
        tvCancle = (TextView) mView.findViewById(R.id.tv_cancle);

        setContentView(mView);

        tvEnter.setOnClickListener(this);
        tvEnterAudio.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // An IllegalArgumentException from dismiss is logged, not thrown, so the matching callback
        // below still runs.
        if (isShowing()) {
            try {
                dismiss();
            }catch(IllegalArgumentException e){
                DebugUtils.loges("EnterConferenceDialog", e);
            }
        }

        int id = view.getId();
        if (id == R.id.tv_enter) {
            // With a null worker, a click only closes the dialog.
            if(iWorker != null){
                iWorker.entryDirect();
            }
        } else if (id == R.id.tv_enter_audio) {
            if(iWorker != null){
                iWorker.startAudio();
            }
        } else if (id == R.id.tv_cancle) {
            if(iWorker != null){
                iWorker.cancel();
            }
        }


    }

}
