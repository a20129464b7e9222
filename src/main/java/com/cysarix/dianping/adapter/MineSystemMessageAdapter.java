/*
 * Shows system messages as rows with a title, a formatted time and the message contents, all read
 * from MsSysMsg beans. Inflated rows are reused through a Holder kept in the row's tag.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsSysMsg;
import com.cysarix.dianping_app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 系统消息的适配器
 */
public class MineSystemMessageAdapter extends BaseAdapter {

private Context context;

	private LayoutInflater inflater;

	private List<MsSysMsg> list;
	
	public MineSystemMessageAdapter(Context context,List<MsSysMsg> list){
		this.context=context;
		this.list=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.mine_system_message_item, null);
			
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_mine_system_title);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_mine_system_time);
			holder.tv_contents=(TextView) convertView.findViewById(R.id.tv_mine_system_contents);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//盛放时间戳转换成日期格式  
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");   
        
       // Multiplying by 1L makes the product a long, which is read as milliseconds since the
       // epoch. For example, 0 formats as 01/01/1970 00:00:00 in a UTC time zone. The result
       // follows the device's default zone. A new formatter is built for each row.
       String sd = formatter.format(new Date(list.get(position).getMsgTime()*1L));// 拿到时间 
		
		holder.tv_title.setText(list.get(position).getTitle());
		// Title, time and contents are all set on each call, so a recycled row shows only the
		// current message.
		holder.tv_time.setText(sd);
		holder.tv_contents.setText(list.get(position).getContents());
		
	
		
		return convertView;
	}

	class Holder {
		private TextView tv_title, tv_time, tv_contents;
	}
	
}
