/*
 * A centered two-button prompt from dialog_write_info. Pressing fou or shi dismisses the dialog,
 * then calls OnFouBtnClick or onShiBtnClick on the listener given to setOnBtnClickListener, if
 * there is one.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

/**
 * 未完善个人信息
 */
public class HintWriteInfoDialog extends BaseCentryDialog {
    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    public HintWriteInfoDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_write_info, mContext, false);
        mDialogView.findViewById(R.id.fou).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // The dialog closes even with no listener set; the callback, when present, runs
                // after dismissal.
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.OnFouBtnClick();
                }
            }
        });
        mDialogView.findViewById(R.id.shi).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onShiBtnClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons only close the dialog.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }


    public interface OnBtnClickListener {
        void onShiBtnClick();

        void OnFouBtnClick();
    }
}
