/*
 * Binds one coin transaction per row: subject, creation time, signed amount and remaining balance.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.CoinRecord;

import java.util.List;

public class CoinRecordAdapter extends BaseQuickAdapter<CoinRecord.DataBean, BaseViewHolder> {

    public CoinRecordAdapter(int layoutResId, @Nullable List<CoinRecord.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecord.DataBean item) {
        helper.setText(R.id.chong_tit,item.getSubject());
        helper.setText(R.id.chong_date,item.getCreated_at());
        // Type "1" is shown as a credit, so a coin of "50" reads "+50". Every other type,
        // including an unknown one, reads "-50".
        if(item.getType().equals("1")){
            helper.setText(R.id.chong_num,"+"+item.getCoin());
        }else{
            helper.setText(R.id.chong_num,"-"+item.getCoin());
        }
        // The balance is shown exactly as the bean holds it, after the "余额:" label.
        helper.setText(R.id.chong_yu,"余额:"+item.getBalance());
    }
}
