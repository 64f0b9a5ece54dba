/*
 * Bottom dialog built from the dialog_share layout. Each of its two targets reports a share code
 * to an optional listener and then closes the dialog. The listener is read at tap time, so it can
 * be set after construction.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;

public class ShareDiaolg extends BaseBottomDialog {

    private Context mContext;
    private ShareListener mShareListener;

    public ShareDiaolg(Context context){
        mContext = context;
        this.initView(mContext,R.layout.dialog_share,0);
        // weixin reports code 1 and weixin_friend reports code 2. cancle() runs after the callback
        // whether or not a listener is set, so every tap closes the dialog.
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


    }

    public interface ShareListener{
        void share(int type);
    }

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }
}
