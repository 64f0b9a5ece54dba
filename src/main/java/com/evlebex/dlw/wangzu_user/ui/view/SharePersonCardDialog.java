/*
 * Bottom dialog built from dialog_share_person_card with the same three actions as ShareLinkDialog
 * but no QR image. weixin sends share(1), weixin_friend sends share(2) and fuzhi calls copyLink,
 * and each tap then closes the dialog whether or not a listener is set.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;

public class SharePersonCardDialog extends BaseBottomDialog {

    private Context mContext;
    /**
     * Typed as ShareLinkDialog.ShareListener, which is also what setShareListener takes, so one
     * listener implementation can serve both dialogs.
     */
    private ShareLinkDialog.ShareListener mShareListener;

    public SharePersonCardDialog(Context context){
        mContext = context;
        this.initView(mContext,R.layout.dialog_share_person_card,0);
        mDialogView.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareListener != null){
                    mShareListener.share(1);
                }
                cancle();
            }
        });

        mDialogView.findViewById(R.id.weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareListener != null){
                    mShareListener.share(2);
                }
                cancle();
            }
        });

        mDialogView.findViewById(R.id.fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareListener != null){
                    mShareListener.copyLink();
                }
                cancle();
            }
        });

    }

    public interface ShareListener{
        void share(int type);
        void copyLink();
    }

    public void setShareListener(ShareLinkDialog.ShareListener shareListener) {
        mShareListener = shareListener;
    }
}
