/*
 * Backs a list of friend rows, each showing a head image and the user's friends id, and also keeps
 * a map from string keys to message lists that callers can read or replace. addItmes appends users
 * to the rows and merges incoming message entries into that map key by key. getView reuses row
 * views through a Holder stored in each view's tag. deleteItem plays one shared animation on a row
 * and removes the item and refreshes the list only after that animation ends.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping_app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgFriendListAdapter extends BaseAdapter {
    private List<MsUserInfo> list = new ArrayList<MsUserInfo>();
    /**
     * setData writes into whatever map this field holds, so after setFriendMsgList_m the caller's
     * own map receives later merges.
     */
    private Map<String, List<Map<String, Object>>> friendMsgList_m = new HashMap<String, List<Map<String, Object>>>();
    LayoutInflater Inflater;
    Context  mContext;
    private ImageLoader imageLoader;
    /**
     * Loaded once in the constructor and shared by every deleteItem call.
     */
    private Animation animation ;

    public MsgFriendListAdapter(Context context){
        mContext=context;
        Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_out);
        imageLoader = new ImageLoader(context);
    }

    public Map<String, List<Map<String, Object>>> getFriendMsgList_m() {
        return friendMsgList_m;
    }

    public void setFriendMsgList_m(Map<String, List<Map<String, Object>>> friendMsgList_m) {
        this.friendMsgList_m = friendMsgList_m;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift down when an earlier row is removed.
        return position;
    }

    /**
     *添加数据
     *
     * @param result
     */
    public void addItmes(List<MsUserInfo> result , Map<String, List<Map<String, Object>>> friendMsgList_m) {
        // A null result leaves the rows unchanged; new users go after the existing ones rather
        // than replacing them.
        if (result != null) {
            list.addAll(result);
        }

        if(friendMsgList_m!=null) {
            setData(friendMsgList_m);
        }
    }
    private void setData(Map<String, List<Map<String, Object>>> friendMsgList_m){
        // A null or empty map returns early and leaves stored entries untouched.
        if(friendMsgList_m==null||friendMsgList_m.size()<=0){
            return;
        }
        // Incoming keys overwrite stored ones, and stored keys missing from the argument stay; for
        // example, stored {a, b} merged with {b, c} gives a, the new b, and c.
        for(String key:friendMsgList_m.keySet()){
            List<Map<String, Object>> temp=friendMsgList_m.get(key);
            this.friendMsgList_m.put(key,temp);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views and child lookups are created only for a fresh row; a recycled view already
        // carries its Holder in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = Inflater.inflate(R.layout.friend_list_item, null);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.ID_friend_item_image);
            holder.tv = (TextView) convertView.findViewById(R.id.ID_friend_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // toString is called on the head image, so each user must have a non-null head image here.
        imageLoader.Toroundjiao(list.get(position).getHeadImage().toString(), holder.img,false,8);
        MsUserInfo friend = list.get(position);
        holder.tv.setText(friend.getFriendsId());
        return convertView;
    }

    class Holder {
        private ImageView img;
        private TextView tv;
    }

    public void deleteItem(View view, final int position) {
        // The row animates first, and the data removal waits for onAnimationEnd, so the row stays
        // in the list while it animates.
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // position is fixed when deleteItem is called, so it must still point at the same
                // user when the animation ends.
                list.remove(position);
                // Refreshing makes getCount drop by one and shifts the later rows up.
                notifyDataSetChanged();
            }
        });
    }


}
