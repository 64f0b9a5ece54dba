/*
 * Binds each home-page order row by its item type: attachItemType maps a type to a layout, and
 * convert fills that layout from the OrderInformation or GjOrderInformation that the MultipleItem
 * carries. Both kinds share getOrderInfo, toMinute and getStatusText, so a status code shows the
 * same text in either row and times are cut to the minute.
 */
package com.evlebex.dlw.wangzu_user.adapter;

import and.utils.data.check.EmptyCheck;

import android.content.Context;

import com.dl7.recycler.adapter.BaseMultiItemQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.GjOrderInformation;
import com.evlebex.dlw.wangzu_user.bean.MultipleItem;
import com.evlebex.dlw.wangzu_user.bean.OrderInformation;

import java.util.List;

/**
 * 首页“我的订单”：ORDER1 是预约订单（item_order），ORDER2 是管家下单（item_gj_order）。
 */
public class MultipleItemAdapter extends BaseMultiItemQuickAdapter<MultipleItem> {
    /**
     * Kept to read string resources; the reservation-type, amount and order-info texts are built
     * from it.
     */
    private Context mContext;

    public MultipleItemAdapter(Context context, List<MultipleItem> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void attachItemType() {
        addItemType(MultipleItem.ORDER1, R.layout.item_order);
        addItemType(MultipleItem.ORDER2, R.layout.item_gj_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleItem item) {
        // Any type other than ORDER1 is handled as a butler order, so a new item type needs its
        // own branch here.
        if (item.getItemType() == MultipleItem.ORDER1) {
            OrderInformation order = item.getOrderInformation();
            holder.setText(R.id.tv_time, toMinute(order.getCreateDate()));
            holder.setText(R.id.tv_orderinfo, getOrderInfo(order));
            // order.getStore() must be non-null, because this line and getOrderInfo both call into
            // it.
            holder.setText(R.id.yuyuetype, mContext.getString(R.string.yuyye) + order.getStore().getClassifyName());
            holder.setText(R.id.ysje, mContext.getString(R.string.ysje_h));
            holder.setText(R.id.tv_zfje, "￥" + order.getBudgetPrice());
            // The text, not the code, decides the paid-order override below, so every code that
            // falls to the default case shows the actual fee.
            String status = getStatusText(order.getStatus());
            holder.setText(R.id.tv_status, status);
            // 已完成（买单付款）的订单显示实付金额
            if ("已完成".equals(status)) {
                // These three calls overwrite texts set above for the same views, so they must
                // come after them.
                holder.setText(R.id.ysje, "(实付金额)");
                holder.setText(R.id.yuyuetype, "买单付款");
                holder.setText(R.id.tv_zfje, "￥" + order.getActualFee());
            }
        } else {
            GjOrderInformation gjOrder = item.getGjOrderInformation();
            holder.setText(R.id.tv_time, toMinute(gjOrder.getCreateDate()));
            holder.setText(R.id.tv_orderinfo, getOrderInfo(gjOrder));
            holder.setText(R.id.tv_name, gjOrder.getBookingName() + " " + gjOrder.getBookingMobile());
            // Butler rows have no paid-order override; a code above 2 only reads as completed.
            holder.setText(R.id.tv_status, getStatusText(gjOrder.getStatus()));
        }
    }

    // "时间：" + 预约时间（无则下单时间）+ 商家名 [+ 人数]
    private String getOrderInfo(OrderInformation order) {
        // EmptyCheck treats null and "" alike, and either one falls back to the creation time and
        // leaves out the head count.
        if (EmptyCheck.isEmpty(order.getBookingDate())) {
            return mContext.getString(R.string.sj) + toMinute(order.getCreateDate()) + " " + order.getStore().getStoreName();
        }
        // With a booking time ending in "19:30:00", store name S and BookingNum 4, the text is the
        // sj string, the time cut to "…19:30", then " S 4", then the ren string.
        return mContext.getString(R.string.sj) + toMinute(order.getBookingDate()) + " " + order.getStore().getStoreName()
                + " " + order.getBookingNum() + mContext.getString(R.string.ren);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 截到分钟。
     */
    public static String toMinute(String date) {
        // Needs at least one ':'. For "12:30:45", split gives three parts and the result is
        // "12:30"; text without any ':' throws ArrayIndexOutOfBoundsException at split[1].
        String[] split = date.split(":");
        return split[0] + ":" + split[1];
    }

    public static String getStatusText(int status) {
        // Codes -4 to -2 read as cancelled, -1 as refused, 0 and the listed negative constant as
        // awaiting confirmation, and 1 and 2 as the two pending steps. Every other value, such as
        // 3 or -5, falls to completed.
        switch (status) {
            case -4:
            case -3:
            case -2:
                return "已取消";
            case -1:
                return "商家拒绝您的预约";
            case 0:
            case -214748364:
                return "待确认订单";
            case 1:
                return "待商家接单";
            case 2:
                return "商家已接单，可前往";
            default:
                return "已完成";
        }
    }
}
