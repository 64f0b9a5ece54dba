/*
 * Centered two-button dialog built from dialog_tip, whose message and right-button label the
 * caller sets after construction. Both fou and shi dismiss the dialog before calling the optional
 * listener. The listener is read at tap time, so it can be set any time before a tap.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class TipDialog extends BaseCentryDialog {

    private OnBtnClickListener mOnBtnClickListener;
    private Context mContext;

    public TipDialog(Context context) {
        mContext = context;
        this.initDialog(R.layout.dialog_tip, mContext, false);
        mDialogView.findViewById(R.id.fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.OnFouBtnClick();
                }
            }
        });
        mDialogView.findViewById(R.id.shi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onShiBtnClick();
                }
            }
        });
    }

    public interface OnBtnClickListener {
        void OnFouBtnClick();

        void onShiBtnClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * Works only once the constructor has inflated mDialogView, and each call overwrites the
     * previous text.
     */
    public void setContent(String content){
        ((TextView)mDialogView.findViewById(R.id.content)).setText(content);
    }

    /**
     * Relabels only the shi button; fou keeps the text from its layout.
     */
    public void setRightBtn(String text){
        ((TextView)mDialogView.findViewById(R.id.shi)).setText(text);
    }

}
