/*
 * Renders a letter-grouped list of cities and turns a tap on a city into an UpdateMineLoc event on
 * the EventBus. onBindViewHolder shows each letter header once and wires the row click. Depending
 * on the isUpload flag given to the constructor, the click either posts the event at once or goes
 * through postCity first. postCity sends the area id to the server and posts the event only after
 * a success reply. It also brackets the request with ShowLocEvent posts: type 1 before the call,
 * and type 0 once a reply or error arrives.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.Contact;
import com.calvoria.ThireteenFriend.event.ShowLocEvent;
import com.calvoria.ThireteenFriend.event.UpdateMineLoc;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表子项的Adapter
 */

public class ChildCityAdapter  extends RecyclerView.Adapter<ChildCityAdapter.ContactsViewHolder> {


    /**
     * Rows in display order; the header logic expects contacts that share an index letter to sit
     * next to each other.
     */
    private List<Contact> contacts;
    private Context mContext;
    private int layoutId;
    private String isUpload ="0";  //为"1"时选中城市后需要上传到服务端
    private String shengId="0";  //为"none"时发送的shengId给空


    public ChildCityAdapter(List<Contact> contacts, int layoutId,Context mContext,String isUpload,String shengId) {
        this.contacts = contacts;
        this.layoutId = layoutId;
        this.mContext = mContext;
        this.isUpload =isUpload;
        this.shengId = shengId;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId,null);
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        final Contact contact = contacts.get(position);

        // Compares with the previous row's letter, so for letters A, A, B the headers show on rows
        // 0 and 2 only. Both branches set visibility because a recycled holder keeps the state of
        // the last row it showed.
        if (position != 0 && contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            //判断如果当前一个index字母和上一个index字母相同，则将本index隐藏（即同样的字母只显示第一个即可）
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        }
        holder.tvName.setText(contact.getName());
        // The listener captures this row's contact, so each rebind replaces it with the new row's
        // data.
        holder.ll_city_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否需要向服务端发送城市
                if (isUpload.equals("1")) {//需要，向服务端发送城市

                    // The event is posted later from postCity's success path, and that event
                    // carries no shengId.
                    postCity(contact.getName(), contact.getAreaId());
                } else {//不需要，直接发送UpdateMineLoc事件

                    //发送UpdateMineLoc事件
                    UpdateMineLoc updateMineLoc = new UpdateMineLoc();
                    updateMineLoc.setName(contact.getName());
                    updateMineLoc.setAreaId(contact.getAreaId());
                    // Maps the sentinel "none" to an empty id; any other value, including the
                    // default "0", is passed through unchanged.
                    if(shengId.equals("none")){
                        //shengId值为none时,shengId值给空
                        updateMineLoc.setShengId("");
                    }else {
                        updateMineLoc.setShengId(shengId);
                    }
                    EventBus.getDefault().post(updateMineLoc);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName;
        public LinearLayout ll_city_container;

        public ContactsViewHolder(View view) {
            super(view);

            // The layout given as layoutId must contain all four ids looked up here.
            ll_city_container =(LinearLayout) view.findViewById(R.id.ll_city_container);
            tvIndex = (TextView) view.findViewById(R.id.tv_index);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Posts ShowLocEvent type 1 before the request, runs the call on the io scheduler and handles
     * the reply on the main thread, where mContext is used for toasts.
     */
    private void postCity(final String name, final String areaId) {
        //向服务器发送选中的城市
        ShowLocEvent showLocEvent = new ShowLocEvent();
        showLocEvent.setType(1);
        EventBus.getDefault().post(showLocEvent);
        User_Interface userMineSend = RetrofitServiceManager.getInstance().create(User_Interface.class);
        // The bearer token is EnctyUtils.getSign of the user_id stored in preferences, or of an
        // empty string when none is stored.
        userMineSend.postMineAddress(HeaderConfig.system,
                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")), areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Type 0 is posted before any parsing, so it goes out for every reply,
                        // whether it succeeds or not.
                        ShowLocEvent showLocEvent = new ShowLocEvent();
                        showLocEvent.setType(0);
                        EventBus.getDefault().post(showLocEvent);

                        try {
                            // The body is read once into a string so it can be checked with
                            // JSONObject and then mapped again by Gson.
                            String strUrl = new String(responseBody.bytes());
                            JSONObject json = new JSONObject(strUrl);
                            // The code field is compared as text, so both a numeric 200 and the
                            // string "200" pass; any other code shows the server's message field
                            // instead.
                            if ("200".equals(json.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(strUrl, ComCallBack.class);
                                CommonUtils.ToastMessage(mContext, comCallBack.getMessage());

                                if (comCallBack.getCode() == 200) {
                                    //发送UpdateMineLoc事件
                                    UpdateMineLoc updateMineLoc = new UpdateMineLoc();
                                    updateMineLoc.setName(name);
                                    updateMineLoc.setAreaId(areaId);
                                    EventBus.getDefault().post(updateMineLoc);

                                }
                            } else {
                                CommonUtils.ToastMessage(mContext, json.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // A body that is not JSON, or that lacks the code or message field,
                            // ends here with a toast and no UpdateMineLoc event.
                            CommonUtils.ToastMessage(mContext, "Exception" + e.toString());
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network and HTTP failures also post type 0, so listeners still see the
                        // request end.
                        ShowLocEvent showLocEvent = new ShowLocEvent();
                        showLocEvent.setType(0);
                        EventBus.getDefault().post(showLocEvent);
                        CommonUtils.ToastMessage(mContext, e.toString());


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
