/*
 * Centered update prompt built from check_update_dialog, with a cancel button, a download button
 * and a description text. The two buttons use separate listener interfaces: cancel dismisses the
 * dialog and then calls the left listener, while download only calls the right listener. Closing
 * the dialog after a download is left to the caller.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class UpdateAppDialog extends BaseCentryDialog {

    private Context mContext;
    private UpdateAppDialog mUpdateAppDialog;
    private                 LeftBtnListener mLeftBtnListener;
    private RightBtnListener mRightBtnListener;

    public UpdateAppDialog(Context context){
        mContext = context;
        this.initDialog(R.layout.check_update_dialog,mContext,false);

        // Dismisses before calling the listener, so the callback runs with the dialog already
        // closed.
        mDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mLeftBtnListener!=null){
                    mLeftBtnListener.leftBtnClick();
                }
            }
        });

        // The download button leaves the dialog open
        mDialogView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRightBtnListener!=null){
                    mRightBtnListener.rightBtnClick();
                }
            }
        });


    }

    public interface LeftBtnListener{
        void leftBtnClick();
    }

    public interface RightBtnListener{
        void rightBtnClick();
    }

    public void setmLeftBtnListener(LeftBtnListener leftBtnListener) {
        mLeftBtnListener = leftBtnListener;
    }

    public void setRightBtnListener(RightBtnListener rightBtnListener) {
        mRightBtnListener = rightBtnListener;
    }

    /**
     * Only false has an effect, hiding cancel. True does not restore it, so once hidden the cancel
     * button stays hidden for this instance.
     */
    public void isSetLeftBtnVisiable(boolean isSetLeftBtnVisiable){
        if(!isSetLeftBtnVisiable){
            mDialogView.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    /**
     * The layout's own description text shows until this is called, and each call overwrites the
     * previous one.
     */
    public void setUpdateText(String updateText){
        ((TextView)mDialogView.findViewById(R.id.description_text)).setText(updateText);
    }

}
