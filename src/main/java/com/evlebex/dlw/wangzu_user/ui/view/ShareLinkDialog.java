/*
 * Bottom dialog built from dialog_share_link that forwards two share targets and a copy action to
 * one listener and then closes, and also shows a QR image that can be saved. The type field links
 * setType to the save handler, choosing between the bundled erweima1 drawable and a QR bitmap
 * generated into mBitmap. setType and setCode write into views that the constructor inflates, so
 * they must be called after it.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.activity.InviteRegisterActivity;
import com.evlebex.dlw.wangzu_user.util.ImgUtils;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;
import com.google.zxing.WriterException;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

public class ShareLinkDialog extends BaseBottomDialog {

    private Context mContext;
    private ShareListener mShareListener;
    /**
     * Latest generated QR bitmap; stays null until a setType call with a value other than 1, or a
     * setCode call, succeeds.
     */
    private Bitmap mBitmap;
    /**
     * Starts at 1, so without a setType call the erm tap saves erweima1 even if setCode has
     * changed the shown image.
     */
    private int type =1;


    public ShareLinkDialog(Context context){
        mContext = context;
        this.initView(mContext,R.layout.dialog_share_link,0);
        // Codes match ShareDiaolg: weixin sends 1 and weixin_friend sends 2, and both close the
        // dialog with or without a listener.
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

        // fuzhi calls copyLink rather than share, then closes the dialog.
        mDialogView.findViewById(R.id.fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShareListener != null){
                    mShareListener.copyLink();
                }
                cancle();
            }
        });

        // Tapping the QR code saves it to the gallery
        mDialogView.findViewById(R.id.erm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved image follows type: 1 saves the erweima1 drawable, and any other value
                // saves the QR bitmap shown (from setType or setCode).
                if(type == 1) {
                    ImgUtils.saveImageToGallery(mContext, BitmapFactory.decodeResource(mContext.getResources(),R.drawable.erweima1));
                }else{
                    ImgUtils.saveImageToGallery2(mContext, mBitmap);
                }
                // The toast follows either save call without checking its outcome, and unlike the
                // share buttons this tap leaves the dialog open.
                ToastUtils.showShort(mContext,mContext.getString(R.string.bccg));
            }
        });

    }

    public interface ShareListener{
        void share(int type);
        void copyLink();
    }

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    /**
     * Type 1 also hides yaoqing4, and the other branch never sets its visibility, so once hidden
     * it stays hidden across later calls.
     */
    public void setType(int type) {
        this.type = type;
        if(type ==1){
            ((ImageView)mDialogView.findViewById(R.id.erm)).setImageResource(R.drawable.erweima1);
            ((TextView)mDialogView.findViewById(R.id.yqsmxaapp)).setText(mContext.getString(R.string.yqsmxaapp));
            ((TextView)mDialogView.findViewById(R.id.yqsmxaapp1)).setText(mContext.getString(R.string.yqsmxaapp1));
            mDialogView.findViewById(R.id.yaoqing4).setVisibility(View.GONE);
        }else{
            try {
                mBitmap = EncodingHandler.createQRCode(Configs.API+"Wap/Register/"+ SharedUtils.getMemberId(), 800);
                // The shown QR encodes InviteRegisterActivity.mShareUrl1 followed by the stored
                // member id. On WriterException the image keeps its old content, and the text
                // updates below still run.
                mBitmap = EncodingHandler.createQRCode(InviteRegisterActivity.mShareUrl1+SharedUtils.getMemberId(), 800);
                ((ImageView)mDialogView.findViewById(R.id.erm)).setImageBitmap(mBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            ((TextView)mDialogView.findViewById(R.id.yqsmxaapp)).setText(mContext.getString(R.string.yqsmzcapp));
            ((TextView)mDialogView.findViewById(R.id.yqsmxaapp1)).setText(mContext.getString(R.string.yqsmzcapp1));
        }

    }

    /**
     * Leaves type unchanged, so the erm tap saves this bitmap only if setType earlier set a value
     * other than 1. On WriterException the previous bitmap and image remain.
     */
    public void setCode(String code){
        try {
            mBitmap = EncodingHandler.createQRCode(code, 800);
            ((ImageView)mDialogView.findViewById(R.id.erm)).setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
